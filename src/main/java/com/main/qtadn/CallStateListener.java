package com.main.qtadn;

import android.telephony.PhoneStateListener;

import com.dalravik.SoundManager;
import com.pridalor.Settings;

class CallStateListener extends PhoneStateListener {
    final MainActivity activity;

    CallStateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onCallStateChanged(int state, String incomingNumber) {
        // Only state 1, ringing, pauses the game the same way onPause does. Idle and off-hook are
        // ignored.
        switch(state) {
            case 0:
            default:
                break;
            case 1:
                Settings.soundOn = false;
                SoundManager.pauseMusic();
        }

        super.onCallStateChanged(state, incomingNumber);
    }
}
