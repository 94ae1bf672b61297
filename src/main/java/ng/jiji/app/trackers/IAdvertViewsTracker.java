/*
 * Only the view queries and the two three-argument track calls must be implemented. Every other
 * event call defaults to doing nothing. The two Pair forms forward to the three-argument forms,
 * taking first as the screen name and second as the source, so an implementer that overrides only
 * the String forms still gets them.
 */
package ng.jiji.app.trackers;

import androidx.core.util.Pair;

import java.util.Collection;
import java.util.List;

import ng.jiji.analytics.events.IAdInfo;
import ng.jiji.bl_entities.list_item.IListItem;

/**
 * Which adverts (and their contacts) the user has seen. The event-only calls have defaults that
 * record nothing, for trackers that keep the views alone.
 */
public interface IAdvertViewsTracker {

    /**
     * Adverts viewed in the current session.
     */
    Collection<Long> getViewedAdverts();

    /**
     * The count of the adverts getViewedAdverts() returns.
     */
    int getViewedAdvertsCount();

    /**
     * Whether the advert was ever viewed while the app runs.
     */
    boolean isViewedAdvert(long advertId);

    /**
     * Whether any advert's contacts were shown.
     */
    boolean isViewedContacts();

    /**
     * screenName and source tell where the advert was opened from.
     */
    void trackAdvertView(IAdInfo advert, String screenName, String source);

    void trackAdvertContactsView(IAdInfo advert, String screenName, String source);

    default void clearAdvertViews() {
    }

    /**
     * Trackers that do not record callback requests always answer false.
     */
    default boolean isRequestedAdvertCallback(long advertId) {
        return false;
    }

    default void trackAdvertMakeOffer(int offerId, IAdInfo advert, Pair<String, String> button) {
    }

    default void trackAdvertSendMessage(int offerId, IAdInfo advert) {
    }

    default void trackAdvertAppliedCV(IAdInfo advert, String button, String screen) {
    }

    default void trackAdvertContactsCall(IAdInfo advert, String screenName, String source) {
    }

    default void trackAdvertDescriptionContactsCall(IAdInfo advert, Pair<String, String> button) {
    }

    /**
     * The user asked the seller to call back.
     */
    default void trackRequestedSellerToCallback(IAdInfo advert, Pair<String, String> referrals) {
    }

    /**
     * Forms that take the (screen, source) pair of the page.
     */
    default void trackAdvertContactsView(IAdInfo advert, Pair<String, String> referrals) {
        // referrals must be non-null. A null first or second is passed through as it is.
        trackAdvertContactsView(advert, referrals.first, referrals.second);
    }

    default void trackAdvertContactsCall(IAdInfo advert, Pair<String, String> referrals) {
        // Forwards the same way as the contacts-view form, taking first as the screen name and
        // second as the source.
        trackAdvertContactsCall(advert, referrals.first, referrals.second);
    }

    /**
     * List shows and refreshes carry the category they were shown under, and are ignored unless a
     * tracker overrides them.
     */
    default void trackAdsListView(List<? extends IListItem> list, String category) {
    }

    default void trackAdsListRefresh(List<? extends IListItem> list, String category) {
    }
}
