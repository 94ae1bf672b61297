/*
 * Rendering calls that SellerPresenter makes on the seller page: the ad list, profile header,
 * filter header, follower count changes and loading state, plus image loader access and scroll
 * restore.
 */
package ng.jiji.app.pages.seller.ads.views;

import ng.jiji.app.common.entities.category.Category;
import ng.jiji.app.common.page.views.IBaseView;
import ng.jiji.app.pages.seller.ads.models.SellerAdsModel;
import ng.jiji.app.pages.seller.ads.models.SellerProfileInfo;
import ng.jiji.app.pages.seller.ads.models.SellerRequestModel;
import ng.jiji.imageloader.ImageLoader;

public interface ISellerView extends IBaseView {

    void showAds(SellerAdsModel model);
    void showFilterCategory(Category category);
    /**
     * delta is the signed change already applied to the follower count in profileModel.
     */
    void showFollowersCountChanged(SellerProfileInfo profileModel, int delta);
    void showRequestFilters(SellerRequestModel requestModel);
    void showProfile(SellerProfileInfo profileModel);
    void showLoadingState(boolean loading);

    ImageLoader getImageLoader();
    void restoreScrollPosition();
}
