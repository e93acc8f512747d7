/*
 * Routes a click on the fixed area to the fragment's onFixedAreaClick handler, wrapped in
 * click-trace enter and exit calls; each listener holds the one fragment passed to create.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class FixedAreaClickBinder implements View.OnClickListener {
  private final MainGuestFragment0 fragment;

  private FixedAreaClickBinder(MainGuestFragment0 fragment) {
    this.fragment = fragment;
  }

  /**
   * The constructor is private, so every listener comes from here, as a new instance per call that
   * is bound to the given fragment.
   */
  public static View.OnClickListener create(MainGuestFragment0 fragment) {
    return new FixedAreaClickBinder(fragment);
  }

  /**
   * Forwards the clicked view to onFixedAreaClick between the trace enter and exit calls. This
   * listener keeps the fragment reachable while set.
   */
  @Override public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    fragment.onFixedAreaClick(view);
    NBSEventTraceEngine.onClickEventExit();
  }
}
