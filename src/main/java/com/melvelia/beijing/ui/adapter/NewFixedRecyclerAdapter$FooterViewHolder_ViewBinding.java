/*
 * Binds three required views of the fixed-list footer: two TextViews, history_count and
 * view_fixed_detail, and the view_fixed_record container. unbind clears target first and then the
 * three fields, so any call after the first throws.
 */
package com.melvelia.beijing.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvelia.beijing.R;

public class NewFixedRecyclerAdapter$FooterViewHolder_ViewBinding<T extends NewFixedRecyclerAdapter.FooterViewHolder> implements Unbinder {
  protected T target;

  /**
   * Every lookup here is required, so inflating a footer layout that lacks any of the three ids
   * fails in this constructor rather than later.
   */
  public NewFixedRecyclerAdapter$FooterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.historyCountTextView = Utils.findRequiredViewAsType(source, R.id.history_count, "field 'historyCountTextView'", TextView.class);
    target.viewFixedDetailTextView = Utils.findRequiredViewAsType(source, R.id.view_fixed_detail, "field 'viewFixedDetailTextView'", TextView.class);
    // viewFixedRecordLayout is typed as a ViewGroup, so the view at view_fixed_record must be a
    // ViewGroup or binding throws.
    target.viewFixedRecordLayout = Utils.findRequiredViewAsType(source, R.id.view_fixed_record, "field 'viewFixedRecordLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyCountTextView = null;
    target.viewFixedDetailTextView = null;
    target.viewFixedRecordLayout = null;
  }
}
