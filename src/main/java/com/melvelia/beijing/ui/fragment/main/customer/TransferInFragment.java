/*
 * Runs a transfer-in form: it fetches the user's quota through the "getUserBaoQuota" request and
 * checks each edit of the amount field against it, enabling the confirm button only for acceptable
 * amounts. onCreate takes a request id and registers a handler for that id before onCreateView
 * posts the request. Replies set quota, and parse or request errors post the same request again.
 * onDestroy removes the pending action under the same id, so every event this fragment posts or
 * binds shares one requestId.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.event.ActionBinder;
import com.melvelia.beijing.event.ApiRequest;
import com.melvelia.beijing.event.RemovePendingAction;
import com.melvelia.beijing.ext.DecimalInputFilter;
import com.melvelia.beijing.jsbridge.ErrorHandler;
import com.melvelia.beijing.jsbridge.PayloadBuilder;
import com.melvelia.beijing.ui.TransferInActivity;
import com.melvelia.beijing.ui.fragment.BaseFragment;
import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditText;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferInFragment extends BaseFragment {

    @BindView(R.id.select_bank_card)
    public Button selectBankCardButton;

    @BindView(R.id.confirm)
    public Button confirmButton;

    @BindView(R.id.amount)
    public FloatingLabelEditText amountFloatingLabelEditText;

    @BindView(R.id.icon)
    public ImageView iconImageView;

    @BindView(R.id.alertTitle)
    public TextView alertTextView;

    /**
     * -1 means no quota has arrived yet, and the amount check then skips the upper limit. The
     * value is compared with the amount times 100, so a quota of 10000 allows up to 100.00.
     */
    public long quota = -1L;

    /**
     * Set once in onCreate and reused by the handler, every request and the removal in onDestroy.
     */
    public int requestId;

    public TransferInActivity getTransferActivity() {
        return (TransferInActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same requestId that the ActionBinder in onCreate was registered with.
        postEvent(new RemovePendingAction(getActivity(), requestId));
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        FragmentActivity context = getActivity();

        // Pre-increment, so this instance takes a value one above the last id handed out from the
        // shared counter.
        requestId = ++UserState.lastRequestId;
        postEvent(new ActionBinder(
                context,
                new ErrorHandler(this, "getUserBaoQuota", requestId) {
                    @Override
                    protected void onMessage(String json) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
                            // A successful reply is read as an object holding a "data" object with
                            // a numeric "quota"; if either key is missing or the wrong type,
                            // JSONException is thrown.
                            JSONObject basicData = jsonObject.getJSONObject("data");
                            // Stored from the callback only; text already in the field is not
                            // re-checked until it is next edited.
                            TransferInFragment.this.quota = basicData.getLong("quota");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On a malformed reply the request is posted again with the same id,
                            // so the handler registered in onCreate receives the new answer.
                            TransferInFragment.this.postEvent(new ApiRequest(TransferInFragment.this.getActivity(), "getUserBaoQuota",
                                    TransferInFragment.this.requestId, PayloadBuilder.build(TransferInFragment.this.requestId, null)));
                        }
                    }

                    @Override
                    protected void handleError(int status, Throwable e) {
                        // The base handling runs first, then the same request is posted again
                        // under the same id.
                        super.handleError(status, e);
                        TransferInFragment.this.postEvent(new ApiRequest(TransferInFragment.this.getActivity(), "getUserBaoQuota",
                                TransferInFragment.this.requestId, PayloadBuilder.build(TransferInFragment.this.requestId, null)));
                    }
                }));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_transfer_in, container, false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View rootView = super.onCreateView(inflater, container, savedState);

        // Posted after onCreate has bound the handler for requestId, so the reply has somewhere to
        // go; each time the view is recreated, a fresh request is sent.
        postEvent(new ApiRequest(getActivity(), "getUserBaoQuota", requestId, PayloadBuilder.build(requestId, null)));
        getTransferActivity().initViews();
        EditText editText = amountFloatingLabelEditText.getInputWidget();
        editText.setFilters(new InputFilter[]{new DecimalInputFilter(2)});

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    long quotaNumber = quota != -1 ? quota : -1;
                    // Empty text, a lone "." or any other unparsable input throws
                    // NumberFormatException, which the catch below handles.
                    double amountNumber = Double.parseDouble(s.toString());
                    // For example 0.50 shows the minimum-amount message and disables confirm.
                    if (amountNumber < 1.0) {
                        alertTextView.setText(R.string.down_thing);
                        confirmButton.setEnabled(false);
                    } else if (quotaNumber != -1 && Math.round(amountNumber * 100) > quotaNumber) {
                        if (quotaNumber / 100 == quota / 100) {
                            alertTextView.setText(R.string.more_money);
                            confirmButton.setEnabled(false);
                        } else {
                            alertTextView.setText(getString(R.string.up_thing, String.valueOf(getTransferActivity().limitAmount / 100 / 10000)));
                            confirmButton.setEnabled(false);
                        }
                    } else {
                        // Only amounts of at least 1 that are within the quota, or any amount of
                        // at least 1 while quota is unknown, reach here.
                        alertTextView.setText("");
                        confirmButton.setEnabled(true);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // The alert text is left as it was; only the button is disabled.
                    confirmButton.setEnabled(false);
                }
            }
        });

        return rootView;
    }

}
