/*
 * Binds the activity's recyclerView field to the view with id root, and sets it back to null in
 * unbind after the base binding is released.
 */
package com.melvelia.beijing.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;

public class HideMenuActivity_ViewBinding<T extends HideMenuActivity> extends BaseActivity_ViewBinding<T> {
  public HideMenuActivity_ViewBinding(T target, View source) {
    super(target, source);

    // The view with id root must be a RecyclerView, or the constructor throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.root, "field 'recyclerView'", RecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;

    super.unbind();

    target.recyclerView = null;
  }
}
