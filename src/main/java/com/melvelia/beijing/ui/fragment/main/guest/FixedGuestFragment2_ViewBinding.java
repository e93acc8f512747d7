/*
 * Binds FixedGuestFragment2's image and button views, and fails if either id is missing from the
 * layout. Unbind clears both after the base unbind, so that fragment's onDetach then finds a null
 * image and does nothing.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment_ViewBinding;

public class FixedGuestFragment2_ViewBinding<T extends FixedGuestFragment2> extends BaseFragment_ViewBinding<T> {
  public FixedGuestFragment2_ViewBinding(T target, View source) {
    super(target, source);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.buttonView = Utils.findRequiredView(source, R.id.button, "field 'buttonView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();
    target.imageView = null;
    target.buttonView = null;
  }
}
