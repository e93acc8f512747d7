/*
 * Hosts a web page in a main-screen fragment and lets the page drive native UI. onCreateView loads
 * the URL from the arguments and exposes a JavaScript bridge named LCAndroid, through which the
 * page sets either one right button or a list of buttons. It also routes the back key to web
 * history and mirrors load progress and errors in the progress layout. The menu is rebuilt from
 * menuItem or menuList whenever the bridge changes them or a new page starts. An event bus
 * delivers Help events, and while resumed it delivers one sticky PageScript to run in the page.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melvelia.beijing.R;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.model.MyMenuItem;
import com.melvelia.beijing.db.model.MyMenuList;
import com.melvelia.beijing.event.Help;
import com.melvelia.beijing.event.PageScript;
import com.melvelia.beijing.jsbridge.WebPageBridge;
import com.melvelia.beijing.ui.BaseActivity;
import com.melvelia.beijing.ui.RefreshCallback;
import com.melvelia.beijing.ui.WebViewActivity;
import com.melvelia.beijing.ui.fragment.MainBaseFragment;
import com.melvelia.beijing.ui.webview.MelveliaWebView;
import com.melvelia.beijing.ui.webview.MelveliaWebViewClient;
import com.melvelia.beijing.ui.widget.ProgressLayout;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class WebViewFragment extends MainBaseFragment implements RefreshCallback {

    @BindView(R.id.webview) MelveliaWebView mWebView;

    @BindView(R.id.progress_layout) ProgressLayout progressLayout;

    /**
     * True from view creation or onStart until onStop. It gates getWebView, so callers get null
     * while the fragment is stopped.
     */
    private boolean viewReady;
    /**
     * A new subscriber is made on each resume and unregistered on pause, so page scripts are taken
     * only while resumed.
     */
    private PageLoadSubscriber pageLoadSubscriber;

    /**
     * The single button set by setButtonRight. It takes precedence over menuList when both are
     * set.
     */
    MyMenuItem menuItem;
    /**
     * The button list set by setButtonRightAdv. Each entry's id is used as its group, item id and
     * order.
     */
    public MyMenuList menuList;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Help help) {
        // Only the profile and payment-password pages receive the current gesture-lock flag,
        // passed as a boolean literal.
        if (mWebView.getUrl().contains("user_profile.html") || mWebView.getUrl().contains("user_payment_password.html"))
            mWebView.loadUrl("javascript:M.setGesturePasswordCallback(" + UserState.hasGestureLock() + ")");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true); // allow options menu
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (menuItem != null) {
            // The bridge gives this item id -1, which is what the first case in
            // onOptionsItemSelected matches.
            menu.add(menuItem.groupId, menuItem.itemId, menuItem.order, menuItem.title);
            menu.findItem(menuItem.itemId).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else if (menuList != null) {
            for (final MyMenuList.DataBean item : menuList.data) {
                // An entry with id 5 becomes item 5 in group 5 at order 5. After its icon is set,
                // showAsAction "always" pins the item and "collapse" collapses it. Any other value
                // keeps the default placement.
                menu.add(item.id, item.id, item.id, item.title);
                //set menu item icon
                MenuItem mi = menu.findItem(item.id);
                if (item.icon != null) {
                    // Icons are read from the app assets under icon/ and closed by
                    // try-with-resources. A missing file is logged, and the item stays without an
                    // icon.
                    try (InputStream icon = getActivity().getAssets().open("icon/" + item.icon)) {
                        TypedValue typedValue = new TypedValue();
                        // Marking the source as xhdpi makes the decoder scale the bitmap to the
                        // screen density.
                        typedValue.density = DisplayMetrics.DENSITY_XHIGH;
                        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResourceStream(getResources(), typedValue, icon, new Rect(), null);
                        mi.setIcon(new BitmapDrawable(getResources(), bitmap));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                //set menu item showasaction
                if (item.showAsAction.equals("always"))
                    mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                else if (item.showAsAction.equals("collapse"))
                    mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            // -1 is the id of the single bridge button. With no menuItem, this case falls through
            // to default.
            case -1: {
                if (menuItem != null) {
                    Intent intent = new Intent(this.getActivity(), WebViewActivity.class);
                    intent.putExtra("pageUrl", menuItem.url);
                    // Request code 203 is passed to the activity, so the result goes to the
                    // activity rather than to this fragment.
                    getActivity().startActivityForResult(intent, 203);
                    return true;
                }
            }
            default:
                // Every entry whose id matches gets its action sent back to the page.
                if (menuList != null)
                    com.annimon.stream.Stream.of(menuList.data)
                            .filter(new com.annimon.stream.function.Predicate<MyMenuList.DataBean>() {
                                @Override
                                public boolean test(MyMenuList.DataBean item) {
                                    return item.id == itemId;
                                }
                            }).forEach(new com.annimon.stream.function.Consumer<MyMenuList.DataBean>() {
                        @Override
                        public void accept(MyMenuList.DataBean item) {
                            // The action is escaped so that quotes or backslashes in it cannot end
                            // the single-quoted JS literal.
                            mWebView.loadUrl("javascript:M.setButtonRightAdvCallback('" + toJsStringContent(item.action) + "')");
                        }
                    });
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setEventBusOnCreate(true);
        View view = super.onCreateView(inflater, container, savedInstanceState);

        initDefaultLayout();
        // Set here so that getWebView returns the view for the bridge and the first load, before
        // onStart runs.
        viewReady = true;
        // The arguments must hold "pageUrl". Both bridge methods replace the menu source and
        // rebuild the menu.
        mWebView.addJavascriptInterface(new WebPageBridge(getWebView(), getArguments().getString("pageUrl")) {
            @JavascriptInterface
            public void setButtonRight(String payload) throws JSONException {
                JSONObject json = NBSJSONObjectInstrumentation.init(payload);
                // The button gets group 0, id -1 and order 0, and its URL is normalized before
                // being stored.
                menuItem = new MyMenuItem(0, -1, 0, json.getString("title"), UrlConfig.normalizeUrl(json.getString("url")));
                getActivity().invalidateOptionsMenu();
            }

            @JavascriptInterface
            public void setButtonRightAdv(String payload) throws JSONException {
                menuList = new Gson().fromJson(payload, MyMenuList.class);
                getActivity().invalidateOptionsMenu();
            }
        }, "LCAndroid");
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).setKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    // Back first walks the web history. Only when there is none is the key left
                    // unprocessed for the activity.
                    boolean processed = false;
                    // back key handling
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                        mWebView.goBack();
                        processed = true;
                    }
                    return processed;
                }
            });

        mWebView.setWebViewClient(new MelveliaWebViewClient(getActivity()) {

            private String errorMessage;
            // Cleared one second after an error, so a later successful load shows content again.
            boolean pageErrored = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only URLs containing "http" change the progress layout; about:blank, for
                // example, leaves it unchanged.
                if (!TextUtils.isEmpty(url) && url.contains("http")) {
                    if (pageErrored) {
                        progressLayout.showError(errorMessage);
                    } else {
                        progressLayout.showContent();
                    }
                }

                String title = mWebView.getTitle();
                // Titles of 20 characters or more are ignored, which keeps the argument title or
                // the previous one.
                if (title != null && title.length() < 20) {
                    setTitle(title);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressLayout.showLoading();

                // Every new page starts without buttons and must call the bridge again to add
                // them.
                menuItem = null;
                menuList = null;
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                errorMessage = description;
                // The WebView's description is overwritten by a fixed network-settings message, so
                // that message is what gets shown.
                errorMessage = getString(R.string.net_setting);
                progressLayout.showError(errorMessage);
                pageErrored = true;
                // An onPageFinished within one second of the error shows the error; a later one
                // shows content.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageErrored = false;
                    }
                }, 1000);
            }
        });

        getWebView().loadUrl(getArguments().getString("pageUrl"));

        // A title argument, if present, is set now; onPageFinished may replace it with a short
        // page title.
        String title = getArguments().getString("title");

        if (title != null) {
            setTitle(title);
        }
        return view;
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means layout params from the root element are not applied.
        return inflater.inflate(R.layout.fragment_webview, null);
    }

    @Override
    public void onDestroyView() {
        // The back-key listener is cleared so the activity stops calling into this fragment's
        // WebView once the view is gone.
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).setKeyListener(null);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
        // A PageScript posted while paused stays sticky and reaches the subscriber registered on
        // the next resume.
        pageLoadSubscriber.unregister();
    }

    @Override
    public void onResume() {
        mWebView.onResume();
        pageLoadSubscriber = new PageLoadSubscriber();
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
        viewReady = true;
    }

    @Override
    public void onStop() {
        // While stopped, getWebView returns null, so onRefresh does nothing.
        viewReady = false;
        super.onStop();
    }

    @Override
    public void onRefresh() {
        WebView webview = getWebView();

        if (webview != null) {
            // Calls the page's M.pageReturnCallback. It does nothing before the view exists or
            // while the fragment is stopped.
            webview.loadUrl("javascript:M.pageReturnCallback()");
        }
    }

    @Override
    public void onDestroy() {
        // The view is removed from its parent before it is destroyed and cleared.
        progressLayout.removeView(mWebView);
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    public WebView getWebView() {
        // Returns null before onCreateView and while the fragment is stopped.
        return viewReady ? mWebView : null;
    }

    public static String toJsStringContent(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Inner class, so it can reach mWebView. It registers itself on construction.
     */
    public class PageLoadSubscriber {
        public PageLoadSubscriber() {
            EventBus.getDefault().register(this);
        }

        /**
         * Sticky, so a PageScript posted before this subscriber exists is still delivered.
         */
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void onEvent(PageScript pageScript) {
            // The script is loaded as a URL.
            mWebView.loadUrl(pageScript.script);
            // Removing the sticky event and unregistering means each subscriber runs at most one
            // script, and that script is not replayed on the next resume.
            EventBus.getDefault().removeStickyEvent(pageScript);
            EventBus.getDefault().unregister(this);
        }

        public void unregister() {
            EventBus.getDefault().unregister(this);
        }
    }
}
