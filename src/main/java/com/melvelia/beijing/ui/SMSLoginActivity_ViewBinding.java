/*
 * Binds the SMS login screen: an or layout, phone and code inputs, a root view, a voice text view,
 * a register button and a login button whose debounced clicks reach the activity's login method.
 * Only the login button gets a listener here, and the register button is bound as a plain field.
 * unbind nulls each field after the base unbind, then detaches the saved button's listener.
 */
package com.melvelia.beijing.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditText;
import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditTextButton;

public class SMSLoginActivity_ViewBinding<T extends SMSLoginActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can reach the same view and clear its listener.
   */
  private View loginButtonView;

  public SMSLoginActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.orLayout = Utils.findRequiredViewAsType(source, R.id.or, "field 'orLayout'", LinearLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", FloatingLabelEditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.password, "field 'code'", FloatingLabelEditTextButton.class);
    View view;
    // Fetched as a plain View so one instance can be cast for the field, saved and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginButton' and method 'login'");
    target.loginButton = Utils.castView(view, R.id.login_btn, "field 'loginButton'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(Utils.castParam(p0, "doClick", 0, "login", 0));
      }
    });
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.listen = Utils.findRequiredViewAsType(source, R.id.voice, "field 'listen'", TextView.class);
    target.registerButton = Utils.findRequiredViewAsType(source, R.id.register, "field 'registerButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.orLayout = null;
    target.phone = null;
    target.code = null;
    target.loginButton = null;
    target.root = null;
    target.listen = null;
    target.registerButton = null;

    // Removing the listener drops the anonymous class's hold on target, which the button would
    // otherwise keep reachable.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
