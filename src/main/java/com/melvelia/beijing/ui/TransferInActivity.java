/*
 * Runs the transfer-in screen. onCreate takes a request id and fires two API calls whose answers
 * may come in either order: the maintenance list, and the security check that picks the first
 * fragment for showFirst. Once the amount form calls initViews, the card list is requested over
 * the bridge under the same id. Choosing a card sets bankIndex and pops back to the form, which
 * calls initViews again. bankCardResponse, bankIndex and maintenance are shared with the
 * callbacks.
 */
package com.melvelia.beijing.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.melvelia.beijing.R;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.model.BankCard;
import com.melvelia.beijing.db.model.Maintenance;
import com.melvelia.beijing.event.ActionBinder;
import com.melvelia.beijing.event.ApiRequest;
import com.melvelia.beijing.event.RemovePendingAction;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.jsbridge.PayloadBuilder;
import com.melvelia.beijing.ui.fragment.BaseFragment;
import com.melvelia.beijing.ui.fragment.main.customer.ChooseCardFragment;
import com.melvelia.beijing.ui.fragment.main.customer.EmptyTransferInFragment;
import com.melvelia.beijing.ui.fragment.main.customer.TransferInFragment;
import com.melvelia.beijing.ui.widget.ProgressLayout;
import com.melvelia.beijing.util.AppUtils2;

import java.util.Map;

/**
 * Transfer money from a bound bank card into bao. The user's security state comes first
 * (PreCheckCallback); the amount form (TransferInFragment) shows the chosen card; the card list
 * comes through the bridge page (BankCardsHandler), the payment maintenance windows from the
 * API (MaintenanceCallback), and confirm checks the bank's per-order limit (ChargeLimitCallback)
 * before TransferInConfirmActivity.
 */
public class TransferInActivity extends BaseActivity {
    /** Bridge action of the user's bank card list. */
    static final String ACTION_BANK_CARDS = "getUserBankCards";

    ProgressLayout progressLayout;
    /** The amount form; its views are the ones the card list fills. */
    public TransferInFragment views;
    /**
     * Null until the card list has arrived; initViews treats null as the first load.
     */
    BankCard bankCardResponse;
    /** Position of the chosen card in bankCardResponse, -1 while none is chosen. */
    public int bankIndex = -1;
    /**
     * Both fragments are created once and reused each time the card list or the no-card screen is
     * shown.
     */
    BaseFragment bankSelectFragment = new ChooseCardFragment();
    BaseFragment noCardFragment = new EmptyTransferInFragment();
    /**
     * Maintenance entries keyed by bank name; null until the maintenance list arrives.
     */
    Map<String, Maintenance.DataEntity.ListEntity> maintenance;
    String payChannel;
    public long limitAmount;
    /**
     * This screen's bridge request id, shared by the binder, the request and the
     * RemovePendingAction posted on destroy.
     */
    int requestId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_transfer_in;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.transfer_in_title);
        requestId = ++UserState.lastRequestId;
        views = new TransferInFragment();
        // The two calls run in parallel; neither waits for the other.
        ApiClient.getInstance(this).getPaymentMaintenanceList(new MaintenanceCallback(this));
        ApiClient.getInstance(this).getUserInfoWithKey(new PreCheckCallback(this));
    }

    /** Puts the first fragment in place (PreCheckCallback); the amount form loads the cards. */
    void showFirst(BaseFragment fragment) {
        // The progress layout stays up for the amount form, whose card list is still to load; any
        // other first fragment hides it now.
        if (fragment != views) {
            progressLayout.hide();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        // Uses the same requestId as the binder and the request in initViews, so it names this
        // screen's card-list action.
        postEvent(new RemovePendingAction(this, requestId));
        super.onDestroy();
    }

    /** Called by the amount form once its views exist: wires them and loads the cards. */
    public void initViews() {
        // Back from the no-card screen or the card list without a card chosen leaves the screen,
        // else the card list would put that screen up again.
        if (bankCardResponse != null && bankIndex == -1) {
            finish();
            return;
        }
        // Confirm starts disabled each time the form's views are wired; the click handlers are set
        // again because the views are new.
        views.confirmButton.setEnabled(false);
        views.confirmButton.setOnClickListener(v -> confirm());
        views.selectBankCardButton.setOnClickListener(v -> chooseCard());
        // The handler is bound before the request is posted, both under requestId, so the answer
        // finds it.
        postEvent(new ActionBinder(this, new BankCardsHandler(this, this, ACTION_BANK_CARDS, requestId)));
        postEvent(new ApiRequest(this, ACTION_BANK_CARDS, requestId, PayloadBuilder.build(requestId, null)));
    }

    /** Shows the card list; picking a card goes back to the amount form with it. */
    void chooseCard() {
        // selectCard later pops the back stack to return from this list to the amount form.
        AppUtils2.replaceFragment(fragmentManager(), R.id.content_frame, bankSelectFragment, true);
    }

    /** The card chosen in the card list. */
    public void selectCard(int index) {
        // bankIndex is set before the pop, so initViews on the returning form sees a chosen card
        // and does not finish.
        bankIndex = index;
        getSupportFragmentManager().popBackStack();
    }

    public BankCard getBankCards() {
        return bankCardResponse;
    }

    /** Asks the bank's charge settings for the typed amount; ChargeLimitCallback goes on. */
    void confirm() {
        hideKeyboard();
        // The text is read as yuan, e.g. "100.5" gives 100.5; bankIndex must point at a card by
        // now.
        double amount = Double.parseDouble(views.amountFloatingLabelEditText.getInputWidgetText().toString());
        ApiClient.getInstance(this).getChargeSettings(bankCardResponse.data.list.get(bankIndex).bankName, amount,
                new ChargeLimitCallback(this));
    }

    AppCompatActivity fragmentManager() {
        return this;
    }

    /** The card marked to use: the only card bound, else none (the user picks one). */
    int findDefaultCardIndex(BankCard bankCard) {
        // A list of 1 card gives 0; a list of 0 or 3 cards gives -1.
        return bankCard.data.list.size() == 1 ? 0 : -1;
    }

    /** The card's status as BankCard.formatCardLabel reads it. */
    short cardNumberOf(BankCard.DataBean.ListBean listBean) {
        return (short) listBean.verified;
    }

    /** The maintenance list arrived: shows the notice for the card already shown, if any. */
    void updateMaintenanceView() {
        // Skips the notice while there is no card list or no chosen card; bankIndex -1 fails the
        // range test.
        if (bankCardResponse != null && bankIndex >= 0 && bankIndex < bankCardResponse.data.list.size()) {
            showBankMaintenance(bankCardResponse.data.list.get(bankIndex).bankName);
        }
    }

    /** Tells of a maintenance window that covers the bank now. */
    void showBankMaintenance(String bankName) {
        Maintenance.DataEntity.ListEntity entry = maintenance.get(bankName);
        // A finishing activity cannot show a dialog, so the notice is dropped; a bank with no
        // entry gets no notice.
        if (entry == null || isFinishing()) {
            return;
        }
        // Maintenance.decode builds the notice text from the entry and the bank name; the only
        // button is handled by TransferInDialogListener.
        new AlertDialog.Builder(this, R.style.AlertDialog)
                .setMessage(Maintenance.decode(this, entry, bankName))
                .setPositiveButton(R.string.yes_i_do, TransferInDialogListener.getInstance())
                .show();
    }

    // The buttons of the no-card screen and of the screens before the form (android:onClick): the
    // page where the user does that step.

    public void bindCard(View view) {
        openPage(UrlConfig.bankBindUrl);
    }

    public void verifyIdentity(View view) {
        openPage(UrlConfig.identityUrl);
    }

    public void setPayPassword(View view) {
        openPage(UrlConfig.paymentPasswordUrl);
    }

    public void cardList(View view) {
        openPage(UrlConfig.bankCardListUrl);
    }

    /**
     * Cancels the dialog it is given; nothing else on the screen changes.
     */
    static void cancelDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
