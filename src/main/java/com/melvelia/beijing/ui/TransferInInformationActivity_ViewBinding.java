/*
 * Binds the information screen's title text view into the activity and clears it in unbind(), each
 * step following the base class's own binding or unbinding.
 */
package com.melvelia.beijing.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melvelia.beijing.R;

public class TransferInInformationActivity_ViewBinding<T extends TransferInInformationActivity> extends BaseActivity_ViewBinding<T>
{
	public TransferInInformationActivity_ViewBinding(final T target, final View view) {
		super(target, view);
		// Fails with an exception naming field 'title' when the layout has no TextView under this
		// id.
		target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
	}
	
	@Override
	public void unbind() {
		final TransferInInformationActivity target = (TransferInInformationActivity)this.target;
		super.unbind();
		target.title = null;
	}
}
