/*
 * Waits for three independent signals: the bridge page's init (onReady sets loaded), the splash
 * countdown, and user taps (skipped). Each signal re-enters runLoading, which routes only when
 * skipped is set, or when loaded is set and countdown has reached 0. route sets routed so later
 * signals are ignored, stops the timer and the timeout dialog, and posts LoadingIntentTask or
 * LoadingTwoIntentTask. Both reach proceedTo, which may insert the update prompt, and end in
 * handleIntent, which starts the next screen and finishes. loaded and skipped are volatile because
 * the page thread and the timer thread touch them while the UI thread routes.
 */
package com.melvelia.beijing.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lacronicus.easydatastorelib.BooleanPreference;
import com.melvelia.beijing.R;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.db.dao.SplashDao;
import com.melvelia.beijing.db.model.ErrorCatalog;
import com.melvelia.beijing.db.table.SplashTable;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.jsbridge.LoadCallback;
import com.melvelia.beijing.jsbridge.PayloadBuilder;
import com.melvelia.beijing.util.AppUtils;

import java.io.File;
import java.util.Timer;

/**
 * The launcher. It shows the logo and, when the splash table has a current row, that splash image
 * with a skip button counting down (SkipCountdownTask). Meanwhile it loads the hidden bridge page
 * (PayloadBuilder.bind with this activity as the LoadCallback) and waits for the page's init; if
 * neither init nor a skip comes within LOAD_TIMEOUT, LoadTimeoutTask shows the timeout dialog
 * (retry, exit, wait). Then it routes: first launch to IntroActivity (the next Intent as extra
 * "preIntent"), a gesture lock to ConfirmGestureActivity, a fingerprint lock to
 * ConfirmFingerprintActivity, otherwise MainActivity as guest; the data of a deep link (or the
 * splash link) goes on to MainActivity. When the app config asks for a newer version, an update
 * prompt comes before the next screen.
 * <p>
 * No anonymous or inner classes here: the helper classes beside this file reach this one through
 * the static methods below.
 */
public class LoadingActivity extends BaseActivity implements LoadCallback {
    /**
     * Sent to the bridge page (JsBridge.buildUrl) when set.
     */
    public static String rand;

    /**
     * How long the bridge page may take to call init before the timeout dialog shows.
     */
    static final long LOAD_TIMEOUT = 10000L;
    /**
     * The skip button shows countdown - 1 down to 0, a second apart (SkipCountdownTask); the splash
     * ends a second after it shows 0.
     */
    static final int SPLASH_COUNTDOWN = 5;

    ImageView logoImageView;
    ImageView splashImageView;
    Button skipButton;

    /**
     * Seconds left on the splash; 0 when no splash shows.
     */
    int countdown = SPLASH_COUNTDOWN;
    /**
     * Set when the user skipped or tapped the splash: the route no longer waits for the page and the
     * timeout dialog no longer shows.
     */
    volatile boolean skipped;
    /**
     * The update prompt that carries the next Intent; null until one is needed.
     */
    AlertDialog promptDialog;
    AlertDialog timeoutDialog;

    /**
     * Written by the LoadCallback methods on the page's thread and read by LoadTimeoutTask on the
     * timer thread, hence volatile.
     */
    private volatile boolean loaded;
    /**
     * Touched only on the UI thread; once true, runLoading and showLoadError stop, so the route
     * runs at most once.
     */
    private boolean routed;
    private Timer timer;
    private Runnable countdownTask;
    /**
     * The link of the splash shown, opened when the splash is tapped.
     */
    private String splashLink;
    /**
     * The splash link once tapped; it wins over the launch Intent's data.
     */
    private Uri pendingLink;
    /**
     * A web page to open above MainActivity (a tapped http(s) splash link).
     */
    private Intent followIntent;
    /**
     * Main-looper handler for the splash end, the route tasks, the update-prompt continuations and
     * the delayed process kill.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_loading;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The push client id the push service stored (ClientId), sent by setDeviceNotification.
        UserState.pushClientId = MelveliaApplication.getInstance().database.getClientId().get(null);

        // Built once and reused: the load-error path rewrites its message and retry restores
        // loading_timeout. It is not cancelable, so only its three buttons close it.
        timeoutDialog = new AlertDialog.Builder(this, R.style.AlertDialog)
                .setCancelable(false)
                .setMessage(R.string.loading_timeout)
                .setPositiveButton(R.string.retry, LoadingDialogClickListener.create(this))
                .setNeutralButton(R.string.loading_exit, LoadingDialogNeutralListener.create(this))
                .setNegativeButton(R.string.loading_wait, LoadingDialogDismissListener.create(this))
                .create();

        // Order: showSplash sets countdown (0 without a splash) before the page can report ready.
        // The timer starts before bind, so a page that never calls init still hits the timeout.
        showSplash();
        requestRand();
        startTimer();
        PayloadBuilder.bind(this, this);
    }

    @Override
    protected void onDestroy() {
        // Stops the pending timeout and the skip countdown, and dismisses both dialogs so neither
        // outlives the activity.
        cancelTimer();
        if (countdownTask != null && skipButton != null) {
            skipButton.removeCallbacks(countdownTask);
        }
        dismiss(timeoutDialog);
        dismiss(promptDialog);
        super.onDestroy();
    }

    /**
     * True once the bridge page has called init (and not been reloaded since).
     */
    public boolean hasLoaded() {
        return loaded;
    }

    // LoadCallback: called by AppJsBridge on the page's thread.

    @Override
    public void onReset() {
        // A page reload clears the ready flag, so the route waits for init again.
        loaded = false;
    }

    @Override
    public void onError(String message) {
        loaded = false;
        // The dialog must be touched on the UI thread, and showLoadError may still decide not to
        // show it.
        runOnUiThread(() -> showLoadError(message));
    }

    @Override
    public void onReady() {
        loaded = true;
        // Re-enters runLoading. While countdown is above 0 this does nothing, and the runnable
        // posted by showSplash tries again later.
        runOnUiThread(LoadingRunnable.create(this));
    }

    private void showLoadError(String message) {
        // No error dialog once routing has started, after a skip, while finishing, or over a
        // showing update prompt.
        if (routed || skipped || isFinishing() || (promptDialog != null && promptDialog.isShowing())) {
            return;
        }
        timeoutDialog.setMessage(message != null ? message : getString(R.string.network_fail));
        try {
            timeoutDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The splash.

    private void showSplash() {
        SplashTable.SplashEntity splash = null;
        Bitmap bitmap = null;
        SplashDao dao = null;
        Cursor cursor = null;
        try {
            dao = new SplashDao(this);
            cursor = dao.getSplashes();
            // In seconds, to match the Unix-second start and end times that isCurrent compares.
            long now = System.currentTimeMillis() / 1000L;
            while (cursor != null && cursor.moveToNext()) {
                SplashTable.SplashEntity row = SplashDao.fromCursor(cursor);
                if (isCurrent(row, now)) {
                    // A current row whose file fails to decode is passed over, and the next row is
                    // tried.
                    bitmap = BitmapFactory.decodeFile(row.file);
                    if (bitmap != null) {
                        // One show used up; at 0 updateSplash marks the row done (status 2).
                        row.maxShowTimes--;
                        // Example: a row with maxShowTimes 1 becomes 0 with hasShowTimes false
                        // after this show, so isCurrent rejects it on the next launch.
                        row.hasShowTimes = row.maxShowTimes > 0;
                        dao.updateSplash(row);
                        splash = row;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any database or decode error leaves splash null, so the launcher carries on without
            // a splash.
            e.printStackTrace();
        } finally {
            // Cursor and dao are closed in every case, including when the loop breaks early.
            if (cursor != null) {
                cursor.close();
            }
            if (dao != null) {
                dao.close();
            }
        }

        if (splash == null) {
            // With countdown 0, runLoading routes as soon as the page is ready.
            countdown = 0;
            splashImageView.setVisibility(View.GONE);
            skipButton.setVisibility(View.GONE);
            return;
        }

        splashLink = splash.link;
        splashImageView.setImageBitmap(bitmap);
        splashImageView.setVisibility(View.VISIBLE);
        if (splash.isFullScreen) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) splashImageView.getLayoutParams();
            // Full-screen splashes drop the layout's bottom margin, and placeSkipButton then adds
            // no logo-area offset either.
            params.bottomMargin = 0;
            splashImageView.setLayoutParams(params);
        }
        placeSkipButton(splash);
        splashImageView.setOnClickListener(LoadingRetryClickListener.create(this));
        skipButton.setOnClickListener(LoadingClickListener.create(this));
        skipButton.setVisibility(View.VISIBLE);
        countdown = SPLASH_COUNTDOWN;
        // Kept in a field so onDestroy and route can remove it from the button's queue.
        countdownTask = new SkipCountdownTask(this);
        skipButton.post(countdownTask);
        // The splash is over once the countdown has run out.
        handler.postDelayed(LoadingRunnable.create(this), countdown * 1000L);
    }

    /**
     * A row is current when it has shows left, is not done (status 2), its image file is there and
     * now lies within its start and end times (Unix seconds; 0 leaves that side open).
     */
    private static boolean isCurrent(SplashTable.SplashEntity splash, long now) {
        // Every condition must hold. For example, endTime 1000 with now 1200 rejects the row,
        // while startTime 0 accepts any start.
        return splash.status != 2
                && splash.hasShowTimes
                && splash.maxShowTimes > 0
                && !TextUtils.isEmpty(splash.file)
                && new File(splash.file).isFile()
                && (splash.startTime <= 0 || now >= splash.startTime)
                && (splash.endTime <= 0 || now <= splash.endTime);
    }

    /**
     * skip_button_position names the corner, e.g. "top_right" (the default) or "bottom_left".
     */
    private void placeSkipButton(SplashTable.SplashEntity splash) {
        // Matching is by substring after lower-casing: null gives top-right, and "BOTTOM_LEFT"
        // gives BOTTOM|START.
        String position = splash.skipButtonPosition == null ? "" : splash.skipButtonPosition.toLowerCase();
        boolean bottom = position.contains("bottom");
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) skipButton.getLayoutParams();
        params.gravity = (bottom ? Gravity.BOTTOM : Gravity.TOP)
                | (position.contains("left") ? Gravity.START : Gravity.END);
        if (bottom && !splash.isFullScreen) {
            // Adds to the layout's existing bottom margin rather than replacing it.
            params.bottomMargin += getResources().getDimensionPixelSize(R.dimen.loading_logo_area);
        }
        skipButton.setLayoutParams(params);
    }

    // The bridge page and its timeout.

    /**
     * Asks for the value the bridge page URL carries as rand (LoadingResponseListener, setRand).
     */
    private void requestRand() {
        try {
            // A failure to issue the request is swallowed; the static rand then keeps its previous
            // value, or null.
            ApiClient.getInstance(this).fetchMaxIds(LoadingResponseListener.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startTimer() {
        // Cancels any earlier timer first, so retry and wait never leave two timeouts pending.
        cancelTimer();
        timer = new Timer();
        // One-shot: the task fires once, LOAD_TIMEOUT (10 s) later.
        timer.schedule(new LoadTimeoutTask(this), LOAD_TIMEOUT);
    }

    private void cancelTimer() {
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, which is why startTimer always creates
            // a fresh one.
            timer.cancel();
            timer = null;
        }
    }

    // The route.

    /**
     * LoadingRunnable: goes on once the user skipped, or once the page is ready and the splash over.
     */
    static void runLoading(LoadingActivity activity) {
        // routed makes repeated calls from the splash end, onReady and taps harmless.
        if (activity.routed || activity.isFinishing()) {
            return;
        }
        // Example: a page ready at 2 s under a 5 s splash does not route yet, while a skip routes
        // even if the page never loaded.
        if (activity.skipped || (activity.hasLoaded() && activity.countdown <= 0)) {
            activity.route();
        }
    }

    private void route() {
        // Set first, so signals arriving while the posted task waits are ignored.
        routed = true;
        cancelTimer();
        dismiss(timeoutDialog);
        if (countdownTask != null) {
            skipButton.removeCallbacks(countdownTask);
        }

        Intent next = nextIntent();
        // A tapped splash link takes precedence over a deep link in the launch Intent; with
        // neither, only the next Intent goes on.
        if (pendingLink != null) {
            handler.post(LoadingTwoIntentTask.create(this, next, new Intent(Intent.ACTION_VIEW, pendingLink)));
        } else if (getIntent() != null && getIntent().getData() != null) {
            handler.post(LoadingTwoIntentTask.create(this, next, getIntent()));
        } else {
            handler.post(LoadingIntentTask.create(this, next));
        }
    }

    /**
     * The same routing as ErrorHandler.handleError: gesture lock, fingerprint lock, else guest.
     */
    private Intent nextIntent() {
        // Lock checks that throw fall through to the guest MainActivity.
        try {
            if (UserState.hasGestureLock()) {
                return new Intent(this, ConfirmGestureActivity.class);
            } else if (UserState.hasFingerprintLock()) {
                return new Intent(this, ConfirmFingerprintActivity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("guest", true);
        return intent;
    }

    private static boolean isMain(Intent intent) {
        // Compared by class name, because the Intents built here name their component explicitly.
        return intent.getComponent() != null
                && MainActivity.class.getName().equals(intent.getComponent().getClassName());
    }

    /**
     * LoadingIntentRunnable and the end of every path: the intro on first launch (with the next
     * Intent as "preIntent"), else the next screen; then this screen closes.
     */
    static void handleIntent(LoadingActivity activity, Intent intent) {
        if (activity.isFinishing()) {
            return;
        }
        // A null preference (application or dbHelper not ready) skips the intro rather than
        // failing.
        BooleanPreference firstLaunch = firstLaunchPref();
        if (firstLaunch != null && firstLaunch.get(true)) {
            // Cleared before the intro starts, so the intro shows only on the very first launch.
            firstLaunch.set(false);
            Intent intro = new Intent(activity, IntroActivity.class);
            intro.putExtra("preIntent", intent);
            activity.startActivity(intro);
        } else if (activity.followIntent != null && isMain(intent)) {
            // startActivities puts the web page on top of MainActivity, so pressing back on it
            // lands on the home screen.
            activity.startActivities(new Intent[]{intent, activity.followIntent});
        } else {
            activity.startActivity(intent);
        }
        // Every branch finishes the launcher, so it does not remain in the back stack.
        activity.finish();
    }

    private static BooleanPreference firstLaunchPref() {
        MelveliaApplication application = MelveliaApplication.getInstance();
        if (application == null || application.dbHelper == null) {
            return null;
        }
        return application.dbHelper.getFirstLaunch();
    }

    /**
     * True when the app config (ErrorCatalog.nativeSubscribe) asks for a newer version than this.
     */
    private boolean needsUpdate() {
        try {
            ErrorCatalog catalog = ApiClient.getInstance(this).getErrorCatalog();
            // Example: androidMinVersion 20 with version code 19 prompts, while equal values do
            // not. A missing config or any exception means no prompt.
            return catalog != null && catalog.nativeSubscribe != null
                    && catalog.nativeSubscribe.androidMinVersion > AppUtils.getVersionCode(this);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void showPrompt(Intent intent) {
        promptDialog = new AlertDialog.Builder(this, R.style.AlertDialog)
                .setTitle(R.string.update_title)
                .setMessage(R.string.update_message)
                .setPositiveButton(R.string.update_now, LoadingDialogActionListener.create(this, intent))
                .setNegativeButton(R.string.update_later, LoadingDialogOkListener.create(this, intent))
                .setOnCancelListener(LoadingDialogCancelListener.create(this, intent))
                .create();
        try {
            promptDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            // If the prompt cannot show, the route goes straight on so the launcher does not
            // stall.
            handleIntent(this, intent);
        }
    }

    private static void dismiss(DialogInterface dialog) {
        // Only Dialog instances that are showing are dismissed; null is not a Dialog, so a
        // promptDialog that was never created is skipped.
        if (dialog instanceof android.app.Dialog && ((android.app.Dialog) dialog).isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Entry points of the helper classes.

    /**
     * LoadingRetryClickListener: the splash image was tapped; its link opens after the route.
     */
    static void onSplashClick(LoadingActivity activity, View view) {
        if (TextUtils.isEmpty(activity.splashLink)) {
            return;
        }
        // Stored here and opened after the next screen through route's two-Intent path; an empty
        // link makes the tap do nothing.
        activity.pendingLink = Uri.parse(activity.splashLink);
        activity.skipped = true;
        runLoading(activity);
    }

    /**
     * LoadingClickListener: the skip button.
     */
    static void onSkipClick(LoadingActivity activity, View view) {
        // Routes immediately, whether or not the page has loaded.
        activity.skipped = true;
        runLoading(activity);
    }

    /**
     * LoadingResponseListener: the answer from UrlConfig.maxIdUrl becomes the bridge page's rand.
     */
    static void setRand(String response) {
        // Example: " 12 ab " becomes "12%20ab", while null or blank input clears rand to null.
        String value = response == null ? "" : response.trim();
        rand = value.isEmpty() ? null : Uri.encode(value);
    }

    /**
     * LoadingDialogClickListener: "retry" in the timeout dialog loads the bridge page again.
     */
    static void onTimeoutRetry(LoadingActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Cleared so a stale ready flag cannot route before the reloaded page calls init.
        activity.loaded = false;
        // Restores the text that showLoadError may have replaced.
        activity.timeoutDialog.setMessage(activity.getString(R.string.loading_timeout));
        activity.startTimer();
        PayloadBuilder.bind(activity, activity);
    }

    /**
     * LoadingFinishTask: ends the process after "exit".
     */
    static void killProcess() {
        // Kills the whole process, not just this activity.
        Process.killProcess(Process.myPid());
    }

    /**
     * LoadingDialogNeutralListener: "exit" in the timeout dialog.
     */
    static void onTimeoutExit(LoadingActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        // routed blocks a late onReady or splash-end route after exit.
        activity.routed = true;
        activity.cancelTimer();
        activity.finish();
        activity.handler.postDelayed(LoadingFinishTask.getInstance(), 300L);
    }

    /**
     * LoadingIntentTask: the next screen is known; the update prompt comes first when needed.
     */
    static void proceedTo(LoadingActivity activity, Intent intent) {
        if (activity.isFinishing()) {
            return;
        }
        // Both route paths pass through here, so this is the single place the update check runs.
        if (activity.needsUpdate()) {
            activity.showPrompt(intent);
        } else {
            handleIntent(activity, intent);
        }
    }

    /**
     * LoadingDialogOkListener: "later" in the update prompt goes on to the next screen.
     */
    static void onUpdateLater(LoadingActivity activity, Intent intent, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Posted rather than called directly, so the next screen starts after this dialog callback
        // returns.
        activity.handler.post(LoadingIntentRunnable.create(activity, intent));
    }

    /**
     * LoadingDialogCancelListener: the update prompt was cancelled (back); go on to the next screen.
     */
    static void onUpdateCancel(LoadingActivity activity, Intent intent, DialogInterface dialog) {
        // Same continuation as "later", but with no dismiss, since cancelling already closes the
        // dialog.
        activity.handler.post(LoadingIntentRunnable.create(activity, intent));
    }

    /**
     * LoadingDialogDismissListener: "keep waiting" in the timeout dialog runs the same timeout again.
     */
    static void onTimeoutWait(LoadingActivity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog can show again after another LOAD_TIMEOUT if the page still has not loaded.
        activity.startTimer();
    }

    /**
     * LoadingDialogActionListener: "update now" opens the app's store page above the next screen.
     */
    static void onUpdateNow(LoadingActivity activity, Intent intent, DialogInterface dialog, int which) {
        dialog.dismiss();
        // The next screen starts and the launcher finishes first, then the store page opens above
        // it. If no store app is found, the user stays on the next screen.
        handleIntent(activity, intent);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * LoadingTwoIntentTask: the next Intent and one carrying a link (the launch Intent of a deep
     * link, or the tapped splash link). For MainActivity an app link becomes its data and an
     * http(s) link a web page above it; a lock screen takes the link as "urlTo" and hands it to the
     * home after its unlock (OpenUrlEvent).
     */
    static void startWithLink(LoadingActivity activity, Intent intent, Intent extraIntent) {
        Uri data = extraIntent == null ? null : extraIntent.getData();
        // Example: an https link with MainActivity sets followIntent, and a custom-scheme link
        // becomes MainActivity's data. With a lock screen, any link is carried as urlTo.
        if (data != null && isMain(intent)) {
            String scheme = data.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                Intent page = new Intent(activity, WebViewActivity.class);
                page.putExtra("pageUrl", data.toString());
                activity.followIntent = page;
            } else {
                intent.setData(data);
            }
        } else if (data != null) {
            intent.putExtra("urlTo", data.toString());
        }
        // With no link data, the Intent goes on unchanged.
        proceedTo(activity, intent);
    }
}
