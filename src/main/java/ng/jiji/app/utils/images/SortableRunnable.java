/*
 * Wraps a task with a millisecond timestamp that LIFOThreadQueue sorts on, and runs the wrapped
 * task when run.
 */
package ng.jiji.app.utils.images;

class SortableRunnable implements Runnable {

    private Runnable runnable;
    long timestamp;

    SortableRunnable(Runnable runnable, long timestamp) {
        // Unwrapping an existing wrapper keeps its first stamp and avoids nesting, so re-queuing a
        // task does not move it to the front.
        if(runnable instanceof SortableRunnable) {
            this.timestamp = ((SortableRunnable)runnable).timestamp;
            this.runnable = ((SortableRunnable) runnable).runnable;
        } else {
            this.timestamp = timestamp;
            this.runnable = runnable;
        }
    }

    SortableRunnable(Runnable runnable) {
        if(runnable instanceof SortableRunnable) {
            this.timestamp = ((SortableRunnable)runnable).timestamp;
            this.runnable = ((SortableRunnable) runnable).runnable;
        } else {
            this.timestamp = System.currentTimeMillis();
            this.runnable = runnable;
        }
    }

    @Override
    public void run() {
        this.runnable.run();
    }

}
