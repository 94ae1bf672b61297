/*
 * Runs the form for ordering delivery of one advert and submits it. createInitialArgs packs the
 * API's delivery regions, the fee and the advert JSON into a Bundle. setInitialData unpacks that
 * Bundle, then either restores the order from saved state or builds a new OrderInfo prefilled from
 * the profile and the stored region. present pushes the order, the advert and the fee to the view.
 * orderDelivery sends the order and, depending on the response, opens payment, opens the purchases
 * list or shows field errors. The fields ad, order, regionIds and deliveryFee are set once in
 * setInitialData and then read by the other methods.
 */
package ng.jiji.app.pages.profile.delivery_old;

import android.content.Context;
import android.os.Bundle;

import ng.jiji.app.JijiApp;
import ng.jiji.app.common.entities.delivery.OrderInfo;
import ng.jiji.app.common.entities.delivery.PaymentInfo;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.model.Profile;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.regions.entities.Region;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONArray;
import org.json.JSONObject;

class AdvertDeliveryPresenter extends BasePresenter<IAdvertDeliveryView> {

    /**
     * Bundle keys; the order key is only written to and read from saved state, the other three
     * only from the initial args.
     */
    private static final String ARG_REGIONS = "delivery_regions";
    private static final String ARG_DELIVERY_FEE = "delivery_fee";
    private static final String ARG_ADVERT_DATA = "advert";
    private static final String ARG_ORDER_DATA = "order_info";

    private int deliveryFee;
    private AdItem ad;
    /**
     * Set while an order request is in flight so that orderDelivery ignores repeated submits; it
     * is cleared in the response callback.
     */
    private boolean loading;

    private Context appContext;
    JSONArray regionIds;
    OrderInfo order;

    AdvertDeliveryPresenter(Context applicationContext, IAdvertDeliveryView view) {
        super(view);
        this.appContext = applicationContext;
        loading = false;
    }

    /**
     * Each value is put in its own try, so a failure in one does not drop the others. If
     * "delivery_regions" is missing, optJSONArray returns null, toString throws, and the key is
     * left out. The fee falls back to 850 when absent.
     */
    static Bundle createInitialArgs(JSONObject apiParams, JSONObject ad) {
        Bundle args = new Bundle();

        try {
            args.putString(ARG_REGIONS, apiParams.optJSONArray("delivery_regions").toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            args.putInt(ARG_DELIVERY_FEE, apiParams.optInt("delivery_fee", 850));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            args.putString(ARG_ADVERT_DATA, ad.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return args;
    }

    /**
     * Must run before present and chooseRegion, which both use order.
     */
    void setInitialData(Bundle args, Bundle savedState) {

        if (args != null) {
            try {
                ad = Parsers.forAdItem().parseItem(new JSONObject(args.getString(ARG_ADVERT_DATA)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                regionIds = new JSONArray(args.getString(ARG_REGIONS));
            } catch (Exception e) {
                e.printStackTrace();
            }

            deliveryFee = args.getInt(ARG_DELIVERY_FEE, 850);
        }

        // regionIds is never left null, so later code can call length() on it directly.
        if (regionIds == null) {
            regionIds = new JSONArray();
        }
        // A saved order takes priority; if parsing it fails, order stays null and a fresh one is
        // built below.
        if (savedState != null) {
            try {
                order = new OrderInfo(new JSONObject(savedState.getString(ARG_ORDER_DATA)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (order == null) {
            order = new OrderInfo();
            if (ad != null) {
                order.setAdvertId(ad.getId());
            }

            Profile profile = ProfileManager.instance.getProfile();
            if (profile != null) {
                order.setParamsWithProfile(profile);
            }

            // The stored region is applied only if it is in the allowed list. For example, with
            // the list [3,7] and a stored region of 7, region 7 is set; with a stored region of 5,
            // no region is set.
            if (regionIds != null && regionIds.length() > 0) {
                int regionId = Prefs.getRegion();
                if (regionId > 0) {
                    for (int i = regionIds.length() - 1; i >= 0; i--) {
                        if (regionIds.optInt(i) == regionId) {
                            order.setRegionId(regionId);
                        }
                    }
                }
            }
        }
    }

    void saveState(Bundle outState) {
        if (order != null) {
            outState.putString(ARG_ORDER_DATA, order.toJSON().toString());
        }
    }

    void present() {
        showPreviouslyEnteredData();
        showAdvert();
        showDeliveryFee();
    }

    private void showPreviouslyEnteredData() {
        view.fillData(order);
    }

    void showAdvert() {
        view.fillAd(ad);
    }

    private void showDeliveryFee() {
        view.fillDeliveryFee(this.deliveryFee);
    }

    void orderDelivery() {
        if (loading) {
            return;
        }
        loading = true;

        view.hideAllValidationErrors();
        JijiApp.app().getApi().orderAdvertDelivery(ad.getId(), order.createOrderRequestParams(), (content, status) -> {
            // loading is cleared before the view check, so a later submit is still possible even
            // if this response is dropped.
            loading = false;
            if (view == null || view.isFinishing()) {
                return;
            }
            // A not-found status is treated as a generic error before the view's own error
            // handling sees it.
            if (status == Status.S_NOT_FOUND) {
                status = Status.S_ERROR;
            }

            if (view.handleError(status, content)) {
                return;
            }

            // A body status of "ok" leads to payment info; any other value, including the "error"
            // default, treats "result" as per-field validation errors.
            if (status == Status.S_OK && content != null) {
                String responseStatus = content.optString("status", "error");
                if (responseStatus.equals("ok")) {
                    try {
                        JSONObject paymentInfo = content.optJSONObject("result").optJSONObject("payment_info");
                        PaymentInfo pay = new PaymentInfo(paymentInfo);
                        if (pay.required) {
                            view.openPayment(pay);
                        } else {
                            view.openDeliveryPurchases();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    JSONObject result = content.optJSONObject("result");
                    view.showValidationErrors(result);
                }
            }
        });
    }

    /**
     * Returns null when the region lookup or its JSON conversion throws, for example for an
     * unknown id.
     */
    JSONObject getRegionValue(int regionId) {
        try {
            return JijiApp.app().getRegionsProvider().getRegion(regionId)
                    .getAsJSON();
        } catch (Exception e) {
            return null;
        }
    }

    public AdItem getAd() {
        return ad;
    }

    /**
     * Updates the order's region, then refills the whole form from order.
     */
    void chooseRegion(Region region) {
        order.setRegion(region);
        view.fillData(order);
    }
}
