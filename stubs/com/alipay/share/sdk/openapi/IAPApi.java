/*
 * Stand-in for the Alipay share SDK's API (not served by the registries).
 */
package com.alipay.share.sdk.openapi;

public interface IAPApi {
    boolean isZFBAppInstalled();

    boolean sendReq(SendMessageToZFB.Req req);
}
