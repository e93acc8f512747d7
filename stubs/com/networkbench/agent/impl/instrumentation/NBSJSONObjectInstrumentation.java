/*
 * Stand-in for the Tingyun/NetworkBench APM agent, which no registry serves: tracing calls record
 * nothing; calls that wrap real work hand it straight to the Android framework.
 */
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/** Parses and prints with org.json directly. */
public final class NBSJSONObjectInstrumentation {
    private NBSJSONObjectInstrumentation() {
    }

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static String toString(JSONObject object) {
        return object.toString();
    }
}
