/*
 * Loads and pages dynamic ad listings for a push-driven page, keeping the ads, page number, total
 * count, fetch region and loading flag as shared state. setInitialData builds the content request
 * from the page request and restores any saved ads; present() shows them and fetches page 1 when
 * there are none. loadMoreAds guards and starts each fetch. onAdsLoaded appends unseen ads,
 * updates the count and advances the page. An empty page goes to handleEmptyAdsPage, which retries
 * the parent region, stops paging or falls back to the generic ads listing. saveToRequest writes
 * the state back for later restoration.
 */
package ng.jiji.app.pages.lists.dynamic_ads;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ng.jiji.analytics.events.Event;
import ng.jiji.analytics.impressions.IListingCTRTracker;
import ng.jiji.app.JijiApp;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.URL;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.deeplinks.DeepLink;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.app.mvp.view.IBaseView;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad_list.BaseAdList;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.bl_entities.notification.Notification;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.http.HttpMethod;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.interfaces.ICancellable;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONObject;

public class DynamicAdsPresenter extends BasePresenter<DynamicAdsPresenter.IView> {

  public interface IView extends IBaseView {
    void showAdverts(List<? extends IListItem> items, boolean replace);

    void showSubtitle(CharSequence subtitle);

    void showSubtitleNothingFound();

    void showSubtitleFoundCount(int count, String region);

    void openHomePage();

    void showLoadingState(boolean show);

    void showLoadingError();
  }

  /**
   * Argument key holding the notification push type as a decimal string.
   */
  public static String ARG_PUSH_TYPE = "ARG_PUSH_TYPE";

  private String title;

  /**
   * Stays 0 when the argument is missing or not a number.
   */
  private int pushType = 0;

  /**
   * Set while a fetch is running, so scroll-end and retry calls cannot start a second one.
   */
  private boolean isLoading;
  /**
   * Next page to request, starting from 1.
   */
  private int page;
  /**
   * Total shown in the subtitle: the server's found count when positive, otherwise a running sum
   * of loaded ads.
   */
  private int adsCount = 0;
  private DynamicAdsRequest contentRequest;
  private boolean canFetchMore;
  private final List<AdItem> ads = new ArrayList<>();


  private final IListingCTRTracker ctrTracker;

  /**
   * Region currently fetched; it can move up to parent regions when a region has no ads.
   */
  private int fetchRegionId;

  @Nullable
  private ICancellable currentRequestTask;

  DynamicAdsPresenter(final IView view, final IListingCTRTracker ctrTracker) {
    super(view);
    this.ctrTracker = ctrTracker;
    this.ctrTracker.startNewListing("push_ads", null);
  }

  public void setInitialData(final PageRequest request) {
    try {
      // Any parse failure leaves pushType at 0, which disables the 5xx redirect to home.
      pushType = Integer.parseInt(request.getArgument(ARG_PUSH_TYPE));
    } catch (Exception ignored) {
    }

    contentRequest = new DynamicAdsRequest((JSONObject) request.getExtraData());

    // A missing or empty link falls back to the default dynamic-ads deep link, fetched with GET.
    if (contentRequest.getLink() == null || contentRequest.getLink().isEmpty()) {
      contentRequest = new DynamicAdsRequest(
          DeepLink.DEFAULT_DYNAMIC_ADS_LINK(),
          HttpMethod.GET,
          null,
          null,
          0,
          false
      );
    }
    // When non-null, this title replaces the found-count subtitle.
    title = request.getExtraUrl();
    isLoading = false;

    if (request.getData() != null) {
      Parsers.forAdList().parseList(request.getData(), ads);
    }
    if (!ads.isEmpty()) {
      page = request.getPage();
      canFetchMore = request.canFetchMore();
      adsCount = request.getDataCount();

      // The count is kept at least as large as the restored list, e.g. a saved count of 0 with 20
      // ads becomes 20.
      if (adsCount < ads.size()) {
        adsCount = ads.size();
      }

      fetchRegionId = request.getFetchRegion();
    } else {
      resetPage();
    }
  }

  public void saveToRequest(final PageRequest request) {
    // With no ads, defaults are saved so the next setInitialData starts from page 1.
    if (ads.isEmpty()) {
      request.setData((List) null);
      request.setCanFetchMore(true);
      request.setPage(1);
      request.setDataCount(0);
      request.setRegionId(0);
    } else {
      // The list is re-serialized only when its size differs from the saved one.
      if (request.getData() == null || request.getData().size() != ads.size()) {
        if (ads.isEmpty()) {
          request.setData((List) null);
        } else {
          request.setData(Parsers.forAdList().saveList(ads, new ArrayList<>()));
        }
      }
      request.setCanFetchMore(canFetchMore);
      request.setPage(page);
      request.setDataCount(adsCount);
      request.setFetchRegion(fetchRegionId);
      if (request.getExtraData() == null) {
        request.setExtraData(contentRequest.toJSON());
      }
    }
  }

  public void present() {
    showAds();
    updateSubtitle();
    // A fetch starts only when no restored ads exist.
    if (ads.isEmpty()) {
      loadFirstPage();
    }
  }

  private void loadAds(final DynamicAdsRequest r, final int page, final INetworkRequestCallback<BaseAdList> callback) {
    // load next page
    final String link;
    // Only page-template links vary by page; loadMoreAds never asks a fixed link for a page beyond
    // 1.
    if (r.isPageTemplate()) {
      link = r.getLinkForPage(page);
    } else {
      link = r.getLink();
    }

    final String url;
    // Relative links get the API host prepended, e.g. "ads" and "/ads" both become API_HOST +
    // "/ads".
    if (!link.startsWith("http")) {
      if (link.startsWith("/")) {
        url = ApiPrefs.API_HOST + link;
      } else {
        url = ApiPrefs.API_HOST + "/" + link;
      }
    } else {
      String correctedUrl = link;

      try {
        Uri uri = Uri.parse(correctedUrl);
        // An absolute link to another host has that host text replaced by the API domain, and the
        // event is logged. A parse failure leaves the link as it is.
        if (!ApiPrefs.API_DOMAIN.equals(uri.getHost())) {
          correctedUrl = correctedUrl.replace(uri.getHost(), ApiPrefs.API_DOMAIN);

          JijiApp.app().getEventsManager().log(
              new Event.SimpleTagEvent("wrong_api_host", uri.getHost(), r.toJSON().toString())
          );
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      url = correctedUrl;
    }

    final DynamicAdListParser parser = new DynamicAdListParser(page, ads.size());
    currentRequestTask = JijiApp.app().getApi().startCustom(parser, builder -> {
          builder.url(url);
          if (r.getMethod() == HttpMethod.POST) {
            builder.post(r.getParams());
          } else {
            builder.get();
          }
          // Later pages carry the X-Listing-ID of the first loaded ad.
          if (page > 1 && !ads.isEmpty()) {
            builder.header("X-Listing-ID", ads.get(0).getXListingID());
          }

          return builder;
        },
        callback
    );
  }

  void loadFirstPage() {
    resetPage();
    try {
      isLoading = false;
      // The flag is cleared and any running request is cancelled, so loadMoreAds below is not
      // blocked by a previous fetch.
      if (currentRequestTask != null) {
        if (!currentRequestTask.isCancelled()) {
          currentRequestTask.cancel();
        }
        currentRequestTask = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    loadMoreAds();
  }

  @Override
  public void onViewInactive() {
    super.onViewInactive();
    ctrTracker.finishListing(true);
  }

  void loadMoreAds() {
    // Stops when a fetch is running, paging has ended, or a non-template link was already fetched
    // once.
    if (isLoading || !canFetchMore || (!contentRequest.isPageTemplate() && page > 1)) {
      return;
    }

    setLoadingState(true);

    loadAds(contentRequest, page, this::onAdsLoaded);
  }

  private void onAdsLoaded(final NetworkResponse<BaseAdList> response) {
    if (response.isSuccess() && response.getResult() != null) {
      List<AdItem> loadedAds = response.getResult().getItems();

      // A first page starts a fresh CTR listing.
      if (page == 1) {
        ctrTracker.finishListing(false);
        ctrTracker.startNewListing("push_ads", null);
      }

      if (!ads.isEmpty()) {
        // The set starts with the current ids, and add() returns false for repeats, so duplicates
        // within the batch are dropped too. Example: existing {1,2} with loaded [2,3,3] leaves
        // [3].
        Set<Object> untrackedAdIds = new HashSet<>(Stream.of(ads)
            .map(AdItem::getId)
            .toList()
        );

        loadedAds = Stream.of(loadedAds)
            .filter(ad -> untrackedAdIds.add(ad.getId()))
            .toList();
      }

      if (contentRequest != null
          && "discount_landing".equals(contentRequest.getStyle())) {
        loadedAds = Stream.of(loadedAds)
            .filter(AdItem::hasDynamicAdsDiscount)
            .toList();
      }

      ads.addAll(loadedAds);
      // Example: found 0, a count of 15 and 10 new ads gives 25.
      if (response.getResult().getFound() > 0) {
        adsCount = response.getResult().getFound();
      } else {
        adsCount += loadedAds.size();
      }
      setLoadingState(false);

      if (view != null && !view.isFinishing()) {
        view.showAdverts(loadedAds, page == 1);
        updateSubtitle();
      }

      // The page advances even for an empty result; handleEmptyAdsPage may set it back to 1.
      ++page;
      if (loadedAds.isEmpty()) {
        handleEmptyAdsPage();
      }
    } else {
      if (view != null && !view.isFinishing()) {
        if (response.getStatusCode() >= 500 && response.getStatusCode() < 600) {
          // For these push types, a 5xx response opens home after 500 ms. Returning here skips the
          // final setLoadingState(false), so loading is cleared only inside the delayed task, and
          // only if the view is still alive.
          if (pushType == Notification.PUSH.REMARKETING
              || pushType == Notification.PUSH.RECOMMENDATION
              || pushType == Notification.PUSH.DISCOUNT
              || pushType == Notification.PUSH.RECOMMENDATION_INACTIVE) {

            getHandler().postDelayed(() -> {
              if (view != null && !view.isFinishing()) {
                setLoadingState(false);
                view.openHomePage();
              }
            }, 500L);

            return;
          }
        }

        switch (response.getStatus()) {
          case S_ERROR:
          case S_NOT_FOUND:
            // A generic error or not-found is shown only when no ads are on screen yet; other
            // statuses go to the view's handleError.
            if (ads.isEmpty()) {
              view.showLoadingError();
            }
            break;

          default:
            view.handleError(response.getStatus(), response.getErrorBody());
            break;
        }
      }
      setLoadingState(false);
    }
  }

  private void handleEmptyAdsPage() {
    // Example: region 5 with parent 2 refetches region 2 from page 1. A parent id of 0 stops
    // further climbing, because both region checks require a positive id.
    if (contentRequest.isAllowParentRegion()
        && contentRequest.getRegionId() > 0
        && fetchRegionId > 0) {
      try {
        final Region fetchRegion = JijiApp.app().getRegionsProvider().getRegion(fetchRegionId);
        if (fetchRegion != null) {
          fetchRegionId = fetchRegion.parentId;
          page = 1;

          contentRequest.setRegionId(fetchRegion.parentId);

          loadMoreAds();
          return;
        }
      } catch (Exception e) {
        JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
        e.printStackTrace();
      }
    }

    // handle empty response, and request "listing with any parameters" as last fallback
    if (!ads.isEmpty()) {
      canFetchMore = false;
    } else if (contentRequest.getLink().startsWith(URL.apiV1("/ads_listing"))) {
      if (view != null && !view.isFinishing()) {
        view.showSubtitleNothingFound();
      }
    } else {
      try {
        int region = Prefs.getRegion();
        // The saved region fills the %s placeholder, e.g. region 12 gives
        // "/ads_listing?region_id=12", and region 0 gives "/ads_listing".
        final String link = URL.apiV1(
            "/ads_listing%s",
            (region > 0 ? "?region_id=" + region : "")
        );

        contentRequest = new DynamicAdsRequest(link, HttpMethod.GET, null, null, 0, false);

        // restart page
        resetPage();
        loadMoreAds();
      } catch (Exception e) {
        if (view != null && !view.isFinishing()) {
          view.showSubtitleNothingFound();
        }
      }
    }
  }

  private void setLoadingState(final boolean loading) {
    // The flag is updated even when the view is gone.
    isLoading = loading;
    if (view != null && !view.isFinishing()) {
      view.showLoadingState(isLoading);
    }
  }

  private void showAds() {
    view.showAdverts(ads, true);
  }

  private void updateSubtitle() {
    if (ads.isEmpty()) {
      view.showSubtitle("");
    } else if (title != null) {
      view.showSubtitle(
          TextUtils.htmlFormat("<font color=\"#00B53F\">%s</font>", title)
      );
    } else {
      String region = "";
      try {
        // A region id of 0 or less shows the country name. A failed lookup leaves the region
        // empty, so the subtitle omits it.
        if (fetchRegionId <= 0) {
          region = JijiApp.app().getConfigProvider().getCountry();
        } else {
          Region fetchRegion = JijiApp.app().getRegionsProvider().getRegion(fetchRegionId);
          if (fetchRegion != null) {
            region = fetchRegion.name;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      view.showSubtitleFoundCount(adsCount, region);
    }
  }

  private void resetPage() {
    ads.clear();
    page = 1;
    canFetchMore = true;
    adsCount = 0;
    // Needs contentRequest, so it runs only after setInitialData has built one.
    fetchRegionId = contentRequest.getRegionId();
  }

  public void trackAdClick(final AdItem ad) {
    ctrTracker.trackAdClick(ad);
  }

  public void trackVisibleAds(final Iterable<AdItem> ads, final boolean listScrolled) {
    ctrTracker.trackVisibleAds(ads, listScrolled);
  }
}
