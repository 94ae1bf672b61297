/*
 * Declares what the older delivery form draws: the order, its ad and fee, and field errors that
 * can be hidden or shown. It also covers leaving the form for payment or for the delivery
 * purchases.
 */
package ng.jiji.app.pages.profile.delivery_old;

import ng.jiji.app.common.entities.delivery.OrderInfo;
import ng.jiji.app.common.entities.delivery.PaymentInfo;
import ng.jiji.app.mvp.view.IBaseView;
import ng.jiji.bl_entities.ad.AdItem;

import org.json.JSONObject;

/**
 * Calls made by AdvertDeliveryPresenter to draw the order form and navigate.
 */
public interface IAdvertDeliveryView extends IBaseView {
    void fillData(OrderInfo info);

    void fillAd(AdItem item);

    void fillDeliveryFee(int fee);

    void openPayment(PaymentInfo info);

    void openDeliveryPurchases();

    void hideAllValidationErrors();

    /**
     * Receives the server's result object; keys name the fields with errors.
     */
    void showValidationErrors(JSONObject validation);
}
