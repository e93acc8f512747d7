/*
 * Fills FixedGuestFragment4's image, button-area and button fields from the inflated layout by id,
 * and fails if any of them is absent or of the wrong type. unbind nulls all three after the base
 * binding's own unbind.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment_ViewBinding;

public class FixedGuestFragment4_ViewBinding<T extends FixedGuestFragment4> extends BaseFragment_ViewBinding<T> {
  public FixedGuestFragment4_ViewBinding(T target, View source) {
    super(target, source);

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.buttonView = Utils.findRequiredView(source, R.id.button, "field 'buttonView'");
    // FixedGuestFragment4 sets its back-to-first-page click listener on this view, which has the
    // id R.id.xxx.
    target.button = Utils.findRequiredViewAsType(source, R.id.xxx, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.imageView = null;
    target.buttonView = null;
    target.button = null;
  }
}
