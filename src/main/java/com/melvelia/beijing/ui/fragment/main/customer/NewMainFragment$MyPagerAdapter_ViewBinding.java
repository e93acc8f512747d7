/*
 * Binds the five views used by NewMainFragment's pager adapter and releases them again. It keeps
 * its own reference to the target and clears it on unbind, so each binding can be unbound exactly
 * once.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.widget.NumberTextView;

public class NewMainFragment$MyPagerAdapter_ViewBinding<T extends NewMainFragment.MyPagerAdapter> implements Unbinder {
  protected T target;

  public NewMainFragment$MyPagerAdapter_ViewBinding(final T target, View source) {
    this.target = target;

    target.subjectTextView = Utils.findRequiredViewAsType(source, R.id.subject, "field 'subjectTextView'", TextView.class);
    // Bound as NumberTextView rather than TextView; a layout that puts a plain TextView at
    // R.id.content fails here.
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentTextView'", NumberTextView.class);
    // Looked up without a type, so block is usable only through the View API.
    target.block = Utils.findRequiredView(source, R.id.block, "field 'block'");
    target.bottomLinearLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLinearLayout'", LinearLayout.class);
    target.rightLinearLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.subjectTextView = null;
    target.contentTextView = null;
    target.block = null;
    target.bottomLinearLayout = null;
    target.rightLinearLayout = null;

    // Clearing the reference makes any later unbind hit the null check above and throw instead of
    // repeating the work.
    this.target = null;
  }
}
