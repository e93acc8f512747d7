package com.melvelia.beijing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.melvelia.beijing.R;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.dao.UserDao;
import com.melvelia.beijing.db.model.PreCheckData;
import com.melvelia.beijing.jsbridge.ApiClient;

/**
 * Security settings: whether the login and the payment password are set (asked from the server),
 * the gesture lock's switch and, while the lock is on, the row that changes the gesture. On opens
 * SetGestureActivity; the switch shows on once a gesture is stored. Off turns the lock off.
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
        changeGestureLayout.setOnClickListener(view -> UserProfileTaskRunnable.create(this).run());
        UserProfileLoadRunnable.create(this).run();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserProfileRefreshRunnable.create(this).run();
    }

    // UserProfileSwitchListener: the screen answers after the switch has finished its own change.
    static void access$3200(UserProfileActivity activity, CompoundButton button, boolean checked) {
        button.post(checked ? UserProfileTaskRunnable.create(activity) : UserProfileSyncRunnable.create(activity));
    }

    // UserProfileTaskRunnable: set (or change) the gesture.
    static void access$3300(UserProfileActivity activity) {
        activity.startActivity(new Intent(activity, SetGestureActivity.class));
    }

    // UserProfileSyncRunnable: the lock is turned off.
    static void access$3400(UserProfileActivity activity) {
        UserDao.setValid(UserState.getUserId(), false);
        access$3500(activity);
    }

    // UserProfileRefreshRunnable: the switch and the change row follow the stored lock.
    static void access$3500(UserProfileActivity activity) {
        boolean on = UserState.hasVerifiedAccount();
        activity.gestureSwitch.setOnCheckedChangeListener(null);
        activity.gestureSwitch.setChecked(on);
        activity.gestureSwitch.setOnCheckedChangeListener(UserProfileSwitchListener.create(activity));
        activity.changeGestureLayout.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    // UserProfileLoadRunnable: the password states.
    static void access$3600(UserProfileActivity activity) {
        ApiClient.getInstance(activity).getUserInfo(info -> {
            if (info.getStatus() == 0 && !activity.isFinishing()) {
                PreCheckData.DataEntity.Security_levelEntity level = info.data.security_level;
                activity.passTextTextView.setText(level.password ? R.string.password_set : R.string.password_not_set);
                activity.payPassTextView.setText(level.payment_pass ? R.string.password_set : R.string.password_not_set);
            }
        }, error -> { });
    }
}
