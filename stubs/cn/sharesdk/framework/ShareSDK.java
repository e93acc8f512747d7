/*
 * Stand-in for ShareSDK's entry point (ShareSDK is not served by the registries): it keeps the
 * context it is started with and hands out the platform of a given name.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    static Context context;

    public static void initSDK(Context context) {
        ShareSDK.context = context;
    }

    /**
     * Every other name yields a QQ-bound platform, unlike ShareSDK's lookup by name.
     */
    public static Platform getPlatform(String name) {
        return new Platform(WechatMoments.NAME.equals(name) ? "com.tencent.mm" : "com.tencent.mobileqq");
    }
}
