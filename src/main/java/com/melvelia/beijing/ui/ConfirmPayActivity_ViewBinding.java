package com.melvelia.beijing.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jungly.gridpasswordview.GridPasswordView;
import com.melvelia.beijing.R;

/**
 * The title, content and password grid are required. Binding throws if any id is missing.
 */
public class ConfirmPayActivity_ViewBinding<T extends ConfirmPayActivity> extends BaseActivity_ViewBinding<T> {

    public ConfirmPayActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.gridPasswordView = Utils.findRequiredViewAsType(source, R.id.gpv_transformation, "field 'gridPasswordView'", GridPasswordView.class);
    }

    @Override
    public void unbind() {
        // Read before super.unbind(), which sets this.target to null.
        T target = this.target;

        super.unbind();

        target.title = null;
        target.content = null;
        target.gridPasswordView = null;
    }
}
