/*
 * Binds the five views of a ChooseCardFragment list row holder and clears them on unbind; unlike
 * the fragment bindings it implements Unbinder itself and keeps the target in its own field.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvelia.beijing.R;

public class ChooseCardFragment$InnerAdapter$InnerViewHolder_ViewBinding<T extends ChooseCardFragment.InnerAdapter.InnerViewHolder> implements Unbinder {
  protected T target;

  public ChooseCardFragment$InnerAdapter$InnerViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Optional lookups leave a field null when its id is absent from the row layout, so holder
    // code must allow for each of the five being null.
    target.iconImageView = Utils.findOptionalViewAsType(source, R.id.icon, "field 'iconImageView'", ImageView.class);
    target.imageView = Utils.findOptionalViewAsType(source, R.id.select, "field 'imageView'", ImageView.class);
    target.titleTextView = Utils.findOptionalViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.descTextView = Utils.findOptionalViewAsType(source, R.id.desc, "field 'descTextView'", TextView.class);
    target.addButton = Utils.findOptionalViewAsType(source, R.id.add, "field 'addButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, since the last step of the first call
    // clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconImageView = null;
    target.imageView = null;
    target.titleTextView = null;
    target.descTextView = null;
    target.addButton = null;

    this.target = null;
  }
}
