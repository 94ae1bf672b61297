/*
 * Holds paging and filter state for an opinions list and exposes it to the page through LiveData.
 * loadOpinions fetches the next page through the model and appends its raw JSON to the page
 * request's data. It then merges stats and user info into the request's extra data and publishes
 * header info and a filtered item list. resetPage clears the collected data and loads page 1
 * again. tabSelected switches the rating filter and re-filters the items already loaded without a
 * new request. showLoading also acts as the guard against overlapping requests, and hasMoreData
 * stops loading once a response reports no more pages.
 */
package ng.jiji.app.pages.seller.opinions.base;

import androidx.lifecycle.MutableLiveData;
import androidx.core.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.common.entities.opinion.OpinionItem;
import ng.jiji.app.common.entities.opinion.response.OpinionsListResponse;
import ng.jiji.app.common.page.viewmodel.BaseViewModel;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class BaseOpinionsListViewModel extends BaseViewModel {

    /**
     * Must be set by a subclass before init, because loadOpinions calls it without a null check.
     */
    protected BaseOpinionsListModel model;

    private final MutableLiveData<List<OpinionItem>> itemsList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> hasMoreData = new MutableLiveData<>();

    private final MutableLiveData<Pair<JSONObject, Boolean>> headerInfo = new MutableLiveData<>();
    private final MutableLiveData<Pair<View, Boolean>> headerRatingActive = new MutableLiveData<>();

    private final MutableLiveData<Boolean> showLoading = new MutableLiveData<>();
    private final MutableLiveData<String> filterData = new MutableLiveData<>();

    protected int myOpinionId;

    protected BaseOpinionsListViewModel() {
        // Starts true so the first loadOpinions is not blocked by its guard.
        getHasMoreData().setValue(true);
    }

    public void init() {
        // When a page request exists, resetPage already starts a load. While that request runs,
        // the following loadOpinions returns at its guard because showLoading is true.
        resetPage();
        loadOpinions();
    }

    public final void loadOpinions() {
        // Returns without a request when there is no page request, a load is running, or
        // hasMoreData is false. A null flag does not block.
        if (getPageRequest() == null
                || getShowLoading().getValue() != null && getShowLoading().getValue()
                || getHasMoreData().getValue() != null && !getHasMoreData().getValue())
            return;
        // Set before the request so that scroll callbacks during it are dropped by the guard.
        getShowLoading().setValue(true);

        // A page of 0 or below is raised to 1 before the request.
        if (getPageRequest().getPage() < 1)
            getPageRequest().setPage(1);

        model.getOpinions(getPageRequest().getId(),
                getPageRequest().getPage(), response -> {

                    // Cleared first, so the early returns below still allow the next load.
                    getShowLoading().setValue(false);

                    if (handleError(response.getStatus(), response.getErrorBody())) {
                        // When handleError returns true, the posted action retries this same load.
                        getInstantMessageListenerData().setValue(v -> loadOpinions());
                        return;
                    }

                    OpinionsListResponse data = response.getResult();
                    if (data == null)
                        return;

                    // A non-null page_error in the error body ends paging; the page counter is not
                    // advanced.
                    if (response.getErrorBody() != null && !response.getErrorBody().isNull("page_error")) {
                        getHasMoreData().setValue(false);
                        return;
                    }

                    // The page advances only after a usable response, so a failed page is
                    // requested again next time.
                    getPageRequest().setPage(getPageRequest().getPage() + 1);

                    if (getPageRequest().getData() == null)
                        getPageRequest().setData(new ArrayList<>());

                    myOpinionId = data.getMyOpinionId();
                    handleHeaderRatingInfo(data.getStats());
                    getHasMoreData().setValue(data.isHasMore());

                    List<JSONObject> items = data.getItemsList();
                    if (!items.isEmpty())
                        //noinspection ConstantConditions
                        getPageRequest().getData().addAll(items);

                    JSONObject userData = data.getUserInfo();
                    // handleHeaderRatingInfo has just stored the stats here when present, so user
                    // info is merged into the stats object instead of replacing it.
                    if (!(getPageRequest().getExtraData() instanceof JSONObject)) {
                        getPageRequest().setExtraData(userData);
                    } else
                        JSON.append(
                                (JSONObject) getPageRequest().getExtraData(),
                                userData,
                                true);
                    // The second value is true only when no opinion was loaded at all, whatever
                    // the filter.
                    getHeaderInfo().setValue(new Pair<>(
                            (JSONObject) getPageRequest().getExtraData(),
                            getPageRequest().getData().isEmpty()
                    ));

                    // Rebuilds the whole list from every page collected so far.
                    getItemsList().setValue(parseItemList(getPageRequest().getData()));
                });
    }

    /**
     * New stats replace the extra data, and the header is told the list is not empty.
     */
    private void handleHeaderRatingInfo(JSONObject stats) {
        if (stats == null)
            return;
        if (getPageRequest() != null)
            getPageRequest().setExtraData(stats);
        getHeaderInfo().setValue(new Pair<>(stats, false));
    }

    private List<OpinionItem> parseItemList(List<JSONObject> rawData) {
        List<OpinionItem> items = new ArrayList<>();
        if (rawData != null)
            for (JSONObject item : rawData) {
                OpinionItem opinion = new OpinionItem(item);
                String filter = getFilterData().getValue();

                // A null filter keeps every opinion; otherwise the filter must equal the rating
                // key, as stored in a button tag.
                if (filter == null || filter.equals(opinion.getRating()))
                    items.add(opinion);
            }
        return items;
    }

    public final void resetPage() {
        // Skipped while loading, so a pull during a request changes nothing.
        if (getPageRequest() != null && !isLoading()) {
            getPageRequest().setPage(1);
            // The cast selects the List overload of setData for the null argument.
            getPageRequest().setData((List<JSONObject>) null);
            getItemsList().setValue(null);
            getHasMoreData().setValue(true);

            loadOpinions();
        }
    }


    public final void tabSelected(View button) {
        // Tapping the active button again turns the filter off; the button tag holds the rating
        // key, and the active one is the current filter (no code marks the button activated).
        boolean active = !button.getTag().equals(getFilterData().getValue());
        getHeaderRatingActive().setValue(new Pair<>(button, active));
        // The observers got the button during setValue; it is not kept, so the view model holds
        // no view of a destroyed page (the page ignores a null value).
        getHeaderRatingActive().setValue(null);
        // Example: tapping positive with no filter gives active true and sets the filter to its
        // key. Tapping it again finds its tag equal to the filter, so active is false and the
        // filter returns to null.
        getFilterData().setValue(active ? (String) button.getTag() : null);

        if (getPageRequest() == null)
            return;
        // Re-filters the data already loaded; no request is made.
        getItemsList().setValue(parseItemList(getPageRequest().getData()));
    }

    /**
     * A null showLoading, as before the first load, counts as not loading.
     */
    private boolean isLoading() {
        return getShowLoading().getValue() != null
                ? getShowLoading().getValue()
                : false;
    }


    // getters

    public final MutableLiveData<List<OpinionItem>> getItemsList() {
        return itemsList;
    }

    public final MutableLiveData<Pair<JSONObject, Boolean>> getHeaderInfo() {
        return headerInfo;
    }

    public MutableLiveData<Pair<View, Boolean>> getHeaderRatingActive() {
        return headerRatingActive;
    }

    public final MutableLiveData<Boolean> getShowLoading() {
        return showLoading;
    }

    private MutableLiveData<String> getFilterData() {
        return filterData;
    }

    private MutableLiveData<Boolean> getHasMoreData() {
        return hasMoreData;
    }
}
