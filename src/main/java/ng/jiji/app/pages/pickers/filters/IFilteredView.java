package ng.jiji.app.pages.pickers.filters;

/**
 * Exposes how many filters are currently applied to a view.
 */
public interface IFilteredView {
    int getAppliedFiltersCount();
}
