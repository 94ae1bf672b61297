/*
 * Drives the home screen: it shows category tiles, restores a cached list of recommended ads from
 * a PageRequest or fetches that list page by page, and writes the list back into a request for
 * later restoration. Call setInitialData before present, because it is what sets canFetchMore to
 * true; without it loadRecommendedAds returns at once. present and onViewStarted schedule a
 * first-page load one second later when the list is empty. loadRecommendedAds appends
 * de-duplicated batches and advances page. trendingClicked either scrolls to the list or loads it
 * and scrolls once the first batch arrives. The fields ads, page, canFetchMore, loading and
 * lastSuccessfulRequestTime are shared by all of these calls.
 */
package ng.jiji.app.pages.home;

import android.content.Context;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.filters.Filters;
import ng.jiji.app.common.page.presenters.BasePresenter;
import ng.jiji.app.config.Flags;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.pages.home.model.CategoriesListModel;
import ng.jiji.app.pages.home.model.CategoryItem;
import ng.jiji.app.pages.home.views.IHomeView;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public class HomePresenter extends BasePresenter<IHomeView> {

    /**
     * Cached data older than 30 minutes (1,800,000 ms) counts as stale in setInitialData and is
     * discarded.
     */
    private static final long TRENDING_EXPIRATION_TIME = TimeUnit.MINUTES.toMillis(30);
    /**
     * Wait of 1000 ms before the automatic first-page load.
     */
    private static final long TRENDING_ADS_LOAD_TIMEOUT = TimeUnit.SECONDS.toMillis(1);

    /**
     * Next page number to request. With a null request, setInitialData leaves it unchanged, so it
     * is 0 on a fresh presenter.
     */
    private int page;
    private boolean canFetchMore;
    /**
     * Set by trendingClicked when the list is empty, and cleared by the first successful non-empty
     * batch, which then scrolls.
     */
    private boolean scrollToTrendingOnLoad;

    private Filters filters;

    private List<AdItem> ads;
    private int regionId;

    private long lastSuccessfulRequestTime;

    /**
     * Blocks overlapping requests; the response callback clears it whether the request succeeded
     * or failed.
     */
    private boolean loading;

    private Context appContext;

    public HomePresenter(IHomeView view) {
        super(view);
        appContext = view.getApplicationContext();
    }

    /**
     * Restores state from request when its data is fresh and its region matches the one in Prefs.
     * Otherwise it clears the request's data and resets it to page 1. Example: request region 5
     * and Prefs region 7 give a request rewritten to region 7 with its ads dropped. A request
     * region of 0 never forces a discard.
     */
    public void setInitialData(PageRequest request) {
        regionId = Prefs.getRegion(appContext);
        canFetchMore = true;

        if (request != null) {
            lastSuccessfulRequestTime = request.getCreationTime();

            boolean actual = !request.isDataExpired(TRENDING_EXPIRATION_TIME);
            if (request.getRegionId() > 0 && request.getRegionId() != regionId) {
                request.setRegionId(regionId);
                actual = false;
            }

            if (request.getData() != null && actual) {
                ads = new ArrayList<>();
                for (JSONObject item : request.getData()) {
                    // Each item gets its position in the list as its index.
                    ads.add(new AdItem(item, ads.size()));
                }
                page = request.getPage();
                // A saved page below 1 is clamped so the next request never asks for page 0 or a
                // negative page.
                if (page < 1) page = 1;
                canFetchMore = request.canFetchMore();
            } else {
                ads = null;
                request.setDataCount(-1);
                request.setData((List<JSONObject>) null);
                request.setPage(1);
                page = 1;
            }
        }
        scrollToTrendingOnLoad = false;
        loading = false;
    }

    /**
     * Saves a non-empty list together with its page, load time, region and paging flag. An empty
     * or null list marks the request expired instead, so the next setInitialData discards it.
     */
    public void saveToRequest(PageRequest request) {
        if (ads != null && !ads.isEmpty()) {
            request.setPage(page);
            request.setCreationTime(lastSuccessfulRequestTime);
            request.setData(new ArrayList<>());
            for (AdItem item: ads) {
                request.getData().add(item.getAsJSON());
            }
            request.setRegionId(regionId);
            request.setCanFetchMore(canFetchMore);
        } else {
            request.setPage(1);
            request.setData((List<JSONObject>) null);
            request.setCanFetchMore(true);
            request.setDataExpired(true);
            request.setRegionId(regionId);
        }
    }

    /**
     * The "app_old_category_icons" flag chooses between the old and the new category set.
     */
    private void loadCategories() {
        List<? extends CategoryItem> categories = Flags.isActive("app_old_category_icons") ?
                CategoriesListModel.getHomeCategoriesOld() :
                CategoriesListModel.getHomeCategories();

        view.showCategories(categories);
    }


    public boolean isEmpty() {
        return ads == null || ads.isEmpty();
    }

    public void present() {
        loadCategories();
        // Shows the current list, which may be null, with true; loaded batches are passed with
        // false.
        view.showAdverts(ads, true);
        if (isEmpty()) {
            postDelayedSafe(() -> loadRecommendedAdsFirstPage(),
                    TRENDING_ADS_LOAD_TIMEOUT);
        }
        view.restoreScrollPosition();
    }



    private boolean isFinishing() {
        return view == null || view.isFinishing();
    }

    /**
     * Requests the next page and appends only ads whose ids are new. It does nothing while a
     * request is running, after paging has stopped, or once the view is gone or finishing.
     */
    public void loadRecommendedAds() {
        if (loading || !canFetchMore || isFinishing()) return;

        loading = true;
        view.showLoadingState(true);
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            if (regionId > 0) params.put("region_id", regionId);
        } catch (Exception ignored) {}

        Api.recommendedAds(params, page, response -> {
            // loading is cleared before the isFinishing check, so a later call is not blocked even
            // when this response is dropped.
            loading = false;
            if (isFinishing()) return;

            view.showLoadingState(false);
            if (!response.isSuccess()) {
                // Status S_ERROR shows a generic loading error; any other failure status is passed
                // to the view together with the error body.
                if (response.getStatus() == Status.S_ERROR)
                    view.showLoadingError();
                else view.handleError(response.getStatus(), response.getErrorBody());
            } else {

                // Ids of ads already held. The filter also adds each id it keeps, so duplicates
                // inside one batch are dropped too.
                Set<Long> ids = new HashSet<>();
                if (ads == null) ads = new ArrayList<>();
                else {
                    for (AdItem item: ads) ids.add(item.getId());
                }

                List<AdItem> items = response.getResult().getItems();
                if (items != null && !items.isEmpty()) {
                    items = Stream.of(items)
                            .filter(item -> {
                                if (!ids.contains(item.getId())) {
                                    ids.add(item.getId());
                                    item.setListPage(page);
                                    return true;
                                }
                                return false;
                            }).toList();

                    // Example: held ids {1,2} and response ids {2,3} keep only 3, tag it with page
                    // 2, and advance page to 3.
                    if (!items.isEmpty()) {
                        ++page;
                        canFetchMore = true;
                        // the time of the list's first page, the original load that the saved state keeps
                        if (ads.isEmpty()) lastSuccessfulRequestTime = System.currentTimeMillis();
                        ads.addAll(items);
                        if (scrollToTrendingOnLoad) {
                            scrollToTrendingOnLoad = false;
                            view.scrollToTrending();
                        }
                        view.showAdverts(items, false);
                    } else {
                        // The whole batch was duplicates. With a non-empty list paging stops; with
                        // an empty list it resets to page 1 so a later call can retry.
                        if (!ads.isEmpty()) {
                            canFetchMore = false;
                        } else {
                            canFetchMore = true;
                            page = 1;
                        }
                    }
                } else {
                    // A null or empty result stops paging.
                    canFetchMore = false;
                }
            }

        });
    }

    public void trendingClicked() {
        if (isEmpty()) {
            scrollToTrendingOnLoad = true;
            loadRecommendedAds();
        } else {
            view.scrollToTrending();
        }
    }

    /**
     * Runs only while no page beyond the first has loaded and nothing is in flight, so a delayed
     * call that arrives after paging has begun does nothing.
     */
    private void loadRecommendedAdsFirstPage() {
        if (page <= 1 && !loading) loadRecommendedAds();
    }

    public Filters getFilters() {
        return filters;
    }

    public void setFilters(Filters filters) {
        this.filters = filters;
    }

    public void onViewStarted() {
        if (isEmpty()) {
            postDelayedSafe(() -> loadRecommendedAdsFirstPage(),
                    TRENDING_ADS_LOAD_TIMEOUT);
        }
    }
}
