/*
 * Buffers analytics events through a provider and sends them in batches through an uploader, both
 * supplied by the caller. logEvent and logEvents only store events. A periodic task started by
 * prepare() reads the stored items, uploads them and deletes them once the upload succeeds, so
 * failed batches stay stored and are retried on a later run. complete() stops the schedule and
 * runs one more upload at once. The scheduled task handle is per instance, while instances built
 * with the short constructor share one static five-thread pool.
 */
package ng.jiji.analytics.events;

import android.os.AsyncTask;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import ng.jiji.analytics.events.providers.EventsProvider;
import ng.jiji.analytics.events.uploaders.IEventsUploader;
import ng.jiji.networking.tasks.UploadDataTask;
import ng.jiji.utils.interfaces.OnComplete;
import ng.jiji.utils.logging.Logger;
import ng.jiji.utils.threads.Threads;

public class EventsManager<Event> {

    private static final String TAG = "analytics";
    private static final ScheduledExecutorService defaultScheduledExecutor = Executors.newScheduledThreadPool(5);

    private ScheduledFuture<?> scheduled = null;
    private final ScheduledExecutorService scheduledExecutor;

    protected final EventsProvider<Event> provider;
    protected final IEventsUploader<Event> uploader;

    protected final int uploadTimeInterval;

    public EventsManager(EventsProvider<Event> provider, IEventsUploader<Event> uploader,
                         ScheduledExecutorService scheduledExecutor, int uploadTimeInterval) {
        this.provider = provider;
        this.uploader = uploader;
        this.scheduledExecutor = scheduledExecutor;
        this.uploadTimeInterval = uploadTimeInterval;
    }

    public EventsManager(EventsProvider<Event> provider,
                         IEventsUploader<Event> uploader) {
        // Uses the shared pool and a 90-second interval.
        this(provider, uploader, defaultScheduledExecutor, 90);
    }

    protected String getLoggingID() {
        return uploader.getClass().getSimpleName();
    }

    private Runnable getUploadTask() {
        return () -> uploadEventsBatch(null);
    }

    private void scheduleUploadTask() {
        // The null check keeps repeated prepare() calls from starting a second periodic task. With
        // the default 90 seconds, integer division gives a first run after 22 seconds.
        if (scheduled != null) return;
        //первый запуск через четверть интервала, далее каждые uploadTimeInterval секунд
        scheduled = scheduledExecutor.scheduleAtFixedRate(getUploadTask(), uploadTimeInterval / 4, uploadTimeInterval, TimeUnit.SECONDS);
    }

    private void unscheduleUploadTask() {
        if (scheduled == null) return;
        // Passing false lets an upload already running finish. Clearing the field lets a later
        // prepare() schedule again.
        scheduled.cancel(false);
        scheduled = null;
    }

    public void prepare() {
        scheduleUploadTask();
    }

    public void complete() {
        unscheduleUploadTask();
        uploadAllPendingData();
    }

    private void uploadEventsBatch(OnComplete completion) {
        try {
            final List<Event> items = provider.getItems();
            // An empty store counts as success, so the completion still fires.
            if (items.isEmpty()) {
                //completion может быть null
                if (completion != null) completion.onSuccess();
                return;
            }

            final String logID = getLoggingID();
            Logger.verbose(TAG, String.format("Uploading events batch on %s", logID));

            uploader.uploadEvents(items, new OnComplete() {
                @Override
                public void onSuccess() {
                    try {
                        // Only the items read for this batch are deleted, so events added while
                        // the upload ran remain for the next batch.
                        provider.deleteItems(items);
                        Logger.verbose(TAG, String.format("Successfully completed events batch upload on %s", logID));
                        if (completion != null) completion.onSuccess();
                    } catch (Exception e) {
                        Logger.verbose(TAG, String.format("Uploaded events batch, but failed to remove from database on %s", logID));
                        e.printStackTrace();
                        if (completion != null) completion.onFailure(e);
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    Logger.verbose(TAG, String.format("Failed events batch upload on %s", logID));
                    e.printStackTrace();

                    // A wrong-scheme failure drops the batch, so data of that kind is not sent
                    // again. Any other failure keeps the batch stored.
                    if (e instanceof UploadDataTask.WrongSchemeException) {
                        try {
                            provider.deleteItems(items);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    if (completion != null) completion.onFailure(e);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (completion != null) completion.onFailure(e);
        }
    }

    /**
     * Storage errors are only printed, so a failed write loses those events without telling the
     * caller.
     */
    public void logEvents(List<Event> events) {
        try {
            provider.addItems(events);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logEvent(Event event) {
        logEvents(Collections.singletonList(event));
    }

    /**
     * Runs one batch. On the main thread it goes to AsyncTask's background executor, so provider
     * and network work stay off that thread; otherwise it runs on the calling thread.
     */
    public void uploadAllPendingData() {
        if (Threads.isMainThread()) {
            AsyncTask.execute(getUploadTask());
        } else {
            uploadEventsBatch(null);
        }
    }

    public void clearEvents() {
        try {
            provider.deleteAllItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
