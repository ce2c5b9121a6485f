/*
 * The single UnityPlayer made in onCreate fills the window and takes focus. The later lifecycle
 * callbacks reach it through mUnityPlayer, so they depend on onCreate having run first.
 */
package com.mobile.fps.cmstrike.yn.com;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Hosts the Unity player view and passes the activity's pause, resume and destroy on to it.
 */
public class UnityPlayerNativeActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onDestroy() {
        // The player quits before super.onDestroy, while the activity still exists.
        mUnityPlayer.quit();
        super.onDestroy();
    }
}
