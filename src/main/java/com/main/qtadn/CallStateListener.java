/*
 * Pauses the game when the phone starts ringing by clearing the shared running flag and stopping
 * music. Other call states, including idle, change nothing, so play resumes only when GameView
 * gets the next touch.
 */
package com.main.qtadn;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dalravik.SoundManager;
import com.pridalor.Settings;

class CallStateListener extends PhoneStateListener {
    final MainActivity activity;

    CallStateListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onCallStateChanged(int state, String incomingNumber) {
        switch(state) {
            case TelephonyManager.CALL_STATE_IDLE:
            default:
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                Settings.running = false;
                SoundManager.pauseMusic();
        }

        // Passed to the base listener after handling, whatever the state.
        super.onCallStateChanged(state, incomingNumber);
    }
}
