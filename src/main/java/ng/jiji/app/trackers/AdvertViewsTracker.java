/*
 * Records what a user does with adverts: each track method sends one analytics event through the
 * inherited trackEvent and then, for some actions, adds the advert id to an in-memory set. The
 * sets answer the query methods, such as whether an advert was seen or a callback was requested.
 * When the base class reports a new session, only the per-session view set is emptied. The
 * all-time view set is emptied only by clearAdvertViews, and the contact, call and callback sets
 * are not reset by any shown method. The first contact view of each advert is also written through
 * DBHelper.
 */
package ng.jiji.app.trackers;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.analytics.events.Event;
import ng.jiji.analytics.events.IAdInfo;
import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.sessions.ISessionManager;
import ng.jiji.app.dbs.DBHelper;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.list_item.IListItem;

@Singleton
public final class AdvertViewsTracker extends Tracker implements IAdvertViewsTracker {

    /**
     * Ids of adverts viewed since the last clearAdvertViews call; a new session does not empty it.
     */
    private final Set<Long> viewed = new HashSet<>();
    /**
     * Ids viewed in the current session; this set backs getViewedAdverts, getViewedAdvertsCount
     * and isViewedAdverts.
     */
    private final Set<Long> viewedInSession = new HashSet<>();
    private final Set<Long> contactsViewed = new HashSet<>();
    private final Set<Long> contactsCalled = new HashSet<>();
    private final Set<Long> callbackRequested = new HashSet<>();
    /**
     * Holds hashes of id lists rather than the lists themselves, so two feeds with the same first
     * five ad ids in the same order count as one.
     */
    private final Set<Integer> viewedAdsLists = new HashSet<>();

    @Inject
    public AdvertViewsTracker(IEventsLogger eventsLogger, ISessionManager sessionManager) {
        super(eventsLogger, sessionManager);
    }

    @Override
    protected void onNewSession() {
        super.onNewSession();
        // Runs after the base class has handled the session change, and empties only the
        // per-session views.
        clearAdvertViewsInSession();
    }

    /**
     * Adds the id to both view sets; the result is true only when the id is new to this session.
     * The shown callers ignore it.
     */
    private boolean insertViewedAdvert(long advertId) {
        viewed.add(advertId);
        return viewedInSession.add(advertId);
    }

    private boolean insertViewedAdvertContacts(long advertId) {
        return contactsViewed.add(advertId);
    }

    private boolean insertCalledAdvertContacts(long advertId) {
        return contactsCalled.add(advertId);
    }

    private boolean insertRequestedAdvertCallback(long advertId) {
        return callbackRequested.add(advertId);
    }

    private boolean insertViewedAdsList(int hashCode) {
        return viewedAdsLists.add(hashCode);
    }

    @Override
    public boolean isViewedContacts() {
        // Becomes true at the first recorded contact view and stays true, because the set is not
        // cleared on a new session.
        return !contactsViewed.isEmpty();
    }

    public boolean isViewedAdverts() {
        return !viewedInSession.isEmpty();
    }

    @Override
    public void clearAdvertViews() {
        viewed.clear();
    }

    private void clearAdvertViewsInSession() {
        viewedInSession.clear();
    }

    @Override
    public boolean isViewedAdvert(long advertId) {
        return viewed.contains(advertId);
    }

    @Override
    public Collection<Long> getViewedAdverts() {
        // Returns the live set, not a copy, so the caller sees later views and its changes alter
        // the tracker's state.
        return viewedInSession;
    }

    @Override
    public int getViewedAdvertsCount() {
        return viewedInSession.size();
    }

    @Override
    public boolean isRequestedAdvertCallback(long advertId) {
        return callbackRequested.contains(advertId);
    }

    /**
     * Walks the feed in order, skips entries that are not AdItem, and stops once maxCount ids are
     * taken. For example, [banner, ad 7, ad 9] gives [7, 9].
     */
    private List<Long> getIDsList(List<? extends IListItem> list, int maxCount) {
        List<Long> ids = new ArrayList<>(maxCount);
        for (IListItem item : list) {
            if (!(item instanceof AdItem)) {
                continue;
            }

            ids.add(item.getId());

            if (ids.size() >= maxCount) {
                break;
            }
        }
        return ids;
    }

    private List<Long> getIDsList(List<? extends IListItem> list) {
        return getIDsList(list, 5);
    }

    @Override
    public void trackAdvertView(IAdInfo advert, String screenName, String source) {
        Event.ViewedAdvert event = new Event.ViewedAdvert(advert, screenName, source);
        trackEvent(event);
        // The event is sent before the id is recorded, so it is sent even for an advert already
        // seen.
        insertViewedAdvert(advert.getAdID());
    }

    @Override
    public void trackAdvertContactsView(IAdInfo advert, String screenName, String source) {
        Event.ShowContact event = new Event.ShowContact(advert, screenName, source);
        trackEvent(event);
        // Only the first contact view of an advert reaches the database; a repeat finds the id
        // already in the set. A database failure is printed, and the id stays recorded.
        if (insertViewedAdvertContacts(advert.getAdID())) {
            try {
                DBHelper dbHelper = new DBHelper();
                dbHelper.adContactViewed((int) advert.getAdID());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void trackAdvertMakeOffer(int offerId, IAdInfo advert, Pair<String, String> button) {
        Event.MakeOffer event = new Event.MakeOffer(
                offerId, advert, button.first, button.second
        );
        trackEvent(event);
    }

    @Override
    public void trackAdvertSendMessage(int offerId, IAdInfo advert) {
        Event.SendMessage event = new Event.SendMessage(offerId, advert);
        trackEvent(event);
    }

    @Override
    public void trackAdvertAppliedCV(IAdInfo advert, String button, String screen) {
        Event.AppliedCV event = new Event.AppliedCV(advert, button, screen);
        trackEvent(event);
    }

    @Override
    public void trackAdvertContactsCall(IAdInfo advert, String screenName, String source) {
        Event.CallContact event = new Event.CallContact(advert, screenName, source);
        trackEvent(event);
        // Both call paths, this one and the description button, record into the same set.
        insertCalledAdvertContacts(advert.getAdID());
    }

    @Override
    public void trackAdvertDescriptionContactsCall(IAdInfo advert, Pair<String, String> button) {
        Event.DescriptionCallContact event = new Event.DescriptionCallContact(advert, button.first, button.second);
        trackEvent(event);
        insertCalledAdvertContacts(advert.getAdID());
    }

    @Override
    public void trackRequestedSellerToCallback(IAdInfo advert, Pair<String, String> referrals) {
        trackEvent(new Event.RequestedCallback(advert, referrals.first, referrals.second));
        insertRequestedAdvertCallback(advert.getAdID());
    }

    @Override
    public void trackAdsListView(List<? extends IListItem> list, String category) {
        // A list with no adverts but other entries still passes this check and sends an empty id
        // list.
        if (list.isEmpty() || category == null) {
            return;
        }

        List<Long> ids = getIDsList(list);
        Event.ViewedAdsList event = new Event.ViewedAdsList(category, ids);
        trackEvent(event);

        // List.hashCode depends on the elements and their order, so the same five ids in a
        // different order give a different entry.
        insertViewedAdsList(ids.hashCode());
    }

    @Override
    public void trackAdsListRefresh(List<? extends IListItem> list, String category) {
        if (category == null) {
            return;
        }

        // The count includes every entry, adverts or not, and an empty list is reported as 0.
        Event.RefreshedAdsList event = new Event.RefreshedAdsList(category, list.size());
        trackEvent(event);
    }
}
