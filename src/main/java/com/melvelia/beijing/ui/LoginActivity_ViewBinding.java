/*
 * Binds the login screen's input fields, register button, divider layout and root view, and wires
 * the login button so a click calls the activity's login method. The clicked view is also kept in
 * loginView so unbind can detach the listener, since the target's fields are nulled first.
 */
package com.melvelia.beijing.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditText;
import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditTextImageButton;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Holds the login button view only so unbind can remove its listener; it is null after unbind.
   */
  private View loginView;

  public LoginActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.passwordFloatingLabelEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordFloatingLabelEditText'", FloatingLabelEditTextImageButton.class);
    target.registerButton = Utils.findRequiredViewAsType(source, R.id.register, "field 'registerButton'", Button.class);
    target.phoneFloatingLabelEditText = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneFloatingLabelEditText'", FloatingLabelEditText.class);
    target.orLayout = Utils.findRequiredViewAsType(source, R.id.or, "field 'orLayout'", LinearLayout.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    View view;
    // The button is looked up once as a plain view and then cast, so one reference serves the
    // field, the listener and loginView.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginButton' and method 'login'");
    target.loginButton = Utils.castView(view, R.id.login_btn, "field 'loginButton'", Button.class);
    loginView = view;
    // The debouncing listener ignores clicks that arrive right after a handled one, so rapid taps
    // lead to a single login call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to the type of login's first parameter, and throws if
        // it does not fit.
        target.login(Utils.castParam(p0, "doClick", 0, "login", 0));
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;

    super.unbind();

    target.passwordFloatingLabelEditText = null;
    target.registerButton = null;
    target.phoneFloatingLabelEditText = null;
    target.orLayout = null;
    target.root = null;
    target.loginButton = null;

    // loginView is nulled right after this, so unbind may run only once per binding.
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
