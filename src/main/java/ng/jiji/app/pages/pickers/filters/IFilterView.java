/*
 * Defines the view contract the filter presenter uses to drive the filters screen: show region,
 * category, sort order and price, build the attribute filter views, read every value back as JSON,
 * and clear the attribute fields.
 */
package ng.jiji.app.pages.pickers.filters;

import ng.jiji.app.common.entities.category.Category;
import ng.jiji.app.common.entities.filters.Filters;
import ng.jiji.app.common.entities.region.Region;
import ng.jiji.app.common.page.views.IBaseView;

import org.json.JSONObject;

interface IFilterView
extends IBaseView
{
    void setCategoryLoading(boolean active);
    void showRegion(Region regionTitle, boolean showRegionFilter);
    void showCategory(Category categoryTitle, boolean showCategoryFilter);
    void showSortOrder(boolean sortEnabled);
    void showPrice(int min, int max);
    void setPriceEnabled(boolean showPrice);
    void createFiltersViews(Filters filters);
    JSONObject readAllFilters();
    void resetFilters();
}
