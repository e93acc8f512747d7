/*
 * Client for the app's HTTP API, run through one Volley request queue that a lazily created
 * singleton owns. A shared header map carries a User-Agent and a Cookie header copied from the
 * WebView cookie store, and most methods send a POST to a path under UrlConfig.activeApiBase with
 * that map and pass the reply to the caller's callback. Construction also starts loading a JSON
 * config into an ErrorCatalog, which getErrorMessage uses to turn status codes into text. Cookies
 * move both ways: setCookie writes into the WebView store, and syncCookies copies them back into
 * the headers and into UserState. Login is two requests in a fixed order: fetch an encryption
 * code, then log in with the device id encrypted under it.
 */
package com.melvelia.beijing.jsbridge;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.common.io.Files;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.melvelia.beijing.R;
import com.melvelia.beijing.app.ActivityTracker;
import com.melvelia.beijing.app.CodeType;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.model.ChargeGetSetting;
import com.melvelia.beijing.db.model.CheckNeedCaptcha;
import com.melvelia.beijing.db.model.ErrorCatalog;
import com.melvelia.beijing.db.model.EventsInfo;
import com.melvelia.beijing.db.model.PreCheckData;
import com.melvelia.beijing.db.model.Server.UserChargeDirect;
import com.melvelia.beijing.db.model.TokenGetEncryptCode;
import com.melvelia.beijing.db.model.UserChargeDirect2;
import com.melvelia.beijing.db.model.UserChargeDirect2Result;
import com.melvelia.beijing.db.model.UserChargeDirectResp;
import com.melvelia.beijing.db.model.UserGetToken;
import com.melvelia.beijing.db.model.UserLogin;
import com.melvelia.beijing.db.model.WebmailUserStat;
import com.melvelia.beijing.db.model.WhoCare;
import com.melvelia.beijing.api.callback.ApiCallback;
import com.melvelia.beijing.jsbridge.request.ApiFormRequest;
import com.melvelia.beijing.jsbridge.request.ApiGetRequest;
import com.melvelia.beijing.jsbridge.request.ApiParamsRequest;
import com.melvelia.beijing.jsbridge.request.ApiPostRequest;
import com.melvelia.beijing.api.callback.ApiStringCallback;
import com.melvelia.beijing.jsbridge.request.ApiStringRequest;
import com.melvelia.beijing.util.AppUtils;
import com.melvelia.beijing.util.CryptoUtils;
import com.melvelia.beijing.util.InstallationId;
import com.melvelia.beijing.util.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONObject;

@NBSInstrumented
public class ApiClient {
    private static volatile ApiClient instance;

    /**
     * Returns null until the config request started by the constructor has parsed a reply or
     * loaded a fallback copy.
     */
    public ErrorCatalog getErrorCatalog() {
        return errorCatalog;
    }

    ErrorCatalog errorCatalog;

    final RequestQueue requestQueue;
    String configFileName = "config.json";


    /**
     * The one map handed to every request built here, updated in place by syncCookies and
     * requestEncryptCode, so its Cookie entry holds whatever the last sync read.
     */
    public final Map<String, String> headers;

    public ApiClient(final Context context) {
        requestQueue = Volley.newRequestQueue(context, new OkHttpStack());

        headers = new HashMap<>();
        // The user agent is built once, here, so a later change to UserState.versionCode never
        // reaches it.
        headers.put("User-Agent", buildUserAgent(context));
        CookieSyncManager.createInstance(context);
        syncCookies();

        // requestConfig only queues the request, so the constructor returns before any config is
        // loaded and errorCatalog may still be null when the first error message is needed.
        Executors.newCachedThreadPool().submit(() -> requestConfig(context, UrlConfig.appConfigUrl));
    }

    final void requestConfig(final Context context, String configUrl) {
        ApiStringRequest configRequest = new ApiStringRequest(Request.Method.GET, configUrl,
                headers, s -> {
            // Only used to save a body that parsed.
            File config = new File(context.getFilesDir(), configFileName);
            try {
                Gson gson = new Gson();
                errorCatalog = gson.fromJson(s, ErrorCatalog.class);
            } catch (com.google.gson.JsonSyntaxException e) {
                // truncated download: wait and fetch once more, bypassing caches
                if (configUrl.equals(UrlConfig.appConfigUrl) && e.getMessage().contains("EOFException")) {
                    try {
                        // The retry URL ends in "?t=" plus the current time, so it no longer
                        // equals UrlConfig.appConfigUrl, and a second truncated body on the retry
                        // does not schedule a third fetch.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> requestConfig(context, UrlConfig.appConfigUrl  + "?t="+ System.currentTimeMillis()), 2000);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                return;
            }


            // Only a body that parsed is saved, and the error path reads this file back on a later
            // failed fetch.
            try {
                Files.write(s.getBytes(), config);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }, volleyError -> {
            // fall back to the last saved config, else to the bundled one
            File config = new File(context.getFilesDir(), configFileName);
            if (config.exists()) {
                // A saved copy exists only if an earlier fetch parsed, so this is normally the
                // last good config.
                try (JsonReader jsonReader = new JsonReader(Files.newReader(config, Charset.forName("UTF-8")))) {
                    Gson gson = new Gson();
                    errorCatalog = gson.fromJson(jsonReader, ErrorCatalog.class);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (com.google.gson.JsonSyntaxException e)
                {
                    // a truncated saved copy: the first fetch is tried once more
                    if (configUrl.equals(UrlConfig.appConfigUrl) && e.getMessage().contains("EOFException")) {
                        try {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> requestConfig(context, UrlConfig.appConfigUrl  + "?t="+ System.currentTimeMillis()), 2000);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            } else {
                // The bundled asset is read only when no saved copy exists, for example on a first
                // run without network.
                try (JsonReader jsonReader = new JsonReader(new BufferedReader(new InputStreamReader(context.getAssets().open("config.json"), Charset.forName("UTF-8"))))) {
                    Gson gson = new Gson();
                    errorCatalog = gson.fromJson(jsonReader, ErrorCatalog.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        requestQueue.add(configRequest);
    }


    /**
     * Gives "melvelia/" followed by UserState.versionCode, then the Android release and the device
     * name in parentheses; an empty device name leaves "; )" at the end.
     */
    public static String buildUserAgent(Context context) {
        String deviceModel = AppUtils.getDeviceName();
        String userAgent = String.format("melvelia/%s (Android %s; %s)",
                UserState.versionCode,
                Build.VERSION.RELEASE,
                TextUtils.isEmpty(deviceModel) ? "" : deviceModel);

        return userAgent;
    }

    /**
     * Double-checked locking on the volatile field creates one instance; only the first caller's
     * context is used, and later contexts are ignored.
     */
    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient(context);
                }
            }
        }
        return instance;
    }

    /**
     * With no cookie for UrlConfig.webBase, nothing changes, and any Cookie header from an earlier
     * sync stays in place.
     */
    public void syncCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookieStr = cookieManager.getCookie(UrlConfig.webBase);

        if (!TextUtils.isEmpty(cookieStr)) {
            headers.put("Cookie", cookieStr);
            // Cookie pairs are split on ";" and then on "=", and the LC_UUID value is copied into
            // UserState.sessionUuid; the session's LC_USER_ID becomes the current user, which
            // a login through the page makes known only this way.
            String[] cookies = cookieStr.split(";");
            for (String cookie: cookies) {
                String ck[] = cookie.trim().split("=");
                // The length check skips a pair that has no "=" and so no value.
                if (ck[0].equals("LC_UUID") && ck.length > 1) {
                    UserState.sessionUuid = ck[1];
                    BuglyLog.d("UUID", ck[1]);
                } else if (ck[0].equals("LC_USER_ID") && ck.length > 1 && ck[1].matches("\\d{1,9}")
                        && Integer.parseInt(ck[1]) != UserState.getUserId()) {
                    // The one-to-nine-digit match keeps parseInt below 2,147,483,647, so it cannot
                    // throw here, and setUserId runs only when the id differs from the current
                    // one.
                    UserState.setUserId(Integer.parseInt(ck[1]));
                }
            }

            // The cookie store is flushed only while a tracked activity exists; the headers are
            // already updated either way.
            if (ActivityTracker.getInstance().getActivity() != null) {
                CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(ActivityTracker.getInstance().getActivity());
                cookieSyncManager.sync();
            }
        }
    }

    /**
     * Writes only to the WebView cookie store and leaves the headers alone, so requests keep the
     * old Cookie header until syncCookies runs, as saveCookie does next.
     */
    public void setCookie(String rawCookie)
    {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(ActivityTracker.getInstance().getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(UrlConfig.webBase, rawCookie);
        cookieSyncManager.sync();
    }

    public void saveCookie(String rawCookie) {
        setCookie(rawCookie);
        syncCookies();
    }

    public void fetchEvents(
            Response.Listener<EventsInfo> listener,
            Response.ErrorListener errorlistener) {
        // A GET request whose JSON body is mapped to EventsInfo and passed to the listener, or to
        // the error listener on failure.
        ApiGetRequest eventsListRequest = new ApiGetRequest<>(Request.Method.GET,
                UrlConfig.eventsListJsonUrl,
                EventsInfo.class,
                headers,
                listener,
                errorlistener);

        requestQueue.add(eventsListRequest);
    }

    public void chargeDirect(ApiCallback<UserChargeDirectResp> callback, double amount, int bankCardIndex, String act_save) {
        Gson gson = new Gson();
        UserChargeDirect model = new UserChargeDirect();
        // The amount is sent in hundredths, rounded to the nearest one (19.99 becomes 1999).
        model.amount = (int) Math.round(amount * 100);

        model.step_one.bank_card_index = bankCardIndex;

        // The callback serves as both the success and error listener, and the body is the Gson
        // JSON of the model.
        ApiPostRequest<UserChargeDirectResp> chargeDirectRequest = new ApiPostRequest<>(UrlConfig.activeApiBase + "user_charge_direct.php",
                gson.toJson(model),
                UserChargeDirectResp.class, headers, callback, callback);
        requestQueue.add(chargeDirectRequest);
    }

    /** Step two of chargeDirect: the SMS code and payment password complete the trade. */
    public void chargeDirect2(UserChargeDirect2 model, ApiCallback<UserChargeDirect2Result> callback) {
        // The model is serialised by Gson as given, and the cookies are not synced first.
        ApiPostRequest<UserChargeDirect2Result> chargeDirect2Request = new ApiPostRequest<>(UrlConfig.activeApiBase + "user_charge_direct_step2.php",
                new Gson().toJson(model),
                UserChargeDirect2Result.class, headers, callback, callback);
        requestQueue.add(chargeDirect2Request);
    }

    /**
     * The cookies are synced first so the request carries the current session; an empty or null
     * devId queues nothing and throws with the localized un_support_gesture text.
     */
    public void getUserToken(Context context, String devId, ApiCallback<UserGetToken> callback) throws Exception {
        Logger.log("loginDevId:" + devId);
        syncCookies();
        if (!TextUtils.isEmpty(devId)) {
            ApiPostRequest<UserGetToken> userGetTokenRequest = new ApiPostRequest<>(UrlConfig.activeApiBase + "user_get_token.php",
                    com.google.common.collect.ImmutableMap.of("devid", devId),
                    UserGetToken.class, headers, callback, callback);
            requestQueue.add(userGetTokenRequest);
        }else{
            throw new Exception(context.getResources().getString(R.string.un_support_gesture));
        }
    }

    public void login(Context context, String devId, ApiCallback<UserLogin> callback) {

        requestEncryptCode(context, devId, callback, false);
    }

    /**
     * Needs a Cookie header to be present when sessionWasClear is true, because its value is read
     * and rewritten without a null check.
     */
    public void requestEncryptCode(final Context context, final String devId, final ApiCallback<UserLogin> callback, final boolean sessionWasClear) {
        syncCookies();
        if (sessionWasClear) {
            // Removes a "PHPSESSID=" pair whose value is exactly 32 word characters and that is
            // followed by ";" and whitespace; a PHPSESSID pair at the end of the string, with no
            // trailing ";", does not match and stays.
            headers.put("Cookie", headers.get("Cookie").replaceAll("PHPSESSID=\\w{32};\\s", ""));
        }

        // Local copies of the fields, captured by the response lambda, which runs later on the
        // queue's delivery thread.
        final RequestQueue requestQueue = this.requestQueue;
        String url = UrlConfig.activeApiBase + "token_get_encrypt_code.php";
        Object obj = "{}";
        Class<TokenGetEncryptCode> responseClazz = TokenGetEncryptCode.class;
        final Map<String, String> headers = this.headers;
        // The login request is queued only when the status is 0. Any other status, or an
        // exception, goes to the callback as an error.
        Response.Listener<TokenGetEncryptCode> onResponse = getEncryptCodeResp -> {

            try {
                if (getEncryptCodeResp.getStatus() == 0) {
                    // The login body sends the installation id as "devid", while the devId
                    // argument travels only inside the encrypted token.
                    String refreshDevId = InstallationId.getInstallationId(context);
                    Logger.log("refreshDevId:" + refreshDevId);

                    // The code from the first reply is the key, so the login step cannot be built
                    // until that reply has arrived.
                    String encodeDevId = CryptoUtils.encryptAesBase64(devId, getEncryptCodeResp.data.code);
                    Map<String,String> map = com.google.common.collect.ImmutableMap.of("type", "t", "devid", refreshDevId, "token", encodeDevId);
                    // The three pairs are turned into a JSON object, and its string becomes the
                    // POST body.
                    JSONObject json = new JSONObject(map);

                    ApiPostRequest<UserLogin> loginRequest = new ApiPostRequest<UserLogin>(UrlConfig.activeApiBase + "user_login.php",
                            json.toString(), UserLogin.class, headers, callback, callback);
                    requestQueue.add(loginRequest);
                } else {
                    // For example, status 3 reaches the callback as a VolleyError with the message
                    // "token_get_encrypt_code status 3".
                    callback.onErrorResponse(new VolleyError("token_get_encrypt_code status " + getEncryptCodeResp.getStatus()));
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Covers failures in reading the installation id, in encryption, or in building
                // the body, so the callback still hears of them.
                callback.onErrorResponse(new VolleyError(e));
            }
        };
        Response.ErrorListener onError = (VolleyError error) -> callback.onErrorResponse(error);
        ApiPostRequest<TokenGetEncryptCode> getEncryptCodeRequest = new ApiPostRequest<>(
                url,
                obj,
                responseClazz,
                headers,
                onResponse,
                onError);
        requestQueue.add(getEncryptCodeRequest);
    }

    /**
     * Sends nothing for an empty or null id; the reply and any error are dropped, and exceptions
     * from the id lookup or encryption are only printed.
     */
    public void setDeviceNotification(Context context, String notificationId) {
        if (!TextUtils.isEmpty(notificationId)) {
            try {
                Map<String, String> params = com.google.common.collect.ImmutableMap.of("device_id", InstallationId.getInstallationId(context), "notification_id", CryptoUtils.encryptDefault(notificationId), "type", "a");
                ApiPostRequest notificationRequest = new ApiPostRequest(UrlConfig.activeApiBase + "messenger/device_notification_set.php",
                        params, null, headers, s -> {

                },
                        (VolleyError e) -> {

                });

                requestQueue.add(notificationRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same request as setDeviceNotification, but sent with an empty header map, so it carries no
     * Cookie or User-Agent from this client.
     */
    public void setDeviceNotificationCached(Context context, String notificationId) {
        if (!TextUtils.isEmpty(notificationId)) {
            try {
                Map<String, String> params = com.google.common.collect.ImmutableMap.of("device_id", InstallationId.getInstallationId(context), "notification_id", CryptoUtils.encryptDefault(notificationId), "type", "a");
                ApiPostRequest notificationRequest = new ApiPostRequest(UrlConfig.activeApiBase + "messenger/device_notification_set.php",
                        params, null, new HashMap<>(), s -> {

                },
                        (VolleyError e) -> {

                });

                requestQueue.add(notificationRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any type other than CodeType.VOICE, null included, is sent as "sms"; a null mobile makes
     * Guava's ImmutableMap.of throw NullPointerException before anything is queued.
     */
    public void checkCaptcha(Long mobile, CodeType type, ApiCallback<CheckNeedCaptcha> callback) {
        syncCookies();
        Map<String, Object> params = com.google.common.collect.ImmutableMap.of("mobile", mobile, "type", type == CodeType.VOICE ? "voice" : "sms");
        ApiPostRequest<CheckNeedCaptcha> checkCaptchaRequest  =new ApiPostRequest<>(UrlConfig.activeApiBase + "messenger/captcha_app.php",
                params,
                CheckNeedCaptcha.class, headers, callback, callback);
        requestQueue.add(checkCaptchaRequest);
    }

    /**
     * Server text wins only for states 21 and 48, tip before message: state 21 with tip "x" gives
     * "x", and with an empty tip and message "m" gives "m". Otherwise the state is looked up as a
     * string key in the catalog, for example 5 becomes "5". A missing key or a catalog that has
     * not loaded yet gives R.string.nine_99.
     */
    public String getErrorMessage(int state, UserChargeDirect2Result.ErrBean err) {
        String errStr = "";
        if (err != null) {
            if ((state == 21 || state == 48)) {
                if(!TextUtils.isEmpty(err.tip)) {
                    errStr = err.tip;
                } else if(!TextUtils.isEmpty(err.message)) {
                    errStr = err.message;
                }
            }
        }

        if (TextUtils.isEmpty(errStr)) {
            if (errorCatalog != null) {
                errStr = errorCatalog.error.get(String.valueOf(state));
                if (errStr == null) {
                    errStr = MelveliaApplication.getInstance().getResources().getString(R.string.nine_99);
                }
            } else {
                errStr = MelveliaApplication.getInstance().getResources().getString(R.string.nine_99);
            }

        }
        return errStr;
    }

    public void getWebmailUserStat(ApiCallback<WebmailUserStat> callback) {
        // The body is an empty JSON object, and no cookie sync happens before it is sent.
        ApiPostRequest<WebmailUserStat> webmailUserStatRequest = new ApiPostRequest<>(UrlConfig.activeApiBase + "messenger/webmail_user_stat.php",
                "{}",
                WebmailUserStat.class, headers, callback, callback);
        requestQueue.add(webmailUserStatRequest);
    }

    public void getUserInfo(
            Response.Listener<PreCheckData> onResponse,
            Response.ErrorListener error) {
        syncCookies();
        // Asks for the security level and bank card sections; getUserInfoWithKey asks for the same
        // plus "key".
        Map<String, Object> params = com.google.common.collect.ImmutableMap.of("security_level", true, "bankcard", true);
        ApiPostRequest<PreCheckData> getPreCheckDataRequest = new ApiPostRequest<>(UrlConfig.activeApiBase + "user_get_info.php",
                params,
                PreCheckData.class, headers, onResponse, error);
        requestQueue.add(getPreCheckDataRequest);
    }

    public void getPaymentMaintenanceList(ApiStringCallback<String> callback) {
        // The filter holds a nested map whose "type" is a one-element array, {"c"}; the reply
        // reaches the callback as a raw string, not a parsed model.
        Map<String, Object> params = com.google.common.collect.ImmutableMap.of("filter", com.google.common.collect.ImmutableMap.of("type", new String[]{"c"}));
        ApiParamsRequest<String> paymentMaintenanceListRequest = new ApiParamsRequest<>(UrlConfig.activeApiBase + "sys_get_payment_maintenance_list.php",
                params,
                headers, callback, callback);
        requestQueue.add(paymentMaintenanceListRequest);
    }

    public void getUserInfoWithKey(ApiCallback<PreCheckData> callback) {
        Map<String, Object> params = com.google.common.collect.ImmutableMap.of("security_level", true, "bankcard", true, "key", true);
        ApiPostRequest<PreCheckData> getPreCheckDataRequest = new ApiPostRequest<>(UrlConfig.activeApiBase + "user_get_info.php",
                params,
                PreCheckData.class, headers, callback, callback);
        requestQueue.add(getPreCheckDataRequest);
    }

    public void postForm(String url, Map<String, ?> params) {
        // Results are ignored, and the null response class means no model is parsed.
        ApiFormRequest formRequest = new ApiFormRequest(url,
                params, null, headers, (Object s) -> {

        }, (VolleyError e) -> {

        });

        requestQueue.add(formRequest);
    }

    public void verifyCaptcha(String code, ApiCallback<CheckNeedCaptcha> callback){
        Map<String, Object> mapParams = com.google.common.collect.ImmutableMap.of("code", code);
        ApiPostRequest<CheckNeedCaptcha> captchaRequest = new ApiPostRequest<>(UrlConfig.activeApiBase + "messenger/captcha_verify.php",
                mapParams,
                CheckNeedCaptcha.class,
                headers,
                callback,
                callback);

        requestQueue.add(captchaRequest);
    }

    public void getChargeSettings(String bankType, double amount, ApiCallback<ChargeGetSetting> callback) {
        // The amount is passed as given, not converted to hundredths the way chargeDirect does,
        // and charge_type is always "direct".
        Map<String, Object> map = com.google.common.collect.ImmutableMap.of("bank_type", bankType, "amount", amount, "charge_type", "direct");
        ApiPostRequest chargeSettingsRequest = new ApiPostRequest(UrlConfig.activeApiBase + "user_charge_get_settings.php",
                map,
                ChargeGetSetting.class, headers, callback, callback);
        requestQueue.add(chargeSettingsRequest);
    }

    public void fetchMaxIds(Response.Listener<String> listener){
        // A GET whose raw body goes to the listener; errors are dropped, so on failure the
        // listener is never called.
        ApiStringRequest maxIdRequest = new ApiStringRequest(Request.Method.GET, UrlConfig.maxIdUrl,
                headers, listener, (VolleyError e) -> {

        });

        requestQueue.add(maxIdRequest);
    }

    public void logout(ApiCallback<WhoCare> callback) {
        // Leaves the headers and the WebView store untouched, so the old Cookie header stays until
        // the next syncCookies.
        ApiPostRequest<WhoCare> logoutRequest = new ApiPostRequest<>(UrlConfig.activeApiBase + "user_logout.php",
                "{}",
                WhoCare.class, headers, callback, callback);
        requestQueue.add(logoutRequest);
    }

    // Bodies of the no-op listeners of the fire-and-forget requests above (ErrorListener,
    // ResponseListener, ErrorReporter): their replies and errors are ignored.
    static void ignoreError(VolleyError error) {
    }

    static void ignoreResponse(Object response) {
    }

    static void ignoreReportedError(VolleyError error) {
    }
}
