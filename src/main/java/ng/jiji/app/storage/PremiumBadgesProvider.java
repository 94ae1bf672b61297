/*
 * Supplies premium badge display parameters to ad items, looked up by each badge's slug. Raw badge
 * JSON from the API is kept in private SharedPreferences with a seven-day expiry stamp. Reads try
 * fresh stored data first, then stale stored data, then a bundled asset file, and parse the result
 * with Gson into a PremiumBadges kept in memory. ensureBadgeValuesReady blocks on a network call,
 * while loadPremiumBadgeParams answers from storage at once and refreshes in the background. The
 * providePremiumBadgeParams overloads fill only items that have no params yet.
 */
package ng.jiji.app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.Collection;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.app.JijiApp;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.utils.AssetsUtils;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.badge.Badge;
import ng.jiji.bl_entities.ad.badge.PremiumBadges;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.networking.requests.JSONResponse;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

@Singleton
public class PremiumBadgesProvider {

    private static final String PREMIUM_BADGE_PREFERENCES = "premium_badge";
    private static final String BADGES = "badges";
    private static final String EXPIRATION = "expiration";

    /**
     * Example: a save at time T stores an expiration of T + 604,800,000 ms, and fresh reads
     * succeed until the current time passes that value.
     */
    private static final long EXPIRATION_TIME_MS = TimeUnit.DAYS.toMillis(7L);
    private static final String ASSETS_FILE = "premium_badges.json";

    private final Context appContext;
    private final GsonProvider gson;

    /**
     * Parsed copy of the stored badges. It is null until the first parse and is reset to null on
     * every save, so the next read parses the newly stored JSON. It has no synchronization.
     */
    private PremiumBadges premiumBadgesCache;

    @Inject
    public PremiumBadgesProvider(Context appContext, GsonProvider gson) {
        this.appContext = appContext;
        this.gson = gson;
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREMIUM_BADGE_PREFERENCES, Context.MODE_PRIVATE);
    }

    @WorkerThread
    private void saveBadgeLocal(JSONObject data) {
        // The parsed copy is dropped before writing so that nothing keeps serving the old values.
        // apply() writes to disk asynchronously, but the SharedPreferences instance already holds
        // the new values for later reads.
        premiumBadgesCache = null;
        prefs().edit()
                .putString(BADGES, data.toString())
                .putLong(EXPIRATION, System.currentTimeMillis() + EXPIRATION_TIME_MS)
                .apply();
    }

    @WorkerThread
    @Nullable
    private JSONObject loadBadgeLocal(boolean onlyFresh) {
        try {
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                if (onlyFresh) {
                    long now = System.currentTimeMillis();
                    long expireAt = prefs.getLong(EXPIRATION, 0L);
                    // Data is still fresh when the current time equals the expiry exactly.
                    if (now > expireAt) {
                        return null;
                    }
                }

                String value = prefs.getString(BADGES, null);
                // A stored empty string counts as absent.
                if (value != null && !value.isEmpty()) {
                    return new JSONObject(value);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Only stale-allowed reads use the asset file, so a freshness check never takes the
        // bundled defaults for recent data.
        if (!onlyFresh) {
            try {
                return AssetsUtils.loadJSONFromAssets(ASSETS_FILE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return null;
    }

    /** True when the stored badge values are fresh (no request is needed for them). */
    public boolean isBadgesCacheValid() {
        return loadBadgeLocal(true) != null;
    }

    /**
     * The older splash's form of ensureBadgeValuesReady: blocks until the values are ready and
     * tells the listener (the stored values, S_OK; or S_ERROR when none could be had).
     */
    @WorkerThread
    public void loadBadgeValuesSync(ng.jiji.networking.base.OnFinish onFinish) {
        // The listener receives stored or asset JSON read again here, not the parsed memory copy.
        boolean ready = ensureBadgeValuesReady();
        onFinish.onFinish(ready ? loadBadgeLocal(false) : null, ready ? Status.S_OK : Status.S_ERROR);
    }

    /**
     * Returns true when values come from memory, fresh storage, a successful download, or stale
     * storage or assets, tried in that order. It returns false only when every source fails. The
     * network request runs on the calling thread.
     */
    @WorkerThread
    public boolean ensureBadgeValuesReady() {
        if (premiumBadgesCache != null) {
            return true;
        }

        JSONObject object = loadBadgeLocal(true);
        if (object != null) {
            premiumBadgesCache = gson.getGson().fromJson(object.toString(), PremiumBadges.class);
            return true;
        }

        try {
            JSONResponse data = JijiApp.app().getApi().getPremiumBadges();
            // A non-200 status and a thrown exception both fall through to the stale-data attempt
            // below.
            if (data.statusCode == 200) {
                // The download is saved as raw JSON, and the memory copy stays null, so a later
                // caller parses it from storage.
                saveBadgeLocal(data.data);
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        object = loadBadgeLocal(false);
        if (object != null) {
            // Use old data
            premiumBadgesCache = gson.getGson().fromJson(object.toString(), PremiumBadges.class);
            return true;
        }

        return false;
    }

    /**
     * Replaces the memory copy when given JSON. Given null, it returns the existing copy
     * unchanged, which may also be null.
     */
    private PremiumBadges parseBadges(JSONObject object) {
        if (object != null) {
            premiumBadgesCache = gson.getGson().fromJson(object.toString(), PremiumBadges.class);
        }
        return premiumBadgesCache;
    }

    /**
     * Calls the listener at most once, on the calling thread, with fresh data or else stale or
     * asset data. With fresh data no request is made. Otherwise a background refresh starts, and
     * its result only updates storage and never reaches this listener.
     */
    public void loadPremiumBadgeParams(OnPremiumBadgesLoadListener listener) {
        JSONObject object = loadBadgeLocal(true);
        if (object != null) {
            // Fresh data
            listener.onLoad(parseBadges(object));
            return;
        }

        object = loadBadgeLocal(false);
        if (object != null) {
            // Old data
            listener.onLoad(parseBadges(object));
        }
        // else no data

        updateBadges();
    }

    /**
     * Checks memory first, then stored or asset JSON. Returns null when nothing can be read.
     */
    private PremiumBadges loadPremiumBadgeParamsLocal() {
        if (premiumBadgesCache != null) {
            return premiumBadgesCache;
        }

        JSONObject object = loadBadgeLocal(false);
        if (object == null) {
            try {
                object = AssetsUtils.loadJSONFromAssets(ASSETS_FILE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return object != null ? parseBadges(object) : null;
    }

    private void updateBadges() {
        // Asynchronous request. Storage is written only on S_OK with a non-null body, and the
        // write goes through the app's premium badge manager instance.
        JijiApp.app().getApi().getPremiumBadges((object, status) -> {
            if (status == Status.S_OK && object != null) {
                JijiApp.app().getPremiumBadgeManager()
                        .saveBadgeLocal(object);
            }
        });
    }

    /**
     * Loads the badges once for the whole collection. Each AdItem that has no params and whose
     * badge has a non-empty slug gets the entry for that slug. Other entries, and every entry when
     * nothing could be loaded, are left untouched.
     */
    public <T extends IListItem> void providePremiumBadgeParams(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }

        final PremiumBadges local = loadPremiumBadgeParamsLocal();
        if (local != null) {
            for (T item : collection) {
                if (item instanceof AdItem) {
                    AdItem adItem = (AdItem) item;
                    // Params already set on an item are never overwritten.
                    if (adItem.getBadgeParams() != null) {
                        continue;
                    }

                    Badge badge = adItem.getBadge();
                    if (badge != null) {
                        final String key = badge.getSlug();
                        if (key != null && !key.isEmpty()) {
                            adItem.setBadgeParams(local.getParamsByKey(key));
                        }
                    }
                }
            }
        }
    }

    /**
     * Same rule for a single item, but storage is read only when the item actually needs params.
     */
    public void providePremiumBadgeParams(AdItem item) {
        if (item == null || item.getBadgeParams() != null) {
            return;
        }

        final Badge badge = item.getBadge();
        if (badge != null) {
            final String key = badge.getSlug();
            if (key != null && !key.isEmpty()) {
                final PremiumBadges local = loadPremiumBadgeParamsLocal();
                if (local != null) {
                    item.setBadgeParams(local.getParamsByKey(key));
                }
            }
        }
    }

    /** The first generation's ad (its own badge types): the same stored params, read into its type. */
    public void providePremiumBadgeParams(ng.jiji.app.common.entities.ad.AdItem item) {
        if (item == null || item.getBadgeParams() != null || item.getBadge() == null) {
            return;
        }
        final String key = item.getBadge().getSlug();
        // Storage is not read when the slug is missing or empty.
        final PremiumBadges local = key == null || key.isEmpty() ? null : loadPremiumBadgeParamsLocal();
        final Object params = local == null ? null : local.getParamsByKey(key);
        if (params != null) {
            // Round-trips the params through JSON to convert them into the older item's
            // PremiumBadgeParams class.
            item.setBadgeParams(gson.getGson().fromJson(gson.getGson().toJson(params),
                    ng.jiji.app.common.entities.badge.PremiumBadgeParams.class));
        }
    }

    /**
     * Receives the parsed badges from loadPremiumBadgeParams, on the thread that called it.
     */
    public interface OnPremiumBadgesLoadListener {
        void onLoad(PremiumBadges params);
    }

}
