/*
 * Binds ChooseCardFragment's RecyclerView from the list id, which must exist, and clears the field
 * on unbind.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment_ViewBinding;

public class ChooseCardFragment_ViewBinding<T extends ChooseCardFragment> extends BaseFragment_ViewBinding<T> {
  public ChooseCardFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind(), so the field below is cleared whatever the base does to
    // this.target.
    T target = this.target;
    super.unbind();

    target.recyclerView = null;
  }
}
