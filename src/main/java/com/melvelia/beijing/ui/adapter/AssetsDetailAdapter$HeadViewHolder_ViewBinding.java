/*
 * ButterKnife binding for the asset-detail head holder: the constructor looks up three required
 * views in source, two NumberTextViews and the income ViewGroup, and stores them in the holder's
 * fields, and unbind nulls them again. A missing id or a view of the wrong class makes the
 * constructor throw.
 */
package com.melvelia.beijing.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.widget.NumberTextView;

public class AssetsDetailAdapter$HeadViewHolder_ViewBinding<T extends AssetsDetailAdapter.HeadViewHolder> implements Unbinder {
  protected T target;

  public AssetsDetailAdapter$HeadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.earningTotal = Utils.findRequiredViewAsType(source, R.id.earning_total, "field 'earningTotal'", NumberTextView.class);
    target.incomeViewGroup = Utils.findRequiredViewAsType(source, R.id.income, "field 'incomeViewGroup'", ViewGroup.class);
    target.earningYesterday = Utils.findRequiredViewAsType(source, R.id.earning_yesterday, "field 'earningYesterday'", NumberTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.earningTotal = null;
    target.incomeViewGroup = null;
    target.earningYesterday = null;
  }
}
