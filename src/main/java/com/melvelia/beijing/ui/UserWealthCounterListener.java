/*
 * Callback adapter that pairs one UserWealthActivity with one UpdateAssets object, both fixed at
 * creation.
 */
package com.melvelia.beijing.ui;

import com.melvelia.beijing.db.model.UpdateAssets;

final class UserWealthCounterListener implements com.github.premnirmal.textcounter.b.b {
    private final UserWealthActivity activity;
    private final UpdateAssets assets;

    private UserWealthCounterListener(UserWealthActivity activity, UpdateAssets assets) {

        this.activity = activity;
        this.assets = assets;
    }

    public static com.github.premnirmal.textcounter.b.b create(UserWealthActivity activity, UpdateAssets assets) {
        return new UserWealthCounterListener(activity, assets);
    }

    @Override
    public void a(double amount, long time) {
        // Passes the callback's double and long, together with the captured assets, on to the
        // captured activity's onAmountCounted.
        activity.onAmountCounted(assets, amount, time);
    }
}
