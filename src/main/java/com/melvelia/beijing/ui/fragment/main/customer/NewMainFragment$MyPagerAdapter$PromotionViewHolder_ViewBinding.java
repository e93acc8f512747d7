/*
 * Binds the five views of one promotion item holder and releases them again. Unlike the fragment
 * bindings it has no base class, so it stores the target itself and clears it on unbind, which
 * makes a second unbind throw.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvelia.beijing.R;

public class NewMainFragment$MyPagerAdapter$PromotionViewHolder_ViewBinding<T extends NewMainFragment.MyPagerAdapter.PromotionViewHolder> implements Unbinder {
  protected T target;

  public NewMainFragment$MyPagerAdapter$PromotionViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView does no cast, so blockView stays a plain View, while the other four lookups
    // check for TextView.
    target.blockView = Utils.findRequiredView(source, R.id.block, "field 'blockView'");
    target.highlightView = Utils.findRequiredViewAsType(source, R.id.highlight, "field 'highlightView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'descView'", TextView.class);
    target.highlightDescView = Utils.findRequiredViewAsType(source, R.id.highlightDesc, "field 'highlightDescView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once; the exception stops the same binding being
    // released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.blockView = null;
    target.highlightView = null;
    target.titleView = null;
    target.descView = null;
    target.highlightDescView = null;

    this.target = null;
  }
}
