/*
 * Shows one category's ads as a grid, optionally narrowed to a tag, and keeps the shared request,
 * the filter panel and analytics in step with it. Filter and tag changes arrive through the
 * filter-listener callbacks, which write into the request. search() then resets the request's
 * paging and data, refreshes the title and rebuilds the adapter. The adapter calls getUrlForPage()
 * for each page. If the category and region dictionaries are not loaded yet, that call returns
 * null and runs search() again once they are.
 */
package ng.jiji.app.fragments.lists;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import ng.jiji.app.R;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.api.URL;
import ng.jiji.app.cache.CategoriesCache;
import ng.jiji.app.cache.RegionsCache;
import ng.jiji.app.menu.RightFilters;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.promote.ads.AdManager;
import ng.jiji.app.promote.ads.BaseAdPool;
import ng.jiji.app.utils.JSONUtils;
import ng.jiji.app.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdsGrid extends BaseAdGrid implements RightFilters.FilterListener {

    public AdsGrid() {
        this.layout = R.layout.fragment_ads_grid;
    }

    /**
     * Stores the tapped position and a 60dp extra scroll offset (120 px at density 2) before
     * navigating, for use when the list is shown again. Ids of zero or below only record the
     * position and open nothing.
     */
    @Override
    protected void advertClicked(int listPos, long id) {
        request.mSelectedPos = listPos;
        request.mScrollExtraOffset = (int)(60 * getContext().getResources().getDisplayMetrics().density);
        if (id > 0) {
            open(RequestBuilder.makeAdvert((int) id));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!request.demo) {
            trackUserPageView();
        }
    }

    @Override
    public String getAdvertReferral() {
        return "category";
    }

    @Override
    public String getPageName() {
        // A non-empty tag in request.extra marks a tag page rather than a plain category page.
        return (request.extra != null && !request.extra.isEmpty()) ? "CategoryTag" : "Category";
    }

    /**
     * Caches the category slug after the first successful lookup. A null result is not cached, so
     * the lookup runs again on the next call and "unknown" is returned meanwhile.
     */
    private String slug;
    private String getCategorySlug() {
        if (slug != null) return slug;
        try {
            JSONObject cat = CategoriesCache.get(request.mId);
            slug = cat != null ? cat.getString("slug") : null;
        } catch (Exception e) {
            slug = null;
        }
        return slug == null ? "unknown" : slug;
    }

    @Override
    public void trackUserPageView() {
        // Sends both a screen view and a category view for the same category and region ids.
        Analytics.screenView(mCallbacks, getPageName(), getCategorySlug(), JSONUtils.obj("slug", getCategorySlug(), "id", request.mId, "region_id", request.regionId));
        Analytics.trackCategoryView(mCallbacks, request.mId, request.regionId);
    }

    @Override
    public boolean canBeFiltered() {
        return true;
    }

    @Override
    protected boolean canHandlePostAdButton() {
        return true;
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[]{
                R.id.title,
                R.id.menu_location,
                R.id.menu_search,
                R.id.menu_postad
        };
    }

    @Override
    public void updateTopMenu(View menu) {
        super.updateTopMenu(menu);
        // Binds the filter panel to this request with this fragment as the listener, so panel
        // changes come back through applyTag, applyParams and notifyRequestChanged.
        if (request != null && mCallbacks != null) {
            mCallbacks.filterPanel().initWithRequest(request, this);
        }
    }

    /**
     * Resets everything the user narrowed: filters, the tag and its stored tag, model and brand
     * choices. It then rebinds the panel to the cleared request and reloads the first page.
     */
    @Override
    public void notifyRequestChanged() {
        super.notifyRequestChanged();
        try {
            request.clearFilters();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCallbacks != null && request != null) {
            request.extra = null;
            request.extraData = null;
            mCallbacks.filterPanel().initWithRequest(request, this);
            search();
        }
    }

    @Override
    public void onNewTags(JSONObject flt) {
        // The header is required, so tags that arrive before the view is built are dropped.
        if (mCallbacks == null || mHeader == null || request == null) return;

        mCallbacks.filterPanel().setupNewTags(flt);
    }

    @Override
    public HashMap<String, BaseAdPool> getAdPool(Context context) {
        return AdManager.defaultPoolForLists(context);
    }

    @Override
    protected void addHeaders(LayoutInflater inflater) {
    }

    @Override
    protected boolean showSearchBarOnScroll() {
        return true;
    }

    /**
     * Returns null while dictionaries load. The progress dialog is dismissed and search() is rerun
     * in the callback, each step guarded so a failing dismiss still lets the search run.
     */
    @Override
    public String getUrlForPage(int npage, int region) {
        String url;
        if (!RegionsCache.isLoaded() || !CategoriesCache.isLoaded()) {
            final Dialog dialog = mCallbacks.progressDlg(R.string.loading_categories);
            mCallbacks.ensureDicsLoadedThenRun(new Runnable() {
                @Override
                public void run() {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        search();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            url = null;
        } else {
            String cat = getCategorySlug();
            // Gallery style adds gallery=1 to the query, e.g. "price_min=5" becomes
            // "price_min=5&gallery=1", and an empty query becomes "gallery=1".
            String q = request.queryParams();
            if (request.style == Request.ListStyle.GALLERY) {
                q += (q.isEmpty() ? "" : "&") + "gallery=1";
            }
            RegionsCache.ensureLoadedFromFile(mCallbacks.getApplicationContext());
            String regionDomain = RegionsCache.regionSubDomain(region);
            String tag = request.extra;
            // Hyphens must become underscores before spaces become hyphens, or the new hyphens
            // would be turned into underscores too: "Toyota Camry-XLE" becomes "Toyota-Camry_XLE".
            if (tag != null) tag = tag.replace("-", "_").replace(" ", "-");
            // A tag selects the tag URL and otherwise the plain category URL. Both take the same
            // slug, region subdomain, page and query.
            if (tag != null) {
                url = URL.TAG_ADS(tag, cat, regionDomain, npage) + (q.isEmpty() ? "" : "?" + q);
            } else {
                url = URL.CATEGORY_ADS(cat, regionDomain, npage) + (q.isEmpty() ? "" : "?" + q);
            }

        }
        return url;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.flying_post_ad_button:
                // Pre-fills the new ad with this list's category and region. If a put fails, the
                // form still opens with whatever was set.
                JSONObject ad = new JSONObject();
                try {
                    ad.put("category_id", request.mId);
                    ad.put("region_id", request.regionId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                open(RequestBuilder.makePostAd(ad));
                break;
            default:
                super.onClick(view);
        }
    }

    @Override
    protected void addFooters(LayoutInflater inflater) {
    }

    /**
     * Nothing runs without callbacks, because both the filter tracking and the inflater depend on
     * them.
     */
    @Override
    public void search() {
        if (mCallbacks == null) return;

        trackFilters();

        if (mHeader != null) {
            TextView tmp = (TextView) mHeader.findViewById(R.id.title);
            if (tmp != null) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // The title may take half the screen minus 20dp. For example, 1080 px at density 3
                // gives 540 - 60 = 480 px.
                float maxTextWidth = metrics.widthPixels / 2 - 20 * metrics.density;
                Utils.setSizedText(tmp, Html.fromHtml(getTitle()), 18, maxTextWidth);
            }
            // Shows a count of zero until results arrive.
            int total = 0;
            setResultsCount(total);
        }

        if (request != null) {
            // Resets the data, the page and fetch-region markers and the scroll and selection
            // state, so the new adapter starts loading from scratch.
            request.mDataCount = -1;
            request.mData = new ArrayList<>();
            request.page = -2;
            request.fetchRegion = -2;
            request.mScrollPos = 0;
            request.mSelectedPos = -1;
        }

        LayoutInflater inflater = (LayoutInflater) ((Context) mCallbacks).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addAdapter(inflater);
    }

    @Override
    public void applyTag(JSONArray tag) {
        // Choosing a tag drops any earlier model or brand choice. request.extra takes the tag's
        // first element. For an empty array getString(0) throws, the error is ignored, and the
        // previous extra stays.
        if (request.extraData == null) request.extraData = new JSONObject();
        JSONObject flt = (JSONObject) request.extraData;
        try {
            flt.put("chosen_tag", tag);
        } catch (Exception ignored) {
        }
        if (flt.has("chosen_model")) flt.remove("chosen_model");
        if (flt.has("chosen_brand")) flt.remove("chosen_brand");

        try {
            request.extra = tag.getString(0);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void applyParams(JSONObject flt) {
        request.params = flt;
    }

    @Override
    public String getRegionTitle() {
        return RegionsCache.regionTitleDef(request.regionId, "Nigeria");
    }

    @Override
    protected String getTitle() {
        return getFilterTitle();
    }

    @Override
    public String getFilterTitle() {
        // For example, "Cars" with extra "toyota camry" gives "Cars: " followed by the capitalized
        // tag.
        String t = getCategoryTitle();
        if (request.extra != null)
            return t + ": " + Utils.capitalizeWords(request.extra);
        return t;
    }

    @Override
    public String getCategoryTitle() {
        String s = "";
        try {
            // A missing category or a missing "name" key both give an empty title.
            JSONObject tmp = CategoriesCache.get(request.mId);
            s = (tmp != null) ? tmp.getString("name") : "";
        } catch (Exception ignored) {
        }
        return s;
    }

    /**
     * Joins the non-empty filter values with commas, then prepends "tag", "model" and "brand" in
     * that order. With all three, the result reads "brand model tag a,b". A prefix alone is still
     * non-empty, so a tag choice is reported even without params.
     */
    private void trackFilters() {
        if (request == null || mCallbacks == null) return;

        String analytics = "";
        try {
            if (request.params != null) {
                Iterator<String> keys = request().params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String val = request.params.optString(key, "");
                    if (val.isEmpty()) continue;
                    if (analytics.isEmpty()) analytics = val;
                    else analytics += "," + val;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (request.extraData != null) {
            JSONObject flt = (JSONObject) request.extraData;
            if (flt.has("chosen_tag")) analytics = "tag " + analytics;
            if (flt.has("chosen_model")) analytics = "model " + analytics;
            if (flt.has("chosen_brand")) analytics = "brand " + analytics;
        }

        if (!analytics.isEmpty()) {
            Analytics.topMenuFilter(mCallbacks, request.mId + "", analytics);
        }
    }

}
