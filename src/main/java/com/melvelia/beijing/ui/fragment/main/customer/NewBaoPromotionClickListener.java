/*
 * Carries one tap on the bao promotion row to NewBaoAssetsListener.onPromotionClick, together with
 * the owner and the update the listener was made with. Each onClick calls
 * NBSEventTraceEngine.onClickEventEnter before the forwarding call and onClickEventExit after it.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import android.view.View;

import com.melvelia.beijing.db.model.UpdateAssets;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The owner is NewBaoAssetsListener, not the fragment. The assets captured at creation are what a
 * click passes on.
 */
@NBSInstrumented
final class NewBaoPromotionClickListener
  implements View.OnClickListener {

  private final NewBaoAssetsListener owner;
  private final UpdateAssets assets;

  private NewBaoPromotionClickListener(NewBaoAssetsListener owner, UpdateAssets assets) {
    this.owner = owner;
    this.assets = assets;
  }

  /**
   * Used by onAssetsUpdated for each update that has a promotion URL; every call yields a new
   * listener bound to that update.
   */
  public static View.OnClickListener create(NewBaoAssetsListener owner, UpdateAssets assets) {
    return new NewBaoPromotionClickListener(owner, assets);
  }

  @Override
  public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    NewBaoAssetsListener.onPromotionClick(owner, assets, view);
    NBSEventTraceEngine.onClickEventExit();
  }
}
