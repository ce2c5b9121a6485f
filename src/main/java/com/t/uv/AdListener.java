/*
 * Callbacks for one ad: shown, failed with a message, clicked, reward earned, and closed with
 * whether it completed.
 */
package com.t.uv;

/**
 * Ad callback.
 */
public interface AdListener {
    public void onGgShow();

    public void onFailed(String message);

    public void onClick();

    public void onCompleteAward();

    public void onClose(boolean isComplete);
}
