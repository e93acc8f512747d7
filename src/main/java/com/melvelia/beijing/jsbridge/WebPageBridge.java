/*
 * Exposes page functions for a WebView: feature settings, stored max-id values, alerts, toasts,
 * sharing, clipboard copy and update checks. It also gives the page a way to ask whether a gesture
 * or fingerprint lock is set. Screenshot sharing is a chain of steps. shareScreenshot posts
 * ScreenshotRunnable to the main looper, which calls scheduleScreenshot. That method stretches the
 * root layout to the page's full height and shows a loading dialog. After the page's delay,
 * ScreenshotSaveRunnable saves the image and shares it, then restores the layout. Several methods
 * cast the WebView's context to Activity, so the WebView must live in an Activity whose layout has
 * R.id.root.
 */
package com.melvelia.beijing.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melvelia.beijing.R;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.model.ShareContent;
import com.melvelia.beijing.share.ShareData;
import com.melvelia.beijing.share.SharePopup;
import com.melvelia.beijing.ui.UpdateActivity;
import com.melvelia.beijing.ui.widget.LoadingDialog;
import com.melvelia.beijing.util.AppUtils;
import com.melvelia.beijing.util.DisplayUtil;
import com.melvelia.beijing.util.LinkClickMovementMethod;
import com.melvelia.beijing.util.AppUtils2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class WebPageBridge {
    /**
     * Taken from the WebView; the alert, share, lock-check and screenshot paths cast it to
     * Activity.
     */
    final Context context;
    /**
     * Package-visible so the runnables can call loadUrl and draw it.
     */
    final WebView webView;

    /**
     * Built once in the constructor and served unchanged by getSettings.
     */
    private JSONObject settings;

    public WebPageBridge(WebView webView, String name) {
        this.context = webView.getContext();
        this.webView = webView;
        try {
            settings = new JSONObject();
            settings.put("LCWechatLogin", true);
            settings.put("LCNotification", true);
            settings.put("LCGesturePassword", true);
            settings.put("LCAPPVersion", UserState.versionCode);
            settings.put("LCAPPVersionName", AppUtils.getVersionName(context));
            settings.put("LCCopy", true);
            settings.put("LCAdvMenu", true);
            settings.put("LCScreenshotShare", true);
            settings.put("LCAPPNetworkDiagnostic", true);
            settings.put("LCOpenFileChooser", true);
            JSONArray supportOptions = new JSONArray();
            supportOptions.put("notice_max_id");
            supportOptions.put("news_max_id");
            supportOptions.put("product_float_max_id");
            // Lists the value names that setValue stores.
            settings.put("LCSupportValues", supportOptions);
            settings.put("LCUserMission", true);
            settings.put("LCAPPUpdate", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** A page's update offer: a version above the installed one is downloaded (UpdateActivity). */
    @JavascriptInterface
    public void checkLatestVersion(int code, String url) {
        // Example: with version 40 installed, code 41 opens UpdateActivity with url, while 40 or
        // lower does nothing.
        if (code > AppUtils.getVersionCode(context)) {
            context.startActivity(new Intent(context, UpdateActivity.class).putExtra(UpdateActivity.EXTRA_URL, url));
        }
    }


    /**
     * Same dialog rules as AppJsBridge.alert, but built on the WebView's context with
     * DismissListener on the OK button.
     */
    @JavascriptInterface
    public void alert(String message, boolean done) {
        AlertDialog dialog = null;
        if (done) {
            dialog = new AlertDialog.Builder(context, R.style.AlertDialog)
                    .setMessage(Html.fromHtml(message))
                    .setPositiveButton(R.string.ok, DismissListener.getInstance()).create();
        } else {
            dialog = new AlertDialog.Builder(context, R.style.AlertDialog)
                    .setMessage(Html.fromHtml(message))
                    .setCancelable(false).create();
        }
        // If show throws, the method returns before the link handling is set up.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        TextView alertTextView = (TextView) dialog.findViewById(android.R.id.message);
        alertTextView.setMovementMethod(new LinkClickMovementMethod((Activity) context));
    }

    @JavascriptInterface
    public void setValue(String options) throws JSONException {
        JSONObject json = NBSJSONObjectInstrumentation.init(options);
        String key = json.getString("name");
        // Each name is tested separately and unknown names are ignored. "value" must be an int, or
        // the JSONException goes back to the page.
        if (key.equals("notice_max_id")) {
            MelveliaApplication.getInstance().dbHelper.getNoticeMaxId().set(json.getInt("value"));
        }
        if (key.equals("news_max_id")) {
            MelveliaApplication.getInstance().dbHelper.getNewsMaxId().set(json.getInt("value"));
        }
        if (key.equals("product_float_max_id")) {
            MelveliaApplication.getInstance().dbHelper.getProductFloatMaxId().set(json.getInt("value"));
        }
    }

    /**
     * The argument is ignored. The answer reaches the page later through GestureCheckRunnable on
     * the UI thread, not as a return value.
     */
    @JavascriptInterface
    public void isSetGesturePassword(String message) {
        ((Activity) context).runOnUiThread(GestureCheckRunnable.create(this));
    }

    @JavascriptInterface
    public String getSettings() {
        // settings is always a JSONObject once built, so the instrumented serializer is used.
        return settings instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) settings) : settings.toString();
    }

    @JavascriptInterface
    public void toast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public void shareScreenshot(String request) {
        // Bridge calls arrive off the main thread, so the request is posted to the main looper,
        // where views may be changed.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(ScreenshotRunnable.create(this, request));
    }

    /**
     * Must run on the main thread because it resizes views. The view's context must be an
     * Activity, and its root view must contain R.id.root.
     */
    final void scheduleScreenshot(WebView view, int shareType, int delay) {
        final Screenshot data = new Screenshot();
        final SharePopup dialog = new SharePopup(view.getContext());
        data.shareType = shareType;
        final Activity activity = (Activity) view.getContext();
        // Reads the theme's action bar height in pixels, or 0 if the theme doesn't define it.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int actionBarSize = (int) attributes.getDimension(0, 0);
        attributes.recycle();
        // Scales the page's content height by the display density, for example 2000 at density 3.0
        // gives 6000 pixels.
        int contentHeight = (int) (view.getContentHeight() * DisplayUtil.getDensity(context));
        View rootView = view.getRootView();
        ViewGroup main = (ViewGroup) rootView.findViewById(R.id.root);
        ViewGroup.LayoutParams params = main.getLayoutParams();
        // Kept so ScreenshotSaveRunnable can put the layout back afterwards.
        int oldHeight = params.height;
        // Stretch the layout so the whole page content gets drawn
        params.height = contentHeight + actionBarSize + AppUtils.getVirtualKeyHeight(activity);
        // Example: content of 6000, an action bar of 168 and virtual keys of 144 give a layout
        // height of 6312.
        main.setLayoutParams(params);
        // Dismissed by ScreenshotSaveRunnable once the image is saved.
        LoadingDialog.showTransparent(activity);
        Handler handler = new Handler(Looper.getMainLooper());
        // The page's delay, in milliseconds, gives the layout time to measure and draw at the new
        // height before capture.
        handler.postDelayed(ScreenshotSaveRunnable.create(
                this, view, data, dialog, params, oldHeight, main)
                , delay);
    }

    /**
     * The bitmap is the WebView's current width and height, with no alpha channel. It is returned
     * even when the file can't be opened, in which case nothing is written.
     */
    public static Bitmap saveWebViewBitmap(WebView webView, String path) {
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(),
                webView.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        webView.draw(canvas);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fos != null) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
            }
        }
        return bitmap;
    }

    @JavascriptInterface
    public void share(String message) {
        // Parses the page's share request with Gson; its title, content, url and image fill the
        // share data.
        ShareContent content = new Gson().fromJson(message, ShareContent.class);
        SharePopup sharePopup = new SharePopup(context);
        ShareData data = new ShareData();
        data.setText(content.content);
        data.setTitle(content.title);
        data.setUrl(content.url);
        data.setImageUrl(content.image);
        data.setSite(context.getString(R.string.app_name));
        data.setSiteUrl(UrlConfig.webBase);
        data.setTitleUrl(content.url);
        // The share type is fixed at 4 for page shares.
        data.setShareType(4);
        sharePopup.setShareData(data);
        sharePopup.showMenu();
        // Type 0 shows the share popup at the bottom of the window; any other type shares straight
        // to that target.
        if (content.type == 0) {
            sharePopup.showAtLocation(((Activity) context).getWindow().getDecorView(),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            sharePopup.shareTo(content.type);
        }
    }

    @JavascriptInterface
    public void networkDiagnostic(String json) throws JSONException {
        // "a" and "s" are required; "desc" is optional and defaults to "".
        JSONObject obj = NBSJSONObjectInstrumentation.init(json);
        AppUtils2.executeTask(obj.getString("a"), obj.getString("s"), obj.has("desc") ? obj.getString("desc") : "");
    }

    @JavascriptInterface
    public void copy(String content) {
        // Decodes the percent-encoded text with the platform's default charset before copying;
        // "a%20b+c" becomes "a b c", since '+' also turns into a space.
        AppUtils.copyToClipboard(context, URLDecoder.decode(content));
    }

}
