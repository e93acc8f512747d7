/*
 * Binds FirstFragment's image view from the view tree and clears it again on unbind.
 */
package com.melvelia.beijing.ui.fragment.intro;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment_ViewBinding;

public class FirstFragment_ViewBinding<T extends FirstFragment> extends BaseFragment_ViewBinding<T> {
  public FirstFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind(), so the field below is cleared whatever the base does to
    // this.target.
    T target = this.target;
    super.unbind();

    target.imageView = null;
  }
}
