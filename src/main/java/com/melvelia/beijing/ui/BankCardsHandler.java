/*
 * Handles the bank-card list reply for TransferInActivity and writes its results straight into
 * that activity's fields. The parsed reply and the chosen bankIndex are stored there. The screen
 * then shows either a fragment or the chosen card: its label, bank icon, any maintenance notice,
 * and the keyboard on the amount field. A fragment is shown when there are no cards, or when no
 * card was chosen and none is the default. Every path ends by hiding the progress layout.
 */
package com.melvelia.beijing.ui;

import android.app.Activity;
import android.content.res.AssetManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.melvelia.beijing.R;
import com.melvelia.beijing.jsbridge.ErrorHandler;
import com.melvelia.beijing.db.model.BankCard;
import com.melvelia.beijing.util.AppUtils2;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Handles the bank card list reply and decides which card, or which fallback fragment, the
 * transfer-in screen shows.
 */
@NBSInstrumented
class BankCardsHandler extends ErrorHandler
{
	/**
	 * The screen whose fields and views this handler reads and writes.
	 */
	final TransferInActivity transferInActivity;

	BankCardsHandler(final TransferInActivity transferInActivity, final Activity activity, final String s, final int n) {
		// The activity, string and number go to ErrorHandler unchanged; this class only overrides
		// onMessage.
		super(activity, s, n);
		this.transferInActivity = transferInActivity;
	}

	@Override
	protected void onMessage(final String s) {
		// The parsed response stays on the activity because the later confirm step reads the
		// chosen card from it.
		this.transferInActivity.bankCardResponse = new Gson().fromJson(s, BankCard.class);
		// The reply must hold data and data.list for this size check to run.
		if (this.transferInActivity.bankCardResponse.data.list.size() > 0) {
			// A bankIndex of -1 means no card has been chosen yet. If no default card exists
			// either, the card selection fragment is shown instead.
			if (this.transferInActivity.bankIndex == -1) {
				// findDefaultCardIndex gives the position of the default card, or -1 when there is
				// none.
				this.transferInActivity.bankIndex = this.transferInActivity.findDefaultCardIndex(this.transferInActivity.bankCardResponse);
				if (this.transferInActivity.bankIndex == -1) {
					AppUtils2.replaceFragment(this.transferInActivity.fragmentManager(), R.id.content_frame, this.transferInActivity.bankSelectFragment, false);
					this.transferInActivity.progressLayout.hide();
					return;
				}
			}
			// From here on, bankIndex must be a valid position in the list.
			final BankCard.DataBean.ListBean listBean = this.transferInActivity.bankCardResponse.data.list.get(this.transferInActivity.bankIndex);
			// The label is built from the card, its number as cardNumberOf returns it, and the
			// list's limitInfo.
			this.transferInActivity.views.selectBankCardButton.setText(BankCard.formatCardLabel(this.transferInActivity.context, this.transferInActivity.cardNumberOf(listBean), listBean, this.transferInActivity.bankCardResponse.data.limitInfo));
			try {
				final ImageView iconView = this.transferInActivity.views.iconImageView;
				final StringBuilder sb = new StringBuilder();
				final AssetManager assets = this.transferInActivity.getAssets();
				// The icon is read from assets as "bs/" + bank name + ".png", for example bankName
				// "Foo" gives "bs/Foo.png". A missing file falls back to the launcher icon.
				final StringBuilder pathBuilder = new StringBuilder().append("bs/");
				final List<BankCard.DataBean.ListBean> list = this.transferInActivity.bankCardResponse.data.list;
				final int index = this.transferInActivity.bankIndex;
				// The try-with-resources closes the asset stream even when decoding fails.
				try (final InputStream stream = assets.open(pathBuilder.append(sb.append(list.get(index).bankName).append(".png").toString()).toString())) {
					iconView.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeStream(stream));
				}
			}
			catch (IOException ex) {
				// Only an IOException, such as a missing asset, falls back to the launcher icon.
				// Other exceptions from decoding propagate out of onMessage.
				ex.printStackTrace();
				this.transferInActivity.views.iconImageView.setImageResource(R.mipmap.ic_launcher);
			}
			// A maintenance notice is shown only if maintenance data has already arrived.
			if (this.transferInActivity.maintenance != null) {
				this.transferInActivity.showBankMaintenance(this.transferInActivity.bankCardResponse.data.list.get(this.transferInActivity.bankIndex).bankName);
			}
			// Once the card is shown, the keyboard opens on the amount field.
			this.transferInActivity.progressLayout.hide();
			((InputMethodManager)this.transferInActivity.progressLayout.getContext().getSystemService("input_method")).showSoftInput(this.transferInActivity.views.amountFloatingLabelEditText.getInputWidget(), 0);
		}
		else {
			// An empty card list shows the no-card fragment instead.
			AppUtils2.replaceFragment(this.transferInActivity.fragmentManager(), R.id.content_frame, this.transferInActivity.noCardFragment, false);
			// The progress layout is hidden on both fragment paths as well as after a card is
			// shown.
			this.transferInActivity.progressLayout.hide();
		}
	}
}
