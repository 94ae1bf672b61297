/*
 * Shows ad search results for the term in request.extra and lets the right-side filter panel
 * change the query. The base list fetches pages through getUrlForPage, which joins the search
 * address with the request's query params. Each view creation logs a screen view and records the
 * typed term once in Analytics and HistoryDB. applyParams stores filter choices on the request,
 * and search() resets the paging state and rebuilds the adapter over an empty list.
 */
package ng.jiji.app.fragments.lists;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.HashMap;

import ng.jiji.app.R;
import ng.jiji.app.adapters.AdsListAdapter;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.api.URL;
import ng.jiji.app.cache.RegionsCache;
import ng.jiji.app.dbs.HistoryDB;
import ng.jiji.app.menu.RightFilters;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.promote.ads.AdManager;
import ng.jiji.app.promote.ads.BaseAdPool;
import ng.jiji.app.utils.JSONUtils;
import ng.jiji.app.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class Search extends BaseAdList implements RightFilters.FilterListener {

	public Search() {
		super();
		layout = R.layout.fragment_search;
	}

	@Override
	public boolean canBeFiltered() {
		return true;
	}

	@Override
	public String getAdvertReferral() {
		return "search";
	}

	@Override
	public String getPageName() {
		return "Search";
	}

	/**
	 * Makes the search term be recorded once per view creation rather than on every screen-view
	 * track.
	 */
	boolean trackedOnce = false;

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// Reset before super.onViewCreated, so any tracking it triggers also records the search.
		trackedOnce = false;
		super.onViewCreated(view, savedInstanceState);

		trackUserPageView();
	}

	@Override
	public void trackUserPageView() {
		// The screen view is logged on every call, with the term, the region and the request's
		// params.
		JSONObject args = JSONUtils.obj("term", request.extra, "region_id", request.regionId);
		request.saveParamsToJSONObject(args);
		Analytics.screenView(mCallbacks, getPageName(), Request.styleName(request.style), args);

		if (!trackedOnce) {
			trackedOnce = true;
			try {
				Analytics.search(mCallbacks, request.userExtra);
				// Both calls share one try; a failure is reported to Crashlytics and the search
				// still stays marked as tracked.
				HistoryDB.getInstance(mCallbacks.getApplicationContext()).addSearch(request.userExtra);
			} catch (Exception e) {
				Crashlytics.logException(e);
			}
		}
	}

	@Override
	public String getUrlForPage(int page, int region) {
		// The search address already holds "?query=", so each param follows a "&".
		String params = request.queryParams().isEmpty() ? "" : "&" + request.queryParams();
		// For example, queryParams "price_max=500" in gallery style gives
		// "&price_max=500&gallery=1" after the search address.
		if (request.style == Request.ListStyle.GALLERY) {
			params += "&gallery=1";
		}
		return URL.SEARCH_ADS(request.extra, RegionsCache.regionSubDomain(region), page) + params;
	}

	@Override
	public HashMap<String, BaseAdPool> getAdPool(Context context) {
		return AdManager.defaultPoolForSearch(context);
	}

	@Override
	protected void addAdapter(LayoutInflater inflater) {
		// Replaces the base adapter setup instead of calling super, so click handling and position
		// restore are set up here.
		adapter = new AdsListAdapter(inflater, R.layout.item_ad, R.layout.item_ad_top, this, R.drawable.default_no);
		((AdsListAdapter) adapter).setupStyle(request.style);
		adsList().setAdapter((AdsListAdapter) adapter);
		adsList().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Header rows report id -1 through the list's header wrapper, so the id check
				// keeps taps on them from opening an advert.
				if (mCallbacks != null && id > 0) {
					advertClicked(position, id);
				}
			}
		});

		restorePosition();
	}

	@Override
	protected String getTitle() {
		return request.userExtra;
	}

	@Override
	protected int[] visibleMenuItems() {
		return new int[] { R.id.title, R.id.menu_location, R.id.menu_search, R.id.menu_postad, };
	}

	@Override
	public void updateTopMenu(View menu) {
		super.updateTopMenu(menu);

		// Stays -1 when no count is known; otherwise it takes mDataCount if positive, else the
		// loaded list size.
		int cnt = -1;
		if (request != null) {
			if (mCallbacks != null) {
				// Rebinds the filter panel to this request, with this fragment as listener, on
				// every menu update.
				mCallbacks.filterPanel().initWithRequest(request, this);
			}

			if (request.mDataCount > 0) {
				cnt = request.mDataCount;
			} else if (request.mData != null) {
				cnt = request.mData.size();
			}
		}
		setResultsCount(cnt);
	}

	@Override
	public void setResultsCount(int count) {
		// The no-results text appears only when the count is exactly 0 and the list is empty; any
		// other state falls through to the base text.
		if (mHeader != null && request != null && request.mDataCount == 0 && request.mData != null && request.mData.size() == 0) {
			View subtitle = mHeader.findViewById(R.id.subtitle);
			if (subtitle != null) {
				((TextView) subtitle).setText(Html.fromHtml(request.userExtra != null ? "<b>" + request.userExtra + "</b> - no items found..." : "<b>No items found</b>..."));
				return;
			}
		}

		super.setResultsCount(count);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.flying_post_ad_button:
				open(RequestBuilder.makePostAd(null));
				break;

			default:
				super.onClick(v);
				break;
		}
	}


	/* Filter */

	@Override
	public String getRegionTitle() {
		// Falls back to "Nigeria" when the region has no title.
		return RegionsCache.regionTitleDef(request.regionId, "Nigeria");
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
	public void applyTag(JSONArray tag) {
	}

	@Override
	public void applyParams(JSONObject tag) {
		if (request != null) {
			// Replaces request.params as a whole; ignored when there is no request.
			request.params = tag;
		}
	}

	@Override
	public void search() {
		TextView tmp = (TextView) mHeader.findViewById(R.id.title);
		if (tmp != null) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			// Title width is half the screen minus 20dp; a 1080 px screen at density 3 gives 540 -
			// 60 = 480 px.
			float maxTextWidth = (metrics.widthPixels / 2) - 20.f * metrics.density;
			Utils.setSizedText(tmp, Html.fromHtml(getTitle()), 18, maxTextWidth);
		}

		setResultsCount(0);

		// mDataCount -1 marks the count as unknown, which updateTopMenu and setResultsCount treat
		// differently from 0.
		request.mDataCount = -1;
		request.mData = new ArrayList<>();

		request.page = -2;
		request.fetchRegion = -2;
		request.mScrollPos = 0;
		request.mSelectedPos = -1;
		// The inflater comes from mCallbacks cast to Context, so mCallbacks must be a Context
		// here.
		addAdapter((LayoutInflater) ((Context) mCallbacks).getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}
}
