/*
 * Turns JSON ad entries into AdItems and drops any whose id has already been seen. The seen-id set
 * starts with the ids passed to the constructor and grows with every ad accepted. Subclasses
 * supply the actual parsing through parseAd.
 */
package ng.jiji.app.pages.advert.presenters;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.pages.advert.interfaces.IListParser;

import org.json.JSONObject;

abstract class UniqueAdItemListParser implements IListParser<AdItem> {

    private final Set<Long> uniqueIds = new HashSet<>();

    UniqueAdItemListParser(Collection<Long> uniqueIds) {
        if (uniqueIds != null) {
            this.uniqueIds.addAll(uniqueIds);
        }
    }

    @Override
    public final AdItem parseItem(JSONObject json) {
        // The index given to parseAd is the count of ids known so far, seeded ones included. A
        // rejected duplicate does not add to the set, so it does not advance the index.
        AdItem adItem = parseAd(json, uniqueIds.size());
        // ads already seen are skipped
        return uniqueIds.add(adItem.getId()) ? adItem : null;
    }

    @NonNull
    protected abstract AdItem parseAd(final JSONObject json, final int index);
}
