/*
 * View contract for applying a search request and showing the found-ads count or its loading
 * state.
 */
package ng.jiji.app.pages.search_filters.view;

import ng.jiji.app.pages.search_filters.base.IBaseFilterView;
import ng.jiji.app.ui.adverts.filters.SearchRequest;

public interface IFilterView extends IBaseFilterView {
    void applySearchFilters(SearchRequest filtersBuilder);
    void showFoundAdsCount(int adsCount);
    void showAdvertsCountLoadingState();
}
