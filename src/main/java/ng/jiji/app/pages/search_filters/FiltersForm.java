/*
 * Search filter form holding category, region, sort order and free-text query fields. It writes
 * these fields to a request snapshot stream, and reads them back, after the base form's own values
 * and in the same order both ways. Category and region choices go to this form's fields, falling
 * back to the base form only when the matching field is null.
 */
package ng.jiji.app.pages.search_filters;

import android.content.Context;

import ng.jiji.app.fields.CustomFiltersProvider;
import ng.jiji.app.fields.SearchRequestSnapshotStream;
import ng.jiji.app.fields.fields.CategoryField;
import ng.jiji.app.fields.fields.IFormFieldFactory;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.app.fields.fields.RegionField;
import ng.jiji.app.pages.search_filters.base.BaseFiltersForm;
import ng.jiji.categories.entities.Category;
import ng.jiji.regions.entities.Region;

public class FiltersForm extends BaseFiltersForm {

	private final CategoryField categoryField;
	private final RegionField regionField;
	private final InputStringField<?> queryField;

	FiltersForm(Context context, IFormFieldFactory fieldFactory) {
		super(fieldFactory);

		// Factory results are cast to concrete types, so a factory returning another field type
		// throws ClassCastException here.
		categoryField = (CategoryField) fieldFactory.createFormField(CustomFiltersProvider.categoryFilterParams(context));
		regionField = (RegionField) fieldFactory.createFormField(CustomFiltersProvider.regionFilterParams(context));
		regionField.setParentAllowed(true);
		queryField = (InputStringField<?>) fieldFactory.createFormField(CustomFiltersProvider.searchQueryField());
	}

	CategoryField getCategoryField() {
		return categoryField;
	}

	RegionField getRegionField() {
		return regionField;
	}

	@Override
	public void saveValuesToRequest(SearchRequestSnapshotStream requestStream) {
		// Base values come first, then four fields in the same order that loadValuesFromRequest
		// reads them.
		super.saveValuesToRequest(requestStream);
		requestStream.write(categoryField);
		requestStream.write(regionField);
		// sortOrderField is inherited from the base form.
		requestStream.write(sortOrderField);
		requestStream.write(queryField);
	}

	@Override
	public void loadValuesFromRequest(SearchRequestSnapshotStream requestStream) {
		super.loadValuesFromRequest(requestStream);
		requestStream.read(categoryField);
		requestStream.read(regionField);
		requestStream.read(sortOrderField);
		requestStream.read(queryField);
	}

	@Override
	public void setFixedParentCategoryId(int fixedParentCategoryId) {
		// categoryField is final and set in the constructor, so the base branch runs only if the
		// factory returned null.
		if (categoryField != null)
			categoryField.setFixedParentCategoryId(fixedParentCategoryId);
		else super.setFixedParentCategoryId(fixedParentCategoryId);
	}

	@Override
	public void onRegionChosen(Region region) {
		if (regionField != null)
			regionField.updateRegion(region);
		else super.onRegionChosen(region);
	}

	@Override
	public void onCategoryChosen(Category category) {
		if (categoryField != null)
			categoryField.updateCategory(category);
		else super.onCategoryChosen(category);
	}
}
