/*
 * Each constant's lower-cased name is the value sent with events, so renaming a constant changes
 * what is reported; for example, MY_ADS is sent as "my_ads".
 */
package ng.jiji.app.managers.adcontacts;

import java.util.Locale;

/**
 * Where an advert was opened from; its name goes with the advert's view and contact events.
 */
public enum AdItemReferral {
    DIRECT,
    ADS_LIST,
    SEARCH,
    FILTERS,
    LANDING,
    TRENDING,
    DYNAMIC,
    SIMILAR,
    SELLER,
    FAV,
    SUBSCRIPTIONS,
    HISTORY,
    MY_ADS,
    DELIVERY,
    NOTIFICATIONS,
    CHAT,
    PRESENTATION,
    INSTALL;

    /**
     * The lower-case name sent to analytics, e.g. "ads_list".
     */
    public String getName() {
        return name().toLowerCase(Locale.US);
    }
}
