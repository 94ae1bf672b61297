/*
 * View contract that FavoritesPresenter drives: loading, empty and error states, scroll restore,
 * and rendering the favorite ads.
 */
package ng.jiji.app.pages.user.favorites;

import java.util.List;

import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.page.views.IBaseView;

public interface IFavoritesView extends IBaseView {


    void showLoadingState(boolean loading);

    void showEmptyBlock();

    void showLoadingError();

    void restoreScrollPosition();

    void showFavorites(List<AdItem> items);

}
