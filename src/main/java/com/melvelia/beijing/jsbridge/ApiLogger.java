/*
 * Reports selected API calls to AppUtils2.sendStats under "api". A report is sent only when the
 * URL ends in ".php" and contains a listed endpoint name. Each report carries the status code, the
 * endpoint name, the request body without its top-level token, the response body without
 * data.token, and the latency. Both bodies are sent as base64. OkHttpStack calls this for each
 * response except failed pingback requests.
 */
package com.melvelia.beijing.jsbridge;

import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.Response;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import com.melvelia.beijing.util.AppUtils2;

@NBSInstrumented
class ApiLogger {
    /**
     * indexOfEndpoint returns the first entry found in the URL, and that index also picks the name
     * that is reported.
     */
    private static String[] endpoints = {"user_login", "user_get_token", "user_logout", "messenger/captcha_app", "messenger/captcha_verify", "messenger/device_notification_set"};

    static void logResponse(Response response, long latency, String body) {
        String path = response.request().url().toString();
        int endpoint = indexOfEndpoint(path);
        if (path.endsWith(".php") && endpoint != -1) {
            String payload = null;
            try {
                Buffer buffer = new Buffer();
                response.request().body().writeTo(buffer);
                payload = buffer.readByteString().utf8();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Keys pair with values by position. Example: a 200 from ".../user_logout.php" taking
            // 85 ms sends h "200", n "user_logout" and l "85".
            AppUtils2.sendStats("api", new String[]{"h", "n", "p", "r", "l"}, new String[]{String.valueOf(response.code()), endpoints[endpoint], payload == null ? "" : Base64.encodeToString(stripToken(payload).getBytes(), Base64.NO_WRAP), body == null ? "" : Base64.encodeToString(stripDataToken(body).getBytes(), Base64.NO_WRAP), String.valueOf(latency)});
        }
    }

    private static String stripToken(String payload) {
        try {
            JSONObject json = new JSONObject(payload);
            json.remove("token");
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // A body that is not a JSON object is sent as it was.
            return payload;
        }
    }

    private static String stripDataToken(String payload) {
        try {
            JSONObject json = new JSONObject(payload);
            // A missing or non-object "data" throws JSONException, and the body is then sent
            // unchanged.
            json.getJSONObject("data").remove("token");
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return payload;
        }
    }

    private static int indexOfEndpoint(String path) {
        for (int i = 0; i < endpoints.length; i++) {
            // Plain substring test on the whole URL, query string included.
            if (path.contains(endpoints[i])) return i;
        }
        return -1;
    }
}
