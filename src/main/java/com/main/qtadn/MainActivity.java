/*
 * Hosts the game: onCreate wires up the phone-call listener, the accelerometer, dialogs, the
 * GameView, tasks, the word filter and the purchase service. The static instance is set first, so
 * static helpers such as buyItem and getActivity can reach the activity. Lifecycle callbacks clear
 * Settings.running and pause music on pause or stop, and the accelerometer listener is registered
 * only between resume and pause. The back key opens an exit dialog. Destruction saves and ends the
 * process.
 */
package com.main.qtadn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.garralix.TaskManager;
import com.prisavia.PurchaseListener;
import com.game.dialog.DialogHelper;
import com.dalravik.SoundManager;
import com.pridalor.Settings;
import com.calveto.SaveData;
import com.calnodor.filter.SensitiveWordFilter;
import com.belvilio.PaymentOverlay;

import mm.purchasesdk.Purchase;

public class MainActivity extends Activity {
    private PurchaseListener purchaseListener;
    public static MainActivity instance;
    public static SensitiveWordFilter wordFilter;
    public static Purchase purchase;
    public static float tiltX = 0.0F;
    TelephonyManager telephony;
    SensorManager sensorManager;
    Sensor accelerometer;
    SensorEventListener sensorListener = new TiltListener(this);
    public GameView gameView;
    public static boolean purchaseReady = false;

    public MainActivity() {
    }

    public static void buyItem() {
        String[] items = new String[]{"YOUR_PAYCODE_1", "YOUR_PAYCODE_2", "YOUR_PAYCODE_3"};
        int itemIndex = -1;
        // Pay types 1, 2 and 3 select the first, second and third code.
        if (PaymentOverlay.payType == 1) {
            itemIndex = 0;
        } else if (PaymentOverlay.payType == 2) {
            itemIndex = 1;
        } else if (PaymentOverlay.payType == 3) {
            itemIndex = 2;
        }
        // While the service is not ready, no order is placed; it is initialised again and the user
        // is told to wait, so the purchase has to be retried.
        if (purchaseReady) {
            try {
                purchase.order(instance, items[itemIndex], instance.purchaseListener);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else {
            try {
                purchase.init(instance, instance.purchaseListener);
                // A duration of 0 is the short toast length.
                Toast.makeText(instance, "计费sdk正在初始化中请稍候...", 0).show();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

    }

    public static Activity getActivity() {
        return instance;
    }

    private void initPurchase() {
        this.purchaseListener = new PurchaseListener(this);
        purchase = Purchase.getInstance();

        try {
            purchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            purchase.init(this, this.purchaseListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void saveGameState() {
        PaymentOverlay.applyReward();
        PaymentOverlay.close();
    }

    public void confirmExit() {
        (new AlertDialog.Builder(this)).setIcon(R.drawable.icon).setTitle("提示").setMessage("是否退出游戏?   (游戏将自动保存)").setNegativeButton("继续游戏", new ContinueListener(this)).setPositiveButton("确认退出", new ExitListener(this)).show();
    }

    public void registerSensor() {
        // Also called from onResume to re-register after onPause unregisters.
        this.sensorManager.registerListener(this.sensorListener, this.accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, because GameView and the static helpers may look up the
        // activity through instance.
        instance = this;
        this.telephony = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        this.telephony.listen(new CallStateListener(this), PhoneStateListener.LISTEN_CALL_STATE);
        this.sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        DialogHelper.create();
        // The GameView constructor loads the save, initialises the scene and starts the loop
        // thread, so this happens before tasks are loaded.
        this.gameView = new GameView(this);
        this.setContentView(this.gameView);
        TaskManager.loadTasks();
        this.registerSensor();
        wordFilter = new SensitiveWordFilter();
        this.initPurchase();
    }

    protected void onDestroy() {
        super.onDestroy();
        if (wordFilter != null) {
            wordFilter = null;
        }

        SaveData.save();
        // Ends the process after saving, so no static state is carried into a later launch.
        System.exit(0);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks for confirmation instead of closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.confirmExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    protected void onPause() {
        super.onPause();
        // Clearing running also stops game updates and shows the cover screen. onResume does not
        // restore it; only a touch does.
        Settings.running = false;
        SoundManager.pauseMusic();
        this.sensorManager.unregisterListener(this.sensorListener);
    }

    protected void onResume() {
        super.onResume();
        this.registerSensor();
    }

    protected void onStop() {
        super.onStop();
        Settings.running = false;
        SoundManager.pauseMusic();
    }
}
