/*
 * Click listener that does nothing; the replace dialog uses it for its 取消 button.
 */
package com.game.dialog;

import android.content.DialogInterface;

/**
 * 空的事件，不做任何事
 */
class NoOpListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
