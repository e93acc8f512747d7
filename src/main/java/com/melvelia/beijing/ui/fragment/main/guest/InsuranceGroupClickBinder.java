/*
 * Routes view clicks to the static InsuranceGuestFragment3.onGroupClick, together with the
 * ViewGroup captured at creation, wrapped in click-trace enter and exit calls.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class InsuranceGroupClickBinder implements View.OnClickListener {
  private final ViewGroup group;

  private InsuranceGroupClickBinder(ViewGroup group) {
    this.group = group;
  }

  public static View.OnClickListener create(ViewGroup group) {
    return new InsuranceGroupClickBinder(group);
  }

  @Override public void onClick(View view) {
    // The enter and exit calls bracket the handler so the traced click spans the work it triggers.
    NBSEventTraceEngine.onClickEventEnter(view, this);
    InsuranceGuestFragment3.onGroupClick(group, view);
    NBSEventTraceEngine.onClickEventExit();
  }
}
