/*
 * Forwards a click to the fragment's chart handler, together with the asset data captured when the
 * listener was created. The call is bracketed by NBS trace engine enter and exit calls.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import android.view.View;

import com.melvelia.beijing.db.model.UpdateAssets;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class NewMainClickListener
  implements View.OnClickListener {
  private final NewMainFragment fragment;
  /**
   * This is fixed at creation, so clicks see newer asset data only if a new listener is attached.
   */
  private final UpdateAssets assets;

  private NewMainClickListener(NewMainFragment fragment, UpdateAssets assets) {
    this.fragment = fragment;
    this.assets = assets;
  }

  public static View.OnClickListener create(NewMainFragment fragment, UpdateAssets assets) {
    return new NewMainClickListener(fragment, assets);
  }

  @Override
  public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    fragment.onChartClick(assets, view);
    NBSEventTraceEngine.onClickEventExit();
  }
}
