/*
 * Holds the paging state for the my-opinions page inside the page request, that is, the page
 * number and the raw JSON of every page loaded so far. It publishes the results through LiveData
 * the page observes: the parsed items, a loading flag, the advert CV list and an internal has-more
 * flag. init either restores the list already carried by the request or resets and loads from page
 * one. Each successful load advances the page, appends the new JSON and re-parses the whole list.
 * The loading and has-more flags together decide whether loadOpinions may send a request.
 */
package ng.jiji.app.pages.seller.opinions.user.my_opinions;

import androidx.lifecycle.MutableLiveData;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.app.common.entities.opinion.OpinionItem;
import ng.jiji.app.common.entities.opinion.advert_cv.AdvertCVOpinion;
import ng.jiji.bl_entities.opinion.advert_cv.AdvertCVOpinionsResponse;
import ng.jiji.app.common.entities.opinion.response.BaseOpinionsListResponse;
import ng.jiji.app.common.page.viewmodel.BaseViewModel;

import org.json.JSONObject;

public class MyOpinionsViewModel extends BaseViewModel {
    private MyOpinionsModel model = new MyOpinionsModel();
    private final MutableLiveData<List<ListItem>> itemsList = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showLoading = new MutableLiveData<>();

    private final MutableLiveData<List<AdvertCVOpinion>> advertCVList = new MutableLiveData<>();

    private final MutableLiveData<Boolean> hasMoreData = new MutableLiveData<>();

    public MyOpinionsViewModel() {
        // Starts true so the first loadOpinions call is not blocked by the no-more-data check.
        getHasMoreData().setValue(true);
    }

    public void init() {
        loadAdvertCVInfo();
        // A request that already carries data and a JSONObject extra is shown from that data with
        // no network call. Has-more is set so scrolling continues from the stored page number.
        if (getPageRequest() != null && getPageRequest().getData() != null && getPageRequest().getExtraData() != null && getPageRequest().getExtraData() instanceof JSONObject) {
            getItemsList().setValue(
                    parseAdvertList(getPageRequest().getData())
            );
            getHasMoreData().setValue(true);
        } else {
            // resetPage itself calls loadOpinions, which sets loading to true; the call on the
            // next line then returns at the in-flight check. It only sends a request when
            // resetPage returned early.
            resetPage();
            loadOpinions();
        }
    }

    public final void loadOpinions() {
        // Without a page request there is nowhere to keep the page number or the data, so nothing
        // loads.
        if (getPageRequest() == null) return;
        if (getShowLoading().getValue() != null && getShowLoading().getValue()) return; // the same request has been already sent
        if (getHasMoreData().getValue() != null && !getHasMoreData().getValue()) return; // no more data

        getShowLoading().setValue(true);

        if (getPageRequest().getPage() < 1)
            getPageRequest().setPage(1); // page numbering starts from 1

        model.getOwnOpinions(getPageRequest().getPage(), response -> {
            // Cleared before the outcome is checked, so both the retry path and later scroll loads
            // can send again.
            getShowLoading().setValue(false);

            // On a handled error a retry listener is published that reruns loadOpinions. The page
            // number has not advanced, so the retry asks for the same page.
            if (handleError(response.getStatus(), response.getErrorBody())) {
                getInstantMessageListenerData().setValue((View.OnClickListener) view -> {
                    loadOpinions();
                });
                return;
            }

            BaseOpinionsListResponse result = response.getResult();
            if (result != null) {
                // A page_error entry in the error body ends paging without advancing the page or
                // changing the list.
                if (response.getErrorBody() != null && !response.getErrorBody().isNull("page_error")) {
                    getHasMoreData().setValue(false);
                    return;
                }
                getPageRequest().setPage(getPageRequest().getPage() + 1); // move to the next page
                // resetPage sets the data to null, so the accumulator is recreated on the first
                // page after a reset.
                if (getPageRequest().getData() == null) {
                    getPageRequest().setData(new ArrayList<>());
                }
                getHasMoreData().setValue(result.isHasMore());

                List<JSONObject> nextOpinions = result.getItemsList();
                if (!nextOpinions.isEmpty()) {
                    getPageRequest().getData().addAll(nextOpinions);
                }

                // The full accumulated JSON is re-parsed each time. If page 1 returned 3 opinions
                // and page 2 returned 2, the emitted list holds 5 new OpinionItem objects.
                getItemsList().setValue(parseAdvertList(getPageRequest().getData()));
            }
        });
    }

    /**
     * Publishes the advert CV list only when both the response and its result are non-null;
     * otherwise advertCVList keeps its previous value.
     */
    private void loadAdvertCVInfo() {
        model.getOpinionsAdvertsCV(response -> {
            if (response != null) {
                AdvertCVOpinionsResponse result = response.getResult();
                if (result != null) {
                    advertCVList.setValue(result.getAdvertCVOpinions());
                }
            }
        });
    }

    /**
     * A null input yields an empty list, so callers never receive null from this method.
     */
    private List<ListItem> parseAdvertList(List<JSONObject> jsonArray) {
        List<ListItem> opinions = new ArrayList<>();
        if(jsonArray != null) {
            for (JSONObject item : jsonArray) {
                opinions.add(new OpinionItem(item));
            }
        }

        return opinions;
    }

    public final void resetPage() {
        // Ignored while a request is in flight, so a pull-to-refresh during a load changes
        // nothing.
        if (getPageRequest() == null || isLoading()) return;

        getPageRequest().setPage(1);
        getPageRequest().setData((List<JSONObject>) null);
        // Emits null before reloading, so observers see the reset before the first page arrives.
        getItemsList().setValue(null);
        getHasMoreData().setValue(true);
        loadOpinions();
    }

    public void editFeedback(Object item) {
        if (item instanceof OpinionItem) {
            OpinionItem opinionItem = (OpinionItem) item;
            if (opinionItem.getCanEdit() && getPageRequest() != null) {
                // Only items marked editable open the edit page, and only when a page request
                // exists to supply its id.
                getPageRequestToOpen().setValue(RequestBuilder.makeLeaveOpinionEdit(getPageRequest().getId(), opinionItem.getUserId(), opinionItem.getId_2(), 0L));
            }
        }
    }

    private boolean isLoading() {
        return getShowLoading().getValue() != null && getShowLoading().getValue();
    }

    public final MutableLiveData<List<ListItem>> getItemsList() {
        return itemsList;
    }

    public final MutableLiveData<Boolean> getShowLoading() {
        return showLoading;
    }

    public MutableLiveData<List<AdvertCVOpinion>> getAdvertCVList() {
        return advertCVList;
    }

    /**
     * Private because only loadOpinions, init and resetPage read or change the has-more flag.
     */
    private MutableLiveData<Boolean> getHasMoreData() {
        return hasMoreData;
    }

}
