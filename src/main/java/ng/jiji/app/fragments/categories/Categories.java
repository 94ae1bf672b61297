/*
 * Shows the home screen as a staggered grid: a search header, a trending cell first, the cached
 * categories, a splitter marker, then recommended ads appended from the API. onViewCreated fills
 * the request's data from the categories cache, works out the region label, adds the trending cell
 * and splitter once, builds the grid and restores the scroll position. It then schedules the first
 * recommendations load after two seconds. getMoreRecommendations excludes ads already past the
 * splitter, merges new results by id and refills sponsored slots, while preventLoading stops
 * overlapping loads. Clicks are routed first by view id, then by the ListItem type stored in the
 * view's tag.
 */
package ng.jiji.app.fragments.categories;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.R;
import ng.jiji.app.adapters.CategoriesAdapter;
import ng.jiji.app.adapters.SearchHeaderViewHolder;
import ng.jiji.app.adapters.SearchSuggestionsAdapter;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.Request.RequestBuilder;
import ng.jiji.app.cache.CategoriesCache;
import ng.jiji.app.cache.Prefs;
import ng.jiji.app.cache.RegionsCache;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.fragments.lists.EndlessOnScrollListener;
import ng.jiji.app.model.items.AdItem;
import ng.jiji.app.model.items.CategoryItem;
import ng.jiji.app.model.items.ListItem;
import ng.jiji.app.promote.Analytics;
import ng.jiji.app.promote.ads.BaseAdPool;
import ng.jiji.imageloader.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;

public class Categories
		extends Base
		implements CategoriesAdapter.CategoryCallbacks
{
	{
		// An instance initializer runs before any constructor body, so the layout id is set as
		// soon as the fragment object exists.
		layout = R.layout.fragment_categories;
	}

	@Override
	public String getAdvertReferral() {
		return "trending";
	}

	RecyclerView catGrid;
	CategoriesAdapter adapter;
	View progressBar;
	View backToTop;

	int cols;
	/**
	 * Width is in dp and uses integer division: 800 gives 4 columns and 1000 gives 5, while
	 * anything under 600 gets 3.
	 */
	void setupCols() {
		int w = getWidthDP();
		if(w >= 600)
			cols = w / 200;
		else
			cols = 3;
	}

	StaggeredGridLayoutManager layoutManager;

	@Override
	protected int[] visibleMenuItems() {
		return new int[] { R.id.menu_menu, R.id.menu_location, R.id.menu_postad_home, R.id.menu_home_title };
	}

	public String getPageName() {
		return "Home";
	}

	ImageLoader mImageLoader;

	View mLayout;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mLayout = view;

		// A fresh home request is built only when none was restored and the fragment is attached.
		if (request == null && mCallbacks != null) {
			request = RequestBuilder.makeHome();
		}
		trackUserPageView();
		if (request.mData == null || request.mData.size() == 0) {
			request.mData = CategoriesCache.homeCategories();
		}

        // Failures here are printed and ignored, so a missing menu or region does not stop the
        // grid from being built.
        try
        {
            request.regionId = Prefs.getRegion(getContext());
			updateTopMenu(mCallbacks.menu());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

		String defaultRegion = "Nigeria";
		try {
			// A region with a parent_id is labelled by its parent's name, one level up. The label
			// stays "Nigeria" when the region id is not positive or the lookup returns null.
			if (request.regionId > 0) {
				JSONObject obj = RegionsCache.get(request.regionId);
				if (obj != null && !obj.isNull("parent_id")) {
					obj = RegionsCache.get(obj.getInt("parent_id"));
				}
				if (obj == null) {
					defaultRegion = "Nigeria";
				} else {
					defaultRegion = obj.getString("name");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Whether the first entry is the trending cell decides if setup has already run on this
		// data. This keeps the trending cell and the trailing splitter from being added twice. The
		// splitter marks where categories end and recommended ads begin.
		if(!request.mData.get(0).has("trending"))
		{
			JSONObject tr = CategoriesCache.trandingCategory();
			request.mData.add(0, tr);
			JSONObject tr1 = new JSONObject();
			try { tr1.put("splitter", true); } catch (Exception e) {}
			request.mData.add(tr1);
		}

		setupCols();

		catGrid = (RecyclerView) mLayout.findViewById(R.id.list);
		layoutManager = new StaggeredGridLayoutManager(cols, StaggeredGridLayoutManager.VERTICAL);
		catGrid.setLayoutManager(layoutManager);
		adapter = new CategoriesAdapter(getContext(), this);
		adapter.setDefaultRegion(defaultRegion);
		adapter.setHeader(createSearchPanelHolder(getContext()));
		adapter.updateItems(request.mData);
		catGrid.setAdapter(adapter);

        catGrid.addOnScrollListener(new EndlessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            	super.onScrolled(recyclerView, dx, dy);
			}

			@Override
			public void yScroll(int y) {
				super.yScroll(y);
				// The back-to-top button shows once the list has scrolled further than one grid
				// height. backToTop is assigned further down, before any scroll can reach this
				// callback.
				if (y > catGrid.getHeight()) {
					if (backToTop.getVisibility() != View.VISIBLE) {
						backToTop.setVisibility(View.VISIBLE);
					}
				} else {
					if (backToTop.getVisibility() != View.GONE) {
						backToTop.setVisibility(View.GONE);
					}
				}
			}
        });

		progressBar = mLayout.findViewById(R.id.progressBar);
		backToTop = mLayout.findViewById(R.id.backToTop);
		backToTop.setOnClickListener(this);

		// A saved position is restored, with its offset when one was stored. The button is made
		// visible through a post so this runs after the current setup.
		if(request.mScrollPos>0) {
			if(request.mScrollExtraOffset != 0)
				layoutManager.scrollToPositionWithOffset(request.mScrollPos, request.mScrollExtraOffset);
			else
				layoutManager.scrollToPosition(request.mScrollPos);
			view.post(new Runnable() {
				@Override
				public void run() {
					try {
						backToTop.setVisibility(View.VISIBLE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		// Recommendations load only while the splitter is still the last entry, meaning no ads
		// have been appended yet. The delayed call is skipped if the fragment has lost its
		// callbacks or been closed.
		if(request.mData.get(request.mData.size()-1).has("splitter")) {
			view.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mCallbacks != null && !isClosed)
						getMoreRecommendations();
				}
			}, 2000);
		}
	}

	// ========== search panel ==========
	private synchronized void openSearchHistoryOnce()
	{
		// The touch and focus listeners both call this, and the flag makes the history screen open
		// at most once per fragment instance.
		if(!historyOpened) {
			historyOpened = true;
			open(RequestBuilder.makeSearchHistory(true));
		}
	}

	boolean historyOpened = false;

	private RecyclerView.ViewHolder createSearchPanelHolder(Context context)
	{
		// The search field starts with the last query stored in request.extra, or empty text.
		SearchHeaderViewHolder holder = new SearchHeaderViewHolder(
				LayoutInflater.from(context).inflate(R.layout.search_panel, catGrid, false),
				request!=null && request.extra!=null? request.extra : "");

		StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
				StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
				StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
		// Full span makes the header stretch across every column instead of taking one cell.
		layoutParams.setFullSpan(true);
		holder.itemView.setLayoutParams(layoutParams);

		try {
			holder.voiceSearchBtn.setOnClickListener(this);

			AutoCompleteTextView search = holder.searchBar;
			search.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					openSearchHistoryOnce();
					// Returning true consumes the touch, so the field does not handle it normally;
					// the history screen opens instead.
					return true;
				}
			});
			search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						openSearchHistoryOnce();
					}
				}
			});

			search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Both the search and done keys submit. Blank text is ignored. The query is
					// kept in request.extra so the header shows it again on return.
					if (actionId == EditorInfo.IME_ACTION_SEARCH ||
							actionId == EditorInfo.IME_ACTION_DONE) {
						v.clearFocus();
						try {
							String s = v.getText().toString();
							if (!s.trim().isEmpty() && mCallbacks != null) {
								request.extra = s;
								mCallbacks.hideSoftKeyboard();
								open(RequestBuilder.makeSearch(
										s,
										Prefs.getRegion(getContext()),
										Request.ListStyle.DEFAULT));

								Analytics.topMenuHomeSearch(mCallbacks);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						return true;
					}
					return false;
				}
			});
			search.setAdapter(new SearchSuggestionsAdapter(
					(LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE),
					mCallbacks));
			search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						Analytics.topMenuSearchSuggestClick((JijiActivity) view.getContext(), position);
					} catch (Exception e) {}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return holder;
	}
	// ========== search panel ==========

	boolean preventLoading = false;
	/**
	 * Starting while a load is running returns false and changes nothing. Finishing with
	 * canLoadMore false leaves preventLoading set, which blocks every later load on this instance.
	 */
	boolean setLoadingState(boolean on, boolean canLoadMore)
	{
		if(on && preventLoading)
			return false;
		if(on) {
			preventLoading = true;
			progressBar.setVisibility(View.VISIBLE);
		} else {
			if(canLoadMore)
				preventLoading = false;
			progressBar.setVisibility(View.GONE);
		}
		return true;
	}

	public void getMoreRecommendations() {
		if(setLoadingState(true, true)) {
			Analytics.screenView(mCallbacks, "RecommendedAds", "list", null);
			JSONObject params = new JSONObject();
			try {
				JSONArray exclude = new JSONArray();
				// The loop walks back from the end and stops at the splitter, so only the ids of
				// recommended ads are excluded, never category entries.
				for (int i = request.mData.size() - 1; i >= 0; i--) {
					JSONObject ad = request.mData.get(i);
					if (ad.has("splitter"))
						break;
					if (ad.has("id"))
						exclude.put(ad.getInt("id"));
				}
				params.put("exclude", exclude);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (request.regionId > 0)
					params.put("region_id", request.regionId);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Api.recommendedAds(mCallbacks, params, new OnFinish() {
				@Override
				public void onFinish(JSONObject result, Status status) {
					// On detach or a handled error the spinner is hidden and loading stays
					// allowed, so a later call can retry.
					if (mCallbacks == null || request == null || isDetached() || mCallbacks.handleError(status)) {
						setLoadingState(false, true);
						return;
					}
					try {
						if(request.mData==null)
							request.mData = new ArrayList<>();
						// The ids already in the list form a dedup set. A result whose id is
						// present is skipped, and an entry that fails to parse is skipped alone.
						Set<Integer> ids = new HashSet<>();
						try {
							for (JSONObject object : request.mData) {
								if (object.has("id"))
									ids.add(object.getInt("id"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						boolean newAds = false;
						JSONArray ar = result.getJSONArray("results");
						for (int i = 0; i < ar.length(); i++) {
							try {
								JSONObject ad = ar.getJSONObject(i);
								if (!ids.contains(ad.getInt("id"))) {
									request.mData.add(ad);
									ids.add(ad.getInt("id"));
									newAds = true;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						// Sponsored slots are cleared and refilled from the index after the
						// splitter, so they land only among recommended ads.
						if(adapter.adPool != null && request.showSponsoredAds() && adapter.adPool.size() > 0) {
							BaseAdPool.clearSlots(request.mData);
							for (BaseAdPool pool : adapter.adPool.values())
								pool.fillSlots(request.mData, getTrendingOffset() + 1);
						}

						// Loading stays allowed only if this page added something and the list has
						// fewer than 200 entries. An empty page or reaching 200 blocks further
						// loads.
						if(newAds) {
							setLoadingState(false, request.mData.size() < 200);
						} else
							setLoadingState(false, false);

					} catch (Exception e) {
						e.printStackTrace();
						setLoadingState(false, true);
					}
					// The adapter is refreshed even after a parse failure, so any ads merged
					// before the error are shown.
					adapter.updateItems(request.mData);
				}
			});
		}
	}

	/**
	 * Reloads categories from the cache, dropping the appended ads, then reruns the whole view
	 * setup on the existing layout.
	 */
	public void notifyRequestChanged() {
		super.notifyRequestChanged();
        try
        {
            updateTopMenu(mCallbacks.menu());
        }
        catch(Exception e) {}
		request.mData = CategoriesCache.homeCategories();
		onViewCreated(mLayout, null);
	}

	public ImageLoader imageLoader() {
		// The loader is created on first use with the activity as its context and reused
		// afterwards.
		if(mImageLoader == null)
			mImageLoader = new ImageLoader((Context)mCallbacks, 1, R.drawable.default_no, ImageView.ScaleType.CENTER_INSIDE);
		return mImageLoader;
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        changesOrientation = true;
        super.onConfigurationChanged(newConfig);
    }

	protected String getTitle() {
		return "Jiji - Buy and Sell";
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backToTop:
				catGrid.smoothScrollToPosition(0);
				return;
			case R.id.search_voice_btn:
				mCallbacks.displaySpeechRecognizer();
				return;
			// These actions keep the current scroll position before the base class handles them,
			// so returning to the list lands in the same place.
			case R.id.advert_call:
			case R.id.advert_msg:
			case R.id.apply_cv:
				saveScrollPosition();
				super.onClick(v);
				return;
			default:
				if (v.getTag() == null || !(v.getTag() instanceof ListItem)) {
					return;
				}
				ListItem item = (ListItem) v.getTag();
				switch (item.getType()) {
					case TRENDING:
						request.mScrollPos = 0;
						// A last entry with a title means ads have already been appended, so the
						// grid scrolls past the category rows. For example, splitter at 10 in
						// portrait with 3 columns gives (9/3+1)*100+56 = 456 dp, which is 912 px
						// at density 2. Landscape uses 60 dp rows.
						if(request.mData.get(request.mData.size() - 1).has("title")) {
							WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
							Display display = wm.getDefaultDisplay();
							int cellHeight = 100;
							if (display.getRotation() == Surface.ROTATION_90 || display.getRotation() == Surface.ROTATION_270) {
								cellHeight = 60;
							}
							catGrid.smoothScrollBy(0, (int)((((getTrendingOffset() - 1) / cols + 1) * cellHeight + 56) * getResources().getDisplayMetrics().density));
						} else {
							toast("Loading, please wait...", MessageType.INFO);
							getMoreRecommendations();
						}
						break;
					case CATEGORY:
						request.mScrollPos = 0;
						CategoryItem cat = (CategoryItem) item;
						final int categoryId = (int) cat.getId();
						// Ids 47 and 9 open dedicated request types, and 9 does so only when its
						// preference flag is set. The region is the request's own when positive,
						// otherwise the saved preference.
						switch (categoryId) {
							case 47:
								open(RequestBuilder.makeJobsCategory(request.regionId <= 0? Prefs.getRegion(getContext()) : request.regionId));
								break;
							case 9:
								if(Prefs.flags(getContext()).getBoolean("app_category_real_estate_test2", false))
									open(RequestBuilder.makePropertyCategory(request.regionId<=0? Prefs.getRegion(getContext()) : request.regionId));
								else
									open(RequestBuilder.makeSubcat(categoryId, request.regionId<=0? Prefs.getRegion(getContext()) : request.regionId));
								break;
							default:
								open(RequestBuilder.makeSubcat(categoryId, request.regionId<=0? Prefs.getRegion(getContext()) : request.regionId));
								break;
						}
						break;
					case AD:
						AdItem ad = (AdItem) item;
						// Saving the position first lets the list return to the same spot after
						// the ad is closed.
						saveScrollPosition();
						open(RequestBuilder.makeAdvert((int) ad.getId()));
						break;
					default:
						super.onClick(v);
				}
		}
	}

	private void saveScrollPosition() {
		// save current scroll position
		int[] poss = layoutManager.findFirstCompletelyVisibleItemPositions(null);
		int pos = poss.length==0? 0 : poss[0];
		for(int p : poss) {
			if (pos == -1 || p != -1 && p < pos)
				pos = p;
		}
		if(pos == -1) pos = 0;
		request.mScrollPos = pos;
	}

	int getTrendingOffset()
	{
		// Returns the splitter's index. With 12 categories after the trending cell, the splitter
		// sits at 13. Without a splitter the last index is used.
		for(int i=0; i<request.mData.size(); i++) {
			if(request.mData.get(i).has("splitter"))
				return i;
		}
		return request.mData.size()-1;
	}
}
