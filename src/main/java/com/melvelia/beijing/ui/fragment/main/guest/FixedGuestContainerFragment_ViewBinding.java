/*
 * Binds FixedGuestContainerFragment's pager on top of the base binding. The constructor requires
 * R.id.vertical_pager as a VerticalViewPager, and unbind clears the field once the base unbind is
 * done.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import android.view.View;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment_ViewBinding;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class FixedGuestContainerFragment_ViewBinding<T extends FixedGuestContainerFragment> extends BaseFragment_ViewBinding<T> {
  public FixedGuestContainerFragment_ViewBinding(T target, View source) {
    super(target, source);
    target.verticalViewPager = Utils.findRequiredViewAsType(source, R.id.vertical_pager, "field 'verticalViewPager'", VerticalViewPager.class);
  }

  @Override
  public void unbind() {
    // Held in a local so the field can still be nulled after super.unbind.
    T target = this.target;
    super.unbind();
    target.verticalViewPager = null;
  }
}
