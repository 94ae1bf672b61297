/*
 * Inserts BannerItem rows into an item list in place. mixInBanners reads the pool's JSON slot
 * settings, walks the list counting only items of the given ad class, and calls newBannerItem at
 * each due position. The slot id comes from the pool's source and also picks the banner type
 * through bannerTypeOf.
 */
package ng.jiji.app.common.entities.banner;

import org.json.JSONObject;

import java.util.List;

import ng.jiji.app.monetize.BaseAdPool;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.monetize.IBannerItemFactory;

/**
 * Places the banners of an ad pool among the items of a list, as the pool's slot settings say
 * ("type" "period": the first banner before the ad number "start", then one every "period" ads).
 * Only items of the ad class count.
 */
public class BannerItemFactory implements IBannerItemFactory<BannerItem> {

    public static final int TYPE_FACEBOOK = 1;
    public static final int TYPE_ADMOB = 2;
    public static final int TYPE_ADMOB_WEB = 3;

    private final Class<? extends IListItem> adClass;

    public BannerItemFactory(Class<? extends IListItem> adClass) {
        this.adClass = adClass;
    }

    @Override
    public BannerItem newBannerItem(int index, String slotId) {
        return new BannerItem(index, slotId, bannerTypeOf(slotId));
    }

    /**
     * Inserts the pool's banners into the list from position start on.
     * Example: start 2, period 3 puts banners before the 3rd, 6th, 9th... ad.
     */
    public void mixInBanners(BaseAdPool pool, List<IListItem> list, int start) {
        if (pool == null || list == null || list.isEmpty()) {
            return;
        }
        JSONObject params = pool.getParams();
        if (!"period".equals(params.optString("type"))) {
            return;
        }
        int startAt = params.optInt("start", -1);
        int period = params.optInt("period", 0);
        if (startAt < 0 || period <= 0) {
            return;
        }
        // A pool without a source uses the "fb" slot, which bannerTypeOf maps to the Facebook
        // type.
        String slotId = pool.getSource() == null ? "fb" : pool.getSource();

        // counts ads only; a banner goes before every period-th ad from startAt on
        int i = -startAt;
        for (; start < list.size(); start++) {
            if (!adClass.isInstance(list.get(start))) continue;
            if (i >= 0 && (i % period) == 0) {
                // Inserting at the ad's position pushes the ad one step right. The extra increment
                // steps past the banner, so the loop's own increment lands after the ad.
                list.add(start++, newBannerItem(i, slotId));
            }
            i++;
        }
        // A banner still due after the last item is appended at the end: with start 2, period 3
        // and 5 ads, i ends at 3 and a trailing banner follows.
        if (i >= 0 && (i % period) == 0) {
            list.add(newBannerItem(i, slotId));
        }
    }

    private static int bannerTypeOf(String slotId) {
        // The longer "admob_web" prefix is tested first because such ids also start with "admob";
        // null and all other ids give the Facebook type.
        if (slotId != null && slotId.startsWith("admob_web")) {
            return TYPE_ADMOB_WEB;
        } else if (slotId != null && slotId.startsWith("admob")) {
            return TYPE_ADMOB;
        }
        return TYPE_FACEBOOK;
    }
}
