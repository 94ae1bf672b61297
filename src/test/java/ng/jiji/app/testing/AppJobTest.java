/*
 * Base class of the job tests. Before each test it starts an API server, points the app's debug
 * host at it over plain HTTP and rebuilds the app's dependency graph; after each test it stops the
 * server. Because the looper is paused, nothing posted to the main thread runs until idle drives
 * it, so every helper that opens a page or waits goes through idle. screenText and findText read
 * the view tree depth-first and skip a hidden view together with its whole subtree.
 */
package ng.jiji.app.testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.JijiApp;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.net.ApiPrefs;
import stubserver.ApiServer;

/**
 * Base of the job tests: the stand-in API server runs, the app's QA host setting points at it, and
 * the main window is started as the splash screen starts it; pages are opened through the app's
 * router and read from the views they show.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppJobTest {

    protected ApiServer server;
    protected JijiActivity activity;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
        ApiPrefs.DEBUG_HOST = server.baseUrl();
        ApiPrefs.IS_HTTP = true;
        // Called after the host settings are written, so the components built here are created
        // with those settings already in place.
        JijiApp.app().initDaggerAppComponent();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the main window and waits until it has shown its first page. */
    protected JijiActivity startMain() {
        // setup takes the activity through create, start and resume. The idle that follows lets
        // the first page load, since the paused looper holds back posted work.
        activity = Robolectric.buildActivity(JijiActivity.class).setup().get();
        idle(1000);
        return activity;
    }

    /** Opens the page of the request through the router, as a tap in the app does. */
    protected void open(PageRequest request) {
        activity.getRouter().open(request);
        idle(500);
    }

    /** Runs the main looper and lets the app's background work go on for about the given time. */
    protected static void idle(long millis) {
        // Each round advances the main looper's clock by 50 ms and runs what falls due, then
        // sleeps 20 ms of real time so that background threads and the server can make progress.
        // The do-while always runs at least one round, even for zero.
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait ends early.
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Waits (at most twenty seconds) until the condition holds; answers whether it did. */
    protected static boolean waitFor(BooleanSupplier condition) {
        // Polls about every 100 ms of real time for up to 20 seconds. The condition is tested once
        // more after the deadline, so one that became true during the last idle still counts.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) return true;
            idle(100);
        }
        return condition.getAsBoolean();
    }

    /** Waits until a shown view's text contains the given text; answers whether one did. */
    protected boolean waitForText(String text) {
        return waitFor(() -> screenText().contains(text));
    }

    /** The texts of all shown text views of the window, one per line. */
    protected String screenText() {
        // Every visible TextView adds one line, EditText and Button included, so a newline after a
        // word marks where a view's text ends.
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /** The first shown text view under the view whose text starts with the given text, or null. */
    protected static View findText(View view, String text) {
        // Matching is by prefix and in depth-first order, so when several labels start alike the
        // first one in the tree wins.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first text input under the view, or null. */
    protected static EditText findInput(View view) {
        // Unlike findText and collect, this search ignores visibility.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findInput(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    private static void collect(View view, StringBuilder sb) {
        // An invisible or gone view hides its whole subtree, even children that are themselves
        // marked visible.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), sb);
        }
    }
}
