/*
 * Stand-in for the Alipay share SDK's image content (not served by the registries).
 */
package com.alipay.share.sdk.openapi;

public class APImageObject {
    String imagePath;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
