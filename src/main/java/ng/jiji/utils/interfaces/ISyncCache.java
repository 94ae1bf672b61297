/*
 * Generic store of storable items with adding, bulk reading and clearing.
 */
package ng.jiji.utils.interfaces;

import java.util.Collection;

public interface ISyncCache<T extends IStorableItem> {

    Collection<T> getAll();
    void put(T item);
    void clear();
}
