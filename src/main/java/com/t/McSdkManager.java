/*
 * appInit stores the Application, which only getGGValue reads. activityInit stores the Activity,
 * which the exit dialog, the ads, more games, payment and the order query hand on; calling any of
 * these before the matching init finds the field null. Consent is kept in the private preferences
 * file mc_sdk under privacy_agreed, so the consent dialog returns on every start until the player
 * agrees.
 */
package com.t;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.t.channel.ChannelSdk;
import com.t.niqoill.CommonDialog1;
import com.t.niqoill.CommonDialog2;
import com.t.uv.AdListener;
import com.t.uv.ExitListener;
import com.t.uv.PayListener;

/**
 * The channel SDK's entry point for the game. Lazily created singleton like McUIManager;
 * activityInit keeps the game's activity, which the dialogs, ads and payment use.
 */
public class McSdkManager {

	public static McSdkManager instance;

	private static final String PREFS = "mc_sdk";
	private static final String KEY_AGREED = "privacy_agreed";

	private Application application;
	private Activity activity;

	public static McSdkManager getInstance() {
		if (instance == null)
			instance = new McSdkManager();
		return instance;
	}

	public void appInit(Application app) {
		application = app;
	}

	/**
	 * Shows the consent dialog until the player agrees once; disagreeing closes the game.
	 */
	public void activityInit(final Activity act) {
		// The activity and McUIManager are set before the consent check, so they are ready even
		// when the early return skips the dialog.
		activity = act;
		McUIManager.getInstance().init(act);
		final SharedPreferences prefs = act.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (prefs.getBoolean(KEY_AGREED, false)) {
			return;
		}
		final CommonDialog2 dialog = new CommonDialog2(act);
		dialog.setTitle("用户协议与隐私政策")
				.setMessage("欢迎来到游戏！请阅读并同意《隐私政策》和《用户服务协议》后开始游戏。")
				.setOnClickBottomListener(new CommonDialog2.OnClickBottomListener() {
					@Override
					public void onPositiveClick() {
						// apply saves in the background, and the next activityInit returns before
						// building any dialog.
						prefs.edit().putBoolean(KEY_AGREED, true).apply();
						dialog.dismiss();
					}

					@Override
					public void onNegtiveClick() {
						// Nothing is stored here, so the dialog appears again on the next launch.
						dialog.dismiss();
						act.finish();
					}
				});
		dialog.show();
	}

	/** The privacy policy. */
	public void ysxy(Context ctx) {
		showDocument(ctx, "mc_ysxy_title", "mc_ysxy_text");
	}

	/** The user agreement. */
	public void yhxy(Context ctx) {
		showDocument(ctx, "mc_yhxy_title", "mc_yhxy_text");
	}

	private void showDocument(Context ctx, String titleName, String textName) {
		final CommonDialog1 dialog = new CommonDialog1(ctx);
		// Both texts come from string resources, looked up by name through CommonDialog1.getResId
		// with the type "string". setSingle(true) hides the negative button, as RulesTest checks.
		dialog.setTitle(ctx.getString(CommonDialog1.getResId(ctx, titleName, "string")))
				.setMessage(ctx.getString(CommonDialog1.getResId(ctx, textName, "string")))
				.setSingle(true)
				.setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
					@Override
					public void onPositiveClick() {
						dialog.dismiss();
					}

					@Override
					public void onNegtiveClick() {
					}
				});
		dialog.show();
	}

	public void exit(final ExitListener listener) {
		final CommonDialog1 dialog = new CommonDialog1(activity);
		dialog.setTitle("退出游戏")
				.setMessage("确定要退出游戏吗？")
				.setNegtive("取消")
				.setOnClickBottomListener(new CommonDialog1.OnClickBottomListener() {
					@Override
					public void onPositiveClick() {
						// The listener gets onExit before the activity is told to finish.
						dialog.dismiss();
						listener.onExit();
						activity.finish();
					}

					@Override
					public void onNegtiveClick() {
						dialog.dismiss();
						listener.onCancel();
					}
				});
		dialog.show();
	}

	/**
	 * The ad mode from the manifest's meta-data GG_TYPE, 0 when it is missing.
	 */
	public int getGGValue() {
		try {
			// This reads through the Application from appInit, so appInit must run first.
			return application.getPackageManager().getApplicationInfo(application.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getInt("GG_TYPE");
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** Interstitial ad. */
	public void showInterstitial(AdListener callback) {
		ChannelSdk.showInterstitial(activity, callback);
	}

	/** Rewarded video. */
	public void showRewardVideo(AdListener callback) {
		ChannelSdk.showRewardVideo(activity, callback);
	}

	/** More games. */
	public void more() {
		ChannelSdk.showMoreGames(activity);
	}

	public void mcpay(int productIndex, float price, String productName, PayListener listener) {
		// All arguments go to ChannelSdk unchanged, together with the activity from activityInit.
		ChannelSdk.pay(activity, productIndex, price, productName, listener);
	}

	/** Paid orders not yet delivered. */
	public void doQuery(PayListener listener) {
		ChannelSdk.queryOrders(activity, listener);
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void onRestart() {
	}

	public void onNewIntentInvoked(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
