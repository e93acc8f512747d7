/*
 * Wires the registration screen's views onto the activity: phone and code inputs, two text views,
 * a root view and a login button whose clicks go to the activity's login method. The button view
 * is kept in this binding so that unbind can detach the click listener after nulling each field it
 * set.
 */
package com.melvelia.beijing.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditText;
import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditTextButton;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Retained only so unbind can remove the listener installed on it.
   */
  private View loginButtonView;

  public RegisterActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", FloatingLabelEditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.password, "field 'code'", FloatingLabelEditTextButton.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginButton' and method 'login'");
    target.loginButton = Utils.castView(view, R.id.login_btn, "field 'loginButton'", Button.class);
    loginButtonView = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so a fast double
    // tap reaches login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to login's parameter type; the names and indices only
        // feed its error message on a mismatch.
        target.login(Utils.castParam(p0, "doClick", 0, "login", 0));
      }
    });
    target.listen = Utils.findRequiredViewAsType(source, R.id.voice, "field 'listen'", TextView.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.phone = null;
    target.code = null;
    target.tv = null;
    target.loginButton = null;
    target.listen = null;
    target.root = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
