/*
 * Shows a paged list of property ads under a collapsing header that has a sale/rent/short-let
 * switch and a property-type picker. onViewCreated fills in a default region and category, then
 * either shows saved ads or starts a search. getList fetches one page through Api.listByUrl with
 * the URL from req and merges the reply into request.mData. When a page adds nothing, noNewResults
 * moves fetchRegion to the parent region and fetches again. The fields request, req and
 * searchGeneration are shared by every handler, and each handler updates them before calling
 * search.
 */
package ng.jiji.app.fragments.categories;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ng.jiji.app.R;
import ng.jiji.app.adapters.TrendingItemHolder;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.cache.CategoriesCache;
import ng.jiji.app.cache.Prefs;
import ng.jiji.app.cache.RegionsCache;
import ng.jiji.app.fragments.lists.BaseRecycledList;
import ng.jiji.app.model.PropertyType;
import ng.jiji.app.model.RequestUrlBuilder;
import ng.jiji.app.model.items.AdItem;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.utils.JSONUtils;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.app.views.anim.PropertyToolbarLayout;
import ng.jiji.app.views.extra.SegmentedButton;
import ng.jiji.app.windows.CategoryDialog;
import ng.jiji.app.windows.RegionDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import ng.jiji.utils.interfaces.Status;

/**
 * Also listens for clicks in the property-type popup built by popupPropertyTypes.
 */
public class PropertyCategory extends BaseRecycledList implements PopupMenu.OnMenuItemClickListener {

    /**
     * Builds the search URL from category, region, text and page. It persists across pages, and
     * every filter handler changes it before search() runs.
     */
    RequestUrlBuilder req;
    View loadingView;
    /**
     * Set only through setLoading or resetPage. While true, getList does nothing.
     */
    boolean loading;

    /**
     * Incremented by each resetPage. Every request captures the value it started with, and its
     * reply is ignored once the value has moved on. For example, a request starts at 3, the user
     * picks a region so the value becomes 4, and the old reply is dropped.
     */
    private int searchGeneration = 0;

    PropertyToolbarLayout menu;

    /**
     * Found inside the header in setupHeaders. scrollChanged uses toolbar and toolbarParallax
     * without null checks, so they must be set before scrolling starts.
     */
    View toolbarParallax, toolbar, headerBg;
    TextView propertyType;
    SegmentedButton propertyAction;
    PopupMenu popupMenu;
    View propertyTypePanel;
    RecyclerView.ViewHolder header;
    /**
     * Scroll distance in pixels the list can move before the header starts to shrink.
     */
    int toolbarParallaxOffset;


    @Override
    public String getPageName() {
        return "Category";
    }

    @Override
    public void trackUserPageView() {
        Analytics.screenView(mCallbacks, getPageName(), getCategorySlug(), JSONUtils.obj("slug", getCategorySlug(), "id", request.mId, "region_id", request.regionId));
        Analytics.trackCategoryView(mCallbacks, request.mId, request.regionId);
    }

    /**
     * Returns "unknown" when the category is not cached, has no slug, or reading it throws.
     */
    private String getCategorySlug() {
        String slug = null;
        try {
            JSONObject cat = CategoriesCache.get(request.mId);
            if (cat != null) {
                slug = cat.getString("slug");
            }
        } catch (Exception e) {
        }

        if (slug == null) {
            slug = "unknown";
        }
        return slug;
    }

    @Override
    public String getAdvertReferral() {
        return "category";
    }

    public PropertyCategory() {
        layout = R.layout.fragment_category_property;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadingView = view.findViewById(R.id.loading);
        list = (RecyclerView) view.findViewById(R.id.list);

        menu = (PropertyToolbarLayout) view.findViewById(R.id.toolbar);
        menu.findViewById(R.id.back).setOnClickListener(this);
        menu.findViewById(R.id.menu_back).setOnClickListener(this);
        menu.findViewById(R.id.menu_postad).setOnClickListener(this);
        menu.findViewById(R.id.menu_location).setOnClickListener(this);
        toolbarParallaxOffset = getResources().getDimensionPixelSize(R.dimen.property_toolbar_parallax_offset);

        initList();

        // A region id of zero or below is replaced by the region saved in Prefs.
        if (request.regionId <= 0) {
            request.regionId = Prefs.getRegion(getContext());
        }

        // Ids of zero or below, and id 9, become 42, so the panel opens on one of the types listed
        // in propertyTypeForCategory.
        if (request.mId <= 0 || request.mId == 9) {
            request.mId = 42; // Houses & Apartments
        }

        if (req == null) {
            req = new RequestUrlBuilder();
        }

        // The region is set on req only when regionId is cached. When saved ads are being restored
        // and fetchRegion is set, the widened region is used instead, so the next page stays in
        // the same scope. If that region is not cached, req.region gets an empty string.
        JSONObject tmp = RegionsCache.get(request.regionId);
        if (tmp != null) {
            if (request.mData != null && request.mData.size() > 0 && request.fetchRegion >= 0) {
                tmp = RegionsCache.get(request.fetchRegion);
            }
            if (tmp == null) {
                req.region("");
            } else {
                req.region(tmp);
            }
        }

        tmp = CategoriesCache.get(request.mId);
        if (tmp != null) {
            req.category(tmp);
            updateCategoryTitle(tmp);
            setupPropertyPanelForCategory(request.mId);
        }

        // With no saved ads a new search starts. Otherwise the saved state is shown as it was,
        // without a fetch.
        if (request.mData == null || request.mData.isEmpty()) {
            resetPage();
            getList();
        } else {
            try {
                // The toolbar is collapsed to its minimum height because the restored list may
                // already be scrolled. A failure here is only logged.
                RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) menu.getLayoutParams());
                lp.topMargin = 0;
                lp.height = menu.minHeight;
                menu.setLayoutParams(lp);
                menu.heightChanged(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Restores the search text and the next page number, so a later getList continues
            // where the saved list stopped.
            req.text(request.extra).page(request.page);
            adapter.setAds(request.mData);
            setLoading(false);
            updateSubtitle();
            restoreScrollPosition();
        }
        trackUserPageView();
    }

    @Override
    protected AdvertAdapter createAdapter() {
        return new PropertyAdapter(getContext(), this);
    }

    @Override
    protected void saveScrollPosition(int pos) {
        super.saveScrollPosition(pos);
    }

    @Override
    protected void restoreScrollPosition() {
        // A saved extra offset takes priority. Otherwise the item is placed below the collapsed
        // toolbar height.
        if (request.mScrollPos >= 0) {
            if (request.mScrollExtraOffset != 0) {
                layoutManager.scrollToPositionWithOffset(request.mScrollPos, request.mScrollExtraOffset);
            } else {
                layoutManager.scrollToPositionWithOffset(request.mScrollPos, menu.minHeight);
            }
        }
        // This is only an estimate of the scroll distance. For example, position 3 gives
        // (defaultHeight + defaultOffset) * 5, and position 0 gives 0. scrollChanged corrects it
        // from the header's real top while the header is on screen.
        scrollListener.y = (request.mScrollPos > 0 ? ((menu.defaultHeight + menu.defaultOffset) * (request.mScrollPos + 2)) : 0);
    }

    @Override
    public void scrollChanged(int y) {
        if (menu != null) {
            // Once the header has scrolled off, y is forced past the point of full collapse, so
            // the compact toolbar stays shown.
            if (layoutManager.findFirstVisibleItemPosition() > 0) {
                y = toolbarParallaxOffset + menu.minHeight + menu.defaultOffset + menu.defaultHeight;
            } else if (header != null) {
                int itemY = header.itemView.getTop();
                // The header's negative top is the real scroll distance. It replaces y and is
                // written back to the listener so later deltas start from the right value.
                if (itemY < 0 && y != -itemY) {
                    y = -itemY;
                    scrollListener.y = y;
                }
            }
            if (y > toolbarParallaxOffset) {
                // decrease the size of menu

                float px = 1 - ((float) (y - toolbarParallaxOffset) / menu.minHeight);
                if (px < 0) {
                    // Visibility is set only when it differs, and the same check is used
                    // throughout this method.
                    if (toolbar.getVisibility() != View.GONE) {
                        toolbar.setVisibility(View.GONE);
                    }
                    toolbarParallax.setAlpha(1f);
                    if (toolbarParallax.getVisibility() != View.VISIBLE) {
                        toolbarParallax.setVisibility(View.VISIBLE);
                    }
                    menu.heightChanged(0);
                } else {

                    toolbar.setScaleX((px / 2) + 0.5f);
                    toolbar.setScaleY((px / 2) + 0.5f);
                    toolbar.setAlpha(px);
                    if (toolbar.getVisibility() != View.VISIBLE) {
                        toolbar.setVisibility(View.VISIBLE);
                    }

                    toolbarParallax.setAlpha(1 - px);
                    if (toolbarParallax.getVisibility() != View.VISIBLE) {
                        toolbarParallax.setVisibility(View.VISIBLE);
                    }

                    menu.heightChanged(menu.minHeight);
                }

                if (headerBg != null) {
                    RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) headerBg.getLayoutParams());
                    // The background's top margin follows y - offset. Layout params are set only
                    // when the value changes, because setLayoutParams requests a new layout pass.
                    if (lp.topMargin != y - toolbarParallaxOffset) {
                        lp.topMargin = y - toolbarParallaxOffset;
                        headerBg.setLayoutParams(lp);
                    }
                }
            } else {
                // Inside the offset the header is fully expanded. The toolbar goes back to full
                // size and the parallax bar is hidden.
                menu.heightChanged(menu.minHeight);
                if (headerBg != null) {
                    RelativeLayout.LayoutParams lp = ((RelativeLayout.LayoutParams) headerBg.getLayoutParams());
                    if (lp.topMargin != 0) {
                        lp.topMargin = 0;
                        headerBg.setLayoutParams(lp);
                    }
                }
                toolbar.setScaleX(1);
                toolbar.setScaleY(1);
                toolbar.setAlpha(1f);
                if (toolbar.getVisibility() != View.VISIBLE) {
                    toolbar.setVisibility(View.VISIBLE);
                }
                if (toolbarParallax.getVisibility() != View.GONE) {
                    toolbarParallax.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setupHeaders() {
        // The holder is kept in header so scrollChanged can read its top position.
        adapter.addHeader(header = new HeaderHolder(LayoutInflater.from(getContext()).inflate(R.layout.block_property_header, list, false)));
        headerBg = header.itemView.findViewById(R.id.header_bg);
        toolbarParallax = header.itemView.findViewById(R.id.parallax);
        toolbar = header.itemView.findViewById(R.id.floating_panel);
        propertyType = (TextView) header.itemView.findViewById(R.id.property_type_title);

        propertyAction = (SegmentedButton) header.itemView.findViewById(R.id.property_action);
        // Choosing a segment runs onActionChanged, which switches the category and starts a new
        // search.
        propertyAction.setOnClickListener(new SegmentedButton.OnClickListenerSegmentedButton() {
            @Override
            public void onClick(int index) {
                onActionChanged(index);
            }
        });

        propertyTypePanel = header.itemView.findViewById(R.id.property_type);
        propertyTypePanel.setOnClickListener(this);

        super.setupHeaders();
    }

    /**
     * Runs only when the ad count is known; resetPage sets it to -1. A region id of zero or below
     * shows "Nigeria". If the search has widened past the chosen region, the parent's name and/or
     * the title from RegionsCache.regionTitleDef for fetchRegion (default "other states") are
     * added. For example, with a city whose parent is P and fetchRegion equal to P, the text reads
     * "in City + P".
     */
    private void updateSubtitle() {
        if (request != null && request.mData != null && request.mDataCount >= 0) {
            String region;
            try {
                if (request.regionId <= 0) {
                    region = " in <b>Nigeria</b>";
                } else {

                    JSONObject reg = RegionsCache.get(request.regionId);
                    region = " in <b>" + reg.getString("name") + "</b>";
                    if (request.fetchRegion != request.regionId) {
                        try {
                            if (reg.isNull("parent_id") || reg.getInt("parent_id") == request.fetchRegion) {
                                region += " + <b>" + RegionsCache.regionTitleDef(request.fetchRegion, "other states") + "</b>";
                            } else {
                                region += " + <b>" + RegionsCache.get(reg.getInt("parent_id")).getString("name") + "</b>";
                                region += " and <b>" + RegionsCache.regionTitleDef(request.fetchRegion,
                                        "other states") + "</b>";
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

    private void updateCategoryTitle(JSONObject tmp) {
    }

    /**
     * Keeps the spinner and the flag in step.
     */
    private void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        this.loading = loading;
    }

    /**
     * Starts a new search. It bumps the generation so any reply still running is ignored, and
     * clears loading so getList can run again. It empties the ads, marks the count unknown (-1),
     * resets fetchRegion to the chosen region and sets page 1.
     */
    private void resetPage() {
        searchGeneration++;
        loading = false;
        request.mData = new ArrayList<>();
        request.mDataCount = -1;
        request.fetchRegion = request.regionId;
        request.page = 1;
        if (req == null) {
            req = new RequestUrlBuilder();
        }
        req.page(request.page);
        req.region(RegionsCache.get(request.fetchRegion));
        adapter.setAds(new ArrayList<>());
        adapter.notifyDataSetChanged();
        subtitle.setText("Loading...");
    }

    @Override
    public void getList() {
        // The loading flag allows only one request at a time. Calls made while a request is still
        // running are dropped, not queued; a new search (resetPage) ignores the running reply.
        if (!loading) {
            setLoading(true);
            // If req is missing it is created. resetPage then clears the flag that setLoading just
            // set, so loading is set to true again.
            if (req == null) {
                req = new RequestUrlBuilder();
                resetPage();
                loading = true;
            }

            final int generation = searchGeneration;
            Api.listByUrl(mCallbacks, req.url(), new Api.OnResultListener() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (generation != searchGeneration) return;
                    // Comparing the list size before and after the merge shows whether this page
                    // added anything.
                    int before = request.mData == null ? 0 : request.mData.size();
                    // The second argument is true only while the search has not widened beyond the
                    // chosen region.
                    request.fillListData(result, request.regionId == request.fetchRegion);
                    updateSubtitle();
                    int after = request.mData.size();
                    adapter.setAds(request.mData);
                    request.extraData = result.toString();
                    // The page number advances only on success. After an error the same page is
                    // fetched again on the next call.
                    request.page++;
                    req.page(request.page);
                    try {
                        setLoading(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An empty page leads to a wider search or to "Nothing is found".
                    if (after == before) {
                        noNewResults();
                    }
                }

                @Override
                public void onError(Status err, String error) {
                    // A reply from an older search is ignored. Otherwise an error only clears
                    // loading, and a failure while doing so is swallowed.
                    if (generation != searchGeneration) return;
                    try {
                        setLoading(false);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Moves fetchRegion to its parent_id, or to 0 if it has none, and fetches from page 1. This
     * works because loading was already cleared by the caller. For example, an empty city 12 with
     * parent state 3 moves to state 3, then to 0 with an empty region string. The climb stops at 0
     * or at a region missing from the cache, and noResults runs only if no ads were found at all.
     */
    private void noNewResults() {
        if (request.fetchRegion > 0) {
            try {
                JSONObject reg = RegionsCache.get(request.fetchRegion);
                if (reg != null) {
                    request.fetchRegion = reg.optInt("parent_id", 0);
                    if (request.fetchRegion == 0) {
                        req.region("");
                    } else {
                        JSONObject r = RegionsCache.get(request.fetchRegion);
                        if (r == null) {
                            req.region("");
                        } else {
                            req.region(r);
                        }
                    }
                    request.page = 1;
                    req.page(request.page);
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

    private void noResults() {
        subtitle.setText("Nothing is found");
    }

    @Override
    public void onStop() {
        try {
            // The host's menu bar is shown again when this screen stops; it is hidden in onAttach
            // and onResume.
            mCallbacks.menu().setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallbacks.menu().setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            mCallbacks.menu().setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each filter change sets req and request first and then calls this, so the new search uses
     * the updated values.
     */
    private void search() {
        try {
            mCallbacks.hideSoftKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }

        resetPage();
        getList();
    }

    @Override
    protected int[] visibleMenuItems() {
        // No menu items are shown for this screen.
        return new int[0];
    }

    /**
     * Action 1 returns the rent types, action 2 returns short let, and any other value returns the
     * sale types. onActionChanged uses the first entry as its fallback.
     */
    private PropertyType[] getPropertyTypes(int action) {
        switch (action) {
            case 1:
                return new PropertyType[]{
                        new PropertyType(1, 43, "Houses & Apartments"),
                        new PropertyType(1, 44, "Land and Plots"),
                        new PropertyType(1, 46, "Commercial Property")};
            case 2:
                return new PropertyType[]{
                        new PropertyType(2, 45, "Short let")};
            default:
                return new PropertyType[]{
                        new PropertyType(0, 42, "Houses & Apartments"),
                        new PropertyType(0, 283, "Land and Plots"),
                        new PropertyType(0, 278, "Commercial Property")};
        }
    }

    /**
     * The segment chosen follows the type's action, and its title fills the type label.
     */
    private void setupPropertyPanelForCategory(int category) {
        PropertyType pt = propertyTypeForCategory(category);
        propertyAction.setPushedButtonIndex(pt.getAction());
        propertyType.setText(pt.getTitle());
        req.category(CategoriesCache.get(category));
    }

    /**
     * Maps each known category id to its action and title. Any other id gives id 9, action 0 and
     * the title "Property Type".
     */
    private PropertyType propertyTypeForCategory(int category) {
        PropertyType pt;
        switch (category) {
            case 42:
                pt = new PropertyType(0, 42, "Houses & Apartments");
                break;
            case 43:
                pt = new PropertyType(1, 43, "Houses & Apartments");
                break;
            case 44:
                pt = new PropertyType(1, 44, "Land and Plots");
                break;
            case 45:
                pt = new PropertyType(2, 45, "Short let");
                break;
            case 46:
                pt = new PropertyType(1, 46, "Commercial Property");
                break;
            case 278:
                pt = new PropertyType(0, 278, "Commercial Property");
                break;
            case 283:
                pt = new PropertyType(0, 283, "Land and Plots");
                break;
            default:
                pt = new PropertyType(0, 9, "Property Type");
                break;
        }
        return pt;
    }

    /**
     * Switching between sale and rent keeps the same kind of property, so for example rent land 44
     * becomes sale land 283. When no match exists, such as short let (45) with index 0 giving 42,
     * the first type for the new action is used.
     */
    private void onActionChanged(int index) {
        PropertyType pt = null;
        if (index == 0) { // sale
            switch (request.mId) {
                case 43:
                    pt = propertyTypeForCategory(42);
                    break;
                case 44:
                    pt = propertyTypeForCategory(283);
                    break;
                case 46:
                    pt = propertyTypeForCategory(278);
                    break;
            }
        } else if (index == 1) { // rent
            switch (request.mId) {
                case 42:
                    pt = propertyTypeForCategory(43);
                    break;
                case 283:
                    pt = propertyTypeForCategory(44);
                    break;
                case 278:
                    pt = propertyTypeForCategory(46);
                    break;
            }
        }

        if (pt == null) {
            pt = getPropertyTypes(index)[0];
        }

        request.mId = pt.getId();
        propertyType.setText(pt.getTitle());
        req.category(CategoriesCache.get(request.mId));

        search();
    }

    private int getPropertyAction() {
        return propertyAction.getSelectedButtonIndex();
    }

    private void popupPropertyTypes() {
        // An open popup is dismissed first, so only one is ever shown.
        if (popupMenu != null) {
            try {
                popupMenu.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            popupMenu = null;
        }
        popupMenu = new PopupMenu(getContext(), propertyType);
        PropertyType[] pts = getPropertyTypes(getPropertyAction());
        int order = 0;
        for (PropertyType pt : pts) {
            // Item ids are the category ids, so onMenuItemClick can use getItemId as request.mId
            // directly.
            popupMenu.getMenu().add(0, pt.getId(), order++, pt.getTitle());
        }
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returns true to mark the click as handled after starting the new search.
        request.mId = menuItem.getItemId();
        propertyType.setText(menuItem.getTitle());
        req.category(CategoriesCache.get(request.mId));
        search();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advert_call:
                // The tag holds the tapped AdItem, so its list index is saved as the scroll
                // position before the call or message action.
                saveScrollPosition(adapter.indexOf((AdItem) v.getTag()));
                getAdsHelper().itemCall(mCallbacks, v);
                break;
            case R.id.advert_msg:
                saveScrollPosition(adapter.indexOf((AdItem) v.getTag()));
                getAdsHelper().itemMessage(mCallbacks, v);
                break;
            case R.id.back:
            case R.id.search_back:
            case R.id.menu_back:
                getRouter().goBack(v);
                break;
            case R.id.property_type:
                popupPropertyTypes();
                break;
            case R.id.filter_tags:
                // The tag is a JSON array, and its first element becomes the search text.
                JSONArray tag = (JSONArray) v.getTag();
                req.text(tag.optString(0));
                search();
                break;
            case R.id.region_panel:
            case R.id.menu_location:
                RegionDialog.open(getContext(), request.regionId, true, new RegionDialog.RegionListener() {
                    @Override
                    public void chooseRegion(JSONObject region) {
                        // A null region sets regionId to 0, which updateSubtitle shows as
                        // "Nigeria".
                        req.region(region);
                        if (region != null) {
                            request.regionId = region.optInt("id", request.regionId);
                        } else {
                            request.regionId = 0;
                        }
                        search();
                    }
                });
                break;
            case R.id.category_panel:

                CategoryDialog.openJOBs(getContext(), 0, new CategoryDialog.CategoryListener() {
                    @Override
                    public void chooseCategory(JSONObject category) {
                        // The search runs even when no category was chosen, which keeps the
                        // current one.
                        if (category != null) {
                            req.category(category);
                            request.mId = category.optInt("id", request.mId);
                            updateCategoryTitle(category);
                        }

                        search();
                    }
                });
                break;
            case R.id.menu_postad:
                mCallbacks.getRouter().open(RequestBuilder.makePostAd(null));
                break;
            default:
                super.onClick(v);
                break;
        }
    }


    /**
     * Binds view type 0 with TrendingItemHolder, using an image loader that has a placeholder
     * drawable and a size limit taken from ads_height. Every other type is handled by
     * AdvertAdapter.
     */
    private static class PropertyAdapter extends AdvertAdapter {
        String defaultRegion;
        private ImageLoader imageLoader;
        private int limitSize;

        PropertyAdapter(Context context, View.OnClickListener listener) {
            super(context, listener);
            imageLoader = new ImageLoader(context, 3, R.drawable.real_estate_no, ImageView.ScaleType.CENTER_INSIDE);
            limitSize = context.getResources().getDimensionPixelSize(R.dimen.ads_height);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TrendingItemHolder) {
                ((TrendingItemHolder) holder).fill((AdItem) ads.get(position - headerCount()), defaultRegion, imageLoader, limitSize);
            } else {
                super.onBindViewHolder(holder, position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            switch (viewType) {
                case 0:
                    holder = new TrendingItemHolder(inflater.inflate(R.layout.item_ad_contact, parent, false), listener);
                    holder.itemView.setOnClickListener(listener);
                    break;
                default:
                    holder = super.onCreateViewHolder(parent, viewType);
                    break;
            }
            return holder;
        }
    }
}
