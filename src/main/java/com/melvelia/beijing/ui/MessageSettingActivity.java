/*
 * A screen with one switch that stores the notification preference and tells the server about the
 * device's push id. onCreate shows the stored value. Every later toggle reaches
 * onNotificationSwitched through MessageSwitchListener and onSwitchChanged, which saves the new
 * value first and then sends the registration using the application context.
 */
package com.melvelia.beijing.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.kyleduo.switchbutton.SwitchButton;
import com.melvelia.beijing.R;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.jsbridge.ApiClient;

/**
 * The push-notification switch. Its state is kept in the "Notification" preference (on unless
 * turned off). On registers the device's push id (UserState.pushClientId) for the logged-in user
 * with the session cookies; off sends the same registration without cookies, as logout does, so
 * the server keeps the device but binds it to no user.
 */
public class MessageSettingActivity extends BaseActivity {

    // Bound by MessageSettingActivity_ViewBinding.
    SwitchButton mSwitch;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.message_setting_title);
        // The stored state is shown before the listener is set, so opening the screen sends nothing.
        mSwitch.setChecked(isNotificationOn());
        mSwitch.setOnCheckedChangeListener(MessageSwitchListener.getInstance());
    }

    /** The stored switch state; notifications are on until the user turns them off. */
    public static boolean isNotificationOn() {
        // get(true) supplies the default when nothing was stored yet, so a fresh install reads as
        // on.
        return MelveliaApplication.getInstance().dbHelper.getNotification().get(true);
    }

    static void onNotificationSwitched(Context activity, boolean on) {
        // The preference is written before any request goes out, whatever that request's outcome.
        MelveliaApplication.getInstance().dbHelper.getNotification().set(on);
        Context context = activity.getApplicationContext();
        // The client is fetched with the application context rather than the screen passed in.
        ApiClient client = ApiClient.getInstance(context);
        if (on) {
            // The cookies may have changed since the client last copied them (a login in a page).
            client.syncCookies();
            client.setDeviceNotification(context, UserState.pushClientId);
        } else {
            client.setDeviceNotificationCached(context, UserState.pushClientId);
        }
    }

    // MessageSwitchListener
    static void onSwitchChanged(CompoundButton button, boolean checked) {
        // The button's context is only used to reach the application context, so any view on the
        // screen would do.
        onNotificationSwitched(button.getContext(), checked);
    }
}
