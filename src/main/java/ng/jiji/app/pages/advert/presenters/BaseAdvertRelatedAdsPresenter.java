/*
 * Adds a paged list of related ads below an advert page. setInitialData restores the list, page
 * number and more-to-load flag from a PageRequest held in the request's extra data, and
 * saveStateToRequest writes them back the same way, so the list can be rebuilt without refetching.
 * showAdvert either renders restored ads or schedules loadRelatedAds after a delay. loadRelatedAds
 * fetches one page at a time through the subclass's data source, then appends the parsed,
 * post-processed items and advances adsPage. Subclasses pick the data source and decide what to
 * show once nothing more can be loaded.
 */
package ng.jiji.app.pages.advert.presenters;

import android.os.Bundle;
import android.os.Handler;

import com.annimon.stream.Stream;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.pages.advert.interfaces.IAdvertRelatedAdsView;
import ng.jiji.app.pages.advert.interfaces.IListParser;
import ng.jiji.app.utils.AdvertPostProcessor;
import ng.jiji.utils.interfaces.ICancellable;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseAdvertRelatedAdsPresenter<IView extends IAdvertRelatedAdsView> extends BaseAdvertPresenter<IView> {

    /**
     * Delay in milliseconds between showing a loaded advert with no related ads and the first
     * related-ads request.
     */
    private static final int SIMILAR_ADS_LOAD_DELAY_MS = 3000;

    /**
     * isLoadingAds stops a second request from starting while one is in flight. hasMoreAds turns
     * false once the server reports a page error, an error is handled, or an empty page arrives.
     */
    private boolean isLoadingAds = false;
    private boolean hasMoreAds = false;

    /**
     * ads grows with each page. adsPage is the next page to request, starting at 1, and advances
     * only when a response reaches the end of the load callback.
     */
    protected List<AdItem> ads;
    protected int adsPage;
    private ICancellable currentRequest;
    /**
     * Created lazily and bound to the ads list and advertId as they are at the time of the first
     * parse.
     */
    private IListParser<AdItem> parser;

    BaseAdvertRelatedAdsPresenter(IView v, Bundle args) {
        super(v, args);
        if (args != null) {
            // Defaults to 0 when the argument is missing, and setInitialData then falls back to
            // the request id.
            advertId = args.getInt("id", 0);
        }
    }

    @Override
    public void setInitialData(PageRequest request, Bundle savedInstanceState, Bundle arguments) {
        super.setInitialData(request, savedInstanceState, arguments);

        if (advertId <= 0) {
            advertId = request.getId();
        }

        // Extra data is a PageRequest only when saveStateToRequest stored one, so this branch
        // restores previously loaded ads.
        if (request.getExtraData() instanceof PageRequest) {
            PageRequest carry = (PageRequest) request.getExtraData();
            if (carry.getData() != null) {
                ads = getAdvertListParser().parseItems(carry.getData());
            } else {
                ads = new ArrayList<>();
            }
            adsPage = carry.getPage();
            hasMoreAds = carry.canFetchMore();

            // A carried request with no items restarts paging. For example, a saved page 3 with
            // empty data becomes page 1 with more allowed.
            if (!hasAds()) {
                adsPage = 1;
                hasMoreAds = true;
            }
        } else {
            adsPage = 1;
            hasMoreAds = true;
        }
    }

    protected boolean hasAds() {
        return ads != null && !ads.isEmpty();
    }

    private IListParser<AdItem> getAdvertListParser() {
        if (parser == null) {
            parser = relatedAdsDataSource().createItemsParser(ads, advertId);
        }
        return parser;
    }

    @Override
    protected void showAdvert() {
        super.showAdvert();

        if (isAdvertLoaded()) {
            if (!hasAds()) {
                // The delayed runnable looks the presenter up through this reference and loads
                // only if it and a live, unfinished view still exist.
                final WeakReference<BaseAdvertRelatedAdsPresenter<IView>> wrap = new WeakReference<>(this);
                new Handler().postDelayed(() -> {
                    BaseAdvertRelatedAdsPresenter presenter = wrap.get();
                    if (presenter != null
                            && view != null
                            && !view.isFinishing()) {
                        presenter.loadRelatedAds();
                    }
                }, SIMILAR_ADS_LOAD_DELAY_MS);
            } else {
                // Restored ads are shown at once without a request. If the saved state had reached
                // the end, the end-of-list state is shown too.
                view.showAds(ads);
                view.showCustomAdsHeaderText(relatedAdsDataSource().getHeaderTitle());
                if (!hasMoreAds) {
                    showNoMoreAds();
                }
            }
        }
    }

    @Override
    public void saveStateToRequest(PageRequest request) {
        super.saveStateToRequest(request);

        // State is saved only when there are ads, otherwise the request's extra data is left as it
        // was.
        if (hasAds()) {
            // The ads are stored as JSON together with their count, more flag and page, which is
            // the shape setInitialData parses back.
            PageRequest response = RequestBuilder.makeAdSimilars(ad.getRegionId());

            List<JSONObject> result = Stream.of(ads).map(AdItem::getAsJSON).toList();
            response.setData(new ArrayList<>(result));
            response.setDataCount(result.size());
            response.setCanFetchMore(hasMoreAds);
            response.setPage(adsPage);

            request.setExtraData(response);
        }
    }

    @Override
    public void detachView() {
        // Any in-flight load is cancelled, and an exception from cancel is only printed, so
        // super.detachView still runs.
        try {
            if (currentRequest != null) {
                currentRequest.cancel();
                currentRequest = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.detachView();
    }

    public void loadRelatedAds() {
        // Does nothing while a load is running, after paging has ended, or before the advert
        // itself is loaded.
        if (isLoadingAds || !hasMoreAds || !isAdvertLoaded()) {
            return;
        }

        isLoadingAds = true;
        view.showLoadingState(true);

        currentRequest = relatedAdsDataSource().loadAds(this, adsPage, (result, status) -> {

            // Cleared before the view check so a later load is not blocked even when this response
            // is discarded.
            isLoadingAds = false;

            if (view == null || view.isFinishing()) {
                return;
            }

            view.showLoadingState(false);

            // A network error keeps adsPage and hasMoreAds unchanged, so retryLoad asks for the
            // same page again.
            if (status == Status.S_ERROR) {
                view.showAdsLoadingError();
                return;
            }

            // Any non-null page_error value in the response ends paging.
            if (result != null && !result.isNull("page_error")) {
                hasMoreAds = false;
                showNoMoreAds();
                return;
            }

            // handleError gets the first chance at the response. Either a handled error or a null
            // result stops paging without showing the end-of-list state.
            if (view.handleError(status, result) || result == null) {
                hasMoreAds = false;
                return;
            }

            if (ads == null) {
                ads = new ArrayList<>();
            }

            // need to parse ads from JSON now
            JSONArray adverts = result.optJSONArray("results");
            if (adverts == null) {
                adverts = result.optJSONArray("adverts");
            }

            // A missing or empty array yields null, which the next check treats as the end of the
            // list.
            List<AdItem> newAds = (adverts == null || adverts.length() <= 0)
                    ? null : getAdvertListParser().parseItems(adverts);

            if (newAds != null && !newAds.isEmpty()) {
                // Post-processing parameters come from the same response and are applied before
                // the items are stored or shown.
                String postProcessingParams = JSON.optString(result, AdvertPostProcessor.KEY);
                new AdvertPostProcessor(postProcessingParams).postProcessAdvertList(newAds);
                ads.addAll(newAds);

                view.showNewAds(newAds);

                // The header is set only with the first fetched page.
                if (adsPage == 1) {
                    view.showCustomAdsHeaderText(relatedAdsDataSource().getHeaderTitle());
                }

                hasMoreAds = true;
            } else {
                hasMoreAds = false;
            }

            if (!hasMoreAds) {
                showNoMoreAds();
            }

            adsPage++;
        });

        // A null handle means the data source started no request, so loading state is reset and
        // the list is treated as complete.
        if (currentRequest == null) {
            hasMoreAds = false;
            isLoadingAds = false;
            view.showLoadingState(false);
            showNoMoreAds();
        }
    }

    public boolean isFinishing() {
        // Also true once the view has been detached.
        return view == null || view.isFinishing();
    }

    @Override
    public void retryLoad() {
        // Until the advert itself has loaded, a retry reloads the advert rather than the related
        // ads.
        if (!isAdvertLoaded()) {
            super.retryLoad();
        } else {
            loadRelatedAds();
        }
    }

    /**
     * Looked up on every use, so a subclass may return a different source depending on the advert.
     */
    protected abstract RelatedAdsDataSource relatedAdsDataSource();

    /** Called when no more related ads can be loaded. */
    protected abstract void showNoMoreAds();
}
