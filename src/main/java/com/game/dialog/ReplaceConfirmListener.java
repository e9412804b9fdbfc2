package com.game.dialog;

import android.content.DialogInterface;

import com.pelnono.ui.CraftPanel;

class ReplaceConfirmListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {

		// The toast shows before replaceCurrentItem runs, whatever its result.
		DialogHelper.showToast("替换成功");

		CraftPanel.replaceCurrentItem();

	}
}
