/*
 * Shows a paged list of adverts for one category, optionally narrowed to a tag, and builds each
 * page's server URL from the category slug, the region subdomain, the tag and the query filters.
 * The filter panel is set up from the shared request and calls back into applyTag, applyParams and
 * onNewTags. search resets the request's paging and list state, then builds a fresh adapter. If
 * the region or category dictionaries are not loaded yet, getUrlForPage returns null and runs
 * search again once they load.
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

/**
 * <p>
 * A list of adverts
 * </p>
 *
 */
public class AdsList extends BaseAdList implements RightFilters.FilterListener {

    /**
     * Cached category slug. It is stored only when a lookup succeeds, so a failed lookup is tried
     * again on the next call.
     */
    private String slug;

    public AdsList() {
        layout = R.layout.fragment_ads;
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[] {R.id.title, R.id.menu_location, R.id.menu_search, R.id.menu_postad};
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Page views are tracked only for requests that are not in demo mode.
        if( !request.demo ) {
            trackUserPageView();
        }
    }

    @Override public String getAdvertReferral() {
        return "category";
    }

    @Override
    public void updateTopMenu(View menu) {
        super.updateTopMenu(menu);

        // -1 means the count is unknown. A positive mDataCount wins; otherwise the number of
        // loaded items is used. For example, mDataCount 0 with 12 loaded items gives 12.
        int cnt = -1;
        if( request != null ) {
            if( mCallbacks != null ) {
                mCallbacks.filterPanel().initWithRequest(request, this);
            }
            if( request.mDataCount > 0 ) {
                cnt = request.mDataCount;
            } else if( request.mData != null ) {
                cnt = request.mData.size();
            }
        }

        setResultsCount(cnt);
    }

    @Override
    public void notifyRequestChanged() {
        super.notifyRequestChanged();
        // A failure while clearing filters is only logged, so the tag reset below still runs.
        try {
            request.clearFilters();
        } catch( Exception e ) {
            e.printStackTrace();
        }
        if (mCallbacks != null && request != null) {
            // Dropping the tag (extra) and the chosen tag, model and brand (extraData) makes the
            // next URL a plain category URL. The panel is set up again before the search starts.
            request.extra = null;
            request.extraData = null;
            mCallbacks.filterPanel().initWithRequest(request, this);
            search();
        }
    }

    @Override
    protected boolean showSearchBarOnScroll() {
        return true;
    }

    @Override
    public void onNewTags(JSONObject flt) {
        // New tags are passed on only when the callbacks, the header and the request all exist.
        if( mCallbacks == null ) return;
        if( mHeader == null ) return;
        if( request == null ) return;
        mCallbacks.filterPanel().setupNewTags(flt);
    }

    @Override
    public String getPageName() {
        // A non-empty tag gives the page name CategoryTag; a null or empty tag gives Category.
        return (request.extra != null && !request.extra.isEmpty()) ? "CategoryTag" : "Category";
    }


    @Override
    public void trackUserPageView() {
        Analytics.screenView(mCallbacks, getPageName(), getCategorySlug(),
                JSONUtils.obj(new Object[] {"slug", getCategorySlug(), "id", request.mId, "region_id", request.regionId}));
        Analytics.trackCategoryView(mCallbacks, request.mId, request.regionId);
    }

    private String getCategorySlug() {
        // When the lookup fails, "unknown" is returned but not cached, unlike a real slug.
        if( slug != null ) {
            return slug;
        }
        try {
            final JSONObject cat = CategoriesCache.get(request.mId);
            slug = cat != null ? cat.getString("slug") : null;
        } catch( Exception e ) {
            slug = null;
        }
        return slug == null ? "unknown" : slug;
    }

    @Override
    public String getUrlForPage(int page, int region) {
        // Until both dictionaries are loaded, a progress dialog is shown and search is deferred
        // until they are ready. No URL is built in the meantime.
        if( !RegionsCache.isLoaded() || !CategoriesCache.isLoaded() ) {
            final Dialog dialog = mCallbacks.progressDlg(R.string.loading_categories);
            mCallbacks.ensureDicsLoadedThenRun(new Runnable() {
                @Override
                public void run() {
                    // The dismiss and the search are wrapped separately, so a failing dismiss does
                    // not stop the search.
                    try {
                        dialog.dismiss();
                    } catch( Exception e ) {
                        e.printStackTrace();
                    }
                    try {
                        search();
                    } catch( Exception e ) {
                        e.printStackTrace();
                    }
                }
            });
            return null;
        }
        final String slug = getCategorySlug();
        String params = request.queryParams();
        if (request.style == Request.ListStyle.GALLERY) {
            // With params "price_min=100" the result is "price_min=100&gallery=1"; with empty
            // params it is just "gallery=1".
            params += (params.isEmpty() ? "" : "&") + "gallery=1";
        }
        RegionsCache.ensureLoadedFromFile(mCallbacks.getApplicationContext());
        final String regionDomain = RegionsCache.regionSubDomain(region);
        String tag = request.extra;
        if( tag != null ) {
            // Hyphens become underscores first and spaces become hyphens second, so "four-wheel
            // drive" becomes "four_wheel-drive". Doing it in the other order would turn the new
            // hyphens into underscores too.
            tag = tag.replace("-", "_").replace(" ", "-");
        }

        // The "?" and the query are appended only when params is non-empty, for both tag and
        // category URLs.
        return tag != null
                ?
                URL.TAG_ADS(tag, slug, regionDomain, page) + (!params.isEmpty() ? "?" + params : "")
                :
                URL.CATEGORY_ADS(slug, regionDomain, page)
                        + (!params.isEmpty() ? "?" + params : "");
    }

    @Override public HashMap<String, BaseAdPool> getAdPool(Context context) {
        return AdManager.defaultPoolForLists(context);
    }

    @Override
    public void search() {
        trackFilters();

        // The title is fitted to half the screen width minus 20 dp. For example, 1080 px at
        // density 3 gives 540 - 60 = 480 px.
        TextView tmp = (TextView)mHeader.findViewById(R.id.title);
        if( tmp != null ) {
            final DisplayMetrics dm = getResources().getDisplayMetrics();
            final float maxTextWidth = dm.widthPixels / 2 - dm.density * 20;
            Utils.setSizedText(tmp, Html.fromHtml(getTitle()), 18, maxTextWidth);
        }
        // The count, data list, paging fields and scroll and selection positions are reset here,
        // before addAdapter builds a fresh adapter for the new query.
        setResultsCount(0);
        request.mDataCount = -1;
        request.mData = new ArrayList<>();
        request.page = -2;
        request.fetchRegion = -2;
        request.mScrollPos = 0;
        request.mSelectedPos = -1;
        // mCallbacks is cast to Context, so it must be one.
        LayoutInflater mInflater = (LayoutInflater)((Context)mCallbacks).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        addAdapter(mInflater);
    }

    @Override
    public void applyTag(JSONArray tag) {
        // The whole tag array is stored as chosen_tag and any chosen model or brand is dropped. If
        // the array is empty, getString(0) throws, the exception is swallowed, and extra keeps its
        // old value.
        if( request.extraData == null ) {
            request.extraData = new JSONObject();
        }
        JSONObject flt = (JSONObject) request.extraData;
        try {
            flt.put("chosen_tag", tag);
        } catch( Exception e ) {}
        if( flt.has("chosen_model") ) {
            flt.remove("chosen_model");
        }
        if( flt.has("chosen_brand") ) {
            flt.remove("chosen_brand");
        }

        try {
            request.extra = tag.getString(0);
        } catch( Exception e ) {}
    }

    @Override public void applyParams(JSONObject params) {
        if( request != null ) {
            request.params = params;
        }
    }

    @Override
    public String getRegionTitle() {
        // Falls back to "Nigeria" when the region has no title.
        return RegionsCache.regionTitleDef(request.regionId, "Nigeria");
    }

    @Override
    protected String getTitle() {
        return getFilterTitle();
    }
    
    @Override
    public String getFilterTitle() {
        String t = getCategoryTitle();
        
        // With a tag, the title becomes the category name, then ": ", then the tag with its words
        // capitalized.
        if( request.extra != null ) {
            t += ": " + Utils.capitalizeWords(request.extra);
        }
        
        return t;
    }
    
    @Override
    public String getCategoryTitle() {
        String s = "";
        try {
            JSONObject tmp = CategoriesCache.get(request.mId);
            // Returns an empty string when the category is not cached or has no name.
            s = tmp != null ? tmp.getString("name") : "";
        } catch (Exception ex) {
        }
        return s;
    }

    /**
     * Joins the param values with commas in key iteration order. It then prepends a word for each
     * chosen filter; because each word goes in front, params x and y with a chosen tag and a
     * chosen brand give "brand tag x,y".
     */
    private void trackFilters() {
        if( this.request == null || mCallbacks == null ) return;
        String analytics = "";
        try {
            if( this.request.params != null ) {
                for( Iterator<String> iterator = this.request.params.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    String val = this.request.params.getString(key);
                    if( analytics.isEmpty() ) {
                        analytics = val;
                    } else {
                        analytics += "," + val;
                    }
                }
            }
        } catch( Exception e ) {
            e.printStackTrace();
        }
        if( request.extraData != null ) {
            JSONObject flt = (JSONObject) request.extraData;
            if( flt.has("chosen_tag") ) {
                analytics = "tag " + analytics;
            }
            if( flt.has("chosen_model") ) {
                analytics = "model " + analytics;
            }
            if( flt.has("chosen_brand") ) {
                analytics = "brand " + analytics;
            }
        }
        // Nothing is sent when there are no params and no chosen filters.
        if( !analytics.isEmpty() ) {
            Analytics.topMenuFilter(mCallbacks, "" + request.mId, analytics);
        }
    }

    @Override public boolean canBeFiltered() {
        return true;
    }

    @Override
    protected boolean canHandlePostAdButton() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The post-ad screen is opened with the current category and region already filled in.
            case R.id.flying_post_ad_button:
                JSONObject ad = new JSONObject();
                try {
                    ad.put("category_id", request.mId);
                    ad.put("region_id", request.regionId);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                open(RequestBuilder.makePostAd(ad));
                break;
            default:
                super.onClick(v);
                break;
        }
    }
}
