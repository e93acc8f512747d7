package com.melvelia.beijing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import backend.Backend;

import com.melvelia.beijing.R;
import com.melvelia.beijing.TestBackend;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.jsbridge.AppJsBridge;
import com.melvelia.beijing.jsbridge.PayloadBuilder;
import com.melvelia.beijing.ui.fragment.main.customer.WebViewFragment;
import com.melvelia.beijing.ui.webview.FileChooserChromeClient;
import com.melvelia.beijing.util.UrlSchemeMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private final Backend backend = TestBackend.get();
    private final String page = UrlConfig.webBase + "notice.html";

    @After
    public void tearDown() throws Exception {
        TestBackend.reset();
    }

    private WebViewActivity open(String url) {
        return Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("pageUrl", url)).setup().get();
    }

    private static WebViewBridge bridge(WebViewActivity activity) {
        return (WebViewBridge) shadowOf(activity.mWebView).getJavascriptInterface("LCAndroid");
    }

    /**
     * Whether the page's client keeps the link from the page.
     */
    private static boolean route(WebViewActivity activity, String url) {
        return route(activity.mWebView, url);
    }

    private static boolean route(android.webkit.WebView page, String url) {
        return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    @Test
    public void linksOfAPageOpenTheirScreens() {
        WebViewActivity activity = open(page);
        assertEquals(page, shadowOf(activity.mWebView).getLastLoadedUrl());
        // Back walks back through the pages shown.
        shadowOf(activity.mWebView).setCanGoBack(true);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(activity.mWebView).getGoBackInvocations());
        // A failed load shows the network hint in place of the page.
        shadowOf(activity.mWebView).getWebViewClient().onReceivedError(activity.mWebView, -2, "offline", page);
        assertTrue(TestBackend.shows(activity.progressLayout, activity.getString(R.string.net_setting)));
        assertEquals(View.GONE, activity.mWebView.getVisibility());

        assertTrue(route(activity, UrlConfig.webBase + "invite/index.html"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(UrlConfig.webBase + "invite/index.html", next.getStringExtra("pageUrl"));
        assertFalse(route(activity, UrlConfig.webBase + "beijing/list.html"));

        assertTrue(route(activity, "https://www.example.org/news"));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://www.example.org/news"), next.getData());
        assertTrue(next.hasExtra("android.support.customtabs.extra.SESSION"));

        assertTrue(route(activity, UrlConfig.webBase + "welcome.html#reg"));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.getBooleanExtra("userRegister", false));
        assertTrue(route(activity, UrlConfig.webBase + "welcome.html"));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertTrue(login.getBooleanExtra("userLogin", false));

        // The home opens registration, which returns to the page through a float link.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        Intent register = shadowOf(main).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(register.getStringExtra("appidx")));
        main.onNewIntent(back);
        Intent again = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(page, again.getStringExtra("pageUrl"));

        main.onNewIntent(login);
        Intent loginScreen = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginScreen.getComponent().getClassName());
        assertEquals(register.getStringExtra("appidx"), loginScreen.getStringExtra("appidx"));
    }

    @Test
    public void theInsuranceIndexOpensItsTabOnceTheBridgePageTurnedItOn() throws Exception {
        WebViewActivity activity = open(page);
        String index = UrlConfig.baoxianBase + "nuobei/index.html";
        assertTrue(route(activity, index));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaoxianWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(index, next.getStringExtra("pageUrl"));

        new AppJsBridge(PayloadBuilder.obtain(activity), null).setOption("{\"name\":\"nuobei\",\"value\":true}");
        assertTrue(route(activity, index));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("melvelia_beijing://main/tab/" + UrlConfig.baoxianTab), next.getData());
    }

    @Test
    public void aPagesUpdateOfferAboveTheInstalledVersionStartsTheDownload() throws Exception {
        WebViewActivity activity = open(page);
        int installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        String apk = "https://static.wealth.test/app/melvelia.apk";
        bridge(activity).checkLatestVersion(installed, apk);
        assertNull(shadowOf(activity).getNextStartedActivity());
        bridge(activity).checkLatestVersion(installed + 1, apk);
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(apk, update.getStringExtra(UpdateActivity.EXTRA_URL));
    }

    // As on a device: the home is paused and stopped under the page screen it opened; when that
    // closes, the home is restarted, handed the result, then resumed.
    private static void returnTo(ActivityController<MainActivity> home, Intent opened) {
        home.pause().stop().restart();
        shadowOf(home.get()).receiveResult(opened, Activity.RESULT_CANCELED, null);
        home.resume();
    }

    @Test
    public void aPageLinkOfTheHomeShowsThatPageInIt() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlSchemeMap.getInstance().get(UrlConfig.helpUrl)));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, link).setup();
        MainActivity main = home.get();
        WebViewFragment fragment = (WebViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals(UrlConfig.helpUrl, shadowOf(fragment.getWebView()).getLastLoadedUrl());
        // A page it opens is another screen; once that closes, the page hears of the return.
        assertTrue(route(fragment.getWebView(), UrlConfig.webBase + "help/faq.html"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        returnTo(home, next);
        assertEquals("javascript:M.pageReturnCallback()", shadowOf(fragment.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void aTabPageWhoseViewIsMadeAgainShowsItsPageAgain() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlSchemeMap.getInstance().get(UrlConfig.helpUrl)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        WebViewFragment fragment = (WebViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        main.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(UrlConfig.helpUrl, shadowOf(fragment.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void aTabPageHearsOfTheReturnFromThePageItsToolbarButtonOpened() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(UrlSchemeMap.getInstance().get(UrlConfig.helpUrl)));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, link).setup();
        MainActivity main = home.get();
        WebViewFragment fragment = (WebViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        Object bridge = shadowOf(fragment.getWebView()).getJavascriptInterface("LCAndroid");
        java.lang.reflect.Method setButtonRight = bridge.getClass().getMethod("setButtonRight", String.class);
        setButtonRight.setAccessible(true);
        setButtonRight.invoke(bridge, "{\"title\":\"规则\",\"url\":\"rules.html\"}");
        shadowOf(Looper.getMainLooper()).idle();
        main.mToolbar.getMenu().performIdentifierAction(-1, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UrlConfig.normalizeUrl("rules.html"), next.getStringExtra("pageUrl"));
        returnTo(home, next);
        assertEquals("javascript:M.pageReturnCallback()", shadowOf(fragment.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void aPageSetsToolbarButtonsThatOpenItsPageOrRunItsCallback() throws Exception {
        WebViewActivity activity = open(page);
        bridge(activity).setButtonRight("{\"title\":\"规则\",\"url\":\"rules.html\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = activity.mToolbar.getMenu();
        assertEquals("规则", menu.findItem(-1).getTitle().toString());
        menu.performIdentifierAction(-1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UrlConfig.normalizeUrl("rules.html"), next.getStringExtra("pageUrl"));

        // The next page starts without the buttons and sets a menu list of its own.
        shadowOf(activity.mWebView).getWebViewClient().onPageStarted(activity.mWebView, page, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(menu.findItem(-1));
        bridge(activity).setButtonRightAdv("{\"data\":[{\"id\":3,\"title\":\"A\",\"action\":\"go'x\",\"showAsAction\":\"always\"}]}");
        shadowOf(Looper.getMainLooper()).idle();
        menu.performIdentifierAction(3, 0);
        assertEquals("javascript:M.setButtonRightAdvCallback('go\\u0027x')", shadowOf(activity.mWebView).getLastLoadedUrl());
    }

    @Test
    public void aPageFileChooserOffersImagesAndGetsThePickedOne() {
        WebViewActivity activity = open(page);
        FileChooserChromeClient chooser = (FileChooserChromeClient) shadowOf(activity.mWebView).getWebChromeClient();
        Uri[] picked = new Uri[1];
        chooser.openFileChooser(uri -> picked[0] = uri);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(205, request.requestCode);
        assertEquals("image/*", ((Intent) request.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        assertEquals(Uri.parse("content://media/7"), picked[0]);
    }

    @Test
    public void copyPutsTheDecodedTextOnTheClipboard() {
        WebViewActivity activity = open(page);
        bridge(activity).copy("invite%20code%3A%20AB12");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite code: AB12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aPageStoresItsMarkersAsksForTheLockAndReportsAWeChatBind() throws Exception {
        WebViewActivity activity = open(page);
        WebViewBridge bridge = bridge(activity);
        bridge.setValue("{\"name\":\"notice_max_id\",\"value\":57}");
        assertEquals(57, MelveliaApplication.getInstance().dbHelper.getNoticeMaxId().get(0));
        bridge.isSetGesturePassword("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:M.isSetGesturePasswordCallback(false)", shadowOf(activity.mWebView).getLastLoadedUrl());

        bridge.wechatBindSuccess("{}");
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("loginSucceed", false) && !home.getBooleanExtra("guest", true));
        assertEquals("w", MelveliaApplication.getInstance().database.getLastLoginType().get(null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSharedPageReachesTheChosenAppAndThePageHearsOfIt() {
        WebViewActivity activity = open(page);
        bridge(activity).share("{\"title\":\"Invite\",\"content\":\"Join me\",\"url\":\"" + page + "\",\"type\":0}");
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        GridView grid = menu.getContentView().findViewById(R.id.share_gridview);

        // Without WeChat on the device, Moments only tells so.
        grid.performItemClick(null, 0, 0);
        assertEquals(activity.getString(R.string.un_found_wechat), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        grid.performItemClick(null, 0, 0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("Invite", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Join me\n" + page, sent.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:M.shareCallback('success')", shadowOf(activity.mWebView).getLastLoadedUrl());
    }

    @Test
    public void anAlipayShareFreesTheScreenOnceHandedToAlipay() {
        WebViewActivity activity = open(page);
        bridge(activity).share("{\"title\":\"Invite\",\"content\":\"Join me\",\"url\":\"" + page + "\",\"type\":0}");
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(activity.getPackageManager()).installPackage(alipay);
        PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ((GridView) menu.getContentView().findViewById(R.id.share_gridview)).performItemClick(null, 2, 2);
        assertEquals("com.eg.android.AlipayGphone", shadowOf(activity).getNextStartedActivity().getPackage());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
