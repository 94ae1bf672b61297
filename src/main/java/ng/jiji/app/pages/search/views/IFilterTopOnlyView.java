package ng.jiji.app.pages.search.views;

import ng.jiji.app.common.entities.search.SearchRequest;

/**
 * Defines the interface of search views, which have "top only ads" filter
 */
public interface IFilterTopOnlyView {

    /**
     * Indicate to search result model, that here we can change the state of "top only ads" filter
     * @param request search request
     * @param onlyTop "top only ads" filter value
     */
    void setupForRequest(SearchRequest request, boolean onlyTop);
}
