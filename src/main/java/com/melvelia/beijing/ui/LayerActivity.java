/*
 * Handles one tapped push message shown as a layer. onCreate reads the message, fills the two text
 * views and fires getUserInfo; the success listener calls onPreCheckResponse and the shared error
 * listener calls onLayerError. Both paths end in finishLater, which posts LayerFinishRunnable on
 * the main-looper handler. onDestroy clears that handler, so no runnable outlives the activity.
 * nextIntent alone decides the destination: it checks the bank card, then the payment password,
 * then the message's own url.
 */
package com.melvelia.beijing.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.melvelia.beijing.R;
import com.melvelia.beijing.app.ActivityTracker;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.db.model.PreCheckData;
import com.melvelia.beijing.db.model.PushMessage;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.jsbridge.ErrorHandler;
import com.melvelia.beijing.util.Logger;

/**
 * Landing of a tapped push message: a translucent layer that shows the message while it asks the
 * server for the account's security state (user_get_info.php {security_level, bankcard}), then
 * sends the user on and closes itself:
 * <ul>
 * <li>no bank card → the bank-card binding page ({@link UrlConfig#bankBindUrl});</li>
 * <li>a card but no payment password → the payment-password page
 * ({@link UrlConfig#paymentPasswordUrl});</li>
 * <li>otherwise → the message's page, or the home screen when it has none.</li>
 * </ul>
 * An expired session (128) goes where every expired request goes (ErrorHandler: the lock screen
 * or the guest home); another status shows its error; a network error shows a toast. In all cases
 * the layer finishes.
 */
public class LayerActivity extends AppCompatActivity {
    /** The message, as a PushMessage (Serializable) or as its JSON payload string. */
    public static final String EXTRA_MESSAGE = "push_message";
    /** The layer stays a moment after starting the next screen so the switch does not flash. */
    static final long FINISH_DELAY_MS = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    PushMessage message;

    /**
     * Puts the message in as a Serializable extra, which is the form readMessage tries first.
     */
    public static Intent intentFor(Context context, PushMessage message) {
        return new Intent(context, LayerActivity.class).putExtra(EXTRA_MESSAGE, message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layer);
        message = readMessage(getIntent());
        // When readMessage yields null, the layer closes at once and sends no request.
        if (message == null) {
            finish();
            return;
        }
        TextView title = (TextView) findViewById(R.id.layer_title);
        title.setText(TextUtils.isEmpty(message.title) ? getString(R.string.layer_default_title) : message.title);
        TextView content = (TextView) findViewById(R.id.layer_content);
        content.setText(message.content);

        ApiClient.getInstance(getApplicationContext()).getUserInfo(
                LayerResponseListener.create(this, message), LayerErrorListener.getInstance());
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * A String extra is Serializable too, so getSerializableExtra returns it and the instanceof
     * test fails. The same extra is then read as JSON text. A null Intent yields null.
     */
    static PushMessage readMessage(Intent intent) {
        if (intent == null) {
            return null;
        }
        Object extra = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (extra instanceof PushMessage) {
            return (PushMessage) extra;
        }
        return PushMessage.fromJson(intent.getStringExtra(EXTRA_MESSAGE));
    }

    /**
     * Every response path calls this, so the layer closes FINISH_DELAY_MS (300 ms) after the next
     * screen, error or toast was started.
     */
    void finishLater() {
        handler.postDelayed(LayerFinishRunnable.create(this), FINISH_DELAY_MS);
    }

    /** Where a user in this security state goes for this message. */
    static Intent nextIntent(Context context, PushMessage message, PreCheckData.DataEntity data) {
        // Order matters: a user with no card (count 0) goes to binding even when payment_pass is
        // also false. With null data both checks are skipped, so only the message url or home
        // remains.
        if (data != null && data.bankcard != null && data.bankcard.count == 0) {
            return page(context, UrlConfig.bankBindUrl);
        }
        if (data != null && data.security_level != null && !data.security_level.payment_pass) {
            return page(context, UrlConfig.paymentPasswordUrl);
        }
        if (message != null && !TextUtils.isEmpty(message.url)) {
            return page(context, UrlConfig.normalizeUrl(message.url));
        }
        return new Intent(context, MainActivity.class);
    }

    private static Intent page(Context context, String url) {
        return new Intent(context, WebViewActivity.class).putExtra("pageUrl", url);
    }

    // LayerResponseListener
    static void onPreCheckResponse(LayerActivity activity, PushMessage message, PreCheckData response) {
        // A response that arrives after the layer began finishing does nothing, so no second
        // screen or toast starts.
        if (activity.isFinishing()) {
            return;
        }
        // A null response maps to -1, which falls to the toast branch as getErrorMessage(-1,
        // null).
        int status = response == null ? -1 : response.getStatus();
        if (status == 0) {
            activity.startActivity(nextIntent(activity, message, response.data));
        } else if (status == 128) {
            // The empty subclass exists only to call dispatchError for the expired-session status.
            new ErrorHandler((Activity) activity, "getUserInfo", 0) {
            }.dispatchError(status, null);
        } else {
            Toast.makeText(activity, ApiClient.getInstance(activity.getApplicationContext())
                    .getErrorMessage(status, null), Toast.LENGTH_LONG).show();
        }
        activity.finishLater();
    }

    // LayerErrorListener: the listener is shared, so the layer in front is the one closed.
    static void onLayerError(VolleyError error) {
        // The toast uses the application context because no activity is passed in. If the front
        // activity is some other screen, nothing is closed here.
        Logger.log("layer pre-check failed: " + error);
        MelveliaApplication app = MelveliaApplication.getInstance();
        Toast.makeText(app, R.string.network_fail, Toast.LENGTH_SHORT).show();
        Activity front = ActivityTracker.getInstance().getActivity();
        if (front instanceof LayerActivity && !front.isFinishing()) {
            ((LayerActivity) front).finishLater();
        }
    }
}
