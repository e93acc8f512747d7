/*
 * Base for API callbacks handed to Volley as both listener and error listener, so one object
 * receives every outcome of a request. It holds no state of its own. Subclasses override only the
 * hooks they need, and isActivityFinishing lets a hook skip UI work once its screen is gone.
 */
package com.melvelia.beijing.api.callback;

import android.app.Activity;
import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melvelia.beijing.db.model.internal.IApiModel;

/**
 * Listener and error listener for one API call. A reply that carries a status goes to
 * onResponse(IApiModel), which calls onSuccess for status 0 and onFailure otherwise; a reply
 * without a status (e.g. a String or null) goes straight to onSuccess. Network and parse errors
 * go to onVolleyError. All hooks do nothing by default.
 */
public abstract class ApiCallback<T> implements Response.Listener<T>, Response.ErrorListener {

    @Override
    public void onResponse(T response) {
        // The check runs at runtime because T is erased; WhoCare and WebmailUserStat replies, both
        // ApiModel subclasses, take the status path.
        if (response instanceof IApiModel) {
            onResponse((IApiModel) response);
        } else {
            onSuccess(response);
        }
    }

    /**
     * Called for a reply with a status. The model is the reply passed to onResponse(T), so it is
     * a T.
     */
    @SuppressWarnings("unchecked")
    protected void onResponse(IApiModel model) {
        // Any non-zero status, negative ones included, counts as failure, and the whole reply goes
        // with it so a subclass can read its fields.
        if (model.getStatus() == 0) {
            onSuccess((T) model);
        } else {
            onFailure(model.getStatus(), (T) model);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        onVolleyError(error);
    }

    /**
     * Called for a status-0 reply and also for any reply without a status, null included, so
     * overrides should expect null.
     */
    public void onSuccess(T response) {
    }

    protected void onFailure(int status, T response) {
    }

    public void onVolleyError(VolleyError error) {
    }

    /**
     * True when the activity is null, finishing or destroyed, so the reply should not touch it.
     */
    public boolean isActivityFinishing(Activity activity) {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1); on older devices only the null and
        // finishing checks apply.
        return activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }
}
