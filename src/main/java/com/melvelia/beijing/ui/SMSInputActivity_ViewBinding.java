/*
 * Finds the title and content text views and the password input in the source view and stores them
 * on the activity. Each lookup fails at bind time if its id is missing or the view has another
 * type.
 */
package com.melvelia.beijing.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditTextButton;

public class SMSInputActivity_ViewBinding<T extends SMSInputActivity> extends BaseActivity_ViewBinding<T> {
  public SMSInputActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", FloatingLabelEditTextButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    // Cleared after the base unbind so the activity no longer holds these views.
    target.title = null;
    target.content = null;
    target.password = null;
  }
}
