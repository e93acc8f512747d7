/*
 * Binds BaoGuestFragment4's image view from R.id.image. The back-to-top button is looked up by the
 * fragment itself, so only the image is bound here and cleared on unbind.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment_ViewBinding;

public class BaoGuestFragment4_ViewBinding<T extends BaoGuestFragment4> extends BaseFragment_ViewBinding<T> {
  public BaoGuestFragment4_ViewBinding(T target, View source) {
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
