package com.melvelia.beijing.util;

import android.text.TextUtils;

import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.ui.LoadingActivity;

public class JsBridge {
    public static boolean useBackupHost = false;

    /**
     * 切换至备份接口地址
     */
    public static void enableBackupHost() {
        useBackupHost = true;
    }

    /**
     * 切换至主接口地址
     */
    public static void disableBackupHost() {
        useBackupHost = false;
    }

    /**
     * 构造url
     */
    public static String buildUrl(){
        String url = null;

        if (useBackupHost) {
            // The backup host only rewrites "//m." to "//m-backup.". In this branch rand and cid
            // are not appended.
            url = UrlConfig.nativeUrl.replace("//m.", "//m-backup."); // 备份接口地址
        } else {
            String cid = UserState.cid;
            url = UrlConfig.nativeUrl; // 接口地址
            if (!TextUtils.isEmpty(LoadingActivity.rand)) {
                // Parameters are joined with "&", which assumes nativeUrl already carries a query
                // string. cid is appended even when it is null.
                url = url + "&rand=" + LoadingActivity.rand;
            }
            url = url + "&cid=" + cid;
        }

        return url;
    }

    /**
     * 构造调用h5的js命令
     * @param method 调用js的方法名称
     * @param json 调用js的方法对应参数
     */
    public static String buildJsCall(String method, String[] json){
        String url = "javascript:M." + method;

        StringBuilder param = new StringBuilder();
        param.append("(");

        for(String str : json){
            if (param.length() > 1) {
                param.append(",");
            }
            param.append("\"").append(str.replace("\\", "\\\\").replace("\"", "\\\"")).append("\"");
        }

        param.append(")");

        // Each argument is quoted, with its quotes and backslashes escaped, and the arguments are
        // separated by commas. For example ["a","b"] gives javascript:M.method("a","b"), and an
        // empty array gives "()".
        url = url + param.toString();
        return url;
    }
}
