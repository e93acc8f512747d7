/*
 * Looks up the switch with id sw in the source view, on top of the base binding, and stores it in
 * mSwitch; unbind drops that reference after the base unbind.
 */
package com.melvelia.beijing.ui;

import android.view.View;

import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.melvelia.beijing.R;

public class MessageSettingActivity_ViewBinding<T extends MessageSettingActivity> extends BaseActivity_ViewBinding<T> {
  public MessageSettingActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.sw, "field 'mSwitch'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.mSwitch = null;
  }
}
