package com.melvelia.beijing.ui;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.melvelia.beijing.api.callback.ApiCallback;
import com.melvelia.beijing.db.model.PreCheckData;
import com.melvelia.beijing.ui.fragment.main.customer.EmptyActiveCardFragment;
import com.melvelia.beijing.ui.fragment.main.customer.IdCardFragment;
import com.melvelia.beijing.ui.fragment.main.customer.SetPayPasswordFragment;

/**
 * The user's security state decides what the transfer-in screen shows first: the identity check,
 * the payment password or the card activation still to do, else the amount form.
 */
class PreCheckCallback extends ApiCallback<PreCheckData>
{
	final TransferInActivity this$0;

	PreCheckCallback(final TransferInActivity this$0) {
		this.this$0 = this$0;
	}

	@Override
	public void onSuccess(final PreCheckData preCheckData) {
		if (isActivityFinishing((Activity)this.this$0.context)) {
			return;
		}
		final PreCheckData.DataEntity.Security_levelEntity level = preCheckData.data.security_level;
		if (!level.idcard_auth) {
			this.this$0.showFirst(new IdCardFragment());
		}
		else if (!level.payment_pass) {
			this.this$0.showFirst(new SetPayPasswordFragment());
		}
		else if (preCheckData.data.bankcard.count > 0 && !level.bankcard) {
			this.this$0.showFirst(new EmptyActiveCardFragment());
		}
		else {
			this.this$0.showFirst(this.this$0.views);
		}
	}

	@Override
	protected void onFailure(final int status, final PreCheckData preCheckData) {
		onVolleyError(null);
	}

	@Override
	public void onVolleyError(final VolleyError volleyError) {
		// The card list request that the form makes reports the same trouble.
		if (!isActivityFinishing((Activity)this.this$0.context)) {
			this.this$0.showFirst(this.this$0.views);
		}
	}
}
