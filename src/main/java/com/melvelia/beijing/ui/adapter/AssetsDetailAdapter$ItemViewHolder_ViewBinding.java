/*
 * Binding for the base asset-detail item holder and the parent of the Ext binding. All four
 * lookups use findOptionalViewAsType, so a layout without one of these ids leaves that field null
 * instead of throwing. Code that reads these fields must therefore allow null.
 */
package com.melvelia.beijing.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.widget.NumberTextView;

public class AssetsDetailAdapter$ItemViewHolder_ViewBinding<T extends AssetsDetailAdapter.ItemViewHolder> implements Unbinder {
  /**
   * Protected so the Ext subclass can read target before this class's unbind clears it.
   */
  protected T target;

  public AssetsDetailAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.leftTextView = Utils.findOptionalViewAsType(source, R.id.left, "field 'leftTextView'", TextView.class);
    target.centerTextView = Utils.findOptionalViewAsType(source, R.id.center, "field 'centerTextView'", NumberTextView.class);
    target.rightTextView = Utils.findOptionalViewAsType(source, R.id.right, "field 'rightTextView'", TextView.class);
    target.bottomLinearLayout = Utils.findOptionalViewAsType(source, R.id.bottom_layout, "field 'bottomLinearLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The guard turns a repeated unbind into an error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftTextView = null;
    target.centerTextView = null;
    target.rightTextView = null;
    target.bottomLinearLayout = null;
  }
}
