package com.mobile.fps.cmstrike.yn.com.utils;

import android.util.Log;

/**
 * The game layer's log, all under one tag.
 */
public class L {
    public static final String TAG = "NDGame";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    /** Network-state lines. */
    public static void net(String msg) {
        Log.i(TAG, "net: " + msg);
    }
}
