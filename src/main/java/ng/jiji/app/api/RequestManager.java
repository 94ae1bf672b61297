/*
 * Keeps the app's screen navigation as a stack of Request objects and turns the top request into a
 * shown fragment. Opening, replacing, going back and reloading change the stack and then pass a
 * request to downloadOrOpen. That method either fetches the request's data (downloadRequest),
 * waits for the category and region caches (loadCacheThenOpen), or opens the fragment at once
 * (openFragmentForRequest). Fetches finish in defaultDownloadHandler, which fills the request and
 * opens it; openFragmentForRequest picks the fragment class from the request's layout id and hands
 * it to the callbacks host. The history list and the progress dialog field are shared by all these
 * paths, and the host is cast to Context and JijiActivity, so it must be both.
 */
package ng.jiji.app.api;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import com.octo.android.robospice.request.SpiceRequest;

import java.util.ArrayList;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.R;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.cache.CategoriesCache;
import ng.jiji.app.cache.RegionsCache;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.fragments.NoConnection;
import ng.jiji.app.fragments.adform.AgentAddAdvert;
import ng.jiji.app.fragments.adform.CreateCV;
import ng.jiji.app.fragments.adform.EditAd;
import ng.jiji.app.fragments.adform.EditCV;
import ng.jiji.app.fragments.adform.PostAd;
import ng.jiji.app.fragments.advert.Advert;
import ng.jiji.app.fragments.advert.FridayAdvert;
import ng.jiji.app.fragments.agent.AgentAddCompany;
import ng.jiji.app.fragments.agent.AgentCarCompanies;
import ng.jiji.app.fragments.agent.AgentCarCompany;
import ng.jiji.app.fragments.agent.AgentCarCompanyEvents;
import ng.jiji.app.fragments.agent.AgentCarCompanyVisits;
import ng.jiji.app.fragments.agent.AgentCompanies;
import ng.jiji.app.fragments.agent.AgentCompany;
import ng.jiji.app.fragments.agent.AgentCompanyCreateInvoice;
import ng.jiji.app.fragments.agent.AgentCompanyInvoices;
import ng.jiji.app.fragments.agent.AgentCompanyStats;
import ng.jiji.app.fragments.agent.AgentKPIPackages;
import ng.jiji.app.fragments.agent.AgentKPIQualityPoll;
import ng.jiji.app.fragments.agent.AgentKPIRetention;
import ng.jiji.app.fragments.agent.AgentKPISummary;
import ng.jiji.app.fragments.agent.AgentNotifications;
import ng.jiji.app.fragments.agent.AgentSearchCompanies;
import ng.jiji.app.fragments.categories.Categories;
import ng.jiji.app.fragments.categories.JobsCategory;
import ng.jiji.app.fragments.categories.PropertyCategory;
import ng.jiji.app.fragments.info.About;
import ng.jiji.app.fragments.info.AboutBoost;
import ng.jiji.app.fragments.info.AboutSingleTop;
import ng.jiji.app.fragments.info.AboutTop;
import ng.jiji.app.fragments.info.Blocked;
import ng.jiji.app.fragments.info.BuyWeb;
import ng.jiji.app.fragments.info.EULA;
import ng.jiji.app.fragments.info.SafetyTips;
import ng.jiji.app.fragments.info.WebSite;
import ng.jiji.app.fragments.lists.AdsGrid;
import ng.jiji.app.fragments.lists.AdsList;
import ng.jiji.app.fragments.lists.CategoryRecommendations;
import ng.jiji.app.fragments.lists.CategoryRecommendationsGrid;
import ng.jiji.app.fragments.lists.DynamicAdsList;
import ng.jiji.app.fragments.lists.FavoritesGrid;
import ng.jiji.app.fragments.lists.InfiniteRecommendations;
import ng.jiji.app.fragments.lists.InfiniteRecommendationsGrid;
import ng.jiji.app.fragments.lists.LandingPage;
import ng.jiji.app.fragments.lists.Notifications;
import ng.jiji.app.fragments.lists.Recommendations;
import ng.jiji.app.fragments.lists.Search;
import ng.jiji.app.fragments.lists.SearchGrid;
import ng.jiji.app.fragments.lists.SearchHistoryPage;
import ng.jiji.app.fragments.lists.Seller;
import ng.jiji.app.fragments.lists.SubCategories;
import ng.jiji.app.fragments.lists.UserAds;
import ng.jiji.app.fragments.lists.ViewHistoryPage;
import ng.jiji.app.fragments.promo.FridayPromo;
import ng.jiji.app.fragments.user.ConfirmEmail;
import ng.jiji.app.fragments.user.ManageNotifications;
import ng.jiji.app.fragments.user.Register;
import ng.jiji.app.fragments.user.UserCabinet;
import ng.jiji.app.fragments.user.UserChart;
import ng.jiji.app.fragments.user.UserChat;
import ng.jiji.app.fragments.user.UserDialogs;
import ng.jiji.app.fragments.user.UserForgot;
import ng.jiji.app.fragments.user.UserSettings;
import ng.jiji.app.model.Profile;

import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public class RequestManager {
    /**
     * Navigation stack: the last element is the current screen and index 0 is the root. addToStack
     * puts a home request at index 0 when the stack is empty, so backRequest and goBack have an
     * entry below the first pushed screen.
     */
    private ArrayList<Request> navigationHistory;
    /**
     * Set by showProgress at the start of each download or cache load and dismissed by whichever
     * handler finishes. It is null when there is no host, and the chat branch of downloadRequest
     * sets it back to null.
     */
    private Dialog progressDialog;

    /**
     * Host that sends HTTP requests, shows fragments and dialogs and reports errors. It is also
     * cast to Context for cache access and to JijiActivity for the session check.
     */
    private RequestManagerCallbacks mCallbacks;

    /**
     * The host contract adds the UI hooks this manager calls after navigation to the HTTP sending
     * inherited from Api.HttpRequestSender.
     */
    public interface RequestManagerCallbacks extends Api.HttpRequestSender {
        @Override
        SpiceRequest GET(String url, Api.OnResultListener listener);

        /**
         * Called once at the end of each openFragmentForRequest, with the new fragment and the
         * transition to play.
         */
        void setCurrentFragment(Base currentFragment, NavigationAnimation anim);

        JSONObject getProfile();

        void resolveAuthErrorForRequest(Request req);

        /** Deals with a failed download's status; true when it did (the request is then dropped). */
        boolean handleError(Status status);

        /**
         * Used by showProgress with R.string.requesting_data. A null result is tolerated here,
         * because each dismiss in this class is either null-checked or wrapped in a catch.
         */
        Dialog progressDlg(int messageId);

        SharedPreferences getSharedPreferences();

        /**
         * Called when the current request was changed in place, for example by a region or
         * category change, so the shown fragment can refresh without a new navigation step.
         */
        void notifyRequestChanged();
    }

    /**
     * Transition passed to setCurrentFragment. CLEAR_HISTORY also makes replace trim the stack
     * down to its root before pushing.
     */
    public enum NavigationAnimation {
        NEXT, PREV, REPLACE, USER_UP, USER_DOWN, USER_REPLACE, FADE, SWAP, CLEAR_HISTORY, SHAKE, FRIDAY, APPEAR;
    }

    public Request demoList;
    public Request demoAd;

    /**
     * History starts empty, so the first addToStack inserts a home entry beneath the pushed
     * request.
     */
    public RequestManager(RequestManagerCallbacks mainActivity) {
        mCallbacks = mainActivity;
        navigationHistory = new ArrayList<Request>();
    }

    /**
     * Pushes a request without opening anything. On an empty stack a home request goes in first:
     * adding an ad to an empty stack gives [home, ad], so going back from the ad lands on home.
     */
    public void addToStack(Request request) {
        if (navigationHistory == null) {
            navigationHistory = new ArrayList<Request>();
        }
        if (navigationHistory.size() == 0) {
            navigationHistory.add(RequestBuilder.makeHome());
        }
        navigationHistory.add(request);
    }

    /**
     * Returns the screen to show at start: the top of the stack, or a fresh home request when the
     * stack is empty. That home request is not pushed.
     */
    public Request startRequest() {
        if (navigationHistory == null) {
            navigationHistory = new ArrayList<Request>();
        }
        return navigationHistory.size() == 0 ? RequestBuilder.makeHome() : navigationHistory.get(navigationHistory.size() - 1);
    }

    /**
     * Returns null when there is no host, so callers must not assume a dialog.
     */
    private Dialog showProgress() {
        return mCallbacks != null ? mCallbacks.progressDlg( R.string.requesting_data) : null;
    }

    /**
     * Resets the stack to a single home entry before opening it, so the next goBack finds only one
     * entry and takes the single-entry branch.
     */
    public void goHome(NavigationAnimation direction) {
        navigationHistory.clear();
        Request request = RequestBuilder.makeHome();
        navigationHistory.add(request);

        downloadOrOpen(request, direction);
    }

    /**
     * Dispatch used by every navigation method. A request without data goes to the network. A
     * ready request waits for the category and region caches if either is missing. Otherwise it
     * opens at once. downloadRequest can itself end in loadCacheThenOpen for layouts it has no
     * endpoint for.
     */
    private void downloadOrOpen(Request request, NavigationAnimation animation) {
        if (!request.dataReady) {
            downloadRequest(request, animation);
        } else if (!cacheAvailable()) {
            loadCacheThenOpen(request, animation);
        } else {
            openFragmentForRequest(request, animation);
        }
    }

    public Request backRequest() {
        return navigationHistory.size() < 2 ? null : navigationHistory.get(navigationHistory.size() - 2);
    }

    public Request currentRequest() {
        return navigationHistory.size() == 0 ? null : navigationHistory.get(navigationHistory.size() - 1);
    }

    /**
     * Returns whether any navigation happened. With more than one entry, it pops the top and
     * reopens the new top; that screen is fetched again if its dataReady was cleared. With one
     * entry, it goes home unless that entry is the categories screen; in that case it does nothing
     * and returns false. An empty stack also goes home, leaving [home].
     */
    public boolean goBack() {
        boolean goneBack = false;
        if (navigationHistory.size() <= 1) {
            if (navigationHistory.size() == 0 || navigationHistory.get(0).mLayout != R.layout.fragment_categories) {
                goneBack = true;
                goHome(NavigationAnimation.PREV);
            }
        } else {
            goneBack = true;
            navigationHistory.remove(navigationHistory.size() - 1);
            Request prev = navigationHistory.get(navigationHistory.size() - 1);
            downloadOrOpen(prev, NavigationAnimation.PREV);
        }
        return goneBack;
    }

    /**
     * Applies a region change to the top request, so the stack must not be empty. The branch order
     * matters. A request that can be filtered is only notified, even if it is also affected by
     * region. A region-dependent request drops its data and reloads in place with REPLACE. Post
     * and edit forms store region_id in their first data object.
     */
    public void reloadWithRegion(int regionId) {
        Request request = navigationHistory.get(navigationHistory.size() - 1);
        request.regionId = regionId;
        if (request.canBeFiltered()) {
            mCallbacks.notifyRequestChanged();
        } else if (request.isAffectedByRegion()) {
            request.clearData();
            downloadOrOpen(request, NavigationAnimation.REPLACE);
        } else if (request.mLayout == R.layout.fragment_user_postad ||
                request.mLayout == R.layout.fragment_user_editad) {
            // Forms keep their field values in mData[0]. A missing or empty list gets one blank
            // JSONObject, so the put below always has a target.
            if (request.mData == null) {
                request.mData = new ArrayList<>();
            }
            if (request.mData.size() == 0) {
                request.mData.add(new JSONObject());
            }
            try {
                request.mData.get(0).put("region_id", regionId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCallbacks.notifyRequestChanged();
        } else {
            mCallbacks.notifyRequestChanged();
        }
    }

    /**
     * Applies a category change to the top request and does nothing on an empty stack. Forms store
     * category_id in mData[0], and filterable requests just take the new id. A plain fragment_ads
     * request is replaced by a new ad list and returns early. Every other path ends with
     * notifyRequestChanged.
     */
    public void reloadWithCategory(int categoryId, int regionId) {
        if (navigationHistory == null || navigationHistory.size() == 0) {
            return;
        }
        Request request = navigationHistory.get(navigationHistory.size() - 1);
        if (request.mLayout == R.layout.fragment_user_postad ||
                request.mLayout == R.layout.fragment_user_editad) {
            if (request.mData == null) {
                request.mData = new ArrayList<>();
            }
            if (request.mData.size() == 0) {
                request.mData.add(new JSONObject());
            }
            try {
                request.mData.get(0).put("category_id", categoryId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (request.canBeFiltered()) {
            request.mId = categoryId;
        } else if (request.mLayout == R.layout.fragment_ads) {
            request.mId = categoryId;
            Request adList = RequestBuilder.makeAdList(categoryId, regionId, request.style);
            adList.mExtraUrl = "open_filters";
            if (request.params != null) {
                // Only the price bounds carry over to the new list, and every other key in the old
                // params is dropped. For example, {price_min: 500, other keys} becomes {price_min:
                // 500}, with price_max left unset. The optInt defaults of 0 and Integer.MAX_VALUE
                // apply only when a stored bound is present but not numeric.
                if (!request.params.isNull("price_min") || !request.params.isNull("price_max")) {
                    try {
                        adList.params = new JSONObject();
                        if (!request.params.isNull("price_min")) {
                            adList.params.put("price_min", request.params.optInt("price_min", 0));
                        }
                        if (!request.params.isNull("price_max")) {
                            adList.params.put("price_max", request.params.optInt("price_max", Integer.MAX_VALUE));
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                }
                request.params = null;
            }
            // The filter change replaces the current history entry with a fresh ad list that
            // carries only the price range. The new adList is then passed on for download and
            // opening.
            navigationHistory.remove(navigationHistory.size() - 1);
            navigationHistory.add(adList);
            downloadOrOpen(adList, NavigationAnimation.REPLACE);
            return;
        }
        mCallbacks.notifyRequestChanged();
    }

    /**
     * Walks the stack from top to bottom and returns the category of the nearest screen that has
     * one. Ad lists and subcategory screens give their mId; ad views and post/edit forms give
     * category_id from mData[0]. For example, [home, list with mId 12, ad with category_id 34]
     * gives 34. The first matching screen ends the search even if its data lacks category_id,
     * which gives 0. No match at all also gives 0.
     */
    public int getCategory() {
        for (int i = navigationHistory.size() - 1; i >= 0; i--) {
            Request request = navigationHistory.get(i);
            switch (request.mLayout) {
                case R.layout.fragment_ads:
                case R.layout.subcategories_fragment:
                    return request.mId;
                case R.layout.fragment_ad:
                case R.layout.fragment_user_postad:
                case R.layout.fragment_user_editad:
                    try {
                        return request.mData.get(0).getInt("category_id");
                    } catch (Exception e) {
                        return 0;
                    }
            }
        }
        return 0;
    }

    /**
     * Reloads the top screen in place with REPLACE, and the stack must not be empty. A user screen
     * keeps its object but is marked not ready. Post and edit forms also keep mData so entered
     * values survive, while other user screens drop mData and reset mDataCount to -1. Any other
     * request is rebuilt by serializing it to a string and parsing it back. The fresh object then
     * takes the top slot.
     */
    public void reload() {
        Request request = navigationHistory.get(navigationHistory.size() - 1);
        if(request.isUserRequest()) {
            if(request.mLayout != R.layout.fragment_user_postad && request.mLayout != R.layout.fragment_user_editad) {
                request.mData = null;
                request.mDataCount = -1;
            }

            request.dataReady = false;
        } else {
            String reqString = request.toString();
            navigationHistory.remove(request);
            request = Request.fromString(reqString);
            navigationHistory.add(request);
        }
        downloadOrOpen(request, NavigationAnimation.REPLACE);
    }

    /**
     * Swaps the top entry for the request and opens it. With CLEAR_HISTORY the stack is first
     * trimmed to its root, so [home, a, b] becomes [home, request]. With only one entry nothing is
     * removed, so [home] becomes [home, request] and the root is kept.
     */
    public void replace(Request request, NavigationAnimation anim) {
        if (anim == NavigationAnimation.CLEAR_HISTORY) {
            while (navigationHistory.size() > 1) {
                navigationHistory.remove(navigationHistory.size() - 1);
            }
        } else if (navigationHistory.size() > 1) {
            navigationHistory.remove(navigationHistory.size() - 1);
        }
        navigationHistory.add(request);
        downloadOrOpen(request, anim);
    }

    /**
     * Pushes and opens with NEXT. User screens go through openWithUser, which may trim the stack
     * and override the animation.
     */
    public void open(Request request) {
        if (request.isUserRequest()) {
            openWithUser(request, NavigationAnimation.USER_DOWN);
        } else {
            navigationHistory.add(request);
            downloadOrOpen(request, NavigationAnimation.NEXT);
        }
    }

    /**
     * Works like open but with an animation chosen by the caller, which openWithUser may still
     * override for user screens.
     */
    public void openWithAnim(Request request, NavigationAnimation anim) {
        if (request.isUserRequest()) {
            openWithUser(request, anim);
        } else {
            navigationHistory.add(request);
            downloadOrOpen(request, anim);
        }
    }

    /**
     * The user ads, cabinet and dialogs layouts reset the stack to its root before being pushed
     * and always use USER_DOWN. Chart and chat are pushed on top with NEXT. Any other user layout
     * keeps the animation it was given.
     */
    private void openWithUser(Request request, NavigationAnimation animation) {
        switch (request.mLayout) {
            case R.layout.fragment_user_ads:
            case R.layout.fragment_user_cabinet:
            case R.layout.fragment_user_dialogs:
                while (navigationHistory.size() > 1) {
                    navigationHistory.remove(navigationHistory.size() - 1);
                }
                animation = NavigationAnimation.USER_DOWN;
                break;
            case R.layout.fragment_user_chart:
            case R.layout.fragment_user_chat:
                animation = NavigationAnimation.NEXT;
                break;
        }
        navigationHistory.add(request);
        downloadOrOpen(request, animation);
    }

    /**
     * True only when both caches are in memory. openFragmentForRequest shows NoConnection whenever
     * this is false.
     */
    private boolean cacheAvailable() {
        return RegionsCache.isLoaded() && CategoriesCache.isLoaded();
    }


    /**
     * Describes the screen the user came from, using the entry below the top. A search list gives
     * [search, selected position, search, style name]; a category list gives [category, selected
     * position, category slug, style name]. A shorter stack, any other layout, or an exception
     * such as a failed slug lookup falls back to the two-element pair from referalInfo(false).
     * Callers must therefore not assume four elements.
     */
    private String[] extendedReferalInfo() {
        try {
            if (navigationHistory != null && navigationHistory.size() >= 2) {

                Request r = navigationHistory.get(navigationHistory.size() - 2);
                switch (r.mLayout) {
                    case R.layout.fragment_search:
                    case R.layout.fragment_search_grid:
                        return new String[]{
                                "search", "" + r.mSelectedPos, "search", Request.styleName(r.style)
                        };
                    case R.layout.fragment_ads:
                    case R.layout.fragment_ads_grid:
                        return new String[]{
                                "category", "" + r.mSelectedPos, CategoriesCache.getSlug(r.mId), Request.styleName(r.style)
                        };
                }
            }
            return referalInfo(false);
        } catch (Exception e) {
            e.printStackTrace();
            return referalInfo(false);
        }
    }

    /**
     * The plain form returns [source name, position] for the previous screen. The position is
     * mSelectedPos if above 0, else mScrollPos if above 0, else "0". For example, a search list
     * with mSelectedPos 0 and mScrollPos 7 gives [search, 7]. With no previous screen or an
     * unlisted layout, the name stays direct.
     */
    public String[] referalInfo(boolean extended) {
        if (extended) {
            return extendedReferalInfo();
        }

        try {
            String pos = "0";
            String name = "direct";
            int i = navigationHistory.size() - 2;
            if (i >= 0) {
                Request r = navigationHistory.get(i);
                if (r.mSelectedPos > 0) {
                    pos = "" + r.mSelectedPos;
                } else if (r.mScrollPos > 0) {
                    pos = "" + r.mScrollPos;
                }
                switch (r.mLayout) {
                    case R.layout.fragment_ads:
                    case R.layout.fragment_ads_grid:
                        name = "category";
                        break;
                    case R.layout.fragment_recommendation:
                    case R.layout.infinite_recommendations_fragment:
                    case R.layout.infinite_recommendations_fragment_grid:
                    case R.layout.fragment_category_recommendations:
                    case R.layout.fragment_category_recommendations_grid:
                    case R.layout.fragment_categories:
                        name = "trending";
                        break;
                    case R.layout.fragment_search:
                    case R.layout.fragment_search_grid:
                        name = "search";
                        break;
                    case R.layout.fragment_ad:
                    case R.layout.fragment_ad_jobs:
                        name = "similar";
                        break;
                    case R.layout.fragment_user_ads:
                    case R.layout.fragment_user_editad:
                    case R.layout.fragment_user_postad:
                    case R.layout.fragment_user_create_cv:
                    case R.layout.fragment_user_edit_cv:
                        name = "myads";
                        break;
                    case R.layout.fragment_user_chat:
                        name = "chat";
                        break;
                    case R.layout.fragment_seller_ads:
                        name = "seller";
                        break;
                    case R.layout.fragment_favorites_grid:
                        name = "fav";
                        break;
                }
            }
            return new String[] { name, pos };
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building the pair throws.
        return new String[] { "direct", "0" };
    }

    /**
     * Starts the fetch for the request's layout after showing a progress dialog, and each fetch
     * reports to defaultDownloadHandler. Some branches make no fetch. A chat request without extra
     * only closes the dialog and opens nothing. An agent advert without userExtra opens at once.
     * The default branch hands off to the cache path.
     */
    private void downloadRequest(final Request request, final NavigationAnimation direction) {
        progressDialog = showProgress();

        switch (request.mLayout) {
            case R.layout.fragment_ad: {
                // The ad fetch sends the plain referral pair of the previous screen.
                String[] refs = referalInfo(false);
                Api.advert(mCallbacks, request.mId, refs[0], refs[1], defaultDownloadHandler(request, direction));
            } break;
            case R.layout.fragment_seller_ads:
                Api.download(mCallbacks, URL.PROFILE_ADS(request.mId, 1),
                        defaultDownloadHandler(request, direction));
                break;
            case R.layout.fragment_ads:
            case R.layout.fragment_ads_grid: {
                // The slug falls back to cars when the category is not cached, has no slug, or the
                // lookup throws. The region domain stays empty when its lookup throws.
                String slug = "cars";
                try {
                    JSONObject cat = CategoriesCache.get(request.mId);
                    slug = cat == null ? "cars" : cat.getString("slug");
                } catch (Exception e) {}
                String regionDomain = "";
                try {
                    regionDomain = RegionsCache.regionSubDomain(request.regionId);
                } catch (Exception e) {}

                // A list without a tag extra has its layout reset to match its style: GRID gives
                // fragment_ads_grid and any other style gives fragment_ads.
                if (request.extra == null) {
                    request.mLayout = (request.style == Request.ListStyle.GRID) ?
                            R.layout.fragment_ads_grid : R.layout.fragment_ads;
                }
                if (request.mLayout == R.layout.fragment_ads ||
                        request.mLayout == R.layout.fragment_ads_grid) {
                    Api.download(mCallbacks, URL.CATEGORY_ADS(slug, regionDomain, 1),
                            defaultDownloadHandler(request, direction));
                } else {
                    Api.download(mCallbacks, URL.TAG_ADS(request.extra, slug, regionDomain, 1),
                            defaultDownloadHandler(request, direction));
                }
            } break;
            case R.layout.fragment_search:
            case R.layout.fragment_search_grid: {
                String regionDomain = "";
                try {
                    regionDomain = RegionsCache.regionSubDomain(request.regionId);
                } catch (Exception e) {}
                Api.download(mCallbacks, URL.SEARCH_ADS(request.extra, regionDomain, 1),
                        defaultDownloadHandler(request, direction));
            } break;
            case R.layout.fragment_user_ads: {
                Api.listByUrl(mCallbacks, URL.USER_ADS(1),
                        Api.defaultHandleOnFinish(defaultDownloadHandler(request, direction)));
            } break;
            case R.layout.fragment_user_editad: {
                Api.userAdvertEditGet(mCallbacks, request.mId,
                        defaultDownloadHandler(request, direction));
            } break;
            case R.layout.fragment_user_cabinet:
            case R.layout.fragment_user_chart: {
                // A positive mId asks for that id's stats; zero or a negative id uses the overload
                // without an id.
                if (request.mId > 0) {
                    Api.userViewStats(mCallbacks, request.mId, defaultDownloadHandler(request, direction));
                } else {
                    Api.userViewStats(mCallbacks, defaultDownloadHandler(request, direction));
                }
            } break;
            case R.layout.fragment_user_chat: {
                if (request.extra == null) {
                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        progressDialog = null;
                    } catch (Exception e) { e.printStackTrace(); }
                } else {
                    Api.chat(mCallbacks, request.extra, defaultDownloadHandler(request, direction));
                }
            } break;
            case R.layout.fragment_user_dialogs: {
                Api.chatContactList(mCallbacks, defaultDownloadHandler(request, direction));
            } break;
            case R.layout.fragment_agent_companies: {
                ApiCrm.agentCompanies(mCallbacks, 1, defaultDownloadHandler(request, direction));
            } break;
            case R.layout.fragment_agent_car_company: {
                ApiCrm.agentCarCompany(mCallbacks, request.mId, defaultDownloadHandler(request, direction));
            } break;
            case R.layout.fragment_agent_kpi: {
                ApiCrm.agentKPI(mCallbacks, defaultDownloadHandler(request, direction));
            } break;
            case R.layout.fragment_agent_kpi_retention: {
                ApiCrm.agentKPIRetention(mCallbacks, defaultDownloadHandler(request, direction));
            } break;
            case R.layout.fragment_agent_add_advert: {
                // Without userExtra the form opens with no fetch. dataReady is set so
                // openFragmentForRequest does not fall back to NoConnection, though it still will
                // if the caches are missing.
                if (request.userExtra == null) {
                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                    request.dataReady = true;
                    openFragmentForRequest(request, direction);
                } else {
                    ApiCrm.agentCompanyAd(mCallbacks, request.regionId, request.userExtra,
                            defaultDownloadHandler(request, direction));
                }
            } break;
            case R.layout.fragment_agent_company_stats: {
                ApiCrm.agentCompanyStats(mCallbacks, request.mId, defaultDownloadHandler(request, direction));
            } break;
            case R.layout.fragment_user_about_top: {
                Api.paidServices(mCallbacks, defaultDownloadHandler(request, direction));
            } break;
            case R.layout.fragment_user_about_boost: {
                Api.paidServices(mCallbacks, defaultDownloadHandler(request, direction));
            } break;
            case R.layout.fragment_user_settings: {
                // A session check takes the place of a download, and its result runs through the
                // same handler as every fetch. The host is cast to JijiActivity here.
                Profile.checkSession((JijiActivity)mCallbacks, new OnFinish() {
                    @Override
                    public void onFinish(JSONObject object, Status status) {
                        defaultDownloadHandler(request, direction).onFinish(object, status);
                    }
                });
            } break;
            default: {
                // No endpoint exists for this layout, so the request opens through the cache path,
                // which shows its own progress dialog.
                loadCacheThenOpen(request, direction);
                try { progressDialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
            }
        }
    }

    /**
     * Builds the completion callback shared by all fetches. It first closes the progress dialog.
     * For a failed status, except a chat S_ERROR, it asks the host to handle the error. If the
     * host handled it, the request is popped when it is still on top, and nothing opens. In every
     * other case the request is filled from the JSON when allowed, then opened, and a request left
     * unready opens as NoConnection.
     */
    private OnFinish defaultDownloadHandler(final Request request, final NavigationAnimation anim) {
        return new OnFinish() {
            @Override
            public void onFinish(JSONObject object, Status status) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (status != Status.S_OK) {
                    // Only S_ERROR on a chat screen takes this branch; other failed statuses on
                    // chat go to handleError like any other screen.
                    if (status == Status.S_ERROR && request.mLayout == R.layout.fragment_user_chat) {
                        // a failed chat load still opens the chat screen
                        if (request.regionId >= 0) {
                            // A negative regionId leaves the chat unready, so
                            // openFragmentForRequest falls back to NoConnection.
                            request.dataReady = true;
                        }
                    } else {
                        if (mCallbacks.handleError(status)) {
                            try {
                                // The identity check stops the pop from removing a different
                                // screen that was pushed while the fetch ran.
                                if (currentRequest() == request) {
                                    navigationHistory.remove(navigationHistory.size() - 1);
                                }
                            } catch (Exception e) {}
                            return;
                        }
                    }
                } else if (object != null) {
                    boolean ok = true;
                    try {
                        // A body without a status key counts as ok. The comparison ignores case,
                        // so "OK" passes; any other value skips fillData but the request still
                        // opens.
                        if (object.has("status") && !object.getString("status").equalsIgnoreCase("ok")) {
                            ok = false;
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                    if (ok) {
                        request.fillData(object);
                    }
                }
                openFragmentForRequest(request, anim);
            }
        };
    }

    /**
     * Maps the layout id to a new fragment, attaches the request and hands both to the host. A
     * request that is not ready, a missing cache, or an unknown layout each give NoConnection
     * instead.
     */
    private void openFragmentForRequest(Request request, NavigationAnimation direction) {
        Base fragment;

        if (request.dataReady && cacheAvailable()) {
            switch (request.mLayout) {
                case R.layout.fragment_categories:
                    fragment = new Categories();
                    break;
                case R.layout.subcategories_fragment:
                    fragment = new SubCategories();
                    break;
                case R.layout.fragment_ads:
                case R.layout.fragment_ads_grid:
                    // A DEFAULT style is resolved from the category cache and written back into
                    // the request, so later opens reuse it. The resolved style, not the layout id,
                    // then picks grid or list.
                    if (request.style == Request.ListStyle.DEFAULT) request.style =
                            CategoriesCache.defaultStyleForCategory((Context)mCallbacks, request.mId);
                    switch (request.style) {
                        case GRID:
                            fragment = new AdsGrid();
                            break;
                        default:
                            fragment = new AdsList();
                            break;
                    }
                    break;
                case R.layout.fragment_ad:
                case R.layout.fragment_ad_jobs:
                case R.layout.friday_advert_fragment:
                    if(request.mLayout == R.layout.friday_advert_fragment) {
                        fragment = new FridayAdvert();
                    } else {
                        fragment = new Advert();
                    }

                    // Both ids stay 0 if mData[0] lacks category_id or a lookup throws, and then
                    // only view_style goes into the arguments. Top category 47 selects the jobs
                    // style, which becomes MY_VACANCY when the profile's user_id equals the ad's
                    // user_id; top category 110 selects TWO_BUTTONS_NEW. A missing user_id throws
                    // inside the try and keeps the style already chosen.
                    int topCategory = 0;
                    int category = 0;
                    Advert.ViewStyle advertViewStyle = Advert.ViewStyle.TWO_BUTTONS_STATIC;

                    try {
                        category = request.mData.get(0).getInt("category_id");
                        topCategory = CategoriesCache.topCategoryOf(category);

                        if (topCategory == 47) {
                            advertViewStyle = Advert.ViewStyle.TWO_BUTTONS_JOBS;

                            if (mCallbacks.getProfile().getInt("user_id") == request.mData.get(0).getInt("user_id")) {
                                advertViewStyle = Advert.ViewStyle.MY_VACANCY;
                            }
                        } else if (topCategory == 110) {
                            advertViewStyle = Advert.ViewStyle.TWO_BUTTONS_NEW;
                        }
                    } catch (Exception e) { e.printStackTrace(); }

                    Bundle params = new Bundle();
                    // The style travels as its ordinal, so the order of the Advert.ViewStyle
                    // constants is part of what the fragment receives.
                    params.putInt("view_style", advertViewStyle.ordinal());
                    if (topCategory > 0) params.putInt("category", topCategory);
                    if (category > 0) params.putInt("subcategory", category);
                    fragment.setArguments(params);

                    break;
                case R.layout.fragment_dynamic_ads:
                    fragment = new DynamicAdsList();
                    break;
                case R.layout.fragment_lp_ads:
                    fragment = new LandingPage();
                    break;
                case R.layout.fragment_favorites_grid:
                    fragment = new FavoritesGrid();
                    break;
                case R.layout.fragment_search:
                case R.layout.fragment_search_grid:
                    // Search lists resolve a DEFAULT style from the page default for search, not
                    // from a category.
                    if (request.style == Request.ListStyle.DEFAULT) request.style =
                            CategoriesCache.defaultStyleForPage((Context)mCallbacks, "search");
                    switch (request.style) {
                        case GRID:
                            fragment = new SearchGrid();
                            break;
                        default:
                            fragment = new Search();
                            break;
                    }
                    break;
                case R.layout.fragment_search_history:
                    fragment = new SearchHistoryPage();
                    break;
                case R.layout.fragment_ad_view_history:
                    fragment = new ViewHistoryPage();
                    break;
                case R.layout.fragment_user_register:
                    fragment = new Register();
                    break;
                case R.layout.fragment_user_chart:
                    fragment = new UserChart();
                    break;
                case R.layout.fragment_user_editad:
                    fragment = new EditAd();
                    break;
                case R.layout.fragment_user_cabinet:
                    fragment = new UserCabinet();
                    break;
                case R.layout.fragment_user_ads:
                    fragment = new UserAds();
                    break;
                case R.layout.notifications_fragment:
                    fragment = new Notifications();
                    break;
                case R.layout.fragment_seller_ads:
                    fragment = new Seller();
                    break;
                case R.layout.fragment_user_chat:
                    fragment = new UserChat();
                    break;
                case R.layout.fragment_user_dialogs:
                    fragment = new UserDialogs();
                    break;
                case R.layout.fragment_blocked:
                    fragment = new Blocked();
                    break;
                case R.layout.fragment_user_settings:
                    fragment = new UserSettings();
                    break;
                case R.layout.fragment_confirm_email:
                    fragment = new ConfirmEmail();
                    break;
                case R.layout.fragment_recommendation:
                    fragment = new Recommendations();
                    break;
                case R.layout.fragment_user_postad:
                    fragment = new PostAd();
                    break;
                case R.layout.fragment_manage_notifications:
                    fragment = new ManageNotifications();
                    break;
                case R.layout.fragment_user_about_top:
                    fragment = new AboutTop();
                    break;
                case R.layout.fragment_user_about_boost:
                    fragment = new AboutBoost();
                    break;
                case R.layout.infinite_recommendations_fragment:
                case R.layout.infinite_recommendations_fragment_grid:
                    // These recommendation screens use the stored style unchanged, so a DEFAULT
                    // style gives the list variant.
                    switch (request.style) {
                        case GRID:
                            fragment = new InfiniteRecommendationsGrid();
                            break;
                        default:
                            fragment = new InfiniteRecommendations();
                            break;
                    }
                    break;
                case R.layout.fragment_category_recommendations:
                case R.layout.fragment_category_recommendations_grid:
                    switch (request.style) {
                        case GRID:
                            fragment = new CategoryRecommendationsGrid();
                            break;
                        default:
                            fragment = new CategoryRecommendations();
                            break;
                    }
                    break;
                case R.layout.fragment_agent_add_advert:
                    fragment = new AgentAddAdvert();
                    break;
                case R.layout.fragment_agent_add_company:
                    fragment = new AgentAddCompany();
                    break;
                case R.layout.fragment_agent_car_companies:
                    fragment = new AgentCarCompanies();
                    break;
                case R.layout.fragment_agent_car_company:
                    fragment = new AgentCarCompany();
                    break;
                case R.layout.fragment_agent_car_company_events:
                    fragment = new AgentCarCompanyEvents();
                    break;
                case R.layout.fragment_agent_car_company_visits:
                    fragment = new AgentCarCompanyVisits();
                    break;
                case R.layout.fragment_agent_companies:
                    fragment = new AgentCompanies();
                    break;
                case R.layout.fragment_agent_company:
                    fragment = new AgentCompany();
                    break;
                case R.layout.fragment_agent_company_create_invoice:
                    fragment = new AgentCompanyCreateInvoice();
                    break;
                case R.layout.fragment_agent_company_invoices:
                    fragment = new AgentCompanyInvoices();
                    break;
                case R.layout.fragment_agent_company_stats:
                    fragment = new AgentCompanyStats();
                    break;
                case R.layout.fragment_agent_kpi:
                    fragment = new AgentKPISummary();
                    break;
                case R.layout.fragment_agent_kpi_packages:
                    fragment = new AgentKPIPackages();
                    break;
                case R.layout.fragment_agent_kpi_quality_poll:
                    fragment = new AgentKPIQualityPoll();
                    break;
                case R.layout.fragment_agent_kpi_retention:
                    fragment = new AgentKPIRetention();
                    break;
                case R.layout.fragment_agent_notifications:
                    fragment = new AgentNotifications();
                    break;
                case R.layout.fragment_agent_search:
                    fragment = new AgentSearchCompanies();
                    break;
                case R.layout.fragment_safety_tips:
                    fragment = new SafetyTips();
                    break;
                case R.layout.fragment_user_buy_web:
                    fragment = new BuyWeb();
                    break;
                case R.layout.web_site_fragment:
                    fragment = new WebSite();
                    break;
                case R.layout.fragment_eula:
                    fragment = new EULA();
                    break;
                case R.layout.fragment_user_about_single_top:
                    fragment = new AboutSingleTop();
                    break;
                case R.layout.fragment_category_jobs:
                    fragment = new JobsCategory();
                    break;
                case R.layout.fragment_category_property:
                    fragment = new PropertyCategory();
                    break;
                case R.layout.user_forgot_fragment:
                    fragment = new UserForgot();
                    break;
                case R.layout.friday_promo_fragment:
                    fragment = new FridayPromo();
                    break;
                case R.layout.fragment_about:
                    fragment = new About();
                    break;
                case R.layout.fragment_user_create_cv:
                    fragment = new CreateCV();
                    break;
                case R.layout.fragment_user_edit_cv:
                    fragment = new EditCV();
                    break;
                default:
                    fragment = new NoConnection();
                    break;
            }
        } else {
            fragment = new NoConnection();
        }
        // The request is attached on every path, NoConnection included.
        fragment.setRequest(request);
        mCallbacks.setCurrentFragment(fragment, direction);
    }

    /**
     * Opens the request once both caches are in memory. If they already are, it opens at once.
     * Otherwise a background task loads each missing cache from its file, downloads it
     * synchronously only when the file load fails, and opens in onPostExecute on the main thread.
     * Either way, an expiry check then refreshes both caches in the background. If loading fails,
     * the open still gives NoConnection, because openFragmentForRequest checks the caches again.
     */
    private void loadCacheThenOpen(final Request request, final NavigationAnimation direction) {
        progressDialog = showProgress();

        final Context context = (Context)mCallbacks;
        // With no host the cast yields null and nothing opens; showProgress has returned null as
        // well in that case.
        if (context == null) {
            return;
        }
        if (CategoriesCache.isLoaded() && RegionsCache.isLoaded()) {
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) { e.printStackTrace(); }
            // Errors while building or showing the fragment are printed and not rethrown, so the
            // cache refresh below still runs.
            try {
                openFragmentForRequest(request, direction);
            } catch (Exception e) {
                e.printStackTrace();
            }
            CategoriesCache.downloadIfExpiredAsync(context);
            RegionsCache.downloadIfExpiredAsync(context);
        } else {
            AsyncTask<Void, Void, Void> downloadMetadata = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    if (!CategoriesCache.isLoaded() && !CategoriesCache.loadFromFile((Context) mCallbacks)) {
                        CategoriesCache.downloadSync(context, true);
                    }
                    if (!RegionsCache.isLoaded() && !RegionsCache.loadFromFile((Context) mCallbacks)) {
                        RegionsCache.downloadSync(context, true);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    try {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                    try {
                        openFragmentForRequest(request, direction);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CategoriesCache.downloadIfExpiredAsync(context);
                    RegionsCache.downloadIfExpiredAsync(context);
                }
            };
            downloadMetadata.execute(new Void[]{null, null});
        }
    }
}
