/*
 * Stand-in for the Alipay share SDK's share request (not served by the registries).
 */
package com.alipay.share.sdk.openapi;

public class SendMessageToZFB {
    public static class Req {
        public APMediaMessage message;
        public String transaction;
        public int scene;
    }
}
