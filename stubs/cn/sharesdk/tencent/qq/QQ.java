/*
 * Stand-in for ShareSDK's QQ platform (ShareSDK is not served by the registries): its name and
 * its share parameters.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/**
 * Unlike ShareSDK's QQ, not a Platform subclass.
 */
public class QQ {
    public static final String NAME = "QQ";

    public static class ShareParams extends Platform.ShareParams {
    }
}
