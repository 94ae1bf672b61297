/*
 * Shows the child categories of the request's category as a ListView, with a collapsed dummy
 * search bar and a filters button in the top bar. Tapping a row opens that category's advert list,
 * or its limited category page when CategoriesCache reports one, always using the preference
 * region. The filters picker gets the request and this page's filters field. Its answer replaces
 * this page with an advert list, but only when it names a positive category. The title is that
 * category's name, with "Categories" as the fallback.
 */
package ng.jiji.app.pages.home.views;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.categories.entities.Category;
import ng.jiji.app.common.entities.filters.Filters;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.search_filters.FiltersPickerActivity;
import ng.jiji.app.pages.pickers.filters.IFilterablePage;
import ng.jiji.app.storage.CategoriesCache;
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter;
import ng.jiji.app.utils.SafeDataProvider;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.views.searchbar.SearchBarNew;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Used to display Subcategories of category passed by request
 */
public class SubCategoriesPage extends BasePage
	implements IFilterablePage {

	/** Search bar in the top bar */
	protected SearchBarNew searchBar;

	/** Actual filters for page */
	private Filters filters;

	public SubCategoriesPage() {
		layout_2 = R.layout.fragment_subcategories;
	}

	@Override
	public int getAppliedFiltersCount() {
		// Also guards a null request; missing params count as 0.
		return request == null || request.getParams() == null ?
				0 : request.getParams().length();
	}

	@Override
	public void openFiltersForPage() {
		try {
			Intent intent = new Intent(getContext(), FiltersPickerActivity.class);

			// The picker reads the search request, in SearchRequestConverter's JSON form.
			SearchRequestConverter converter = new SearchRequestConverter();
			intent.putExtra(FiltersPickerActivity.Param.SEARCH_REQUEST,
					converter.toJSON(converter.parsePageRequest(request)).toString());

			try {
				// The filters field is set only in applyFiltersToPage, so until then no filters
				// extra is sent.
				if (filters != null)
					intent.putExtra("filters", filters.getAsJSON().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

			startActivityForResult(intent, FiltersPickerActivity.FILTERS_REQUEST_CODE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void applyFiltersToPage(Intent data) {
		// The picker answers with the whole search request; it is laid out as a PageRequest, so
		// its params are the flat ones the request reads.
		PageRequest answer = FiltersPickerActivity.parsePageRequest(data);
		// With no answer, or a category id of 0 or less below, the method returns and this page
		// stays open.
		if (answer == null) return;

		int categoryId = answer.getId();
		if (categoryId <= 0) return;

		PageRequest request = RequestBuilder.makeAdvertList(categoryId, answer.getRegionId());
		request.setParams(answer.getParams());
		if (data.hasExtra("filters")) {
			try {
				String filtersStr = data.getStringExtra("filters");
				// A parse failure leaves the previous filters in place.
				filters = new Filters(new JSONArray(filtersStr));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The new advert list replaces this page in navigation.
		callbacks.getRouter().openWithAnim(request, NavigationParams.REPLACE());
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		ListView listView = view.findViewById(R.id.list);

		// A missing region (0 or less) is filled from preferences and written back into the
		// request.
		if (request.getRegionId() <= 0) {
			request.setRegionId(Prefs.getRegion(callbacks.getApplicationContext()));
		}

		LayoutInflater inflater = LayoutInflater.from(getContext());

		try {
			// The spacer footer is added with no data and as not selectable; any failure is
			// printed and the list is built without it.
			listView.addFooterView(inflater.inflate(R.layout.top_menu_offset_small, listView, false), null, false);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		SubcategoryAdapter adapter = new SubcategoryAdapter(inflater);
		List<Category> subcategories = SafeDataProvider.provide(() -> JijiApp.app()
				.getCategoriesProvider()
				.getChildCategories(request.getId(), true), null);
		// A null provider result becomes an empty list, so the adapter's data is never null.
		adapter.setData(subcategories == null ? new ArrayList<>() : subcategories);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener((parent, view1, position, id) -> {
            // The row id is the category id from SubcategoryAdapter.getItemId, narrowed to int.
            int catId = (int) id;
            boolean isLimited = CategoriesCache.hasOwnCategoryPage(catId);

            // Both branches use the preference region, not the request region set above.
            PageRequest pageRequest = isLimited ?
                    RequestBuilder.makeAdvertListCategoryLimited(catId,
                            Prefs.getRegion(getContext())) :
                    RequestBuilder.makeAdvertList(catId,
                            Prefs.getRegion(getContext()));

            open(pageRequest);
        });

		// Restores the saved row as the list selection when the position is 0 or more.
		if (request.getPageAdapterPosition() >= 0)
			listView.setSelection(request.getPageAdapterPosition());
	}

	@Override
	protected int getTopBarLayout() {
		return R.layout.menu_search_new_collapsed;
	}

	@Override
	public void setupTopBar(TopBar topBar) {
		super.setupTopBar(topBar);

		searchBar = topBar.findViewById(R.id.search_panel);
		// Setup is posted and skipped if the page is finishing by the time it runs.
		searchBar.post(() -> {
			if (!isFinishing()) {
				searchBar.setupAsDummySearchbar(this);
				searchBar.setupBackButton(this);
				searchBar.setupFilters(this, true, false);
				searchBar.updateFiltersCount(getAppliedFiltersCount());
			}
		});
	}

	@Override
	protected void detachBars() {
		super.detachBars();
		// Drops the reference when the bars are detached.
		searchBar = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search_bar_dummy:
				open(RequestBuilder.makeSearchHistory(true));
				break;
			default:
				super.onClick(v);
		}
	}

	@Override
	protected CharSequence getTitle() {
		// Looks up a title only for positive category ids; a null result gives "Categories".
		String title = SafeDataProvider.provide(() -> {
					if (request.getId() > 0) {
						return JijiApp.app().getCategoriesProvider().getCategoryTitle(request.getId());
					}
					return null;
				},
				null);
		return title == null ? "Categories" : title;
	}

	/**
	 * Adapter for the subcategory rows. setData must be called before the list queries it, because
	 * getCount reads the data list directly.
	 */
	private static class SubcategoryAdapter extends BaseAdapter {
		private List<Category> data;
		private LayoutInflater inflater;

		SubcategoryAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
		}

		public void setData(List<Category> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Returns the category id as the row id; the item click listener opens that category.
			return data.get(position).id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = inflater.inflate(R.layout.item_subcategories_list, parent, false);
			// Reused row views are relabelled with the category name.
			if (convertView != null) {
				((TextView) convertView.findViewById(R.id.catText)).setText(data.get(position).name);
			}
			return convertView;
		}
	}
}
