/*
 * Contract the subscriptions page fulfils for its presenter: toggle the empty state, render boost
 * and top-ads lists and active top-ads info, show an error text and open another page from a
 * PageRequest.
 */
package ng.jiji.app.pages.user.premium.mysubscription.view;

import java.util.List;

import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.views.IBaseView;
import ng.jiji.app.pages.user.premium.mysubscription.model.ActiveTopAdsInfo;
import ng.jiji.app.pages.user.premium.mysubscription.model.BoostPremiumSubscription;
import ng.jiji.app.pages.user.premium.mysubscription.model.TopPremiumSubscription;

public interface IPremiumSubscriptionView extends IBaseView {

    void displayEmptyState(boolean visible);

    void displayBoosts(List<BoostPremiumSubscription> subscriptions);
    void displayTops(List<TopPremiumSubscription> subscriptions);
    void displayActiveTopAdsInfo(ActiveTopAdsInfo activeTopAdsInfo);

    void showError(String error);
    void open(PageRequest request);
}
