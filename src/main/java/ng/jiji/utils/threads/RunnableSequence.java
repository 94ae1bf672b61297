/*
 * Runs a list of Runnables one after another on the calling thread, printing any Exception and
 * going on to the next unless stopWithException is set, in which case the rest are skipped. After
 * the loop, whether it finished or stopped early, the optional uiCallback is handed to
 * Threads.runOnUI.
 */
package ng.jiji.utils.threads;

public class RunnableSequence implements Runnable {

    private Runnable[] runnables;
    private boolean stopWithException = false;

    private Runnable uiCallback;

    public RunnableSequence(Runnable mainRunnable) {
        this.runnables = new Runnable[] { mainRunnable };
    }

    public RunnableSequence(boolean stopWithException, Runnable ... list) {
        this.stopWithException = stopWithException;
        this.runnables = list;
    }

    public RunnableSequence withUICallback(Runnable uiCallback) {
        this.uiCallback = uiCallback;
        return this;
    }

    @Override
    public void run() {
        for (Runnable r : runnables) {
            try {
                r.run();
            } catch (Exception e) {
                e.printStackTrace();
                // Only Exception is caught; an Error thrown by a step still leaves run() and skips
                // uiCallback.
                if (stopWithException) break;
            }
        }
        if (uiCallback != null) {
            Threads.runOnUI(uiCallback);
        }
    }
}
