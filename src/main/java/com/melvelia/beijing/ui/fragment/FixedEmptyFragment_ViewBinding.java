/*
 * Adds the button and vertical pager to the toolbar binding. Both are required, so a layout
 * missing either makes the constructor throw. unbind checks the target itself, clears its two
 * fields, then lets the parent clear the toolbar and target.
 */
package com.melvelia.beijing.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class FixedEmptyFragment_ViewBinding<T extends FixedEmptyFragment> extends BaseFragment_ViewBinding<T> {
  public FixedEmptyFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", Button.class);
    target.verticalViewPager = Utils.findRequiredViewAsType(source, R.id.vertical_pager, "field 'verticalViewPager'", VerticalViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mButton = null;
    target.verticalViewPager = null;

    super.unbind();
  }
}
