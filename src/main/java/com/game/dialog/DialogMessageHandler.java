/*
 * Maps message codes to dialogs: -2 asks about replacing an item in progress, -1 opens the
 * ranking-name entry and 100 shows a toast; other codes are ignored.
 */
package com.game.dialog;

import android.os.Handler;
import android.os.Message;

class DialogMessageHandler extends Handler {

	final DialogHelper owner;

	DialogMessageHandler(DialogHelper dhelper) {
		this.owner = dhelper;
	}

	@Override
	public void handleMessage(Message message) {

		switch (message.what) {
		case -2:

			DialogHelper.showReplaceDialog(); 
			break;
		case -1:
			DialogHelper.showRankDialog();
			break;
		case 100:
			DialogHelper.showToast("打死了一只鸟,");
			break;

		default:
			break;
		}

	}

}
