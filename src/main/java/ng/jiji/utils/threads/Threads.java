/*
 * Runs work on the main thread through one Handler bound to the main looper, or on a new plain
 * thread.
 */
package ng.jiji.utils.threads;

import android.os.Handler;
import android.os.Looper;

public final class Threads {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Threads() { }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs at once when called on the main thread, otherwise posts to it. */
    public static void runOnUI(Runnable runnable) {
        if (isMainThread()) {
            // On the main thread the runnable runs synchronously, before runOnUI returns.
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runOnNewThread(Runnable runnable) {
        // Every call starts a new thread; nothing pools or limits them.
        new Thread(runnable).start();
    }
}
