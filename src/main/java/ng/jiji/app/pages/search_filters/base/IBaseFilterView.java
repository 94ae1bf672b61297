/*
 * Extends the base form view with showing filter fields, a loading state, a load error, and an
 * error for an attribute with no values, together with its parent chain.
 */
package ng.jiji.app.pages.search_filters.base;

import java.util.List;

import ng.jiji.app.common.page.form.view.IBaseFormView;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.bl_entities.fields.IFieldParams;

public interface IBaseFilterView extends IBaseFormView {

    void showNoAttrValuesError(IFieldParams attr, List<IFieldParams> tree);

    void showFilters(List<? extends BaseFormField<?>> filters, boolean forceDynamic);

    void showFiltersLoadingState(boolean isLoading);

    void showFiltersLoadingError();
}
