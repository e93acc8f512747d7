/*
 * Starts the backend replacement once per sandbox and keeps it in static fields. The app's domain
 * is set to wealth.test, and a default ProxySelector sends hosts under wealth.test to the plain
 * port and the fixed https hosts to the TLS side. The JVM's trust store is then switched to the
 * backend's key store. Tests call get() first, then await to wait for asynchronous answers and
 * shows to inspect the view tree. Calling reset clears static singletons between tests.
 */
package com.melvelia.beijing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;

import com.melvelia.beijing.app.DomainConfig;
import com.melvelia.beijing.app.UpdateAssetsManager;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.jsbridge.ApiClient;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.greenrobot.eventbus.EventBus;

/**
 * The backend replacement for tests: started once per sandbox, with the app pointed at it before
 * anything reads UrlConfig: requests to the app's hosts (its own domain's and the fixed https
 * ones) go to it as through a proxy. The key
 * store stand-in is installed as the system would have it.
 */
public final class TestBackend {
    /**
     * Held statically, so every get() in the same sandbox returns the same running instance.
     */
    private static Backend backend;
    private static ProxySelector selector;

    public static synchronized Backend get() {
        if (backend == null) {
            backend = Backend.start(0);
            // A name with one dot becomes the host over plain http, as DomainConfigTest checks.
            // The selector below therefore matches the app's hosts by the suffix .wealth.test.
            DomainConfig.setDomain("wealth.test");
            // The app's fixed https hosts go to the replacement's TLS side, whose certificate is trusted
            // (the JVM trusts one: a sandbox of its own serves the one the first made).
            String trusted = System.getProperty("javax.net.ssl.trustStore");
            List<String> fixed = Stream.of(UrlConfig.maxIdUrl, UrlConfig.apiBackupBase, UrlConfig.cdnVerifyUrl)
                    .map(url -> URI.create(url).getHost()).distinct().toList();
            Proxy tunnel = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(),
                    backend.startTls(trusted == null ? null : java.nio.file.Path.of(trusted), fixed.toArray(new String[0]))));
            // From here on, JSSE connections in this JVM trust the backend's key store.
            System.setProperty("javax.net.ssl.trustStore", backend.keyStore().toString());
            System.setProperty("javax.net.ssl.trustStorePassword", "backend");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            // Every request to the app's hosts goes to the replacement, as through a proxy.
            Proxy local = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), backend.port()));
            selector = new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    String host = uri.getHost() == null ? "" : uri.getHost();
                    // Hosts are matched as follows. A host ending in .wealth.test, such as
                    // m.wealth.test, goes to the plain port, but a bare wealth.test does not
                    // match. A fixed host goes to the TLS tunnel. Everything else, including a URI
                    // without a host, connects directly.
                    return List.of(host.endsWith(".wealth.test") ? local : fixed.contains(host) ? tunnel : Proxy.NO_PROXY);
                }

                @Override
                public void connectFailed(URI uri, SocketAddress address, IOException e) {
                }
            };
            keystore.AndroidKeyStore.install();
        }
        // The selector is the JVM's, the replacement this sandbox's (a test in another graphics
        // mode runs in a sandbox of its own): each test points the selector at its sandbox's.
        ProxySelector.setDefault(selector);
        return backend;
    }

    /**
     * Runs the main looper until done holds; Volley and the bridge answer from other threads.
     */
    public static void await(BooleanSupplier done) {
        // The condition is checked before each idle, so one that already holds returns at once.
        // After 10 seconds the test fails.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round advances the main looper by 50 ms of simulated time, then sleeps 20 ms of
            // real time so the other threads can post their answers.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Whether the view, or a view inside it, shows a text containing the given one.
     */
    public static boolean shows(android.view.View view, String text) {
        // isShown also requires every ancestor to be visible and attached, so a text inside a
        // hidden parent does not count. The match is a substring match.
        if (view instanceof android.widget.TextView && view.isShown()
                && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The search is depth-first and stops at the first match.
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each test has its own Application: its subscriber goes on a new default bus, and the API
     * client (whose Volley cache lives in the test's own files) is made anew, and the WebView's
     * cookie store starts empty.
     */
    public static void reset() throws ReflectiveOperationException {
        // Passing null as the callback removes the cookies without waiting for a result.
        android.webkit.CookieManager.getInstance().removeAllCookies(null);
        clear(EventBus.class, "defaultInstance");
        clear(ApiClient.class, "instance");
        clear(UpdateAssetsManager.class, "instance");
    }

    /**
     * Only static fields can be cleared this way, since the owner object is null. A renamed field
     * makes this throw.
     */
    private static void clear(Class<?> owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
