package com.melvelia.beijing.ui;

import android.os.Bundle;
import android.view.View;

import com.melvelia.beijing.R;
import com.melvelia.beijing.app.UrlConfig;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * Supplies the layout and its button to the card binding page. The other overrides report
 * lifecycle events to the NBS tracing agent.
 */
@NBSInstrumented
public class BindBankCardActivity extends BaseActivity implements TraceFieldInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts after the base onCreate has set the layout and toolbar.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_bank_card;
    }

    /** The button (android:onClick): the card binding page. */
    public void bindCard(View view) {
        openPage(UrlConfig.bankBindUrl);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each event is reported before the superclass handler runs.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
