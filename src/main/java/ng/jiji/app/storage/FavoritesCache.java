/*
 * Implements IFavoritesCache over the Favorites database helper. Every read or write opens a new
 * Favorites on the app context, while contains() uses the static state that Favorites holds.
 */
package ng.jiji.app.storage;

import android.content.Context;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.app.dbs.Favorites;
import ng.jiji.app.storage.interfaces.IFavoritesCache;

import org.json.JSONObject;

/**
 * Saved adverts as their JSON, in the favorites database. The saved ids are loaded on creation,
 * so contains() answers without a database read.
 */
@Singleton
public class FavoritesCache implements IFavoritesCache<JSONObject> {

    private final Context appContext;

    @Inject
    public FavoritesCache(Context appContext) {
        this.appContext = appContext;
        // Loading only when Favorites says it is not loaded means that a later instance skips a
        // second full read.
        if (!Favorites.isLoaded()) {
            db().refreshListFromDB(null);
        }
    }

    private Favorites db() {
        return new Favorites(appContext);
    }

    @Override
    public List<JSONObject> getAll() {
        return db().getAll();
    }

    @Override
    public boolean contains(int advertId) {
        return Favorites.contains(advertId);
    }

    @Override
    public void add(JSONObject advert) {
        // A null advert is ignored, so nothing is written.
        if (advert != null) {
            db().add(advert);
        }
    }

    @Override
    public void remove(int advertId) {
        db().remove(advertId);
    }

    @Override
    public void clear() {
        // Removes the adverts one by one by their "id" field. An advert with no id, or with id 0,
        // stays stored.
        for (JSONObject advert : db().getAll()) {
            int id = advert.optInt("id", 0);
            if (id != 0) {
                db().remove(id);
            }
        }
    }
}
