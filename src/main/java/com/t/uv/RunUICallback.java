/*
 * One method with no arguments and no result, so a lambda can implement it.
 */
package com.t.uv;

public interface RunUICallback {
    public void uiCallBack();
}
