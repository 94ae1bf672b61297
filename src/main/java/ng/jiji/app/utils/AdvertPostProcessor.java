/*
 * Fills in missing display data on advert items after they are loaded: the listing id, a region
 * label, the parent category id and premium badge params. The batch methods share one shape: a
 * first pass collects the distinct ids of the ad items that still lack data, one provider lookup
 * fetches them all, and a second pass writes the results back using the same test as the first.
 * Other list items are skipped, and provider failures are logged as non-fatal so that one step
 * failing does not stop the next. An instance carries the listing id that it stamps onto items.
 * fillListParams numbers the ad items of a page.
 */
package ng.jiji.app.utils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.regions.providers.IRegionsProvider;

public class AdvertPostProcessor {
    public static final String KEY = "X-Listing-ID";

    /**
     * Stamped onto items that have no listing id yet; a null or empty value turns stamping off in
     * both postProcessAdvertList overloads.
     */
    private final String listingId;

    public AdvertPostProcessor(String listingId) {
        this.listingId = listingId;
    }

    /**
     * Only AdItem instances with no region title and a positive region id are touched. The id set
     * makes duplicate regions cost one lookup. An id missing from the returned map is written as
     * setRegion(null). Provider exceptions propagate to the caller.
     */
    public static <T extends IListItem> void provideItemsRegionTitles(Collection<T> list) throws Exception {
        Set<Integer> ids = new HashSet<>();
        for (T it: list) {
            if (!(it instanceof AdItem)) {
                continue;
            }
            AdItem item = (AdItem) it;
            if (item.getRegion() == null && item.getRegionId() > 0) {
                ids.add(item.getRegionId());
            }
        }

        // When no item needs a title, the provider is never fetched.
        if (!ids.isEmpty()) {
            // load titles
            IRegionsProvider provider = JijiApp.app().getRegionsProvider();
            Map<Integer, String> titles = provider.findRegionTitles(ids);
            // put them into the items
            for (T it: list) {
                if (!(it instanceof AdItem)) {
                    continue;
                }
                AdItem item = (AdItem) it;
                // This repeats the first pass's test, so exactly the items whose ids were
                // requested get written.
                if (item.getRegion() == null && item.getRegionId() > 0) {
                    item.setRegion(titles.get(item.getRegionId()));
                }
            }
        }
    }

    /**
     * Like provideItemsRegionTitles, but the label is the title of the topmost region reached
     * through the provider's related map. Example: the item has region 12 and related is {12→5,
     * 5→1}. The walk sets parent to 5, then to 1, then stops because related has no entry for 1,
     * so the label is the title of 1. If region 1 has no title, the item gets region 12's own
     * title. Exceptions propagate to the caller.
     */
    public static <T extends IListItem> void provideItemsRegionsPaths(Collection<T> list) throws Exception {
        Set<Integer> ids = new HashSet<>();
        for (T it: list) {
            if (!(it instanceof AdItem)) {
                continue;
            }
            AdItem item = (AdItem) it;
            if (item.getRegion() == null && item.getRegionId() > 0) {
                ids.add(item.getRegionId());
            }
        }

        if (!ids.isEmpty()) {
            IRegionsProvider provider = JijiApp.app().getRegionsProvider();

            // load related region ids
            Map<Integer, Integer> related = provider.findRelatedRegions(ids);
            // Titles are requested for the items' own ids and for every id in the related map, so
            // any step of the walk can be labelled; 0 is dropped because a 0 value only marks the
            // end of a chain.
            ids.addAll(related.keySet());
            ids.addAll(related.values());
            ids.remove(0);

            // load titles
            Map<Integer, String> titles = provider.findRegionTitles(ids);
            // put them into the items
            for (T it: list) {
                if (!(it instanceof AdItem)) {
                    continue;
                }
                AdItem item = (AdItem) it;
                if (item.getRegion() == null && item.getRegionId() > 0) {
                    final String title = titles.get(item.getRegionId());
                    Integer region = related.get(item.getRegionId());

                    // walk up to the topmost related region
                    int parent = 0;
                    // The walk uses only the ids present in the related map; a missing entry or a
                    // non-positive id ends it.
                    while (region != null && region > 0) {
                        parent = region;
                        region = related.get(parent);
                    }

                    String result;
                    // parent stays 0 when the item's region has no related entry, which leads to
                    // the fallback to its own title.
                    if (parent > 0) {
                        result = titles.get(parent);
                    } else {
                        result = null;
                    }

                    if (result != null) {
                        item.setRegion(result);
                    } else {
                        item.setRegion(title);
                    }
                }
            }
        }
    }

    /**
     * Same two-pass pattern for categories: items with no parent id (<= 0) and a positive category
     * id are collected. Categories missing from the returned map leave the item untouched rather
     * than writing null.
     */
    private static <T extends IListItem> void provideItemsParentCategories(Collection<T> list) throws Exception {
        Set<Integer> ids = new HashSet<>();
        for (T it: list) {
            if (!(it instanceof AdItem)) {
                continue;
            }
            AdItem item = (AdItem) it;
            if (item.getParentCategoryId() <= 0 && item.getCategoryId() > 0) {
                ids.add(item.getCategoryId());
            }
        }

        if (!ids.isEmpty()) {
            // load parent ids
            Map<Integer, Integer> parents = JijiApp.app().getCategoriesProvider().findParentCategoryIds(ids);
            // put them into the items
            for (T it: list) {
                if (!(it instanceof AdItem)) {
                    continue;
                }
                AdItem item = (AdItem) it;
                if (item.getParentCategoryId() <= 0 && item.getCategoryId() > 0) {
                    Integer parentId = parents.get(item.getCategoryId());
                    if (parentId != null) {
                        item.setParentCategoryId(parentId);
                    }
                }
            }
        }
    }

    /**
     * For one item: a provider failure is logged and the region stays null.
     */
    public static void provideRegionTitle(AdItem item) {
        if (item.getRegion() == null && item.getRegionId() > 0) {
            try {
                item.setRegion(item.getRegionId() > 0 ?
                        JijiApp.app().getRegionsProvider().getRegionTitle(item.getRegionId(), null) : null);
            } catch (Exception e) {
                JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            }
        }
    }

    /** The same for the first generation's ad (common.entities.ad). */
    public static void provideRegionTitle(ng.jiji.app.common.entities.ad.AdItem item) {
        if (item.getRegion() == null && item.getRegionId() > 0) {
            try {
                item.setRegion(JijiApp.app().getRegionsProvider().getRegionTitle(item.getRegionId(), null));
            } catch (Exception e) {
                JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            }
        }
    }

    /**
     * SafeDataProvider yields 0 when the lookup fails, so the item keeps a non-positive parent id
     * and still meets the condition for a later fill.
     */
    public static void provideParentCategory(AdItem item) {
        if (item.getParentCategoryId() <= 0 && item.getCategoryId() > 0) {
            item.setParentCategoryId(SafeDataProvider.provide(() ->
                    JijiApp.app().getCategoriesProvider().getParentCategoryId(item.getCategoryId()), 0));
        }
    }

    /**
     * Only null or empty listing ids are replaced; an id the item already has is kept.
     */
    public static <T extends IListItem> void provideListingId(Collection<T> list, String listingId) {
        for (T it: list) {
            if (!(it instanceof AdItem)) {
                continue;
            }
            AdItem item = (AdItem) it;
            if (item.getXListingID() == null || item.getXListingID().isEmpty()) {
                item.setXListingID(listingId);
            }
        }
    }

    /**
     * Puts listing id, region titles, parent category ids and premium badge params into the elements
     * @param list items list
     * @param <T> list item type
     */
    public <T extends IListItem> void postProcessAdvertList(Collection<T> list) {
        // Returns before touching any app singleton when there is nothing to process.
        if (list == null || list.isEmpty()) {
            return;
        }

        if (listingId != null && !listingId.isEmpty()) {
            provideListingId(list, listingId);
        }

        // Each enrichment step has its own try, so a region failure does not skip categories; the
        // badge call at the end is not wrapped, so its exceptions reach the caller.
        try {
            provideItemsRegionsPaths(list);
        } catch (Exception e) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
        }

        try {
            provideItemsParentCategories(list);
        } catch (Exception e) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
        }

        JijiApp.app().getPremiumBadgeManager().providePremiumBadgeParams(list);
    }

    /** The same for one ad of the older generation (common.entities.ad.AdItem). */
    public void postProcessAdvert(ng.jiji.app.common.entities.ad.AdItem item) {
        // A List of older-generation items resolves to the more specific List overload below, not
        // to the Collection one above.
        postProcessAdvertList(Collections.singletonList(item));
    }

    /**
     * The same for a list of the older generation's ads (common.entities.ad.AdItem): listing id,
     * region path titles and parent category ids; their badge params come with the ad's JSON.
     */
    public void postProcessAdvertList(List<ng.jiji.app.common.entities.ad.AdItem> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // A single pass stamps the listing id and gathers both id sets, then each lookup runs in
        // its own try so one failing does not block the other.
        Set<Integer> regionIds = new HashSet<>();
        Set<Integer> categoryIds = new HashSet<>();
        for (ng.jiji.app.common.entities.ad.AdItem item : list) {
            if (listingId != null && !listingId.isEmpty() && (item.getListID() == null || item.getListID().isEmpty())) {
                item.setXListingID(listingId);
            }
            if (item.getRegion() == null && item.getRegionId() > 0) {
                regionIds.add(item.getRegionId());
            }
            if (item.getParentCategoryId() <= 0 && item.getCategoryId() > 0) {
                categoryIds.add(item.getCategoryId());
            }
        }
        try {
            if (!regionIds.isEmpty()) {
                IRegionsProvider provider = JijiApp.app().getRegionsProvider();
                Map<Integer, Integer> related = provider.findRelatedRegions(regionIds);
                // A fresh set is used for the title lookup, so regionIds keeps only the items' own
                // ids.
                Set<Integer> ids = new HashSet<>(regionIds);
                ids.addAll(related.keySet());
                ids.addAll(related.values());
                ids.remove(0);
                Map<Integer, String> titles = provider.findRegionTitles(ids);
                for (ng.jiji.app.common.entities.ad.AdItem item : list) {
                    if (item.getRegion() == null && item.getRegionId() > 0) {
                        // the topmost related region's title, else the region's own
                        Integer region = related.get(item.getRegionId());
                        int parent = 0;
                        while (region != null && region > 0) {
                            parent = region;
                            region = related.get(parent);
                        }
                        // Same rule as provideItemsRegionsPaths: the topmost related title when
                        // there is one, otherwise the region's own title, which can be null.
                        String title = parent > 0 ? titles.get(parent) : null;
                        item.setRegion(title != null ? title : titles.get(item.getRegionId()));
                    }
                }
            }
        } catch (Exception e) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
        }
        try {
            if (!categoryIds.isEmpty()) {
                Map<Integer, Integer> parents = JijiApp.app().getCategoriesProvider().findParentCategoryIds(categoryIds);
                for (ng.jiji.app.common.entities.ad.AdItem item : list) {
                    // null when the item already has a parent or its category was not returned,
                    // and then the item is left as it is.
                    Integer parentId = item.getParentCategoryId() <= 0 ? parents.get(item.getCategoryId()) : null;
                    if (parentId != null) {
                        item.setParentCategoryId(parentId);
                    }
                }
            }
        } catch (Exception e) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
        }
    }

    /**
     * Assigns source list params and positions to ad items from this list.
     * @param list ad items list
     * @param screenId source list id
     * @param page position to count from
     * @return last position
     */
    public <Item extends IListItem> int fillListParams(List<Item> list, int screenId, int page) {
        // Only ad items use up positions, counting on from page. Example: page 20 and items [ad,
        // banner, ad] give positions 21 and 22 and return 22, which can be passed as page for the
        // next chunk.
        int pos = page;
        for (IListItem it: list) {
            if (it instanceof AdItem) {
                AdItem adItem = (AdItem) it;
                adItem.setSourceListParams(++pos, screenId);
            }
        }
        return pos;
    }

    public enum Source {
        ADVERT_LIST_PRESENTER,
        NOTIFICATIONS_ADAPTER,
        NOTIFICATIONS_UTILS,
        SIMILAR_ADS_PRESENTER,
        DYNAMIC_ADS_LIST_PAGE,
        LANDING_PAGE,
        PUSH_RECOMMENDATIONS_PAGE,
        MY_ADS_LIST_MODEL,
        ADVERT_CHAT_PRESENTER,
        FAVORITES_PRESENTER
    }
}
