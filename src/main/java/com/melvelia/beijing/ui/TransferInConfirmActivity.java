/*
 * Drives the two-step charge of a transfer-in. onCreate fills the read-only mobile field and
 * points both confirm and the code button at the same step-one listener. openTrade opens the
 * trade, keeps it in trade and starts SMSInputActivity. onActivityResult passes the SMS result on
 * to ConfirmPayActivity, and that screen's result to pay, which builds the step-two model from
 * trade, the code and the password. Any cancel or error re-enables confirm so step one can be
 * started again.
 */
package com.melvelia.beijing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditText;
import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditTextButton;
import com.melvelia.beijing.R;
import com.melvelia.beijing.api.callback.ApiCallback;
import com.melvelia.beijing.db.model.UserChargeDirect2;
import com.melvelia.beijing.db.model.UserChargeDirect2Result;
import com.melvelia.beijing.db.model.UserChargeDirectResp;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.util.AppUtils2;

/**
 * Confirms a transfer-in from the card's bound mobile. Confirm (or the code button) starts the
 * charge (step one, which sends an SMS code to that mobile); the code is asked for in
 * SMSInputActivity and the payment password in ConfirmPayActivity, then step two moves the money
 * into bao. Extras: "mobile", "cardId", "amount" (yuan), "pay_channel".
 */
public class TransferInConfirmActivity extends BaseActivity {
    /**
     * The request codes tell the SMS result from the payment-password result in onActivityResult.
     */
    static final int REQUEST_SMS = 301;
    static final int REQUEST_PAY = 302;

    FloatingLabelEditText phone;
    /** The SMS code (id password); its button asks for a new code. */
    FloatingLabelEditTextButton code;
    Button confirm;

    /**
     * Amount in yuan, from the "amount" extra.
     */
    double amount;
    /** The trade that step one opened, or null. */
    UserChargeDirectResp.DataEntity trade;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_transfer_in_confirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.transfer_in_confirm_title);
        Bundle extras = getIntent().getExtras();
        amount = extras.getDouble("amount");
        phone.getInputWidget().setText(extras.getString("mobile"));
        // Both fields are display-only: the mobile comes from the extra and the code from
        // SMSInputActivity's result.
        phone.getInputWidget().setEnabled(false);
        code.getInputWidget().setEnabled(false);
        // cardId is passed on as openTrade's index argument; confirm and the code button share
        // this one listener.
        View.OnClickListener send = TransferInConfirmClickListener.create(this, amount, extras.getInt("cardId"));
        confirm.setText(getString(R.string.transfer_in_confirm, AppUtils2.decimalFormat.format(amount)));
        confirm.setOnClickListener(send);
        code.getButton().setOnClickListener(send);
    }

    /** Step one: opens the trade and has the code sent. */
    static void openTrade(final TransferInConfirmActivity activity, double amount, int index, View view) {
        // Stays disabled until fail or a cancelled child screen turns it back on, so step one
        // cannot be sent twice at once.
        activity.confirm.setEnabled(false);
        ApiClient.getInstance(activity).chargeDirect(new ApiCallback<UserChargeDirectResp>() {
            @Override
            public void onSuccess(UserChargeDirectResp response) {
                // pay reads context_key and trade_id from this trade, so step two has to follow
                // this success.
                activity.trade = response.data;
                activity.code.startCountdown();
                Intent intent = new Intent(activity, SMSInputActivity.class)
                        .putExtra("content", activity.getString(R.string.sms_input_sent, activity.phone.getInputWidgetText()));
                activity.startActivityForResult(intent, REQUEST_SMS);
            }

            @Override
            protected void onFailure(int status, UserChargeDirectResp response) {
                // ApiClient turns the status into text; step one passes no response detail.
                activity.fail(ApiClient.getInstance(activity).getErrorMessage(status, null));
            }

            @Override
            public void onVolleyError(VolleyError error) {
                activity.fail(activity.getString(R.string.nine_99));
            }
        }, amount, index, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or missing data at either step only re-enables confirm; the stored trade is
        // kept until a new step one replaces it.
        if (resultCode != RESULT_OK || data == null) {
            confirm.setEnabled(true);
        } else if (requestCode == REQUEST_SMS) {
            // The code is kept in the field because pay reads it back from there.
            code.getInputWidget().setText(data.getStringExtra("pwd"));
            // The payment screen shows the confirm button's text, which carries the amount.
            startActivityForResult(new Intent(this, ConfirmPayActivity.class)
                    .putExtra("content", confirm.getText().toString()), REQUEST_PAY);
        } else if (requestCode == REQUEST_PAY) {
            pay(data.getStringExtra("pwd"));
        }
    }

    /** Step two: the code and the payment password move the amount into bao. */
    void pay(String password) {
        UserChargeDirect2 model = new UserChargeDirect2();
        // Yuan to hundredths, rounded rather than cut off: 0.29 × 100 is 28.999999999999996 as a
        // double, which a plain (int) cast would make 28, while Math.round gives 29.
        model.amount = (int) Math.round(amount * 100);
        // trade is set here, because REQUEST_PAY is started only after a successful step one.
        model.step_two.context_key = trade.context_key;
        model.step_two.trade_id = trade.trade_id;
        model.step_two.sms_verify_code = code.getInputWidgetText().toString();
        model.password_pay = password;
        ApiClient.getInstance(this).chargeDirect2(model, new ApiCallback<UserChargeDirect2Result>() {
            @Override
            public void onSuccess(UserChargeDirect2Result response) {
                // On success the result screen shows the amount and this screen closes, so back
                // does not return to it.
                startActivity(new Intent(TransferInConfirmActivity.this, TransferInInformationActivity.class)
                        .putExtra("title", getString(R.string.transfer_in_done, AppUtils2.decimalFormat.format(amount))));
                finish();
            }

            @Override
            protected void onFailure(int status, UserChargeDirect2Result response) {
                // Unlike step one, the reply's err is handed to getErrorMessage.
                fail(ApiClient.getInstance(TransferInConfirmActivity.this).getErrorMessage(status, response.err));
            }

            @Override
            public void onVolleyError(VolleyError error) {
                fail(getString(R.string.nine_99));
            }
        });
    }

    void fail(String message) {
        // No toast and no button change once the screen is finishing or destroyed.
        if (!isActivityFinishing()) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            confirm.setEnabled(true);
        }
    }

    private boolean isActivityFinishing() {
        // isDestroyed needs API level 17.
        return isFinishing() || isDestroyed();
    }
}
