/*
 * Shows search results for the term held in `request.extra`, inside an ad-bearing grid that
 * registers with the side filter panel. `updateTopMenu` passes the shared request and this
 * fragment to the panel as its filter listener. The panel writes parameters back through
 * `applyParams` and then calls `search`, which resets the request's paging state and rebuilds the
 * adapter. `getUrlForPage` builds each page address from the term, the region subdomain, the
 * gallery flag and those parameters, while `notifyRequestChanged` clears the filters and the term.
 */
package ng.jiji.app.fragments.lists;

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

import ng.jiji.app.R;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.api.URL;
import ng.jiji.app.cache.RegionsCache;
import ng.jiji.app.menu.RightFilters;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.promote.ads.AdManager;
import ng.jiji.app.promote.ads.BaseAdPool;
import ng.jiji.app.utils.JSONUtils;
import ng.jiji.app.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchGrid extends BaseAdGrid
	implements RightFilters.FilterListener
{
	public SearchGrid() {
		layout = R.layout.fragment_search_grid;
	}
	
	@Override
	protected void advertClicked(int listPos, long id) {
		// The position is stored on the shared request before the id check, so it is kept even
		// when no advert opens; only positive ids open a page, with the id narrowed to int.
		request.mSelectedPos = listPos;
		
		if(id > 0){
			open(RequestBuilder.makeAdvert((int)id));
		}
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle s) {
		super.onViewCreated(view, s);
		
		trackUserPageView();
	}
	
	@Override
	public String getAdvertReferral() { return "search"; }
	
	@Override
	public void updateTopMenu(View menu) {
		super.updateTopMenu(menu);
		
		if(request != null
			&& mCallbacks != null) {
			// Only runs when both a request and callbacks exist; otherwise the panel keeps
			// whatever it was last given.
			mCallbacks.filterPanel().initWithRequest(request, this);
		}
	}
	
	@Override
	public boolean canBeFiltered() {
		return true;
	}
	
	@Override
	public Request request() { return request; }
	
	@Override
	public void notifyRequestChanged() {
		super.notifyRequestChanged();
		
		try{
			// A failure while clearing filters is only logged, and the term fields below are still
			// cleared.
			request.clearFilters();
		} catch (Exception e){
			e.printStackTrace();
		}
		request.extra = null;
		request.extraData = null;
	}
	
	@Override
	public void onNewTags(JSONObject tags) {
	
	}
	
	@Override
	public HashMap<String, BaseAdPool> getAdPool(Context context) {
		return AdManager.defaultPoolForSearch(context);
	}
	
	@Override
	protected int[] visibleMenuItems() { return new int[] { R.id.title, R.id.menu_location, R.id.menu_search, R.id.menu_postad }; }
	
	@Override
	public String getPageName(){ return "Search"; }
	
	@Override
	public void trackUserPageView() {
		
		// The term and region id go in first, then the request merges its own parameters into the
		// same object; gallery style adds the "Gal" label.
		JSONObject params = JSONUtils.obj(new Object[] { "term", request.extra,
										  "region_id", request.regionId });
		request.saveParamsToJSONObject(params);
		
		Analytics.screenView(mCallbacks, getPageName(),
			request.style == Request.ListStyle.GALLERY ? "Gal" : "", params);
	}
	
	@Override
	public String getUrlForPage(int page, int toRegion) {
		// The subdomain comes from the `toRegion` argument, which can differ from
		// `request.regionId`.
		String region = RegionsCache.regionSubDomain(toRegion);
		
		// The search address already holds "?query=", so each parameter follows a "&". Gallery
		// with params gives "&gallery=1&" plus the params; params alone give "&" plus the params.
		String params = "";
		
		if(request.style == Request.ListStyle.GALLERY){
			params = "&gallery=1";
		}
		
		// `length()` here is the JSONObject key count, so a null or key-less params object adds no
		// suffix.
		if(request.params != null && request.params.length() > 0) {
			if(params.isEmpty()) {
				params += "&" + request.queryParams();
			} else {
				params += "&" + request.queryParams();
			}
		}
		
		return URL.SEARCH_ADS(request.extra, region, page) + params;
	}
	
	@Override
	protected String getTitle() {
		return request.userExtra;
	}
	
	@Override
	public void setResultsCount(int count) {
		if(mHeader != null
			&& request != null) {
			// The empty-state text applies only to a finished empty load. After `search()` sets
			// `mDataCount` to -1, the call falls through to the parent instead.
			if(request.mDataCount == 0
				&& request.mData != null
				&& request.mData.size() == 0) {
				View subtitle = mHeader.findViewById(R.id.subtitle);
				if(subtitle != null){
					((TextView)subtitle).setText(
						Html.fromHtml(request.userExtra != null
							? "<b>" + request.userExtra + "</b> - no items found..."
							: "<b>No items found</b>...")
					);
					// Returning here keeps the parent from overwriting the no-items text.
					return;
				}
			}
		}
		
		super.setResultsCount(count);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.flying_post_ad_button:
				open(RequestBuilder.makePostAd(null));
				break;
			default:
				super.onClick(v);
				break;
		}
	}
	
	// RightFilters.FilterListener
	
	@Override
	public void search() {
		if(mCallbacks == null) return;
		
		if(mHeader != null) {
			TextView title = (TextView)mHeader.findViewById(R.id.title);
			if(title != null) {
				// subtract from it width of arrow and space
				DisplayMetrics dm = getResources().getDisplayMetrics();
				// `widthPixels / 2` is integer division before the float subtraction; for example,
				// 1080 px at density 3 gives 540 - 60 = 480 px.
				float maxTextWidth = dm.widthPixels / 2 - 20 * dm.density;
				Utils.setSizedText(title, Html.fromHtml(getTitle()), 18, maxTextWidth);
			}
			
			// This runs before the request is reset below, so the empty-state check still sees the
			// previous counts and data.
			setResultsCount(0);
		}
		
		if(request != null) {
			// A count of -1 and page/region of -2 mark the list as not yet loaded. Data is
			// replaced with a new list, the scroll goes to the top and the selection is cleared.
			request.mDataCount = -1;
			request.mData = new ArrayList<>();
			request.page = -2;
			request.fetchRegion = -2;
			request.mScrollPos = 0;
			request.mSelectedPos = -1;
		}
		
		// Casting `mCallbacks` to Context requires the callbacks object to be a Context; the null
		// check above only rules out null.
		addAdapter((LayoutInflater)((Context)mCallbacks).getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}
	
	@Override
	public void applyTag(JSONArray tags) {
	}
	
	@Override
	public void applyParams(JSONObject params) {
		// Replaces the parameters wholesale; nothing reloads until `search()` is called.
		if(request != null) request.params = params;
	}
	
	@Override
	public String getCategoryTitle() {
		return "";
	}
	
	@Override
	public String getFilterTitle() {
		return "";
	}
	
	@Override
	public String getRegionTitle() {
		// Falls back to "Nigeria" when the region has no title.
		return RegionsCache.regionTitleDef(request.regionId, "Nigeria");
	}
}
