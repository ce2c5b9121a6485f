package com.mobile.fps.cmstrike.yn.com;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.zsfz.wacf5";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "wacf";
    public static final int VERSION_CODE = 9;
    public static final String VERSION_NAME = "1.0.9";
}
