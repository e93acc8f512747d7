/*
 * Checks a top-up amount against the per-order limit in the charge-settings reply. It then either
 * opens TransferInConfirmActivity or shows an over-limit dialog. It reads the amount field, the
 * parsed bank-card reply and bankIndex from TransferInActivity, and writes payChannel back to it.
 */
package com.melvelia.beijing.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.melvelia.beijing.R;
import com.melvelia.beijing.api.callback.ApiCallback;
import com.melvelia.beijing.db.model.ChargeGetSetting;
import com.melvelia.beijing.db.model.internal.IApiModel;

/**
 * The API callback of the charge-settings request. onResponse casts the model, so the request must
 * answer with a ChargeGetSetting.
 */
class ChargeLimitCallback extends ApiCallback
{
	final TransferInActivity activity;
	
	ChargeLimitCallback(final TransferInActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onResponse(final IApiModel apiModel) {
		this.checkLimitAndProceed((ChargeGetSetting)apiModel);
	}
	
	protected void checkLimitAndProceed(final ChargeGetSetting chargeGetSetting) {
		// The reply is ignored if the activity is already finishing.
		if (isActivityFinishing((Activity)this.activity.context)) {
			return;
		}
		// The amount field must hold a parsable number at this point.
		final double amount = Double.parseDouble(this.activity.views.amountFloatingLabelEditText.getInputWidgetText().toString());
		this.activity.payChannel = chargeGetSetting.data.payChannel;
		// limitPerOrder is in hundredths of the entered unit, and the check is strict. With a
		// limit of 500000, an amount of 4999.99 gives 499999 and passes, while 5000 gives 500000
		// and is refused.
		if (100.0 * amount < chargeGetSetting.data.limitPerOrder) {
			final Intent intent = new Intent(this.activity.context, TransferInConfirmActivity.class);
			final Bundle extras = new Bundle();
			// bankIndex must point at the card chosen earlier; that card's bound mobile and id go
			// to the confirm screen.
			extras.putString("mobile", this.activity.bankCardResponse.data.list.get(this.activity.bankIndex).bindMobile);
			extras.putInt("cardId", this.activity.bankCardResponse.data.list.get(this.activity.bankIndex).id);
			extras.putDouble("amount", amount);
			// payChannel comes from this same reply and was stored on the activity before the
			// limit check.
			extras.putString("pay_channel", this.activity.payChannel);
			intent.putExtras(extras);
			this.activity.startActivity(intent);
		}
		else {
			// The limit is shown divided by 100, so a limit of 500000 displays as 5000.0.
			final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context, R.style.AlertDialog).setNegativeButton(R.string.yes_i_do, TransferInAltDialogListener.getInstance()).setMessage(this.activity.getResources().getString(R.string.over_limit, String.valueOf(chargeGetSetting.data.limitPerOrder / 100.0f)));
			try {
				// A failure while showing the limit dialog is printed instead of thrown.
				builder.show();
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	static void cancelDialog(final DialogInterface dialogInterface, final int which) {
		// Cancels the dialog whose button was clicked; the signature matches a dialog click
		// listener taking the dialog and the button.
		dialogInterface.cancel();
	}
}
