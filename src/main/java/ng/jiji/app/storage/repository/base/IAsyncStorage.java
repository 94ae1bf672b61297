/*
 * BaseRemoteCachedProvider writes downloaded pages through addItems, rewriting on the first page,
 * and reads them back through getNextItems.
 */
package ng.jiji.app.storage.repository.base;

import java.util.List;

/**
 * A local store of items that also gives them back.
 */
public interface IAsyncStorage<T> extends IAsyncProvider<T> {

    /**
     * @param needRewrite true to replace the stored items, false to add to them
     */
    void addItems(List<T> items, boolean needRewrite);

    void remove(T item);

    void clearItems();
}
