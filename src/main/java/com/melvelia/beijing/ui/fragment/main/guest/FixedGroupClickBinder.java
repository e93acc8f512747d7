/*
 * Routes view clicks to the static FixedGuestFragment4.onGroupClick, together with the ViewGroup
 * captured at creation, wrapped in click-trace enter and exit calls.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class FixedGroupClickBinder implements View.OnClickListener {
  private final ViewGroup group;

  private FixedGroupClickBinder(ViewGroup group) {
    this.group = group;
  }

  public static View.OnClickListener create(ViewGroup group) {
    return new FixedGroupClickBinder(group);
  }

  @Override public void onClick(View view) {
    // The enter and exit calls bracket the handler so the traced click spans the work it triggers.
    NBSEventTraceEngine.onClickEventEnter(view, this);
    FixedGuestFragment4.onGroupClick(group, view);
    NBSEventTraceEngine.onClickEventExit();
  }
}
