/*
 * Base class for handlers that receive messages and error codes for a request identified by key
 * and code. Delivery happens only while the owning activity or fragment can still show them. The
 * two dispatch methods apply that gate and then call onMessage or handleError, which subclasses
 * override. By default handleError reacts to code 128 by opening the screen for whichever lock the
 * user has set, or the main screen as guest. equals compares key and code, and hashCode uses key
 * alone, so handlers with the same key and code are equal and share a hash.
 */
package com.melvelia.beijing.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.ui.ConfirmFingerprintActivity;
import com.melvelia.beijing.ui.ConfirmGestureActivity;
import com.melvelia.beijing.ui.MainActivity;

public abstract class ErrorHandler {
    private Activity activity;
    private Fragment fragment;
    private Context context;
    public String key;
    public int code;
    /**
     * Lets both dispatch methods pass a message or error through even when the activity is
     * finishing or the fragment is hidden.
     */
    public boolean forceShow = false;

    public ErrorHandler(Activity activity, String key, int code) {
        this.key = key;
        this.code = code;
        // The activity is both the context used to start screens and the owner whose finishing
        // state gates dispatch.
        this.context = this.activity = activity;
    }

    public ErrorHandler(Context context, String key, int code) {
        this.key = key;
        this.code = code;
        // With no activity or fragment owner, both dispatch methods always call through.
        this.context = context;
    }

    public ErrorHandler(Fragment fragment, String key, int code) {
        this.key = key;
        this.code = code;
        // The context is read once, here, so it is the activity the fragment had when the handler
        // was built.
        this.context = fragment.getActivity();
        this.fragment = fragment;
    }

    /**
     * With no activity or fragment the message always goes through. Otherwise it needs forceShow,
     * an activity that is not finishing, or fragment.isVisible() true.
     */
    void dispatchMessage(String message) {
        if (this.activity != null || this.fragment != null) {
            if (this.forceShow || (this.activity != null && !activity.isFinishing()) || (this.fragment != null && this.fragment.isVisible()))
                onMessage(message);
        } else {
            onMessage(message);
        }
    }

    /**
     * Same gate as dispatchMessage, applied to errors.
     */
    public void dispatchError(int errorCode, Throwable throwable) {
        if (activity == null && fragment == null) {
            handleError(errorCode, throwable);
        } else if (forceShow || (activity != null && !activity.isFinishing()) || (fragment != null && fragment.isVisible())) {
            handleError(errorCode, throwable);
        }
    }

    protected void onMessage(String message) {
    }

    protected void handleError(int errorCode, Throwable throwable) {
        // This check needs both conditions and ignores forceShow, so a forced error on a hidden
        // fragment reaches here and does nothing.
        if ((activity == null || !activity.isFinishing()) && (fragment == null || fragment.isVisible())) {
            switch (errorCode) {
                // 128: ask the user to confirm again, or continue as guest
                case 128: {
                    // Gesture lock is checked before fingerprint, so a user with both gets the
                    // gesture screen.
                    if (UserState.hasGestureLock()) {
                        context.startActivity(new Intent(context, ConfirmGestureActivity.class));
                    } else if (UserState.hasFingerprintLock()) {
                        context.startActivity(new Intent(context, ConfirmFingerprintActivity.class));
                    } else {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("guest", true);
                        context.startActivity(intent);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses key only, which stays consistent with equals because equal handlers share a key.
        return key.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ErrorHandler) {
            return ((ErrorHandler) o).key.equals(key) && ((ErrorHandler) o).code == code;
        }
        return false;
    }
}
