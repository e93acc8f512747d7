/*
 * Binds the logo and splash images and the skip button on construction, and sets them to null in
 * unbind after the base unbind.
 */
package com.melvelia.beijing.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;

public class LoadingActivity_ViewBinding<T extends LoadingActivity> extends BaseActivity_ViewBinding<T> {
  public LoadingActivity_ViewBinding(T target, View source) {
    super(target, source);

    // The logo and splash ids must resolve to ImageView and skip_button to Button, or the
    // constructor throws.
    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoImageView'", ImageView.class);
    target.splashImageView = Utils.findRequiredViewAsType(source, R.id.splash, "field 'splashImageView'", ImageView.class);
    target.skipButton = Utils.findRequiredViewAsType(source, R.id.skip_button, "field 'skipButton'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;

    super.unbind();

    target.logoImageView = null;
    target.splashImageView = null;
    target.skipButton = null;
  }
}
