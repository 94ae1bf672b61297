/*
 * Loads the ad page's two banners by passing the caller's container and each banner's fixed ad
 * unit id to the monetize module's loader. These wrappers add nothing beyond picking the unit.
 */
package ng.jiji.app.promote;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The ad page's Google banners (the older ad page): one above the ad and one in the seller's
 * block, each loaded into its container, which shows once an ad arrives.
 */
public class GoogleAds {

    public static final String ADVERT_TOP_UNIT = "ca-app-pub-0000000000000000/0000000000";
    public static final String ADVERT_SELLER_UNIT = "ca-app-pub-0000000000000000/0000000000";

    public static void adTopBanner(Context context, ViewGroup container) {
        ng.jiji.monetize.GoogleAds.loadBannerAd(context, container, ADVERT_TOP_UNIT);
    }

    public static void adSellerBanner(Context context, ViewGroup container) {
        ng.jiji.monetize.GoogleAds.loadBannerAd(context, container, ADVERT_SELLER_UNIT);
    }
}
