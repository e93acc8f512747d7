/*
 * Exposes native functions to a page's JavaScript and relays the page's load state and request
 * replies back to native code. The constructor builds a fixed settings object of feature flags,
 * which the page reads through getSettings. init and error set host.loadState and forward to the
 * LoadCallback. For requests, native code first registers an ErrorHandler with addAction. The page
 * later calls action with the same action name and requestId, and the reply is matched in
 * pendingActions and run on the UI thread by ActionRunnable. removeActions drops handlers by code.
 * The JavascriptInterface methods are called on a WebView bridge thread, so UI work is posted to
 * the activity.
 */
package com.melvelia.beijing.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.webkit.JavascriptInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.io.Files;
import com.google.common.io.Resources;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melvelia.beijing.R;
import com.melvelia.beijing.app.ActivityTracker;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.dao.SplashDao;
import com.melvelia.beijing.db.model.WebViewInitialedData;
import com.melvelia.beijing.db.table.SplashTable;
import com.melvelia.beijing.event.TextPayload;
import com.melvelia.beijing.util.AppUtils;
import com.melvelia.beijing.util.LinkClickMovementMethod;
import com.melvelia.beijing.util.Logger;
import com.melvelia.beijing.util.AppUtils2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class AppJsBridge {
    /**
     * Supplies the Context and the loadState field that init and error write.
     */
    private PayloadBuilder host;
    /**
     * Static, so every bridge instance shares the data from the most recent init; it stays null
     * until init is first called.
     */
    public static WebViewInitialedData webViewData;
    /**
     * Filled once here and never changed afterwards, so LCAPPNetworkType reports the network at
     * construction time, not at the moment of the call.
     */
    private JSONObject settings;
    private LoadCallback callback;
    /**
     * Handlers waiting for a page reply; each is found by its key and code.
     */
    private Set<ErrorHandler> pendingActions = new HashSet<ErrorHandler>();

    public AppJsBridge(PayloadBuilder host, LoadCallback callback) {
        this.host = host;
        this.callback = callback;
        // If a put throws, the keys after it are skipped and the partial object is still served.
        try {
            settings = new JSONObject();
            settings.put("LCWechatLogin", true);
            settings.put("LCNotification", true);
            settings.put("LCGesturePassword", true);
            settings.put("LCAPPVersion", UserState.versionCode);
            settings.put("LCAPPVersionName", AppUtils.getVersionName(host.getContext()));
            settings.put("LCNativeShareMenu", true);
            settings.put("LCSupportUDesk", true);
            settings.put("LCCopy", true);
            settings.put("LCAdvMenu", true);
            settings.put("LCScreenshotShare", true);
            settings.put("LCAPPNetworkType", getNetworkType(host.getContext()));
            settings.put("LCAPPNetworkDiagnostic", true);
            settings.put("LCOpenFileChooser", true);
            // Lists the option names that setOption acts on.
            JSONArray supportOptions = new JSONArray();
            supportOptions.put("nuobei");
            supportOptions.put("nuobeiOrders");
            supportOptions.put("splash");
            settings.put("LCAPPSupportOption", supportOptions);
            settings.put("LCAPPUpdate", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the active network to a one-letter code: mobile to "c", Wi-Fi to "w", any other type to
     * "o". With no active network it returns "".
     */
    public String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null) {
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    return "c";
                case ConnectivityManager.TYPE_WIFI:
                    return "w";
                default:
                    return "o";
            }
        }
        return "";
    }

    @JavascriptInterface
    public void setOption(String options) throws JSONException {
        JSONObject json = NBSJSONObjectInstrumentation.init(options);
        String key = json.getString("name");
        // Each name is tested separately and unknown names are ignored. "value" must be a boolean
        // for the first two names and an array for splash; otherwise the JSONException goes back
        // to the JS caller.
        if (key.equals("nuobei")) {
            MelveliaApplication.getInstance().dbHelper.getShowBaoxian().set(json.getBoolean("value"));
        }
        if (key.equals("nuobeiOrders")) {
            MelveliaApplication.getInstance().dbHelper.getNuobeiOrders().set(json.getBoolean("value"));
        }
        if (key.equals("splash")) {
            // A row per splash, its image saved among the app's files for LoadingActivity.
            SplashDao dao = new SplashDao(host.getContext());
            // The naming policy maps JSON keys written in lower case with underscores onto the
            // entity's camel-case fields.
            for (SplashTable.SplashEntity splash : new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create().fromJson(json.getJSONArray("value").toString(), SplashTable.SplashEntity[].class)) {
                // The path comes from the id: id 7 gives <filesDir>/splash_7. A later splash with
                // the same id overwrites that file.
                splash.file = new File(host.getContext().getFilesDir(), "splash_" + splash.id).getPath();
                try {
                    // The download runs synchronously on the bridge thread. If it fails, the row
                    // is still saved, pointing at a file that is missing or left as it was.
                    Files.write(Resources.toByteArray(new URL(splash.img)), new File(splash.file));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                dao.saveSplash(splash);
            }
            dao.close();
        }

    }

    @JavascriptInterface
    public void updateAssets(String message) {
        // Hands the page's text to any EventBus subscriber of TextPayload.
        EventBus.getDefault().post(new TextPayload(message));
    }

    @JavascriptInterface
    public String getSettings() {
        // Once settings is set, the instanceof test always holds, so the instrumented serializer
        // is used.
        return settings instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) settings) : settings.toString();
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public LoadCallback getCallback() {
        return callback;
    }

    @JavascriptInterface
    public void init(String data) {
        // Parses the page's init data with default Gson field naming; it replaces any earlier
        // instance's data.
        webViewData = new Gson().fromJson(data, WebViewInitialedData.class);
        // 1 marks the page's bridge as initialised
        host.loadState = 1;
        Activity currentActivity = ActivityTracker.getInstance().getActivity();
        // Cookies are synced through ApiClient, for the activity currently tracked, before onReady
        // is reported.
        ApiClient.getInstance(currentActivity).syncCookies();
        callback.onReady();
        // The pending handlers are cleared only when the data parsed to an object and the callback
        // is a Marker; in every other case, earlier registrations stay pending.
        if (webViewData != null && callback instanceof Marker) {
            pendingActions.clear();
        }
    }

    @JavascriptInterface
    public void error(String error) {
        // 2 marks the page's bridge as failed
        host.loadState = 2;
        callback.onError(error);
    }

    /**
     * Lets the page report a failure without a message; onError then receives null.
     */
    @JavascriptInterface
    public void error() {
        host.loadState = 2;
        callback.onError(null);
    }

    @JavascriptInterface
    public void toast(String message) {
        Toast.makeText(host.getContext(), message, Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public void alert(String message, boolean done) {
        // Builds the dialog on the tracked foreground activity, not on the host's context. With
        // done true it has an OK button. With done false it has no button and cannot be cancelled.
        Activity context = ActivityTracker.getInstance().getActivity();
        AlertDialog dialog = null;
        if (done) {
            dialog = new AlertDialog.Builder(context, R.style.AlertDialog)
                    .setMessage(Html.fromHtml(message))
                    .setPositiveButton(R.string.ok, AlertOkListener.getInstance()).create();
        } else {
            dialog = new AlertDialog.Builder(context, R.style.AlertDialog)
                    .setMessage(Html.fromHtml(message))
                    .setCancelable(false).create();
        }
        // show can throw, for example while the activity is finishing; the method then returns
        // before touching the dialog's views.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The message view gets link handling, so links in the HTML message respond to taps.
        TextView alertTextView = (TextView) dialog.findViewById(android.R.id.message);
        alertTextView.setMovementMethod(new LinkClickMovementMethod(context));
    }

    @JavascriptInterface
    public void networkDiagnostic(String json) throws JSONException {
        JSONObject obj = NBSJSONObjectInstrumentation.init(json);
        // "a" and "s" are required; "desc" is optional and defaults to "".
        AppUtils2.executeTask(obj.getString("a"), obj.getString("s"), obj.has("desc") ? obj.getString("desc") : "");
    }

    @JavascriptInterface
    public void action(String json) throws JSONException {
        Logger.log(json);

        JSONObject data = NBSJSONObjectInstrumentation.init(json);
        // Both "action" and "requestId" must be present. If either is missing, the JSONException
        // reaches the JS caller and nothing is dispatched.
        ErrorHandler handler = findAction(data.getString("action"), data.getInt("requestId"));
        // A reply with no matching handler is dropped. A matched handler is not removed, so later
        // replies with the same key and code reach it again.
        if (handler != null) {
            ((Activity) host.getContext()).runOnUiThread(ActionRunnable.create(data, handler, json));
        }
    }

    /**
     * Linear scan of the set; the first match in the HashSet's iteration order wins.
     */
    private ErrorHandler findAction(String key, int code) {
        for (ErrorHandler action : pendingActions) {
            if (action.key.equals(key) && action.code == code) {
                return action;
            }
        }
        return null;
    }

    /**
     * The handler stays registered until removeActions names its code, or until a Marker
     * callback's init clears the set.
     */
    public void addAction(ErrorHandler action) {
        pendingActions.add(action);
    }

    /**
     * Removes every handler whose code is listed, whatever its key: removeActions(3, 5) drops all
     * handlers with code 3 or 5. Codes with no handler are ignored. Matches are collected first
     * and removed afterwards, because removing during iteration of the HashSet would throw
     * ConcurrentModificationException.
     */
    public void removeActions(int... codes) {
        List<ErrorHandler> actions = new ArrayList<ErrorHandler>();
        for (int code : codes) {
            for (ErrorHandler each : pendingActions) {
                if (each.code == code) {
                    actions.add(each);
                }
            }
        }
        for (ErrorHandler action : actions) {
            pendingActions.remove(action);
        }
    }
}
