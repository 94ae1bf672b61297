/*
 * Drives the search filters screen. It restores a serialized search request from saved state or
 * the launching intent, shows the form's fields, and each time a value is picked it writes the
 * value into the request and schedules a debounced refresh. A refresh turns the request into GET
 * params and skips the network when the category and params match the last request. Otherwise it
 * cancels any running load and fetches dynamic filter definitions, sort orders and the found-ads
 * count. Pickers requested during a load are queued until the response arrives, and a parent's
 * choice can open its child field's picker.
 */
package ng.jiji.app.pages.search_filters

import android.content.Intent
import android.os.Bundle
import android.util.Pair
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ng.jiji.app.JijiApp
import ng.jiji.app.config.Flags
import ng.jiji.app.fields.DefaultFilterFieldsFactory
import ng.jiji.app.fields.SearchRequestSnapshotStream
import ng.jiji.app.fields.fields.BaseFormField
import ng.jiji.app.fields.fields.BaseSelectionField
import ng.jiji.app.fields.fields.IFormFieldFactory
import ng.jiji.app.fields.fields.NumbersRangeField
import ng.jiji.app.pages.search_filters.base.BaseFilterPresenter
import ng.jiji.app.pages.search_filters.model.IFiltersModel
import ng.jiji.app.pages.search_filters.view.IFilterView
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter
import ng.jiji.views.fields.select.ILoadableFieldView
import ng.jiji.app.views.fields.select.OnItemSelectedListener
import ng.jiji.bl_entities.fields.IFieldParams
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.bl_entities.filters.AdsListingSortParams
import ng.jiji.bl_entities.filters.FilterParams
import ng.jiji.bl_entities.filters.SortOrder
import ng.jiji.categories.entities.Category
import ng.jiji.networking.base.NetworkResponse
import ng.jiji.regions.entities.Region
import ng.jiji.utils.interfaces.ICancellable
import org.json.JSONObject

class FilterPresenter(
        view: IFilterView,
        model: IFiltersModel
) : BaseFilterPresenter<IFilterView, IFiltersModel, FiltersForm>(
        view,
        model
),
        BaseFormField.IFieldChangedListener,
        OnItemSelectedListener<SortOrder>
{

    /**
     * Non-null while a dynamic-filters request is in flight; openSelectionPicker checks it to
     * decide between opening a picker now and queueing it. Both branches of the response callback
     * clear it.
     */
    private var dynamicFiltersLoadingTask: ICancellable? = null
    /**
     * Attribute id whose child picker should open after the next successful load; set by
     * onSelectValuePicked and consumed in refreshFilters.
     */
    private var pendingOpenChildValuePickerAttr: Int? = null

    /**
     * Only the latest field requested during a load is kept; the one it replaces has its loading
     * indicator turned off.
     */
    private var pendingValuesSelectionField: BaseSelectionField<*>? = null

    override fun createFiltersForm(factory: IFormFieldFactory): FiltersForm {
        return FiltersForm(view?.applicationContext, factory)
    }

    /**
     * Registers this presenter as the listener for field changes, pickers and dynamic selects, so
     * each edit comes back through the overrides below.
     */
    override fun createFiltersFieldFactory(): IFormFieldFactory {
        return DefaultFilterFieldsFactory()
                .withFieldChangedListener(this)
                .withPickerFields(this)
                .withCategoryField(JijiApp.app().categoriesProvider)
                .withRegionField(JijiApp.app().regionsProvider)
                .withDynamicSelectFields(null, this)
    }

    /**
     * Saved state wins over the intent, so a recreated screen keeps the user's edits rather than
     * the launch request. Malformed JSON is only logged, and the request then falls back to one
     * parsed from an empty JSON object.
     */
    fun setInitialData(initialIntent: Intent?, tempState: Bundle?) {
        var serializedRequest: String? = null

        try {
            if (tempState?.containsKey("search_request") == true)
                serializedRequest = tempState.getString("search_request")
            else if (initialIntent != null && initialIntent.hasExtra("search_request"))
                serializedRequest = initialIntent.getStringExtra("search_request")

            if (serializedRequest != null)
                searchRequest = requestConverter.fromJSON(JSONObject(serializedRequest))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        if (searchRequest == null)
            searchRequest = requestConverter.fromJSON(JSONObject())

        // The stream wraps the same request object, so writes through searchRequestData change
        // searchRequest.
        searchRequestData = SearchRequestSnapshotStream(searchRequest)

        // Same priority as the request: saved state, then intent, else 0.
        fixedTopCategoryId = when {
            tempState?.containsKey("fixed_top_category") == true -> tempState.getInt("fixed_top_category")
            initialIntent?.hasExtra("fixed_top_category") == true -> initialIntent.getIntExtra("fixed_top_category", 0)
            else -> 0
        }
        filtersForm?.setFixedParentCategoryId(fixedTopCategoryId)
    }

    /**
     * Current field values are flushed into the request before serializing, so the saved JSON
     * matches the screen. The category is stored only when positive, so a restore without the key
     * falls back to 0.
     */
    fun saveToState(outState: Bundle) {
        filtersForm?.saveValuesToRequest(SearchRequestSnapshotStream(searchRequest))
        outState.putString("search_request", requestConverter.toJSON(searchRequest).toString())
        if (fixedTopCategoryId > 0) outState.putInt("fixed_top_category", fixedTopCategoryId)
    }

    public override fun present() {
        super.present()

        // A tracking failure is logged and swallowed so it cannot stop the page from showing.
        FirebaseCrashlytics.getInstance().log("filters page")
        try {
            JijiApp.app().globalScreenViewsTracker.trackScreenView(
                    "Filters",
                    requestConverter.toAnalyticsParams(searchRequest, sortParams)
            )
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

        view?.showFoundAdsCount(-1)
        refreshFilters()
    }

    /**
     * Order is category, region, filter fields, then sort order last. With the flag active, child
     * fields are left out until their parent has a selection.
     */
    override fun getEnabledFilters(): List<BaseFormField<*>> {
        val list = ArrayList<BaseFormField<*>>()

        filtersForm?.let { form ->
            if (isCategoryChangeAllowed) {
                list.add(form.categoryField)
            }
            if (isRegionChangeAllowed) {
                list.add(form.regionField)
            }
            form.filterFields?.let {
                val enabledFilters = if (Flags.isActive("app_13876"))
                    filterFieldsByParent(it)
                else form.filterFields
                list.addAll(enabledFilters)
            }
            list.add(form.sortOrderField)
        }

        return list
    }

    /**
     * The category field is hidden only when the fixed top category is 29.
     */
    private val isCategoryChangeAllowed: Boolean
        get() {
            return fixedTopCategoryId != 29
        }

    private val isRegionChangeAllowed: Boolean
        get() {
            return true
        }

    /**
     * Values are saved into the request first so the view receives what is currently on screen.
     */
    fun applyFilters() {
        filtersForm?.saveValuesToRequest(SearchRequestSnapshotStream(searchRequest))
        view?.applySearchFilters(searchRequest)
    }

    fun updateSearchRequest(searchRequest: SearchRequest? = null) {
        this.searchRequest = searchRequest
        refreshFiltersDelayed()
    }

    /**
     * The form is reloaded from the cleared request before the count is reset and a delayed
     * refresh loads definitions for it.
     */
    fun clearFilters() {
        searchRequest.clearFilters()
        filtersForm?.loadValuesFromRequest(searchRequestData)
        view?.showFoundAdsCount(-1)

        showFilterFields(false)
        refreshFiltersDelayed()
    }

    private var currentRequestId: Int = 0

    // only the latest scheduled request actually triggers a refresh
    private fun refreshFiltersDelayed() {
        currentRequestId++
        view?.showAdvertsCountLoadingState()

        // Example: calls at 0 ms and 400 ms set ids 1 and 2. The runnable firing at 1000 ms sees 2
        // != 1 and does nothing; the one at 1400 ms refreshes, so a burst of edits sends one
        // request.
        val requestId = currentRequestId
        handler.postDelayed({
            if (currentRequestId == requestId)
                refreshFilters()
        }, 1000)
    }

    /**
     * Category, params and total of the last request, used by refreshFilters to skip identical
     * requests.
     */
    private var currentRequestCategoryId: Int = 0
    private var currentRequestParams: List<Pair<String, String>>? = null
    private var currentRequestFoundCount: Int = 0

    override fun isRefreshRequiredBeforeSelection(): Boolean {
        return false
    }

    /**
     * While a load runs the picker is not opened. The field shows a loading state and is opened
     * from the response callback with the fresh definitions.
     */
    override fun openSelectionPicker(selectionField: BaseSelectionField<*>?, forceRefresh: Boolean) {
        if (dynamicFiltersLoadingTask == null)
            super.openSelectionPicker(selectionField, forceRefresh)
        else {
            pendingValuesSelectionField?.withView { loadable: ILoadableFieldView -> loadable.showLoadingState(false) }
            pendingValuesSelectionField = selectionField
            selectionField?.withView { loadable: ILoadableFieldView -> loadable.showLoadingState(true) }
        }
    }

    override fun refreshFilters() {
        val categoryId = searchRequest.categoryId
        val params: List<Pair<String, String>> = SearchRequestConverter().toGETParams(
                searchRequest,
                JijiApp.app().configProvider.prefs.listingParams
        )
        // On a match the stored total is shown with no network call.
        if (categoryId == currentRequestCategoryId
                && paramsAreEqual(currentRequestParams, params)) {
            view?.showFoundAdsCount(currentRequestFoundCount)
            return
        }
        // The key is stored before the request finishes and is cleared if that request does not
        // succeed, so a later refresh with the same params sends the request again.
        currentRequestCategoryId = categoryId
        currentRequestParams = params

        // Any earlier load is cancelled, with cancel errors only logged, so only one task is
        // tracked at a time.
        dynamicFiltersLoadingTask?.let {
            try {
                it.cancel()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            dynamicFiltersLoadingTask = null
        }

        dynamicFiltersLoadingTask = JijiApp.app().api.getDynamicFilters(
                categoryId, params,
                FilterDynamicData.Parser()
        ) { response: NetworkResponse<FilterDynamicData?> ->
            if (response.isSuccess && !isFinishing) {
                val filtersData: MutableList<IFieldParams> = ArrayList(response.result!!.filtersData)

                // The sort field is rebuilt from the sort orders in the response, with the
                // request's current sort preselected.
                val fields = fieldFactory.createFieldsList(filtersData)
                filtersForm?.createSortOrderField(
                        AdsListingSortParams(
                                JSONObject().put("sort_param_name", "sort"),
                                response.result!!.sortOrders
                        ),
                        this,
                        searchRequest.sort
                )

                // Form values go into the request and are then read back into the new fields, so
                // user choices survive the field rebuild.
                searchRequestData.writeList(filtersForm?.allFields)
                searchRequestData.readList(fields)
                val filtersUpdated = filtersForm?.updateFilters(fields)
                // Fields are redrawn only when updateFilters reports that they changed.
                if (filtersUpdated == true) { showFilterFields(false) }
                view?.showFoundAdsCount(response.result!!.totalFound.also { currentRequestFoundCount = it })

                // The child picker opens only now because the child field may exist only in the
                // new field list.
                pendingOpenChildValuePickerAttr?.let {
                    openChildValuePickerIfNeed(it)
                    pendingOpenChildValuePickerAttr = null
                }

                // Cleared before reopening the pending picker; otherwise openSelectionPicker would
                // queue it again.
                dynamicFiltersLoadingTask = null

                pendingValuesSelectionField?.let {
                    it.withView { loadable: ILoadableFieldView -> loadable.showLoadingState(false) }
                    openSelectionPicker(pendingValuesSelectionField, false)
                    pendingValuesSelectionField = null
                }
            } else {
                dynamicFiltersLoadingTask = null
                // Identity check: the key is dropped only if no newer refresh replaced it, so an
                // old failure cannot erase a newer request's key.
                if (currentRequestParams === params) {
                    currentRequestParams = null
                }
            }
        }
    }

    override fun onSelectValuePicked(attrId: Int, chosenValue: IFieldValue?) {
        super.onSelectValuePicked(attrId, chosenValue)
        refreshFiltersDelayed()
        // Marked only when the flag is active and some field names attrId as its parent; it is
        // resolved on the next successful load.
        pendingOpenChildValuePickerAttr = if (
                Flags.isActive("app_13876_open_child")
                && childFillerField(attrId) != null
        ) attrId else null
    }

    private fun openChildValuePickerIfNeed(attrId: Int) {
        childFillerField(attrId)?.let { openFieldValuePicker(it) }
    }

    private fun childFillerField(parentAttrId: Int): BaseFormField<*>? {
        // Returns the first field whose parentId equals the given id, or null when the form or its
        // fields are absent.
        return filtersForm?.filterFields?.firstOrNull { field ->
            field.attribute.parentId == parentAttrId
        }
    }

    /**
     * Each picker callback below lets the base class apply the choice, then schedules a delayed
     * refresh so counts and dependent fields follow it.
     */
    override fun onMultiSelectValuesPicked(attr: IFieldParams, chosenValueIds: Set<Int>) {
        super.onMultiSelectValuesPicked(attr, chosenValueIds)
        refreshFiltersDelayed()
    }

    override fun onMultiSelectValuesPicked(attrId: Int, chosenValueIds: Set<Int>) {
        super.onMultiSelectValuesPicked(attrId, chosenValueIds)
        refreshFiltersDelayed()
    }

    override fun onCategoryChosen(category: Category?) {
        super.onCategoryChosen(category)
        refreshFiltersDelayed()
    }

    override fun onRegionChosen(region: Region) {
        super.onRegionChosen(region)
        refreshFiltersDelayed()
    }

    override fun onRangeFieldPicked(attr: IFieldParams) {
        super.onRangeFieldPicked(attr)
        refreshFiltersDelayed()
    }

    override fun onFieldValueChanged(field: BaseFormField<*>) {
        // Writes the changed field straight into searchRequest through a fresh stream before the
        // delayed refresh.
        SearchRequestSnapshotStream(searchRequest)
            .write(field)
        refreshFiltersDelayed()
    }

    override fun onNumberRangePicked(attrId: Int, minValue: Int?, maxValue: Int?) {
        filtersForm?.findFieldWithAttributeId(attrId)?.executeIfPresent {
            // Only a NumbersRangeField is updated; any other field type with this id is ignored. A
            // null min or max is stored as given.
            if (it is NumbersRangeField) {
                it.value = androidx.core.util.Pair<Number?, Number?>(minValue, maxValue)
                it.showValue()
                searchRequestData.write(it.attribute, it)
                refreshFiltersDelayed()
            }
        }
    }

    override fun onItemSelected(item: SortOrder?) {
        // Updates the request's sort only; no refresh is scheduled.
        searchRequest.sort = item?.slug
    }

    companion object {
        fun paramsAreEqual(
                list1: List<Pair<String, String>>?,
                list2: List<Pair<String, String>>?
        ): Boolean {
            // Null and empty lists both count as size 0 and so compare equal. Comparison is by
            // position: [("a","1"),("b","2")] and [("b","2"),("a","1")] return false.
            val size1 = list1?.size ?: 0
            val size2 = list2?.size ?: 0
            if (size1 != size2) {
                return false
            }
            for (i in 0 until size1) {
                val pair1 = list1!![i]
                val pair2 = list2!![i]
                if (pair1.first != pair2.first) {
                    return false
                }
                if (pair1.second != pair2.second) {
                    return false
                }
            }
            return true
        }

        /**
         * Keeps input order. A field with parentId -1 is always kept. A child is kept only if its
         * parent is in the same list and the parent's attribute is a FilterParams with non-null
         * selectedValues. For example, a child of attribute 5 is dropped while field 5 has no
         * selection, or when field 5 is absent from the list.
         */
        fun filterFieldsByParent(filterFields: List<BaseFormField<*>>): List<BaseFormField<*>> {
            val enabledFields = ArrayList<BaseFormField<*>>()
            filterFields.forEach {
                val parentAttrId = it.attribute.parentId
                if (parentAttrId == -1) {
                    enabledFields.add(it)
                } else {
                    val parentField = filterFields.firstOrNull { f ->
                        f.attribute.id == parentAttrId
                    }
                    if (parentField != null) {
                        val parentAttr = parentField.attribute
                        if (parentAttr is FilterParams
                                && parentAttr.selectedValues != null
                        ) {
                            enabledFields.add(it)
                        }
                    }
                }
            }
            return enabledFields
        }
    }
}
