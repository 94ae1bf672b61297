/*
 * Keeps an in-app back stack of page requests and turns each request into a shown page. Navigation
 * calls such as openWithAnim, goBack and goHome edit the history list, then downloadOrOpen either
 * opens the page at once or first fetches its data through a layout-specific API call. That call's
 * handler hides progress, fills the request and opens the page. Failed downloads drop the last
 * history entry and pass the error to the callbacks. The same history list is read to derive
 * analytics referral info from earlier pages. Download handlers act on the history as it stands
 * when they are invoked, not as it was when the request started.
 */
package ng.jiji.app.navigation;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.api.CustomPageRequest;
import ng.jiji.app.api.DeepLink;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.pages.IPageFactory;
import ng.jiji.app.pages.PageFactory;
import ng.jiji.app.pages.user.premium.recommendations.views.PickerOrigin;
import ng.jiji.app.trackers.IScreenViewsTracker;
import ng.jiji.app.utils.AdvertPostProcessor;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.networking.base.IRequestCallback;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.networking.base.Response;
import ng.jiji.networking.parsers.IObjectWriter;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

/**
 * Acts as the delegate of its own PageFactory, so pages built there can ask this manager for
 * referral info taken from the history.
 */
public class PageNavigationManager implements IPageFactoryDelegate {
    /**
     * The last element is the current page and the one before it is the page Back returns to;
     * index 0 is the root of the stack.
     */
    private List<PageRequest> navigationHistory;
    /**
     * When true and no profile exists, startRequest yields the unauthorized page instead of the
     * stack top, and goBack will not leave a root authorization list.
     */
    private boolean forceRegistrationFlagEnabled;

    private IScreenViewsTracker screenViewsTracker;

    private PageHistoryManagerCallbacks callbacks;
    /**
     * Built with this manager as delegate, so it must be created after the instance exists, which
     * a field initializer guarantees.
     */
    private final IPageFactory pageFactory = new PageFactory(this);

    /**
     * Host-side hooks used while navigating: showing the built page, the progress dialog, error
     * handling and context access.
     */
    public interface PageHistoryManagerCallbacks {
        void setCurrentFragment(BasePage page, NavigationParams params);

        Dialog progressShow(int titleResId);
        void progressHide();

        boolean handleError(Status status, JSONObject errorBody);
        void resolveAuthErrorForRequest(PageRequest request);
        Context getApplicationContext();
        SharedPreferences getSharedPreferences();
    }

    public PageNavigationManager(@NonNull IScreenViewsTracker screenViewsTracker, PageHistoryManagerCallbacks callbacks) {
        this.screenViewsTracker = screenViewsTracker;
        this.callbacks = callbacks;
        navigationHistory = new ArrayList<>();
        forceRegistrationFlagEnabled = false;
    }

    /**
     * Pushes without opening anything; an empty history first gets a home request, so pushing X
     * onto [] gives [home, X].
     */
    public void addToStack(PageRequest request) {
        if (navigationHistory == null) {
            navigationHistory = new ArrayList<>();
        }
        //home page should always be first
        if (navigationHistory.size() == 0) {
            navigationHistory.add(RequestBuilder.makeHome());
        }

        navigationHistory.add(request);
    }

    //---------------------------------------------------
    // startRequest
    //---------------------------------------------------

    public PageRequest startRequest() {
        // Returns the page to show on start and only touches the list to create it when null: the
        // unauthorized page under forced registration without a profile, else the stack top, else
        // a fresh home request.
        if (navigationHistory == null) {
            navigationHistory = new ArrayList<>();
        }
        // Checked before the empty test, so forced registration wins even when history has
        // entries.
        if (forceRegistrationFlagEnabled && !JijiApp.app().getProfileManager().hasProfile()) {
            return RequestBuilder.makeUnauthorized(null, true);
        }

        if (navigationHistory.isEmpty()) {
            return RequestBuilder.makeHome();
        }
        return navigationHistory.get(navigationHistory.size() - 1);
    }

    /**
     * Progress is only shown when callbacks exist; each download handler is responsible for hiding
     * it again.
     */
    private void showProgress() {
        if (callbacks != null)
            callbacks.progressShow(R.string.requesting_data);
    }

    /**
     * Rebuilds history as a single root taken from startRequest; since the list was just cleared
     * this is home, or the unauthorized page under forced registration. That root is then
     * downloaded or opened.
     */
    public void goHome(NavigationParams backpressed) {
        navigationHistory.clear();
        PageRequest pageRequest = startRequest();
        navigationHistory.add(pageRequest);
        downloadOrOpen(pageRequest, backpressed);
    }

    /**
     * Requests flagged shouldDownload open only after their response arrives via downloadRequest;
     * all others open immediately.
     */
    private void downloadOrOpen(PageRequest pageRequest, NavigationParams backpressed) {
        if (pageRequest.shouldDownload()) {
            downloadRequest(pageRequest, backpressed);
        } else {
            openFragmentForRequest(pageRequest, backpressed);
        }
    }

    /**
     * The page Back would show, or null when there are fewer than two entries.
     */
    public PageRequest backRequest() {
        if (navigationHistory.size() < 2) {
            return null;
        }
        return navigationHistory.get(navigationHistory.size() - 2);
    }

    /**
     * Null on an empty history rather than a home request, unlike startRequest.
     */
    public PageRequest currentRequest() {
        if (navigationHistory.size() == 0) {
            return null;
        }
        return navigationHistory.get(navigationHistory.size() - 1);
    }

    /**
     * Returns false only when the single root is the categories page, or the authorization list
     * under forced registration, leaving the press to the caller. Every other case navigates and
     * returns true.
     */
    public boolean goBack() {
        if (navigationHistory.isEmpty()) {
            goHome(NavigationParams.POP());
            return true;
        }
        if (navigationHistory.size() == 1) {
            // The categories page is the home root, so there is nothing below it to go back to.
            if (navigationHistory.get(0).layout_2 == R.layout.fragment_categories) {
                return false;
            } else if (navigationHistory.get(0).layout_2 == R.layout.fragment_authorization_list) {
                if (forceRegistrationFlagEnabled) {
                    return false;
                } else {
                    goHome(NavigationParams.POP());
                    return true;
                }
            } else {
                goHome(NavigationParams.POP());
                return true;
            }
        }
        // Pops the top and reloads the new top with POP params; for example [home, list, ad]
        // becomes [home, list] and the list is downloaded or opened again.
        navigationHistory.remove(navigationHistory.size() - 1);
        downloadOrOpen(navigationHistory.get(navigationHistory.size() - 1), NavigationParams.POP());
        return true;
    }

    public void openWithAnim(PageRequest request, NavigationParams params) {
        // The action decides how history is edited before the new request is pushed; actions
        // without a case just push.
        switch (params.getAction()) {
            case CLEAR_HISTORY:
                // closing all stack and make a new one
                navigationHistory = new ArrayList<>();
                // The list is empty here, so startRequest supplies home (or the unauthorized
                // page), giving [home, request] after the push below.
                navigationHistory.add(startRequest());
                break;
            case SWAP:
                // SWAP never removes the root: with one entry nothing is dropped and the request
                // lands above it.
                if (navigationHistory.size() > 1) {
                    navigationHistory.remove(navigationHistory.size() - 1);
                }
                break;
            case REPLACE:
                // REPLACE may remove the root too, so [home] becomes [request].
                if (navigationHistory.size() > 0) {
                    navigationHistory.remove(navigationHistory.size() - 1);
                }
                break;
        }
        navigationHistory.add(request);
        downloadOrOpen(request, params);
    }
    /**
     * Returns four values when the previous page is an adverts list: "adslist", its selected item
     * index, the category slug (else the user extra, else an empty string) and "list". Otherwise
     * it returns the two-value referalInfo result, so callers must handle both lengths.
     */
    String[] extendedReferalInfo(){
        try {
            if (navigationHistory == null || navigationHistory.size() < 2)
                return referalInfo();
            PageRequest prev = navigationHistory.get(navigationHistory.size()-2);
            if (prev.layout_2 == R.layout.fragment_adverts || prev.layout_2 == R.layout.fragment_adverts_top_category){
                String slug = null;
                try {
                    // The slug is looked up only for a positive category id; a lookup failure is
                    // logged as non-fatal and the user extra is used instead.
                    if (prev.getId() > 0){
                        slug = JijiApp.app().getCategoriesProvider().getCategorySlug(prev.getId());
                    }
                } catch (Exception e){
                    JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
                }
            return new String[]{
                "adslist",
                prev.getSelectedItemIndex() + "",
                slug != null ? slug : (prev.getUserExtra() != null) ? prev.getUserExtra() : "",
                "list"
            };
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return referalInfo();
    }

    @Override
    public String[] referalInfo() {
        try {
            for (int ind = navigationHistory.size() - 2; ind >= 0; ind--) {
                PageRequest pageRequest = navigationHistory.get(ind);
                String eventName = "direct";
                if (pageRequest.layout_2 == R.layout.fragment_adverts
                        || pageRequest.layout_2 == R.layout.fragment_adverts_top_category) {
                    eventName = "adslist";
                } else if (pageRequest.layout_2 == R.layout.fragment_ad) {
                    eventName = "similar";
                } else if (pageRequest.layout_2 == R.layout.fragment_categories
                        || pageRequest.layout_2 == R.layout.fragment_push_recommendations) {
                    eventName = "trending";
                } else if (pageRequest.layout_2 == R.layout.fragment_seller_ads) {
                    eventName = "seller";
                } else if (pageRequest.layout_2 == R.layout.fragment_my_ads
                        || pageRequest.layout_2 == R.layout.fragment_post_ad_new
                        || pageRequest.layout_2 == R.layout.fragment_post_cv_new) {
                    eventName = "myads";
                } else if (pageRequest.layout_2 == R.layout.fragment_user_advert_chat
                        || pageRequest.layout_2 == R.layout.fragment_user_dialogs
                        || pageRequest.layout_2 == R.layout.fragment_user_jiji_notifications) {
                    eventName = "chat";
                } else if (pageRequest.layout_2 == R.layout.fragment_favorites
                        || pageRequest.layout_2 == R.layout.fragment_subscriptions) {
                    eventName = "fav";
                } else {
                    // Unmapped layouts are skipped so that an intermediate page does not hide the
                    // real source further down.
                    continue;
                }

                // The position is the selected item index if non-negative, else the adapter
                // position if non-negative, else "0".
                return new String[]{
                        eventName,
                        (pageRequest.getSelectedItemIndex() >= 0) ? String.valueOf(pageRequest.getSelectedItemIndex())
                                : (pageRequest.getPageAdapterPosition() >= 0 ? String.valueOf(pageRequest.getPageAdapterPosition()) : "0")
                };
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[] { "direct", "0" };
    }

    /**
     * Dispatches on the layout to the API call that loads that page's data; its handler later
     * hides progress and opens the page. Layouts without a branch open straight away, and nothing
     * opens for them when callbacks are null.
     */
    private void downloadRequest(PageRequest request, final NavigationParams anim) {
        showProgress();
        if (request.layout_2 == R.layout.fragment_cat_premium_home
                || request.layout_2 == R.layout.fragment_cat_premium_services) {
            Api.catPremiumServices(defaultDownloadHandler(request, anim));
        } else if (request.layout_2 == R.layout.fragment_blocked) {
            String reason = null;
            if (request.getParams() != null) {
                reason = JSON.optString(request.getParams(), "reason");
            }
            // With a reason, the V2 call uses the default handler, which drops the page on error;
            // without one, the open-anyway handler shows the page whatever the response.
            if (reason != null) {
                Api.userBlockedContentV2(reason,  defaultDownloadHandler(request, anim));
            } else {
                Api.userBlockedContent(openAnywayDownloadHandler(request, anim));
            }
        } else if (request.layout_2 == R.layout.fragment_premium_picker) {
            String origin;
            try {
                // The origin is the lowercased extra; if reading it throws, as with a null extra,
                // the premium packages origin is used.
                origin = request.getExtra().toLowerCase();
            } catch (Exception e) {
                origin = PickerOrigin.PREMIUM_PACKAGES.toString().toLowerCase();
            }
            Api.recommendedPaidServices(request.getId(), origin, (json, status) -> {
                // An OK response whose status field is "error" (a missing status counts as "ok")
                // and that carries a non-empty result message shows that message and pops the top
                // entry instead of opening the page. If the callbacks are not NavigateCallbacks or
                // showing the message throws, it falls through to the default handler.
                if (status == Status.S_OK && json != null && JSON.optString(json, "status", "ok").equals("error")) {
                    String errorMessage = JSON.optString(json, "result", "");
                    if (errorMessage != null && !errorMessage.isEmpty()) {
                        try {
                            callbacks.progressHide();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            ((NavigateCallbacks)callbacks).getInstantMessageManager().showInstantMessage(MessageType.SHORT, errorMessage);
                            navigationHistory.remove(navigationHistory.size()-1);

                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                defaultDownloadHandler(request, anim).onFinish(json, status);
            });
        } else if (request.layout_2 == R.layout.fragment_user_settings_delivery) {
            JijiApp.app().getProfileManager().downloadAndCacheDeliverySettings(defaultDownloadHandler(request, anim));
        } else if (request.layout_2 == R.layout.fragment_advert_delivery) {
            Api.advertOrderDeliveryInfo(request.getId(), defaultDownloadHandler(request, anim));
        } else if (request.layout_2 == R.layout.fragment_post_cv_new) {
            // A positive id loads an existing advert for editing; otherwise a quick CV is loaded
            // by the "id" in the extra JSON, or -1 when that is absent or not JSON.
            if (request.getId() > 0) {
                Api.userAdvertEditGet(request.getId(), defaultDownloadHandler(request, anim));
            } else {
                int id = -1;
                try {
                    id = ((JSONObject) request.getExtraData()).optInt("id", -1);
                } catch (Exception e) {
                    // ignored
                }
                Api.userQuickCVGet(id, defaultDownloadHandler(request, anim));
            }
        } else if (request.layout_2 == R.layout.fragment_ad) {
            String referral, position;
            // Referral and position start from the history and can be overridden by
            // CustomPageRequest args; position is read as an int, default 0, only when the key is
            // present.
            String[] ref = referalInfo();
            referral = ref[0];
            position = ref[1];
            String KEY = null;
            if (request instanceof CustomPageRequest) {
                JSONObject args = ((CustomPageRequest) request).getArgs();
                if (args != null) {
                    KEY = JSON.optString(args, AdvertPostProcessor.KEY);
                    referral = JSON.optString(args, "referral", referral);
                    if (args.has("position")) {
                        position = String.valueOf(args.optInt("position", 0));
                    }
                }
            }

            final String F_KEY = KEY;
            // The campaign URL comes from default shared preferences and is an empty string when
            // unset.
            String utmCaign = PreferenceManager.getDefaultSharedPreferences(JijiApp.app()).getString("utm_campaign_url", "");
            Api.advert(request.getId(), referral, position, KEY, utmCaign, (json, status) -> {
                String hint = null;
                String title = null;
                boolean redirect = false;
                if (status == Status.S_OK && json != null) {
                    try {
                        // The key sent with the request is copied into the response so later
                        // processing of the advert can read it.
                        json.putOpt(AdvertPostProcessor.KEY, F_KEY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Redirects happen only for other users' ads: redirect_to_similars wins over a
                    // closed ad, and a missing is_open counts as open.
                    if (!json.optBoolean("is_user_ad", false)) {
                        if (json.optBoolean("redirect_to_similars", false)) {
                            hint = JijiApp.app().getString(R.string.reboost_ad_redirect);
                            title = "Similar ads";
                            redirect = true;
                        } else if (!json.optBoolean("is_open", true)) {
                            hint = JijiApp.app().getString(R.string.sold_ad_redirect);
                            title = JSON.optString(json, "title", "The ad is unavailable");
                            redirect = true;
                        }
                    }
                }
                if (redirect) {
                    // On redirect, a similar-ads list request is built from a GET deep link for
                    // this advert id. It replaces the advert request in history and is opened
                    // directly, bypassing the default handler.
                    try {
                        json = new JSONObject()
                                .put("method", "GET")
                                .put("link", DeepLink.SIMILAR_ADS_LINK(request.getId()))
                                .put("hint", hint)
                                .put("title", title);
                        try {
                            callbacks.progressHide();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        PageRequest pr = RequestBuilder.makeDynamicAdvertList(json);
                        // Removal is by object, so it takes out this request even if it is no
                        // longer the top entry.
                        navigationHistory.remove(request);
                        navigationHistory.add(pr);
                        openFragmentForRequest(pr, anim);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    defaultDownloadHandler(request, anim).onFinish(json, status);
                }
            });
        } else if (request.layout_2 == R.layout.fragment_agent_kpi_summary) {
            ApiCrm.agentKPI(defaultDownloadHandler(request, anim));
        } else if (request.layout_2 == R.layout.fragment_agent_kpi_report) {
            ApiCrm.agentKPIReport(defaultDownloadHandler(request, anim));
        } else if (request.layout_2 == R.layout.fragment_agent_kpi_team) {
            ApiCrm.agentTeamleadReport(null, defaultDownloadHandler(request, anim));
        } else if (request.layout_2 == R.layout.fragment_agent_company_stats) {
            ApiCrm.agentCompanyStats(request.getId(), defaultDownloadHandler(request, anim));
        } else if (request.layout_2 == R.layout.fragment_user_chart) {
            if (request.getId() > 0) {
                Api.userViewStats(request.getId(), defaultDownloadHandler(request, anim));
            } else {
                Api.userViewStats(defaultDownloadHandler(request, anim));
            }
        } else if (request.layout_2 == R.layout.fragment_user_settings_company) {
            Api.userCompanySettings(defaultDownloadHandler(request, anim));
        } else if (request.layout_2 == R.layout.fragment_user_settings_list) {
            JijiApp.app().getProfileManager().checkSessionSettings(defaultDownloadHandler(request, anim));
        } else if (request.layout_2 == R.layout.fragment_cat_premium_subscription) {
            Api.catPremiumSubscriptions(defaultDownloadHandler(request, anim));
        } else if (request.layout_2 == R.layout.fragment_post_ad_new) {
            if (request.getId() > 0) {
                Api.userAdvertEditGet(request.getId(), defaultDownloadHandler(request, anim));
            } else {
                Api.userAdvertPostGet(defaultDownloadHandler(request, anim));
            }
        } else if (request.layout_2 == R.layout.fragment_user_notifications_specific_type) {
            Api.groupNotificationsDetail(request.getRegionId(), 0, defaultDownloadHandler(request, anim));
        } else if (request.layout_2 == R.layout.fragment_agent_company_create_invoice) {
            int i = request.getRegionId();
            // A positive region id selects the overload scoped to it; otherwise the unscoped
            // invoice packages are loaded.
            if (i > 0) {
                ApiCrm.agentCompanyInvoicePackages(i, defaultDownloadHandler(request, anim));
            } else {
                ApiCrm.agentCompanyInvoicePackages(defaultDownloadHandler(request, anim));
            }
        } else if (request.layout_2 == R.layout.fragment_agent_companies) {
            ApiCrm.agentCompanies(1, defaultDownloadHandler(request, anim));
        } else if (request.layout_2 == R.layout.fragment_agent_car_company) {
            ApiCrm.agentCarCompany(request.getId(), defaultDownloadHandler(request, anim));
        } else if (request.layout_2 == R.layout.fragment_abuse) {
            Api.getAbuseTypes(defaultDownloadHandler(request, anim));
        } else if (request.layout_2 == R.layout.fragment_leave_opinion) {
            JSONObject params = request.getParams();
            // Only a positive opinion_id starts a download; otherwise the case is logged, and no
            // request is made nor page opened from this branch.
            if (params != null) {
                long opinionId = params.optLong("opinion_id");
                if (opinionId > 0) {
                    Api.getEditOpinion(opinionId, defaultDownloadHandler(request, anim));
                } else {
                    JijiApp.app().getEventsManager().log(new Event.NonFatal(new RuntimeException("No opinionId to edit " + request.asJSON().toString())));
                }
            }
        }
        else if (callbacks == null)
            return;
        else {
            // Layouts that need no data open directly; a failure while building or showing the
            // page is only printed.
            try {
                openFragmentForRequest(request, anim);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The handler first hides progress. A non-OK status or a present page_error is treated as a
     * failure. Otherwise it fills the request from the result unless the status field is "error",
     * and then opens the page. An OK response with a null result opens without filling.
     */
    private OnFinish defaultDownloadHandler(PageRequest pageRequest, NavigationParams anim) {
        return new OnFinish() {
            // Pops the last entry, assumed to be this request since it was pushed before the
            // download; an exception, such as one from an empty list, is swallowed so the error
            // still reaches the callbacks.
            private void onRequestFailed(Status status, JSONObject errorBody) {
                try {
                    navigationHistory.remove(navigationHistory.size() - 1);
                } catch (Exception e) {}
                callbacks.handleError(status, errorBody);
            }

            @Override
            public void onFinish(JSONObject result, Status status) {
                try {
                    callbacks.progressHide();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (status != Status.S_OK) {
                    onRequestFailed(status, result);
                    return;
                }
                if (result != null) {
                    // isNull is true for a missing key or JSON null, so only a present, non-null
                    // page_error counts as a failure.
                    if (!result.isNull("page_error")) {
                        onRequestFailed(Status.S_ERROR, result);
                        return;
                    }

                    boolean dataReady = true;

                    // The post-ad page skips the status check and is filled even when the status
                    // is "error".
                    if (pageRequest.layout_2 != R.layout.fragment_post_ad_new) {
                        try {
                            dataReady = !JSON.optString(result, "status", "ok")
                                    .equals("error");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (dataReady) {
                        PageDataManager.fillData(pageRequest, result);
                    }
                }
                openFragmentForRequest(pageRequest, anim);
            }
        };
    }

    /**
     * Typed counterpart of the default handler: an unsuccessful or null result pops and reports
     * the error. Otherwise the writer copies the result into the request; if the writer throws,
     * that counts as an S_ERROR failure with no error body.
     */
    private <ResponseType> IRequestCallback<ResponseType> objectDownloadHandler(
            IObjectWriter<ResponseType, PageRequest> pageRequestWriter,
            PageRequest pageRequest,
            NavigationParams anim) {
        return new IRequestCallback<ResponseType>() {
            private void onRequestFailed(Status status, JSONObject errorBody) {
                try {
                    navigationHistory.remove(navigationHistory.size() - 1);
                } catch (Exception e) {}
                callbacks.handleError(status, errorBody);
            }

            @Override
            public void onResult(Response<ResponseType> response) {
                if (!response.isSuccess() || response.getResult() == null) {
                    onRequestFailed(response.getStatus(), response.getErrorBody());
                    return;
                }

                try {
                    pageRequestWriter.write(response.getResult(), pageRequest);
                } catch (Exception e) {
                    onRequestFailed(Status.S_ERROR, null);
                    return;
                }

                openFragmentForRequest(pageRequest, anim);
            }
        };
    }

    /**
     * Marks the request ready whatever happens and always opens the page, never popping history or
     * reporting errors. Data is filled only for an OK, non-null result whose status is exactly
     * "ok", with a missing status counting as "ok".
     */
    private OnFinish openAnywayDownloadHandler(PageRequest pageRequest, final NavigationParams anim){
        return (result, status) -> {
            try {
                callbacks.progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }

            boolean dataReady = true;
            pageRequest.setDataReady(true);

            if (status == Status.S_OK) {
                if (result != null) {
                    try {
                        dataReady = JSON.optString(result, "status", "ok")
                                .equals("ok");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (dataReady) {
                        PageDataManager.fillData(pageRequest, result);
                    }
                }
            }
            openFragmentForRequest(pageRequest, anim);
        };
    }

    /**
     * Null counts as a duplicate. Ad and FAQ-home requests compare ids alone, so an ad with id 7
     * matches any request with id 7; other layouts match on layout alone.
     */
    private boolean isDuplicatePage(PageRequest r1, PageRequest r2) {
        if (r1 == null || r2 == null) {
            return true;
        }
        if (r1.layout_2 == R.layout.fragment_ad
                || r1.layout_2 == R.layout.fragment_faq_home) {
            return r1.getId() == r2.getId();
        }
        return r2.layout_2 == r1.layout_2;
    }

    private void trackScreenView(@NonNull BasePage page) {
        if (callbacks != null && page.getPageName() != null)
            screenViewsTracker.trackScreenView(page.getPageName(), page.getPageParameters());
    }

    private void openFragmentForRequest(PageRequest pageRequest, NavigationParams anim) {
        // If the entry below the top duplicates the page being opened it is removed, so repeating
        // a page does not stack it: [home, settings, settings] becomes [home, settings].
        try {
            int size = navigationHistory.size();
            if (size >= 2 && isDuplicatePage(pageRequest, navigationHistory.get(size - 2))) {
                navigationHistory.remove(size - 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With premium services disabled in config, the five premium layouts are logged as
        // non-fatal and shown as the user ads page instead; the history entry keeps the premium
        // request.
        if (!JijiApp.app().getConfigProvider().getPrefs().isPremiumServicesEnabled()) {
            boolean shouldReplace = false;
            if (pageRequest.layout_2 == R.layout.fragment_premium_picker) {
                shouldReplace = true;
            } else if (pageRequest.layout_2 == R.layout.fragment_cat_premium_subscription) {
                shouldReplace = true;
            } else if (pageRequest.layout_2 == R.layout.fragment_cat_premium_about) {
                shouldReplace = true;
            } else if (pageRequest.layout_2 == R.layout.fragment_cat_premium_home) {
                shouldReplace = true;
            } else if (pageRequest.layout_2 == R.layout.fragment_cat_premium_services) {
                shouldReplace = true;
            }

            if (shouldReplace) {
                JijiApp.app().getEventsManager().log(new Event.NonFatal(new RuntimeException(pageRequest.asJSON().toString())));
                pageRequest = RequestBuilder.makeUserAds();
            }
        }

        BasePage page = pageFactory.createPageForRequest(pageRequest);
        callbacks.setCurrentFragment(page, anim);

        // Tracking runs after the page is handed to the host and is skipped when callbacks are
        // null or the page has no name.
        trackScreenView(page);
    }

    /**
     * Removes every entry whose layout is in the set while leaving the top ignoreLast entries
     * alone. Walking downward means a removal never shifts indices still to visit; for example,
     * size 5 with ignoreLast 1 starts at index 3, and an ignoreLast of at least the size removes
     * nothing.
     */
    public void removeRequestsFromHistory(Set<Integer> requestLayouts, int ignoreLast) {
        try {
            for (int i = navigationHistory.size() - 1 - ignoreLast; i >= 0; i--) {
                if (requestLayouts.contains(navigationHistory.get(i).layout_2)) {
                    navigationHistory.remove(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the stack without opening a page; a following startRequest then returns a home
     * request unless forced registration applies.
     */
    void clearHistory() {
        navigationHistory.clear();
    }
}
