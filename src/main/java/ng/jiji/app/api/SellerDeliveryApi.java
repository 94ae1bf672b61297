/*
 * Every call builds one HTTP request from the URL endpoints, starts it on the shared
 * api.httpService and hands back its ICancellable, so the caller can stop it. Results come only
 * through the given OnFinish. The order form and the new order use the same endpoint: a GET reads
 * the form and a POST submits it.
 */
package ng.jiji.app.api;

import ng.jiji.networking.base.OnFinish;
import ng.jiji.networking.builder.HttpRequest;
import ng.jiji.utils.interfaces.ICancellable;

import org.json.JSONObject;

/**
 * The seller's delivery orders (seller-delivery/*): the order form (its steps, for the given ad
 * or none), the fees a filled form would cost, creating the order, the orders the seller created
 * a page at a time, and cancelling one; sent through the app's Api connection.
 */
public final class SellerDeliveryApi {

    private final Api api;

    public SellerDeliveryApi(Api api) {
        this.api = api;
    }

    public ICancellable orderForm(long advertId, OnFinish callback) {
        // A zero or negative advertId leaves the query out, so 0 asks for the bare form and 42
        // appends "?advert_id=42".
        String url = advertId > 0 ? URL.DELIVERY_CREATE_ORDER() + "?advert_id=" + advertId : URL.DELIVERY_CREATE_ORDER();
        return HttpRequest.get(url).start(api.httpService, callback);
    }

    public ICancellable estimateFees(JSONObject order, OnFinish callback) {
        return HttpRequest.post(URL.DELIVERY_ESTIMATE_FEES(), order).start(api.httpService, callback);
    }

    public ICancellable createOrder(JSONObject order, OnFinish callback) {
        return HttpRequest.post(URL.DELIVERY_CREATE_ORDER(), order).start(api.httpService, callback);
    }

    public ICancellable orders(int page, OnFinish callback) {
        return HttpRequest.get(URL.DELIVERY_ORDERS(page)).start(api.httpService, callback);
    }

    public ICancellable cancelOrder(long orderId, OnFinish callback) {
        // The post has no body, so the order id reaches the server only through the endpoint built
        // by URL.CANCEL_DELIVERY.
        return HttpRequest.post(URL.CANCEL_DELIVERY(orderId)).start(api.httpService, callback);
    }
}
