/*
 * Sets up process-wide state before any activity runs: the preference store, the activity tracker,
 * the crash screen, the web event subscriber, and the version and installation fields of
 * UserState. Other code reaches the store through getInstance(), which returns null until onCreate
 * has run.
 */
package com.melvelia.beijing.app;

import android.app.Application;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.lacronicus.easydatastorelib.DataStoreFactory;
import com.melvelia.beijing.db.AppDataStore;
import com.melvelia.beijing.jsbridge.WebEventSubscriber;
import com.melvelia.beijing.ui.CustomErrorActivity;
import com.melvelia.beijing.util.AppUtils;
import com.melvelia.beijing.util.InstallationId;

import org.greenrobot.eventbus.EventBus;

public class MelveliaApplication extends Application {
    private static MelveliaApplication instance;

    /**
     * The app's stored preferences; both names serve the same store.
     */
    public AppDataStore database;
    public AppDataStore dbHelper;

    public static MelveliaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that everything started below can already call getInstance().
        instance = this;
        dbHelper = DataStoreFactory.create(this, AppDataStore.class);
        // Both fields point at one object, so a write through either one is seen by both.
        database = dbHelper;
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        // A crash shows CustomErrorActivity; its restart button starts the launcher again (the
        // library's default restart activity).
        CaocConfig.Builder.create().errorActivity(CustomErrorActivity.class).apply();
        CustomActivityOnCrash.install(this);
        // The subscriber is registered for the whole process and is never unregistered here.
        EventBus.getDefault().register(new WebEventSubscriber());
        UserState.clientVersion = AppUtils.getVersionName(this);
        UserState.versionCode = AppUtils.getVersionCode(this);
        // A failure to read the installation id is only logged. UserState.cid then keeps its
        // previous value and startup continues.
        try {
            UserState.cid = InstallationId.getInstallationId(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
