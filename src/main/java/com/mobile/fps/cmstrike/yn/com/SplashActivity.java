/*
 * Launch screen that, in onCreate, inflates the splash layout, looks up its views, then passes
 * through localLogic, newLogic and showSplashAd into toMainAct. toMainAct starts
 * UnityPlayerActivity with the extras this activity was launched with, then finishes the splash. A
 * separate dialog path asks for phone-state and storage permissions, and every branch of it also
 * ends in toMainAct. The canJump flag is shared by onPause, onResume and next to decide when a
 * resume should navigate.
 */
package com.mobile.fps.cmstrike.yn.com;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.fps.cmstrike.yn.com.utils.L;
import com.nidong.csmwat.sdks.rxprm.NDRxPermitionUtil;
import com.umeng.analytics.game.UMGameAgent;

import rx.functions.Action1;
import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class SplashActivity extends Activity {

    private FrameLayout splash_container;
    private static final String SKIP_TEXT = "点击跳过 %d";

    /**
     * Cleared in onPause and set at the end of onResume; next() and onResume only navigate when it
     * is already true on entry.
     */
    public boolean canJump = false;

    private long fetchSplashADTime = 0;
    private int minSplashTimeWhenNoAD = 2000;

    private TextView skip_view;
    public RelativeLayout layout_root;
    public ImageView iv_logo;

    private Handler handler=new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // findViewById returns null for any of these ids that the layout does not contain.
        setContentView(R.layout.activity_splash_ad);
        layout_root = findViewById(R.id.rl_root);
        iv_logo = findViewById(R.id.iv_icon);
        splash_container = findViewById(R.id.splash_container);
        skip_view = findViewById(R.id.skip_view);

        // The call chain reaches toMainAct, so the splash finishes during onCreate.
        localLogic();
    }

    private void localLogic() {
        newLogic();
    }

    private void newLogic() {
        showSplashAd();
    }

    /**
     * Only forwards to toMainAct; nothing is shown before that.
     */
    public void showSplashAd() {
        toMainAct();
    }

    /**
     * Marked for API 23 because the callback uses Activity.checkSelfPermission. Granting runs the
     * Rx permission request, and declining dismisses the dialog and moves on.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        final String[] finalPermissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("请授权以下权限，您将在游戏中获得免费钻石");
        builder.setPositiveButton("授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // A handler that prints stack traces is registered only when getErrorHandler
                // reports none.
                if (RxJavaPlugins.getInstance().getErrorHandler() == null) {
                    RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                        @Override
                        public void handleError(Throwable e) {
                            super.handleError(e);
                            e.printStackTrace();
                        }
                    });
                }
                NDRxPermitionUtil.getInstance(SplashActivity.this).request(finalPermissions)
                        .subscribe(new Action1<Boolean>() {
                            @Override public void call(Boolean aBoolean) {
                                L.i("call() called with: aBoolean = [" + aBoolean + "]");
                                // The emitted Boolean is only logged. The branch rechecks both
                                // permissions directly, and both outcomes reach toMainAct.
                                if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                                        && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    showSplashAd();
                                } else {
                                    toMainAct();
                                }
                            }
                        });
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                toMainAct();
            }
        });
        // Back presses and outside taps cannot close the dialog, so one of the two buttons must be
        // chosen.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * When canJump is already true this navigates; otherwise the call only sets the flag.
     */
    private void next() {
        if (this.canJump) {
            this.toMainAct();
        } else {
            this.canJump = true;
        }
    }

    /**
     * The incoming extras are copied so UnityPlayerActivity receives them. finish() keeps the
     * splash off the back stack.
     */
    public void toMainAct() {
        Intent intent = new Intent(this, UnityPlayerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Because the flag is cleared here, the next onResume only sets it again instead of
        // navigating.
        this.canJump = false;
        UMGameAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: the first resume sees false and sets true, a pause sets false, and the next
        // resume again sees false. next() runs only if canJump is already true here.
        if (this.canJump) {
            this.next();
        }
        this.canJump = true;
        // Paired with UMGameAgent.onPause so the analytics agent tracks this activity's foreground
        // time.
        UMGameAgent.onResume(this);
    }
}
