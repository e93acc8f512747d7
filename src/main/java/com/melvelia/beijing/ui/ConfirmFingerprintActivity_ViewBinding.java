package com.melvelia.beijing.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.widget.FingerprintView;

/**
 * All three views are required. Binding throws if any id is missing.
 */
public class ConfirmFingerprintActivity_ViewBinding<T extends ConfirmFingerprintActivity> extends BaseActivity_ViewBinding<T> {
    public ConfirmFingerprintActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.melveliaTextView = Utils.findRequiredViewAsType(source, R.id.melvelia_icon, "field 'melveliaTextView'", TextView.class);
        target.fingerprintView = Utils.findRequiredViewAsType(source, R.id.fingerprint_icon, "field 'fingerprintView'", FingerprintView.class);
        target.tipTextView = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tipTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Read before super.unbind(), which sets this.target to null.
        T target = this.target;

        super.unbind();

        target.melveliaTextView = null;
        target.fingerprintView = null;
        target.tipTextView = null;
    }
}
