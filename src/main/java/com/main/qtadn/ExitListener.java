/*
 * Handles the confirm button of the exit dialog. It finishes the activity and then writes the save
 * data.
 */
package com.main.qtadn;

import android.content.DialogInterface;

import com.calveto.SaveData;

class ExitListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
        // Saving also happens again in MainActivity.onDestroy once finish completes.
        SaveData.save();
    }
}
