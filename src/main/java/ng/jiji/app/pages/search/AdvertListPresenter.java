/*
 * Runs a paged advert list page. It rebuilds a SearchRequest from the page request, loads the
 * filter schema for the chosen category, fetches pages of adverts through the API and pushes the
 * ads, subtitle, filters and favorite state to the view. A new search starts in searchFirst, which
 * cancels any pending call, builds the first URL from the category slug and query, and names this
 * presenter as the callback. onResult then stores the next-page URL, total and page count that
 * searchNext and saveStateToRequest reuse. Filter, region, term and picker changes all write into
 * the shared request and then restart the search. loadInitialData must run before present and most
 * other methods, since they read request without a null check.
 */
package ng.jiji.app.pages.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ng.jiji.analytics.events.Event;
import ng.jiji.analytics.impressions.PageCTRTracker;
import ng.jiji.app.JijiApp;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.app.common.entities.attrs.AttrValue;
import ng.jiji.app.common.entities.filters.Filters;
import ng.jiji.app.common.entities.region.Region;
import ng.jiji.app.common.entities.search.SearchRequest;
import ng.jiji.app.common.page.presenters.BasePresenter;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.pages.pickers.region.IRegionChosenListener;
import ng.jiji.app.pages.search.model.CategoryAdList;
import ng.jiji.app.pages.search.views.IAdvertListView;
import ng.jiji.app.pages.search_filters.FiltersPickerActivity;
import ng.jiji.app.service.jobs.SearchNotificationJob;
import ng.jiji.app.storage.CategoriesCache;
import ng.jiji.app.storage.attributes.AttributesProvider;
import ng.jiji.app.utils.Utils;
import ng.jiji.app.views.form.FieldRentalTypeAttr;
import ng.jiji.app.views.form.FieldSelectStaticAttr;
import ng.jiji.app.views.form.FieldView;
import ng.jiji.app.views.form.IFilterValuesCountProvider;
import ng.jiji.app.views.form.OnAttrValueChangedListener;
import ng.jiji.networking.base.ICancellable;
import ng.jiji.networking.base.IRequestCallback;
import ng.jiji.networking.base.Response;
import ng.jiji.networking.base.ResultCallback;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.utils.threads.Threads;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvertListPresenter extends BasePresenter<IAdvertListView> implements OnAttrValueChangedListener,
                                                                                   IRegionChosenListener,
                                                                                   PageCTRTracker.TrackedPageDelegate, IFilterValuesCountProvider,
                                                                                   IRequestCallback<CategoryAdList> {
	/**
	 * Bundle key for an int category id. When the key is present it wins over the request id as
	 * the candidate fixed top category.
	 */
	public static final String PARAM_FIXED_PARENT_CATEGORY = "fixed_top_category";

	/**
	 * Shared mutable search state: every filter, region, term and category change writes here
	 * before the next search reads its query.
	 */
	public SearchRequest request;
	/**
	 * Filter schema for filtersCategory; null when none is loaded or the category is 0 or below.
	 */
	private Filters filters;
	/**
	 * Category whose schema was last requested. It is set to -1 after a failed load, so a later
	 * changeCategory with the same id differs from it and retries.
	 */
	private int filtersCategory;

	/**
	 * URL of the next page to fetch; null after an empty page, which turns searchNext into a
	 * no-op.
	 */
	private String nextPageUrl = null;
	private int total = 0;
	/**
	 * Nonzero only for a category that has its own category page, as decided in loadInitialData.
	 */
	private int fixedTopCategory;
	/**
	 * True while a list request is in flight; blocks searchNext and toggleTopsOnly until onResult
	 * or stopLoading clears it.
	 */
	private boolean isLoading;
	private PageCTRTracker ctrTracker;
	private Context appContext;
	/**
	 * Count of non-empty pages received. It is passed with every list request and reset to 0 by
	 * searchFirst.
	 */
	private int totalPagesReceived;
	/**
	 * Handle of the in-flight list request, cancelled before a new first search or in stopLoading.
	 */
	private ICancellable cancellable;

	public AdvertListPresenter(IAdvertListView view) {
		super(view);

		appContext = view.getApplicationContext();

		totalPagesReceived = 0;

		// Creates the tracker eagerly, after appContext is set, because its constructor takes that
		// context.
		ctrTracker();
	}

	@Nullable
	@Override
	public Map<String, Object> getPageParameters() {
		// Page parameters are the same params used to save this search as a subscription.
		return JSON.jsonToDefaultMap(request.paramsForSubscription());
	}

	public void loadInitialData(PageRequest request, Bundle args) {
		this.request = SearchRequest.fromRequest(request);

		// Restores the paging state that saveStateToRequest stored earlier; a negative page is
		// clamped to 0.
		nextPageUrl = request.getExtraUrl();
		total = request.getDataCount();
		totalPagesReceived = request.getPage();
		if(totalPagesReceived < 0)
			totalPagesReceived = 0;

		// The bundle key takes priority even when its value is 0, and then the request id is not
		// consulted; a candidate of 0 leaves no fixed category.
		int param = 0;
		if(args != null && args.containsKey(PARAM_FIXED_PARENT_CATEGORY))
			param = args.getInt(PARAM_FIXED_PARENT_CATEGORY, 0);
		else if(request.getId() > 0)
			param = request.getId();

		fixedTopCategory = 0;
		if(param > 0) {
			// The id is kept if it has its own page; otherwise its top category is used, but only
			// if that one has a page.
			if(CategoriesCache.hasOwnCategoryPage(param)) {
				fixedTopCategory = param;
			} else {
				try {
					int topCategory = JijiApp.app().getCategoriesProvider().getTopCategoryId(param);
					if(CategoriesCache.hasOwnCategoryPage(topCategory))
						fixedTopCategory = topCategory;
				} catch(Exception e) {
					// A failed lookup is logged as non-fatal and leaves fixedTopCategory at 0.
					JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
				}
			}
		}

		// this top category is searched country-wide
		if(fixedTopCategory == 311)
			this.request.regionId = 0;
	}

	public void present(PageRequest pageRequest) {
		// Cached list data older than 30 minutes is discarded and refetched.
		long maxCacheTime = TimeUnit.MINUTES.toMillis(30);

		view.showFavoriteState(request != null && request.subscriptionId > 0, false, false);

		// Runs before either branch, so the banner slug and the filter schema load for the
		// restored category.
		changeCategory(request.categoryId);
		if(pageRequest.getData() == null || pageRequest.isDataExpired(maxCacheTime)) {
			pageRequest.setData((List<JSONObject>) null);
			// Passing true keeps the subscription id, so the favorite state just shown stays
			// valid.
			searchFirst(true);
		} else {
			// Cached ads replace the list, and paging continues from the restored nextPageUrl.
			view.showAdverts(parseAds(pageRequest.getData()), true);
			isLoading = false;
			updateSubtitle();
			view.restoreScrollPosition();
		}
	}

	/**
	 * Creates the tracker lazily, tagging its pages as "category", and returns the same instance
	 * on later calls.
	 */
	public PageCTRTracker ctrTracker() {
		if(ctrTracker == null)
			ctrTracker = new PageCTRTracker(appContext, JijiApp.app().getImpressionsStorage(), this, "category");
		return ctrTracker;
	}

	/**
	 * Builds the HTML subtitle, e.g. total 120, category "Cars", region 0 gives Found: <b>120</b>
	 * ads  in "Cars" in <b>Region.COUNTRY</b>. While a load is running the subtitle is cleared
	 * instead.
	 */
	private void updateSubtitle() {
		if(null == request) return;

		String categoryName = null;
		try {
			if(request.categoryId > 0) {
				categoryName = JijiApp.app().getCategoriesProvider().getCategoryTitle(request.categoryId);
			}
		} catch(Exception e) {
			JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
		}

		view.displayCurrentCategory(categoryName);

		if(isLoading) {
			view.updateSubtitle("");
		} else {
			String regionName = "";
			try {
				// For fixed top category 311 no region part is added, matching the region reset in
				// loadInitialData.
				if(fixedTopCategory != 311) {
					// A region id of 0 or less reads as the whole country; an unknown region id
					// adds no region text.
					if(request.regionId <= 0) {
						regionName = " in <b>" + Region.COUNTRY + "</b>";
					} else {
						ng.jiji.regions.entities.Region region = JijiApp.app().getRegionsProvider().getRegion(request.regionId);
						if(region != null)
							regionName = " in <b>" + region.name + "</b>";
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}

			view.updateSubtitle(TextUtils.html("Found: <b>" + total + "</b> ads "
					+ (categoryName != null ? " in \"" + categoryName + "\"" : "")
					+ regionName
			));
		}
	}

	/**
	 * Cancels the pending list call before a new one starts; a failure to cancel is only printed.
	 */
	private void prepareForNewSearch() {
		try {
			if(cancellable != null) {
				cancellable.cancel();
				cancellable = null;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Changes only the request and the filter display; callers run searchFirst themselves.
	 */
	public void setRegion(int regionId) {
		request.regionId = regionId;
		view.showFilters(request);
	}

	/**
	 * Returns true when the category is 0 or less (filters cleared, no banner slug), or when it
	 * differs from the loaded filters category (schema reloaded). Returns false when filters for
	 * this category are already loaded.
	 */
	public boolean changeCategory(int categoryId) {
		request.categoryId = categoryId;

		if(request.categoryId <= 0) {
			view.setCategorySlugForBannerAds(null);

			request.clearFilters(false);
			filters = null;
			view.showFilters(request);
			return true;
		} else if(getFiltersCategory() != request.categoryId) {
			setFiltersCategory(request.categoryId);
			view.setCategorySlugForBannerAds(getCategorySlug());

			// When getFilters returns false, the old filter values and schema are cleared at once.
			if(!new AttributesProvider(appContext).getFilters(request.categoryId, response -> {
				// Results are dropped once the view is finishing.
				if(view.isFinishing()) return;

				// A status of 300 or more, or a missing body, marks the load failed with -1 so the
				// next call for this category retries.
				if(response.statusCode >= 300 || response.data == null) {
					setFiltersCategory(-1);
				} else {
					// The schema is read from "schema", else "filters", else an empty array, so
					// filters is non-null after any successful response.
					JSONArray schema = response.data.optJSONArray("schema");
					if(schema == null)
						schema = response.data.optJSONArray("filters");
					if(schema == null)
						schema = new JSONArray();
					filters = new Filters(schema);
					view.showFilters(request);
				}
			})) {
				request.clearFilters(false);
				filters = null;
				view.showFilters(request);
			}

			return true;
		}

		return false;
	}

	private void setFiltersCategory(int newCategory) {
		Utils.log("set filters category: " + newCategory);
		filtersCategory = newCategory;
	}

	@Override
	public JSONArray getCTRPageArgs() {
		JSONArray impressionParams = new JSONArray();
		if(request.categoryId > 0) {
			String slug = getCategorySlug();
			if(slug != null)
				impressionParams.put(new JSONArray().put("slug").put(slug));
		}
		return impressionParams;
	}

	/**
	 * Null for a category of 0 or less, or when the lookup throws (logged as non-fatal).
	 */
	public String getCategorySlug() {
		try {
			return request.categoryId > 0
				   ? JijiApp.app().getCategoriesProvider().getCategorySlug(request.categoryId)
				   : null;
		} catch(Exception e) {
			JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
		}
		return null;
	}

	public void searchFirst() {
		searchFirst(false);
	}

	/**
	 * Restarts from page 0: clears the subscription unless told to keep it, cancels the pending
	 * call, empties the list, builds the first URL, and reports the search to
	 * SearchNotificationJob, whose failures are only printed.
	 */
	private void searchFirst(boolean keepSubscription) {
		totalPagesReceived = 0;

		if(!keepSubscription)
			setSubscriptionId(-1);

		prepareForNewSearch();

		isLoading = true;
		view.showLoadingState(true);
		view.showAdverts(null, true);

		nextPageUrl = Api.createFirstAdvertListURL(getCategorySlug(), null, request.queryString());
		// Starts a new impressions page, so CTR counting restarts with the new list.
		ctrTracker().onNewImpressionsPage();
		updateSubtitle();

		cancellable = Api.advertList(nextPageUrl, totalPagesReceived, this);

		try {
			SearchNotificationJob.onSearchRequest(appContext, request);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An id of 0 or less also resets the favorite indicator, without animation or hint.
	 */
	private void setSubscriptionId(int id) {
		if(request != null)
			request.subscriptionId = id;

		if(id <= 0)
			view.showFavoriteState(false, false, false);
	}

	/**
	 * Does nothing after the last page or while a request is in flight, which prevents duplicate
	 * page fetches.
	 */
	public void searchNext() {
		if(nextPageUrl == null)
			return;
		if(isLoading)
			return;

		isLoading = true;
		view.showLoadingState(true);
		cancellable = Api.advertList(nextPageUrl, totalPagesReceived, this);
	}

	/**
	 * Positions are 1-based in list order, e.g. three objects get 1, 2 and 3.
	 */
	private List<ListItem> parseAds(List<JSONObject> data) {
		List<ListItem> items = new ArrayList<>();

		int position = 0;
		for(JSONObject obj : data) {
			position++;
			AdItem item = new AdItem(obj, position);
			items.add(item);
		}

		return items;
	}

	@Override
	public void onViewActive(IAdvertListView view) {
		super.onViewActive(view);
	}

	/**
	 * Writes the request, total and next URL into the page request so loadInitialData can restore
	 * them; the fetch region is copied from the page request's own region id.
	 */
	public void saveStateToRequest(PageRequest pageRequest) {
		request.saveToRequest(pageRequest);
		pageRequest.setDataCount(total);
		pageRequest.setExtraUrl(nextPageUrl);
		pageRequest.setFetchRegion(pageRequest.getRegionId());
	}

	@Override
	public void onViewInactive() {
		super.onViewInactive();

		ctrTracker().flushImpressions(true);
	}

	/**
	 * Rental-type and "specialization" fields switch the category instead of storing a filter
	 * value. Other fields write into request.filters and restart the search only if the save
	 * succeeds.
	 */
	@Override
	public void valueChanged(FieldView field) {
		if(request.filters == null)
			request.filters = new JSONObject();

		if(field instanceof FieldRentalTypeAttr) {
			int category;
			try {
				category = ((FieldRentalTypeAttr) field).getChosen().getCategoryId();
			} catch(Exception e) {
				e.printStackTrace();
				category = 9;
			}

			if(request.categoryId != category) {
				changeCategory(category);
				// The category change happens first; the new search is posted to the UI thread.
				Threads.runOnUI(this::searchFirst);
			}
		} else if(field instanceof FieldSelectStaticAttr && field.attrName().equals("specialization")) {
			AttrValue val = ((FieldSelectStaticAttr) field).getChosen();
			// With no chosen specialization nothing changes.
			if(val == null) return;

			int category = val.getId();

			if(request.categoryId != category) {
				changeCategory(category);
				Threads.runOnUI(this::searchFirst);
			}
		} else {
			boolean success = field.saveFilterValue(request.filters);
			if(success) {
				// The filter count badge is refreshed before the search restarts.
				view.updateFiltersCount(request.filtersCount());
				Threads.runOnUI(this::searchFirst);
			}
		}
	}

	@Override
	public void resetValue(FieldView field) {
		if(request.filters == null)
			request.filters = new JSONObject();
		field.saveFilterValue(request.filters);
	}

	/**
	 * A null view counts as finishing, so async callbacks after detach do nothing.
	 */
	private boolean isFinishing() { return view == null || view.isFinishing(); }

	private void removeFromFavorites() {
		if(request == null || request.subscriptionId <= 0)
			return;

		// The id is captured before the call because setSubscriptionId resets
		// request.subscriptionId before the view is told which id was removed.
		int id = request.subscriptionId;

		Api.removeSearchFromFavorites(id, (error, status) -> {
			if(isFinishing())
				return;

			// Error and blocked-user statuses stop here only if the view handles them.
			// S_UNAUTHORIZED is refused, and any other status counts as removed.
			if((status == Status.S_ERROR || status == Status.S_USER_BLOCKED) && view.handleError(status, error))
				return;

			if(status == Status.S_UNAUTHORIZED)
				view.showUnauthorizedActionRefused();
			else {
				setSubscriptionId(-1);
				view.showSubscriptionRemoved(id);
			}
		});
	}

	/**
	 * Removes the search when it is already subscribed; otherwise adds it and stores the returned
	 * "search_id", where 0 (absent) resets the favorite state.
	 */
	public void toggleFavorites() {
		if(request == null)
			return;

		if(request.subscriptionId > 0) {
			removeFromFavorites();
			return;
		}

		try {
			Api.addSearchRequestToFavorites(request.paramsForSubscription(), (object, status) -> {
				if(isFinishing())
					return;

				if((status == Status.S_ERROR || status == Status.S_USER_BLOCKED) && view.handleError(status, object))
					return;

				if(status == Status.S_UNAUTHORIZED)
					view.showUnauthorizedActionRefused();
				else {
					try {
						setSubscriptionId(object.optInt("search_id", 0));
					} catch(Exception e) {
						e.printStackTrace();
					}

					// The notification hint appears only the first time: the preference flag is
					// written at once, so later saves read true.
					boolean suggestSearchNotifications = !PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("user_learned_subscription", false);
					if(suggestSearchNotifications)
						PreferenceManager.getDefaultSharedPreferences(appContext).edit().putBoolean("user_learned_subscription", true).apply();
					try {
						view.showFavoriteState(true, true, suggestSearchNotifications);
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public int getFixedTopCategory() {
		return fixedTopCategory;
	}

	/**
	 * Filter values are reset before params are read. The new schema is replaced, or set to null
	 * if it cannot be parsed. The answer's region and category (0 when it has none) replace the
	 * page's.
	 */
	public void applyFiltersFromPicker(Intent data) {
		request.filters = null;
		if(data.hasExtra("filters"))
			try {
				filters = new Filters(new JSONArray(data.getStringExtra("filters")));
			} catch(Exception e) {
				filters = null;
			}

		// The picker answers with the whole search request; it is laid out as a PageRequest, so
		// its params are the flat ones the request reads.
		PageRequest answer = FiltersPickerActivity.parsePageRequest(data);
		if(answer != null) {
			request.readRequestParams(answer.getParams());
			request.regionId = answer.getRegionId();
			request.categoryId = answer.getId();
		}

		if(!changeCategory(request.categoryId)) {
			//we changed categories from filter picker to same category
			//so we have to show new filters values
			view.showFilters(request);
		}
		// Uses searchFirst(), which clears the subscription id because the filters may have
		// changed.
		searchFirst();
	}

	public void setTerm(String term) {
		// A null term is stored as empty, so getAdsListType and getAdItemReferral see no term.
		request.term = term == null ? "" : term;
		view.showFilters(request);
		searchFirst();
	}

	@Override
	public void onRegionChosen(ng.jiji.regions.entities.Region region) {
		// A null region becomes 0 (whole country) and is saved as the user's region before the
		// search restarts.
		int userRegion = region == null ? 0 : region.id;
		try {
			Prefs.setUserRegion(appContext, userRegion);
		} catch(Exception e) {
			e.printStackTrace();
		}
		setRegion(userRegion);
		searchFirst();
	}

	public boolean isLoadingData() {
		return isLoading;
	}

	@Override
	public void calculateFilterValues(String attrName, ResultCallback<JSONArray> callback) {
		// Queries with the loaded filters category, which may be -1 after a failed schema load.
		Api.filterValues(getFiltersCategory(), attrName, request.queryParams(), response -> {
			try {
				// The callback runs only for a 200 response with a non-empty "data" array while
				// the view is live; in any other case it is never called.
				if(response != null && callback != null && response.statusCode == 200 && response.data != null) {
					if(view != null && !view.isFinishing()) {
						JSONArray data = response.data.optJSONArray("data");
						if(data != null && data.length() > 0)
							callback.onResult(data);
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		});
	}

	public int getFiltersCategory() {
		return filtersCategory;
	}

	public JSONObject getRequestParams() {
		return request.queryParams();
	}

	/**
	 * Unlike prepareForNewSearch, this also clears isLoading, so searchNext can run again.
	 */
	public void stopLoading() {
		try {
			if(cancellable != null) {
				cancellable.cancel();
				cancellable = null;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		isLoading = false;
	}

	public Filters getFilters() { return filters;	}

	@Nullable
	public String getAdsListType() {
		// A term takes priority: any non-empty term gives "search", else the category slug, else
		// null.
		if(request.term != null && request.term.length() > 0)
			return "search";
		else if(request.categoryId > 0)
			return getCategorySlug();
		else
			return null;
	}

	@Override
	public void onResult(Response<CategoryAdList> result) {
		// Cleared first, so a failed request still allows a retry.
		isLoading = false;

		if(!result.isSuccess()) {
			if(view != null && !view.isFinishing())
				view.showLoadingError();
			return;
		}

		if(view == null)
			return;

		if(!view.isFinishing())
			view.showLoadingState(false);

		// Runs after the loading indicator is hidden; if the view handles the status, the list is
		// left unchanged.
		if(view.handleError(result.getStatus(), result.getErrorBody()))
			return;

		if(result.getResult() == null)
			return;

		CategoryAdList data = result.getResult();
		// An empty page ends paging. A non-empty page is appended, not replaced, and counted. The
		// total is updated in both cases.
		if(data.getItems() == null || data.getItems().isEmpty())
			nextPageUrl = null;
		else {
			totalPagesReceived++;
			view.showAdverts(data.getItems(), false);
			nextPageUrl = data.getNextUrl();
		}

		total = data.getTotalAds();
		updateSubtitle();
	}

	public void toggleTopsOnly() {
		// Ignored while loading; otherwise the flag flips and the search restarts.
		if(isLoading)
			return;

		request.setTopsOnly(!request.getTopsOnly());

		searchFirst();
	}

	public AdItemReferral getAdItemReferral() {
		// Priority is term, then filters, then plain list; a null request counts as a plain list.
		if(request == null)
			return AdItemReferral.ADS_LIST;
		if(request.term != null && !request.term.isEmpty())
			return AdItemReferral.SEARCH;
		if(request.hasFilters())
			return AdItemReferral.FILTERS;
		return AdItemReferral.ADS_LIST;
	}
}
