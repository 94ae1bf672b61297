/*
 * Loads, keeps and changes the list of favorite ads shown by an IFavoritesView. setInitialData
 * chooses the starting list: either the local favorites cache, followed by a server fetch, or the
 * ads saved in the page request. present() shows that list at once, then either fetches or
 * restores the scroll position. After the fetch, the server's list is merged with the current
 * items by id, and canFetchMore is cleared. Removals call the toggle API, then update both the
 * cache and the list.
 */
package ng.jiji.app.pages.user.favorites;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.page.presenters.BasePresenter;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.utils.AdvertPostProcessor;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoritesPresenter extends BasePresenter<IFavoritesView> {

    private Context appContext;

    /**
     * Must be set by setInitialData before present() runs, because notifyFavoritesChanged reads it
     * without a null check.
     */
    private List<AdItem> favorites;
    /**
     * True until one server response holding "adverts" arrives; it also decides whether
     * saveStateToRequest stores the list.
     */
    private boolean canFetchMore;
    /**
     * Guards against overlapping loads and blocks removal while a load is in progress.
     */
    private boolean isLoading;

    FavoritesPresenter(IFavoritesView view) {
        super(view);
        this.appContext = view.getApplicationContext();
        this.isLoading = false;
    }


    public void setInitialData(PageRequest initialData, Bundle savedInstanceState) {
        canFetchMore = initialData.canFetchMore();

        if (canFetchMore) {
            resetPage();

        } else {
            favorites = parseFavorites(initialData.getData());
        }
    }

    void saveStateToRequest(PageRequest request) {
        request.setCanFetchMore(canFetchMore);

        request.setData(new ArrayList<>());

        // While a fetch is still pending, the data is left empty and canFetchMore stays true, so
        // the restored page fetches again.
        if (!canFetchMore && favorites != null) {
            for (AdItem item : favorites) {
                request.getData().add(item.getAsJSON());
            }
        }
    }

    void present() {
        // Draws the cached or saved items first, so the list is not blank while the request runs.
        notifyFavoritesChanged();
        if (canFetchMore) {
            loadFavorites();
        }
        else {
            setLoading(false);
            view.restoreScrollPosition();
        }
    }

    private void notifyFavoritesChanged() {
        if (favorites.isEmpty()) {
            view.showEmptyBlock();

        } else {
            view.showFavorites(favorites);
        }
    }

    private List<AdItem> parseFavorites(List<JSONObject> array) {
        List<AdItem> list = new ArrayList<>();

        if (array != null) {
            for (JSONObject item : array) {
                // Each item gets its position in the list as it is added: 0, 1, 2 and so on. A
                // null array gives an empty list.
                list.add(new AdItem(item, list.size()));
            }
        }

        return list;
    }

    public void setLoading(boolean isLoading) {
        // The flag changes even if the view is gone; only the UI update is skipped.
        this.isLoading = isLoading;

        if (view != null && !view.isFinishing()) {
            view.showLoadingState(isLoading);
        }
    }

    private void resetPage() {
        favorites = parseFavorites(JijiApp.app().getFavoritesCache().getAll());
        canFetchMore = true;
    }


    @SuppressLint("UseSparseArrays")
    private void loadFavorites() {
        if (isLoading || !canFetchMore)
            return;

        setLoading(true);

        // Loading ends before the view checks, so a response that arrives late still clears
        // isLoading.
        Api.getFavorites((JSONObject response, Status status) -> {
            setLoading(false);
            if (view == null || view.isFinishing()) return;

            if (status == Status.S_ERROR) {
                view.showLoadingError();
                return;
            }

            if (handleError(status, response))
                return;

            // parsing favorites
            JSONArray items = response.optJSONArray("adverts");
            if (items != null) {
                canFetchMore = false;

                // Indexes the current items by id so that server data updates the same objects.
                // With cache [A(1), B(2)] and a response [2, 3], the new list is [B updated, new
                // C] and A is dropped.
                Map<Long, AdItem> ads = new HashMap<>();
                for (AdItem item : favorites) {
                    ads.put(item.getId(), item);
                }

                List<AdItem> favorites = new ArrayList<>();

                for (int i = 0; i < items.length(); ++i) {
                    // The position argument is the current size of this.favorites, which grows as
                    // new items are added below. With 2 cached items, the first new ad gets 2 and
                    // the next gets 3.
                    AdItem newAdItem = new AdItem(items.optJSONObject(i), this.favorites.size());
                    AdItem existingAd = ads.get(newAdItem.getId());

                    if (existingAd != null) {
                        existingAd.updateWithAdData(newAdItem);
                        favorites.add(existingAd);

                    } else {
                        // New ads are also indexed so a repeated id reuses the same object.
                        this.favorites.add(newAdItem);
                        ads.put(newAdItem.getId(), newAdItem);
                        favorites.add(newAdItem);
                    }
                }

                // The response value stored under AdvertPostProcessor.KEY configures the
                // post-processing of the merged list before it replaces the field.
                String post_hash = JSON.optString(response, AdvertPostProcessor.KEY);
                new AdvertPostProcessor(post_hash)
                        .postProcessAdvertList(favorites);
                this.favorites = favorites;
            }

            // Runs even when "adverts" is missing; the old list is then redrawn and canFetchMore
            // stays true.
            notifyFavoritesChanged();
        });
    }



    void removeAdFromFav(AdItem item) {
        // A load in progress would replace the list, so removal is refused with a short message.
        if (isLoading) {
            view.showInstantMessage(MessageType.SHORT, R.string.remove_fav_not_ready_err);
            return;
        }

        // The progress indicator is hidden inside handleError when the response arrives.
        view.callbacks().progressShow(R.string.loading);

        Api.toggleFavorite(
                JSON.obj("advert_id", item.getId()),
                (response, status) -> {
                    if (handleError(status, response)) return;

                    try {
                        // The cache is keyed by an int, so the long id is narrowed here.
                        JijiApp.app().getFavoritesCache().remove((int) item.getId());
                    } catch (Exception e) { e.printStackTrace(); }

                    try {
                        // Redraws only if the item was still in the list.
                        if (favorites.remove(item))
                            notifyFavoritesChanged();
                    } catch (Exception e) { e.printStackTrace(); }
                }
        );
    }


    private boolean handleError(final Status status, final JSONObject data) {
        // A true result stops the caller, so callbacks do nothing once the view is gone.
        if (view == null)
            return true;

        try { view.callbacks().progressHide(); }
        catch (Exception e) { e.printStackTrace(); }

        return view.handleError(status, data);
    }


    void cacheAndOpenAd(AdItem item) {
        int index = favorites.indexOf(item);
        // An ad not found in the list is opened as position 0.
        index = index < 0 ? 0 : index;
        view.callbacks().getRouter().open(
                RequestBuilder.makeAdvert(item, new AdItemListInfo(AdItemReferral.FAV, index))
        );
    }

}
