/*
 * Binds the single required status TextView of the auto-redeem holder and clears it on unbind; the
 * constructor throws if view_auto_redeem_status is missing or is not a TextView.
 */
package com.melvelia.beijing.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvelia.beijing.R;

public class NewFixedRecyclerAdapter$AutoRedeemViewHolder_ViewBinding<T extends NewFixedRecyclerAdapter.AutoRedeemViewHolder> implements Unbinder {
  protected T target;

  public NewFixedRecyclerAdapter$AutoRedeemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.autoRedeemStatus = Utils.findRequiredViewAsType(source, R.id.view_auto_redeem_status, "field 'autoRedeemStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is detached before the field is nulled, so any later unbind call hits this guard and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoRedeemStatus = null;
  }
}
