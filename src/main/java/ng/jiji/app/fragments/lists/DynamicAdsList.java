/*
 * Shows a list of ads fetched page by page with the JSON content description carried in the
 * request, and widens the search to parent regions when a page adds nothing. onViewCreated either
 * shows ads already held in request.mData or resets paging and calls getList. The success callback
 * of getList appends results, advances the page, refreshes the subtitle and, if the list did not
 * grow, hands off to noNewResults, which moves fetchRegion up one region and calls getList again.
 * All paging and region state lives on the shared request object, not in this fragment.
 */
package ng.jiji.app.fragments.lists;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import ng.jiji.app.R;
import ng.jiji.app.adapters.TrendingItemHolder;
import ng.jiji.app.api.Api;
import ng.jiji.app.cache.RegionsCache;
import ng.jiji.app.model.items.AdItem;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.utils.JSONUtils;
import ng.jiji.imageloader.ImageLoader;

import org.json.JSONObject;
import ng.jiji.utils.interfaces.Status;

public class DynamicAdsList extends BaseRecycledList
{
    /**
     * Guards getList against overlapping fetches; it is only changed through setLoading.
     */
    boolean loading;
    View loadingView;
    /**
     * getList sends this to Api.listByRequest, and noNewResults rewrites its region_id while
     * widening.
     */
    JSONObject contentRequest;

    public DynamicAdsList() {
        super();
        layout = R.layout.fragment_dynamic_ads;
    }

    @Override
    public String getAdvertReferral() {
        return "dynamic";
    }

    @Override
    public String getPageName() {
        return "DynamicAds";
    }

    @Override
    public void trackUserPageView() {
        Analytics.screenView(mCallbacks, getPageName(), null,
                JSONUtils.obj("url", request.extra, "content", contentRequest));
    }

    @Override
    protected String getTitle() {
        return request != null && request.userExtra != null
                ? request.userExtra
                : getString(R.string.jijing_buy_and_sell);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadingView = view.findViewById(R.id.loading);
        list = view.findViewById(R.id.list);

        // resetPage and getList read contentRequest without a null check, so extraData must hold a
        // JSONObject before initList and resetPage run.
        contentRequest = (JSONObject) request.extraData;

        initList();

        // Within this class extra is read only by trackUserPageView, where it is reported as the
        // url.
        if (request.extra == null || request.extra.isEmpty()) {
            request.extra = "https://api.marketplace.example/api/v1/recommended.json";
        }

        // Non-empty mData means ads were already loaded, so they are shown and the scroll position
        // restored instead of fetching again.
        if (request.mData != null && !request.mData.isEmpty()) {
            adapter.setAds(request.mData);
            setLoading(false);
            updateSubtitle();
            restoreScrollPosition();
        } else {
            resetPage();
            getList();
        }

        trackUserPageView();
    }

    @Override
    protected AdvertAdapter createAdapter() {
        return new PropertyAdapter(getContext(), this);
    }

    @Override
    protected void saveScrollPosition(int itemIndex) {
        super.saveScrollPosition(itemIndex);
    }

    @Override
    protected void restoreScrollPosition() {
        // A negative mScrollPos skips scrolling; a zero extra offset falls back to the default
        // menu height.
        if (request.mScrollPos >= 0) {
            if (request.mScrollExtraOffset != 0)
                layoutManager.scrollToPositionWithOffset(request.mScrollPos, request.mScrollExtraOffset);
            else
                layoutManager.scrollToPositionWithOffset(request.mScrollPos, getResources().getDimensionPixelSize(R.dimen.default_menu_height));
        }
        // Estimates the scrolled distance rather than measuring it, e.g. position 3 with a 100px
        // ads_height gives 500; position 0 gives 0.
        scrollListener.y = request.mScrollPos > 0 ? getResources().getDimensionPixelSize(R.dimen.ads_height) * (request.mScrollPos + 2) : 0;
    }

    @Override
    public void scrollChanged(int pos) {}

    @Override
    public void setupHeaders() {
        // updateSubtitle, resetPage and noResults write their text into this header holder.
        adapter.addHeader(subtitle = new HeaderHolder(LayoutInflater.from(getContext()).inflate(
                R.layout.item_recycled_also_offset, list, false)));
    }

    private void updateSubtitle() {
        if (request != null && request.mData != null) {
            // The count is only raised, never lowered: after a reset to -1 and 20 loaded ads it
            // shows 20, while a larger total is kept.
            if (request.mDataCount < request.mData.size()) {
                request.mDataCount = request.mData.size();
            }

            String region;

            try {
                // A region id of 0 or below means no region filter, so the whole country is named.
                if (request.regionId <= 0) {
                    region = " in <b>Nigeria</b>";
                } else {
                    JSONObject reg = RegionsCache.get(request.regionId);
                    region = " in <b>" + reg.getString("name") + "</b>";

                    // A differing fetchRegion means the search has widened. The parent region is
                    // named as well only when the region's parent is neither missing nor equal to
                    // fetchRegion. regionTitleDef is given "other states" as its fallback text.
                    if (request.fetchRegion != request.regionId) {

                        try {
                            if (reg.isNull("parent_id") || reg.getInt("parent_id") == request.fetchRegion) {
                                region += " + <b>" + RegionsCache.regionTitleDef(request.fetchRegion, "other states") + "</b>";
                            } else {
                                region += " + <b>" + RegionsCache.get(reg.getInt("parent_id")).getString("name") + "</b>";
                                region += " and <b>" + RegionsCache.regionTitleDef(request.fetchRegion, "other states") + "</b>";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                region = "";
            }

            subtitle.setText(Html.fromHtml("\nFound: <b>" + request.mDataCount + "</b> ads" + region));
        }
    }

    private void setLoading(boolean show) {
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
        loading = show;
    }

    /**
     * Starts paging from page 1 with count -1. regionId is taken from data.region_id only when
     * allow_parent_region is true, otherwise it is 0. fetchRegion starts equal to regionId, so
     * widening in noNewResults begins only from a positive region.
     */
    private void resetPage() {
        request.mData = new ArrayList<>();
        request.mDataCount = -1;
        request.page = 1;
        request.regionId = 0;

        if (contentRequest.optBoolean("allow_parent_region", false)) {
            JSONObject data = contentRequest.optJSONObject("data");
            if (data != null) {
                request.regionId = data.optInt("region_id", 0);
            }
        }

        request.fetchRegion = request.regionId;

        adapter.setAds(new ArrayList<>());
        adapter.notifyDataSetChanged();

        subtitle.setText("Loading...");
    }

    @Override
    public synchronized void getList() {
        // Skips the call while a fetch is running. Pages after the first are fetched only when the
        // link holds a {page} placeholder; for example, page 2 with a link lacking it returns at
        // once.
        if (loading || request.page > 1 && !contentRequest.optString("link", "").contains("{page}")) {
            return;
        }

        setLoading(true);

        Api.listByRequest(mCallbacks, contentRequest, request.page, new Api.OnResultListener() {
            @Override
            public void onSuccess(JSONObject result) {
                // Size before the merge, compared after it to see whether this page added
                // anything.
                int before = request.mData == null ? 0 : request.mData.size();

                // The flag passed to fillListData is true only while still searching the original
                // region.
                if (request.regionId == request.fetchRegion) {
                    request.fillListData(result, true);
                } else {
                    request.fillListData(result, false);
                }

                updateSubtitle();

                int after = request.mData.size();

                adapter.setAds(request.mData);

                // The page advances even when nothing new arrived.
                request.page++;

                try {
                    // setLoading(false) runs before noNewResults, so the getList call that
                    // noNewResults may make is not blocked by the loading guard.
                    setLoading(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (after == before) {
                    noNewResults();
                }
            }

            @Override
            public void onError(Status status, String error) {
                // On error only the loading flag is cleared; the page is not advanced, so the next
                // getList asks for the same page again.
                try {
                    setLoading(false);
                } catch (Exception e) {}
            }
        });
    }

    private void noResults() {
        subtitle.setText("Nothing is found");
    }

    private void noNewResults() {
        // Widening applies only while fetchRegion is a positive region found in RegionsCache.
        if (request.fetchRegion > 0) {
            try {
                JSONObject region = RegionsCache.get(request.fetchRegion);
                if (region != null) {
                    // widen the search to the parent region and fetch again
                    request.fetchRegion = region.optInt("parent_id", 0);

                    // A parent id of 0 means the top is reached: region_id is removed to search
                    // without a region. If region_id is already absent, the method returns and
                    // noResults is not reached.
                    if (request.fetchRegion == 0) {
                        if (!contentRequest.has("region_id")) return;
                        contentRequest.remove("region_id");
                    } else {
                        contentRequest.put("region_id", request.fetchRegion);
                    }

                    // Restarts at page 1 for the wider region; new results are appended to mData.
                    request.page = 1;
                    getList();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (request.mData.size() == 0) {
            noResults();
        }
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[] {R.id.title, R.id.menu_postad};
    }

    @Override
    public void onClick(View v) {
        // The back ids navigate back. For call and message, the tapped ad (the view tag) has its
        // index saved first, so restoreScrollPosition can return to it.
        switch (v.getId()) {
            case R.id.back:
            case R.id.search_back:
            case R.id.menu_back: {
                getRouter().goBack(v);
                break;
            }
            case R.id.advert_call: {
                saveScrollPosition(adapter.indexOf((AdItem) v.getTag()));
                getAdsHelper().itemCall(mCallbacks, v);
                break;
            }
            case R.id.advert_msg: {
                saveScrollPosition(adapter.indexOf((AdItem) v.getTag()));
                getAdsHelper().itemMessage(mCallbacks, v);
                break;
            }
            default: {
                super.onClick(v);
            }
        }
    }

    /**
     * View type 0 rows are bound by TrendingItemHolder; every other type is left to AdvertAdapter.
     */
    public static class PropertyAdapter extends AdvertAdapter
    {
        private ImageLoader imageLoader;
        private int limitSize;
        String defaultRegion;


        public PropertyAdapter(Context context, View.OnClickListener listener) {
            super(context, listener);

            imageLoader = new ImageLoader(context, 3);
            // Size limit passed to every TrendingItemHolder.fill call.
            limitSize = context.getResources().getDimensionPixelSize(R.dimen.ads_height);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;

            switch (viewType) {
                case 0: {
                    holder = new TrendingItemHolder(inflater.inflate(R.layout.item_ad_contact, parent, false), listener);
                    holder.itemView.setOnClickListener(listener);
                    break;
                }
                default: {
                    holder = super.onCreateViewHolder(parent, viewType);
                }
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Adapter positions include headers, so headerCount is subtracted; with one header,
            // position 1 binds ads[0].
            if (holder instanceof TrendingItemHolder) {
                ((TrendingItemHolder) holder).fill((AdItem) ads.get(position - headerCount()), defaultRegion, imageLoader, limitSize);
            } else {
                super.onBindViewHolder(holder, position);
            }
        }
    }
}
