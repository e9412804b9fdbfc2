/*
 * Handles the "continue" button of the exit dialog by doing nothing. The dialog closes on its own,
 * and the game keeps going.
 */
package com.main.qtadn;

import android.content.DialogInterface;

class ContinueListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ContinueListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
