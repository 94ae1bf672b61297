/*
 * Defines what the home presenter calls on its view: loading and error states, the category grid,
 * the advert list with a completion flag, scroll restore and the jump to trending.
 */
package ng.jiji.app.pages.home.views;

import java.util.List;

import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.app.common.page.views.IBaseView;
import ng.jiji.app.pages.home.model.CategoryItem;

public interface IHomeView extends IBaseView {

    void showLoadingState(boolean isLoadMore);
    void showLoadingError();

    void showCategories(List<? extends CategoryItem> items);

    void showAdverts(List<? extends ListItem> items, boolean allItemsLoaded);

    void restoreScrollPosition();

    void scrollToTrending();
}
