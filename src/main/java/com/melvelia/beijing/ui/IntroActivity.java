package com.melvelia.beijing.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.melvelia.beijing.event.Splash;
import com.melvelia.beijing.ui.fragment.intro.FirstFragment;
import com.melvelia.beijing.ui.fragment.intro.FourthFragment;
import com.melvelia.beijing.ui.fragment.intro.SecondFragment;
import com.melvelia.beijing.ui.fragment.intro.ThirdFragment;
import com.melvelia.beijing.util.AppUtils2;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public class IntroActivity
        extends com.github.paolorotolo.appintro.a_2
        implements TraceFieldInterface {
    @Override
    public void a(Bundle savedInstanceState) {
            // Four fragments, named by class, are passed in this fixed order; reordering these
            // calls reorders them.
            b(android.support.v4.a.k.a(this,
                    FirstFragment.class.getName()));
            b(android.support.v4.a.k.a(this,
                    SecondFragment.class.getName()));
            b(android.support.v4.a.k.a(this,
                    ThirdFragment.class.getName()));
            b(android.support.v4.a.k.a(this,
                    FourthFragment.class.getName()));
        a(Color.RED, Color.GRAY);
        j();
        b(true);
        c(30);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests a collection after teardown; the runtime is free to ignore the request.
        Runtime.getRuntime().gc();
    }

    @Override
    public void k() {
        // The caller must supply an Intent under "preIntent"; it is started before this activity
        // finishes.
        startActivity((Intent) getIntent().getParcelableExtra("preIntent"));
        AppUtils2.sendStats("first_launch", null, null, "apps");
        // The stat and the Splash event are sent before finish(), while the activity is still
        // alive.
        org.greenrobot.eventbus.c.a().d(new Splash());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts after super.onCreate and is keyed by the runtime class name, so
        // subclasses report under their own name.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle hook below reports to the monitoring agent before calling through to the
        // superclass.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
