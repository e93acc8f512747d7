/*
 * Sets MainGuestFragment4.imageView from the view with id image on construction and nulls it on
 * unbind, after the base unbind runs.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment_ViewBinding;

public class MainGuestFragment4_ViewBinding<T extends MainGuestFragment4> extends BaseFragment_ViewBinding<T> {
  public MainGuestFragment4_ViewBinding(T target, View source) {
    super(target, source);

    // Fails, naming the field, if the id is missing or not an ImageView.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.imageView = null;
  }
}
