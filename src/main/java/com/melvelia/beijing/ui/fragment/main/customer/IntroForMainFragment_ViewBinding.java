/*
 * Binds IntroForMainFragment's title, description, button and card root, all required, and clears
 * them on unbind.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment_ViewBinding;

public class IntroForMainFragment_ViewBinding<T extends IntroForMainFragment> extends BaseFragment_ViewBinding<T> {
  public IntroForMainFragment_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup fails if its id is missing or the view is of another type, so the layout must
    // provide all four.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text1, "field 'titleTextView'", TextView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.text2, "field 'descTextView'", TextView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", Button.class);
    target.rootLinearLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind(), so the fields below are cleared whatever the base does to
    // this.target.
    T target = this.target;
    super.unbind();

    target.titleTextView = null;
    target.descTextView = null;
    target.mButton = null;
    target.rootLinearLayout = null;
  }
}
