/*
 * Presenter for the signed-in user's profile home page. It builds one view model per profile
 * section and applies the latest scope data to each one. It arranges the sections into a left and
 * right column of cards, keeps a list of dismissible alerts, and routes section and alert clicks
 * to other pages. Data comes first from local caches (the model's saved scopes and alert JSON in
 * UserPreferences) and then from the server, and each server answer rebuilds the cards.
 * setInitialData must run before present, because present and getOrderedSections read sectionMap.
 * The two loading flags drive one shared spinner.
 */
package ng.jiji.app.pages.profile.profile;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.api.DeepLinkSource;
import ng.jiji.app.api.DeeplinkTaskRequest;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.api.model.response.ProfileAlertsResponse;
import ng.jiji.app.config.AdPrefsNew;
import ng.jiji.app.config.Flags;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.deeplinks.DeepLink;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.model.Profile;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.pages.auction_docs.model.AuctionDocsConverter;
import ng.jiji.app.pages.auction_docs.model.prefs.AuctionDocumentsPrefs;
import ng.jiji.app.pages.profile.invite_friends.ReferralProgramParams;
import ng.jiji.app.pages.profile.profile_ads.AdsSection;
import ng.jiji.app.ui.auction.info.AuctionInfoFragment;
import ng.jiji.app.ui.auctions.AuctionsFragment;
import ng.jiji.app.ui.balance.BalanceFragment;
import ng.jiji.app.ui.faq.FaqFragment;
import ng.jiji.app.ui.followers.FollowersFragment;
import ng.jiji.app.ui.my_ads.MyAdsFragment;
import ng.jiji.app.ui.pro_sales.ProSalesFragment;
import ng.jiji.app.ui.profile.biz_loan.BizLoanFragment;
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersFragment;
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmFragment;
import ng.jiji.app.ui.web.WebFragment;
import ng.jiji.app.utils.AttrUtils;
import ng.jiji.app.windows.main.IMainContainerView;
import ng.jiji.app.common.entities.profile.BlockedInfo;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONObject;

/**
 * Keeps state between server callbacks. Every callback checks isFinishing() or view() before it
 * touches the view, because the page may be gone by then.
 */
class ProfileHomePresenter extends BasePresenter<ProfileHomePresenter.IView> {

    private final IModel model;
    private final Context appContext;
    /**
     * Filled once by setInitialData. getOrderedSections only picks entries from it, so the same
     * view model instances are updated in place by applyParams on every data refresh.
     */
    private final Map<ProfileSection, ProfileSectionViewModel> sectionMap = new HashMap<>();
    /**
     * Latest scope data, from the local cache or the server. It stays null until one of them
     * yields a non-null result, which is why most reads are null-checked.
     */
    private ProfileScopesData params;
    /**
     * Alerts currently shown. Replaced by each successful server load, and trimmed by closeAlert.
     */
    private List<ProfileAlertsResponse.Alert> alerts;
    /**
     * Set while the alerts request is in flight. A second reload cannot start a duplicate request.
     */
    private boolean isLoadingAlerts = false;
    private boolean isLoadingProfile = false;
    /**
     * Guards against re-applying cached scopes on later present calls, which would overwrite newer
     * server data with the older cache.
     */
    private boolean isLoadedPreviousParams = false;
    private String alertsTitle = "";
    private Profile profile;
    ReferralProgramParams referralProgramParams;

    interface IView extends IBasePageView {

        NavigateCallbacks callbacks();

        /**
         * First list is the left column of cards, second is the right column.
         */
        void showSections(Pair<List<? extends ProfileCardSectionViewModel>, List<? extends ProfileCardSectionViewModel>> result);

        void showUserInfo(Profile model);

        void updateSection(ProfileSectionViewModel viewModel);

        void hideStateMessages();

        void showLoadingState(boolean b);

        void showLoadingError();

        void showAlerts(final List<ProfileAlertsResponse.Alert> result, final String alertsTitle);

        void showBlockedSubmitDetails(BlockedInfo blockedInfo, String title, String subTitle, boolean submissionAllowed);

        void showBlocked(String message, View.OnClickListener listener);

        void open(PageRequest page);

        void restoreScrollPosition();

        void showSnackWithAction(int message, int action);

        void showRequestHelpOptions();

        void openManagersHelpDialog();

        void openOpenBrowser(String url);

        void showBizLoanStatusDialog(String status);

        void showRequestAlreadySentMessage(int message);
    }

    /**
     * Local persistence of the profile and its scopes, plus the network call that fetches fresh
     * scopes.
     */
    interface IModel {

        Profile loadLocalUserInfo();

        /**
         * Returns whether the user info was stored. Only a true result makes
         * updateProfileScopesData redraw the user header.
         */
        boolean saveUserInfo(ProfileUserInfo userInfo);

        void saveProfileScopes(ProfileScopesData params);

        void loadProfileScopes(Collection<ProfileScope> scopes, INetworkRequestCallback<ProfileScopesData> callback);

        ProfileScopesData loadLocalProfileScopes();
    }

    ProfileHomePresenter(IView view, IModel model) {
        super(view);

        this.model = model;
        // The application context outlives the page. It is passed to every applyParams call.
        this.appContext = view.getApplicationContext();
    }

    /**
     * Registers one view model per ProfileSection. The ProfileCardSection passed to each is stored
     * on the model, but getOrderedSections decides card placement by its own rules.
     */
    void setInitialData(PageRequest request) {
        sectionMap.put(ProfileSection.MAKE_MONEY,
                new ProfileSectionViewModel(ProfileCardSection.FOR_NEW, ProfileSection.MAKE_MONEY, R.drawable.ic_profile_make_money, R.string.profile_make_money));
        sectionMap.put(ProfileSection.POTENTIAL_CLIENTS,
                new ProfileLeadsSectionViewModel(ProfileCardSection.SELL, ProfileSection.POTENTIAL_CLIENTS, R.drawable.ic_profile_leads, R.string.profile_my_clients));
        sectionMap.put(ProfileSection.ADVERTS,
                new ProfileAdvertsSectionViewModel(ProfileCardSection.SELL, ProfileSection.ADVERTS, R.drawable.ic_profile_ads, R.string.my_ads));
        sectionMap.put(ProfileSection.BIZ_LOAN,
                new ProfileSectionViewModel(ProfileCardSection.PREMIUM, ProfileSection.BIZ_LOAN, R.drawable.ic_profile_biz_loan, R.string.profile_biz_loan));
        sectionMap.put(ProfileSection.PRO_SALES,
                new ProfileSectionViewModel(ProfileCardSection.PREMIUM, ProfileSection.PRO_SALES, R.drawable.ic_profile_pro_sales, R.string.profile_pro_sales));
        sectionMap.put(ProfileSection.PREMIUM,
                new ProfileSectionViewModel(ProfileCardSection.PREMIUM, ProfileSection.PREMIUM, R.drawable.ic_profile_premium_service, R.string.profile_premium_services));
        sectionMap.put(ProfileSection.MY_BALANCE,
                new ProfilePremiumSectionViewModel(ProfileCardSection.PREMIUM, ProfileSection.MY_BALANCE, R.drawable.ic_wallet, R.string.profile_recharge_balance));
        // The auction sections exist only behind this flag. getOrderedSections checks the same
        // flag before it reads AUCTIONS or CAR_INSPECTIONS, so no null entries reach a card.
        if (Flags.isAuctionEnabled()) {
            sectionMap.put(ProfileSection.CAR_INSPECTIONS, new ProfileSectionViewModel(
                    ProfileCardSection.CAR_INSPECTIONS, ProfileSection.CAR_INSPECTIONS, R.drawable.ic_profile_car_inspection, R.string.car_inspections));
            sectionMap.put(ProfileSection.AUCTIONS,
                    new ProfileAuctionsSectionViewModel(ProfileCardSection.SELL, ProfileSection.AUCTIONS, R.drawable.ic_profile_auctions, R.string.auctions));
        }
        // Remote config is preferred. When it has no invite data, the JSON bundled as a string
        // resource is parsed instead. If that parse throws, the exception is printed and
        // ReferralProgramParams receives null.
        JSONObject inviteFriendsData = JijiApp.app().getConfigProvider().getPrefs().getInviteFriendsData();
        if (inviteFriendsData == null) {
            try {
                inviteFriendsData = new JSONObject(view.getApplicationContext().getString(R.string.referral_program_params));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        referralProgramParams = new ReferralProgramParams(inviteFriendsData);
        // Unlike the other sections, this title is a formatted currency amount (the user's earn
        // sum) rather than a string resource.
        sectionMap.put(ProfileSection.INVITE_FRIENDS,
                new ProfileSectionViewModel(ProfileCardSection.SOCIAL, ProfileSection.INVITE_FRIENDS, R.drawable.ic_profile_invite_friends,
                        AttrUtils.formatCurrencyPrice(referralProgramParams.getMyEarnSum())));
        sectionMap.put(ProfileSection.MANAGERS_HELP,
                new ProfileManagersHelpSectionViewModel(ProfileCardSection.HELP, ProfileSection.MANAGERS_HELP, R.drawable.ic_profile_managers_help, R.string.profile_help));
        sectionMap.put(ProfileSection.PERFORMANCE,
                new ProfileSectionViewModel(ProfileCardSection.SELL, ProfileSection.PERFORMANCE, R.drawable.ic_performance, R.string.profile_performance));
        sectionMap.put(ProfileSection.FEEDBACK,
                new ProfileFeedbackSectionViewModel(ProfileCardSection.SELL, ProfileSection.FEEDBACK, R.drawable.ic_feedback_positive, R.string.feedback));
        sectionMap.put(ProfileSection.FOLLOWERS,
                new ProfileFollowersSectionViewModel(ProfileCardSection.SOCIAL, ProfileSection.FOLLOWERS, R.drawable.ic_follow, R.string.profile_followers));
        sectionMap.put(ProfileSection.NOTIFICATIONS,
                new ProfileSectionViewModel(ProfileCardSection.SOCIAL, ProfileSection.NOTIFICATIONS, R.drawable.ic_notify, R.string.profile_notifications));
        sectionMap.put(ProfileSection.FAQ,
                new ProfileSectionViewModel(ProfileCardSection.HELP, ProfileSection.FAQ, R.drawable.ic_profile_faq, R.string.profile_faq));
    }

    /**
     * Entry point when the page is shown. With no cached profile, the session is checked first.
     * The callback then re-reads the local profile and either reports S_UNAUTHORIZED or calls
     * present again, which now takes the other branch.
     */
    void present() {
        profile = model.loadLocalUserInfo();
        if (profile == null) {
            ProfileManager.instance.checkSession(view.callbacks(), (json, status1) -> {
                // The session check is asynchronous, so the page may have closed in the meantime.
                if (isFinishing())
                    return;

                Profile response = model.loadLocalUserInfo();
                if (response == null) {
                    view.callbacks().handleError(Status.S_UNAUTHORIZED, json);
                } else {
                    present();
                }
            });
        } else {
            // Order matters here. The header and cached sections and alerts are drawn immediately,
            // then reload fetches fresh data, and the scroll position is restored after the cached
            // layout is in place.
            view.showUserInfo(model.loadLocalUserInfo());

            loadLatestSectionParams();

            view.showSections(getOrderedSections());
            loadLatestAlerts();

            reload();

            view.restoreScrollPosition();
        }
    }

    /**
     * Applies the model's cached scopes at most once per presenter, before the first server answer
     * arrives.
     */
    private void loadLatestSectionParams() {
        if (isLoadedPreviousParams) return;
        isLoadedPreviousParams = true;

        ProfileScopesData scopes = model.loadLocalProfileScopes();
        updateProfileScopesData(scopes);
    }

    /**
     * Only fills the list from the cache when nothing is loaded yet, so server alerts already in
     * memory are not replaced by the older cached copy.
     */
    private void loadLatestAlerts() {
        if (alerts == null || alerts.isEmpty()) {
            alerts = new ArrayList<>();
            String json = UserPreferences.Companion.getInstance().getProfileAlerts();
            if (json != null) {
                try {
                    // Gson needs a parameterized type token to deserialize into List<Alert> rather
                    // than a list of maps.
                    Type t = TypeToken.getParameterized(List.class, ProfileAlertsResponse.Alert.class).getType();
                    List<ProfileAlertsResponse.Alert> list = JijiApp.app().getGson().fromJson(json, t);
                    // If the stored JSON is the literal null, fromJson returns null and this copy
                    // throws. The catch below then leaves alerts as an empty list.
                    alerts.addAll(new ArrayList<>(list));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The view is told even when the list is empty, so stale alerts are cleared.
            if (view() != null) {
                view().showAlerts(alerts, alertsTitle);
            }
        }
    }

    /**
     * A null argument is ignored and the previous params stay in force. Otherwise every section
     * view model recomputes its state from the new data.
     */
    private void updateProfileScopesData(ProfileScopesData params) {
        if (params == null) return;

        this.params = params;

        for (ProfileSectionViewModel model : sectionMap.values()) {
            model.applyParams(appContext, params);
        }

        if (params.getUserInfo() != null) {
            // Scope data may carry fresh user info. The header is only redrawn when the save
            // reports success and the page is still alive.
            if (model.saveUserInfo(params.getUserInfo())) {
                if (!isFinishing()) {
                    view.showUserInfo(model.loadLocalUserInfo());
                }
            }
        }
    }

    /**
     * Both requests run in parallel. Each is skipped if its own request is still pending, so
     * repeated reloads are harmless.
     */
    void reload() {
        view.hideStateMessages();

        loadInfoFromServer();
        loadAlertsFromServer();
    }

    private void loadInfoFromServer() {
        if (isLoadingProfile) return;
        isLoadingProfile = true;
        notifyLoadingState();

        // Requests every ProfileScope at once. Card layout and section badges all derive from this
        // single response.
        model.loadProfileScopes(Lists.newArrayList(ProfileScope.values()), (INetworkRequestCallback<ProfileScopesData>) response -> {
            // The flag is cleared before the result is inspected, so a failed load can be retried
            // by the next reload.
            isLoadingProfile = false;
            notifyLoadingState();

            if (response.isSuccess()) {
                updateProfileScopesData(response.getResult());

                if (view() != null) {
                    view().showSections(getOrderedSections());
                }

                // The loan popup is shown once per server answer. The flag is cleared on the held
                // params before the loan page opens, so a later saveState stores it as false.
                if (params.getLoanInfo() != null && params.getLoanInfo().getShowPopup()) {
                    params.getLoanInfo().setShowPopup(false);

                    view.open(BizLoanFragment.Companion.makePageRequest());
                }

            } else {
                handleError(response);
            }
        });
    }

    private void loadAlertsFromServer() {
        if (isLoadingAlerts) return;
        isLoadingAlerts = true;
        notifyLoadingState();

        // On success the list and title replace the in-memory copies and are written back to the
        // cache that loadLatestAlerts reads on the next launch.
        JijiApp.app().getApi().profileAlerts(ProfileAlertsResponse.class, response -> {
            if (response.isSuccess()) {
                isLoadingAlerts = false;
                alerts = response.getResult().getAlerts();
                alertsTitle = response.getResult().getTitle();
                // A response without an alerts array becomes an empty list, so later loops and
                // closeAlert never see null from here.
                if (alerts == null) alerts = new ArrayList<>();
                notifyLoadingState();

                String json = JijiApp.app().getGson().toJson(alerts);
                UserPreferences.Companion.getInstance().setProfileAlerts(json);

                // One show_alert event is logged per alert, with its type and title as tags.
                for (ProfileAlertsResponse.Alert alert : alerts) {
                    JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent("show_alert", alert.getType(), alert.getTitle()));
                }

                if (view() != null) {
                    view().showAlerts(alerts, alertsTitle);
                }

            } else {
                isLoadingAlerts = false;
                notifyLoadingState();
                handleError(response);
            }
        });
    }

    /**
     * The spinner stays on while either request is pending. For example, a finished profile load
     * with alerts still pending keeps it true.
     */
    private void notifyLoadingState() {
        if (view() != null) {
            view().showLoadingState(isLoadingAlerts || isLoadingProfile);
        }
    }

    /**
     * Returns true when the response needs no further processing. A closing page counts as
     * handled, S_ERROR shows the generic load error, and any other non-OK status is delegated to
     * the view's handler.
     */
    private boolean handleError(NetworkResponse<?> response) {
        if (isFinishing()) return true;
        switch (response.getStatus()) {
            case S_OK:
                return false;
            case S_ERROR:
                view.showLoadingError();
                return true;
            default:
                return view.handleError(response.getStatus(), response.getErrorBody());
        }
    }

    /**
     * Persists the current scope data so a recreated page can draw its cards from
     * loadLocalProfileScopes before the network answers.
     */
    void saveState(PageRequest request) {
        model.saveProfileScopes(params);
    }

    /**
     * Maps a tapped section to its page or dialog. Decisions that depend on account state read the
     * cached params.
     */
    void sectionClicked(ProfileSectionViewModel model) {
        switch (model.getSection()) {
            case POTENTIAL_CLIENTS: {
                view.open(RequestBuilder.makeLeads());
                break;
            }
            case MAKE_MONEY: {
                view.open(RequestBuilder.makeMakeMoney());
                break;
            }
            // Auctions open the active list when enabled. When only visible, the intro page opens
            // the first time and document verification every time after. The intro flag is set
            // before opening so the intro is shown once. If neither holds, the tap does nothing.
            case AUCTIONS: {
                if (params != null && params.getAccountInfo() != null) {
                    if (params.getAccountInfo().isAuctionEnabled()) {
                        view.open(AuctionsFragment.Companion.makePageRequest("active", null, null));
                    } else if (params.getAccountInfo().isAuctionVisible()) {
                        AuctionDocumentsPrefs prefs = new AuctionDocumentsPrefs(
                                new AuctionDocsConverter(JijiApp.app().getGson()));
                        if (!prefs.isIntroShown()) {
                            prefs.setIntroShown(true);
                            view.open(AuctionInfoFragment.Companion.makePageRequest(""));
                        } else {
                            view.open(RequestBuilder.makeAuctionVerifyDocuments());
                        }
                    }
                }
                break;
            }
            case ADVERTS:
                view.open(MyAdsFragment.Companion.makePageRequest(null));
                break;
            // A status of "new" (any case) opens the loan page. Any other status is shown in a
            // dialog, and a missing status makes the tap do nothing.
            case BIZ_LOAN:
                if (params.getLoanInfo() != null && params.getLoanInfo().getStatus() != null) {
                    if ("new".equalsIgnoreCase(params.getLoanInfo().getStatus())) {
                        view.open(BizLoanFragment.Companion.makePageRequest());
                    } else {
                        view.showBizLoanStatusDialog(params.getLoanInfo().getStatus());
                    }
                }
                break;
            case PRO_SALES: {
                onProSalesClick();
                break;
            }
            case PREMIUM: {
                openPremiumServices();
                break;
            }
            case MY_BALANCE: {
                view.open(BalanceFragment.Companion.makePageRequest());
                break;
            }
            case FEEDBACK: {
                // The current feedback counts are stored as viewed before the list opens, so the
                // section's unread state can be compared against them later.
                if (params != null && params.getFeedbackInfo() != null
                        && params.getFeedbackInfo().getFeedbackCounts() != null) {
                    AdPrefsNew.setProfileFeedbacksViewed(params.getFeedbackInfo().getFeedbackCounts());
                }
                view.open(RequestBuilder.makeReceivedOpinions());
                break;
            }
            case FOLLOWERS: {
                view.open(FollowersFragment.Companion.makePageRequest(null, 0));
                break;
            }
            case PERFORMANCE: {
                view.open(RequestBuilder.makeChart());
                break;
            }
            case MANAGERS_HELP: {
                // Once a help request is recorded in params, tapping again shows the already-sent
                // message instead of the request options.
                if (params != null && params.getManagersHelpInfo().isHelpRequested()) {
                    view.showRequestAlreadySentMessage(R.string.request_sent_message);
                } else {
                    view.showRequestHelpOptions();
                }
                break;
            }
            case NOTIFICATIONS:
                view.open(RequestBuilder.makeUserJijiNotifications());
                break;
            case INVITE_FRIENDS:
                view.open(RequestBuilder.makeInviteFriends());
                break;
            case FAQ:
                view.open(FaqFragment.Companion.makePageRequest(null));
                break;

            case CAR_INSPECTIONS:
                view.open(RequestBuilder.makeCarInspections());
                break;
        }
    }

    private void onProSalesClick() {
        if (view() != null) {
            view().open(ProSalesFragment.Companion.makePageRequest());
        }
    }

    private void openPremiumServices() {
        view.open(RequestBuilder.makeWebPremiumServices(null));
    }

    /**
     * Builds the two columns from the current params. Every card is returned even when empty.
     * Worked case with params null (before any data): the sell card holds ADVERTS and FEEDBACK,
     * social holds NOTIFICATIONS and FOLLOWERS (plus INVITE_FRIENDS behind its flag), inspections
     * is empty, premium holds MY_BALANCE only if premium services are enabled, and help holds FAQ.
     */
    private Pair<List<? extends ProfileCardSectionViewModel>, List<? extends ProfileCardSectionViewModel>> getOrderedSections() {
        List<ProfileCardSectionViewModel> left = new ArrayList<>();
        List<ProfileCardSectionViewModel> right = new ArrayList<>();

        ProfileCardSectionViewModel adsCard = new ProfileCardSectionViewModel(ProfileCardSection.SELL);

        adsCard.getSections().add(sectionMap.get(ProfileSection.ADVERTS));

        if (params != null && params.getPotentialClientsInfo() != null) {
            // Potential clients appear only for a user with active ads or at least one new lead.
            // For example, no active ads and a new count of 0 hides the section.
            if (params.getPotentialClientsInfo().hasActiveAds() || params.getPotentialClientsInfo().getNewCount() > 0) {
                adsCard.getSections().add(sectionMap.get(ProfileSection.POTENTIAL_CLIENTS));
            }
        }
        // Auctions show when enabled for the account, or when merely visible and the extra feature
        // flag is on.
        if (Flags.isAuctionEnabled() && params != null && params.getAccountInfo() != null) {
            if (params.getAccountInfo().isAuctionEnabled()) {
                adsCard.getSections().add(sectionMap.get(ProfileSection.AUCTIONS));
            } else if (params.getAccountInfo().isAuctionVisible() && Flags.isActive("app_13937")) {
                adsCard.getSections().add(sectionMap.get(ProfileSection.AUCTIONS));
            }
        }
        adsCard.getSections().add(sectionMap.get(ProfileSection.FEEDBACK));
        // Performance appears once the user has at least one ad in the ALL count.
        if (params != null && params.getAdsInfo().getAdsCounts().get(AdsSection.ALL) > 0) {
            adsCard.getSections().add(sectionMap.get(ProfileSection.PERFORMANCE));
        }

        ProfileCardSectionViewModel socialCard = new ProfileCardSectionViewModel(ProfileCardSection.SOCIAL);

        if (Flags.isActive("app_10119")) {
            socialCard.getSections().add(sectionMap.get(ProfileSection.INVITE_FRIENDS));
        }
        socialCard.getSections().add(sectionMap.get(ProfileSection.NOTIFICATIONS));
        socialCard.getSections().add(sectionMap.get(ProfileSection.FOLLOWERS));

        ProfileCardSectionViewModel inspectionsCard = new ProfileCardSectionViewModel(ProfileCardSection.CAR_INSPECTIONS);
        if (Flags.isAuctionEnabled() && params != null && params.getAccountInfo() != null && params.getAccountInfo().hasInspections()) {
            inspectionsCard.getSections().add(sectionMap.get(ProfileSection.CAR_INSPECTIONS));
        }

        ProfileCardSectionViewModel premiumCard = new ProfileCardSectionViewModel(ProfileCardSection.PREMIUM);
        if (params != null && params.getLoanInfo() != null && params.getLoanInfo().getStatus() != null)
            premiumCard.getSections().add(sectionMap.get(ProfileSection.BIZ_LOAN));

        if (params != null && params.getProSale() != null && params.getProSale().getEnabled())
            premiumCard.getSections().add(sectionMap.get(ProfileSection.PRO_SALES));

        boolean premiumServicesEnabled = JijiApp.app().getConfigProvider().getPrefs().isPremiumServicesEnabled();
        // PREMIUM and MAKE_MONEY split on isUserHadAdvert. A user who has advertised gets PREMIUM
        // (when premium services are enabled), and one who has not gets MAKE_MONEY. Without
        // account info, neither is added.
        if (premiumServicesEnabled && params != null && params.getAccountInfo() != null
                && params.getAccountInfo().isUserHadAdvert())
            premiumCard.getSections().add(sectionMap.get(ProfileSection.PREMIUM));
        if (params != null && params.getAccountInfo() != null && !params.getAccountInfo().isUserHadAdvert())
            premiumCard.getSections().add(sectionMap.get(ProfileSection.MAKE_MONEY));
        if (premiumServicesEnabled)
            premiumCard.getSections().add(sectionMap.get(ProfileSection.MY_BALANCE));

        ProfileCardSectionViewModel helpCard = new ProfileCardSectionViewModel(ProfileCardSection.HELP);
        // Managers help is offered only when the scope data allows a request. FAQ is always in the
        // help card.
        if (params != null && params.getManagersHelpInfo().canRequestHelp()) {
            helpCard.getSections().add(sectionMap.get(ProfileSection.MANAGERS_HELP));
        }
        helpCard.getSections().add(sectionMap.get(ProfileSection.FAQ));

        left.add(adsCard);
        left.add(socialCard);
        left.add(inspectionsCard);
        right.add(premiumCard);
        right.add(helpCard);

        return new Pair<>(left, right);
    }

    /**
     * Finds the alert by id. The loop does not break, so with duplicate ids the last match wins.
     */
    void closeAlert(int id) {
        if (alerts == null) return;

        ProfileAlertsResponse.Alert toRemove = null;
        for (ProfileAlertsResponse.Alert alert : alerts) {
            if (alert.getId() == id) toRemove = alert;
        }

        if (toRemove != null) {
            // The server is only notified for alerts flagged logClose, and its response is
            // ignored. The alert is removed locally either way.
            if (toRemove.getLogClose()) {
                JijiApp.app().getApi().profileCloseAlert(toRemove.getId(), response -> {
                });
            }

            alerts.remove(toRemove);

            if (view() != null) {
                view().showAlerts(alerts, alertsTitle);
            }
            // The cache is rewritten so the closed alert does not come back from loadLatestAlerts
            // on the next launch.
            String json = JijiApp.app().getGson().toJson(alerts);
            UserPreferences.Companion.getInstance().setProfileAlerts(json);
        }
    }

    /**
     * Alerts without a destination URL do nothing. Otherwise the URL is resolved in order: known
     * paths first, then the general deep link parser, then a web page titled with the alert title.
     */
    void openAlert(int id) {
        if (alerts == null) return;

        ProfileAlertsResponse.Alert open = null;
        for (ProfileAlertsResponse.Alert alert : alerts) {
            if (alert.getId() == id) open = alert;
        }

        if (open != null && open.getDestUrl() != null && !open.getDestUrl().isEmpty()) {
            JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent("click_alert", open.getType(), open.getTitle()));

            PageRequest page = parseKnownAlertDestUrls(open.getDestUrl());
            if (page == null) page = DeepLink.parseDeepLink(open.getDestUrl(), DeepLinkSource.PROFILE_ALERT);
            if (page == null)
                page = WebFragment.Companion.makePageRequest(open.getTitle(), null, open.getDestUrl(), false);

            // Task deep links such as resending the confirmation email run an action rather than
            // opening a page. They need the callbacks as the main container view.
            if (page instanceof DeeplinkTaskRequest) {
                if (((DeeplinkTaskRequest) page).getType() == DeeplinkTaskRequest.Type.RESEND_EMAIL) {
                    JijiApp.app().getEventsManager().log(Event.SendAgainEmailConfirmationLinkClick.INSTANCE);
                }
                DeepLink.performTask((IMainContainerView) view.callbacks(), (DeeplinkTaskRequest) page);

            } else {
                view.callbacks().getRouter().open(page);
            }
        }
    }

    /**
     * Plain substring checks in a fixed order, with the first match winning. Unknown URLs return
     * null so openAlert falls back to deep link parsing.
     */
    private PageRequest parseKnownAlertDestUrls(String uri) {
        if (uri.contains("/resend-confirmation-email")) {
            return new DeeplinkTaskRequest(DeeplinkTaskRequest.Type.RESEND_EMAIL);
        } else if (uri.contains("/profile-settings.html") || uri.contains("/request-call-unreachable")) {
            return RequestBuilder.makeSettingsList();
        } else if (uri.contains("/profile/settings/contact-details")) {
            return RequestBuilder.makeAccountSettings();
        } else if (uri.contains("/profile/settings/phone")) {
            return PhoneNumbersFragment.Companion.makePageRequest(false);

        } else if (uri.contains("/profile/loan")) {
            return BizLoanFragment.Companion.makePageRequest();

        } else if (uri.contains("/phone-confirm-sms/")) {
            // Takes the part after the prefix, cut at the first dot and then at any query, keeping
            // digits only. For example, "/phone-confirm-sms/+12 345.html?a=1" gives "+12 345" and
            // then "12345".
            String prefix = "/phone-confirm-sms/";
            int start = uri.indexOf(prefix);
            int end;

            // request type
            end = uri.indexOf(".", start + prefix.length());
            String phone = end < 0 ? uri.substring(start + prefix.length()) : uri.substring(start + prefix.length(), end);

            // the rest after question mark: ?xx=yy
            end = phone.contains("?") ? phone.indexOf("?") : phone.length();
            phone = phone.substring(0, end);

            return PhoneConfirmFragment.Companion.makePageRequest(TextUtils.leaveOnlyDigits(phone));
        } else if (uri.contains("/sc/boost/")) {  // open web-page
            PageRequest request = RequestBuilder.makeWebPremiumServices(null);
            // Relative boost paths are prefixed with the web API base. Absolute URLs are used
            // unchanged.
            request.setExtraUrl(uri.startsWith("/") ? (ApiPrefs.WEB_API + uri) : uri);
            return request;
        }

        return null;
    }

    /**
     * With no phone in the profile loaded by present, the view asks for one through a dialog.
     * Otherwise the request is sent with the profile's phone.
     */
    void managersHelpClick() {
        if (profile == null || profile.getPhone() == null || profile.getPhone().isEmpty()) {
            view.openManagersHelpDialog();

        } else {
            sendManagersHelpRequest(profile.getPhone());
        }
    }

    /**
     * A missing "status" field counts as "ok". On success the help flag is set on both the section
     * view model and params, and then persisted, so later taps show the already-sent message.
     */
    void sendManagersHelpRequest(String phone) {
        JijiApp.app().getApi().requestHelp(phone, (json, status) -> {
            if (view == null || view.handleError(status, json)) return;

            try {
                if (JSON.optString(json, "status", "ok").equalsIgnoreCase("ok")) {
                    ProfileSectionViewModel model = sectionMap.get(ProfileSection.MANAGERS_HELP);
                    if (model instanceof ProfileManagersHelpSectionViewModel) {
                        ((ProfileManagersHelpSectionViewModel) model).setHelpRequested(true);
                        view.updateSection(model);
                    }

                    params.getManagersHelpInfo().setHelpRequested(true);
                    this.model.saveProfileScopes(params);

                    view.showSnackWithAction(R.string.manager_request_sent, R.string.got_it);

                } else {
                    // A failure result object shows its first key capitalized with its value, for
                    // example {"phone":"invalid"} gives "Phone - invalid". A non-object result is
                    // shown as its string. Any exception is printed and nothing is shown.
                    JSONObject result = json.optJSONObject("result");
                    if (result != null && result.length() > 0) {
                        Iterator<String> it = result.keys();
                        String param = it.next();
                        String s = String.format("%s - %s",
                                TextUtils.capitalizeString(param),
                                JSON.optString(result, param, "Error"));
                        view.showInstantMessage(1000, s);
                    } else {
                        view.showInstantMessage(1000, json.getString("result"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void onShowPremiumPackagesClick() {
        openPremiumServices();
    }

    /**
     * Opens the loan form in an external browser, and only when the scope data supplies a form
     * URL.
     */
    public void onBizLoanDialogApplyClick() {
        if (params.getLoanInfo() != null && params.getLoanInfo().getFormUrl() != null) {
            view.openOpenBrowser(params.getLoanInfo().getFormUrl());
        }
    }
}
