/*
 * Binds the indicator, pager and two plain views of the activity on construction. unbind clears
 * all four fields after the base binding is released.
 */
package com.melvelia.beijing.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;

import magicindicator.MagicIndicator;

public class IntroduceActivity_ViewBinding<T extends IntroduceActivity> extends BaseActivity_ViewBinding<T> {
  public IntroduceActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // These two are bound as plain View with no type check, so any view with ids p and layout
    // satisfies them.
    target.sView = Utils.findRequiredView(source, R.id.p, "field 'sView'");
    target.mLayout = Utils.findRequiredView(source, R.id.layout, "field 'mLayout'");
  }

  @Override public void unbind() {
    T target = this.target;

    super.unbind();

    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.sView = null;
    target.mLayout = null;
  }
}
