/*
 * Holds a screen's filter fields, which stay null until created from attributes or set through
 * updateFilters, plus a separate sort-order field. Lookups by attribute id, slug or field type
 * stream over the filters, treating a null list as empty, and take the first match. Dependency
 * trees are built by following each attribute's parent link upward. updateFilters either swaps in
 * a new field list or, when the new list matches the old one field by field, keeps the old fields
 * and copies fresh possible values and range limits into them.
 */
package ng.jiji.app.pages.search_filters.base;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.app.fields.CustomFiltersProvider;
import ng.jiji.app.fields.SearchRequestSnapshotStream;
import ng.jiji.app.fields.SortOrderField;
import ng.jiji.app.fields.delegates.IParentFormField;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.BaseSelectionField;
import ng.jiji.app.fields.fields.CategoryField;
import ng.jiji.app.fields.fields.IFormFieldFactory;
import ng.jiji.app.fields.fields.NumbersRangeField;
import ng.jiji.app.fields.fields.RegionField;
import ng.jiji.app.views.fields.select.OnItemSelectedListener;
import ng.jiji.bl_entities.fields.FieldValue;
import ng.jiji.bl_entities.fields.IFieldParams;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.fields.IFilterRange;
import ng.jiji.bl_entities.filters.AdsListingSortParams;
import ng.jiji.bl_entities.filters.FilterParams;
import ng.jiji.bl_entities.filters.SortOrder;
import ng.jiji.bl_entities.filters.TopSelectionFilter;
import ng.jiji.categories.entities.Category;
import ng.jiji.regions.entities.Region;

public class BaseFiltersForm {
    protected SortOrderField sortOrderField;
    /**
     * Null until createDynamicFilters or updateFilters sets it. getFilterFields returns it as is,
     * so callers may see null, while getAllFields and the stream helpers treat null as empty.
     */
    private List<BaseFormField<?>> filters;
    protected final IFormFieldFactory fieldFactory;

    public BaseFiltersForm(IFormFieldFactory fieldFactory) {
        this.fieldFactory = fieldFactory;
    }

    public List<BaseFormField<?>> getFilterFields() {
        return filters;
    }

    /**
     * Builds the field list from the attributes through the factory, replacing any previous list.
     */
    protected void createDynamicFilters(List<? extends IFieldParams> attributes,
                                        List<? extends TopSelectionFilter> dynamicFilters) {
        this.filters = fieldFactory.createFieldsList(attributes);
    }

    /**
     * A null selectedSlug leaves the new field without an explicit value. This must run before
     * getSortOrderField or setSortOrderValue is used, since sortOrderField is null until then.
     */
    public void createSortOrderField(AdsListingSortParams sortParams, OnItemSelectedListener<SortOrder> onSelectedListener,
                                     String selectedSlug) {
        sortOrderField = new SortOrderField(
                CustomFiltersProvider.sortOrderFilterParams(sortParams.getSortParamName()),
                sortParams.getSortOrders(),
                onSelectedListener,
                fieldFactory.getFieldPickerDelegate()
        );

        if (selectedSlug != null) sortOrderField.setValue(selectedSlug);
    }

    public SortOrderField getSortOrderField() {
        return sortOrderField;
    }

    /**
     * Both saving and loading do nothing while filters is null.
     */
    public void saveValuesToRequest(SearchRequestSnapshotStream dataStream) {
        if (filters != null){
            dataStream.writeList(filters);
        }
    }

    public void loadValuesFromRequest(SearchRequestSnapshotStream dataStream) {
        if (filters != null) {
            dataStream.readList(filters);
        }
    }

    /**
     * Searches the filters only, not the sort field, and returns an empty Optional when no field
     * has the id.
     */
    public Optional<BaseFormField<?>> findFieldWithAttributeId(int id) {
        return getAllDynamicFilters()
            .filter(it -> it.getAttribute().getId() == id)
            .findFirst();
    }

    /**
     * slug must be non-null; returns null when no filter has that name.
     */
    public BaseFormField<?> findFilter(String slug) {
        return getAllDynamicFilters()
            .filter(it -> slug.equals(it.getName()))
            .findFirst()
            .orElse(null);
    }

    /**
     * Walks from the given id up through parent ids until an id is 0 or below, or no field has it;
     * example: 7 with parent 3, and 3 with parent 0, gives [attr7, attr3]. A starting id of 0 or
     * below gives an empty list.
     */
    List<IFieldParams> getAttributeDependencyTree(int serverId) {
        List<IFieldParams> tree = new ArrayList<>();

        int id = serverId;
        while (id > 0) {
            final int findId = id;
            IFieldParams attr = getAllDynamicFilters()
                            .filter(it -> it.getAttribute().getId() == findId)
                            .map(BaseFormField::getAttribute)
                            .findFirst()
                            .orElse(null);
            if (attr != null) {
                tree.add(attr);
                id = attr.getParentId();
            } else {
                id = -1;
            }
        }

        return tree;
    }

    /**
     * Same walk by slug: it starts at the named field and follows parent slugs, stopping on a null
     * slug or a name with no field. The list runs from that field up to its topmost found
     * ancestor.
     */
    List<IFieldParams> getAttributeDependencyTree(String slug) {
        List<IFieldParams> tree = new ArrayList<>();

        String fSlug = slug;
        while (fSlug != null) {
            final String tmp = fSlug;
            IFieldParams attr = getAllDynamicFilters()
                    .filter(it -> tmp.equals(it.getName()))
                    .map(BaseFormField::getAttribute)
                    .findFirst()
                    .orElse(null);
            if (attr != null) {
                tree.add(attr);
                fSlug = attr.getParentSlug();
            } else {
                fSlug = null;
            }
        }

        return tree;
    }

    /**
     * This and the next two methods act on the first field of the matching type only, and do
     * nothing when there is none.
     */
    public void setFixedParentCategoryId(int categoryId) {
        getAllDynamicFilters()
                .filter(it -> it instanceof CategoryField)
                .map(it -> (CategoryField) it)
                .findFirst()
                .executeIfPresent(it -> it.setFixedParentCategoryId(categoryId));
    }

    public void onRegionChosen(Region region) {
        getAllDynamicFilters()
                .filter(it -> it instanceof RegionField)
                .map(it -> (RegionField) it)
                .findFirst()
                .executeIfPresent(it -> it.updateRegion(region));
    }

    public void onCategoryChosen(Category category) {
        getAllDynamicFilters()
                .filter(it -> it instanceof CategoryField)
                .map(it -> (CategoryField) it)
                .findFirst()
                .executeIfPresent(it -> it.updateCategory(category));
    }

    /**
     * Shared source for every lookup; a null list yields an empty stream.
     */
    protected Stream<BaseFormField<?>> getAllDynamicFilters() {
        return (filters == null ? Stream.empty() : Stream.of(filters));
    }

    /**
     * Returns a new list on each call, empty when filters is null; the list is new, but the fields
     * in it are the form's own.
     */
    public List<BaseFormField<?>> getAllFields(){
        List<BaseFormField<?>> fields = new ArrayList<>();
        if (filters !=null) fields.addAll(filters);
        return fields;
    }

    /**
     * Direct children only: selection fields whose parent id equals parentAttr's id.
     */
    List<? extends BaseSelectionField<?>> getChildFields(IFieldParams parentAttr) {
        return getAllDynamicFilters()
                .filter(it -> it.getAttribute().getParentId() == parentAttr.getId()
                        && it instanceof BaseSelectionField<?>)
                .map(it -> (BaseSelectionField<?>)it)
                .toList();
    }

    /**
     * Returns the value of the first field with this id, or with the name in the overload below,
     * that implements IParentFormField. Returns null when there is no such field or it has no
     * value.
     */
    IFieldValue findParentFieldValue(int id) {
        IParentFormField parent = getAllDynamicFilters()
                .filter(it -> it.getAttribute().getId() == id && it instanceof IParentFormField)
                .map(it -> (IParentFormField) it)
                .findFirst()
                .orElse(null);
        return parent != null ? parent.getValue() : null;
    }

    IFieldValue findParentFieldValue(String slug) {
        IParentFormField parent = getAllDynamicFilters()
                .filter(it -> slug.equals(it.getName()) && it instanceof IParentFormField)
                .map(it -> (IParentFormField) it)
                .findFirst()
                .orElse(null);
        return parent != null ? parent.getValue() : null;
    }

    /**
     * Requires createSortOrderField to have run.
     */
    public void setSortOrderValue(String slug) {
        sortOrderField.setValue(slug);
    }

    /**
     * Returns true when the list was replaced and false when the old fields were kept; newFilters
     * must be non-null. Example: old [brand, model] and new [brand, model] with the same input
     * types and selected values keep the old fields and return false, while a renamed second field
     * replaces the whole list.
     */
    public boolean updateFilters(List<BaseFormField<?>> newFilters){
        // no filters yet, or their count changed
        if(this.filters == null || this.filters.size() != newFilters.size()){
            this.filters = newFilters;
            return true;
        }

        for(int i = 0; i < filters.size(); i++){
            BaseFormField<?> oldField = filters.get(i);
            BaseFormField<?> newField = newFilters.get(i);
            if(!equals(oldField, newField) || isSelectedValueDifferent(oldField, newField)){
                // On the first mismatch the whole list is replaced, including old fields already
                // patched in earlier iterations.
                this.filters = newFilters;
                return true;
            }
            // Matching fields keep their old instances and only take the new possible values or
            // range limits.
            updateFilterParams(oldField, newField);
        }
        return false;
    }

    /**
     * Only fields whose attributes are both FilterParams are compared; any other pair counts as
     * the same. Null on both sides is equal and null on one side differs. Two lists are compared
     * with List.equals, so order matters.
     */
    private boolean isSelectedValueDifferent(BaseFormField<?> f1, BaseFormField<?> f2) {
        if (f1.getAttribute() instanceof FilterParams
                && f2.getAttribute() instanceof FilterParams) {
            List<FieldValue> selectedValues1 = ((FilterParams)f1.getAttribute()).getSelectedValues();
            List<FieldValue> selectedValues2 = ((FilterParams)f2.getAttribute()).getSelectedValues();

            if (selectedValues1 == null && selectedValues2 == null) {
                return false;
            } else if (selectedValues1 == null && selectedValues2 != null) {
                return true;
            } else if (selectedValues1 != null && selectedValues2 == null) {
                return true;
            } else {
                return !selectedValues1.equals(selectedValues2);
            }
        }

        return false;
    }

    /**
     * Checks if two filters equal, basing on their names & types
     * @param oldField - old filter (already shown)
     * @param newField - new filter to compare
     * @return true if they are the same, e.g., must show the same filter field
     */
    public boolean equals(BaseFormField<?> oldField, BaseFormField<?> newField){
        // The names and input types of the old field must be non-null, since equals is called on
        // them; selected values are checked separately by isSelectedValueDifferent.
        return  oldField.getName().equals(newField.getName()) &&
                oldField.getAttribute().getInputType().equals(newField.getAttribute().getInputType());
    }

    /**
     * Selection fields take the new field's possible values. Range fields take new limits only
     * when both min and max exist, and the new field's attribute is cast to FilterParams, so it
     * must be one. Other pairs of types are left unchanged.
     */
    public void updateFilterParams(BaseFormField<?> oldField, BaseFormField<?> newField){
        if(oldField instanceof BaseSelectionField && newField instanceof BaseSelectionField){
            BaseSelectionField<?> oldSF = (BaseSelectionField<?>)oldField;
            BaseSelectionField<?> newSF = (BaseSelectionField<?>)newField;
            oldSF.setPossibleValues(newSF.getPossibleValues());
        } else if(oldField instanceof NumbersRangeField && newField instanceof NumbersRangeField){
            NumbersRangeField oldFld = (NumbersRangeField)oldField;
            IFilterRange min = ((FilterParams)newField.getAttribute()).getMin();
            IFilterRange max = ((FilterParams)newField.getAttribute()).getMax();
            if(min != null && max != null){
                oldFld.setRangeLimits(min.getValue(), max.getValue());
            }
        }
    }
}
