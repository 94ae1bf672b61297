/*
 * Wraps a Runnable with a long timestamp, taken from the given id or the current time. Wrapping
 * something that is already a SortableRunnable copies its timestamp and inner runnable, so
 * rewrapping never nests and keeps the first timestamp.
 */
package ng.jiji.utils.threads;

class SortableRunnable implements Runnable {

    long timestamp;
    private Runnable runnable;

    SortableRunnable(Runnable runnable, long id) {
        if (runnable instanceof SortableRunnable) {
            SortableRunnable that = (SortableRunnable)runnable;
            timestamp = that.timestamp;
            this.runnable = that.runnable;
        }
        else {
            // The caller-supplied id is stored in the timestamp field.
            this.timestamp = id;
            this.runnable = runnable;
        }
    }

    SortableRunnable(Runnable runnable) {
        if (runnable instanceof SortableRunnable) {
            SortableRunnable that = (SortableRunnable)runnable;
            timestamp = that.timestamp;
            this.runnable = that.runnable;
        }
        else {
            this.timestamp = System.currentTimeMillis();
            this.runnable = runnable;
        }
    }

    @Override
    public void run() {
        runnable.run();
    }
}
