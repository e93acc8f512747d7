/*
 * Passes a code-request result on to a screen. Success goes to onMessage as JSON. An API failure
 * or a network error goes to the handler's dispatchError as an exception carrying its text, and
 * afterFailure runs after it. Nothing is delivered once the activity is finishing.
 */
package com.melvelia.beijing.ui;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.melvelia.beijing.R;
import com.melvelia.beijing.api.callback.ApiCallback;
import com.melvelia.beijing.db.model.CheckNeedCaptcha;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.jsbridge.ErrorHandler;

import java.util.function.Consumer;

/**
 * The answer to a code request (ApiClient.checkCaptcha) of the register and SMS login screens,
 * handed to the screen's code handler as the bridge would hand it: the reply as JSON, or the
 * status with its text.
 */
class CodeCallback extends ApiCallback<CheckNeedCaptcha> {
    private final Activity activity;
    private final ErrorHandler handler;
    private final Consumer<String> onMessage;
    private final Runnable afterFailure;

    CodeCallback(Activity activity, ErrorHandler handler, Consumer<String> onMessage, Runnable afterFailure) {
        this.activity = activity;
        this.handler = handler;
        this.onMessage = onMessage;
        this.afterFailure = afterFailure;
    }

    @Override
    public void onSuccess(CheckNeedCaptcha response) {
        if (!isActivityFinishing(activity)) {
            onMessage.accept(new Gson().toJson(response));
        }
    }

    @Override
    protected void onFailure(int status, CheckNeedCaptcha response) {
        // The message text for the status comes from ApiClient.getErrorMessage, which is given
        // null instead of the reply.
        fail(status, ApiClient.getInstance(activity).getErrorMessage(status, null));
    }

    @Override
    public void onVolleyError(VolleyError error) {
        // Network errors carry status -1 and the generic network failure text.
        fail(-1, activity.getString(R.string.network_fail));
    }

    private void fail(int status, String text) {
        if (isActivityFinishing(activity)) {
            return;
        }
        handler.dispatchError(status, new Exception(text));
        // afterFailure runs only after dispatchError returns, and never on success.
        afterFailure.run();
    }
}
