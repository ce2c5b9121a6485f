/*
 * Receives the answer to the dialog from McSdkManager.exit: onExit on confirm, onCancel otherwise.
 */
package com.t.uv;

public interface ExitListener {
    public void onExit();

    public void onCancel();
}
