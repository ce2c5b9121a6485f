package com.t.niqoill;

import android.app.Application;

/**
 * The SDK's base Application.
 */
public class ChBaseApplication extends Application {
}
