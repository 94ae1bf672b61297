/*
 * Presents a search-filter form: a subclass supplies the field factory, the form and the list of
 * enabled filters, and this class routes picker results back into the form fields and into the
 * shared search request. A pick flows from the view into the field, and the field's state is then
 * written into searchRequestData. Category, region and sort choices are set directly on
 * searchRequest. A selection picker with a parent attribute opens only once that parent has a
 * value, and its loaded values are reordered so those with matches come first. A separate ad-count
 * query can be run for a prospective multi-select choice, with at most one such request tracked at
 * a time.
 */
package ng.jiji.app.pages.search_filters.base;

import android.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.common.page.form.presenter.BaseFormPresenter;
import ng.jiji.app.fields.SearchRequestSnapshotStream;
import ng.jiji.app.fields.delegates.ICategoryIdChangedListener;
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate;
import ng.jiji.app.fields.delegates.IParentFieldValueChangedListener;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.BaseSelectionField;
import ng.jiji.app.fields.fields.CategoryField;
import ng.jiji.app.fields.fields.IFormFieldFactory;
import ng.jiji.app.fields.fields.MultiSelectField;
import ng.jiji.app.fields.fields.NumbersRangeField;
import ng.jiji.app.pages.pickers.region.IRegionChosenListener;
import ng.jiji.app.pages.search_filters.FilterDynamicData;
import ng.jiji.app.pages.search_filters.model.IFiltersModel;
import ng.jiji.app.ui.adverts.filters.SearchRequest;
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.filters.AdsListingSortParams;
import ng.jiji.bl_entities.filters.SortOrder;
import ng.jiji.bl_entities.filters.TopSelectionFilter;
import ng.jiji.categories.ICategoryChosenListener;
import ng.jiji.categories.entities.Category;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.interfaces.BaseResponse;
import ng.jiji.utils.interfaces.IBaseRequestCallback;
import ng.jiji.utils.interfaces.ICancellable;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONArray;

public abstract class BaseFilterPresenter<IView extends IBaseFilterView,
        IModel extends IFiltersModel,
        IForm extends BaseFiltersForm>
        extends BaseFormPresenter<IView>
        implements
        IFormFieldPickerDelegate,
        IParentFieldValueChangedListener,
        ICategoryChosenListener,
        IRegionChosenListener,
        ICategoryIdChangedListener {

    /**
     * Holds the in-flight ad-count request started by calculateAdsCountForSelectedValues. It is
     * cancelled before a new one starts and reset to null when a response arrives, so only one is
     * tracked at a time.
     */
    private ICancellable dynamicFiltersLoadingTask = null;

    /**
     * Read throughout but never assigned in this class, so it must be set before present() or any
     * handler that touches it runs.
     */
    protected SearchRequest searchRequest;
    protected final SearchRequestConverter requestConverter = new SearchRequestConverter();
    protected SearchRequestSnapshotStream searchRequestData;
    /**
     * Category id used when the request has none (id 0 or below in present()) or when a null
     * category is chosen.
     */
    protected int fixedTopCategoryId;

    protected final IModel model;
    protected final IForm filtersForm;
    /**
     * Initialized during field initialization, after super(view) but before this constructor's
     * body and before any subclass fields are set, so createFiltersFieldFactory must not depend on
     * subclass state.
     */
    protected final IFormFieldFactory fieldFactory = createFiltersFieldFactory();
    protected final AdsListingSortParams sortParams;

    public BaseFilterPresenter(IView view, IModel model) {
        super(view);
        this.model = model;
        this.sortParams = model.getSortParams();

        // The form is built here, once fieldFactory is ready. The sort field is added right after,
        // with setSortOrder as its selection callback and no preselected slug.
        filtersForm = createFiltersForm(fieldFactory);
        filtersForm.createSortOrderField(sortParams, this::setSortOrder, null);
    }


    protected abstract IFormFieldFactory createFiltersFieldFactory();
    protected abstract IForm createFiltersForm(IFormFieldFactory fieldFactory);

    protected void present() {
        // Requires searchRequest and searchRequestData to be set. The fallback category is filled
        // in before the form loads its stored values; example: category id 0 with
        // fixedTopCategoryId 5 becomes 5.
        if (searchRequest.getCategoryId() <= 0)
            searchRequest.setCategoryId(this.fixedTopCategoryId);

        filtersForm.loadValuesFromRequest(searchRequestData);
    }

    /// IParentFieldValueChangedListener

    @Override
    public void onParentFieldValueChanged(IFieldParams params, IFieldValue value) {
        // Only direct children are reset, that is selection fields whose parent id equals this
        // attribute's id; grandchildren are not reached here.
        List<? extends BaseSelectionField<?>> children = filtersForm.getChildFields(params);
        for (BaseSelectionField<?> field : children) {
            // reset it
            field.setPossibleValues(null);
            field.clearValue();
            // Each cleared child is written into searchRequestData, keeping it in step with the
            // form.
            searchRequestData.write(field);
        }
    }

    /// Filters

    protected void showFilterFields(boolean forceDynamicVisible) {
        // Passes the subclass's current enabled filters to the view; forceDynamicVisible is
        // forwarded unchanged.
        List<? extends BaseFormField<?>> enabledFilters = getEnabledFilters();
        view.showFilters(enabledFilters, forceDynamicVisible);
    }

    protected abstract List<? extends BaseFormField<?>> getEnabledFilters();


    /**
     * Limits the fields the base form presenter streams over, including those searched by
     * onNumberRangePicked below, to the enabled filters.
     */
    @Override
    protected Stream<BaseFormField<?>> getFieldsStream() {
        return Stream.of(getEnabledFilters());
    }


    /**
     * Updates the list of the filters to match the category has chosen
     */
    public abstract void refreshFilters();

    protected abstract boolean isRefreshRequiredBeforeSelection();

    @Override
    public void openFieldValuePicker(BaseFormField<?> field) {
        // Selection fields go through openSelectionPicker with the subclass's refresh flag; any
        // other field opens its picker directly.
        if (isFinishing()) return;

        if (field instanceof BaseSelectionField) {
            openSelectionPicker((BaseSelectionField<?>) field, isRefreshRequiredBeforeSelection());
        } else if (!isFinishing()) {
            view.openFieldValuePicker(field);
        }
    }

    protected void openSelectionPicker(BaseSelectionField<?> field, boolean forceRefresh) {
        // If the field has a parent slug and that parent has no value yet, the picker is not
        // opened. The user is told which parent to fill by its title, or given a generic message
        // when no field carries that slug.
        String parentSlug = field.getAttribute().getParentSlug();
        if (!(parentSlug == null || filtersForm.findParentFieldValue(parentSlug) != null)) {
            if (isFinishing()) return;
            BaseFormField<?> parentField = filtersForm.findFilter(parentSlug);
            if (parentField != null) {
                view.showInstantMessage(1000, R.string.choose_parent_attr_first, parentField.getAttribute().getTitle());
            } else {
                view.showInstantMessage(1000,R.string.fill_parent_attrs_first);
            }
            return;
        }
        // Possible values arrive through a callback, reloaded when forceRefresh is true, so the
        // callback checks isFinishing again before touching the view.
        field.withPossibleValues(forceRefresh, response -> {
            if (isFinishing()) return;
            if (response.isSuccess()) {
                List<IFieldValue> values = response.getResult();
                if (values == null || values.isEmpty()) {
                    if (parentSlug != null) {
                        // For an empty result the view gets the parent chain, starting at the
                        // direct parent and running upward; a field with no parent gets null
                        // instead.
                        List<IFieldParams> tree = filtersForm.getAttributeDependencyTree(parentSlug);
                        view.showNoAttrValuesError(field.getAttribute(), tree);
                    } else {
                        view.showNoAttrValuesError(field.getAttribute(), null);
                    }

                } else {
                    // put available items to the top
                    field.updatePossibleValues(list -> {
                        // Moves values with count > 0 to the front, keeping the relative order
                        // within each group; example: counts [0, 3, 0, 5] become [3, 5, 0, 0].
                        // When all or none of the values have a positive count, the list is
                        // returned as is.
                        List<IFieldValue> availableFilters = Stream.of(list)
                                .filter(filter -> filter.getCount() > 0)
                                .collect(Collectors.toList());
                        if (!availableFilters.isEmpty() && availableFilters.size() != list.size()) {
                            List<IFieldValue> notAvailableFilters = Stream.of(list)
                                    .filter(filter -> filter.getCount() <= 0)
                                    .toList();
                            availableFilters.addAll(notAvailableFilters);
                            list = availableFilters;
                        }
                        return list;
                    });

                    view.openFieldValuePicker(field);
                }
            } else {
                // A failed load shows a message with the attribute title and does not open the
                // picker.
                view.showInstantMessage(1000, R.string.error_loading_attribute_values_tmpl, field.getAttribute().getTitle());
            }
        });
    }

    @Override
    public void onCategoryChosen(Category category) {
        // save what is chosen locally
        filtersForm.onCategoryChosen(category);

        // Order: the form is updated first, then clearCategoryRelatedFilters runs on the request,
        // then the id is set (fixedTopCategoryId for a null category). refreshFilters runs last,
        // once the request holds the new id.
        requestConverter.clearCategoryRelatedFilters(searchRequest);
        searchRequest.setCategoryId((category == null ? fixedTopCategoryId : category.id));
        refreshFilters();
    }

    /**
     * A null region is still passed to the form and the model, and is stored as region id 0 in the
     * request.
     */
    @Override
    public void onRegionChosen(Region region) {
        // save what is chosen locally
        filtersForm.onRegionChosen(region);

        // save it to app-level settings
        model.setDefaultUserRegion(region);

        // update request
        searchRequest.setRegionId(region != null ? region.id : 0);
    }

    @Override
    public void onRangeFieldPicked(IFieldParams attr) {
        super.onRangeFieldPicked(attr);

        // Writes every form field whose attribute name matches the picked one. Matching is by name
        // rather than id, so several fields sharing a name are all written.
        Stream.of(filtersForm.getAllFields())
            .filter(it -> it.getAttribute().getName().equals(attr.getName()))
            .forEach(it -> {
                searchRequestData.write(it.getAttribute(), it);
            });
    }

    @Override
    public void onSelectValuePicked(int id, IFieldValue value) {
        super.onSelectValuePicked(id, value);

        // After the base handling, the field with this attribute id among the form's filters is
        // written into searchRequestData; nothing is written when no field has that id.
        filtersForm.findFieldWithAttributeId(id).executeIfPresent(it ->
                searchRequestData.write(it.getAttribute(), it));
    }

    @Override
    public void onMultiSelectValuesPicked(IFieldParams attribute, Set<Integer> ids) {
        super.onMultiSelectValuesPicked(attribute, ids);
        // Same lookup by attribute id as onSelectValuePicked, taking the id from the attribute.
        filtersForm.findFieldWithAttributeId(attribute.getId()).executeIfPresent(it ->
                searchRequestData.write(it.getAttribute(), it));
    }

    @Override
    public void onMultiSelectValuesPicked(int id, Set<Integer> ids) {
        super.onMultiSelectValuesPicked(id, ids);
        filtersForm.findFieldWithAttributeId(id).executeIfPresent(it ->
                searchRequestData.write(it.getAttribute(), it));
    }

    @Override
    public boolean isFinishing() {
        return super.isFinishing();
    }

    /**
     * Request the page is currently showing
     * @return - search request to show
     */
    public SearchRequest getSearchRequest() {
        return searchRequest;
    }

    @Override
    public void onCategoryIdChanged(int newId) {
        // The request takes the new id first, then each listener field is notified. A
        // CategoryField that is not a listener has its value set directly, and a field that is
        // both only gets the listener call.
        searchRequest.setCategoryId(newId);

        Stream.of(filtersForm.getAllFields()).forEach(field -> {
            if (field instanceof ICategoryIdChangedListener)
                ((ICategoryIdChangedListener)field).onCategoryIdChanged(newId);
            else if (field instanceof CategoryField)
                ((CategoryField)field).setValue(newId);
        });
    }

    public void setSortOrder(SortOrder val) {
        // Stores the sort order's slug in the request; val must not be null.
        searchRequest.setSort(val.getSlug());
    }

    public void onClearFilterValue(int id) {

    }

    /**
     * Null lists count as empty, so null and an empty list are equal. Pairs are compared in order,
     * first then second; example: [(a,1),(b,2)] and [(b,2),(a,1)] are not equal. Members of p1's
     * pairs must be non-null, since equals is called on them.
     */
    public boolean paramsAreEqual(List<Pair<String, String>> p1, List<Pair<String, String>> p2) {
        int count1 = (p1 == null ? 0 : p1.size());
        int count2 = (p2 == null ? 0 : p2.size());
        if (count1 != count2)
            return false;
        for (int i = 0; i < count1; i++) {
            Pair<String, String> pair1 = p1.get(i);
            Pair<String, String> pair2 = p2.get(i);
            if (!pair1.first.equals(pair2.first))
                return false;
            if (!pair1.second.equals(pair2.second))
                return false;
        }
        return true;
    }

    @Override
    public void onNumberRangePicked(int id, Integer min, Integer max) {
        // Only enabled fields are searched, and only the first NumbersRangeField with the id is
        // updated. Either bound may be null and is passed through as is; the field is shown, then
        // written into searchRequestData.
        getFieldsStream()
            .filter(it -> it.getAttribute().getId() == id && it instanceof NumbersRangeField)
            .findFirst()
            .executeIfPresent(field -> {
                NumbersRangeField rangeField = (NumbersRangeField)field;
                rangeField.setValue(new androidx.core.util.Pair<Number, Number>(min, max));
                rangeField.showValue();
                searchRequestData.write(rangeField.getAttribute(), rangeField);
            });
    }

    public void calculateAdsCountForSelectedValues(MultiSelectField field, Set<IFieldValue> checkedValues,
                                                   IBaseRequestCallback<Integer> result){
        // Works on sr, built from the current request, and sets this field's filter to the checked
        // value names. A null or empty set removes the key; otherwise the value is a JSON array
        // string such as ["a","b"].
        SearchRequest sr = new SearchRequest(searchRequest);
        Map<String, String> filters = sr.getFilters();
        if(checkedValues == null || checkedValues.isEmpty()){
            filters.remove(field.getName());
        } else{
            JSONArray names = new JSONArray();
            for(IFieldValue fv : checkedValues){
                names.put(fv.getName());
            }
            filters.put(field.getName(), names.toString());
        }
        int categoryId = sr.getCategoryId();
        SearchRequestConverter converter = new SearchRequestConverter();
        // Query parameters come from sr plus the listing params in the app preferences, while the
        // category id is taken from sr and sent separately.
        List<Pair<String, String>> params = converter.toGETParams(sr, JijiApp.app().getConfigProvider().getPrefs().getListingParams());

        // Any earlier count request is cancelled first, with exceptions printed and ignored, so
        // only the latest request is tracked.
        if(dynamicFiltersLoadingTask != null){
            try {
                dynamicFiltersLoadingTask.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dynamicFiltersLoadingTask = null;
        }

        dynamicFiltersLoadingTask =
                JijiApp.app().getApi().getDynamicFilters(
                        categoryId,
                        params,
                        new FilterDynamicData.Parser(),
                        (response) -> {
                            // The task reference is cleared on any response, and once the
                            // presenter is finishing, result is never called. A failed response or
                            // a null result yields a null count with the response status;
                            // otherwise the count is totalFound with S_OK.
                            dynamicFiltersLoadingTask = null;
                            if (isFinishing()) return;

                            if(!response.isSuccess() || response.getResult()==null){
                                result.onResult(new BaseResponse<>(null, response.getStatus()));
                            } else{
                                FilterDynamicData dynamicData = response.getResult();
                                result.onResult(new BaseResponse<>(dynamicData.getTotalFound(), Status.S_OK));
                            }
                        });
    }
}
