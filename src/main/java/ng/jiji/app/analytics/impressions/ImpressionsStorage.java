/*
 * Collects ad impressions and clicks grouped into pages by each item's list hash and keeps them in
 * memory under one lock. It mirrors them into a JSON file in app storage and uploads them as a
 * single batch. Non-persistent impressions wait in a temporary list until
 * moveTempImpressionsToPersistant keeps them or clearTempCache drops them. All file work and
 * sending run in order on one background thread, and each step first reads the saved file once. A
 * page leaves memory when it is put into a batch; if the upload fails it comes back as JSON in
 * unsentPages and is saved again.
 */
package ng.jiji.app.analytics.impressions;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.analytics.events.Event;
import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.analytics.impressions.IImpressedItem;
import ng.jiji.analytics.impressions.IImpressionsStorage;
import ng.jiji.analytics.impressions.PageImpressionsData;
import ng.jiji.app.api.URL;
import ng.jiji.networking.builder.HttpRequest;
import ng.jiji.networking.builder.IApiHttpService;
import ng.jiji.networking.requests.JSONResponse;
import ng.jiji.networking.tasks.UploadDataTask;
import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.interfaces.OnComplete;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Impressions and clicks per list page. Impressions of a page not yet viewed long enough wait in
 * a temporary list; the kept pages are saved to a file (so they survive a restart) and sent to the
 * server in one batch, at most once per SEND_INTERVAL_MS unless forced.
 */
@Singleton
public class ImpressionsStorage implements IImpressionsStorage {

    private static final String FILE_NAME = "impressions.json";
    /**
     * Minimum gap between two non-forced sends; a call 3 minutes after the last send does nothing
     * and leaves the data in place.
     */
    private static final long SEND_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5);

    private final Context appContext;
    private final IApiHttpService httpService;
    private final IEventsManager eventsManager;
    /**
     * One thread, so load, save and send never overlap and reach the file in the order they were
     * queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Guards pages, unsentPages, tempImpressions and the three flags below; file and network work
     * happen outside it.
     */
    private final Object lock = new Object();
    /** Kept pages by their ads hash, in the order they were first seen. */
    private final Map<Integer, PageImpressionsData> pages = new LinkedHashMap<>();
    /** Pages taken out for sending, whose upload failed and will be sent again. */
    private final List<JSONObject> unsentPages = new ArrayList<>();
    /**
     * Impressions waiting for a decision: moveTempImpressionsToPersistant keeps them,
     * clearTempCache drops them.
     */
    private final List<TempImpression> tempImpressions = new ArrayList<>();
    /**
     * Set on the first loadSaved, so the file from an earlier run is read at most once per
     * instance.
     */
    private boolean loaded = false;
    /**
     * True while a batch is uploading; a second send meanwhile is skipped.
     */
    private boolean sending = false;
    /**
     * Starts at 0, so the first non-forced send is never held back by the interval.
     */
    private long lastSendTime = 0;

    private static final class TempImpression {
        final IImpressedItem item;
        final String pageType;
        final JSONArray pageArgs;

        TempImpression(IImpressedItem item, String pageType, JSONArray pageArgs) {
            this.item = item;
            this.pageType = pageType;
            this.pageArgs = pageArgs;
        }
    }

    @Inject
    public ImpressionsStorage(Context appContext, IApiHttpService httpService, IEventsManager eventsManager) {
        this.appContext = appContext;
        this.httpService = httpService;
        this.eventsManager = eventsManager;
    }

    /**
     * The caller must hold lock. The first item seen for a list hash fixes the page's type and
     * args; later items with the same hash join that page whatever args they bring.
     */
    private PageImpressionsData pageFor(IImpressedItem item, String pageType, JSONArray pageArgs) {
        PageImpressionsData page = pages.get(item.getListHash());
        if (page == null) {
            page = new PageImpressionsData(item, pageType, pageArgs);
            pages.put(item.getListHash(), page);
        }
        return page;
    }

    @Override
    public void addImpression(IImpressedItem item, String pageType, JSONArray pageArgs, boolean persistent) {
        // Null items are ignored rather than creating a page.
        if (item == null) {
            return;
        }
        synchronized (lock) {
            // Persistent impressions go straight into their page; the rest wait until the caller
            // keeps or drops them.
            if (persistent) {
                pageFor(item, pageType, pageArgs).addImpression(item);
            } else {
                tempImpressions.add(new TempImpression(item, pageType, pageArgs));
            }
        }
    }

    @Override
    public void addClick(IImpressedItem item, String pageType, JSONArray pageArgs) {
        if (item == null) {
            return;
        }
        synchronized (lock) {
            // Clicks are never temporary; they always go straight into the page.
            pageFor(item, pageType, pageArgs).addClick(item);
        }
    }

    @Override
    public void clearTempCache() {
        synchronized (lock) {
            tempImpressions.clear();
        }
    }

    @Override
    public void moveTempImpressionsToPersistant() {
        synchronized (lock) {
            for (TempImpression temp : tempImpressions) {
                // Each temp impression keeps the page type and args it was recorded with, so it
                // lands on the same page a persistent one would.
                pageFor(temp.item, temp.pageType, temp.pageArgs).addImpression(temp.item);
            }
            tempImpressions.clear();
        }
    }

    @Override
    public void synchronizeAll(Context context, boolean flushAll) {
        // Merges the saved file into memory, then rewrites it with everything now held, so current
        // pages survive a restart.
        executor.execute(() -> {
            loadSaved(context);
            save(context);
        });
        // The forced send is queued after the save on the same thread, so it runs once that save
        // is done.
        if (flushAll) {
            sendImpressions(context, true);
        }
    }

    @Override
    public void sendImpressions(Context context, boolean force) {
        executor.execute(() -> {
            loadSaved(context);
            final JSONArray batch = new JSONArray();
            synchronized (lock) {
                long now = System.currentTimeMillis();
                // Skipped while an upload is running, or when less than SEND_INTERVAL_MS has
                // passed unless forced; nothing is cleared in that case.
                if (sending || (!force && now - lastSendTime < SEND_INTERVAL_MS)) {
                    return;
                }
                // Pages that failed before go first, then the live pages, which are emptied so new
                // events start fresh pages during the upload.
                for (JSONObject page : unsentPages) {
                    batch.put(page);
                }
                unsentPages.clear();
                for (PageImpressionsData page : pages.values()) {
                    try {
                        batch.put(page.toJSON());
                    } catch (JSONException e) {
                        logError(e);
                    }
                }
                pages.clear();
                // An empty batch starts no upload and leaves lastSendTime unchanged, so the next
                // call may send at once.
                if (batch.length() == 0) {
                    return;
                }
                // Marked before leaving the lock, so a send queued meanwhile sees sending and
                // stops.
                sending = true;
                lastSendTime = now;
            }
            new SendTask(batch, new OnComplete() {
                @Override
                public void onSuccess() {
                    synchronized (lock) {
                        sending = false;
                    }
                    // After success the file is rewritten from what arrived during the upload, or
                    // deleted if nothing did.
                    save(context);
                }

                @Override
                public void onFailure(Throwable error) {
                    synchronized (lock) {
                        sending = false;
                        // Rejected data is dropped: sending it again would fail the same way.
                        if (!(error instanceof UploadDataTask.WrongSchemeException)) {
                            // Every page of the failed batch returns to unsentPages, so the next
                            // send puts it at the head of its batch.
                            for (int i = 0; i < batch.length(); i++) {
                                unsentPages.add(batch.optJSONObject(i));
                            }
                        }
                    }
                    if (error instanceof UploadDataTask.WrongSchemeException) {
                        logError(error);
                    }
                    // Saving after a failure keeps the returned pages on disk in case the app
                    // stops before the next send.
                    save(context);
                }
            }).run();
        });
    }

    private class SendTask extends UploadDataTask<JSONArray> {

        SendTask(JSONArray impressions, OnComplete onComplete) {
            super(impressions, onComplete);
        }

        @Override
        protected JSONObject prepareData(JSONArray impressions) throws JSONException {
            return new JSONObject()
                    .put("utc_now", DateUtils.timeStampSeconds())
                    .put("impressions", impressions);
        }

        @Override
        protected JSONResponse upload(JSONObject payload) {
            return HttpRequest.post(URL.LOG_IMPRESSIONS(), payload).execute(httpService);
        }
    }

    private File file(Context context) {
        // A null context falls back to the application context given at injection.
        return new File((context != null ? context : appContext).getFilesDir(), FILE_NAME);
    }

    /**
     * Reads the pages saved by an earlier run, once; they are sent with the next batch.
     */
    private void loadSaved(Context context) {
        synchronized (lock) {
            if (loaded) {
                return;
            }
            // The flag is set before reading, so a missing or unreadable file is not retried by
            // later calls.
            loaded = true;
        }
        File file = file(context);
        if (!file.exists()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length; the loop repeats because read may return
            // fewer bytes than asked, and a negative count ends it early.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            // Only the bytes actually read are decoded; array entries that are not objects are
            // skipped.
            JSONArray saved = new JSONArray(new String(data, 0, read, StandardCharsets.UTF_8));
            synchronized (lock) {
                for (int i = 0; i < saved.length(); i++) {
                    JSONObject page = saved.optJSONObject(i);
                    if (page != null) {
                        unsentPages.add(page);
                    }
                }
            }
        } catch (Exception e) {
            // Any read or parse error is logged and leaves unsentPages as it was before the read.
            logError(e);
        }
    }

    /**
     * Writes every page not yet sent; an empty set removes the file.
     */
    private void save(Context context) {
        // A snapshot is taken under the lock so writing the file does not hold up callers
        // recording events.
        final JSONArray all = new JSONArray();
        synchronized (lock) {
            for (JSONObject page : unsentPages) {
                all.put(page);
            }
            for (PageImpressionsData page : pages.values()) {
                try {
                    all.put(page.toJSON());
                } catch (JSONException e) {
                    logError(e);
                }
            }
        }
        File file = file(context);
        // Nothing pending means no file, so loadSaved in a later run finds nothing to resend.
        if (all.length() == 0) {
            file.delete();
            return;
        }
        // The whole file is overwritten each time, never appended.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(all.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            logError(e);
        }
    }

    private void logError(Throwable e) {
        // Without an events manager the error goes to the stack trace output.
        if (eventsManager != null) {
            eventsManager.log(new Event.NonFatal(e));
        } else {
            e.printStackTrace();
        }
    }
}
