/*
 * updateData claims the AtomicBoolean before starting a task, so concurrent calls start at most
 * one update. Subclasses supply createUpdateDataTask, normally as a BaseUpdateDBTask that
 * implements download, parse, updateDB and the two outcomes. run() downloads, writes and reports
 * success. Every failure ends in a single onFail call.
 */
package ng.jiji.app.storage.managers;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import ng.jiji.app.storage.dbs.DicsDB;
import ng.jiji.db.BaseDBOperable;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.threads.Threads;

/**
 * Updates one dictionary of the dictionaries database (dics.db): downloads it, parses it, and
 * writes it. When the download or the write fails and the stored data is not usable, the
 * dictionary bundled with the app is written instead.
 *
 * @param <Response> the parsed dictionary
 */
public abstract class DicsDBUpdateManager<Response> extends BaseDBOperable<DicsDB> implements IDBUpdateManager {

    /**
     * True from a successful claim in updateData until that task's thread finishes.
     */
    private final AtomicBoolean updating = new AtomicBoolean(false);

    protected DicsDBUpdateManager() {
        super(new DicsDB());
    }

    /**
     * A task that downloads and stores the dictionary on the calling thread.
     */
    public abstract Runnable createUpdateDataTask();

    /**
     * Runs the update task on a new thread, unless an update is already running.
     */
    @Override
    public void updateData() {
        // compareAndSet checks and claims in one step. A call made while an update runs returns at
        // once and is not queued.
        if (!updating.compareAndSet(false, true)) {
            return;
        }
        final Runnable task = createUpdateDataTask();
        Threads.runOnNewThread(() -> {
            try {
                task.run();
            } finally {
                // Reset in finally, so an update that throws still lets later updates run.
                updating.set(false);
            }
        });
    }

    /**
     * Download, then updateDB and onSuccess; on any failure onFail, asking for the bundled data
     * when the stored data is not usable.
     */
    protected abstract class BaseUpdateDBTask implements Runnable, IObjectParser<Response> {

        protected abstract NetworkResponse<Response> download();

        protected abstract void updateDB(Response response) throws Exception;

        protected abstract void onSuccess(Response response);

        protected abstract void onFail(boolean useAssetsFallback);

        @Override
        public abstract Response parse(String response, List<HttpHeader> headers) throws Exception;

        @Override
        public void run() {
            NetworkResponse<Response> response;
            try {
                // A download that throws is treated like no response at all.
                response = download();
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
            if (response != null && response.isSuccess() && response.getResult() != null) {
                try {
                    updateDB(response.getResult());
                    onSuccess(response.getResult());
                    return;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // The bundled dictionary is asked for only when isDataValid() is false, meaning
            // nothing usable is stored. An unusable download with valid stored data just reports
            // failure.
            onFail(!isDataValid());
        }
    }
}
