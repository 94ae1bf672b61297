/*
 * Shows trending recommended adverts for one category in a list view, growing the list through
 * repeated API calls. request.mData holds every advert loaded so far and is shared by the adapter,
 * the header subtitle and the fragment. Each call sends the ids already held so the server can
 * leave them out, then appends only adverts with unseen ids. Fetching is offered only while fewer
 * than 100 adverts are held, and it stops once a reply brings nothing new or more than 200 are
 * held. The footer also works as a manual trigger for another fetch.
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
 * Fragment to display all recommendations
 */
public class CategoryRecommendations extends BaseAdList {

	public CategoryRecommendations() {
        layout = R.layout.fragment_category_recommendations;
	}


	public class InfiniteRecommendationsAdapter extends AdsListAdapter {
		public InfiniteRecommendationsAdapter(LayoutInflater inflater, ListAdapterDataSource delegate) {
			super(inflater, R.layout.item_ad, R.layout.item_ad_top, delegate, R.drawable.default_no);
		}

		/**
		 * Both the fetch state and the item count must allow it. Example: with 90 items held, a
		 * reply adding 20 leaves the state at CAN_FETCH_MORE, but 110 is not under 100, so no
		 * further fetch is offered.
		 */
		@Override
		public boolean canFetchMore() {
			return fetchState == ListInfo.State.CAN_FETCH_MORE
					&& (request.mData == null || request.mData.size() < 100);
		}

		@Override
		public void fetchMore(boolean canExpandRegions) {
			// Recommendations are not paged: page stays 1, and the exclude list is what keeps
			// later replies new.
			if (request.mData == null || request.mData.size() < 100) {
				request.page = 1;
				setFetchState(ListInfo.State.LOADING_DATA);
				getMoreRecommendations();
			}
		}
		
		/**
		 * Builds category_id, an exclude array of held ids and, only for a positive regionId,
		 * region_id. An item without an integer id throws out of the loop, so exclude is then left
		 * out while category_id stays set.
		 */
		void getMoreRecommendations() {
			JSONObject params = new JSONObject();
			JSONArray exclude = new JSONArray();
			try {
				params.put("category_id", request.mId);
				if (request.mData != null) {
					for (JSONObject o2 : request.mData)
						exclude.put(o2.getInt("id"));
				    params.put("exclude", exclude);
				}
			} catch(Exception e) { e.printStackTrace(); }
			
			try {
		        int region_id = request.regionId;
			    if (region_id > 0) 
			    	params.put("region_id", region_id);
			} catch(Exception e) { e.printStackTrace(); }

			Api.recommendedAds(CategoryRecommendations.this.mCallbacks, request.extra, params, new OnFinish() {
				@Override
				public void onFinish(JSONObject result, Status status) {
					// A reply that arrives after the fragment has lost its callbacks or request is
					// dropped.
					if (CategoryRecommendations.this.mCallbacks != null && request != null) {
						// On an error the state goes back to CAN_FETCH_MORE without a redraw, so
						// another attempt stays possible.
						if (CategoryRecommendations.this.mCallbacks.handleError(status)) {
							setFetchState(ListInfo.State.CAN_FETCH_MORE);
							return;
						}
						try {
							if (request.mData == null)
								request.mData = new ArrayList<JSONObject>();
							// The set holds the ids already held plus those added from this reply,
							// so duplicates inside a single reply are skipped too.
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
							// If a reply lacks results, or any step here throws, the catch below
							// leads on to CAN_FETCH_MORE and a redraw.
							if (!newAds || request.mData.size() > 200) {
								setFetchState(ListInfo.State.NO_MORE_DATA);
								notifyDataSetChanged();
								return;
							}
						} catch(Exception e) { e.printStackTrace(); }
						setFetchState(ListInfo.State.CAN_FETCH_MORE);
						notifyDataSetChanged();
					}
				}
			});
		}
	}

	@Override
	boolean canFetchMore() {
		return fetchState == ListInfo.State.CAN_FETCH_MORE
				&& (request.mData == null || request.mData.size() < 100);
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
	protected void addAdapter(LayoutInflater inflater) {
		if (request != null) {
			// mData is made non-null first so the adapter always has a list to read.
			if (request.mData == null) {
				request.mData = new ArrayList<JSONObject>();
			}

			adapter = new InfiniteRecommendationsAdapter(inflater, this);
			adapter.setupStyle(request.style);
			adsList().setAdapter((InfiniteRecommendationsAdapter) adapter);
			
			//setup action
			adsList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int itemPosition, long listIdx) {
					// Rows whose id is not positive are ignored and never reach advertClicked.
					if (mCallbacks != null && listIdx > 0)
						advertClicked(itemPosition, listIdx);
				}
			});
		}
	}

	@Override
	protected int[] visibleMenuItems() {
		return new int[] { R.id.title, R.id.menu_search, R.id.menu_postad };
	}

	@Override
	public void setResultsCount(int count) {
		// The count argument is not used. The subtitle shows a fixed string rendered as HTML, and
		// only when the header and its subtitle view exist.
		if (mCallbacks != null && mHeader != null) {
			View v = mHeader.findViewById(R.id.subtitle);
			if (v != null)
				((TextView) v).setText(Html.fromHtml(getString(R.string.count_recommendations)));
		}
	}

	@Override
	public String getPageName() {
		return "CatRecommendedAds";
	}

	@Override
	public void trackUserPageView() {
		Analytics.screenView(mCallbacks,
				getPageName(), "list",
				JSONUtils.obj("id", request.mId));
    }

	@Override
	public HashMap<String, BaseAdPool> getAdPool(Context context) {
		return AdManager.defaultPoolForRecommendations(context);
	}

	@Override
	public void addHeaders(LayoutInflater inflater) {
		super.addHeaders(inflater);
		// Sets the subtitle once the headers exist; -1 stands for no data, though this
		// setResultsCount ignores the value.
		setResultsCount((request != null && request.mData != null) ? request.mData.size() : -1);
	}

	@Override
	protected void addFooters(LayoutInflater inflater) {
		// Tapping the footer text asks for another fetch.
		mFooter = inflater.inflate(R.layout.item_ad_footer, adsList, false);
		View fv = mFooter.findViewById(R.id.footer_text);
		if (fv != null) {
			fv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fetchMore();
				}
			});
		}

		// When data is already held the footer offers more; otherwise it shows loading.
		setFetchState(request.mData != null ? ListInfo.State.CAN_FETCH_MORE : ListInfo.State.LOADING_DATA);
		// Added with no data and as not selectable, so taps on it do not reach the item click
		// listener.
		adsList().addFooterView(mFooter, null, false);
		adsList().addFooterView(inflater.inflate(R.layout.top_menu_offset_small, adsList, false));
	}

	/**
	 * Falls back to a fixed title. With a positive category id it becomes Hot plus the cached
	 * category name, and a failed lookup keeps the fallback.
	 */
	@Override
	protected String getTitle() {
		String title = "Recommended Ads";
		try {
			if (request.mId > 0) {
			    title = CategoriesCache.get(request.mId).getString("name");
				title = "Hot " + title;
			}
		} catch (Exception e) {}
		return title;
	}
}
