/*
 * Shows a growing list of recommended adverts. Each load sends the IDs of every ad already in
 * request.mData as an exclude list, and only unseen ads from the response are appended to that
 * same list. The footer's text view calls the fragment's fetchMore. The inner adapter reads and
 * writes the fragment's request, fetchState and mCallbacks directly, so both objects share one
 * list and one fetch state. New loads are offered only while the list holds fewer than 100 ads. A
 * response that adds nothing, or that pushes the list past 200, marks the list as having no more
 * data.
 */
package ng.jiji.app.fragments.lists;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.adapters.AdsListAdapter;
import ng.jiji.app.adapters.ListAdapterDataSource;
import ng.jiji.app.api.Api;
import ng.jiji.app.model.ListInfo;
import ng.jiji.app.promote.ads.AdManager;
import ng.jiji.app.promote.ads.BaseAdPool;

import org.json.JSONArray;
import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public class InfiniteRecommendations extends BaseAdList {

    public InfiniteRecommendations() {
        super();
        layout = R.layout.infinite_recommendations_fragment;
    }

    /**
     * Allows another fetch only when the state is CAN_FETCH_MORE and the list has fewer than 100
     * ads, where a null list counts as empty; 99 ads allows a fetch, 100 does not.
     */
    @Override
    boolean canFetchMore() {
        return fetchState == ListInfo.State.CAN_FETCH_MORE &&
               (request.mData == null || request.mData.size() < 100);
    }

    public String getAdvertReferral() {
        return "trending";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trackUserPageView();
    }

    /**
     * Makes request.mData non-null before building the adapter, because the adapter and the fetch
     * code iterate it. With a null request nothing is attached, not even the click listener.
     */
    protected void addAdapter(LayoutInflater inflater) {
        if (request != null) {
            if (request.mData == null) {
                request.mData = new ArrayList<>();
            }
            adapter = new InfiniteRecommendationsAdapter(inflater, this);
            adapter.setupStyle(request.style);
            // If attaching the adapter throws, the trace is printed and the router is asked to go
            // home; any failure of that second call is swallowed.
            try {
                adsList().setAdapter((InfiniteRecommendationsAdapter) adapter);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    mCallbacks.getRouter().goHome(null);
                } catch (Exception ex) {

                }
            }
            adsList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // Rows whose id is zero or negative are ignored, and so are all clicks once
                    // the callbacks are gone.
                    if (mCallbacks != null && id > 0) {
                        advertClicked(position, id);
                    }
                }
            });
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
     * The count argument is not used: the subtitle always gets the same recommendations string
     * rendered as HTML, and only when both callbacks and header exist.
     */
    @Override
    public void setResultsCount(int count) {
        if (mCallbacks != null && mHeader != null) {
            View subtitle = mHeader.findViewById(R.id.subtitle);
            if (subtitle != null) {
                ((TextView)subtitle)
                        .setText(Html.fromHtml(getString(R.string.count_recommendations)));
            }
        }
    }

    public HashMap<String, BaseAdPool> getAdPool(Context context) {
        return AdManager.defaultPoolForRecommendations(context);
    }

    @Override
    public void addHeaders(LayoutInflater inflater) {
        super.addHeaders(inflater);
        // Passes -1 when there is no request or no list yet.
        setResultsCount(request != null && request.mData != null ?  request.mData.size() : -1);
    }

    /**
     * The footer's text view is the manual load trigger for this list.
     */
    @Override
    protected void addFooters(LayoutInflater inflater) {
        mFooter = inflater.inflate(R.layout.item_ad_footer, adsList, false);
        View show_more = mFooter.findViewById(R.id.footer_text);
        if (show_more != null) {
            show_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchMore();
                }
            });
        }
        // set the footer right away indicating the result of the first request
        setFetchState(request.mData != null ? ListInfo.State.CAN_FETCH_MORE : ListInfo.State.LOADING_DATA);

        // Passing false as the selectable flag keeps the footer from acting as a list item. The
        // offset view is added second so that it stays the last row.
        adsList().addFooterView(mFooter, null, false);
        // add an offset after the footer so the menu doesn't cover the content
        adsList().addFooterView(inflater.inflate(R.layout.top_menu_offset_small, adsList, false));
    }

    /**
     * An inner class, so it works directly on the enclosing fragment's request and fetchState
     * instead of holding its own copies.
     */
    public class InfiniteRecommendationsAdapter extends AdsListAdapter {

        public InfiniteRecommendationsAdapter(LayoutInflater inflater, ListAdapterDataSource delegate) {
            super(inflater,
                    R.layout.item_ad, R.layout.item_ad_top,
                    delegate,
                    R.drawable.default_no
            );
        }

        @Override
        public boolean canFetchMore() {
            return fetchState == ListInfo.State.CAN_FETCH_MORE &&
                    (request.mData == null || request.mData.size() < 100);
        }

        /**
         * The canExpandRegions flag is ignored. The page is reset to 1 on every call, so
         * continuation relies on the exclude list rather than on page numbers. LOADING_DATA is set
         * before the request starts.
         */
        @Override
        public void fetchMore(boolean canExpandRegions) {
            if (request.mData == null || request.mData.size() < 100) {
                request.page = 1;
                setFetchState(ListInfo.State.LOADING_DATA);
                getMoreRecommendations();
            }
        }

        /**
         * Builds parameters shaped like {"exclude":[ids], "region_id":n}. If any held ad lacks an
         * "id", getInt throws before put runs, so the whole exclude array is left out. The region
         * is sent only when it is positive.
         */
        void getMoreRecommendations() {
            JSONObject params = new JSONObject();
            JSONArray exclude = new JSONArray();
            try {
                if (request.mData != null) {
                    for (JSONObject object : request.mData) {
                        exclude.put(object.getInt("id"));
                    }
                    params.put("exclude", exclude);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                int region_id = request.regionId;
                if (region_id > 0) {
                    params.put("region_id", region_id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Api.recommendedAds(mCallbacks, params, new OnFinish() {
                @Override
                public void onFinish(JSONObject result, Status status) {
                    // If the fragment has lost its callbacks or its request, the response is
                    // dropped and the state stays LOADING_DATA.
                    if (mCallbacks != null && request != null) {
                        // When handleError reports the status as handled, the else branch resets
                        // the state to CAN_FETCH_MORE so the footer can retry.
                        if (!mCallbacks.handleError(status)) {
                            try {
                                if (request.mData == null) {
                                    request.mData = new ArrayList<>();
                                }
                                boolean newAds = false;
                                // Collects the IDs already held so that duplicates in the response
                                // are skipped; ads without an "id" are not counted.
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
                                // A response without "results" throws here; the outer catch then
                                // falls through to CAN_FETCH_MORE.
                                JSONArray ar = result.getJSONArray("results");

                                // Each entry is checked on its own, and an entry that fails to
                                // parse is skipped. With held IDs {1,2} and results [2,3], only 3
                                // is appended and newAds becomes true.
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

                                // Stops when nothing new arrived or the list went past 200. For
                                // example, 95 held ads plus 110 new ones gives 205, which sets
                                // NO_MORE_DATA.
                                if (!newAds || request.mData.size() > 200) {
                                    setFetchState(ListInfo.State.NO_MORE_DATA);
                                    notifyDataSetChanged();
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reached after a merge that added ads, or after a parsing exception.
                            setFetchState(ListInfo.State.CAN_FETCH_MORE);
                            notifyDataSetChanged();
                        } else {
                            setFetchState(ListInfo.State.CAN_FETCH_MORE);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected String getTitle() {
        return "Recommended Ads";
    }

    @Override
    public String getPageName() {
        return "RecommendedAds";
    }
}
