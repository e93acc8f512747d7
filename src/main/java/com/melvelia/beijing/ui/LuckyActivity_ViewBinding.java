/*
 * Binds the back image and the view stub of the lucky screen on construction, and sets both to
 * null in unbind after the base unbind.
 */
package com.melvelia.beijing.ui;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;

public class LuckyActivity_ViewBinding<T extends LuckyActivity> extends BaseActivity_ViewBinding<T> {
  public LuckyActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // The stub is bound as a ViewStub, so it must still be in the layout, not yet inflated, when
    // binding runs.
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.view_stub, "field 'viewStub'", ViewStub.class);
  }

  @Override public void unbind() {
    T target = this.target;

    super.unbind();

    target.back = null;
    target.viewStub = null;
  }
}
