/*
 * Click listener bound to one promotion entry. Each click passes that promotion and the clicked
 * view to the fragment's promotion handler. The call is bracketed by enter and exit calls to the
 * NBS trace engine, so the click is recorded as a traced event.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import android.view.View;

import com.melvelia.beijing.db.model.UpdateAssets;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class IntroPromotionClickListener
  implements View.OnClickListener
{
  private final IntroForMainFragment fragment;
  /**
   * This is fixed at creation, so a listener always reports the same promotion, whichever view it
   * is attached to.
   */
  private final UpdateAssets.DataBean.PromotionsBean promotion;

  private IntroPromotionClickListener(IntroForMainFragment fragment, UpdateAssets.DataBean.PromotionsBean promotion)
  {
    this.fragment = fragment;
    this.promotion = promotion;
  }

  public static View.OnClickListener create(IntroForMainFragment fragment, UpdateAssets.DataBean.PromotionsBean promotion)
  {
    return new IntroPromotionClickListener(fragment, promotion);
  }

  @Override
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    this.fragment.onPromotionClick(this.promotion, view);
    NBSEventTraceEngine.onClickEventExit();
  }
}
