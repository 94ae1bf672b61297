/*
 * Declares the screen operations the presenter drives: replacing or appending ads, subtitle,
 * loading and error states, filter display and count, banner slug, and the saved-search favorite
 * state with its removal and refusal messages.
 */
package ng.jiji.app.pages.search;

import java.util.List;

import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.app.common.entities.search.SearchRequest;
import ng.jiji.app.common.page.views.IBaseView;
import ng.jiji.app.pages.pickers.filters.IFilteredView;

interface IAdvertListView extends IBaseView, IFilteredView {
	void showAdverts(List<ListItem> data, boolean replaceOld);

	void updateSubtitle(CharSequence text);

	void showLoadingState(boolean show);

	void showLoadingError();

	void setCategorySlugForBannerAds(String slug);

	void showFilters(SearchRequest request);

	void showSubscriptionRemoved(int id);

	void showFavoriteState(boolean inFavorites, boolean showAnimations, boolean showFilterChangeHint);

	void showUnauthorizedActionRefused();

	void updateFiltersCount(int totalFilters);

	void restoreScrollPosition();
}
