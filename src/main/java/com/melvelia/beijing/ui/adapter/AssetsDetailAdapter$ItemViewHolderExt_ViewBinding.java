/*
 * Extends the plain item-holder binding. super first binds the optional left, center, right and
 * bottom views, and then this constructor binds nine required views: the upper area, the root as
 * back, the extra container, and three title/content pairs.
 */
package com.melvelia.beijing.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.widget.NumberTextView;

public class AssetsDetailAdapter$ItemViewHolderExt_ViewBinding<T extends AssetsDetailAdapter.ItemViewHolderExt> extends AssetsDetailAdapter$ItemViewHolder_ViewBinding<T> {
  public AssetsDetailAdapter$ItemViewHolderExt_ViewBinding(T target, View source) {
    super(target, source);

    target.upper = Utils.findRequiredView(source, R.id.upper, "field 'upper'");
    // The field back is filled from R.id.root; the layout has no separate id named back.
    target.back = Utils.findRequiredView(source, R.id.root, "field 'back'");
    target.extra = Utils.findRequiredView(source, R.id.extra, "field 'extra'");
    target.extra1Title = Utils.findRequiredViewAsType(source, R.id.extra_1_title, "field 'extra1Title'", TextView.class);
    target.extra1Content = Utils.findRequiredViewAsType(source, R.id.extra_1_content, "field 'extra1Content'", NumberTextView.class);
    target.extra2Title = Utils.findRequiredViewAsType(source, R.id.extra_2_title, "field 'extra2Title'", TextView.class);
    target.extra2Content = Utils.findRequiredViewAsType(source, R.id.extra_2_content, "field 'extra2Content'", NumberTextView.class);
    target.extra3Title = Utils.findRequiredViewAsType(source, R.id.extra_3_title, "field 'extra3Title'", TextView.class);
    target.extra3Content = Utils.findRequiredViewAsType(source, R.id.extra_3_content, "field 'extra3Content'", NumberTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is read before super.unbind() because the parent sets this.target to null. The parent
    // also throws when the binding is already cleared, so a repeat call fails before any field
    // here is touched.
    super.unbind();

    target.upper = null;
    target.back = null;
    target.extra = null;
    target.extra1Title = null;
    target.extra1Content = null;
    target.extra2Title = null;
    target.extra2Content = null;
    target.extra3Title = null;
    target.extra3Content = null;
  }
}
