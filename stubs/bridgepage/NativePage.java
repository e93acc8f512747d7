/*
 * Stand-in for the app's hidden bridge page (m.<host>/native.shtml), whose script runs in a WebView
 * that Robolectric does not execute. As a shadow of WebView it plays the page: once the page is
 * loaded it calls the bridge's init and hands the app the backend replacement's splash list
 * (setOption "splash"), and each "javascript:M.<action>(payload)" the app runs is
 * forwarded to the backend replacement (POST <page origin>/native/action, with the WebView's
 * cookies), whose reply is handed to the bridge's action, as the page's script would; a
 * "javascript:M.<method>()" without a payload is answered through the bridge method of that name.
 */
package bridgepage;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class NativePage extends ShadowWebView {
    private static final Pattern CALL = Pattern.compile("^javascript:M\\.(\\w+)\\(\"([^\"]*)\"\\)$");
    /** A call with no payload: the page answers through the bridge method of the same name. */
    private static final Pattern PUSH = Pattern.compile("^javascript:M\\.(\\w+)\\(\\)$");
    private static final String BRIDGE = "LCAndroid";

    /**
     * When false the page never calls init, as a page that does not load.
     */
    public static boolean answers = true;

    private String origin;

    /**
     * Only a native.shtml load and javascript URLs of the two shapes above are acted on. Any other
     * URL is merely recorded by ShadowWebView, where a real WebView would load the page or run the
     * script.
     */
    @Override
    @Implementation
    protected void loadUrl(String url) {
        super.loadUrl(url);
        Handler main = new Handler(Looper.getMainLooper());
        if (url.contains("/native.shtml")) {
            origin = url.substring(0, url.indexOf("/native.shtml") + 1);
            if (answers) {
                main.post(() -> callBridge("init", "{}"));
                // The page then hands the app its splash list, shown from the next start.
                String splashes = post(origin + "native/splash.json", "{}");
                main.post(() -> callBridge("setOption", "{\"name\":\"splash\",\"value\":" + splashes + "}"));
            }
            return;
        }
        Matcher call = CALL.matcher(url);
        if (origin != null && call.matches()) {
            JsonObject payload = new JsonParser().parse(new String(Base64.decode(call.group(2), Base64.NO_WRAP),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            payload.addProperty("action", call.group(1));
            String reply = post(origin + "native/action", payload.toString());
            main.post(() -> callBridge("action", reply));
            return;
        }
        Matcher push = PUSH.matcher(url);
        if (origin != null && push.matches()) {
            JsonObject payload = new JsonObject();
            payload.addProperty("action", push.group(1));
            payload.add("params", new JsonObject());
            String reply = post(origin + "native/action", payload.toString());
            main.post(() -> callBridge(push.group(1), reply));
        }
    }

    private String post(String url, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            String cookies = CookieManager.getInstance().getCookie(origin);
            if (cookies != null) {
                connection.setRequestProperty("Cookie", cookies);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // The page's own cookies, as the WebView stores them.
            for (java.util.Map.Entry<String, java.util.List<String>> header : connection.getHeaderFields().entrySet()) {
                if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                    for (String cookie : header.getValue()) {
                        CookieManager.getInstance().setCookie(origin, cookie);
                    }
                }
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return bytes.toString(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException("the backend replacement did not answer " + url, e);
        }
    }

    private void callBridge(String method, String argument) {
        Object bridge = getJavascriptInterface(BRIDGE);
        try {
            bridge.getClass().getMethod(method, String.class).invoke(bridge, argument);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
