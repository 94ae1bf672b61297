/*
 * Loads the user's adverts page by page so one can be chosen as the destination for a booster from
 * a source advert. The source advert always sits at the top of the list. setInitialData and
 * saveToRequest move the source advert, loaded ads, found count, page and hasMore flag in and out
 * of a PageRequest. present, reloadAds and loadMoreAds then drive the API calls through the shared
 * isLoading and currentTask fields. moveBooster sends the source and destination ids and, on
 * success, returns to the previous page with a RESULT_BOOSTED argument.
 */
package ng.jiji.app.pages.profile.move_booster;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.URL;
import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.app.pages.profile.profile_ads.ProfileAdvertsResponseParser;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.parsers.IListParser;
import ng.jiji.bl_entities.ad_editable.AdEditableItem;
import ng.jiji.bl_entities.list_item.IListItem;
import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.collections.Maps;
import ng.jiji.utils.interfaces.ICancellable;

public class MyAdsBoostersPresenter extends BasePresenter<MyAdsBoostersPresenter.IMyAdsBoostersView> {

    /**
     * Argument key put on the back request after a successful move, with the value "true".
     */
    public static final String RESULT_BOOSTED = "RESULT_BOOSTED";

    public interface IMyAdsBoostersView extends IBasePageView {
        void showAdverts(List<? extends IListItem> items, boolean replace);
        void showLoadingError();
        void showLoadingState(boolean loading);
        void showSourceBoosterAd(AdEditableItem advert);
    }

    /**
     * Target adverts loaded so far, excluding the source advert. page is the next page to request
     * and starts at 1.
     */
    private final List<AdItem> ads = new ArrayList<>();
    private int found = 0;
    private int page = 1;
    private boolean hasMore;

    private boolean isLoading = false;

    private AdEditableItem sourceBoosterAdvert;

    private ICancellable currentTask;

    private final IListParser<AdEditableItem> adsParser = Parsers.forEditableAdList();

    MyAdsBoostersPresenter(IMyAdsBoostersView view) {
        super(view);
    }

    public void setInitialData(PageRequest request) {
        // The source advert travels in the request params, not in the list data, so it is restored
        // even when no ads were saved.
        sourceBoosterAdvert = adsParser.getItemParser().parseItem(request.getParams());
        ads.clear();
        if (request.getData() == null || request.getData().isEmpty()) {
            found = 0;
            hasMore = true;
            page = 1;
        } else {
            // With no saved data the state resets to page 1 with more to fetch. Otherwise paging
            // resumes from the saved page.
            ads.addAll(adsParser.parseList(request.getData()));
            found = request.getDataCount();
            hasMore = request.canFetchMore();
            page = request.getPage();
        }
    }

    public void saveToRequest(PageRequest request) {
        if (!ads.isEmpty()) {
            // Only items that are AdEditableItem instances are saved. An empty list is stored as
            // null data with count -1, page 1 and more to fetch, so the next setInitialData starts
            // a fresh load.
            request.setData(adsParser.saveList(Stream.of(ads).select(AdEditableItem.class).toList(), new ArrayList<>()));
            request.setDataCount(found);
            request.setPage(page);
            request.setCanFetchMore(hasMore);
        } else {
            request.setData((List) null);
            request.setDataCount(-1);
            request.setPage(1);
            request.setCanFetchMore(true);
        }
        request.setParams(adsParser.getItemSerializer().jsonify(sourceBoosterAdvert));
    }

    public void present() {

        view.showSourceBoosterAd(sourceBoosterAdvert);

        // The first showAds call replaces the list with just the source advert. The list is then
        // either reloaded or refilled from the restored ads, and that second call puts the source
        // advert back on top.
        showAds(Collections.emptyList(), true);
        if (ads.isEmpty()) {
            reloadAds();
        } else {
            showAds(ads, true);
        }
    }

    void reloadAds() {
        // The flag is cleared so that loadMoreAds below passes its guard even if an earlier
        // request had not finished. That request is also cancelled so its callback cannot add
        // stale items.
        if (isLoading) isLoading = false;
        if (currentTask != null) currentTask.cancel();
        ads.clear();
        hasMore = true;
        found = 0;
        page = 1;
        loadMoreAds();
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
        // The flag is always updated, but the view is only told while it is not finishing.
        if (!isFinishing()) view.showLoadingState(loading);
    }

    void loadMoreAds() {
        // This guard keeps one request in flight at a time and stops paging once hasMore is false.
        if (!isLoading && hasMore) {

            setLoading(true);

            // The source advert id goes in the query so the server can relate the listing to that
            // booster.
            String url = URL.PROFILE_ADVERTS(page, Maps.newHashMap("boosters_advert_id",
                    String.valueOf(sourceBoosterAdvert.getId())));

            // The parser is given the page and the count already loaded.
            currentTask = JijiApp.app().getApi().profileAdverts(
                    url,
                    new ProfileAdvertsResponseParser(page, ads.size()),
                    response -> {

                        // The task is cleared first, so a later reloadAds does not cancel a
                        // request that has already finished.
                        currentTask = null;

                        setLoading(false);

                        // On failure the page counter is not advanced, so the next loadMoreAds
                        // retries the same page. A not-found status ends paging silently.
                        if (!response.isSuccess() || response.getResult() == null) {
                            if (!isFinishing()) {
                                switch (response.getStatus()) {
                                    case S_NOT_FOUND:
                                        hasMore = false;
                                        break;
                                    case S_ERROR:
                                        view.showLoadingError();
                                        break;
                                    default:
                                        view.handleError(
                                                response.getStatus(), response.getErrorBody());
                                }
                            }
                            return;
                        }

                        // выброс исходного объявление из результатов загрузки,
                        // чтобы добавить его единственный раз в самый верх списка
                        for (AdItem item : response.getResult().getItems()) {
                            // The loop stops right after the removal because continuing to iterate
                            // a list changed inside a for-each would throw
                            // ConcurrentModificationException.
                            if (item.getId() == sourceBoosterAdvert.getId()) {
                                response.getResult().getItems().remove(item);
                                break;
                            }
                        }

                        // The filter also drops any further copies of the source id. The local
                        // list is what gets appended here, and it shadows the ads field.
                        List<? extends AdItem> ads = Stream.of(response.getResult().getItems())
                                .filter(it -> it.getId() != sourceBoosterAdvert.getId())
                                .toList();
                        this.ads.addAll(ads);
                        if (!isFinishing()) {
                            // For example, on page 1 the view first gets [source] as a replacement
                            // and then the page's items appended. From page 2 on, the items are
                            // only appended. page moves on only after a successful response.
                            showAds(ads, page <= 1);
                        }
                        page++;
                    });
        }
    }

    @Override
    public boolean isFinishing() {
        // A null view counts as finishing, so callbacks that arrive after the view is detached
        // skip UI work.
        return view == null || view.isFinishing();
    }

    void moveBooster(AdEditableItem destinationAd) {

        view.callbacks().progressShow(R.string.moving_booster);

        JijiApp.app().getApi().moveBooster(sourceBoosterAdvert.getId(), destinationAd.getId(),
                response -> {
                    if (view != null) {
                        try {
                            // The progress dialog is hidden before the result is examined. An
                            // exception from hiding it is only printed, so the response handling
                            // still runs.
                            view.callbacks().progressHide();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (view != null
                            && !view.handleError(response.getStatus(), response.getErrorBody())) {
                        if (response.isSuccess() && response.getResult() != null
                                && response.getResult().isStatusOk()) {
                            // The previous page's data is nulled and RESULT_BOOSTED is added
                            // before going back, so that page can tell a move happened.
                            view.callbacks().getRouter().backRequest().setData((List) null);
                            view.callbacks().getRouter().backRequest().addArgument(RESULT_BOOSTED, "true");
                            view.callbacks().getRouter().goBack();
                        } else if (response.getResult() != null
                                && response.getResult().getMessage() != null) {
                            // A server message is shown when present, and otherwise the generic
                            // bad_request text.
                            view.showInstantMessage(2000,
                                    response.getResult().getMessage());
                        } else {
                            view.showInstantMessage(2000, R.string.bad_request);
                        }
                    }
                });
    }

    private void showAds(List<? extends AdItem> advertsList, boolean isFirstPage) {
        // The isFirstPage flag decides whether the list is replaced with just the source advert.
        // An empty or null list then adds nothing after it.
        if (isFirstPage) {
            this.view.showAdverts(
                    Lists.newArrayList(sourceBoosterAdvert), true);
        }
        if (advertsList != null && !advertsList.isEmpty()) {
            this.view.showAdverts(advertsList, false);
        }
    }

}
