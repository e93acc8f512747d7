/*
 * Stand-in for the Alipay share SDK's message (not served by the registries).
 */
package com.alipay.share.sdk.openapi;

public class APMediaMessage {
    public Object mediaObject;
    public String title;
    public String description;
}
