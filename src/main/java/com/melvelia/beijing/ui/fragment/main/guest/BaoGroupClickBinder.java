/*
 * Routes a click inside a group to the static BaoGuestFragment4.onGroupClick, passing both the
 * group captured at creation and the clicked view, wrapped in click-trace enter and exit calls.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class BaoGroupClickBinder implements View.OnClickListener {
  private final ViewGroup group;

  private BaoGroupClickBinder(ViewGroup group) {
    this.group = group;
  }

  /**
   * This is the only way to build the listener, as the constructor is private; each call captures
   * one group in a new instance.
   */
  public static View.OnClickListener create(ViewGroup group) {
    return new BaoGroupClickBinder(group);
  }

  /**
   * The handler runs between the enter and exit trace calls. It gets the captured group and the
   * clicked view, but no fragment instance.
   */
  @Override public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    BaoGuestFragment4.onGroupClick(group, view);
    NBSEventTraceEngine.onClickEventExit();
  }
}
