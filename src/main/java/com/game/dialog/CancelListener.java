/*
 * Cancelling the ranking-name dialog clears the pending-input flag, empties the player name and
 * plays sound 9.
 */
package com.game.dialog;

import android.content.DialogInterface;

import com.dalravik.SoundManager;
import com.game.menu.GameConfig;

/**
 * 取消的时候的事件
 */
class CancelListener implements DialogInterface.OnClickListener {
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		GameConfig.inputPending = false;
		GameConfig.playerName = "";
		SoundManager.playSound(9);
	}
}
