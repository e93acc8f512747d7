/*
 * The test's one method drives a chain of screens. Each started intent is built into the next
 * activity with Robolectric and driven through its lifecycle, up to five screens. waitForNext runs
 * the main looper until the current screen starts another one. show captures the screen as text
 * and as a picture, collecting the visible texts through collect.
 */
package com.melvelia.beijing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.paolorotolo.appintro.AppIntroBase;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.ui.LoadingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would, under Robolectric (README: "Start the app"): the backend
 * replacement, the Application, the launcher activity, then each screen it starts in turn. Prints
 * every screen with its visible text and saves each as target/screens/&lt;n&gt;-&lt;screen&gt;.png.
 * Not part of the test suite (its name ends in neither Test nor Tests).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Called first so the app is pointed at the backend replacement before the Application or
        // any screen reads its URLs.
        TestBackend.get();
        // The push service (not in the code) stores its client id, as on a device.
        MelveliaApplication.getInstance().dbHelper.getClientId().set("local-push-client");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(MelveliaApplication.getInstance(), LoadingActivity.class);
        Activity activity = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        File dir = new File("target/screens");
        dir.mkdirs();
        // The loop stops after five screens, or as soon as a screen starts nothing within the
        // wait.
        for (int n = 1; n <= 5 && activity != null; n++) {
            Activity current = activity;
            Intent next = waitForNext(current);
            show(n, current, dir);
            // Only the feature tour is pushed on. Any other screen that starts nothing ends the
            // run.
            if (next == null && current instanceof AppIntroBase) {
                // The person goes through the feature tour and presses its done button.
                ((AppIntroBase) current).onDonePressed();
                next = waitForNext(current);
            }
            // setup() drives the new activity through create, start and resume with the intent
            // that started it.
            activity = next == null ? null : Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
    }

    /**
     * Returns the next activity the screen started, or null after 8 seconds.
     */
    private static Intent waitForNext(Activity current) throws InterruptedException {
        Intent next = null;
        long end = System.currentTimeMillis() + 8000;
        // The main looper is idled between polls so that posted work and delayed starts can run.
        // The short real sleep lets background threads answer.
        while (System.currentTimeMillis() < end && (next = shadowOf(current).getNextStartedActivity()) == null) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return next;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The class is read from the intent's component.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void show(int n, Activity activity, File dir) throws Exception {
        // Texts are gathered from the whole window, including any decor around the content.
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        String name = activity.getClass().getSimpleName();
        System.out.println("== screen " + n + ": " + name);
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // The decor is laid out at a fixed 1080 by 1920 so every picture has the same size,
        // whatever the emulated screen is.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(dir, n + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (picture: " + png.getPath() + ")");
    }

    private static void collect(View view, List<String> texts) {
        // Returning on any view that is not VISIBLE skips its whole subtree, so texts inside a
        // hidden parent are never listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are kept, in depth-first child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
