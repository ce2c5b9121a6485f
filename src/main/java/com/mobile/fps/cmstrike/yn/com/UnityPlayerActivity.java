/*
 * Connects the game's public Platform* entry points to McSdkManager for lifecycle, login,
 * interstitial and rewarded-video ads, payment, order recovery and exit, and reports results back
 * through the Notify callbacks. PlatformLogin must run first: it initialises the SDK with this
 * activity and sets the shared GGType and GG_time_interval that both interstitial paths read.
 * Rewarded ads record currentAdType and currentAdKey before showing, and myReward reads them when
 * the video completes. Payment and order queries both turn a Pay record into a gold amount, price
 * times rate plus a fixed bonus, and send it through Notify.Pay.
 */
package com.mobile.fps.cmstrike.yn.com;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.mobile.fps.cmstrike.yn.com.pay.Pay;
import com.mobile.fps.cmstrike.yn.com.pay.WacfUtil;
import com.mobile.fps.cmstrike.yn.com.utils.L;
import com.mobile.fps.cmstrike.yn.com.utils.SystemUtil;
import com.mobile.fps.cmstrike.yn.com.utils.ToastUtil;
import com.t.McSdkManager;
import com.t.uv.AdListener;
import com.t.uv.ExitListener;
import com.t.uv.PayListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityPlayerActivity extends UnityPlayerNativeActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every lifecycle override calls super first and then forwards the same event to the SDK
        // singleton, so the SDK sees events in the activity's order.
        McSdkManager.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        McSdkManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        McSdkManager.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        McSdkManager.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // showInterHandler only exists once showInterTask has run (GGType 4), so it can be null
        // here; removing the callbacks stops the self-reposting interstitial runnable from firing
        // after the activity is destroyed.
        if (showInterHandler != null) {
            showInterHandler.removeCallbacks(showInterRunnable);
        }
        McSdkManager.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        McSdkManager.getInstance().onNewIntentInvoked(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        McSdkManager.getInstance().onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        McSdkManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void getBattery() {

    }

    /**
     * Reports "1" when only mobile data is connected, "2" when only Wi-Fi is, and "0" when neither
     * is; if both are connected, or an exception left a state null, no branch matches and nothing
     * is reported.
     */
    public void getConncetInfo() {
        L.d("getConncetInfo()");
        NetworkInfo.State wifiState = null;
        NetworkInfo.State mobileState = null;
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // A device without one of the radios has no network info for it: not connected.
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            wifiState = wifiInfo != null ? wifiInfo.getState() : NetworkInfo.State.DISCONNECTED;
            mobileState = mobileInfo != null ? mobileInfo.getState() : NetworkInfo.State.DISCONNECTED;
        } catch (Exception e) {
            L.net("ConncetInfo" + e.toString());
        }
        if (wifiState != null && mobileState != null
                && NetworkInfo.State.CONNECTED != wifiState
                && NetworkInfo.State.CONNECTED == mobileState) {
            L.net("手机网络连接成功！");
            Notify.toConnect("1");
        } else if (wifiState != null && mobileState != null
                && NetworkInfo.State.CONNECTED == wifiState
                && NetworkInfo.State.CONNECTED != mobileState) {
            L.net("无线网络连接成功！");
            Notify.toConnect("2");
        } else if (wifiState != null && mobileState != null
                && NetworkInfo.State.CONNECTED != wifiState
                && NetworkInfo.State.CONNECTED != mobileState) {
            L.net("手机没有任何网络...");
            Notify.toConnect("0");
        }
    }

    public void PlatFormUnityNeterror() {
    }

    /**
     * Only signals SDK init to the game; the actual SDK setup with this activity happens later in
     * PlatformLogin.
     */
    public void PlatformInit() {
        L.d("PlatformInit()");
        Notify.Login.sdkInit();
    }

    public void PlatformLogin() {
        L.d("PlatformLogin()");
        // Posted to the UI thread because showInterTask creates its Handler with the no-argument
        // constructor, which binds to the calling thread's looper, so the interstitial loop runs
        // on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                McSdkManager.getInstance().activityInit(UnityPlayerActivity.this);
                GGType = McSdkManager.getInstance().getGGValue();
                // GGType picks the interstitial interval: 1 gives 60 s, 2 gives 20 s, 4 gives 25 s
                // and starts the timed loop; any other value leaves GG_time_interval at 0, so with
                // GGType 3 every PlatformStandAloneShowInertAd call passes the time check.
                if (GGType == 1) {
                    GG_time_interval = 60;
                } else if (GGType == 2) {
                    GG_time_interval = 20;
                } else if (GGType == 4) {
                    GG_time_interval = 25;
                    showInterTask();
                }
                // Login success carries empty strings in the first and third positions plus the
                // channel and game ids read via SystemUtil, then the ad mode is reported as text,
                // e.g. "2".
                Notify.Login.loginSuccess("", getChannelid(), "", getGameId());
                Notify.AD.PlatformGGtype(String.valueOf(GGType));
            }
        });

    }

    public void PlaformShowMore() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                McSdkManager.getInstance().more();
            }
        });
    }

    public void PlatformShowPrivacy() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                McSdkManager.getInstance().ysxy(UnityPlayerActivity.this);
            }
        });
    }

    /**
     * Touches views without posting to the UI thread, so the caller must already be on it. Each
     * true call builds and adds a new icon group and replaces the viewGroup reference; false
     * removes only the group currently referenced.
     */
    public void extraButton(boolean isVisible) {
        ViewGroup mContentView = (ViewGroup) getWindow().getDecorView();
        if (isVisible) {
            viewGroup = new LinearLayout(this);
            mMoreImageView = new ImageView(this);
            mMoreImageView.setImageResource(R.drawable.icon_more);
            ImageView privacyImageView = new ImageView(this);
            privacyImageView.setImageResource(R.drawable.icon_yinsi);
            viewGroup.addView(privacyImageView);
            viewGroup.addView(mMoreImageView);
            mContentView.addView(viewGroup, getLayoutParams());
            privacyImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    McSdkManager.getInstance().ysxy(UnityPlayerActivity.this);
                }
            });
            mMoreImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("logintool", "mMoreImageView: onClick : ");
                    McSdkManager.getInstance().more();
                }
            });
        } else {
            if (viewGroup != null) {
                mContentView.removeView(viewGroup);
            }
        }
    }

    ViewGroup viewGroup;
    ImageView mMoreImageView;

    /**
     * A 60 dp square anchored at the vertical centre of the right edge; the 10 right margin is raw
     * pixels, not converted through dip2px.
     */
    public FrameLayout.LayoutParams getLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dip2px(this,60), dip2px(this,60));
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        params.rightMargin = 10;

        return params;
    }

    /**
     * 将dpi转换为px
     */
    public static int dip2px(Context context, float dpiValue) {
        // Adding 0.5 before the int cast rounds to nearest for positive values: at density 2.75,
        // 60 dp gives 165.5, cast to 165.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpiValue * scale + 0.5f);
    }

    public void PlatformSendToSDKDot(String strData) {
    }
    public String getChannelid() {
        return SystemUtil.getChannelid(this);
    }

    public String getGameId() {
        return SystemUtil.getGameid(this);
    }

    /**
     * Returns 0 when the package lookup fails, so callers cannot tell a failure from a real
     * version code of 0.
     */
    public int getAndroidVersionCode() {
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            L.i("getAndroidVersionCode() called:" + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            L.i("getAndroidVersionCode() called:" + 0);
        }
        return versionCode;
    }

    public void PlatformoStandAloneOrderQuery() {
        L.d("jwh PlatformoStandAloneOrderQuery");
        // Same path as the order recovery query: any pending purchase the SDK reports as
        // successful is credited through orderQueryAward.
        orderQuery();
    }

    public void PlatformRoleInfo(String oStringInfo){
        L.d("PlatformRoleInfo" + oStringInfo);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Created lazily by showInterTask and bound to the looper of the thread that first calls it.
     */
    public Handler showInterHandler;
    /**
     * Shows an interstitial and then reposts itself every GG_time_interval seconds, forming an
     * endless loop that stops only when onDestroy or showInterTask removes it.
     */
    public Runnable showInterRunnable = new Runnable() {
        @Override
        public void run() {
            L.d("PlatformStandAloneShowInertAd showInterRunnable = ");
            // When the handler is bound to the main looper this runs immediately, because
            // runOnUiThread executes directly on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    L.d("PlatformStandAloneShowInertAd cpingObg = ");
                    McSdkManager.getInstance().showInterstitial(new AdListener() {
                        @Override
                        public void onGgShow() {

                        }

                        @Override
                        public void onFailed(String message) {

                        }

                        @Override
                        public void onClick() {

                        }

                        @Override
                        public void onCompleteAward() {

                        }

                        @Override
                        public void onClose(boolean isComplete) {

                        }
                    });
                }
            });
            // Rescheduling does not wait for the ad listener, so the next show comes 25 s later
            // whether or not this one was displayed; with GGType 4, 25 s gives 25000 ms.
            showInterHandler.postDelayed(showInterRunnable, GG_time_interval * 1000);
        }
    };

    public void showInterTask() {
        L.d("PlatformStandAloneShowInertAd showInterTask = ");
        if (showInterHandler == null) {
            showInterHandler = new Handler();
        }
        // Clearing first means a repeated login does not start a second parallel loop.
        showInterHandler.removeCallbacks(showInterRunnable);
        showInterHandler.postDelayed(showInterRunnable, GG_time_interval * 1000);
    }

    public void PlatformStandAloneShowInertAd() {
        L.d("PlatformStandAloneShowInertAd GGType = " + GGType);
        // Mode 0 shows nothing and mode 4 is left to the timed loop; other modes are rate-limited
        // here instead.
        if (GGType == 0 || GGType == 4) {

        } else {
            newTime = System.currentTimeMillis();
            // oldTime starts at 0, so the first call always passes. With GGType 2 (20 s), if the
            // previous ad's request time is t=100 s, a call at t=115 s gives 15000 ms, not over
            // 20000, and is skipped; a call at t=121 s shows an ad.
            if ((newTime - oldTime) > GG_time_interval * 1000) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        McSdkManager.getInstance().showInterstitial(new AdListener() {
                            @Override
                            public void onGgShow() {
                                L.d("PlatformStandAloneShowInertAd onGgShow = ");
                            }

                            @Override
                            public void onFailed(String message) {
                                L.d("PlatformStandAloneShowInertAd onFailed = " + message);
                            }

                            @Override
                            public void onClick() {
                                L.d("PlatformStandAloneShowInertAd onClick = ");
                            }

                            @Override
                            public void onCompleteAward() {
                                L.d("PlatformStandAloneShowInertAd onCompleteAward = ");
                            }

                            @Override
                            public void onClose(boolean isComplete) {
                                // oldTime takes the request time, not the close time, and only
                                // when the ad closes; a failed show leaves the window open, so the
                                // next call can try again at once.
                                oldTime = newTime;
                                L.d("PlatformStandAloneShowInertAd onClose = " + isComplete);
                            }
                        });
                    }
                });

            }
        }
    }

    /**
     * ↓↓↓↓广告SDK↓↓↓↓↓↓
     */
    /**广告类型***/
    private int currentAdType;
    /**
     * Set only for custom ads, as "currid|fireType", e.g. "7|2"; myReward sends it back when the
     * video completes.
     */
    public String currentAdKey;
    /**插屏广告模式***/
    public int GGType;
    /**
     * Holds the "type" field of the last PlatformSendAdType request; -1 until one arrives.
     */
    public int ad_platform = -1;
    /*上次展示插屏时间点**/
    public long oldTime;
    /*本次展示插屏时间**/
    public long newTime;
    /**插屏间隔，单位：秒**/
    public int GG_time_interval;
    public final int AD_TYPE_CUSTOM = 1;//自定义广告类型
    /**
     * pos 104 marks a custom ad: currentAdType becomes -1 and the key is built from currid and
     * fireType, e.g. {"type":1,"pos":104,"currid":"7","fireType":"2"} gives key "7|2". Any other
     * pos becomes the ad type itself. A missing field throws JSONException, which is only printed,
     * and no ad is shown.
     */
    public void PlatformSendAdType(String oStringInfo){
        //当前广告平台
        try {
            JSONObject info = new JSONObject(oStringInfo);
            int type = info.getInt("type");
            int pos = info.getInt("pos");
            ad_platform = type;
            if (pos == 104) {
                currentAdType = -1;
                //自定义广告
                currentAdKey = info.getString("currid") + "|" +info.getString("fireType");
            } else {//三方广告
                currentAdType = pos;
            }
            PlatformShowAd(currentAdType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void PlatformShowAd(int adType){
        L.d("PlatformShowAd adType = " + adType);
        // Stored before posting because myReward reads currentAdType when the video completes. A
        // later call before completion changes which reward is granted. -2 is reachable only by
        // passing it here directly, since PlatformSendAdType produces -1 or pos.
        currentAdType = adType;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlatformShowAdND(currentAdType);
            }
        });
    }
    public void PlatformShowAdND(int adType) {
        L.d("PlatformShowAdND adType = " + adType);
        String ggName;
        // Chooses only the reward name for the "watch the full video" toast: 106, 102 and 105 have
        // their own labels, and every other type uses the generic one.
        switch (adType) {
            case 106:
                ggName = "免费奖励";
                break;
            case 102:
                ggName = "双倍奖励";
                break;
            case 105:
                ggName = "200金币";
                break;
            default:
                ggName = "奖励";
                break;
        }
        String finalRewardTip = ggName;

        McSdkManager.getInstance().showRewardVideo(new AdListener() {
            @Override
            public void onGgShow() {
                ToastUtil.showToast(UnityPlayerActivity.this, "观看完整视频即可获得" + finalRewardTip);
                L.d("PlatformShowAd onGgShow = ");
            }

            @Override
            public void onFailed(String message) {
                ToastUtil.showToast(UnityPlayerActivity.this, "视频尚未准备好，请稍后再试");
                // Failure reports "-1" so the game knows no reward will follow.
                Notify.AD.PlatformTargetVedio("-1");
                L.d("PlatformShowAd onFailed = " + message);
            }

            @Override
            public void onClick() {
                L.d("PlatformShowAd onClick = ");
            }

            @Override
            public void onCompleteAward() {
                // The reward is granted only here; onClose(true) does not grant it.
                myReward();
            }

            @Override
            public void onClose(boolean isComplete) {
                // A close without completion also reports "-1"; a completed close leaves the
                // reward to onCompleteAward.
                if (!isComplete) {
                    ToastUtil.showToast(UnityPlayerActivity.this, "未完整看完视频无法获得奖励");
                    Notify.AD.PlatformTargetVedio("-1");
                }
                L.d("PlatformShowAd onClose = " + isComplete);
            }
        });
    }
    public void myReward() {
        // Routes by the type recorded when the ad was requested: -1 returns the custom-ad key, -2
        // returns the activity key, and any other value is sent as a reward id.
        if (currentAdType == -1) {
            Notify.AD.PlatformTargetVedio(currentAdKey);
        } else if (currentAdType == -2) {
            Notify.AD.PlatformActivityADRew(currentAdKey);
        } else {
            //广告完整播放后按广告类型发放奖励
            Notify.AD.PlatformAdRewardWithID(currentAdType);
        }
    }
    /***
     *↑↑↑↑↑↑广告SDK **/


    /***
     * ↓↓↓↓↓支付**
     */
    public void PlatformPay(String payjson) {
        L.d("PlatformPay()" + payjson);
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    // Gson maps the JSON fields onto Pay; a null result, for example from empty
                    // input, skips payment silently.
                    Pay pay = gson.fromJson(payjson, Pay.class);
                    if (pay != null) {
                        PlatformPayND(pay);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void PlatformPayND(Pay pay) {
        // The game's productId string is parsed as an int and mapped through
        // WacfUtil.changeProductId before it reaches the SDK; price is passed as a float, so a
        // non-numeric productId or price throws here.
        McSdkManager.getInstance().mcpay(WacfUtil.changeProductId(Integer.valueOf(pay.productId)), Float.valueOf(pay.price)
                , pay.productName, new PayListener() {
                    @Override
                    public void onSuccess(int productId) {
                        L.d("jwh PaySyncTask PlatformPayND == " + pay);
                        // Gold is price times rate plus a bonus that depends on the exact price
                        // string: 68 gives 20, 98 gives 40, 198 gives 100, 328 gives 220, 648
                        // gives 600, anything else 0. Price "98" at rate "10" gives 980 + 40 =
                        // 1020, which is sent as "1020". Price and rate must be integer strings
                        // because Integer.valueOf parses them.
                        if (pay != null && pay.price != null  && pay.rate != null) {
                            int limitGold = 0;
                            //按价格额外赠送
                            if (pay.price.equals("68")) {
                                limitGold = 20;
                            } else if (pay.price.equals("98")) {
                                limitGold = 40;
                            } else if (pay.price.equals("198")) {
                                limitGold = 100;
                            } else if (pay.price.equals("328")) {
                                limitGold = 220;
                            } else if (pay.price.equals("648")) {
                                limitGold = 600;
                            }
                            int price = Integer.valueOf(pay.price) * Integer.valueOf(pay.rate) + limitGold;
                            Notify.Pay.StandAlonePayCallBack(price + "");
                            // The toast rewrites the product name by replacing the base amount
                            // with the bonus-inclusive one, so "980" becomes "1020"; a name
                            // without the base amount is shown unchanged.
                            ToastUtil.showToast(UnityPlayerActivity.this, "支付成功 获得：" + pay.productName.replace(Integer.valueOf(pay.price) * Integer.valueOf(pay.rate) + "", price+""));
                        }
                    }

                    @Override
                    public void onFalse(int productId) {
                        // Failure and cancellation both report "0", so the game receives no gold
                        // from either.
                        ToastUtil.showToast(UnityPlayerActivity.this, "支付失败 未获得：" + pay.productName);
                        Notify.Pay.StandAlonePayCallBack("0");
                    }

                    @Override
                    public void onCancel(int productId) {
                        ToastUtil.showToast(UnityPlayerActivity.this, "支付取消 未获得：" + pay.productName);
                        Notify.Pay.StandAlonePayCallBack("0");
                    }
                });
    }
    /***
     * ↑↑↑↑↑支付**
     */

    /***
     * ↓↓↓↓↓退出**
     */
    public void PlatformExitGame() {
        L.d("PlatformExitGame()");
        // The rate-limited interstitial runs first, under the same GGType rules, before the SDK
        // exit dialog.
        PlatformStandAloneShowInertAd();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both exit callbacks take no action, so this never finishes the activity;
                // finishing is done by PlatformExit.
                McSdkManager.getInstance().exit(new ExitListener() {
                    @Override
                    public void onExit() {
                        //确定退出游戏回调
                    }

                    @Override
                    public void onCancel() {
                        //取消退出游戏回调
                    }
                });
            }
        });

    }
    public void PlatformExit() {
        L.d("PlatformExit()");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityPlayerActivity.this.finish();
            }
        });
    }
    /***
     * ↑↑↑↑↑退出**
     */

    /***
     * ↓↓↓↓↓充值查询**
     */
    public void orderQuery() {
        // A handler on the main looper with delay 0 moves the query onto the main thread from any
        // calling thread, running after the work already queued there.
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                McSdkManager.getInstance().doQuery(new PayListener() {
                    @Override
                    public void onSuccess(int productId) {
                        // Only successful orders are credited; failed or cancelled results from
                        // the query are ignored.
                        orderQueryAward(productId);
                    }

                    @Override
                    public void onFalse(int productId) {

                    }

                    @Override
                    public void onCancel(int productId) {

                    }

                });
            }
        }, 0);
    }
    /**
     * Looks up the Pay record by SDK product id and applies the same gold formula as a direct
     * purchase, e.g. price "648" at rate "10" gives 6480 + 600 = 7080, but shows no toast.
     */
    public void orderQueryAward(int productId) {
        L.d("jwh PaySyncTask orderQueryAward");
        Pay pay = WacfUtil.getPayFormProductid(productId);
        if (pay != null && pay.price != null  && pay.rate != null) {
            int limitGold = 0;
            //按价格额外赠送
            if (pay.price.equals("68")) {
                limitGold = 20;
            } else if (pay.price.equals("98")) {
                limitGold = 40;
            } else if (pay.price.equals("198")) {
                limitGold = 100;
            } else if (pay.price.equals("328")) {
                limitGold = 220;
            } else if (pay.price.equals("648")) {
                limitGold = 600;
            }
            int price = Integer.valueOf(pay.price) * Integer.valueOf(pay.rate) + limitGold;
            Notify.Pay.StandAlonePayCallBack(price + "");
        }
    }
    /***
     *↑↑↑↑↑充值查询**
     */


}
