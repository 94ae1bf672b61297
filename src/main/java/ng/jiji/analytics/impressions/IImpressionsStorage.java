/*
 * Defines the storage that ListingCTRTracker drives. Impressions arrive with a persistence flag,
 * and the temporary ones are later kept or dropped in a single call. synchronizeAll and
 * sendImpressions then store and send what was collected.
 */
package ng.jiji.analytics.impressions;

import android.content.Context;

import org.json.JSONArray;

/**
 * Collects impressions and clicks of listed items per list page and sends them. Impressions first
 * go to a temporary cache; they are kept only once the page has been viewed long enough.
 */
public interface IImpressionsStorage {

    /**
     * @param persistent false while the page has not been viewed long enough: the impression then
     *                   stays in the temporary cache
     */
    void addImpression(IImpressedItem item, String pageType, JSONArray pageArgs, boolean persistent);

    /**
     * Has no persistence flag; ListingCTRTracker marks the listing viewed before calling it.
     */
    void addClick(IImpressedItem item, String pageType, JSONArray pageArgs);

    /** Drops the temporary impressions. */
    void clearTempCache();

    /** Keeps the temporary impressions. */
    void moveTempImpressionsToPersistant();

    /** Stores what was collected; with flushAll everything stored is sent as well. */
    void synchronizeAll(Context context, boolean flushAll);

    /** Sends the stored impressions; force sends them even when sent recently. */
    void sendImpressions(Context context, boolean force);
}
