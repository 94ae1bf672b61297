/*
 * Runs the app by hand under Robolectric against a local ApiServer, starting it the way a device
 * would, and reports what ends up on screen. run reads its settings from system properties and
 * fires the launcher intent. Each tap, and the optional deep link, then hands the current activity
 * to start or tap. Those follow any activities the step opens and return the newest one. Between
 * steps, idle lets the paused main looper and the real background threads progress. At the end,
 * show prints the visible view tree and saves a PNG of the final activity's window.
 */
package ng.jiji.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

/**
 * The start command (not part of `mvn test`: the name matches no surefire include):
 *   mvn -B test -Dtest=RunApp [-Dapp.link=jiji://content/...] [-Dapp.seconds=5] [-Dapp.qualifiers=w411dp-h891dp]
 *       [-Dapp.tap=change_language_ll_background,bBuy]
 * Starts the stand-in API server, launches the launcher activity as Android does (the app's QA host setting points
 * it at the server), follows the activities it starts, prints the visible screen and writes a screenshot to
 * target/screenshots/. app.tap names the views tapped on the way, in the activity or in a dialog it shows (default
 * change_language_ll_background,bBuy: the first language, then the buyer choice, the splash's questions on a first
 * start); app.link opens a deep link in the main window after the start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class RunApp {

    @Test
    public void run() throws Exception {
        // Qualifiers are set before any activity is built, so every screen in the run uses them.
        String qualifiers = System.getProperty("app.qualifiers");
        if (qualifiers != null) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        // Each step idles this many seconds, 3 by default. A non-numeric value fails here with
        // NumberFormatException, before the server is started.
        long seconds = Long.parseLong(System.getProperty("app.seconds", "3"));
        ApiServer server = ApiServer.start().logRequests(true);
        try {
            // This is the intent Android builds from the manifest's launcher entry. The extras
            // carry the server's base URL and the http flag to the launched activity.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            launch.putExtra("host", server.baseUrl()).putExtra("http", true);
            Activity activity = start(launch, seconds);
            // Names are tapped in order, each on the activity left by the previous step. A name
            // with no matching view is reported and skipped, so the run goes on.
            for (String name : System.getProperty("app.tap", "change_language_ll_background,bBuy").split(",")) {
                activity = tap(activity, name.trim(), seconds);
            }
            String link = System.getProperty("app.link");
            if (link != null) {
                // The deep link is addressed to JijiActivity by class name, so no intent filter is
                // involved. start then follows anything the link opens.
                activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                        .setClassName(activity, "ng.jiji.app.JijiActivity"), seconds);
            }
            show(activity);
        } finally {
            // The server is stopped even when a step throws.
            server.stop();
        }
    }

    /** Starts the activity of the intent, then each activity it starts in turn; returns the last one. */
    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent, long seconds) throws Exception {
        Activity activity = null;
        while (intent != null) {
            // The class comes from the intent's component, so only explicit intents can be
            // followed. An intent without a component fails here.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup drives the new activity through its launch lifecycle up to resumed and
            // visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            activity = controller.get();
            System.out.println("== started " + cls.getName());
            idle(seconds);
            // Robolectric records started activities instead of launching them. Taking the next
            // one from the queue makes this loop launch it, and an empty queue ends the loop.
            intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return activity;
    }

    /**
     * Taps the shown view (in the activity or a dialog it shows) with the given id name (e.g. bBuy, the splash's
     * buyer choice), then follows the activities the tap starts; returns the activity shown after it.
     */
    private static Activity tap(Activity activity, String idName, long seconds) throws Exception {
        // getIdentifier returns 0 for an unknown name. That skips both lookups below and ends in
        // the no-view message.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = id == 0 ? null : activity.findViewById(id);
        // A view not in the activity's own hierarchy is looked for in the views of its
        // DialogFragments, in fragment-manager order.
        if (view == null && id != 0 && activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // The view == null check keeps the first match, so later fragments never replace
                // it.
                if (view == null && fragment instanceof DialogFragment && fragment.getView() != null) {
                    view = fragment.getView().findViewById(id);
                }
            }
        }
        if (view == null) {
            System.out.println("== no view #" + idName + " to tap");
            return activity;
        }
        System.out.println("== tap #" + idName);
        view.performClick();
        idle(seconds);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // If the tap opened no activity, the same activity stays current. Otherwise start follows
        // the chain and returns its last activity.
        return next == null ? activity : start(next, seconds);
    }

    /** Lets the main looper and the app's background work run for the given time. */
    private static void idle(long seconds) throws InterruptedException {
        // This uses wall-clock time because the background work runs on real threads. The paused
        // main looper advances only through idleMainLooper.
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(seconds);
        while (System.currentTimeMillis() < end) {
            // Each 100 ms slice advances the main looper's clock and runs what is due, then the
            // sleep gives other threads real time. The loop stops at the first check past the
            // deadline.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + ": " + root.getWidth() + "x" + root.getHeight());
        dump(root, 0);
        // Math.max(1, ...) keeps createBitmap from getting a zero size when the window was never
        // laid out, which it would reject.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // There is one file per activity class, so a later run ending on the same activity
        // overwrites it. The path is relative to the working directory.
        File out = new File("target/screenshots/" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screenshot: " + out.getAbsolutePath());
    }

    private static void dump(View view, int depth) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        // Only TextView and its subclasses, such as buttons, print their text.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Each line is indented two spaces per level and ends with the position inside the parent
        // and the size, e.g. [0,0 411x891].
        System.out.println("  ".repeat(depth) + view.getClass().getName() + id + text
                + " [" + view.getLeft() + "," + view.getTop() + " " + view.getWidth() + "x" + view.getHeight() + "]");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1);
            }
        }
    }
}
