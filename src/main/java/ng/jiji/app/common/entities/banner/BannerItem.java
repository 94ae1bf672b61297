/*
 * Holds one banner slot in an item list and never changes once built. List code reads isBanner,
 * always true here, and isAd, always false, to tell banner rows from ad rows.
 */
package ng.jiji.app.common.entities.banner;

import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.monetize.IBaseListItem;

/**
 * A sponsored ad slot mixed into an ad list: the ad network ([source], the key of its pool) and
 * the slot's number among the banners of the list. The banner type tells the networks' cells
 * apart (1 Facebook native, 2 AdMob native, 3 AdMob web banner).
 */
public class BannerItem implements IListItem, IBaseListItem {

    /**
     * The ad counter value BannerItemFactory had when it placed the slot (0, period, 2×period and
     * so on), not a count of the banners before it.
     */
    private final int index;
    private final String source;
    private final int bannerType;

    public BannerItem(int index, String source, int bannerType) {
        this.index = index;
        this.source = source;
        this.bannerType = bannerType;
    }

    public int getIndex() {
        return index;
    }

    public String getSource() {
        return source;
    }

    public int bannerType() {
        return bannerType;
    }

    @Override
    public boolean isBanner() {
        return true;
    }

    @Override
    public boolean isAd() {
        return false;
    }
}
