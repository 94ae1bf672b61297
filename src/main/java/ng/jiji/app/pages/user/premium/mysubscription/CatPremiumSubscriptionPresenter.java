/*
 * Shows the user's premium subscriptions from the page request's parameters and handles actions on
 * them. present chooses between the empty state and the lists according to model.isUserPaid. The
 * auto-renew toggle calls the API asynchronously, updates the subscription object in place on
 * success and redraws the boosts. The other actions only build a page request and ask the view to
 * open it.
 */
package ng.jiji.app.pages.user.premium.mysubscription;

import android.os.Bundle;
import androidx.annotation.NonNull;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.presenters.BasePresenter;
import ng.jiji.app.pages.user.premium.mysubscription.model.BoostPremiumSubscription;
import ng.jiji.app.pages.user.premium.mysubscription.model.CatPremiumSubscriptionModel;
import ng.jiji.app.pages.user.premium.mysubscription.model.TopPremiumSubscription;
import ng.jiji.app.pages.user.premium.mysubscription.view.IPremiumSubscriptionView;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

public class CatPremiumSubscriptionPresenter extends BasePresenter<IPremiumSubscriptionView> {

    private CatPremiumSubscriptionModel model;

    public CatPremiumSubscriptionPresenter(@NonNull IPremiumSubscriptionView view) {
        super(view);
    }

    public void setInitialData(PageRequest initialData, Bundle savedInstanceState) {
        model = new CatPremiumSubscriptionModel(initialData, savedInstanceState);
    }

    public void present() {
        // A user counts as paid when at least one boost, at least one top or the active-tops info
        // is present.
        if (model.isUserPaid()) {
            view.displayEmptyState(false);
            view.displayBoosts(model.getBoosts());
            view.displayTops(model.getTops());
            view.displayActiveTopAdsInfo(model.getActiveTopsInfo());
        } else {
            view.displayEmptyState(true);
        }
    }

    public void toggleSubscriptionAutoRenewable(BoostPremiumSubscription subscription) {

        // The server's can_set_autorenew flag gates the call, so no request is sent for a
        // subscription that cannot change.
        if (!subscription.canToggleAutoRenewable()) {
            view.showInstantMessage(MessageType.SHORT, R.string.cannot_toggle_autorenew_subscription_err);
            return;
        }

        view.callbacks().progressShow(R.string.loading);
        Api.toggleCatSubscriptionAutoRenewable(String.valueOf(subscription.getId()), (result, status) -> {
            // The response may arrive after the page has closed, so the method returns before
            // touching the view.
            if (view == null || view.isFinishing()) {
                return;
            }
            view.callbacks().progressHide();
            // Success needs S_OK, a non-null result and a "status" field equal to "ok". A missing
            // status defaults to "error" and counts as failure.
            if (status == Status.S_OK && result != null && "ok".equals(JSON.optString(result, "status", "error"))) {
                // The server's new_value wins. If it is absent, the current flag is flipped: true
                // becomes false.
                subscription.setAutoRenewable(result.optBoolean("new_value", !subscription.isAutoRenewable()));
                view.displayBoosts(model.getBoosts());
                return;
            }
            // If the view's generic handler reports that it dealt with the error, nothing more is
            // shown.
            if (view.handleError(status, result))
                return;
            // A server-supplied message is preferred; otherwise the same fixed error string as the
            // precheck is used.
            final String message = result == null ? null : JSON.optString(result, "message", null);
            if (message != null)
                view.showError(message);
            else
                view.showInstantMessage(MessageType.SHORT, R.string.cannot_toggle_autorenew_subscription_err);
            // The model was not changed on failure, so redrawing puts the toggle back to its
            // stored value.
            view.displayBoosts(model.getBoosts());
        });
    }

    public void upgradeSubscriptionRequest(BoostPremiumSubscription subscription) {
        PageRequest request = RequestBuilder.makePremiumServices(subscription.getCategory());
        view.open(request);
    }

    public void useTopsRequest(TopPremiumSubscription subscription) {
        // Opens the user's ads list, where tops can be applied.
        PageRequest request = RequestBuilder.makeUserAds();
        view.open(request);
    }

    public void premiumServicesRequest() {
        PageRequest request = RequestBuilder.makeCatPremiumHome();
        view.open(request);
    }

    public void adViewsStatisticsRequest() {
        PageRequest request = RequestBuilder.makeChart();
        view.open(request);
    }

}
