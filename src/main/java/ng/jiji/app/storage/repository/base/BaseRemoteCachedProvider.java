/*
 * Joins a local IAsyncStorage and a remote BaseRemoteProvider. The paging state lives in
 * remoteStorage, and the subclass keeps the cache state. Cache state affects only first-page
 * requests. Later pages are always downloaded, appended to the store and then given from the
 * store.
 */
package ng.jiji.app.storage.repository.base;

import java.util.List;

/**
 * A paged server list kept in a local store. While the store is fresh its items are given
 * without a request; otherwise the stored items come first (LOADING_DATA), then the downloaded
 * page is stored and all stored items are given.
 */
public abstract class BaseRemoteCachedProvider<T> {

    /**
     * EMPTY: nothing usable is stored. EXPIRED: the stored items are shown while the first page
     * reloads. FRESH: the stored items are given without a request.
     */
    public enum CacheState {
        EMPTY,
        EXPIRED,
        FRESH,
    }

    protected IAsyncStorage<T> localStorage;
    protected BaseRemoteProvider<T> remoteStorage;

    protected abstract CacheState getCacheState();

    protected abstract void setCacheState(CacheState state);

    public void resetPaginator() {
        remoteStorage.resetPaginator();
    }

    public void getNextItems(IAsyncProvider.ResultCallback<T> callback) {
        // Read before the request, because a successful download advances the paginator past page
        // 1.
        final boolean firstPage = remoteStorage.isFirstPage();
        if (firstPage) {
            CacheState state = getCacheState();
            // The remote paginator is not advanced here, so every call while the cache is FRESH is
            // answered from the store.
            if (state == CacheState.FRESH) {
                localStorage.getNextItems(callback);
                return;
            }
            // When EXPIRED, the callback runs twice: first with the stored items as LOADING_DATA
            // for page 1, then with the download result. When EMPTY, it runs only for the
            // download.
            if (state == CacheState.EXPIRED) {
                localStorage.getNextItems((items, response) -> callback.onResult(items,
                        new ProviderResponse(ProviderResponse.Status.LOADING_DATA, 1, true)));
            }
        }
        remoteStorage.getNextItems((items, response) -> {
            // Errors, duplicate-request answers and null items pass straight to the callback, and
            // the store is left untouched.
            if (response.getStatus() != ProviderResponse.Status.SUCCESS || items == null) {
                callback.onResult(items, response);
                return;
            }
            // The first page replaces the stored items. Later pages are added after them.
            localStorage.addItems(items, firstPage);
            if (firstPage) {
                setCacheState(CacheState.FRESH);
            }
            // The callback gets the items from the store but the remote response, so page and
            // hasMore describe the download.
            localStorage.getNextItems((List<T> stored, ProviderResponse localResponse) ->
                    callback.onResult(stored, response));
        });
    }

    /**
     * The stored items, without a request.
     */
    public void getLocalItems(IAsyncProvider.ResultCallback<T> callback) {
        localStorage.getNextItems(callback);
    }

    public void remove(T item) {
        localStorage.remove(item);
    }

    /**
     * Drops the stored items (on sign-out); the next request downloads the first page.
     */
    public void resetCache() {
        // The paginator is reset last, which also cancels any running request so that a late
        // answer cannot refill the store.
        localStorage.clearItems();
        setCacheState(CacheState.EMPTY);
        resetPaginator();
    }
}
