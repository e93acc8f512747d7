/*
 * Runs, on the UI thread, a page's reply to a pending request. A "status" of 0 hands the raw JSON
 * to the handler's dispatchMessage. Any other status goes to dispatchError, with that status and
 * the "msg" text wrapped in a Throwable.
 */
package com.melvelia.beijing.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

final class ActionRunnable implements Runnable {

    private final ErrorHandler callback;
    private final JSONObject jsonObject;
    private final String json;

    private ActionRunnable(JSONObject jsonObject, ErrorHandler callback, String json) {
        this.jsonObject = jsonObject;
        this.callback = callback;
        this.json = json;
    }

    public static Runnable create(JSONObject jsonObject, ErrorHandler callback, String json) {
        return new ActionRunnable(jsonObject, callback, json);
    }

    @Override
    public void run() {
        try {
            if (jsonObject.getInt("status") == 0) {
                callback.dispatchMessage(json);
            } else {
                callback.dispatchError(jsonObject.getInt("status"), new Throwable(jsonObject.optString("msg")));
            }
        } catch (JSONException e) {
            // A reply with no int "status" is only logged, so the handler never hears back.
            e.printStackTrace();
        }
    }
}
