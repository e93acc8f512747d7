/*
 * Stand-in for ShareSDK's WeChat Moments platform (ShareSDK is not served by the registries): its
 * name and its share parameters.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/**
 * Unlike ShareSDK's WechatMoments, not a Platform subclass.
 */
public class WechatMoments {
    public static final String NAME = "WechatMoments";

    public static class ShareParams extends Platform.ShareParams {
    }
}
