/*
 * Runs the filters screen for a listing search: price range, sort order, category and region
 * selectors, and a panel of attribute filter views built from the filters the presenter supplies.
 * FilterPresenter drives the screen through the IFilterView methods and reads the edited values
 * back as JSON through readAllFilters. Category, region and attribute-value choices open child
 * picker activities for a result. Those results go to the presenter or to the matching field view.
 * Apply returns RESULT_OK with an Intent the presenter fills, and close returns RESULT_CANCELED.
 * Select filters can depend on a parent filter, and this is wired when the attribute views are
 * built.
 */
package ng.jiji.app.pages.pickers.filters;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.ProgressActivity;
import ng.jiji.app.R;
import ng.jiji.app.common.entities.attrs.AttrValue;
import ng.jiji.app.common.entities.attrs.BaseAttributeNew;
import ng.jiji.app.common.entities.category.Category;
import ng.jiji.app.common.entities.filters.Filter;
import ng.jiji.app.common.entities.filters.Filters;
import ng.jiji.app.common.entities.region.Region;
import ng.jiji.app.pages.pickers.category.CategoryTreePickerActivity;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;
import ng.jiji.app.pages.pickers.select.AttributeValuePickerActivity;
import ng.jiji.app.pages.pickers.select.IAttrValueChosenListener;
import ng.jiji.app.views.form.BaseFieldViewAttr;
import ng.jiji.app.views.form.FieldCachedSelectAttr;
import ng.jiji.app.views.form.FieldRangeSliderAttr;
import ng.jiji.app.views.form.FieldSelectAttr;
import ng.jiji.app.views.form.FieldSortOrderAttr;
import ng.jiji.app.views.form.FieldView;
import ng.jiji.app.views.form.OnParentValueChangedListener;
import ng.jiji.app.views.form.ParentFieldView;
import ng.jiji.fluentsnackbar.InstantMessageManager;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.views.layouts.StatelessLinearLayout;
import ng.jiji.views.loaders.LoadingCircle;

import org.json.JSONObject;

public class FiltersPickerActivity
extends ProgressActivity
implements
        FieldSelectAttr.ISelectPickerDelegate,
        IFilterView,
        View.OnClickListener,
		IAttrValueChosenListener
{
    /**
     * Public request code for activities that launch this screen for a result and match it in
     * their own onActivityResult.
     */
    public static final int FILTERS_REQUEST_CODE = 2345;

    private static final int LAYOUT = R.layout.activity_filters;

    /**
     * Created in onCreate after the views are bound, and used by every presenter-interface, picker
     * and save method below.
     */
    private FilterPresenter presenter;

    private FieldRangeSliderAttr price;
    private FieldSortOrderAttr sort;
    private FieldCachedSelectAttr categoryTitle;
    private LoadingCircle categoryLoading;
    private FieldCachedSelectAttr regionTitle;
    private StatelessLinearLayout filtersParent;
    /**
     * One holder shared by every range slider, as the slider listener for range filters, so all
     * slider messages appear in the same overlay.
     */
    private InstantMessageViewHolder instantMessageDelegate;

    /**
     * Created lazily by getInstantMessageManager on the first message shown.
     */
    private InstantMessageManager instantMessager;

    /**************************************************************************************************
     *  LIFECYCLE METHODS
     **************************************************************************************************/

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(LAYOUT);

        // Binding comes before the presenter is created, because present() is followed by calls to
        // the show and create methods, which dereference these fields.
        bindSubViews();

        presenter = new FilterPresenter(this, this.getApplicationContext());
        // Both the launching Intent and any saved state are passed, so a restored activity keeps
        // its edited values.
        presenter.setInitialData(getIntent(), savedInstanceState);
        presenter.present();

        // Tracking is wrapped so that a failure converting the query params or sending the event
        // is only printed and cannot stop onCreate.
        try {
            JijiApp.app().getGlobalScreenViewsTracker().trackScreenView("Filters",
                    JSON.jsonToDefaultMap(presenter.getRealQueryParams()));
        } catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // The presenter reads the current field values before it writes its state, so edits made
        // on screen are included in outState.
        presenter.readEditableFilters();
        presenter.saveInstanceState(outState);
    }

    /**************************************************************************************************
     *  BINDING
     **************************************************************************************************/

    private void bindSubViews(){
        price = (FieldRangeSliderAttr) findViewById(R.id.filter_price);
        sort = (FieldSortOrderAttr) findViewById(R.id.filter_sort_by);

        categoryTitle = (FieldCachedSelectAttr) findViewById(R.id.categoryTitle);
        categoryLoading = (LoadingCircle) findViewById(R.id.category_loading);
        regionTitle = (FieldCachedSelectAttr) findViewById(R.id.regionTitle);
        filtersParent = (StatelessLinearLayout) findViewById(R.id.filter_attrs_panel);

        findViewById(R.id.clear).setOnClickListener(this);
        findViewById(R.id.close_filter_btn).setOnClickListener(this);
        findViewById(R.id.apply_filter_btn).setOnClickListener(this);
        categoryTitle.setOnClickListener(this);
        regionTitle.setOnClickListener(this);

        // The holder takes the application context and the root activity view, which its messages
        // are added to.
        instantMessageDelegate = new InstantMessageViewHolder(getApplicationContext(),
                (ViewGroup) findViewById(R.id.activity_view));
    }

    /****************************************************************************************************
     * PRESENTER INTERFACE
     ****************************************************************************************************/

    public void showRegion(Region region, boolean showRegion){
        // A null region clears the field. The visibility flag is applied separately, so a region
        // can be set while the field stays hidden.
        regionTitle.initValue(region == null ? null : region.getAsJSON());
        regionTitle.setVisibility(showRegion ? View.VISIBLE : View.GONE);
    }

    public void showCategory(Category category, boolean showCategory ){
        categoryTitle.initValue(category == null ? null : category.getAsJSON());
        categoryTitle.setVisibility(showCategory ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSortOrder(boolean sortEnabled) {
        sort.initValue(sortEnabled);
    }

    public void showPrice(int min, int max){
        // A bound of zero or less leaves that end of the slider as it is. For example showPrice(0,
        // 5000) only updates the maximum.
        if (min > 0)
            price.updateSliderMin(min);
        if (max > 0)
            price.updateSliderMax(max);
    }

    @Override
    public void setPriceEnabled(boolean withPrice) {
        // When price is disabled, both price and sort are cleared and hidden together.
        // readAllFilters skips hidden fields, so neither contributes any value then.
        if (!withPrice){
            price.clear();
            price.setVisibility(View.GONE);
            sort.clear();
            sort.setVisibility(View.GONE);
        } else {
            price.setVisibility(View.VISIBLE);
            sort.setVisibility( View.VISIBLE);
        }
    }

    /**
     * Builds one JSON object from the visible price and sort fields and every attribute view. A
     * view that throws while saving is printed and skipped, and the other views are still read.
     */
    public JSONObject readAllFilters(){
        JSONObject filters = new JSONObject();

        if (price.getVisibility() != View.GONE)
            price.saveToJSON(filters);

        if (sort.getVisibility() != View.GONE)
            sort.saveToJSON(filters);

        for(int i = filtersParent.getChildCount()-1; i>=0; i--){
            try {
                FieldView filterView = (FieldView) filtersParent.getChildAt(i);
                filterView.saveFilterValue(filters);
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }

        return filters;
    }

    @Override
    public void createFiltersViews(Filters filters){
        // A null or empty filter set hides the attribute panel and leaves its existing children in
        // place.
        if (filters == null || filters.count() == 0){
            filtersParent.setVisibility(View.GONE);
            return;
        } else {
            filtersParent.setVisibility(View.VISIBLE);
        }

        List<Filter> filterList = filters.get();

        // existing views are reused only when they match the new filters one to one
        boolean needInit = filtersParent.getChildCount() != filters.count();
        // Views are reused only if each child at index i is a BaseFieldViewAttr that matches
        // filter i. For example, three children and three matching filters are reused, while any
        // count difference or mismatch triggers a rebuild.
        if (!needInit) {
            for(int i = filtersParent.getChildCount()-1; i>=0; i--){
                if (!(filtersParent.getChildAt(i) instanceof BaseFieldViewAttr)
                        || !((BaseFieldViewAttr) filtersParent.getChildAt(i)).matchesFilter(filterList.get(i))) {
                    needInit = true;
                    break;
                }
            }
        }

        if (needInit){
            filtersParent.removeAllViews();
        }

        int margin = getResources().getDimensionPixelSize(R.dimen.filter_v_margin);
        int h_margin = getResources().getDimensionPixelSize(R.dimen.filter_h_margin);
        // Both maps start null and are created only when the first parent or dependent field
        // appears.
        Map<String, List<OnParentValueChangedListener>> fieldsWithParents = null;
        Map<String, ParentFieldView> parentFields = null;

        for(int i = 0; i<filterList.size(); i++) {
            Filter filter = filterList.get(i);
            // Each filter takes its current value from the presenter's params before its view is
            // initialised or created.
            filter.readValueFromParams(presenter.getFilterParams());
            if (!needInit){
                // In the reuse path the child count equals the filter count, so index i is always
                // present, and only its value is refreshed.
                BaseFieldViewAttr filterView = (BaseFieldViewAttr) filtersParent.getChildAt(i);
                filterView.initValue(filter.value);
            } else {
                // The factory can return null, and then no view is added for that filter. In that
                // case the child count falls short of the filter count, and the next call rebuilds
                // the panel.
                BaseFieldViewAttr filterView = FilterViewFactory.createFilterView(this, filter);
                if (filterView != null){
                    // Select filters get the presenter as their count provider and this activity
                    // as the picker delegate, so opening one routes to openAttrValuePicker.
                    if (filterView instanceof FieldSelectAttr){
                        FieldSelectAttr selectAttr = (FieldSelectAttr) filterView;
                        selectAttr.setCountProvider(presenter);
                        selectAttr.setPickerDelegate(FiltersPickerActivity.this);
                    }

                    LinearLayout.LayoutParams lParams =
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            );

                    //     -- LAYOUT  --
                    if (filterView instanceof FieldRangeSliderAttr) {
                        // Range sliders send their value messages to the shared overlay holder and
                        // use their own top spacing instead of the common vertical margin.
                        FieldRangeSliderAttr myRangeField = (FieldRangeSliderAttr) filterView;
                        myRangeField.setRangeListener(instantMessageDelegate);
                        lParams.topMargin = getResources().getDimensionPixelSize(R.dimen.range_field_vspace);
                    } else {
                        lParams.topMargin = margin;
                    }
                    lParams.leftMargin = h_margin;
                    lParams.rightMargin = h_margin;
                    filterView.setLayoutParams(lParams);

                    //    ---   Add view ---
                    filtersParent.addView(filterView);

                    // Parent fields are indexed by filter name so that their dependents can be
                    // linked after the loop.
                    if (filterView instanceof ParentFieldView){
                        try {
                            if (parentFields == null)
                                parentFields = new HashMap<>();

                            parentFields.put(filter.filterName, (ParentFieldView) filterView);
                        } catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                    // Dependents are grouped by the name of their parent filter. A filter with a
                    // parent name whose view does not take parent changes is not wired.
                    if (filter.parentFilterName != null
                            && filterView instanceof OnParentValueChangedListener){
                        try {
                            if (fieldsWithParents == null)
                                fieldsWithParents = new HashMap<>();

                            List<OnParentValueChangedListener> children
                                    = fieldsWithParents.get(filter.parentFilterName);
                            if (children == null) {
                                children = new ArrayList<>();
                                fieldsWithParents.put(filter.parentFilterName, children);
                            }
                            children.add((OnParentValueChangedListener) filterView);
                        } catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }

        // Linking happens after every view exists, so a child listed before its parent is still
        // connected. A child whose parent name matches no parent view gets no listener.
        if (fieldsWithParents != null && parentFields != null){
            for(Map.Entry<String, List<OnParentValueChangedListener>> pair: fieldsWithParents.entrySet()){
                ParentFieldView parent = parentFields.get(pair.getKey());
                if (parent != null){
                    for (OnParentValueChangedListener child: pair.getValue()){
                        parent.addListener(child);
                    }
                }
            }
        }
    }

    @Override
    public void setCategoryLoading(boolean active){
        // The loading indicator is left untouched once the activity is finishing or destroyed.
        if (isFinishing()){
            return;
        }
        categoryLoading.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isFinishing() {
        // isDestroyed exists only from API 17, so older devices check the finishing flag alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            return super.isFinishing() || isDestroyed();
        } else {
            return super.isFinishing();
        }
    }

    /*****************************************************************************************************
     * CLICK LISTENER
     ****************************************************************************************************/
    @Override
    public void onClick(View view) {
        // Click IDs not listed here are ignored.
        switch (view.getId()){
            case R.id.apply_filter_btn:
                apply();
                break;
            case R.id.categoryTitle:
                openCategoryPicker();
                break;
            case R.id.regionTitle:
                openRegionPicker();
                break;
            case R.id.clear:
                clearFilters();
                break;
            case R.id.close_filter_btn:
                cancel();
                break;
        }
    }

    @Override
    public void resetFilters() {
        // Clears only the attribute views, not price or sort. An exception from a cast or from
        // clear is printed and swallowed.
        try{
            // attrs filters
            for(int i=filtersParent.getChildCount()-1; i>=0; i--){
                BaseFieldViewAttr child = (BaseFieldViewAttr) filtersParent.getChildAt(i);
                child.clear();
            }

        } catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /*****************************************************************************************************
     * SUBMIT INTERFACE
     ****************************************************************************************************/
    private void apply(){
        Intent intent = new Intent();
        // The presenter writes the filter result into the Intent that is returned to the caller.
        presenter.saveToIntent(intent);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void cancel(){
        setResult(RESULT_CANCELED);
        finish();
    }

    private void clearFilters(){
        // Clears every attribute view, then price and sort as well. Each panel child is cast to
        // BaseFieldViewAttr.
        for (int i = filtersParent.getChildCount() - 1; i >= 0; i--) {
            BaseFieldViewAttr filterView = (BaseFieldViewAttr) filtersParent.getChildAt(i);
            filterView.clear();
        }
        price.clear();
        sort.clear();
    }

    /*****************************************************************************************************
     * CATEGORY AND REGION PICKERS
     ****************************************************************************************************/
    private void openCategoryPicker() {
        // The picker's third argument is true exactly when there is no fixed parent category (id
        // of zero or less).
        int fixedParentId = presenter.getFixedParentCategory();
        Intent intent = CategoryTreePickerActivity.newIntent(
                this, presenter.getCategoryId(), fixedParentId <= 0, fixedParentId, false
        );
        startActivityForResult(intent, CategoryTreePickerActivity.PICK_CATEGORY_REQUEST_CODE);
    }

    private void openRegionPicker(){
        Intent intent = new Intent(this, RegionTreePickerActivity.class);
        intent.putExtra("id", presenter.getRegionId());
        // The region picker is opened at the current region and told it may return a parent
        // region.
        intent.putExtra("allow_choose_parent", true);
        startActivityForResult(intent, RegionTreePickerActivity.PICK_REGION_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        switch(requestCode){
            case CategoryTreePickerActivity.PICK_CATEGORY_REQUEST_CODE: {
                if (resultCode == RESULT_OK){
                    Category C = null;
                    // A null data Intent or a bad extra throws here and is ignored, so the
                    // category stays null and nothing changes.
                    try{ C = data.getParcelableExtra("category"); }
                    catch(Exception ignored){}

                    if (C != null) {
                        presenter.setCategory(C);
                    }
                }
            }
                break;
            case RegionTreePickerActivity.PICK_REGION_REQUEST_CODE: {
                if (resultCode == RESULT_OK){
                    Region R = null;
                    // As with the category, a missing or unreadable region result leaves the
                    // presenter's region as it was.
                    try{ R = data.getParcelableExtra("region"); }
                    catch(Exception ignored){}

                    if (R != null)
                        presenter.setRegion(R);
                }
            }
                break;
			case AttributeValuePickerActivity.PICK_ATTR_VALUE_REQUEST_CODE:
				if(resultCode == RESULT_OK)
					AttributeValuePickerActivity.parseIntent(data, this);
				break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

	@Override
	public void openAttrValuePicker(BaseAttributeNew attribute,
									int position,
									List<? extends AttrValue> values,
									@Nullable AttrValue initialValue) {
		// The presenter reads the on-screen fields before its query params are taken, so the
		// picker sees the current edits.
		presenter.readEditableFilters();
		startActivityForResult(AttributeValuePickerActivity.getIntentForFilterPicker(
				this,
				attribute.getId(),
				attribute.getTitle(),
				values,
				position,
				initialValue == null ? 0 : initialValue.getId(),
				presenter.getRealQueryParams(),
				attribute.getName(),
				attribute.getTitle(),
				presenter.getCategoryId()),
			AttributeValuePickerActivity.PICK_ATTR_VALUE_REQUEST_CODE);
	}

	@Nullable
    private FieldView findFieldByAttrId(int attrId){
        // Scans the panel from the end, so if more than one field has the same attrId, the one
        // laid out last is returned. A child that throws is skipped, and null means no match.
        for(int i = filtersParent.getChildCount()-1; i >=0; i--){
            try{
                View child = filtersParent.getChildAt(i);
                if (child instanceof FieldView
                        && ((FieldView) child).getAttr().attrId == attrId){
                    return (FieldView) child;
                }
            } catch(Exception ex){
                ex.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onSelectFieldValueChosen(BaseAttributeNew attr, int attrId, int attrIndex, int choice, @Nullable AttrValue itemValue) {
        // A choice for a field that is no longer in the panel, for example after a rebuild, is
        // dropped.
        FieldView fieldView = findFieldByAttrId(attrId);
        if (fieldView == null){
            return;
        }

        try {
            if (fieldView instanceof FieldSelectAttr){
                FieldSelectAttr selectView = (FieldSelectAttr) fieldView;
                // A negative choice clears the selection. Otherwise the chosen value is passed on
                // as it is.
                if (choice < 0)
                    selectView.onChoose(null);
                else
                    selectView.onChoose(itemValue);
            } else {
                // Fields that are not select fields take the choice index directly.
                fieldView.updateWithValue(choice);
            }
        } catch (Exception ex){
            // Failures are reported to Crashlytics as well as printed, and do not reach the
            // caller.
            Crashlytics.logException(ex);
            ex.printStackTrace();
        }
    }

    /*****************************************************************************************************
     * ERROR HANDLING
     ****************************************************************************************************/

    @Override
    public boolean handleError(Status status, JSONObject info) {
        // Shows nothing for any error. It returns true for every non-OK status, or whenever the
        // activity is finishing or destroyed.
        return status != Status.S_OK || isFinishing();
    }

    @Override
    public boolean handleError(Status status, JSONObject info, View.OnClickListener onRetryListener) {
        return status != Status.S_OK || isFinishing();
    }

    /*****************************************************************************************************
     * INSTANT MESSAGES FORWARDING TO MANAGER
     ****************************************************************************************************/
    @Override
    public void showInstantMessage(MessageType type, String format, Object... args) {
        getInstantMessageManager().showInstantMessage(type, format, args);
    }

    @Override
    public void showInstantMessage(MessageType type, int formatResId, Object... args) {
        getInstantMessageManager().showInstantMessage(type, formatResId, args);
    }

    private InstantMessageManager getInstantMessageManager(){
        // The manager attaches to the same root view that the slider overlay uses.
        if (instantMessager == null)
            instantMessager = new InstantMessageManager(findViewById(R.id.activity_view));
        return instantMessager;
    }

    @Override
    public NavigateCallbacks callbacks() {
        // This screen supplies no navigation callbacks.
        return null;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
