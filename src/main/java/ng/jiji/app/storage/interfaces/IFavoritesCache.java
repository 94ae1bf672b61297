/*
 * FavoritesCache implements this with T as JSONObject. contains and remove take the integer advert
 * id, not a T.
 */
package ng.jiji.app.storage.interfaces;

import java.util.List;

/**
 * The adverts the user saved, kept on the device.
 *
 * @param <T> the stored form of an advert
 */
public interface IFavoritesCache<T> {

    /**
     * All saved adverts, the most recently saved first.
     */
    List<T> getAll();

    boolean contains(int advertId);

    void add(T advert);

    void remove(int advertId);

    void clear();
}
