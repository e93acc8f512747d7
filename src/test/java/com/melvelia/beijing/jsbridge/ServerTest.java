/*
 * Robolectric tests that drive ApiClient, the bridge's ErrorHandler and config loading against
 * TestBackend, or against a loopback HttpServer the test starts when it needs a fixed reply. Tests
 * that point UrlConfig at such a server have their original URLs captured in fields, and tearDown
 * puts them back, stops the server and resets the backend. A login is made by opening a backend
 * session and handing its cookies to the ApiClient singleton. Replies arrive asynchronously, so
 * every check first polls with TestBackend.await on a Result or Handler that records what its
 * callback received.
 */
package com.melvelia.beijing.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import backend.Backend;

import com.android.volley.VolleyError;
import com.google.common.collect.ImmutableMap;
import com.google.common.io.Files;
import com.google.gson.Gson;
import com.melvelia.beijing.TestBackend;
import com.melvelia.beijing.api.callback.ApiCallback;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.dao.UserDao;
import com.melvelia.beijing.db.model.UserDetail;
import com.melvelia.beijing.db.model.UserGetToken;
import com.melvelia.beijing.db.model.UserLogin;
import com.melvelia.beijing.db.table.AccountTable.AccountEntity;
import com.melvelia.beijing.event.ActionBinder;
import com.melvelia.beijing.event.ApiRequest;
import com.melvelia.beijing.ui.ConfirmGestureActivity;
import com.melvelia.beijing.ui.MainActivity;
import com.melvelia.beijing.util.InstallationId;
import com.melvelia.beijing.util.JsBridge;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {
    private final Backend backend = TestBackend.get();
    private final MelveliaApplication app = MelveliaApplication.getInstance();
    /**
     * Read when JUnit builds the test instance (one per test method), before any test reassigns
     * the static field, so tearDown can restore it.
     */
    private final String configUrl = UrlConfig.appConfigUrl;
    private final String apiUrl = UrlConfig.activeApiBase;
    private HttpServer server;
    /**
     * Incremented on the HttpServer's handler thread and read by the test thread inside await and
     * asserts, hence volatile; it counts every request the loopback server answered.
     */
    private volatile int hits;

    @After
    public void tearDown() throws Exception {
        // Restoring the static URLs matters because a later test in the same JVM would otherwise
        // keep calling a server that is stopped below.
        UrlConfig.appConfigUrl = configUrl;
        UrlConfig.activeApiBase = apiUrl;
        if (server != null) {
            server.stop(0);
        }
        TestBackend.reset();
    }

    /** A server of the test's own that answers every path with the given reply and counts them. */
    private String serve(int code, String body) throws IOException {
        // Port 0 lets the system pick a free port on the loopback address; the port actually bound
        // is read back from getAddress to build the returned base URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", x -> {
            hits++;
            // The declared length is the char count while the bytes come from getBytes(), so the
            // two agree only for single-byte text such as the ASCII replies these tests send.
            x.sendResponseHeaders(code, body.length());
            x.getResponseBody().write(body.getBytes());
            x.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * The activity is built first so the app is set up, then the backend's cookie header is split
     * on "; " and each pair set on its own, e.g. "a=1; b=2" gives two setCookie calls.
     */
    private MainActivity loggedIn(String phone) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String cookie : backend.openSession(phone).split("; ")) {
            ApiClient.getInstance(app).setCookie(cookie);
        }
        return activity;
    }

    /**
     * status starts at -1 so a test can await status >= 0; success sets it to 0 and stores the
     * value, failure stores only the status it is given, so value stays null on failure.
     */
    private static class Result<T> extends ApiCallback<T> {
        T value;
        int status = -1;

        @Override
        public void onSuccess(T t) {
            value = t;
            status = 0;
        }

        @Override
        protected void onFailure(int status, T t) {
            this.status = status;
        }
    }

    @Test
    public void aStoredLoginTokenLogsInThroughAFreshEncryptCode() throws Exception {
        // The token is fetched for this installation's id under the logged-in session, then
        // exchanged for a login.
        int userId = backend.createAccount("13800000001", "hash");
        loggedIn("13800000001");
        String devId = InstallationId.getInstallationId(app);
        Result<UserGetToken> token = new Result<>();
        ApiClient.getInstance(app).getUserToken(app, devId, token);
        TestBackend.await(() -> token.status >= 0);

        Result<UserLogin> login = new Result<UserLogin>() {
            @Override
            public void onSuccess(UserLogin userLogin) {
                super.onSuccess(userLogin);
                UserState.setUserId(userLogin.data.userid);
            }
        };
        // token.value is only filled once the first await returns, so the two calls must run in
        // this order.
        ApiClient.getInstance(app).login(app, token.value.data.token, login);
        TestBackend.await(() -> login.status >= 0);
        assertEquals(userId, login.value.data.userid);
        assertEquals(userId, UserState.getUserId());

        // A made-up token must end in onFailure: a nonzero status and, since onFailure never
        // stores its argument, no value.
        Result<UserLogin> wrong = new Result<>();
        ApiClient.getInstance(app).login(app, "not-the-token", wrong);
        TestBackend.await(() -> wrong.status >= 0);
        assertNotEquals(0, wrong.status);
        assertNull(wrong.value);
    }

    /**
     * Records the message given to onMessage and the code given to handleError, and still runs
     * ErrorHandler's own handling so the screens it starts can be checked.
     */
    private static class Handler extends ErrorHandler {
        String message;
        int error;

        Handler(MainActivity activity, String key, int code) {
            super(activity, key, code);
        }

        @Override
        protected void onMessage(String message) {
            this.message = message;
        }

        @Override
        protected void handleError(int errorCode, Throwable throwable) {
            error = errorCode;
            super.handleError(errorCode, throwable);
        }
    }

    /**
     * The ActionBinder is posted before the ApiRequest so a handler for this key and request id is
     * in place when the reply comes; the wait ends on either a message or a nonzero error.
     */
    private Handler ask(MainActivity activity, int requestId) {
        Handler handler = new Handler(activity, "getUserDetail", requestId);
        EventBus.getDefault().post(new ActionBinder(activity, handler));
        EventBus.getDefault().post(new ApiRequest(activity, "getUserDetail", requestId,
                PayloadBuilder.build(requestId, ImmutableMap.of("wealth", true))));
        TestBackend.await(() -> handler.message != null || handler.error != 0);
        return handler;
    }

    @Test
    public void aBridgeActionComesBackToItsHandler() {
        backend.createAccount("13800000002", "hash");
        Handler handler = ask(loggedIn("13800000002"), 7);
        UserDetail detail = new Gson().fromJson(handler.message, UserDetail.class);
        assertEquals("138****0002", detail.data.key.mobile);
        assertEquals(7, detail.requestId);
    }

    @Test
    public void aScriptCallQuotesEachArgumentWhole() {
        // Each argument is wrapped whole in double quotes with its inner quotes backslash-escaped,
        // and the arguments are joined by commas, so an empty string still yields a quoted ""
        // rather than being dropped.
        assertEquals("javascript:M.a(\"\",\"say \\\"hi\\\"\")",
                JsBridge.buildJsCall("a", new String[]{"", "say \"hi\""}));
    }

    @Test
    public void anExpiredSessionSendsAGuestHomeAndALockedUserToTheLock() {
        int userId = backend.createAccount("13800000003", "hash");
        MainActivity activity = loggedIn("13800000003");
        // With sessions expired and user id 0, the handler gets error 128 and ErrorHandler starts
        // MainActivity with the guest extra set.
        backend.expireSessions(userId);
        UserState.setUserId(0);
        assertEquals(128, ask(activity, 8).error);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("guest", false));

        // A user with a gesture lock (lock type 0, valid) is asked for the pattern instead.
        AccountEntity row = new AccountEntity();
        // Saving this row and setting the user id again makes the same 128 reply open
        // ConfirmGestureActivity instead of the guest home.
        row.id = userId;
        row.valid = true;
        UserDao dao = new UserDao(app);
        dao.saveUser(row);
        dao.close();
        UserState.setUserId(userId);
        assertEquals(128, ask(activity, 9).error);
        assertEquals(ConfirmGestureActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theConfigFallsBackToTheSavedCopyThenToTheBundledOne() {
        // Three rounds: with the config server failing and no saved file the bundled copy loads
        // (min version 0); with the server up at 7 the fetched copy loads and is saved; with the
        // server failing again the saved 7 wins over the bundled 0. Clearing errorCatalog before a
        // round lets await see the new load.
        ApiClient client = ApiClient.getInstance(app);
        File saved = new File(app.getFilesDir(), "config.json");

        // The bundled copy asks for no newer version; the server's here asks for 7.
        backend.failConfig(true);
        saved.delete();
        client.errorCatalog = null;
        client.requestConfig(app, UrlConfig.appConfigUrl);
        TestBackend.await(() -> client.errorCatalog != null);
        assertEquals(0, client.errorCatalog.nativeSubscribe.androidMinVersion);

        backend.failConfig(false);
        backend.setAndroidMinVersion(7);
        client.requestConfig(app, UrlConfig.appConfigUrl);
        TestBackend.await(() -> client.errorCatalog.nativeSubscribe.androidMinVersion == 7 && saved.exists());

        backend.failConfig(true);
        backend.setAndroidMinVersion(0);
        client.errorCatalog = null;
        client.requestConfig(app, UrlConfig.appConfigUrl);
        TestBackend.await(() -> client.errorCatalog != null);
        assertEquals(7, client.errorCatalog.nativeSubscribe.androidMinVersion);
        backend.failConfig(false);
    }

    /** The config is fetched twice (the first fetch and one more) and then no more. */
    private void assertFetchedTwice(ApiClient client) throws Exception {
        // After two hits, twice a real 300 ms sleep gives background threads time and advancing
        // the main looper 3 s runs any delayed retry; the count must still be 2.
        client.requestConfig(app, UrlConfig.appConfigUrl);
        TestBackend.await(() -> hits >= 2);
        for (int i = 0; i < 2; i++) {
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        assertEquals(2, hits);
    }

    @Test
    public void aTruncatedConfigIsFetchedOnceMoreAndNotSaved() throws Exception {
        ApiClient client = ApiClient.getInstance(app);
        TestBackend.await(() -> client.errorCatalog != null);
        File saved = new File(app.getFilesDir(), "config.json");
        // The startup load is awaited first so config.json holds a complete copy to compare
        // against after the truncated 200 reply.
        String good = Files.asCharSource(saved, StandardCharsets.UTF_8).read();
        UrlConfig.appConfigUrl = serve(200, "{\"error\":{\"1\":");
        assertFetchedTwice(client);
        assertEquals(good, Files.asCharSource(saved, StandardCharsets.UTF_8).read());
    }

    @Test
    public void aTruncatedSavedConfigIsFetchedOnceMoreWhileOffline() throws Exception {
        ApiClient client = ApiClient.getInstance(app);
        TestBackend.await(() -> client.errorCatalog != null);
        // The saved copy is overwritten with truncated JSON while the server only answers 503, so
        // neither source parses.
        Files.write("{\"error\":{\"1\":".getBytes(), new File(app.getFilesDir(), "config.json"));
        UrlConfig.appConfigUrl = serve(503, "down");
        assertFetchedTwice(client);
    }

    @Test
    public void aRefusedEncryptCodeReachesTheLoginCallback() throws Exception {
        // Every path now answers {"status":1}, and login must report it through onVolleyError
        // rather than onSuccess or onFailure.
        UrlConfig.activeApiBase = serve(200, "{\"status\":1}");
        // A one-slot array lets the anonymous callback store the error, since captured locals must
        // be effectively final.
        VolleyError[] error = {null};
        ApiClient.getInstance(app).login(app, "token", new Result<UserLogin>() {
            @Override
            public void onVolleyError(VolleyError e) {
                error[0] = e;
            }
        });
        TestBackend.await(() -> error[0] != null);
    }

    @Test
    public void anEmptyUuidCookieStillSyncs() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // An empty LC_UUID value must still reach the Cookie header that is synced into requests.
        ApiClient.getInstance(app).saveCookie("LC_UUID=");
        assertTrue(ApiClient.getInstance(app).headers.get("Cookie").contains("LC_UUID"));
    }
}
