/*
 * Payment outcome callbacks, each told the product id concerned; McSdkManager passes them to
 * ChannelSdk.
 */
package com.t.uv;

public interface PayListener {
    public void onSuccess(int productId);

    public void onFalse(int productId);

    public void onCancel(int productId);
}
