package com.melvelia.beijing.ui;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;

public class CustomErrorActivity_ViewBinding<T extends CustomErrorActivity> extends BaseActivity_ViewBinding<T> {
    public CustomErrorActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.restartButton = Utils.findRequiredViewAsType(source, R.id.restart_button, "field 'restartButton'", Button.class);
    }

    @Override
    public void unbind() {
        // Read before super.unbind(), which sets this.target to null.
        T target = this.target;

        super.unbind();

        target.restartButton = null;
    }
}
