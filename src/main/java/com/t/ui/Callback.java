/*
 * Single-method hook that the dialogs run when a linked message phrase is tapped.
 */
package com.t.ui;

public interface Callback {
    public void doCallBack();
}
