// Stand-in for the app's server, used by tests and the local run. Not the real server: it only
// implements what the app sends and reads, from state kept in memory.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request as the handlers see it, plus the cookies the reply will set. */
public final class Call {
    public final String method;
    public final String host;
    /** First label of the Host header ("api-main", "static", "m", "pingback"...), "" for an IP. */
    public final String hostLabel;
    public final String path;
    public final String body;
    public final Map<String, String> cookies = new HashMap<>();
    /** The body as JSON; a form body or the query string becomes an object of strings. */
    public final JsonObject json;
    /** Form/query fields in the order sent (for pingbacks). */
    public final Map<String, String> form = new LinkedHashMap<>();
    public final String clientAddress;
    public final String userAgent;
    final List<String> setCookies = new ArrayList<>();

    Call(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceFirst(":\\d+$", "");
        String label = host.contains(".") ? host.substring(0, host.indexOf('.')) : host;
        hostLabel = label.matches("\\d+") || label.equals("localhost") ? "" : label;
        path = ex.getRequestURI().getPath();
        body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String pair : header.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        clientAddress = ex.getRemoteAddress().getAddress().getHostAddress();
        userAgent = String.valueOf(ex.getRequestHeaders().getFirst("User-Agent"));

        JsonObject parsed = null;
        String trimmed = body.trim();
        if (trimmed.startsWith("{")) {
            try {
                parsed = new JsonParser().parse(trimmed).getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON after all; treated as a form below
            }
        }
        if (parsed == null) {
            parseForm(trimmed);
        }
        parseForm(ex.getRequestURI().getRawQuery());
        if (parsed == null) {
            parsed = new JsonObject();
            for (Map.Entry<String, String> e : form.entrySet()) {
                parsed.add(e.getKey(), formValue(e.getValue()));
            }
        } else {
            for (Map.Entry<String, JsonElement> e : parsed.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    form.putIfAbsent(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        json = parsed;
    }

    private void parseForm(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!k.isEmpty()) {
                form.putIfAbsent(k, v);
            }
        }
    }

    /** A form value that holds a JSON object or array is read as such. */
    private static JsonElement formValue(String v) {
        String t = v.trim();
        if (t.startsWith("{") || t.startsWith("[")) {
            try {
                return new JsonParser().parse(t);
            } catch (RuntimeException ignored) {
                // plain text
            }
        }
        return new JsonPrimitive(v);
    }

    /** Adds a Set-Cookie for the app's domain (the Host minus its first label). */
    void setCookie(String name, String value, boolean delete) {
        StringBuilder c = new StringBuilder(name).append('=').append(value).append("; Path=/");
        if (!hostLabel.isEmpty() && host.indexOf('.') > 0) {
            c.append("; Domain=").append(host.substring(host.indexOf('.')));
        }
        if (delete) {
            c.append("; Max-Age=0");
        }
        setCookies.add(c.toString());
    }
}
