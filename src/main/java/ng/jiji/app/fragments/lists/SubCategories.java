/*
 * Lists the subcategories of the category whose id is request.mId, read from CategoriesCache.
 * Tapping a row opens the ad list for that row's id in the region saved in Prefs. Page views are
 * reported to analytics under the category slug.
 */
package ng.jiji.app.fragments.lists;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import ng.jiji.app.R;
import ng.jiji.app.adapters.SimpleStringAdapter;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.cache.CategoriesCache;
import ng.jiji.app.cache.Prefs;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.utils.JSONUtils;

import org.json.JSONObject;

public class SubCategories extends Base {
    
    public SubCategories() {
        layout = R.layout.subcategories_fragment;
    }

    @Override
    public String getAdvertReferral() {
        return "category";
    }

    @Override
    public String getPageName() {
        return "Category";
    }
    
    private String getCategorySlug() {
        // The slug falls back to the numeric id as text, so a category 42 without a cached slug
        // reports "42".
        try {
            JSONObject cat = CategoriesCache.get(request.mId);
            if (cat != null) {
                return cat.optString("slug", "" + request.mId);
            } 
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "" + request.mId;
    }

    @Override
    public void trackUserPageView() {
        String slug = getCategorySlug();
        Analytics.screenView(mCallbacks, getPageName(), slug, 
            JSONUtils.obj("slug", slug));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        trackUserPageView();
        
        ListView adsList = (ListView) view.findViewById(R.id.list);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        try {
            // The saved region is copied onto the request before the top menu is refreshed, and
            // this page shows the location item.
            request.regionId = Prefs.getRegion(getContext());
            updateTopMenu(mCallbacks.menu());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // add header spacer item
            adsList.addHeaderView(inflater.inflate(R.layout.top_menu_offset, adsList, false),
                null, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Data already on the request, as when returning to this page, is kept. Only an empty or
        // null list is loaded from the cache, and the count is then taken from whatever list
        // results.
        if (request.mData == null || request.mData.size() == 0)
            request.mData = CategoriesCache.getSubs(request.mId);
        request.mDataCount = request.mData.size();
        adsList.setAdapter(new SimpleStringAdapter(request.mData, inflater));
        adsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (mCallbacks != null) {
                    // The row id is passed on as the category id of the new ad list. The region is
                    // read again at tap time, so a region change made in the meantime applies.
                    open(RequestBuilder.makeAdList((int) id, Prefs.getRegion(getContext()),
                        Request.ListStyle.DEFAULT));
                }
            }
        });

        // A stored scroll position of zero or more is restored; a negative value leaves the list
        // at the top.
        if (request.mScrollPos >= 0) adsList.setSelection(request.mScrollPos);
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[]{R.id.title, R.id.menu_location, R.id.menu_search, R.id.menu_postad};
    }

    @Override
    public void updateTopMenu(View menu) {
        super.updateTopMenu(menu);
    }

    @Override
    protected String getTitle() {
        // Uses the cached category name as the title, falling back to "Categories" when the
        // category is not cached or has no name.
        JSONObject cat = CategoriesCache.get(request.mId);
        if (cat != null) try {
            return cat.getString("name");
        } catch (Exception ex) { ex.printStackTrace(); }
        
        return "Categories";
    }
    
}
