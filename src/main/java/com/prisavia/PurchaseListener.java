/*
 * Handles the purchase SDK's callbacks for MainActivity. Initialisation records whether purchasing
 * is ready, and a successfully finished order saves the game; both show the result in a toast.
 */
package com.prisavia;

import android.util.Log;
import android.widget.Toast;

import com.main.qtadn.MainActivity;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class PurchaseListener implements OnPurchaseListener {
	private MainActivity activity;

	public PurchaseListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAfterApply() {
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onBeforeDownload() {
	}

	@Override
	public void onBillingFinish(int code, HashMap result) {
		String txt  = "订购结果：";
		  // 102, 104 and 1001 are treated as a successful order
		  if(code == 102 || code == 104 || code == 1001) {
		   txt += "订购成功";
		   // Only when a result map is present is the game state saved and the message replaced by
		   // the bare success text.
		   if(result != null) {
              activity.saveGameState();
			   txt = "订购成功";
			  }
		  } else {
		   // Any other code appends the SDK's reason text for that code.
		   txt += Purchase.getReason(code);
		  }
		  Toast.makeText(activity, txt, Toast.LENGTH_LONG).show();
		  System.out.println(txt);
	}

	@Override
	public void onInitFinish(int code) 
	{
		Log.d("-","Init finish, status code = "+code);
		String txt  = "初始化结果：";
		txt += Purchase.getReason(code);

		// Only code 100 marks purchasing as ready; any other result clears the flag.
		if(code == 100) 
		{
            MainActivity.purchaseReady = true;
			Toast.makeText(activity, txt, Toast.LENGTH_LONG).show();
		} else
		{
			MainActivity.purchaseReady = false;
			Toast.makeText(activity, txt, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onQueryFinish(int code, HashMap result) {
	}

	@Override
	public void onUnsubscribeFinish(int code) {

	}
}
