/*
 * Header above search results that shows category and region pickers plus a row of short filter
 * fields built from the category's filters. The constructor measures the screen to size every
 * field equally. fill then loads the category, region and filter values from a search request and
 * rebuilds the filter row, wiring dependent fields to their parents. onSelectFieldValueChosen
 * routes a picked value back to the matching field in that row. setOnFilterChangeListener and the
 * picker and count delegates must be set before fill for the new fields to use them.
 */
package ng.jiji.app.pages.search.views;

import android.content.Context;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.StaticViewHolder;
import ng.jiji.app.common.entities.attrs.AttrValue;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.categories.entities.Category;
import ng.jiji.app.common.entities.filters.Filter;
import ng.jiji.app.common.entities.filters.Filters;
import ng.jiji.regions.entities.Region;
import ng.jiji.app.common.entities.search.SearchRequest;
import ng.jiji.app.pages.pickers.filters.FilterViewFactory;
import ng.jiji.regions.providers.IRegionsProvider;
import ng.jiji.app.storage.RegionsProvider;
import ng.jiji.app.views.form.BaseFieldViewAttr;
import ng.jiji.app.views.form.FieldCachedSelectAttr;
import ng.jiji.app.views.form.FieldCheckboxAttr;
import ng.jiji.app.views.form.FieldSelectAttr;
import ng.jiji.app.views.form.FieldView;
import ng.jiji.app.views.form.IFilterValuesCountProvider;
import ng.jiji.app.views.form.OnAttrValueChangedListener;
import ng.jiji.app.views.form.OnParentValueChangedListener;
import ng.jiji.app.views.form.ParentFieldView;

/**
 * The header, which is shown above search results.
 * Contain common fields, which are used for filtering
 */
public class QuickFiltersHeaderHolder extends StaticViewHolder
		implements ICategoryHeaderView {

	static final int LAYOUT = R.layout.block_filters_panel;

	protected FieldCachedSelectAttr category;
	@Nullable private IRegionsProvider regionsProvider;
	private FieldCachedSelectAttr region;
	private LinearLayout filtersPanel;

	/**
	 * Width in pixels shared by the category, region and every filter field; subclasses reuse it.
	 */
	int filterWidth;
	private int margin;

	protected OnAttrValueChangedListener listener;
	/**
	 * Category id that the category field never displays.
	 */
	private final int fixedCategoryId;
	private boolean categoryFilterAlwaysShown = false;

	private IFilterValuesCountProvider countProvider;
	private FieldSelectAttr.ISelectPickerDelegate attrValuesPicker;
	private Context appContext;

	QuickFiltersHeaderHolder(Context context, View view, @LayoutRes int layoutRes, View.OnClickListener listener, int fixedCategoryId) {
		super(view, layoutRes);

		appContext = context;
		this.fixedCategoryId = fixedCategoryId;

		filtersPanel = (LinearLayout) view.findViewById(R.id.filters_panel);

		category = (FieldCachedSelectAttr) view.findViewById(R.id.categoryTitle);
		region = (FieldCachedSelectAttr) view.findViewById(R.id.regionTitle);

		category.setOnClickListener(listener);
		region.setOnClickListener(listener);

		// Worked example: density 2 gives an 8dp margin of 16px. On a 1080x1920 screen the shorter
		// side is 1080, leaving 1080 - 160 = 920. If short_filter_width were 200px, 4 * 200 = 800
		// < 920, so the width becomes 920 / 4 - 1 = 229.
		float density = context.getResources().getDisplayMetrics().density;
		margin = (int) (8 * density);

		int screenMinLen = Math.min(
				context.getResources().getDisplayMetrics().heightPixels,
				context.getResources().getDisplayMetrics().widthPixels
		);

		filterWidth = context.getResources().getDimensionPixelSize(R.dimen.short_filter_width);

		// The width only grows when four fields plus margins fit on the shorter screen side;
		// otherwise the dimension value is kept.
		if ((screenMinLen - margin * 10) > 4 * filterWidth) {
			filterWidth = (screenMinLen - margin * 10) / 4 - 1;

			ViewGroup.MarginLayoutParams lpc = (ViewGroup.MarginLayoutParams) category.getLayoutParams();
			lpc.width = filterWidth;
			category.setLayoutParams(lpc);

			ViewGroup.MarginLayoutParams lpr = (ViewGroup.MarginLayoutParams) region.getLayoutParams();
			lpr.width = filterWidth;
			region.setLayoutParams(lpr);
		}
		region.setShortFilterView(true);
		category.setShortFilterView(true);
	}

	void setCountProvider(IFilterValuesCountProvider countProvider) {
		this.countProvider = countProvider;
	}
	void setAttributeValuesPickerDelegate(FieldSelectAttr.ISelectPickerDelegate delegate) {
		attrValuesPicker = delegate;
	}
	void setCategoryAlwaysShown(boolean shown) {
		categoryFilterAlwaysShown = shown;
	}

	/// MODEL ///

	private void fillCategory(int catId) {
		Category cat = null;
		try {
			// Ids of zero or below, and the fixed id, leave the field empty. A lookup failure is
			// logged as a non-fatal event and also leaves it empty.
			if (catId > 0 && catId != fixedCategoryId) {
				cat = JijiApp.app().getCategoriesProvider().getCategory(catId);
			}
        } catch (Exception _ex){
            JijiApp.app().getEventsManager().log(new Event.NonFatal(_ex));
        }
		category.initValue(cat == null ? null : cat.getAsJSON());
	}

	private IRegionsProvider getRegionsProvider() {
		// The regions provider is created on first use from the context given to the constructor.
		if (regionsProvider == null) {
			regionsProvider = new RegionsProvider(appContext);
		}
		return regionsProvider;
	}

	@Override
	public void fill(Context context, Filters f, SearchRequest request) {
		fillCategory(request.categoryId);
		// The category field shows only when forced by setCategoryAlwaysShown or when the request
		// has a non-empty search term.
		category.setVisibility((categoryFilterAlwaysShown || (request.term != null && !request.term.isEmpty())) ? View.VISIBLE : View.GONE);

		Region reg;
		try {
			// A region id of zero or below means no region. Lookup errors are printed and also
			// clear the field.
			reg = request.regionId <= 0 ? null : getRegionsProvider().getRegion(request.regionId);
        } catch (Exception _ex) {
            _ex.printStackTrace();
			reg = null;
        }

		region.initValue(reg == null ? null : reg.getAsJSON());

		// Without filters the panel is emptied. Category and region have already been filled
		// above.
		if(f == null) {
			filtersPanel.removeAllViews();
			return;
		}

		List<Filter> filters = f.get();

		// 0. remove fields without `showOnCategoryPage`
		for (int i = filters.size() - 1; i >= 0; --i) {
			Filter filter = filters.get(i);
			if (!filter.shouldShowOnCategoryPage) {
				filters.remove(i);
			}
		}

		// 1. clear
		filtersPanel.removeAllViews();
		if (filters.size() == 0) {
			return;
		}

		// 2. fill
		HashMap<String, List<OnParentValueChangedListener>> parents = null;
		HashMap<String, ParentFieldView> parentViews = null;

		for (int i = 0; i < filters.size(); ++i) {
			Filter filter = filters.get(i);
			// Each filter's value is overwritten from the request by filter name, or set to null
			// when the request carries no filters.
			filter.value = request.filters == null ? null : request.filters.opt(filter.filterName);

			BaseFieldViewAttr view = FilterViewFactory.createShortFilterView(context, filter);
			if (view == null) {
				continue;
			}

			// Only select, cached-select and checkbox views go into the row; any other view type
			// is skipped.
			if (!(view instanceof FieldSelectAttr || view instanceof FieldCachedSelectAttr || view instanceof FieldCheckboxAttr)) {
				continue;
			}

			if (view instanceof FieldSelectAttr) {
				if (attrValuesPicker != null) {
					((FieldSelectAttr) view).setPickerDelegate(attrValuesPicker);
				}
				if (countProvider != null) {
					((FieldSelectAttr) view).setCountProvider(countProvider);
				}
			}

			// Every field gets the shared width, no top margin and the same horizontal margin as
			// computed in the constructor.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(filterWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.topMargin = 0;
			lp.leftMargin = lp.rightMargin = margin;
			lp.gravity = Gravity.CENTER_VERTICAL;
			view.setLayoutParams(lp);
			filtersPanel.addView(view);

			//noinspection unchecked
			view.setListener(listener);

			// Parents are indexed by filter name. A later filter with the same name replaces the
			// earlier entry.
			if (view instanceof ParentFieldView) {
				try {
					if (parentViews == null) {
						parentViews = new HashMap<>();
					}
					ParentFieldView parent = (ParentFieldView) view;
					parentViews.put(filter.filterName, parent);
                } catch (Exception _ex) {
                    _ex.printStackTrace();
                }
			}

			// Children are grouped under their parent's filter name, whether or not that parent
			// has been created yet.
			if (filter.parentFilterName != null && view instanceof OnParentValueChangedListener) {
				try {
					if (parents == null) {
						parents = new HashMap<>();
					}

					List<OnParentValueChangedListener> children = parents.get(filter.parentFilterName);
					if (children == null) {
						children = new ArrayList<>();
						parents.put(filter.parentFilterName, children);
					}

					OnParentValueChangedListener child = (OnParentValueChangedListener) view;
					children.add(child);
                } catch (Exception _ex) {
                    _ex.printStackTrace();
                }
			}
		}

		// Linking happens after the loop so a parent listed after its child is still found.
		// Children whose parent is not in the row stay unlinked.
		if (parents != null && parentViews != null) {
			for (String parentCode : parents.keySet()) {
				if (!parentViews.containsKey(parentCode)) {
					continue;
				}
				List<OnParentValueChangedListener> children = parents.get(parentCode);
				for (OnParentValueChangedListener child : children) {
					parentViews.get(parentCode).addListener(child);
                }
			}
		}
	}

	void setOnFilterChangeListener(OnAttrValueChangedListener listener) {
		this.listener = listener;
	}

	/**
	 * Scans the row from last to first and returns the first field whose attribute id matches, or
	 * null. Errors while reading a child are printed and the scan continues.
	 */
	@Nullable
	private FieldView findFieldByAttrId(int attrId) {
		for (int i = filtersPanel.getChildCount() - 1; i >= 0; --i) {
			try {
				View v = filtersPanel.getChildAt(i);
				if (v instanceof FieldView && ((FieldView)v).getAttr().attrId == attrId) {
					return (FieldView)v;
				}
            } catch (Exception _ex) {
                _ex.printStackTrace();
            }
		}
		return null;
	}

	@Override
	public void onSelectFieldValueChosen(BaseAttributeNew attr, int tag1, int tag2,
										 int positionWithin, AttrValue val) {
		// tag1 carries the attribute id of the field that opened the picker.
		FieldView view = findFieldByAttrId(tag1);
		if (view == null) {
			return;
		}

		try {
			if (view instanceof FieldSelectAttr) {
				// val is single
				FieldSelectAttr select = (FieldSelectAttr) view;
				// For a select field, a negative position clears the choice; otherwise the chosen
				// value is applied.
				if (positionWithin < 0) {
					select.onChoose((AttrValue) null);
				}
				else {
					select.onChoose(val);
				}
			} else {
				// notify value changed
				view.updateWithValue(positionWithin);
				// Non-select fields update from the position and report the change to the listener
				// themselves. Any exception in this block is logged to Crashlytics and printed,
				// not rethrown.
				listener.valueChanged(view);
			}
		} catch (Exception _ex) {
			Crashlytics.logException(_ex);
			_ex.printStackTrace();
		}
	}
}
