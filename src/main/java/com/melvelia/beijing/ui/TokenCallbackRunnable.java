package com.melvelia.beijing.ui;

import com.melvelia.beijing.db.model.UserGetToken;

/**
 * Captures the token when created, so a later run passes exactly that value to storeToken.
 */
final class TokenCallbackRunnable implements Runnable {
    private final LoginTokenRefreshCallback activity;
    private final UserGetToken token;

    private TokenCallbackRunnable(LoginTokenRefreshCallback activity, UserGetToken token) {

        this.activity = activity;
        this.token = token;
    }

    public static Runnable create(LoginTokenRefreshCallback activity, UserGetToken token) {
        return new TokenCallbackRunnable(activity, token);
    }

    @Override
    public void run() {
        LoginTokenRefreshCallback.storeToken(activity, token);
    }
}
