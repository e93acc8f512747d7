package com.melvelia.beijing.ui.fragment.main.customer;

import android.view.View;

import com.melvelia.beijing.db.model.UpdateAssets;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The owner is NewBaoFragment$1, not the fragment. The assets captured at creation are what a
 * click passes on.
 */
@NBSInstrumented
final class NewBaoUpdateClickListener
  implements View.OnClickListener {

  private final NewBaoFragment$1 owner;
  private final UpdateAssets assets;

  private NewBaoUpdateClickListener(NewBaoFragment$1 owner, UpdateAssets assets) {
    this.owner = owner;
    this.assets = assets;
  }

  public static View.OnClickListener create(NewBaoFragment$1 owner, UpdateAssets assets) {
    return new NewBaoUpdateClickListener(owner, assets);
  }

  @Override
  public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    NewBaoFragment$1.access$3000(owner, assets, view);
    NBSEventTraceEngine.onClickEventExit();
  }
}
