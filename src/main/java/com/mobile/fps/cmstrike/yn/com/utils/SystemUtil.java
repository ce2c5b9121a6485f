package com.mobile.fps.cmstrike.yn.com.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SystemUtil {

    /**
     * Keeps Android 9 and later from showing the "Detected problems with API compatibility"
     * dialog, by marking it as already shown in ActivityThread. Where the field is missing, nothing
     * changes.
     */
    public static void closeAndroidPDialog() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method current = activityThread.getDeclaredMethod("currentActivityThread");
            current.setAccessible(true);
            Field shown = activityThread.getDeclaredField("mHiddenApiWarningShown");
            shown.setAccessible(true);
            shown.setBoolean(current.invoke(null), true);
        } catch (Exception e) {
            L.d("closeAndroidPDialog: " + e);
        }
    }

    public static String getChannelid(Context context) {
        return getMetaData(context, "CHANNEL_ID");
    }

    public static String getGameid(Context context) {
        return getMetaData(context, "GAME_ID");
    }

    /** A text setting from the manifest's meta-data, or null when it is missing. */
    private static String getMetaData(Context context, String key) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
