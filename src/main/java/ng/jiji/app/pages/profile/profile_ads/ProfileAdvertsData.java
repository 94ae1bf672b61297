/*
 * Carries one parsed page of the user's ads, built by ProfileAdvertsResponseParser. It stores the
 * page number, the next link and the status counts as given.
 */
package ng.jiji.app.pages.profile.profile_ads;

import java.util.List;
import java.util.Map;

import ng.jiji.bl_entities.ad.AdItem;

/**
 * One page of the user's own adverts (profile/adverts): the ads (editable ones, with their renew
 * data), the next page's url when there is one, and the number of ads of each status.
 */
public class ProfileAdvertsData {

    private final List<AdItem> items;
    private final String nextUrl;
    private final Map<String, Integer> stats;
    /**
     * The page number passed to the parser, returned unchanged.
     */
    private final int page;

    public ProfileAdvertsData(List<AdItem> items, String nextUrl, Map<String, Integer> stats, int page) {
        this.items = items;
        this.nextUrl = nextUrl;
        this.stats = stats;
        this.page = page;
    }

    /** The ads of the page; a mutable list, so a caller may take some out. */
    public List<AdItem> getItems() {
        return items;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public boolean hasMore() {
        // An empty next_url counts as no further page, the same as null.
        return nextUrl != null && !nextUrl.isEmpty();
    }

    /** Ads per status ("active", "reviewing", "draft", "declined", "closed"). */
    public Map<String, Integer> getStats() {
        return stats;
    }

    /** Ads of the status, 0 when the answer had none; for a section without a slug, the total. */
    public int count(AdsSection section) {
        if (section.getSlug() == null) {
            int total = 0;
            // Sums every key in stats, including any status that no section names. For example,
            // {active: 3, draft: 2} gives 5 for ALL, while DECLINED gives 0; a null count adds
            // nothing.
            for (Integer value : stats.values()) {
                total += value == null ? 0 : value;
            }
            return total;
        }
        Integer count = stats.get(section.getSlug());
        return count == null ? 0 : count;
    }

    public int getPage() {
        return page;
    }
}
