/*
 * Lets a view report how many filters are currently applied.
 */
package ng.jiji.app.pages.search_filters.view;

public interface IFilteredView {
    int getAppliedFiltersCount();
}
