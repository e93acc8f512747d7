/*
 * Assigns FixedGuestFragment3's image and button fields from the inflated view by id. unbind sets
 * both fields back to null once the base binding's own unbind has run.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment_ViewBinding;

public class FixedGuestFragment3_ViewBinding<T extends FixedGuestFragment3> extends BaseFragment_ViewBinding<T> {
  public FixedGuestFragment3_ViewBinding(T target, View source) {
    super(target, source);

    // The quoted field description names the field in the error raised when the id is absent or of
    // the wrong type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.buttonView = Utils.findRequiredView(source, R.id.button, "field 'buttonView'");
  }

  @Override
  public void unbind() {
    // Held in a local before super.unbind() so both fields can still be cleared after the base
    // unbind.
    T target = this.target;

    super.unbind();

    target.imageView = null;
    target.buttonView = null;
  }
}
