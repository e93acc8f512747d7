/*
 * Collects static helpers for screens and telemetry: status bar colour, date window checks and
 * parsing, the home screen, fragment swaps, the distribution channel read from the installed APK,
 * and device strings built from manufacturer, model and the first hardware address. Usage data
 * leaves by two paths: sendPageview posts an ApiRequest on the default EventBus, while sendStats
 * fills a map from UserState, the active network and the device name and posts it as a form to a
 * pingback URL. getOrCreateDeviceId keeps the first address seen per user through UserDao.
 */
package com.melvelia.beijing.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.jsbridge.PayloadBuilder;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.dao.UserDao;
import com.melvelia.beijing.event.ApiRequest;
import com.melvelia.beijing.ui.fragment.BaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * App工具类2
 */
@NBSInstrumented
public class AppUtils2 {
    /**
     * Shared formatter that groups thousands and always shows two decimals, so 1234.5 formats as
     * "1,234.50" and 0.3 as "0.30".
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");

    /**
     * 兼容5.0的statusBar修改
     */
    public static void setStatusBarColor(android.support.v7.app.AppCompatActivity activity,int color) {
        // Window.setStatusBarColor exists only from API 21, so on older devices the call is
        // skipped and the bar keeps its theme colour.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * A null bound leaves that side open, and two null bounds always yield true; both comparisons
     * are strict, so a moment exactly equal to a bound counts as outside.
     */
    public static boolean isInTimeRange(Date from, Date to) {
        Date now = new Date();
        boolean inTimeRange = true;

        if(from != null || to != null) {
            if(from == null) {
                inTimeRange = now.before(to);
            } else if(to == null) {
                inTimeRange = now.after(from);
            } else {
                inTimeRange = now.after(from) && now.before(to);
            }
        }

        return inTimeRange;
    }

    public static Date parseDate(String date) {
        Date result = null;

        // Returns null for a null or empty string and for text not matching the year-month-day
        // hour:minute:second pattern, whose ParseException is only printed; a new SimpleDateFormat
        // is built on each call.
        if(!TextUtils.isEmpty(date)) {
            try {
                result = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date);
            } catch(ParseException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static void goHome(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // startActivity needs NEW_TASK when the context is not an Activity, such as an application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void replaceFragment(android.support.v7.app.AppCompatActivity activity, int resId, BaseFragment fragment, boolean animation) {
        if(animation) {
            // The back-stack entry lets the back key undo the replacement, and the pop_enter and
            // pop_exit animations play on that reverse step.
            activity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    .replace(resId, fragment)
                    .addToBackStack(null)
                    .commit();
        } else {
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(resId, fragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Unlike replaceFragment, this chain has no addToBackStack(null) step.
     */
    public static void replaceSupportFragment(android.support.v4.app.FragmentManager fragmentManager, int resId, BaseFragment fragment, boolean animation) {
        if(animation) {
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                    .replace(resId, fragment)
                    .commit();
        } else {
            fragmentManager.beginTransaction()
                    .replace(resId, fragment)
                    .commit();
        }
    }

    public static String getChannel(Context context) {
        String channel = context.getResources().getString(R.string.channel);
        // A channel resource that is not all digits falls back to "888888"; an APK entry found
        // below then overrides either value.
        if(!TextUtils.isDigitsOnly(channel)) {
            channel = "888888";
        }

        ZipFile zipFile = null;

        try {
            // Scans the installed APK as a zip and takes the first entry whose name begins with
            // META-INF/channel; if opening or reading fails, the resource value is kept.
            zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            for(Enumeration entries = zipFile.entries(); entries
                    .hasMoreElements(); ) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if(entryName.startsWith("META-INF/channel")) {
                    channel = entryName;
                    break;
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            if(zipFile != null) {
                try {
                    zipFile.close();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Drops the first two dash-separated parts and both dashes: "META-INF/channel-abc-def"
        // splits into three parts, 16 + 3 + 2 = 21, and the substring from 21 is "def"; fewer than
        // three parts leave the value unchanged.
        String[] split = channel.split("-");

        if(split.length >= 3) {
            channel = channel.substring(split[0].length() + split[1].length() + 2);
        }

        return channel;
    }

    public static void sendPageview(Context context, String page, String source) {
        try {
            // The "from" entry is added only when source is non-null, because ImmutableMap.of
            // rejects null values; a null page still makes it throw, and that exception is only
            // printed.
            org.greenrobot.eventbus.EventBus.getDefault().post(new
                            ApiRequest(context, "pingback", 99999, PayloadBuilder.build(99999,
                            source == null ? com.google.common.collect.ImmutableMap.of("action", "pageview", "params", com.google.common.collect.ImmutableMap.of("page", page)) :
                                    com.google.common.collect.ImmutableMap.of("action", "pageview", "params", com.google.common.collect.ImmutableMap.of("page", page, "from", source))))
            );
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void executeTask(String url, String code, String desc) {
        NetworkDiagnosticTask task = new NetworkDiagnosticTask(url, code, desc);
        Void[] params = new Void[0];
        // An AsyncTask is run through NBSAsyncTaskInstrumentation.execute with an empty argument
        // array; otherwise the task's own execute is called.
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker: manufacturer "abc" with model "abc Z1" gives "Abc Z1", and
        // model "Z1" also gives "Abc Z1" by prefixing the capitalised manufacturer.
        if(model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private static String capitalize(String s) {
        // Only the first character is upper-cased; null or empty input becomes "", and a string
        // already starting in upper case is returned as is.
        if(s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if(Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static String getMacAddress() {
        String macSerial = null;
        Enumeration<NetworkInterface> en = null;
        try {
            en = NetworkInterface.getNetworkInterfaces();
        } catch(SocketException e) {
            e.printStackTrace();
        }
        // Walks interfaces in enumeration order and stops at the first with a non-empty hardware
        // address; returns null when none has one or when listing the interfaces fails.
        while(en != null && en.hasMoreElements()) {
            NetworkInterface nwi = en.nextElement();
            try {
                macSerial = formatMacAddress(nwi.getHardwareAddress());
                if(macSerial != null) {
                    break;
                }
            } catch(SocketException e) {
                e.printStackTrace();
            }
        }

        return macSerial;
    }

    private static String formatMacAddress(byte[] macAddres) {
        if(macAddres == null || macAddres.length == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for(byte mac : macAddres) {
            // Each byte becomes two upper-case hex digits and a colon, negative bytes printing as
            // their unsigned value, then the trailing colon is removed, so {0x0A, (byte) 0xFF}
            // gives "0A:FF".
            builder.append(String.format("%02X:", mac));
        }
        if(builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return (builder.toString());
    }

    public static String getOrCreateDeviceId(Context context, int userId) {
        StringBuilder builder = new StringBuilder();

        builder.append("a:");
        String mac = AppUtils2.getMacAddress();
        String macDbInfo = UserDao.getMac(userId);

        // The first stored address for a user wins: on the first call the live address, or "NULL"
        // when none is found, is saved through UserDao.setMac, and later calls return that saved
        // value even if the hardware differs.
        if (TextUtils.isEmpty(macDbInfo)) {
            if (TextUtils.isEmpty(mac)) {
                mac = "NULL";
            }
            UserDao.setMac(userId, mac);
        }else {
            mac = macDbInfo;
        }


        // Separators are fixed, so address "0A:FF" and name "Abc Z1" give "a:.0A:FF...Abc Z1z:".
        builder.append(".");
        if (mac!=null) builder.append(mac);
        builder.append(".");
        builder.append(".");
        String name = AppUtils2.getDeviceName();
        builder.append(".");
        if (name!=null) builder.append(name);
        builder.append("z:");

        return builder.toString();

    }

    public static void sendStats(String action, String[] keys, String[] values, String ... path) {
        String basePath = path.length > 0 ? path[0] : null;
        Map<String, Object> params = new LinkedHashMap<>();

        if(com.melvelia.beijing.app.UserState.getUserId() != 0) {params.put("u", com.melvelia.beijing.app.UserState.getUserId());}

        params.put("cid", UserState.cid);
        if (UserState.uu!=null)
        {
            params.put("uu", UserState.uu);
        }


        // Custom pairs are added only when both arrays are given, and unequal lengths throw
        // IllegalArgumentException before anything is sent; a custom key equal to a built-in one
        // such as "cid" replaces its value.
        if(keys != null && values != null) {
            if(keys.length != values.length) {
                throw new IllegalArgumentException();
            }

            for(int i = 0; i < keys.length; i++) {
                params.put(keys[i], values[i]);
            }
        }

        // nextInt(9000) + 1000 gives a four-digit value from 1000 to 9999.
        String rand = String.valueOf(new Random().nextInt(9000) + 1000);
        params.put("_r", rand);
        params.put("cv", UserState.clientVersion);

        params.put("os",android.os.Build.VERSION.RELEASE);
        params.put("native",true);

        Context context  = MelveliaApplication.getInstance();
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Network type is "w" for Wi-Fi, "c" for mobile, and "o" with the type name in "ntd"
        // otherwise; with no active network neither key is sent.
        if (networkInfo!=null)
        {
            if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
                params.put("nt", "w");
            }else if(networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                params.put("nt", "c");
            }else {
                params.put("nt", "o");

                params.put("ntd", networkInfo.getTypeName());
            }
        }

        String device = AppUtils.getDeviceName();

        if (!TextUtils.isEmpty(device)){

            params.put("dev",device);
        }

        // Only the first path element is used: action "click" with no path posts to pingbackBase +
        // "a_click.gif", and with path "app" to pingbackBase + "app/a_click.gif".
        ApiClient.getInstance(MelveliaApplication.getInstance()).postForm(UrlConfig.pingbackBase + (TextUtils.isEmpty(basePath) ? "a_" : basePath + "/a_") + action + ".gif", params);
    }


}
