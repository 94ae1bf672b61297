/*
 * Holds the saved-search list for the subscriptions page and fills it in one of two ways: restored
 * from JSON in the page request, or fetched once from the API. canFetchMore records which case
 * applies, and isLoading stops a second fetch from starting. Once results arrive canFetchMore
 * turns false, and saveStateToRequest can then write the items back into a request. setInitialData
 * must run before present, since it creates the searches list.
 */
package ng.jiji.app.pages.user.favorites;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.app.common.entities.search.SearchRequest;
import ng.jiji.app.common.page.presenters.BasePresenter;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoriteSearchesPresenter extends BasePresenter<IFavoriteSearchesView> {

    private List<ListItem> searches;
    private boolean canFetchMore;
    private boolean isLoading = false;

    FavoriteSearchesPresenter(IFavoriteSearchesView view) {
        super(view);
    }

    public void setInitialData(PageRequest originRequest) {
        // When fetching is allowed, the list starts empty and loadFavoriteSearches fills it;
        // otherwise it is rebuilt from the request data, and null data gives an empty list.
        canFetchMore = originRequest.canFetchMore();
        if (canFetchMore) {
            resetPage();
        } else {
            searches = parseSearches(originRequest.getData());
        }
    }

    void saveStateToRequest(PageRequest destinationRequest) {
        destinationRequest.setCanFetchMore(canFetchMore);
        destinationRequest.setData(new ArrayList<>());
        // Items are written only once the whole list is loaded; until then the request gets an
        // empty data list and canFetchMore true, so the next setInitialData fetches again.
        if (!canFetchMore && searches != null) {
            for (ListItem item : searches) {
                destinationRequest.getData().add(((SearchRequest) item).paramsForSubscription());
            }
        }
    }

    void present() {
        // On a fresh fetch this first shows the empty block, which showLoadingState(true) then
        // hides while the request runs.
        notifyFavoriteSearchesChanged();
        if (canFetchMore) {
            loadFavoriteSearches();
        } else {
            setLoading(false);
            view.restoreScrollPosition();
        }
    }

    private void notifyFavoriteSearchesChanged() {
        if (searches.isEmpty()) {
            view.showEmptyBlock();
        } else {
            view.showFavoriteSearches(searches);
        }
    }

    private List<ListItem> parseSearches(List<JSONObject> searchesData) {
        List<ListItem> searches = new ArrayList<>();
        if (searchesData != null) {
            for (JSONObject object : searchesData) {
                searches.add(SearchRequest.fromSubscription(object));
            }
        }
        return searches;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        if (view != null) {
            view.showLoadingState(isLoading);
        }
    }

    private void resetPage() {
        searches = new ArrayList<>();
        canFetchMore = true;
        isLoading = false;
    }

    private void loadFavoriteSearches() {
        // Skipped while a request is running or after the list has been fully loaded.
        if (!isLoading && canFetchMore) {
            setLoading(true);
            Api.favoriteSearches((data, status) -> {
                setLoading(false);
                if (view != null && !view.isFinishing()) {
                    if (status == Status.S_ERROR) {
                        view.showLoadingError();
                        return;
                    }
                    if (handleError(status, data)) {
                        return;
                    }
                    JSONArray results = data.optJSONArray("results");
                    // A response without a results array leaves canFetchMore true, so a later
                    // present can try again; with one, every entry is appended to the existing
                    // list.
                    if (results != null) {
                        canFetchMore = false;
                        for (int i = 0; i < results.length(); i++) {
                            searches.add(SearchRequest.fromSubscription(results.optJSONObject(i)));
                        }
                        notifyFavoriteSearchesChanged();
                    }
                }
            });
        }
    }

    /**
     * Returns true when the caller should stop; it also hides the progress indicator that
     * deleteSubscription shows.
     */
    private boolean handleError(Status status, JSONObject data) {
        if (view == null) {
            return true;
        }
        try {
            view.callbacks().progressHide();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (status == Status.S_UNAUTHORIZED) {
            view.showInstantMessage(MessageType.SHORT, R.string.auth_to_save_search_to_fav_err);
            return true;
        }
        return view.handleError(status, data);
    }

    void deleteSubscription(SearchRequest searchParams) {
        view.callbacks().progressShow(R.string.loading);
        Api.removeSearchFromFavorites(searchParams.subscriptionId, (data, status) -> {
            if (handleError(status, data)) return;
            // The list changes only after the server call succeeds, and the view refreshes only if
            // an equal item was found and removed.
            if (searches.remove(searchParams)) {
                notifyFavoriteSearchesChanged();
            }
        });
    }
}
