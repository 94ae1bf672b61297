/*
 * Builds the premium category list for the premium services home page from the page request's
 * parameters, and turns a chosen category key into a page request for the view to open.
 * setInitialData must run before present, because present reads the model that setInitialData
 * creates.
 */
package ng.jiji.app.pages.user.premium.home;

import androidx.annotation.NonNull;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.presenters.BasePresenter;
import ng.jiji.app.pages.user.premium.home.view.ICatPremiumServicesHomeView;
import ng.jiji.app.pages.user.premium.services.model.CatPremiumServicesModel;
import ng.jiji.app.pages.user.premium.services.view.PremiumCategoryViewModel;

public class CatPremiumServicesHomePresenter extends BasePresenter<ICatPremiumServicesHomeView> {

    private CatPremiumServicesModel model;

    public CatPremiumServicesHomePresenter(@NonNull ICatPremiumServicesHomeView view) {
        super(view);
    }

    public void setInitialData(PageRequest initialData) {
        this.model = new CatPremiumServicesModel(initialData.getParams(), null);
    }

    /**
     * Maps each model category to a view model that carries its title and key. The key later comes
     * back from the page's click handler as the argument to premiumServicesRequest.
     */
    public void present() {
        List<PremiumCategoryViewModel> premiumCategoryViewModelList =
                Stream.of(model.getCategoryList())
                        .map(category -> new PremiumCategoryViewModel(category.getTitle(), category.getKey()))
                        .toList();
        view.showCategories(premiumCategoryViewModelList);
    }

    /**
     * The category is the key string that present put into the view models.
     */
    public void premiumServicesRequest(String category) {
        PageRequest request = RequestBuilder.makePremiumServices(category);
        view.open(request);
    }
}
