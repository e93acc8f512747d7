/*
 * Fills InsuranceGuestContainerFragment's vertical pager field from the inflated view by id, and
 * fails if it is missing or not a VerticalViewPager. unbind sets the field back to null after the
 * base unbind.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import android.view.View;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment_ViewBinding;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class InsuranceGuestContainerFragment_ViewBinding<T extends InsuranceGuestContainerFragment> extends BaseFragment_ViewBinding<T> {
  public InsuranceGuestContainerFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.verticalViewPager = Utils.findRequiredViewAsType(source, R.id.vertical_pager, "field 'verticalViewPager'", VerticalViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.verticalViewPager = null;
  }
}
