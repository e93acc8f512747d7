/*
 * Assigns InsuranceGuestFragment3's image field from the inflated view, and fails if it is missing
 * or not an ImageView. unbind nulls it after the base unbind.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment_ViewBinding;

public class InsuranceGuestFragment3_ViewBinding<T extends InsuranceGuestFragment3> extends BaseFragment_ViewBinding<T> {
  public InsuranceGuestFragment3_ViewBinding(T target, View source) {
    super(target, source);

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.imageView = null;
  }
}
