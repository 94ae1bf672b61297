/*
 * Shows the same recommended adverts as a staggered grid, where the adapter does its own fetching.
 * addAdapter prepares request.mData and then builds the adapter, whose constructor starts the
 * first request when no adverts are held. Each reply is merged into request.mData by id, after
 * which the ad slots are rebuilt and the adapter is refreshed. The subtitle and the top menu read
 * the same shared request.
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
import ng.jiji.app.cache.CategoriesCache;
import ng.jiji.app.model.ListInfo;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.promote.ads.AdManager;
import ng.jiji.app.promote.ads.BaseAdPool;
import ng.jiji.app.utils.JSONUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

/*
 * Grid version of category recommendations
 */
public class CategoryRecommendationsGrid extends BaseAdGrid {

	public CategoryRecommendationsGrid() {
        layout = R.layout.fragment_category_recommendations_grid;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		trackUserPageView();
	}

	@Override
	public String getAdvertReferral() {
		return "trending";
	}

	@Override
	public String getPageName() {
		return "CatRecommendedAds";
	}

	@Override
	public void trackUserPageView() {
		Analytics.screenView(mCallbacks,
				getPageName(), "grid",
				JSONUtils.obj("id", request.mId));
    }

	public class InfiniteRecommendationsAdapter extends AdsGridAdapter {
		/**
		 * Runs inside addAdapter, which has already made mData non-null, so an empty list here
		 * means a network fetch starts during construction.
		 */
		public InfiniteRecommendationsAdapter(LayoutInflater inflater, int cols, AdsGridAdapter.AdsGridDelegate delegate) {
			super(inflater, cols, R.layout.top_submenu, delegate);
			layout = R.layout.item_grid_ad;
			if (request.mData != null && request.mData.size() != 0) {
				setResultsCount(request.mData.size());
			}
			else
				fetchMore(false);
		}


		@Override
		public boolean canFetchMore() {
			// Unlike the list version, this checks only the item count and not the fetch state.
			return request.mData == null || request.mData.size() < 100;
		}

		@Override
		public void fetchMore(boolean canExpandRegions) {
			setFetchState(ListInfo.State.LOADING_DATA);
			getMoreRecommendations();
		}
		
		void getMoreRecommendations() {
			// When 100 or more adverts are held, no request is sent.
			if (request.mData == null || request.mData.size() < 100) {
				JSONObject params = new JSONObject();
				JSONArray exclude = new JSONArray();
				try {
					// Ids already held go into exclude, and region_id is sent only when regionId
					// is positive.
					params.put("category_id", request.mId);
					if (request.mData != null) {
						for (JSONObject o2 : request.mData)
							exclude.put(o2.getInt("id"));
						params.put("exclude", exclude);
					}
				} catch(Exception e) {}
				
				try {
			        int region_id = request.regionId;
				    if (region_id > 0) 
				    	params.put("region_id", region_id);
				} catch(Exception e) {}

				Api.recommendedAds(CategoryRecommendationsGrid.this.mCallbacks, request.extra, params, new OnFinish() {
					@Override
					public void onFinish(JSONObject result, Status status) {
						// Lost callbacks, a lost request, or an error reported by handleError all
						// end in ERROR_BUT_CAN_FETCH_MORE.
						if (InfiniteRecommendationsAdapter.this.mCallbacks != null && request != null
								&& !CategoryRecommendationsGrid.this.mCallbacks.handleError(status)) {
							try {
								if (request.mData == null)
									request.mData = new ArrayList<JSONObject>();
								Set<Integer> ids = new HashSet<Integer>();
								try {
									for (JSONObject o : request.mData)
										if (o.has("id"))
											ids.add(o.getInt("id"));
								} catch(Exception e) { e.printStackTrace(); }
								boolean newAds = false;
								JSONArray ar = result.getJSONArray("results");
								for (int i = 0; i < ar.length(); i++)
									try {
										JSONObject o2 = ar.getJSONObject(i);
										if (!ids.contains(o2.getInt("id"))) {
											request.mData.add(o2);
											ids.add(o2.getInt("id"));
											newAds = true;
										}
									} catch(Exception e) { e.printStackTrace(); }
								// Ad slots are rebuilt only when the data grew, and before the
								// state is set.
								if (newAds)
									initSlots();
								// In this branch the adapter is not refreshed. On the normal path,
								// refreshAdapter redraws before the state returns to
								// CAN_FETCH_MORE.
								if (!newAds || request.mData.size() > 200) {
									setFetchState(ListInfo.State.NO_MORE_DATA);
									return;
								}
							} catch(Exception e) { e.printStackTrace(); }
							refreshAdapter();
							setFetchState(ListInfo.State.CAN_FETCH_MORE);
						}
						else
							setFetchState(ListInfo.State.ERROR_BUT_CAN_FETCH_MORE);
					}
				});
			}
		}
	}

	@Override
	protected void addAdapter(LayoutInflater inflater) {
		// cols must be set before the adapter and the layout manager are built, because both use
		// it.
		setupCols();
		if (request.mData == null)
			request.mData = new ArrayList<JSONObject>();
		// mDataCount and page are reset to match the adverts already held, which the constructor
		// below may start loading.
		request.mDataCount = request.mData.size();
		request.page = 1;
		adapter = new InfiniteRecommendationsAdapter(inflater, cols, this);
		adsList().setAdapter((AdsGridAdapter) adapter);
		layoutManager = new StaggeredGridLayoutManager(cols, StaggeredGridLayoutManager.VERTICAL);
		adsList().setLayoutManager(layoutManager);
	}

	@Override
	public boolean canFetchMore() {
		return request.mData == null || request.mData.size() < 100;
	}

	@Override
	protected int[] visibleMenuItems() {
		return new int[] { R.id.title, R.id.menu_search, R.id.menu_postad };
	}

	@Override
	public void updateTopMenu(View menu) {
		super.updateTopMenu(menu);
		// Refreshes the subtitle each time the top menu is updated.
		setResultsCount((request != null && request.mData != null) ? request.mData.size() : -1);
	}
	
	@Override
	public void setResultsCount(int count) {
		if (mCallbacks != null && mHeader != null) {
			View v = mHeader.findViewById(R.id.subtitle);
			if (v != null)
				((TextView)v).setText(Html.fromHtml(getString(R.string.count_recommendations)));
		}
	}
	
	@Override
	protected void advertClicked(int listPos, long id) {
		// The position is stored even when the id is not positive and nothing opens.
		request.mSelectedPos = listPos;
		if (id > 0)
			open(RequestBuilder.makeAdvert((int)id));
	}
	
	@Override
	protected String getTitle() {
		// Falls back to a fixed title. With a positive category id it becomes Hot plus the cached
		// category name, and a failed lookup keeps the fallback.
		String title = "Hot deals";
		try {
			if (request.mId > 0) {
			    title = CategoriesCache.get(request.mId).getString("name");
				title = "Hot " + title;
			}
		} catch (Exception e) {}
		return title;
	}

	@Override
	public HashMap<String, BaseAdPool> getAdPool(Context context) {
		return AdManager.defaultPoolForRecommendations(context);
	}

	@Override
	public Request request() {
		return request;
	}
}
