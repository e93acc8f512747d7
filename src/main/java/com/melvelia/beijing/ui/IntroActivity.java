/*
 * Shows a four-slide introduction built on AppIntro. When the user presses done, it starts the
 * intent passed in the launching intent, records a first-launch stat and posts a sticky Splash
 * event before closing. The lifecycle callbacks also report to a tracing agent, each alongside the
 * matching superclass call.
 */
package com.melvelia.beijing.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;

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

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class IntroActivity
        extends AppIntro
        implements TraceFieldInterface {
    @Override
    public void init(Bundle savedInstanceState) {
            // Slides appear in the order they are added, and each fragment is created by class
            // name with no arguments.
            addSlide(Fragment.instantiate(this,
                    FirstFragment.class.getName()));
            addSlide(Fragment.instantiate(this,
                    SecondFragment.class.getName()));
            addSlide(Fragment.instantiate(this,
                    ThirdFragment.class.getName()));
            addSlide(Fragment.instantiate(this,
                    FourthFragment.class.getName()));
        // Selected indicator dots are red and the others are gray.
        setIndicatorColor(Color.RED, Color.GRAY);
        // Written as j(), a no-arg AppIntro setter; which one is not certain (the animation
        // setters and setProgressIndicator() all fit), the fade animation is taken.
        setFadeAnimation();
        // Vibration on a page change needs android.permission.VIBRATE in the manifest.
        setVibrate(true);
        // 30 is passed to AppIntro as the vibration intensity for page changes.
        setVibrateIntensity(30);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onDonePressed() {
        // The preIntent extra must hold the intent to continue with; if it is absent, the cast
        // yields null and startActivity fails. It is started before finish, so the user lands
        // there instead of going back.
        startActivity((Intent) getIntent().getParcelableExtra("preIntent"));
        AppUtils2.sendStats("first_launch", null, null, "apps");
        // Posting it sticky keeps the Splash event for subscribers that register after this
        // activity has finished.
        EventBus.getDefault().postSticky(new Splash());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts only after the superclass has created the activity.
        NBSTraceEngine.startTracing(this.getClass().getName());
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Unlike onCreate, the post-create and post-resume events are reported before the
        // superclass call.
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
        // Start and stop are reported to the agent's app-state monitor before the superclass
        // handles them.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
