/*
 * Reads the crash configuration from the Intent that started it and leaves at once when there is
 * none. Otherwise it wires the restart button to a listener that keeps that configuration and
 * calls back into onErrorButtonClick.
 */
package com.melvelia.beijing.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.melvelia.beijing.R;

/**
 * The crash screen. CustomActivityOnCrash starts it (it is the error activity of the app's
 * configuration, MelveliaApplication) in place of the crashed process, with its configuration in
 * the Intent. The restart button starts the configured restart activity (the launcher,
 * LoadingActivity) in a new task and ends this process, through CustomActivityOnCrash.
 */
public class CustomErrorActivity extends BaseActivity {

    @BindView(R.id.restart_button)
    Button restartButton;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_custom_error;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());
        if (config == null) {
            // Not started by CustomActivityOnCrash: there is nothing to restart.
            finish();
            return;
        }
        // The listener holds this config, so a press restarts with the same configuration the
        // screen was started with.
        restartButton.setOnClickListener(CustomErrorClickListener.create(this, config));
    }

    /**
     * CustomErrorClickListener: the restart button.
     */
    static void onErrorButtonClick(CustomErrorActivity activity, CaocConfig config, View view) {
        // restartApplication receives this activity and the config; the clicked view is not used.
        CustomActivityOnCrash.restartApplication(activity, config);
    }
}
