package com.melvelia.beijing.ui;

import com.melvelia.beijing.db.model.UserGetToken;

import java.util.List;

/**
 * Stores the list reference, not a copy, so changes made to that list before run are seen by
 * storeToken.
 */
final class SetGestureLoadRunnable implements Runnable {
    private final SetGestureTokenCallback activity;
    private final UserGetToken token;
    private final List list;

    private SetGestureLoadRunnable(SetGestureTokenCallback activity, UserGetToken token, List list) {

        this.activity = activity;
        this.token = token;
        this.list = list;
    }

    public static Runnable create(SetGestureTokenCallback activity, UserGetToken token, List list) {
        return new SetGestureLoadRunnable(activity, token, list);
    }

    @Override
    public void run() {
        SetGestureTokenCallback.storeToken(activity, token, list);
    }
}
