/*
 * Gives a caller the page's contacts manager and referral, plus a hook to report a changed advert.
 * The hook does nothing unless the page overrides it.
 */
package ng.jiji.app.managers.adcontacts;

import ng.jiji.bl_entities.ad.AdItem;

/**
 * A page listing adverts whose rows have contact buttons (call, chat, top).
 */
public interface IAdvertListPage {

    AdvertListContactsManager getAdContactsManager();

    /**
     * Where the listed adverts are opened from, for their events.
     */
    AdItemReferral getAdvertReferral();

    /**
     * The advert's data changed (e.g. after a failed top request): pages that keep the row redraw
     * it; a page that shows no such state keeps its rows as they are.
     */
    default void notifyAdvertChanged(AdItem advert) {
    }
}
