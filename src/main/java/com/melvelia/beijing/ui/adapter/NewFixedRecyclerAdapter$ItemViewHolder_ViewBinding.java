/*
 * Binds nine required views of a fixed-product list row: title, label and tip TextViews, plus
 * three title/content pairs indexed 0 to 2. Each content view is typed for its slot, so the layout
 * must use a matching class in every position.
 */
package com.melvelia.beijing.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.widget.NumberTextView;
import com.melvelia.beijing.ui.widget.NumberTextView2;

public class NewFixedRecyclerAdapter$ItemViewHolder_ViewBinding<T extends NewFixedRecyclerAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public NewFixedRecyclerAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.labelTextView = Utils.findRequiredViewAsType(source, R.id.label, "field 'labelTextView'", TextView.class);
    target.tipTextView = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tipTextView'", TextView.class);
    target.content0TextView = Utils.findRequiredViewAsType(source, R.id.content0, "field 'content0TextView'", NumberTextView.class);
    target.title0TextView = Utils.findRequiredViewAsType(source, R.id.title0, "field 'title0TextView'", TextView.class);
    // Only slot 1 expects NumberTextView2, while slots 0 and 2 expect NumberTextView. The view at
    // content1 must be a NumberTextView2 or a subclass of it, or this line throws.
    target.content1TextView = Utils.findRequiredViewAsType(source, R.id.content1, "field 'content1TextView'", NumberTextView2.class);
    target.title1TextView = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1TextView'", TextView.class);
    target.content2TextView = Utils.findRequiredViewAsType(source, R.id.content2, "field 'content2TextView'", NumberTextView.class);
    target.title2TextView = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2TextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fields are cleared only after target is detached, so any repeated unbind call hits this
    // guard and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.labelTextView = null;
    target.tipTextView = null;
    target.content0TextView = null;
    target.title0TextView = null;
    target.content1TextView = null;
    target.title1TextView = null;
    target.content2TextView = null;
    target.title2TextView = null;
  }
}
