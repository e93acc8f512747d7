/*
 * Routes a click on the area view to the fragment's onBaoAreaClick handler, wrapped in click-trace
 * enter and exit calls; each listener holds the one fragment it was created with.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class BaoAreaClickBinder implements View.OnClickListener {
  private final MainGuestFragment0 fragment;

  private BaoAreaClickBinder(MainGuestFragment0 fragment) {
    this.fragment = fragment;
  }

  /**
   * The constructor is private, so this factory is the only way to build the listener, and each
   * call returns a new instance bound to the given fragment.
   */
  public static View.OnClickListener create(MainGuestFragment0 fragment) {
    return new BaoAreaClickBinder(fragment);
  }

  /**
   * Forwards the clicked view to onBaoAreaClick between the trace enter and exit calls. This
   * listener keeps the fragment reachable.
   */
  @Override public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    fragment.onBaoAreaClick(view);
    NBSEventTraceEngine.onClickEventExit();
  }
}
