/*
 * Drives the signed-in user's ads page. It fetches ads of the selected section page by page,
 * parses profile parameters from the first page's response, and pushes each state change to the
 * view. loadMoreAds is the one place that fetches ads: loadFirstPageAds, setAdsSection, present
 * and retryLoad all go through it, and the loading flag keeps a single request in flight. Delete,
 * close, renew, publish and TOP actions go to a lazily built AdvertManager, whose callbacks edit
 * the cached list and tab counts in place and then redraw. setInitialData must run before present
 * or any loading call, because listModel and model are only created there.
 */
package ng.jiji.app.pages.user.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.ad.AdEditableItem;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.app.model.Profile;
import ng.jiji.app.common.page.presenters.BasePresenter;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.managers.AdvertManager;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.user.ads.models.ModerationInfo;
import ng.jiji.app.pages.user.ads.models.MyAdsListModel;
import ng.jiji.app.pages.user.ads.models.MyProfileInfo;
import ng.jiji.app.pages.user.ads.models.UnchangedInfo;
import ng.jiji.app.pages.user.ads.view.IMyAdsView;
import ng.jiji.app.pages.user.premium.mysubscription.model.CatPremiumSubscriptionModel;
import ng.jiji.app.pages.user.premium.recommendations.views.PickerOrigin;
import ng.jiji.app.utils.AdvertPostProcessor;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Presenter that holds calculation logic and data state of the user's ads page.
 * Responsible to being a bridge between the page and user's ads models and acts as
 * mediator between view and Api calls.
 */
public class MyAdsPresenter extends BasePresenter<IMyAdsView> {
    /**
     * Created on first use by manager(), bound to the view's callbacks; other code reaches it only
     * through that method, never through the field.
     */
    private AdvertManager manager;
    /**
     * Holds the page number, current section, fetched ads, canFetchMore and totalFound; created in
     * setInitialData.
     */
    private MyAdsListModel listModel;
    /**
     * Profile data and counters (tab counts, TOPs left, discounts, moderation info) parsed from
     * the first page's response or read back from a page request.
     */
    private MyProfileInfo model;
    /**
     * Stays null until catPremiumSubscriptions succeeds; present and retryLoad use null as the
     * signal to request it again.
     */
    private CatPremiumSubscriptionModel subscriptionsModel;

    /**
     * Context taken from the view once at construction and used for string resources and prefs
     * lookups.
     */
    private Context appContext;

    public MyAdsPresenter(IMyAdsView view) {
        super(view);
        appContext = view.getApplicationContext();
    }

    /**
     * Creates both models fresh and fills them from the page request; saveToRequest writes the
     * same two models back into a request.
     */
    public void setInitialData(PageRequest request) {
        listModel = new MyAdsListModel();
        listModel.initWithRequest(request);

        model = new MyProfileInfo();
        model.initWithRequest(appContext, request);
    }

    public AdvertManager manager() {
        if (manager == null) {
            manager = new AdvertManager(view.callbacks());
        }
        return manager;
    }

    /*
     **********************************************************************************************
     * Fetch new page and extract ads, model parameters from response
     */

    /**
     * Reset fetched data and load 1st page of results
     */
    public void loadFirstPageAds() {
        // Must run before loadMoreAds, which takes its page number and the canFetchMore flag from
        // listModel.
        listModel.reset();
        // clear previous data
        view.showAdverts(null, true);
        // load premium services again
        loadPremiumServicesInfo();
        // load data
        loadMoreAds();
    }

    /**
     * Save current request state. It should contain page number and received data
     *
     * @param result page request storage to read/write data from
     */
    public void saveToRequest(PageRequest result) {
        // Both models write into the same request object, list state first, then profile state.
        listModel.saveToRequest(result);
        model.saveToRequest(result);
    }

    /**
     * loading blocks overlapping loadMoreAds calls and makes setAdsSection ignore taps while a
     * page is in flight; loadingSubscriptions does the same for loadPremiumServicesInfo.
     */
    private boolean loading = false;
    private boolean loadingSubscriptions = false;

    /**
     * Asynchronously load more ads to existing list according to current page number
     */
    public void loadMoreAds() {
        // A call made while a page is in flight, or after a page_error has cleared canFetchMore,
        // does nothing.
        if (loading || !listModel.canFetchMore) {
            return;
        }
        loading = true;
        view.showLoadingState(true);
        // The page number and section are read when the request is sent; page is advanced only at
        // the end of a handled response, so the error branches below leave it unchanged and
        // retryLoad fetches the same page again.
        Api.getUserAds(listModel.page, listModel.section(), (object, status) -> {
            // Cleared before the isFinishing check, so a finished view never leaves the presenter
            // locked in the loading state.
            loading = false;

            if (isFinishing())
                return;

            // loading is already false here, so this hides the indicator.
            view.showLoadingState(loading);

            // error in getting result
            if (status == Status.S_ERROR || object == null) {
                view.showLoadingError();
                return;
            }

            // Checked before the generic handleError so a blocked account gets the dedicated
            // blocked screen instead.
            if (status == Status.S_USER_BLOCKED) {
                showUserBlocked(object);
                return;
            }

            // If the view consumes the status, or there is no view, the response is dropped
            // without touching the list.
            if (handleError(status, object))
                return;

            // A page_error means there are no more pages: clearing canFetchMore stops later
            // loadMoreAds calls, and neither the list nor the page number changes.
            if (!object.isNull("page_error")) {
                // no ads on the page
                listModel.canFetchMore = false;
                return;
            }

            List<AdItem> more;
            try {
                // New items continue the numbering of the ones already loaded; with 20 ads loaded,
                // the third ad of this page gets index 22.
                int indexStart = listModel.countAds();

                JSONArray arr = object.getJSONArray("results");
                more = new ArrayList<>(arr.length());

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject adData = arr.getJSONObject(i);
                    // The published field is rewritten in the ad's JSON before AdEditableItem
                    // reads it, so items carry the display form of the date.
                    adData.put("published", fixedDate(adData));
                    AdItem item = new AdEditableItem(adData, indexStart + i);
                    more.add(item);
                }

                // A key taken from the response selects how the whole new batch is post-processed.
                String postProcessKey = JSON.optString(object, AdvertPostProcessor.KEY);
                AdvertPostProcessor processor = new AdvertPostProcessor(postProcessKey);
                processor.postProcessAdvertList(more);
            } catch (Exception e) {
                e.printStackTrace();
                more = new ArrayList<>();
            }

            // The response object is passed along with the parsed ads.
            listModel.appendAds(more, object);

            // Profile parameters are parsed only from the first page; this check runs before
            // page++ so it still sees 1, then the profile is checked against the stored one and
            // the full profile UI is redrawn.
            if (listModel.page == 1) {
                model.parseParams(object);
                synchronizeModelWithProfile();
                onModelChanged();
            }

            listModel.page++;

            // Passes only the new batch with false, whereas full redraws elsewhere pass the whole
            // list with true.
            view.showAdverts(more, false);
        });
    }

    /**
     * Profile data is effective only if it was updated not long ago. Otherwise, or when it
     * differs from the loaded data, the session is checked to get the profile synchronized
     * with the server.
     */
    private void synchronizeModelWithProfile() {
        // Any true condition triggers checkSession, whose result is ignored here. Example: a
        // profile last synced 25 hours ago has a sync time below now minus 24 hours and forces a
        // check. The email test fires when both flags are true (confirmed yet shown as
        // unconfirmed) and also when both are false. The avatar test applies only when the
        // response carried an avatar URL.
        Profile profile = JijiApp.app().getProfileManager().getProfile();
        if (profile == null ||
                /* Profile was not synced with the server for more than a day. */
                profile.getRemoteSyncTime() < System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1) ||
                /* Whether updated phone present or just moved to state when it is not. */
                (profile.getUnconfirmedPhone() == null) != (model.getUnconfirmedPhone() == null) ||
                /* Email was confirmed but still present as unconfirmed. */
                profile.isEmailConfirmed() == model.hasUnconfirmedEmail ||
                /* Avatar differs from the one in profile */
                (model.getUserAvatarUrl() != null &&
                        !model.getUserAvatarUrl().equals(profile.getAvatarUrl()))
        ) {
            // update profile's state
            JijiApp.app().getProfileManager().checkSession(view.callbacks(), JijiApp.app().getApi().dontHandleResult());
        }
    }

    /**
     * Special state where user was blocked on the certain moment. It means it will not be able
     * to properly work.
     *
     * @param object object with additional data about block
     */
    private void showUserBlocked(JSONObject object) {
        // Nothing is shown once the view is gone.
        if (isFinishing()) {
            return;
        }
        // Uses the title from the response; if there is no response or no title, the generic
        // suspended-account string is shown instead.
        String blockMessage = object == null ? null : JSON.optString(object, "title");
        if (blockMessage == null) {
            blockMessage = appContext.getString(R.string.account_suspended);
        }
        // Tapping the blocked view hands the blocked status and the original response to
        // view.handleError.
        view.showBlocked(blockMessage, v -> view.handleError(Status.S_USER_BLOCKED, object));
    }

    /**
     * Picks a display date in this order: a non-empty published string is reformatted, otherwise
     * date_long is taken as seconds and multiplied by 1000 (60 becomes 60000 ms), otherwise the
     * result is the empty string.
     */
    private static String fixedDate(JSONObject adData) {
        String datePublished = JSON.optString(adData, "published", "");
        if (!datePublished.isEmpty()) {
            datePublished = DateUtils.formatDate(datePublished);
        }
        else if (adData.has("date_long")) {
            datePublished = DateUtils.niceDayOrTime(adData.optLong("date_long") * 1000L);
        }
        return datePublished;
    }

    private void onAdsSectionChanged() {
        view.showCurrentAdsSection(listModel.section());
    }

    /*
     *  Model change handlers - all model parameters became ready
     **********************************************************************************************
     */

    /**
     * Some of model's parameters were loaded. Update state of the view and other states if change
     * relates to them.
     */
    private void onModelChanged() {
        // Full redraw of every profile-driven block; called after the first page is parsed and
        // from present when cached ads exist.
        view.showProfile(model);
        view.showFollowersCount(model);
        view.showConfirmEmailBlock(model.hasUnconfirmedEmail, model);
        // The confirm-phone and change-phone blocks never show together: an unreachable user gets
        // only the change-phone block.
        view.showConfirmPhoneBlock(
                !model.isUserUnreachable() && model.hasUnconfirmedPhone(),
                model.getUnconfirmedPhone()
        );
        view.showChangePhoneBlock(model.isUserUnreachable(), model);
        onAdsSectionChanged();
        onTabsCountsChanged();
        // With no ads at all only the promo is shown, and the moderation, unchanged and TOPs
        // blocks are left as they are.
        if (model.totalAdsCount() == 0) {
            view.showNoAdsPromoBlock(true);
        } else {
            view.showNoAdsPromoBlock(false);
            view.showNoAdsInCurrentTabBlock(listModel.section(), listModel.totalFound == 0);
            // The moderation block is dropped when its count is zero, when there are no inactive
            // ads, or when the user is already on the not_active tab.
            ModerationInfo moderationInfo = model.extractModerationInfoOnce();
            if (moderationInfo != null &&
                    (moderationInfo.moderationCount == 0 ||
                            model.inactiveAdsCount == 0 || "not_active".equals(listModel.section()))) {
                moderationInfo = null;
            }
            view.showAdvertModerationBlock(moderationInfo != null, moderationInfo);

            UnchangedInfo unchangedInfo = model.extractUnchangedInfoOnce();
            view.showUnchangedBlock(unchangedInfo != null, unchangedInfo);
            // TOPs info is redrawn only in the branch where the user has ads.
            onTopsInfoChanged();
        }
    }

    /*
     *  Intent handlers
     **********************************************************************************************
     */

    /**
     * Present data on previously prepared view
     */
    public void present() {
        // The premium block is hidden up front; the other premium calls check the same flag and
        // return early.
        if (isPremiumServicesDisabled()) {
            view.showPremiumServices(false);
        }

        // we have data - present it as it is
        if (listModel.ads != null) {
            // Cached ads, for example ones restored from a saved request, are shown as they are
            // without a network call.
            view.showAdverts(listModel.ads, true);

            // The flag is forced to false and the indicator hidden in one step, so the restored
            // page shows no stale spinner and loadMoreAds is not blocked.
            view.showLoadingState(loading = false);
            onModelChanged();

            view.restoreScrollPosition();
        } else {
            // else load first page
            loadMoreAds();

            // Without cached ads, the first page is requested and the profile parts that don't
            // need the response are drawn from the model right away; the rest follows in the
            // loadMoreAds callback.
            onAdsSectionChanged();
            view.showProfile(model);
            view.showConfirmEmailBlock(model.hasUnconfirmedEmail, model);
            view.showConfirmPhoneBlock(
                    !model.isUserUnreachable() && model.hasUnconfirmedPhone(),
                    model.getUnconfirmedPhone()
            );
            view.showChangePhoneBlock(model.isUserUnreachable(), model);
        }

        // Premium info is requested only until it has loaded once.
        if (subscriptionsModel == null) {
            loadPremiumServicesInfo();
        }
    }

    /**
     * Repeats both failed loads; each returns early on its own if it is already running or not
     * needed.
     */
    public void retryLoad() {
        if (subscriptionsModel == null) {
            loadPremiumServicesInfo();
        }
        loadMoreAds();
    }

    private boolean isPremiumServicesDisabled() {
        return !JijiApp.app().getConfigProvider().getPrefs().isPremiumServicesEnabled();
    }

    /**
     * Returns early when a request is already pending or premium services are switched off in
     * prefs.
     */
    private void loadPremiumServicesInfo() {
        if (loadingSubscriptions || isPremiumServicesDisabled()) {
            return;
        }

        loadingSubscriptions = true;
        JijiApp.app().getApi().catPremiumSubscriptions((object, status) -> {
            loadingSubscriptions = false;

            // Failures are ignored silently; subscriptionsModel stays null, so the next present or
            // retryLoad asks again.
            if (status == Status.S_ERROR || object == null)
                return;

            if (handleError(status, object))
                return;

            // The TOPs block is redrawn as soon as subscription data arrives, independent of the
            // ads request.
            subscriptionsModel = new CatPremiumSubscriptionModel(object);
            onTopsInfoChanged();
        });
    }

    /**
     * True means the caller must stop; a missing view counts as handled.
     */
    private boolean handleError(Status status, JSONObject object) {
        return view == null || view.handleError(status, object);
    }

    /**
     * Toggle current section - maybe one of active / not_active / draft
     *
     * @param section section identifier that came from UI
     */
    public void setAdsSection(String section) {
        // Switching is ignored while a page is loading, so a pending page of the old section is
        // never appended to the new one.
        if (loading)
            return;

        // The new section is shown first, then the list is reset and reloaded for it.
        listModel.setSection(section);

        onAdsSectionChanged();

        loadFirstPageAds();
    }

    /*
     * Ad operations with ads
     **********************************************************************************************
     */

    public void deleteAd(AdItem ad) {
        // The section is captured through withTargetTab when the delete starts, so the tab count
        // that is decremented is the one that was open then, even if the user switches tabs before
        // the callback.
        manager().deleteAd(ad, new AdvertManager.OnAdDeletedListener() {
            String targetTab;

            AdvertManager.OnAdDeletedListener withTargetTab(String targetTab) {
                this.targetTab = targetTab;
                return this;
            }

            @Override
            public void onAdDeleted(AdItem ad) {
                if (view == null || view.isFinishing()) {
                    return;
                }
                view.showInstantMessage(MessageType.LONG, R.string.ad_deleted_tmpl, ad.getTitle());
                // remove this ad
                try {
                    // The ad is found by indexOf, so it depends on AdItem equality; if it is not
                    // in the cached list, nothing changes.
                    int index = listModel.ads.indexOf(ad);
                    if (index >= 0) {
                        listModel.ads.remove(index);
                        listModel.totalFound--;
                        view.showAdverts(listModel.ads, true);
                        // show new tabs counts
                        model.changeTabCountBy(targetTab, -1);
                        onTabsCountsChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.withTargetTab(listModel.section()));
    }

    /**
     * Move draft ad to moderation status
     *
     * @param ad ad that is draft and should be moved to moderation
     */
    private void publishDraftAd(AdItem ad) {
        // Draft publishing has two outcomes: published directly, or premium required, which may be
        // served by spending a TOP or by the premium picker.
        manager().publishDraftAd(ad, new AdvertManager.OnDraftAdPublishedListener() {
            @Override
            public void onDraftAdPublished(AdItem ad) {
                if (view == null || view.isFinishing()) {
                    return;
                }

                view.showInstantMessage(MessageType.SHORT, R.string.ad_published);
                // remove this ad
                try {
                    int index = listModel.ads.indexOf(ad);
                    if (index >= 0) {
                        listModel.ads.remove(index);
                        listModel.totalFound--;
                        view.showAdverts(listModel.ads, true);
                        // show new tabs counts
                        model.changeTabCountBy("draft", -1);
                        // Counts move from draft to on_moderation by name, regardless of which tab
                        // is open.
                        model.changeTabCountBy("on_moderation", +1);
                        onTabsCountsChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDraftAdPremiumRequired(AdItem draftItem, JSONObject packages) {
                if (view == null || view.isFinishing()) {
                    return;
                }

                // can publish only with premium -- does the user have TOPs?
                if (packages.optBoolean("use_top", false)) {
                    manager().topAdRequired(draftItem, (topItem, message, topsLeft, errorMessages) -> {
                        if (view == null || view.isFinishing()) {
                            return;
                        }

                        // Only an empty, non-null error array with zero TOPs left leads to the buy
                        // flow; any other answer, including null errors, is treated as a
                        // successful publish and removes the ad from the list.
                        if (errorMessages != null && errorMessages.length() == 0 && topsLeft == 0) {
                            view.showInstantMessage(MessageType.SHORT, R.string.no_tops_buy_and_publish);
                            buyPremiumAndPublishAd(topItem, packages);
                        } else {
                            // otherwise do as usual
                            onDraftAdPublished(topItem);
                        }
                    });
                } else if (!packages.isNull("can_post_with")) {
                    // can publish only with premium
                    buyPremiumAndPublishAd(draftItem, packages);
                }
            }

            // Opens the premium picker with a return request for the current tab; the server's
            // packages and messages are passed on, can_post_with gives the key order, and payment
            // is marked as required.
            private void buyPremiumAndPublishAd(AdItem ad, JSONObject packages) {
                if (view == null || view.isFinishing()) {
                    return;
                }

                // The ad id is narrowed to int for the picker request.
                PageRequest request = RequestBuilder.makePremiumPicker(PickerOrigin.PUBLISH_DRAFT,
                        (int) ad.getId(), createMyAdsRequestWithCurrentTab()
                );
                try {
                    request.setParams(new JSONObject()
                            .put("packages", packages.optJSONObject("packages"))
                            .put("ordered_key_list", packages.optJSONArray("can_post_with"))
                            .put("messages", packages.optJSONObject("messages"))
                            .put("payment_required", true)
                    );
                    // If building the params fails the picker is still opened, with whatever the
                    // request holds.
                    request.setDataReady(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                view.callbacks().getRouter().open(request);
            }
        });
    }


    public void renewAd(AdItem ad) {
        // Drafts go to the publish flow instead of a renewal.
        if (ad instanceof AdEditableItem && ((AdEditableItem) ad).isDraft()) {
            publishDraftAd(ad);
            return;
        }
        manager().renewAd(ad, new AdvertManager.OnRenewAdResultListener() {
            public void onAdRenew(AdItem ad, Status status) {
                // Status-only check; a status the view handles ends the callback.
                if (view == null || view.handleError(status, null)) {
                    return;
                }

                // The item is updated locally and canRenew cleared so the renew action is not
                // offered again for it.
                ad.renewPublishDate();
                if (ad instanceof AdEditableItem) {
                    ((AdEditableItem) ad).canRenew = false;
                }
                view.showItemUpdated(ad);
                view.showInstantMessage(MessageType.SHORT, R.string.ad_renewed);
            }

            public void onAdRenewFailed(String message, Status status) {
                // Shown only for a non-empty message while the view is alive.
                if (message != null && !message.isEmpty() && view != null && !view.isFinishing()) {
                    view.showInstantMessage(MessageType.SHORT, message);
                }
            }

            public void onAdRenewPremiumRecommended(AdItem ad) {
                if (view == null || view.isFinishing()) {
                    return;
                }
                // A recommendation opens the picker without package params, unlike
                // onAdRenewPremiumRequired below.
                view.callbacks().getRouter().open(RequestBuilder.makePremiumPicker(
                        PickerOrigin.RENEWAD, (int) ad.getId(), createMyAdsRequestWithCurrentTab()));
            }

            public void onAdRenewPremiumRequired(AdItem ad, JSONObject packages) {
                if (view == null || view.isFinishing()) {
                    return;
                }
                // Same request layout as the draft flow, except the key order comes from
                // can_renew_with.
                PageRequest request = RequestBuilder.makePremiumPicker(PickerOrigin.PAID_RENEW,
                        (int) ad.getId(), createMyAdsRequestWithCurrentTab()
                );
                try {
                    request.setParams(new JSONObject()
                            .put("packages", packages.optJSONObject("packages"))
                            .put("ordered_key_list", packages.optJSONArray("can_renew_with"))
                            .put("messages", packages.optJSONObject("messages"))
                            .put("payment_required", true)
                    );
                    request.setDataReady(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                view.callbacks().getRouter().open(request);
            }
        });
    }

    public void closeAd(AdItem ad) {
        // The section is captured at call time as in deleteAd, so the decrement applies to the tab
        // open when the close started.
        manager().closeAd(ad, new AdvertManager.OnAdClosedListener() {
            String targetTab;

            AdvertManager.OnAdClosedListener withTargetTab(String targetTab) {
                this.targetTab = targetTab;
                return this;
            }

            @Override
            public void onAdClosed(AdItem ad) {
                if (view == null || view.isFinishing()) {
                    return;
                }
                view.showInstantMessage(MessageType.LONG, R.string.ad_closed);
                // allow renewing this ad and move status to closed manually
                if (ad instanceof AdEditableItem) {
                    AdEditableItem adEditable = ((AdEditableItem) ad);
                    adEditable.canRenew = true;
                    adEditable.status = "closed";
                }
                // remove this ad
                if (listModel == null || listModel.ads == null) {
                    return;
                }
                int index = listModel.ads.indexOf(ad);
                if (index >= 0) {
                    listModel.ads.remove(index);
                    listModel.totalFound--;
                    view.showAdverts(listModel.ads, true);
                    // show new tabs counts
                    model.changeTabCountBy(targetTab, -1);
                    model.changeTabCountBy("not_active", +1);
                    onTabsCountsChanged();
                }
            }
        }.withTargetTab(listModel.section()));
    }

    public void topAd(AdItem ad) {
        // With no TOPs left the picker opens at once and no TOP request is made.
        int topsCount = JijiApp.app().getProfileManager().topsLeft();

        // we have no TOPs - open tops picker right away
        if (topsCount == 0) {
            manager().openSingleTop(ad, createMyAdsRequestWithCurrentTab());
            return;
        }

        // use TOP right now
        manager().topAd(ad, (item, message, topsLeft, errorMessages) -> {
            if (view == null || view.isFinishing()) {
                return;
            }

            // update TOPs count
            if (errorMessages != null) {
                JijiApp.app().getProfileManager().setTopsLeft(topsLeft);
                loadPremiumServicesInfo();
                model.topsLeft = topsLeft;

                // With errors present, the TOPs block and the item are redrawn; with no errors and
                // zero TOPs left, the picker opens and the message below is skipped.
                if (errorMessages.length() > 0) {
                    // refresh TOPs info and the item
                    onTopsInfoChanged();
                    view.showItemUpdated(item);
                } else {
                    if (topsLeft == 0) {
                        // no TOPs left, open TOP picker
                        manager().openSingleTop(item, createMyAdsRequestWithCurrentTab());
                        return;
                    }
                }
            }

            // Reached for all other outcomes, including a null error array.
            if (message != null && !message.isEmpty()) {
                view.showInstantMessage(MessageType.LONG, message);
            }
        });
    }

    public void openSingleTop(AdEditableItem ad) {
        manager().openSingleTop(ad, createMyAdsRequestWithCurrentTab());
    }

    /**
     * Return request for the picker pages: the user's ads page with the current section as its
     * extra, so the same tab is shown on return.
     */
    private PageRequest createMyAdsRequestWithCurrentTab() {
        PageRequest request = RequestBuilder.makeUserAds();
        request.setExtra(listModel.section());
        return request;
    }

    /*
     *  Propagate changes in page's state to changes in page's UI
     **********************************************************************************************
     */

    private void onTabsCountsChanged() {
        // Counts for all tabs are drawn with the current section marked.
        view.showTabsCounts(listModel.section(), model);
    }

    /**
     * Order of precedence: a personal discount, then the active tab with active ads (the
     * multiple-ads promo only if the hint pref allows it), then any TOPs left, otherwise the block
     * is hidden. Example: on the draft tab with 3 active ads, 0 TOPs and no discount, the block is
     * hidden.
     */
    private void onTopsInfoChanged() {
        if (isPremiumServicesDisabled()) {
            return;
        }

        if (model.personalDiscount > 0) {
            view.showTopPromoPersonalDiscount(model);
        } else if (model.activeAdsCount > 0 && "active".equals(listModel.section())) {
            view.showActiveTopsInfoBlock(subscriptionsModel, HintsPrefs.shouldShowMultiplePromoBlock(appContext));
        } else if (model.topsLeft > 0) {
            view.showActiveTopsInfoBlock(subscriptionsModel, false);
        } else {
            view.hideTopsBlock();
        }
    }

    /*
     * Income asynchronous operations with others (net, fragments etc.)
     **********************************************************************************************
     */

    public void resendEmail() {
        // The progress dialog is hidden in the callback before any handling; an exception while
        // hiding it is only logged.
        view.callbacks().progressShow(R.string.loading);
        JijiApp.app().getApi().resendEmail((object, status) -> {
            try {
                if (view != null) view.callbacks().progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // handleError also returns true when the view is null, so the line below runs only
            // with a view.
            if (handleError(status, object)) return;
            view.showConfirmationEmailWasResend(object != null
                    ? JSON.optString(object, "message", null) : null
            );
        });
    }

    /**
     * Event raised when user clicks quick action inside moderation block
     */
    public void openModeratedBlock(int status) {
        // moderation ads in not_active tab -> set edit mode
        if ("not_active".equals(listModel.section()) &&
                status == 1 &&
                listModel.ads != null) {
            // On the not_active tab with status 1, the first on-hold ad in the cached list opens
            // in the editor; if none is on hold nothing happens. Other statuses on that tab do
            // nothing, and on any other tab the user is switched to not_active, which
            // setAdsSection ignores while a page is loading.
            for (ListItem listItem : listModel.ads) {
                if (!(listItem instanceof AdEditableItem)) {
                    continue;
                }

                AdEditableItem ad = (AdEditableItem) listItem;
                if (ad.isOnHold()) {
                    view.callbacks().getRouter().open(RequestBuilder.makeEditAd((int) ad.getId()));
                    return;
                }
            }
        } else if (!"not_active".equals(listModel.section())) {
            // change active tab
            setAdsSection("not_active");
        }
    }

    /**
     * Event raised when user wants to open Edit page for some specific ad.
     */
    public void openUnchangedAdvert(int advertId) {
        // Opens the editor for the given id with no check against the cached list.
        view.callbacks().getRouter().open(RequestBuilder.makeEditAd(advertId));
    }

    /**
     * User wants to logout right now.
     * Asks for confirmation first.
     */
    public void logout() {
        if (isFinishing()) {
            // already finished
            return;
        }

        // An agent logged in as a user leaves that session instead, without a confirmation dialog.
        Profile profile = JijiApp.app().getProfileManager().getProfile();

        // if user is agent logs as user, log out as agent, losing user session state
        if (profile != null && profile.isSudoSu()) {
            sudoExit();
            return;
        }
        // ask for confirmation
        boolean isSeller = model.totalAdsCount() > 0;
        // Users with at least one ad, in any tab, get the seller variant of the logout hint.
        SmallDialogs.confirm(view.getContext(),
                appContext.getString(R.string.logout_title),
                appContext.getString(isSeller
                        ? R.string.logout_hint_seller
                        : R.string.logout_hint),
                appContext.getString(R.string.logout_button),
                (dialog, which) -> JijiApp.app().getProfileManager().logout(
                        view.callbacks(),
                        response -> {
                            // today's logout answers its response; logged out is its rule (done, "status": "ok")
                            Status status = response.isSuccess() && response.getResult().isStatusOk() ? Status.S_OK
                                    : response.getStatus() == Status.S_OK ? Status.S_ERROR : response.getStatus();
                            // Logged out
                            if (status == Status.S_OK) {
                                // After logout the unauthorized page opens with history cleared,
                                // carrying the user's ads request as its target.
                                if (!isFinishing()) {
                                    // open some page
                                    view.callbacks().getRouter().openWithAnim(
                                            RequestBuilder.makeUnauthorized(
                                                    RequestBuilder.makeUserAds(), Prefs.isRegistrationForced(appContext)),
                                            NavigationParams.CLEAR_HISTORY());
                                }
                            } else if (!isFinishing()) {
                                // S_ERROR also covers a request that succeeded but was not
                                // answered with an ok status, so it shows the connection message;
                                // any other status goes to the callbacks' error handler.
                                if (status == Status.S_ERROR) {
                                    view.callbacks().getInstantMessageManager().showInstantMessage(
                                            MessageType.SHORT, R.string.connection_error
                                    );
                                } else {
                                    view.callbacks().handleError(status, null);
                                }
                            }
                        }));
    }

    /**
     * A missing view is treated the same as a finishing one.
     */
    private boolean isFinishing() {
        return view == null || view.isFinishing();
    }

    /**
     * Called only by agent when user wants to finish sudo session and to return back to normal
     * state.
     */
    private void sudoExit() {
        // Navigates only when the exit succeeds with an updated profile that is an agent; in every
        // other case the callback does nothing on screen.
        view.callbacks().getAgentSudoSuManager().sudoExit((status, updated) -> {
            if (isFinishing()) {
                return;
            }

            // everything went fine
            if (status == Status.S_OK && updated != null) {
                if (updated.isAgent()) {
                    view.callbacks().getRouter().openWithAnim(
                            RequestBuilder.makeAgent(),
                            NavigationParams.CLEAR_HISTORY());
                }
            }
        });
    }
}
