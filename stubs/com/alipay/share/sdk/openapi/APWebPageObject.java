/*
 * Stand-in for the Alipay share SDK's web page content (not served by the registries).
 */
package com.alipay.share.sdk.openapi;

public class APWebPageObject {
    public String webpageUrl;
}
