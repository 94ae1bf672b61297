/*
 * Shows recommended adverts in a staggered grid. Creating the adapter starts the first fetch when
 * the list is empty, and otherwise just updates the subtitle. Each fetch sends the IDs already
 * held as an exclude list and appends only unseen ads to request.mData, the list shared with the
 * fragment. Requests are sent only while fewer than 100 ads are held. A response that adds
 * nothing, or that takes the list past 200, sets NO_MORE_DATA. Successful merges call initSlots
 * and then refreshAdapter. Clicking an ad stores its position in the request and opens that
 * advert.
 */
package ng.jiji.app.fragments.lists;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.adapters.AdsGridAdapter;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.model.ListInfo;
import ng.jiji.app.promote.ads.AdManager;
import ng.jiji.app.promote.ads.BaseAdPool;

import org.json.JSONArray;
import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public class InfiniteRecommendationsGrid extends BaseAdGrid {

    public InfiniteRecommendationsGrid() {
        super();
        layout = R.layout.infinite_recommendations_fragment_grid;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trackUserPageView();
    }

    public String getAdvertReferral() {
        return "trending";
    }

    /**
     * setupCols runs first because the adapter and the layout manager are both built from cols.
     * The list is made non-null and mDataCount synced before the adapter is built, since its
     * constructor may start a fetch that appends to the list.
     */
    protected void addAdapter(LayoutInflater inflater) {
        setupCols();
        if (request.mData == null) {
            request.mData = new ArrayList<>();
        }
        request.mDataCount = request.mData.size();

        // pretend we're requesting a new page
        request.page = 1;

        adapter = new InfiniteRecommendationsAdapter(inflater, cols, this);
        adsList().setAdapter((AdsGridAdapter) adapter);
        layoutManager = new StaggeredGridLayoutManager(cols, StaggeredGridLayoutManager.VERTICAL);
        adsList().setLayoutManager(layoutManager);
    }

    /**
     * Unlike the list version, this ignores fetchState and checks only the 100-ad cap, with a null
     * list counting as empty.
     */
    @Override
    public boolean canFetchMore() {
        return request.mData == null || request.mData.size() < 100;
    }

    public class InfiniteRecommendationsAdapter extends AdsGridAdapter {
        public InfiniteRecommendationsAdapter(LayoutInflater inflater, int cols, AdsGridDelegate delegate) {
            super(inflater, cols, R.layout.top_submenu, delegate);
            layout = R.layout.item_grid_ad;
            // An empty or null list triggers the first fetch; otherwise the subtitle is set from
            // the current size.
            if (request.mData == null || request.mData.size() == 0) {
                fetchMore(false);
            } else {
                setResultsCount(request.mData.size());
            }
        }

        @Override
        public boolean canFetchMore() {
            return request.mData == null || request.mData.size() < 100;
        }

        /**
         * Sets LOADING_DATA unconditionally; the 100-ad cap is checked inside
         * getMoreRecommendations, not here.
         */
        @Override
        public void fetchMore(boolean canExpandRegions) {
            setFetchState(ListInfo.State.LOADING_DATA);
            getMoreRecommendations();
        }

        void getMoreRecommendations() {
            if (request.mData == null || request.mData.size() < 100) {
                JSONObject params = new JSONObject();
                JSONArray exclude = new JSONArray();
                // Errors here are swallowed silently. An ad without an "id" makes getInt throw
                // before put, so the exclude array is not sent at all.
                try {
                    if (request.mData != null) {
                        for (JSONObject object : request.mData) {
                            exclude.put(object.getInt("id"));
                        }
                        params.put("exclude", exclude);
                    }
                } catch (Exception e) {
                }
                try {
                    int region_id = request.regionId;
                    if (region_id > 0) {
                        params.put("region_id", region_id);
                    }
                } catch (Exception e) {
                }

                Api.recommendedAds(InfiniteRecommendationsGrid.this.mCallbacks, params, new OnFinish() {
                    @Override
                    public void onFinish(JSONObject result, Status status) {
                        // A lost callback, a missing request, or a status that handleError reports
                        // as handled all lead to ERROR_BUT_CAN_FETCH_MORE.
                        if (mCallbacks != null && request != null
                                && !InfiniteRecommendationsGrid.this.mCallbacks.handleError(status)) {
                            try {
                                if (request.mData == null) {
                                    request.mData = new ArrayList<>();
                                }
                                boolean newAds = false;
                                Set<Integer> ids = new HashSet<>();
                                try {
                                    for (JSONObject object : request.mData) {
                                        if (object.has("id")) {
                                            ids.add(object.getInt("id"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                JSONArray ar = result.getJSONArray("results");

                                // With held IDs {5} and results [5,6,7], ads 6 and 7 are appended;
                                // entries that fail to parse are skipped one by one.
                                for (int i = 0; i < ar.length(); i++) {
                                    try {
                                        JSONObject ad = ar.getJSONObject(i);
                                        int id = ad.getInt("id");
                                        if (!ids.contains(id)) {
                                            request.mData.add(ad);
                                            ids.add(id);
                                            newAds = true;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // initSlots runs only when at least one ad was appended.
                                if (newAds) {
                                    initSlots();
                                }

                                // Returns before refreshAdapter, so the NO_MORE_DATA path does not
                                // refresh the adapter.
                                if (!newAds || request.mData.size() > 200) {
                                    setFetchState(ListInfo.State.NO_MORE_DATA);
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A parsing exception also ends up here, so the adapter is refreshed
                            // and the state returns to CAN_FETCH_MORE.
                            refreshAdapter();
                            setFetchState(ListInfo.State.CAN_FETCH_MORE);
                        } else {
                            setFetchState(ListInfo.State.ERROR_BUT_CAN_FETCH_MORE);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[] {
                R.id.title,
                R.id.menu_search,
                R.id.menu_postad,
        };
    }

    /**
     * Refreshes the subtitle after every menu update, passing -1 when there is no list.
     */
    @Override
    public void updateTopMenu(View menu) {
        super.updateTopMenu(menu);
        setResultsCount(request != null && request.mData != null ?  request.mData.size() : -1);
    }

    /**
     * Positive and zero counts show the same fixed string; a negative count, such as the -1 for a
     * missing list, clears the subtitle.
     */
    public void setResultsCount(int count) {
        if (mCallbacks != null && mHeader != null) {
            View subtitle = mHeader.findViewById(R.id.subtitle);
            if (subtitle != null) {
                if (count > 0) {
                    ((TextView)subtitle)
                        .setText(Html.fromHtml(getString(R.string.count_recommendations)));
                } else if (count == 0) {
                    ((TextView)subtitle)
                            .setText(Html.fromHtml(getString(R.string.count_recommendations)));
                } else {
                    ((TextView)subtitle)
                        .setText("");
                }
            }
        }
    }

    public HashMap<String, BaseAdPool> getAdPool(Context context) {
        return AdManager.defaultPoolForRecommendations(context);
    }

    /**
     * Stores the clicked position in the request before any navigation; a non-positive id only
     * stores the position. The id is narrowed to int for the advert request.
     */
    protected void advertClicked(int listPos, long id) {
        request.mSelectedPos = listPos; // we can return to this position

        if (id > 0) {
            open(RequestBuilder.makeAdvert((int) id));
        }
    }

    @Override
    public String getPageName() {
        return "RecommendedAds";
    }

    @Override
    protected String getTitle() {
        return "Recommended Ads";
    }

    @Override
    public Request request() {
        return request;
    }

}
