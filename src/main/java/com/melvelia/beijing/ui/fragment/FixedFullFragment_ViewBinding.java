/*
 * Adds FixedFullFragment's total text, list and top border views to the toolbar binding. All three
 * are required, so a layout lacking any of them makes the constructor throw after the parent has
 * already set the toolbar. unbind checks for a second call and nulls its three fields. It then
 * defers to the parent, which clears the toolbar and the target.
 */
package com.melvelia.beijing.ui.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.widget.BorderLayout;
import com.melvelia.beijing.ui.widget.NewFixedRecyclerView;
import com.melvelia.beijing.ui.widget.NumberTextView;

public class FixedFullFragment_ViewBinding<T extends FixedFullFragment> extends BaseFragment_ViewBinding<T> {
  public FixedFullFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.total, "field 'totalTextView'", NumberTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", NewFixedRecyclerView.class);
    target.mBorderLayout = Utils.findRequiredViewAsType(source, R.id.top, "field 'mBorderLayout'", BorderLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.totalTextView = null;
    target.mRecyclerView = null;
    target.mBorderLayout = null;

    super.unbind();
  }
}
