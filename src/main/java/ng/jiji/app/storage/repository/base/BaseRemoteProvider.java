/*
 * Subclasses start the request for getNextPage() and extract the item array and the more-pages
 * flag. This class keeps the page counter, the hasMore flag and the running request, and lets only
 * one request run at a time.
 */
package ng.jiji.app.storage.repository.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.ICancellable;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads a paged list from the server, one page per getNextItems call, and parses its items.
 */
public abstract class BaseRemoteProvider<T> implements IAsyncProvider<T> {

    protected final Context appContext;

    /**
     * Starts at 1 and advances only after a successful page.
     */
    private int nextPage = 1;
    private boolean hasMore = true;
    /**
     * Null when no request is running or the last one has finished.
     */
    private ICancellable runningRequest;

    protected BaseRemoteProvider(Context appContext) {
        this.appContext = appContext;
    }

    protected abstract T parseJSONItem(JSONObject json) throws JSONException;

    protected abstract boolean parseHasMore(JSONObject wholeResponse, boolean defaultHasMore);

    protected abstract JSONArray parseItemsJSONArray(JSONObject wholeResponse);

    /**
     * Starts the request of page getNextPage().
     */
    protected abstract ICancellable downloadMoreItems(OnFinish callback);

    protected int getNextPage() {
        return nextPage;
    }

    public boolean isFirstPage() {
        return nextPage <= 1;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Cancels a running request; the next getNextItems loads the first page.
     */
    public void resetPaginator() {
        if (runningRequest != null) {
            runningRequest.cancel();
            runningRequest = null;
        }
        nextPage = 1;
        hasMore = true;
    }

    @Override
    public void getNextItems(ResultCallback<T> callback) {
        // A second call while a request runs gets null items with CANCELED_ALREADY_LOADING. A
        // cancelled request no longer blocks a new one.
        if (runningRequest != null && !runningRequest.isCancelled()) {
            callback.onResult(null, new ProviderResponse(ProviderResponse.Status.CANCELED_ALREADY_LOADING, nextPage, hasMore));
            return;
        }
        if (!hasMore) {
            // The page reported is the last one loaded. After pages 1 to 3, nextPage is 4, so page
            // 3 is given.
            callback.onResult(new ArrayList<>(), new ProviderResponse(ProviderResponse.Status.SUCCESS, nextPage - 1, false));
            return;
        }
        // Captured so the callback reports the page that was requested, even if the counter
        // changes meanwhile.
        final int page = nextPage;
        // Single-element arrays let the lambda see the request handle and mark completion, since
        // captured locals must be effectively final.
        final ICancellable[] request = new ICancellable[1];
        final boolean[] finished = {false};
        request[0] = downloadMoreItems((json, status) -> {
            // A late answer to a cancelled request, for example after resetPaginator, is dropped
            // so it cannot change the page state.
            if (request[0] != null && request[0].isCancelled()) {
                return;
            }
            finished[0] = true;
            runningRequest = null;
            // A status other than S_OK, a null JSON or a missing item array gives ERROR. nextPage
            // and hasMore stay the same, so the next call retries that page.
            List<T> items = status == Status.S_OK && json != null ? parseItems(json) : null;
            if (items == null) {
                callback.onResult(null, new ProviderResponse(ProviderResponse.Status.ERROR, page, hasMore));
                return;
            }
            // The subclass receives whether this page had items as its default, so an empty page
            // ends paging unless the response says otherwise.
            hasMore = parseHasMore(json, !items.isEmpty());
            nextPage = page + 1;
            callback.onResult(items, new ProviderResponse(ProviderResponse.Status.SUCCESS, page, hasMore));
        });
        // A request answered at once (e.g. from the cache) has already finished here.
        if (!finished[0]) {
            runningRequest = request[0];
        }
    }

    /**
     * The items of the response; null when it holds no list. Items that fail to parse are left out.
     */
    private List<T> parseItems(JSONObject json) {
        // A null array makes the whole page an ERROR in getNextItems.
        JSONArray array = parseItemsJSONArray(json);
        if (array == null) {
            return null;
        }
        List<T> items = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped without error.
            if (item == null) {
                continue;
            }
            try {
                items.add(parseJSONItem(item));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return items;
    }
}
