package com.melvelia.beijing.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;

/**
 * Each lookup throws if its id is missing from the layout. The toolbar views are bound first, by
 * the base class.
 */
public class AboutMeActivity_ViewBinding<T extends AboutMeActivity> extends BaseActivity_ViewBinding<T> {
    public AboutMeActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.button = Utils.findRequiredViewAsType(source, R.id.ver, "field 'button'", TextView.class);
        target.ckv = Utils.findRequiredViewAsType(source, R.id.ckv, "field 'ckv'", RelativeLayout.class);
        target.versionTextView = Utils.findRequiredViewAsType(source, R.id.version, "field 'versionTextView'", TextView.class);
        target.debugTextView = Utils.findRequiredViewAsType(source, R.id.debug, "field 'debugTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Read before super.unbind(), which sets this.target to null.
        T target = this.target;

        super.unbind();

        target.button = null;
        target.ckv = null;
        target.versionTextView = null;
        target.debugTextView = null;
    }
}
