package com.melvelia.beijing.ui;

import com.melvelia.beijing.db.model.UserGetToken;

import java.util.List;

/**
 * Stores the list reference, not a copy, so changes made to that list before run are seen by
 * access$3000.
 */
final class SetGestureLoadRunnable implements Runnable {
    private final SetGestureActivity$2 activity;
    private final UserGetToken token;
    private final List list;

    private SetGestureLoadRunnable(SetGestureActivity$2 activity, UserGetToken token, List list) {

        this.activity = activity;
        this.token = token;
        this.list = list;
    }

    public static Runnable create(SetGestureActivity$2 activity, UserGetToken token, List list) {
        return new SetGestureLoadRunnable(activity, token, list);
    }

    @Override
    public void run() {
        SetGestureActivity$2.access$3000(activity, token, list);
    }
}
