/*
 * Contract the premium home presenter uses to draw the category blocks and to open another page
 * from a page request.
 */
package ng.jiji.app.pages.user.premium.home.view;

import java.util.List;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.views.IBaseView;
import ng.jiji.app.pages.user.premium.services.view.PremiumCategoryViewModel;

public interface ICatPremiumServicesHomeView extends IBaseView {

    void showCategories(List<PremiumCategoryViewModel> premiumCategoryViewModelList);

    void open(PageRequest request);
}
