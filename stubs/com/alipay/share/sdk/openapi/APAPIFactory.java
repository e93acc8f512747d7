/*
 * Stand-in for the Alipay share SDK (handed out by Alipay, not served by the registries): makes the
 * API object that shares to the Alipay app.
 */
package com.alipay.share.sdk.openapi;

import android.content.Context;

public class APAPIFactory {
    /**
     * appId and checkSignature are ignored here, unlike Alipay's SDK.
     */
    public static IAPApi createZFBApi(Context context, String appId, boolean checkSignature) {
        return new ZFBApi(context);
    }
}
