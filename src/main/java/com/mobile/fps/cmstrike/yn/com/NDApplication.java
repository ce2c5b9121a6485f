/*
 * Application entry point that runs the McSdkApplication startup first, then calls
 * SystemUtil.closeAndroidPDialog once when the process is created.
 */
package com.mobile.fps.cmstrike.yn.com;

import android.content.Context;

import com.mobile.fps.cmstrike.yn.com.utils.SystemUtil;
import com.t.McSdkApplication;

public class NDApplication extends McSdkApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        SystemUtil.closeAndroidPDialog();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

}
