/*
 * Contract for the screen listing searched adverts. It covers the category shown and its banner
 * slug, the result-count subtitle, the filter count and filter panel, loading and error states,
 * the ad list itself, favourite and subscription feedback, and restoring the scroll position.
 */
package ng.jiji.app.pages.search.views;

import java.util.List;

import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.app.common.entities.search.SearchRequest;
import ng.jiji.app.common.page.views.IBaseView;

/**
 * The interface for view of searched adverts list
 */
public interface IAdvertListView extends IBaseView {

    void displayCurrentCategory(String categoryName);
    void setCategorySlugForBannerAds(String slug);
    void updateSubtitle(CharSequence count);

    void showLoadingError();

    void updateFiltersCount(int count);
	void showFilters(SearchRequest request);

    void showUnauthorizedActionRefused();

    void showLoadingState(boolean isLoadingNow);
    void showAdverts(List<? extends ListItem> ads, boolean changeLoadingStyle);

    void showSubscriptionRemoved(int subscriptionId);
    void showFavoriteState(boolean state, boolean modifyAllInCategory, boolean force);
	void restoreScrollPosition();
}
