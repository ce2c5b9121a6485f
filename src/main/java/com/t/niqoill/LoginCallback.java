package com.t.niqoill;

/**
 * Single-method callback interface with no arguments and no result.
 */
public interface LoginCallback {
    public void doCallBack();
}
