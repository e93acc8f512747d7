/*
 * Covers app-wide behaviour outside single screens: the update download and its completion
 * broadcast opening the package installer, the crash handler showing its screen and restarting,
 * the About screen's version and update row, and the version reported to pages and API requests.
 * Static state a test changes (the update download id, the default uncaught exception handler, the
 * security manager) is put back in tearDown, in finally blocks or in endingTheProcess, because all
 * tests share one JVM. endingTheProcess lets the crash library's System.exit calls be observed
 * without ending that JVM.
 */
package com.melvelia.beijing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.melvelia.beijing.TestBackend;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.app.UserState;
import com.melvelia.beijing.jsbridge.ApiClient;

import java.security.Permission;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemTest {
    private final Application app = RuntimeEnvironment.getApplication();
    // The app's URLs follow the backend replacement only if it is set before any screen reads them.
    private final backend.Backend backend = TestBackend.get();

    @After
    public void tearDown() throws Exception {
        // The download id is static; putting back -1 keeps a later test from seeing this test's
        // id.
        UserState.updateDownloadId = -1;
        TestBackend.reset();
    }

    /**
     * Builds the broadcast DownloadManager sends when the download with the given id finishes.
     */
    private static Intent downloadComplete(long id) {
        return new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
    }

    @Test
    public void aCompletedUpdateDownloadOpensTheInstallerForTheDownloadedFile() {
        String apk = "https://static.wealth.test/app/melvelia.apk";
        Robolectric.buildActivity(UpdateActivity.class,
                new Intent(app, UpdateActivity.class).putExtra(UpdateActivity.EXTRA_URL, apk)).setup();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // By the time setup returns, UpdateActivity has enqueued the download and kept its id in
        // UserState.
        long id = UserState.updateDownloadId;
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals(Uri.parse(apk), shadowOf(request).getUri());
        // The file is saved under the file name from its URL.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/melvelia.apk"));

        // Some other download finishing starts nothing.
        app.sendBroadcast(downloadComplete(id + 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Only a successful status leads to the installer, so the status is set on the shadow
        // request before the matching broadcast is sent.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(downloadComplete(id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent installer = shadowOf(app).getNextStartedActivity();
        // The installer gets the content URI DownloadManager gives for the file, the
        // package-archive type and read permission on that URI, so it can open the file.
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(downloads.getUriForDownloadedFile(id), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aCrashShowsTheCrashScreenWhoseRestartButtonStartsTheLauncherAgain() {
        // Kept so the finally block can restore the handler for the other tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            // The crash handler is JVM-wide; install it for this test's app, as in a new process.
            Thread.setDefaultUncaughtExceptionHandler(null);
            CustomActivityOnCrash.install(app);

            // The handler ends the process after starting the crash screen, so the call runs
            // inside endingTheProcess.
            endingTheProcess(() -> Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), new IllegalStateException("crash")));
            Intent crashScreen = shadowOf(app).getNextStartedActivity();
            assertEquals(CustomErrorActivity.class.getName(), crashScreen.getComponent().getClassName());

            CustomErrorActivity screen = Robolectric.buildActivity(CustomErrorActivity.class, crashScreen).setup().get();
            // Restart also ends the process, after starting the launcher and finishing the crash
            // screen.
            endingTheProcess(() -> screen.restartButton.performClick());
            Intent launcher = shadowOf(screen).getNextStartedActivity();
            assertEquals(LoadingActivity.class.getName(), launcher.getComponent().getClassName());
            assertTrue(screen.isFinishing());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void theAboutScreenShowsTheVersionAndItsCheckRowOpensTheUpdatePage() {
        AboutMeActivity about = Robolectric.buildActivity(AboutMeActivity.class).setup().get();
        // The version name shown comes from the manifest, which gives 1.0 in the test build.
        assertEquals("版本 1.0", about.versionTextView.getText().toString());

        about.ckv.performClick();
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(UrlConfig.appUpdateRedirectUrl, page.getStringExtra("pageUrl"));
    }

    @Test
    public void pagesAndRequestsCarryTheManifestsVersion() throws Exception {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("pageUrl", UrlConfig.webBase + "notice.html")).setup().get();
        // The page bridge is registered under the name LCAndroid; getSettings returns a JSON
        // string holding the version code and name.
        JSONObject settings = new JSONObject(((WebViewBridge) shadowOf(page.mWebView).getJavascriptInterface("LCAndroid")).getSettings());
        assertEquals(1, settings.getInt("LCAPPVersion"));
        assertEquals("1.0", settings.getString("LCAPPVersionName"));
        // API requests carry the version code 1 in their User-Agent.
        assertTrue(ApiClient.getInstance(app).headers.get("User-Agent").startsWith("melvelia/1 ("));
    }

    /**
     * Runs an action that ends the process with System.exit, as CustomActivityOnCrash does after a
     * crash and a restart; the exit is stopped, or it would end the test JVM.
     */
    private static void endingTheProcess(Runnable action) {
        // A local exception type, so the catch below takes only the stopped exit and any other
        // SecurityException still fails the test.
        class ExitStopped extends SecurityException {
        }
        SecurityManager before = System.getSecurityManager();
        // Every permission check passes, so neither the code under test nor the restore in finally
        // is blocked; only exit is refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkPermission(Permission permission, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // Thrown from inside System.exit, so the process keeps running and control unwinds
                // to the catch.
                throw new ExitStopped();
            }
        });
        try {
            action.run();
            // Reached only if the action returned without calling System.exit.
            fail("the process was not ended");
        } catch (ExitStopped expected) {
            // The process would end here.
        } finally {
            // Restored on every path, since a leftover manager would refuse exits in later tests.
            System.setSecurityManager(before);
        }
    }
}
