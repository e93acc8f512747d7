/*
 * Decides where each link clicked in the app's WebViews goes. The checks run in a fixed order and
 * the first match wins: phone links, the web home page and the nuobei index page, the welcome
 * login or register page, the WeChat scheme, foreign hosts, and then a list of pages allowed to
 * load in place. Every other URL opens in a new WebViewActivity or BaoxianWebViewActivity.
 * Returning true keeps the current WebView from loading the URL; false lets it load normally.
 */
package com.melvelia.beijing.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.melvelia.beijing.R;
import com.melvelia.beijing.event.About;
import com.melvelia.beijing.event.Count;
import com.melvelia.beijing.app.DomainConfig;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.ui.BaoxianWebViewActivity;
import com.melvelia.beijing.ui.ConfirmFingerprintActivity;
import com.melvelia.beijing.ui.ConfirmGestureActivity;
import com.melvelia.beijing.ui.MainActivity;
import com.melvelia.beijing.ui.WebViewActivity;
import com.melvelia.beijing.util.AppUtils;
import com.melvelia.beijing.util.CustomTabsHelper;
import com.melvelia.beijing.util.Logger;
import com.melvelia.beijing.util.UrlSchemeMap;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

@NBSInstrumented
public class MelveliaWebViewClient extends NBSWebViewClient {

    /**
     * The activity that starts every screen this client switches to.
     */
    private final Activity activity;

    public MelveliaWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.log("url:" + url);
        if(url.startsWith("tel")){
            Intent intent = new Intent(Intent.ACTION_DIAL , Uri.parse(url));
            // Opens the dialer with the number filled in; nothing is dialed until the user
            // confirms.
            activity.startActivityForResult(intent, 203);

            return true;
        }
        // The web home page is never shown in a WebView. It switches to the native main tab
        // through the melvelia_beijing scheme.
        if(url.startsWith(UrlConfig.webBase + "index.html")){
            // The tab name comes from UrlConfig.mainTab, and the link goes to whatever activity
            // handles the melvelia_beijing scheme.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("melvelia_beijing://main/tab/".concat(UrlConfig.mainTab))));
            return true;
        }

        // Intercepted only while the getShowBaoxian flag reads true; otherwise this URL falls
        // through to the later checks.
        if(MelveliaApplication.getInstance().dbHelper.getShowBaoxian().get(false) && url.startsWith(UrlConfig.baoxianBase + "nuobei/index.html")){
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("melvelia_beijing://main/tab/".concat(UrlConfig.baoxianTab))));
            return true;
        }
        // Welcome pages whose URL contains "bind" skip this block and are routed by the later
        // checks.
        if(url.contains("/welcome.html") && !url.contains("bind")){
            if(url.endsWith("#reg")){
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("guest", true);
                intent.putExtra("userRegister", true);
                String startupUrl = UrlSchemeMap.getInstance().get(view.getUrl());
                if(startupUrl == null && view.getUrl().contains("html")){
                    try {
                        startupUrl = "melvelia_beijing://main/a/float?url=" + URLEncoder.encode(view.getUrl(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                if(!TextUtils.isEmpty(startupUrl)){
                    Bundle bundle = new Bundle();
                    bundle.putString("appidx", startupUrl);
                    intent.putExtras(bundle);
                }
                activity.startActivity(intent);
            } else {
                // The gesture lock is checked before the fingerprint lock, so a user with both
                // sees only the gesture screen. Both lock screens post the same Count(0) and About
                // events.
                if(UserState.hasGestureLock()){
                    activity.startActivity(new Intent(activity, ConfirmGestureActivity.class));
                    org.greenrobot.eventbus.EventBus.getDefault().post(new Count(0));
                    org.greenrobot.eventbus.EventBus.getDefault().post(new About());
                } else {
                    if(UserState.hasFingerprintLock()){
                        activity.startActivity(new Intent(activity, ConfirmFingerprintActivity.class));
                        org.greenrobot.eventbus.EventBus.getDefault().post(new Count(0));
                        org.greenrobot.eventbus.EventBus.getDefault().post(new About());
                    } else {
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("guest", true);
                        intent.putExtra("userLogin", true);

                        String startupUrl = UrlSchemeMap.getInstance().get(view.getUrl());
                        if(startupUrl == null && view.getUrl().contains("html")){
                            try {
                                startupUrl = "melvelia_beijing://main/a/float?url=" + URLEncoder.encode(view.getUrl(), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        // Same appidx rule as the register branch, except that a
                        // reset_password.html target is never passed on.
                        if(!TextUtils.isEmpty(startupUrl) && !startupUrl.contains("reset_password.html")){
                            Bundle bundle = new Bundle();
                            bundle.putString("appidx", startupUrl);
                            intent.putExtras(bundle);
                        }
                        activity.startActivity(intent);
                    }
                }
            }
            return true;
        }
        if(url.equals("weixin://")){
            // Opens WeChat if it is installed, otherwise shows a toast; the URL itself is never
            // loaded either way.
            if(AppUtils.isPackageInstalled(activity, "com.tencent.mm")){
                Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                if(launchIntent != null){
                    activity.startActivity(launchIntent);
                }
            } else {
                Toast.makeText(activity, R.string.un_found_wechat, Toast.LENGTH_LONG).show();
            }
            return true;
        } else {
            try {
                URL webUrl = new URL(url);
                // A host that does not end in DomainConfig.host opens in a Custom Tab, outside the
                // app's WebViews.
                if(!webUrl.getHost().endsWith(DomainConfig.host)){
                    CustomTabsHelper.createTabsBuilder(activity, null).build().launchUrl(activity, Uri.parse(url));
                    return true;
                } else if(webUrl.getPath().equals("/beijing/list.html") ||
                        webUrl.getPath().equals("/beijing/user_main.html") ||
                        webUrl.getPath().equals("/beijing/fixed_deposit/index.html") ||
                        webUrl.getQuery() != null && webUrl.getQuery().contains("no_new_window") ||
                        url.contains("redirect/")){
                    return false;
                }
            } catch (MalformedURLException e) {
                // Strings that java.net.URL cannot parse, such as schemes it has no handler for,
                // are swallowed without loading.
                return true;
            }

            // Remaining same-domain URLs open in a new activity with the URL as "pageUrl". URLs
            // under UrlConfig.baoxianBase go to BaoxianWebViewActivity.
            if(url.startsWith(UrlConfig.baoxianBase)){
                Intent intent = new Intent(activity, BaoxianWebViewActivity.class);
                intent.putExtra("pageUrl", url);
                activity.startActivityForResult(intent, 203);
            } else {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("pageUrl", url);
                activity.startActivityForResult(intent, 203);
            }
            return true;
        }
    }

}
