/*
 * Reports whether the current call comes within 500 ms of the previous one.
 */
package com.melvelia.beijing.util;

/**
 * 阻止快速点击
 */
public class ClickThrottle {
    private static long lastClickTime;

    /**
     * 判断是否是快速点击事件<br>
     * eg:设置事件响应控件的时间间隔
     *
     * @return 如果是快速点击事件返回true
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        long needSpaceTime = 500;
        boolean flag = false;

        if(time - lastClickTime <= needSpaceTime) {
            flag = true;
        }

        // The time is stored even for a fast click, so taps every 400 ms keep returning true.
        lastClickTime = time;
        return flag;
    }
}
