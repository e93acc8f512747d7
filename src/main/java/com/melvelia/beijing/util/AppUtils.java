/*
 * Static helpers for package information, device naming, the clipboard, reflective calls, free
 * storage and screen metrics. The helpers are independent of each other. Only clearUserSession
 * touches app-wide state: it posts a clearUserStatus request through EventBus, resets the stored
 * display text and drops the Cookie header from ApiClient.
 */
package com.melvelia.beijing.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.melvelia.beijing.R;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.event.ApiRequest;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.jsbridge.PayloadBuilder;

import java.io.File;
import java.lang.reflect.Method;

public class AppUtils {

	/**
	 * 获取程序版本号
	 */
	public static int getVersionCode(Context context) {
		// Stays 0 when the package lookup fails.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean installed;
		try {
			// Absence is signalled by NameNotFoundException; the GET_UNINSTALLED_PACKAGES flag
			// also matches packages removed with their data kept.
			context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			installed = false;
		}
		return installed;
	}

	public static void clearUserSession(Context context) {
		// An IllegalStateException from any step is logged and the steps after it are skipped.
		try {
			// The pre-increment runs first, so the request and its payload share one new id, e.g.
			// lastRequestId 7 gives both 8.
			org.greenrobot.eventbus.EventBus.getDefault().post(new ApiRequest(context, "clearUserStatus", ++UserState.lastRequestId, PayloadBuilder.build(UserState.lastRequestId, null)));
			MelveliaApplication.getInstance().database.displayTextPref().set(context.getResources().getString(R.string.loading));
			// 注销session信息
			ApiClient.getInstance(context).headers.remove("Cookie");
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取设备型号
	 */
	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// The check is case-sensitive, e.g. manufacturer "Google" with model "Pixel 3" gives
		// "Google Pixel 3", while a model that already starts with the manufacturer is used alone.
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	private static String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		// Only the first character changes, e.g. "htc" becomes "Htc"; an empty or null string
		// gives "".
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}


	/**
	 * 获取当前程序的版本名
	 *
	 * @return 当前程序的版本名
	 */
	public static String getVersionName(Context context) {
		// "2.0" is returned only when the package lookup fails; otherwise versionName is returned
		// as the package reports it.
		String versionName = "2.0";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

    /**
     * 兼容不同版本的复制代码
     */
    public static void copyToClipboard(Context context, String text) {
        // Below Honeycomb the older text clipboard API is used; newer releases store a plain-text
        // ClipData labelled "url".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("url", text);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     *
     * 通过method_name动态的调用对象的指定方法
     *
     * @param owner 对象
     *
     * @param methodName 方法名
     *
     * @param args 调用方法的参数列表(可以为null)
     *
     * @return 方法返回值
     */

    public static Object invokeMethod(Object owner, String methodName, Object[] args) {
        // A null owner or empty name returns null without any reflection.
        if (owner == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        Class<?> ownerClass = owner.getClass();
        try {
            Class<?>[] argsClass = null;
            if (args != null) {
                argsClass = new Class<?>[args.length];
                for (int i = 0; i < args.length; ++i) {
                    // Parameter types come from the arguments' runtime classes, so getMethod finds
                    // only public methods whose declared types equal them exactly, e.g. an Integer
                    // argument does not match an int or Object parameter. A null element throws,
                    // and the catch turns that into null.
                    argsClass[i] = args[i].getClass();
                }
            }
            Method method = ownerClass.getMethod(methodName, argsClass);
            method.setAccessible(true);
            return method.invoke(owner, args);
        } catch (Exception e) {
            return null;
        }
    }

    public static long getAvailableSize(File file) {
        StatFs sf = new StatFs(file.getPath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getAvailableBlocks();
        // Bytes equal block size times available blocks in long arithmetic, e.g. 4096 × 1000 =
        // 4,096,000.
        return blockSize * blockCount;
    }

    public static int getVirtualKeyHeight(Activity activity){
        int virtualKeyHeight = 0;
        // The difference between the real screen height and the usable
        // display height is the height of the virtual keys.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            // getMetrics reports the usable height and getRealMetrics the full panel, e.g. 2340
            // real against 2208 usable gives 132; below API 17, or with no difference, the result
            // is 0.
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenHeight = metrics.heightPixels;

            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int fullScreenHeight = metrics.heightPixels;

            if (fullScreenHeight > screenHeight) {
                virtualKeyHeight = fullScreenHeight - screenHeight;
            }
        }

        return virtualKeyHeight;
    }

    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // Reads the system dimension by name, so it returns the configured height even when no bar
        // is shown, and 0 when the resource does not exist.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
