/*
 * Click handler that passes the clicked view to the fragment's MainActivity.invest, with
 * NBSEventTraceEngine enter and exit calls around it.
 */
package com.melvelia.beijing.ui.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class FixedEmptyClickListener implements View.OnClickListener {

   private final FixedEmptyFragment fragment;

   private FixedEmptyClickListener(FixedEmptyFragment fragment) {
      this.fragment = fragment;
   }

   public static View.OnClickListener create(FixedEmptyFragment fragment) {
      return new FixedEmptyClickListener(fragment);
   }

   @Override
   public void onClick(View view) {
      NBSEventTraceEngine.onClickEventEnter(view, this);
      // Resolves the activity at click time, so the fragment must still be attached to a
      // MainActivity.
      fragment.getMainActivity().invest(view);
      NBSEventTraceEngine.onClickEventExit();
   }
}
