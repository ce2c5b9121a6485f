/*
 * Runs the parent application's setup first, then passes this application to McSdkManager's
 * appInit.
 */
package com.t;

import com.t.niqoill.ChBaseApplication;

public class McSdkApplication extends ChBaseApplication {
	
	@Override
    public void onCreate() {
        super.onCreate();
        McSdkManager.getInstance().appInit(this);
    }
}
