package com.t.channel;

import android.app.Activity;
import android.util.Log;

import com.t.uv.AdListener;
import com.t.uv.PayListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the channel's ad and payment SDK, which can't be had here and is not rebuilt.
 * Ads play through to the end and then close; payment answers unpaid. Only a test's own call
 * marks ads unavailable, makes payment answer paid or cancelled, or records a paid order not yet
 * delivered.
 */
public final class ChannelSdk {
    public static final String TAG = "ChannelSdk";

    public enum PayAnswer { UNPAID, PAID, CANCELLED }

    private static boolean adsAvailable = true;
    private static PayAnswer payAnswer = PayAnswer.UNPAID;
    private static final List<Integer> undeliveredOrders = new ArrayList<>();

    private ChannelSdk() {
    }

    public static void setAdsAvailable(boolean available) {
        adsAvailable = available;
    }

    public static void setPayAnswer(PayAnswer answer) {
        payAnswer = answer;
    }

    public static void recordUndeliveredOrder(int productIndex) {
        undeliveredOrders.add(productIndex);
    }

    public static void showInterstitial(Activity activity, AdListener callback) {
        if (!adsAvailable) {
            callback.onFailed("no interstitial available");
            return;
        }
        Log.i(TAG, "interstitial shown");
        callback.onGgShow();
        callback.onClose(true);
    }

    public static void showRewardVideo(Activity activity, AdListener callback) {
        if (!adsAvailable) {
            callback.onFailed("no video available");
            return;
        }
        Log.i(TAG, "reward video shown");
        callback.onGgShow();
        callback.onCompleteAward();
        callback.onClose(true);
    }

    public static void showMoreGames(Activity activity) {
        Log.i(TAG, "more games page requested");
    }

    public static void pay(Activity activity, int productIndex, float price, String productName,
                           PayListener listener) {
        Log.i(TAG, "pay " + productIndex + " " + productName + " " + price + ": " + payAnswer);
        if (payAnswer == PayAnswer.PAID) {
            listener.onSuccess(productIndex);
        } else if (payAnswer == PayAnswer.CANCELLED) {
            listener.onCancel(productIndex);
        } else {
            listener.onFalse(productIndex);
        }
    }

    /** Delivers each recorded order once. */
    public static void queryOrders(Activity activity, PayListener listener) {
        List<Integer> orders = new ArrayList<>(undeliveredOrders);
        undeliveredOrders.clear();
        for (int productIndex : orders) {
            listener.onSuccess(productIndex);
        }
    }
}
