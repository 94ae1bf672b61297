/*
 * Handles contact actions on advert list items: revealing and calling a seller's phone, opening a
 * chat and topping the user's own advert. It also forwards list and advert views to the views
 * tracker. Each action reads the AdItem stored as the tapped view's tag and checks the signed-in
 * user through ProfileManager; anonymous users are sent to sign-in for phone and chat. Phone
 * reveals and calls are logged once per advert id for the life of this manager, with a referral
 * pair built from the router's referral info and the page's referral name.
 */
package ng.jiji.app.managers.adcontacts;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.analytics.events.IAdInfo;
import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.UserAction;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.managers.AdvertManager;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.trackers.IAdvertViewsTracker;
import ng.jiji.app.ui.chat.ChatFragment;
import ng.jiji.app.utils.SystemActivityLauncher;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.list_item.IListItem;

@Deprecated
public class AdvertListContactsManager {

    /**
     * View tag key under which the phone view remembers the number it has already revealed.
     */
    public static final int TAG_ITEM_PHONE = R.id.item_phone_tag;

    @NonNull
    private final IAdvertListPage fragment;
    /**
     * Advert ids whose contact reveal has been logged; the set makes repeated reveals log only
     * once.
     */
    private final Set<Long> contactShown = new HashSet<>();
    /**
     * Advert ids whose call has been logged, kept apart from reveals.
     */
    private final Set<Long> called = new HashSet<>();
    @NonNull
    private final IAdvertViewsTracker viewsTracker;
    /**
     * Router referral array, fetched on first need and reused; its two slots are overwritten for
     * each advert.
     */
    private String[] referal;

    private AdvertListContactsManager(@NonNull IAdvertViewsTracker tracker, @NonNull IAdvertListPage fragment) {
        viewsTracker = tracker;
        this.fragment = fragment;
    }

    /**
     * Uses the app-wide views tracker.
     */
    public AdvertListContactsManager(@NonNull IAdvertListPage fragment) {
        this(JijiApp.app().getGlobalViewsTracker(), fragment);
    }

    /** An advert was opened from a list (the older advert page): its view is tracked with the list's referral and position. */
    public void viewedAdvert(IAdInfo advert, Pair<String, String> referrals) {
        JijiApp.app().getGlobalViewsTracker().trackAdvertView(advert, referrals.first, referrals.second);
    }

    /** The older list page showed these items (of the list of that type: "search", a category slug or null). */
    public void viewedAdsList(List<? extends IListItem> list, String listType) {
        viewsTracker.trackAdsListView(list, listType);
    }

    /** The older list page was refreshed while showing these items. */
    public void refreshedAdsList(List<? extends IListItem> list, String listType) {
        viewsTracker.trackAdsListRefresh(list, listType);
    }

    public void itemCall(NavigateCallbacks callbacks, View view) {
        // The tapped view must contain a phone_number child; without one nothing happens.
        final View phoneView = view.findViewById(R.id.phone_number);
        if(phoneView == null) return;
        final AdItem item = (AdItem) view.getTag();
        // With no profile, the SHOW_PHONE action is passed to sign-in resolution along with the
        // current request.
        if (ProfileManager.instance.getProfile() == null) {
            callbacks.resolveAuthErrorForRequest(UserAction.SHOW_PHONE, callbacks.getRouter().currentRequest());
        } else {
            String phone = item.getUserPhone();
            // Only the first of comma-separated numbers is used, e.g. "111,222" becomes "111".
            if (phone.contains(",")) {
                phone = phone.substring(0, phone.indexOf(','));
            }
            // first tap reveals the number, a second tap on the same number calls it
            if (phoneView.getTag(TAG_ITEM_PHONE) != null
                    && phone.equals(phoneView.getTag(TAG_ITEM_PHONE))) {
                call(callbacks, phone);
                calledAdvertPhone(callbacks, item);
            } else {
                // The number is stored on the view and shown in its text, so the view must be a
                // TextView, and then the reveal is tracked.
                phoneView.setTag(TAG_ITEM_PHONE, phone);
                ((TextView) phoneView).setText(phone);
                viewedAdvertPhone(callbacks, item);
            }
        }
    }

    public void call(NavigateCallbacks callbacks, Uri uri) {
        new SystemActivityLauncher().call(callbacks, uri);
    }

    public void call(NavigateCallbacks callbacks, String phone) {
        new SystemActivityLauncher().call(callbacks, phone);
    }

    private void trackShowContact(IAdInfo item, Pair<String, String> adReferrals) {
        // Set.add returns false for an id already present, so the event and contact-view tracking
        // happen only on the first reveal of each advert.
        if (!contactShown.add(item.getAdID())) return;
        JijiApp.app().getEventsManager().log(new Event.ShowContact(item, adReferrals.first, adReferrals.second));
        viewsTracker.trackAdvertContactsView(item, adReferrals.first, adReferrals.second);
    }

    private void trackCallContact(IAdInfo item, Pair<String, String> adReferrals) {
        // Same once-per-advert rule for call events.
        if (!called.add(item.getAdID())) return;
        JijiApp.app().getEventsManager().log(new Event.CallContact(item, adReferrals.first, adReferrals.second));
    }

    public void itemTopAd(IAdvertListPage page, final NavigateCallbacks callbacks, View view) {

        // Anonymous users are ignored here, unlike chat and phone, which ask for sign-in.
        if (ProfileManager.instance.getUserId() <= 0) {
            return;
        }

        if (!(view.getTag() instanceof AdItem)) {
            return;
        }

        final AdItem tag = (AdItem) view.getTag();

        final AdvertManager tmp = new AdvertManager(callbacks);
        // The reply is dropped if the host screen is finishing.
        tmp.topAd(tag, (adInfo, msg, status, errors) -> {
            if (callbacks == null || callbacks.isFinishing()) {
                return;
            }

            // A null or empty errors object counts as success, which opens the returned advert
            // info; on errors, only a non-empty message is shown and the page is told the item
            // changed.
            if (errors != null && errors.length() != 0) {
                if (msg != null && !msg.isEmpty()) {
                    callbacks.getInstantMessageManager().showInstantMessage(1000, msg, new Object[0]);
                    page.notifyAdvertChanged(tag);
                }
            } else {
                tmp.openSingleTop(adInfo, callbacks.getRouter().currentRequest());
            }
        });
    }

    public void itemMessage(NavigateCallbacks callbacks, View view) {
        final int userId = ProfileManager.instance.getUserId();
        if (userId <= 0) {
            callbacks.resolveAuthErrorForRequest(UserAction.CHAT, callbacks.getRouter().currentRequest());
            return;
        }

        if (!(view.getTag() instanceof AdItem)) {
            return;
        }
        final AdItem adItem = (AdItem) view.getTag();
        // Messaging one's own advert shows a notice instead of opening a chat.
        if (adItem.getAdUserId() == userId) {
            callbacks.getInstantMessageManager().showInstantMessage(1000, R.string.write_me, new Object[0]);
        } else {
            try {
                // The owner's id is narrowed to int for the chat request; any failure building or
                // opening it is only printed.
                PageRequest request = ChatFragment.Companion.makePageRequest(adItem.getId(), (int) adItem.getAdUserId(), null, adItem.getUserAvatarUrl(), adItem.getTitle(), adItem.getPriceText(), adItem.getImgUrl(), Integer.valueOf((int) adItem.getAdUserId()), null, adItem.getXListingID(), adItem.cpcCampaignParams(), adItem.getEventParams());
                callbacks.getRouter().open(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Pair<String, String> getAdvertReferrals(NavigateCallbacks callbacks, AdItem advertItem) {

        // Cached after the first non-null result; a null result is asked for again next time.
        if (referal == null) {
            referal = callbacks.getRouter().extendedReferalInfo();
        }
        if (referal != null) {
            // Example: an item at list position 3 sets slot 1 to "3", and slot 0 takes the page's
            // referral name, so the pair returned is (name, "3").
            referal[1] = String.valueOf(advertItem.getListPosition());
            if(fragment != null) {
                referal[0] = fragment.getAdvertReferral().getName();
            }
            return new Pair<>(referal[0], referal[1]);
        } else {
            // Without router referral info, both the referral and the position are null.
            return new Pair<>(null, null);
        }
    }

    /**
     * Reveal tracking for one advert, with referrals computed at the time of the tap.
     */
    private void viewedAdvertPhone(NavigateCallbacks callbacks, AdItem advertItem) {
        trackShowContact(advertItem, getAdvertReferrals(callbacks, advertItem));
    }

    /**
     * Call tracking for one advert, with the same referral lookup as a reveal.
     */
    private void calledAdvertPhone(NavigateCallbacks callbacks, AdItem advertItem) {
        trackCallContact(advertItem, getAdvertReferrals(callbacks, advertItem));
    }
}
