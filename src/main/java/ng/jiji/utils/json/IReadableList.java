/*
 * Read access by index to a list of JSON-like values. It has typed getters and iterators that
 * yield each element as a map or as an int.
 */
package ng.jiji.utils.json;

import java.util.Iterator;

public interface IReadableList extends Iterable {

    @Override
    Iterator iterator();

    IMap getMap(int i);

    IList getList(int i);

    String getString(int i);

    int getInt(int i);

    long getLong(int i);

    boolean getBoolean(int i);

    float getFloat(int i);

    double getDouble(int i);

    Object get(int i);

    int getSize();

    Iterator<IReadableMap> mapIterator();

    Iterator<Integer> intIterator();
}
