/*
 * Callbacks a filtered page offers: one opens the filters for the page, the other applies a chosen
 * search request to it.
 */
package ng.jiji.app.pages.search_filters;

import ng.jiji.app.pages.search_filters.view.IFilteredView;
import ng.jiji.app.ui.adverts.filters.SearchRequest;

public interface ISearchFilterCallbacks extends IFilteredView {

	void openFiltersForPage();
	void applyFiltersToPage(SearchRequest request);

}
