/*
 * Walks the transfer-in flow into Bao against the test backend: the card screen, the amount form
 * and its limit checks, the confirm screen, the SMS code and payment password screens it starts
 * for results, and the steps shown instead of the form when identity, password or card are
 * missing. The helpers chain in that order: user seeds the account, transferIn opens the screen
 * and waits for its cards, confirm types an amount and opens the confirm screen, and pay answers
 * the two child screens through answer. Robolectric does not run started screens, so child screens
 * are built from the intents the parent started and their results are fed back through
 * onActivityResult.
 */
package com.melvelia.beijing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.webkit.CookieManager;

import backend.Backend;

import com.jungly.gridpasswordview.GridPasswordView;
import com.melvelia.beijing.R;
import com.melvelia.beijing.TestBackend;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.ui.fragment.main.customer.ChooseCardFragment;
import com.melvelia.beijing.ui.fragment.main.customer.EmptyActiveCardFragment;
import com.melvelia.beijing.ui.fragment.main.customer.EmptyTransferInFragment;
import com.melvelia.beijing.ui.fragment.main.customer.IdCardFragment;
import com.melvelia.beijing.ui.fragment.main.customer.SetPayPasswordFragment;
import com.melvelia.beijing.ui.fragment.main.customer.TransferInFragment;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TransferInTest {
    private final Backend backend = TestBackend.get();

    @After
    public void tearDown() throws Exception {
        TestBackend.reset();
    }

    /** A logged-in, identified user holding a verified card of the bank, payment password 123456. */
    private void user(String phone, String bank) {
        backend.createAccount(phone, "hash");
        if (bank != null) {
            // The card number ends in the phone's last four digits: for 13700000901, substring(7)
            // is 0901, which the card button later shows as its tail.
            backend.addBankCard(phone, bank, "62220200000" + phone.substring(7), phone);
        }
        backend.setPayPassword(phone, "123456");
        // Account fields are written while holding the backend's lock, since the app's requests
        // reach the same objects while the test runs.
        synchronized (backend) {
            backend.account(phone).idcardAuth = true;
        }
        // Session cookies go into the WebView cookie store, so the app's requests run as this
        // user.
        for (String cookie : backend.openSession(phone).split("; ")) {
            CookieManager.getInstance().setCookie(UrlConfig.webBase, cookie);
        }
    }

    /** The transfer-in screen once its card is shown. */
    private static TransferInActivity transferIn(Intent intent) {
        TransferInActivity activity = Robolectric.buildActivity(TransferInActivity.class, intent).setup().get();
        // getBankCards stays null until the card list has come back from the backend.
        TestBackend.await(() -> activity.getBankCards() != null);
        return activity;
    }

    /** Types the amount and confirms; returns the confirm screen it opens. */
    private static TransferInConfirmActivity confirm(TransferInActivity activity, String amount) {
        activity.views.amountFloatingLabelEditText.getInputWidget().setText(amount);
        activity.views.confirmButton.performClick();
        // A one-element array lets the lambda keep the intent it found while polling.
        Intent[] next = new Intent[1];
        TestBackend.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(TransferInConfirmActivity.class, next[0]).setup().get();
    }

    /** Runs the screen the parent started for a result, fills it in, and hands its result back. */
    private static void answer(TransferInConfirmActivity parent, Class<? extends Activity> type, java.util.function.Consumer<Activity> fill) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Polls until the parent has started a screen for a result and that screen is of the
        // expected type; an intent for another screen is consumed and skipped.
        TestBackend.await(() -> (started[0] = shadowOf(parent).getNextStartedActivityForResult()) != null
                && started[0].intent.getComponent().getClassName().equals(type.getName()));
        Activity child = Robolectric.buildActivity(type, started[0].intent).setup().get();
        fill.accept(child);
        // The filled-in child must have finished itself, because its result is read only at this
        // point.
        assertTrue(child.isFinishing());
        // Delivers the child's result code and intent with the parent's request code, as the
        // system would when the child closes.
        parent.onActivityResult(started[0].requestCode, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Confirms, enters the SMS code the backend sent and the payment password. */
    private void pay(TransferInConfirmActivity confirm, String phone, String password) {
        confirm.confirm.performClick();
        // The SMS code comes from the backend, which records the last code it sent to the phone.
        answer(confirm, SMSInputActivity.class, sms -> {
            ((SMSInputActivity) sms).password.getInputWidget().setText(backend.lastCode(phone));
            ((SMSInputActivity) sms).password.getButton().performClick();
        });
        // Typing the password into the grid is expected to make ConfirmPayActivity finish, which
        // answer then checks.
        answer(confirm, ConfirmPayActivity.class, pay -> ((GridPasswordView) pay.findViewById(R.id.gpv_transformation)).setText(password));
    }

    @Test
    public void aTransferInFromTheBaoTabMovesTheAmountIntoBao() {
        user("13700000901", "ICBC");
        // guest false opens the logged-in home, whose Bao tab offers the transfer-in button.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("guest", false)).setup().get();
        home.findViewById(R.id.tab_bao).performClick();
        TestBackend.await(() -> home.findViewById(R.id.transfer_in) != null);
        home.findViewById(R.id.transfer_in).performClick();
        TransferInActivity activity = transferIn(shadowOf(home).getNextStartedActivity());
        // The card button text begins with the bank name and the card's last four digits.
        assertTrue(activity.views.selectBankCardButton.getText().toString().startsWith("工商银行  尾号0901"));

        // 19.99 is no exact binary fraction: both steps send it rounded to the fen.
        TransferInConfirmActivity confirm = confirm(activity, "19.99");
        pay(confirm, "13700000901", "123456");

        // 19.99 yuan arrives as 1999 fen in the Bao balance.
        TestBackend.await(() -> backend.account("13700000901").baoBalance == 1999);
        // After payment the confirm screen finishes and opens the information screen.
        TestBackend.await(() -> confirm.isFinishing());
        Intent done = shadowOf(confirm).getNextStartedActivity();
        assertEquals(TransferInInformationActivity.class.getName(), done.getComponent().getClassName());
    }

    @Test
    public void amountsAboveTheQuotaOrThePerOrderLimitAreRefused() {
        // This bank entry carries the per-order limit that the refusal dialog below names as 100.0
        // yuan.
        backend.addBank("ABC", "农业银行", "yeepay", 100, 10000, 50000);
        user("13700000902", "ABC");
        synchronized (backend) {
            // A quota of 29886 fen, i.e. 298.86 yuan.
            backend.account("13700000902").baoLimit = 29886;
        }
        TransferInActivity activity = transferIn(new Intent());
        TransferInFragment form = activity.views;
        // Waits until the form has loaded that quota from the backend.
        TestBackend.await(() -> form.quota == 29886);

        form.amountFloatingLabelEditText.getInputWidget().setText("298.50");
        // 298.50 is below 298.86, so there is no alert and confirm stays enabled.
        assertEquals("", form.alertTextView.getText().toString());
        assertTrue(form.confirmButton.isEnabled());

        form.amountFloatingLabelEditText.getInputWidget().setText("300");
        // 300 exceeds 298.86, so the form shows the over-quota alert and disables confirm.
        assertEquals("超过可转入额度", form.alertTextView.getText().toString());
        assertFalse(form.confirmButton.isEnabled());

        form.amountFloatingLabelEditText.getInputWidget().setText("150");
        // 150 passes the quota check but exceeds the 100.0 per-order limit; the refusal comes as a
        // dialog after the click, and no money moves.
        form.confirmButton.performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(TestBackend.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "超过单笔限额100.0元"));
        assertEquals(0, backend.account("13700000902").baoBalance);
    }

    @Test
    public void aWrongPaymentPasswordFailsWithTheServersMessage() {
        user("13700000903", "ICBC");
        TransferInConfirmActivity confirm = confirm(transferIn(new Intent()), "20");
        pay(confirm, "13700000903", "654321");

        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the server's message text unchanged.
        assertEquals("支付密码错误，还可尝试2次", ShadowToast.getTextOfLatestToast());
        // The balance stays 0, because the failed payment moved nothing.
        assertEquals(0, backend.account("13700000903").baoBalance);
    }

    @Test
    public void aCardUnderMaintenanceShowsTheNoticeWithItsTimes() {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        DateTimeFormatter sent = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("yyyy年MM月dd日 HH:mm:ss");
        // A window from one hour ago to two hours ahead covers the present, for the bank CCB over
        // the lianlian channel; the app fills in the template's placeholders.
        backend.addMaintenance("c", List.of("CCB"), List.of("lianlian"), now.minusHours(1).format(sent),
                now.plusHours(2).format(sent), "{{bankName}}经{{payChannel}}的转入暂停：{{beginTime}}至{{endTime}}");
        user("13700000904", "CCB");
        ApiClient client = ApiClient.getInstance(RuntimeEnvironment.getApplication());
        // Waits until the client holds its error catalog, so the screen opens with the catalog
        // already loaded.
        TestBackend.await(() -> client.getErrorCatalog() != null);
        transferIn(new Intent());

        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The notice shows the bank and channel names in place of their codes, and the times in
        // the yyyy年MM月dd日 HH:mm:ss form.
        assertTrue(TestBackend.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "建设银行经连连支付的转入暂停："
                + now.minusHours(1).format(shown) + "至" + now.plusHours(2).format(shown)));
    }

    @Test
    public void aUserWithTwoCardsPicksOneFromTheList() {
        user("13700000906", "ICBC");
        backend.addBankCard("13700000906", "CMB", "6225880000005678", "13700000906");
        TransferInActivity activity = transferIn(new Intent());
        // With two cards the screen shows the card list instead of the form.
        TestBackend.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ChooseCardFragment);
        RecyclerView list = activity.findViewById(R.id.list);
        // Two cards give three list rows; clicking the row at position 1 picks the second card.
        TestBackend.await(() -> list.getChildCount() == 3);
        list.getChildAt(1).performClick();

        // After the pick the form replaces the list; its card button may not exist yet, hence the
        // null check.
        TestBackend.await(() -> activity.views.selectBankCardButton != null
                && activity.views.selectBankCardButton.getText().toString().startsWith("招商银行  尾号5678"));
        assertEquals(1, activity.bankIndex);
    }

    /** Opens the screen, waits for the step it shows and presses that step's button. */
    private static Intent pressStep(Class<? extends Fragment> step) {
        // Built with no intent, so the step shown depends only on the backend state of the
        // logged-in user.
        TransferInActivity activity = Robolectric.buildActivity(TransferInActivity.class).setup().get();
        // Waits both for the expected step fragment and for its button to be in the view tree.
        TestBackend.await(() -> step.isInstance(first(activity)) && activity.findViewById(R.id.button) != null);
        activity.findViewById(R.id.button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachStepBeforeTheFormOpensItsPage() {
        String phone = "13700000909";
        user(phone, "ICBC");
        backend.addBankCard(phone, "CMB", "6225880000000909", phone);
        TransferInActivity list = transferIn(new Intent());
        TestBackend.await(() -> first(list) instanceof ChooseCardFragment && list.findViewById(R.id.add) != null);
        list.findViewById(R.id.add).performClick();
        // The add control opens BindBankCardActivity, whose button leads to the bank binding page.
        BindBankCardActivity bind = Robolectric.buildActivity(BindBankCardActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        bind.findViewById(R.id.button).performClick();
        assertEquals(UrlConfig.bankBindUrl, shadowOf(bind).getNextStartedActivity().getStringExtra("pageUrl"));

        synchronized (backend) {
            // Setting verified to 2 on every card leads the screen to the no-active-card step.
            backend.account(phone).cards.forEach(card -> card.verified = 2);
        }
        // Each later step is reached by removing one more prerequisite: no active card, then no
        // card, then no payment password, then no identity check.
        assertEquals(UrlConfig.bankCardListUrl, pressStep(EmptyActiveCardFragment.class).getStringExtra("pageUrl"));
        synchronized (backend) {
            backend.account(phone).cards.clear();
        }
        assertEquals(UrlConfig.bankBindUrl, pressStep(EmptyTransferInFragment.class).getStringExtra("pageUrl"));
        backend.setPayPassword(phone, null);
        assertEquals(UrlConfig.paymentPasswordUrl, pressStep(SetPayPasswordFragment.class).getStringExtra("pageUrl"));
        synchronized (backend) {
            backend.account(phone).idcardAuth = false;
        }
        assertEquals(UrlConfig.identityUrl, pressStep(IdCardFragment.class).getStringExtra("pageUrl"));
    }

    /** The fragment the screen shows first, once it is there. */
    private static Fragment first(TransferInActivity activity) {
        // The first fragment is added asynchronously, so the helper polls until it is there.
        TestBackend.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) != null);
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void aUserWithoutACardSeesTheEmptyFragment() {
        user("13700000905", null);
        TransferInActivity activity = transferIn(new Intent());
        // The empty step appears once the card list comes back with no cards.
        TestBackend.await(() -> first(activity) instanceof EmptyTransferInFragment);
        assertTrue(TestBackend.shows(activity.findViewById(R.id.content_frame), "您还没有绑定银行卡"));
        // Back leaves the screen rather than loading the cards again.
        activity.onBackPressed();
        TestBackend.await(activity::isFinishing);
    }

    @Test
    public void theIdentityCheckAndThePaymentPasswordComeFirst() throws Exception {
        user("13700000907", "ICBC");
        synchronized (backend) {
            backend.account("13700000907").idcardAuth = false;
        }
        // Missing identity wins even though a card and a password are set.
        assertTrue(first(Robolectric.buildActivity(TransferInActivity.class).setup().get()) instanceof IdCardFragment);
        // The backend is reset between the two cases, so the second account is the only one.
        TestBackend.reset();

        user("13700000908", "ICBC");
        backend.setPayPassword("13700000908", null);
        // With identity checked and a card bound but no payment password, the password step is
        // shown first.
        assertTrue(first(Robolectric.buildActivity(TransferInActivity.class).setup().get()) instanceof SetPayPasswordFragment);
    }
}
