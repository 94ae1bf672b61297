/*
 * Runs snackbar display one message at a time on the handler's thread. The head of a FIFO queue of
 * builders is the message on screen, and new builders wait behind it. A dismissal of the head pops
 * it and shows the next. The manager is held weakly: once it is collected, show does nothing and
 * the queue stops advancing. Clear drains the queue and dismisses any displayed view still up.
 */
package ng.jiji.fluentsnackbar;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

final class MessageQueueHandler extends Handler {
    static final int MESSAGE_DISMISSED = 0;
    static final int MESSAGE_NEW = 1;
    static final int MESSAGE_CLEAR = 2;

    private WeakReference<InstantMessageManager> snackbarManager;
    private Queue<InstantMessageManager.Builder> queue = new LinkedList<>();

    MessageQueueHandler(InstantMessageManager manager) {
        snackbarManager = new WeakReference<>(manager);
    }

    @Override
    public void handleMessage(Message message) {
        InstantMessageManager.Builder currentBuilderInQueue;
        switch (message.what) {
            case MESSAGE_NEW:
                // Peek before adding: an empty queue means nothing is on screen, so the new
                // builder is shown at once.
                currentBuilderInQueue = queue.peek();

                // Place to the queue
                queue.add((InstantMessageManager.Builder) message.obj);

                // If no messages displaying right now - show
                if (currentBuilderInQueue == null)
                    showNext();

                break;
            case MESSAGE_DISMISSED:
                currentBuilderInQueue = queue.peek();
                // Only a dismissal of the current head advances the queue; dismissals of other
                // builders, or a repeated one, are ignored.
                if (currentBuilderInQueue != null && currentBuilderInQueue.equals(message.obj)) {
                    queue.poll();
                    showNext();
                }
                break;

            case MESSAGE_CLEAR:
                // Each dismiss here posts its own dismissal message, which runs after this one,
                // finds the head changed and is ignored.
                while (!queue.isEmpty()) {
                    currentBuilderInQueue = queue.poll();

                    // Check safety
                    if (currentBuilderInQueue != null) {
                        FloatingSnackbarView displayedView = currentBuilderInQueue.getDisplayedView();
                        if (displayedView != null && !displayedView.isDismissed())
                            displayedView.dismiss();
                    }
                }
                break;
        }
    }

    /**
     * Show next in chain, if there is any, otherwise does nothing.
     */
    private void showNext() {
        if (!queue.isEmpty())
            show(queue.peek());
    }

    /**
     * Tries to show Snackbar and set the reference to a displayed Snackbar.
     *
     * @param builder A snackbar builder instance.
     */
    private void show(InstantMessageManager.Builder builder) {
        InstantMessageManager snackbarManager = this.snackbarManager.get();
        if (snackbarManager == null)
            return;

        snackbarManager.showSnackbar(builder);
    }
}
