/*
 * The ProviderResponse given with each result tells whether the items are a success, cached data,
 * an error or a duplicate request.
 */
package ng.jiji.app.storage.repository.base;

import java.util.List;

/**
 * Gives items page by page, each page through a callback.
 */
public interface IAsyncProvider<T> {

    interface ResultCallback<T> {
        void onResult(List<T> items, ProviderResponse response);
    }

    void getNextItems(ResultCallback<T> callback);
}
