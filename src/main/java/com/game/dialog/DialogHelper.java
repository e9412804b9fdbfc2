/*
 * Shows dialogs and toasts against GameView.context. Other code reaches it by sending message
 * codes to the handler, which DialogMessageHandler maps onto these static methods.
 */
package com.game.dialog;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.main.qtadn.GameView;
import com.main.qtadn.R;

public class DialogHelper {
	
	public static DialogHelper instance;
	
	public Handler handler;

	public DialogHelper (){
		// A Handler built this way binds to the Looper of the constructing thread, so the dialogs
		// open on that thread.
		this.handler = new DialogMessageHandler(this);
		
		instance = this;
	}
	
	public static void create(){
		
		instance = new DialogHelper();
	}

	public static void showToast(String text){
		
		Toast.makeText(GameView.context, text, Toast.LENGTH_LONG).show();
	}
	/**
	 * 弹出排行榜的对话框，包括取消,确定，和获取用户界面
	 */
	static void showRankDialog(){
		
		
		LayoutInflater factory = LayoutInflater.from(GameView.context);
		// The inflated view is passed to InputConfirmListener, which reads the typed name from it.
		final View textEntryView = factory.inflate(R.layout.new_name, null);
		new AlertDialog.Builder(GameView.context).setTitle("恭喜你,进入排行榜!").setIcon(R.drawable.icon).setView(textEntryView).setPositiveButton("确定", new InputConfirmListener(textEntryView)).setNegativeButton("取消",  new CancelListener()).show();

	}
	/**
	 * 询问是否替换制作中的配件
	 */
	static void showReplaceDialog(){
		
		 new AlertDialog.Builder(GameView.context).setTitle("您还有制作中的配件哦!").setMessage("是否替换制作?").setNegativeButton("确定", new ReplaceConfirmListener()).setPositiveButton("取消", new NoOpListener()).show();
	}
	
}
