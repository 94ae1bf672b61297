/*
 * View contract for a favorite searches list: loading, empty and error states, scroll restore, and
 * rendering ListItem models.
 */
package ng.jiji.app.pages.user.favorites;

import java.util.List;

import ng.jiji.app.common.entities.adlist.ListItem;
import ng.jiji.app.common.page.views.IBaseView;

public interface IFavoriteSearchesView extends IBaseView {

    void showLoadingState(boolean progress);

    void showEmptyBlock();

    void showLoadingError();

    void restoreScrollPosition();

    void showFavoriteSearches(List<ListItem> models);

}
