/*
 * Keeps the security screen's lock switch in step with the stored lock and loads the password
 * states. onCreate wires the change row and fetches the states once. onResume refreshes the
 * switch, and in doing so attaches the switch listener. Toggling the switch posts setLock or
 * turnLockOff. setLock chooses between SetGestureActivity and ConfirmFingerprintActivity and
 * refreshes the views when its chooser closes; turnLockOff clears the lock, then refreshes.
 */
package com.melvelia.beijing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.melvelia.beijing.R;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.dao.UserDao;
import com.melvelia.beijing.db.model.PreCheckData;
import com.melvelia.beijing.fingerprint.FingerprintAuthenticator;
import com.melvelia.beijing.jsbridge.ApiClient;

/**
 * Security settings: whether the login and the payment password are set (asked from the server),
 * the lock's switch and, while the lock is on, the row that changes it. On opens SetGestureActivity
 * (for the gesture or, where the fingerprint is usable, the fingerprint); the switch shows on once
 * a lock is stored. Off turns the lock off.
 */
public class UserProfileActivity extends BaseActivity {

    // Bound by UserProfileActivity_ViewBinding.
    TextView passTextTextView;
    TextView payPassTextView;
    RelativeLayout changeGestureLayout;
    SwitchButton gestureSwitch;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.user_profile_title);
        // The change row opens the same chooser as turning the switch on.
        changeGestureLayout.setOnClickListener(view -> UserProfileTaskRunnable.create(this).run());
        // Runs only once per creation; the texts are not refreshed on resume.
        UserProfileLoadRunnable.create(this).run();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return, e.g. from SetGestureActivity, so a lock stored there shows on the
        // switch; this is also where the switch listener is first installed.
        UserProfileRefreshRunnable.create(this).run();
    }

    // UserProfileSwitchListener: the screen answers after the switch has finished its own change.
    static void onLockSwitched(UserProfileActivity activity, CompoundButton button, boolean checked) {
        // On runs setLock and off runs turnLockOff, each one message later on the button's thread.
        button.post(checked ? UserProfileTaskRunnable.create(activity) : UserProfileSyncRunnable.create(activity));
    }

    // UserProfileTaskRunnable: set (or change) the gesture; where the fingerprint is usable, or
    // the fingerprint lock is on, the user chooses the gesture or the fingerprint. A fingerprint
    // lock is changed after a fingerprint check, which hands its token on.
    static void setLock(UserProfileActivity activity) {
        // Read once, before the chooser opens; the click handler uses this value even if the lock
        // changes in between.
        boolean fingerprintLock = UserState.hasFingerprintLock();
        // With no fingerprint lock and no usable sensor only the gesture is possible, so no
        // chooser is shown.
        if (!fingerprintLock && !new FingerprintAuthenticator(activity).isUsable()) {
            activity.startActivity(new Intent(activity, SetGestureActivity.class));
            return;
        }
        new AlertDialog.Builder(activity, R.style.AlertDialog)
                .setItems(new CharSequence[]{activity.getString(R.string.set_gesture_title), activity.getString(R.string.set_fingerprint_title)},
                        (dialog, which) -> activity.startActivity(fingerprintLock
                                ? new Intent(activity, ConfirmFingerprintActivity.class).putExtra(which == 0 ? "resetMode" : "resetFingerprint", true)
                                : new Intent(activity, SetGestureActivity.class).putExtra("reset_fingerprint", which == 1)))
                .setOnDismissListener(dialog -> refreshLockViews(activity))
                .show();
    }

    // UserProfileSyncRunnable: the lock is turned off.
    static void turnLockOff(UserProfileActivity activity) {
        // Marks the current user's lock record as not valid through UserDao.
        UserDao.setValid(UserState.getUserId(), false);
        refreshLockViews(activity);
    }

    // UserProfileRefreshRunnable: the switch and the change row follow the stored lock.
    static void refreshLockViews(UserProfileActivity activity) {
        boolean on = UserState.hasGestureLock() || UserState.hasFingerprintLock();
        // Detached so that setChecked below does not fire onLockSwitched and start setLock or
        // turnLockOff again.
        activity.gestureSwitch.setOnCheckedChangeListener(null);
        activity.gestureSwitch.setChecked(on);
        activity.gestureSwitch.setOnCheckedChangeListener(UserProfileSwitchListener.create(activity));
        // The change row is visible only while a lock is on.
        activity.changeGestureLayout.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    // UserProfileLoadRunnable: the password states.
    static void loadPasswordStates(UserProfileActivity activity) {
        ApiClient.getInstance(activity).getUserInfo(info -> {
            // A non-zero status or a finishing screen leaves the texts as they are; the error
            // callback does nothing either.
            if (info.getStatus() == 0 && !activity.isFinishing()) {
                PreCheckData.DataEntity.Security_levelEntity level = info.data.security_level;
                activity.passTextTextView.setText(level.password ? R.string.password_set : R.string.password_not_set);
                activity.payPassTextView.setText(level.payment_pass ? R.string.password_set : R.string.password_not_set);
            }
        }, error -> { });
    }
}
