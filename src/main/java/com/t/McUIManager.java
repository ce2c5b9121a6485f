/*
 * Lazily created singleton that keeps one Activity in a static field and uses it to post work to
 * the UI thread, show toasts, open and close a DialogLibaoView, and add views over the activity's
 * content. init must run before the other methods, because each one uses or casts actContext.
 */
package com.t;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.t.ui.DialogLibaoView;
import com.t.uv.RunUICallback;

public class McUIManager {

	public static Context actContext;
	
	public static McUIManager instance;
	
	public boolean dialogLibaoShow;
	DialogLibaoView dialogLibaoView ;

	public static McUIManager getInstance() {
		if (instance == null)
			instance = new McUIManager();
		return instance;
	}
		
	public void init(Activity ctx) {
		actContext = ctx;
	}
	
	/**
	 * The callback runs later on the UI thread, or at once if this is already called on the UI
	 * thread.
	 */
	public void runUiThead(final RunUICallback callback) {
		((Activity) actContext).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				callback.uiCallBack();
			}
		});
	}  
	
	public void toastShow(String text){
		Toast.makeText(actContext, text, Toast.LENGTH_LONG).show();
	}
	
	public void showDialogView(View type ,Context ct){
		if(!dialogLibaoShow){
			dialogLibaoView = new DialogLibaoView(ct,type);
			dialogLibaoView.show();
		}
 		
	}
	/**
	 * Must follow showDialogView, which is where dialogLibaoView is assigned.
	 */
	public void Closedialogview(){
		dialogLibaoView.dismiss(); 
	}
	
	
	public void addViewButton(View v) {
		FrameLayout.LayoutParams params =new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	 
		((Activity) actContext).addContentView(v, params);
	}
	
}
