/*
 * On confirming the ranking dialog, reads the typed name and masks listed words with "*" in mode 2
 * (longest match). It then passes the result with GameData.flightHeight to addRanking, stores it
 * as the player name and clears the pending-input flag.
 */
package com.game.dialog;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.dalravik.SoundManager;
import com.garralix.GameData;
import com.main.qtadn.MainActivity;
import com.main.qtadn.R;
import com.game.menu.GameConfig;

/**
 * 排行榜中，点击确定时的事件
 */
class InputConfirmListener implements DialogInterface.OnClickListener {

	private final View view;

	InputConfirmListener(View view) {
		this.view = view;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		EditText editText = (EditText) view.findViewById(R.id.et_test1);
		// Without the field, only the log and the sound run, and inputPending stays set.
		if (editText == null) {
			Log.e("获取的字符串", "空狂龙");
		} else {

			String enteredName = editText.getText().toString();

			String filteredName = MainActivity.wordFilter.replaceWords(
					enteredName, 2, "*");


			GameData.addRanking(filteredName, GameData.flightHeight);
			GameConfig.playerName = filteredName;
			
			GameConfig.inputPending = false;
		}
		SoundManager.playSound(9);
	}
}
