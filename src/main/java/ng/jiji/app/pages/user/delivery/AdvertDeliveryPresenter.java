/*
 * Holds the state of the delivery order form and mediates between the page and the API.
 * createInitialArgs packs the delivery and advert JSON into a Bundle. setInitialData rebuilds the
 * advert, allowed regions, fee and order from that Bundle or from saved state, and present()
 * pushes them to the view. The page writes its field values into order before calling saveState or
 * orderDelivery, and the API reply decides between payment, the purchases page and validation
 * errors.
 */
package ng.jiji.app.pages.user.delivery;

import android.content.Context;
import android.os.Bundle;

import ng.jiji.app.JijiApp;
import ng.jiji.app.api.Api;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.delivery.OrderInfo;
import ng.jiji.app.common.entities.delivery.PaymentInfo;
import ng.jiji.app.model.Profile;
import ng.jiji.regions.entities.Region;
import ng.jiji.app.common.page.presenters.BasePresenter;
import ng.jiji.app.config.Prefs;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONArray;
import org.json.JSONObject;

class AdvertDeliveryPresenter extends BasePresenter<IAdvertDeliveryView> {

    /**
     * Keys shared by createInitialArgs and setInitialData; ARG_REGIONS and ARG_DELIVERY_FEE also
     * name the fields read from the delivery JSON.
     */
    private static final String ARG_DELIVERY_FEE = "delivery_fee";
    private static final String ARG_REGIONS = "delivery_regions";
    private static final String ARG_ADVERT_DATA = "advert";

    private static final String ARG_ORDER_DATA = "order_info";

    private AdItem ad;
    private int deliveryFee;
    /**
     * Region ids the order may use; the page reads them for the region picker, and setInitialData
     * leaves them non-null.
     */
    JSONArray regionIds;

    private Context appContext;
    /**
     * Set while an order request is in flight, so repeated taps send only one request.
     */
    private boolean loading;

    AdvertDeliveryPresenter(Context _appContext, IAdvertDeliveryView mview) {
        super(mview);
        appContext = _appContext;
        loading = false;
    }

    static Bundle createInitialArgs(JSONObject deliveryInfo, JSONObject advertInfo) {
        Bundle args = new Bundle();
        // Each value is written in its own try, so one failure only skips that key, for example
        // when optJSONArray returns null for a missing regions array.
        try {
            args.putString(ARG_REGIONS, deliveryInfo.optJSONArray(ARG_REGIONS).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            args.putInt(ARG_DELIVERY_FEE, deliveryInfo.optInt(ARG_DELIVERY_FEE, 850));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            args.putString(ARG_ADVERT_DATA, advertInfo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return args;
    }

    void setInitialData(Bundle initialArgs, Bundle savedState) {

        if (initialArgs != null) {
            try {
                // The advert's list position is fixed at 0 here.
                ad = new AdItem(new JSONObject(initialArgs.getString(ARG_ADVERT_DATA)), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                regionIds = new JSONArray(initialArgs.getString(ARG_REGIONS));
            } catch (Exception e) {
                e.printStackTrace();
            }
            deliveryFee = initialArgs.getInt(ARG_DELIVERY_FEE, 850);
        }
        // Falls back to an empty array so the later length checks and toString calls work when the
        // regions were missing or could not be parsed.
        if (regionIds == null) regionIds = new JSONArray();

        // A saved order takes precedence; a new, prefilled order is made only when nothing was
        // restored or parsing failed.
        if (savedState != null) {
            try {
                order = new OrderInfo(new JSONObject(savedState.getString(ARG_ORDER_DATA)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (order == null) {
            //prefill the order data
            order = new OrderInfo();
            if (ad != null) {
            	order.setAdvertId(ad.getId());
            }

            final Profile profile = JijiApp.app().getProfileManager().getProfile();
            if (profile != null) order.setParamsWithProfile(profile);

            // The last region from Prefs is used only when it is among the allowed ids. Example:
            // ids [12, 40] with last region 40 sets 40, while last region 7 leaves the region
            // unset.
            if (regionIds != null && regionIds.length() > 0) {
                int lastRegion = Prefs.getRegion(appContext);
                if (lastRegion > 0) {
                    for (int i = regionIds.length() - 1; i >= 0; i--) {
                        int regId = regionIds.optInt(i);
                        if (regId == lastRegion) order.setRegionId(lastRegion);
                    }
                }
            }
        }
    }

    void saveState(Bundle outState) {
        if (order != null) {
            // Stored as a JSON string under order_info, which setInitialData parses back.
            outState.putString(ARG_ORDER_DATA, order.toJSON().toString());
        }
    }

    /**
     * Package-visible so the page can write the form values straight into it.
     */
    OrderInfo order;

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
        view.fillDeliveryFee(deliveryFee);
    }

    void orderDelivery() {
        if (loading) return;
        loading = true;

        view.hideAllValidationErrors();

        JijiApp.app().getApi().orderAdvertDelivery(
                ad.getId(),
                order.createOrderRequestParams(),
                (result, status) -> {
                    loading = false;

                    if (view != null && !view.isFinishing()) {

                        // A reply marked OK that still contains page_error is treated as an error,
                        // so handleError deals with it.
                        if (status == Status.S_OK && result != null && !result.isNull("page_error")) {
                            status = Status.S_ERROR;
                        }
                        if (!view.handleError(status, result)) {
                            if (status == Status.S_OK && result != null) {
                                // A missing status counts as "error"; anything other than "ok"
                                // shows the validation messages from the result object.
                                String orderStatus = result.optString("status", "error");
                                if (orderStatus.equals("ok")) {
                                    // open payment only when payment_info says it is required
                                    try {
                                        // Parse failures here, such as a missing result object,
                                        // are printed and no navigation happens.
                                        JSONObject paymentInfoJson = result.optJSONObject("result").optJSONObject("payment_info");
                                        PaymentInfo pi = new PaymentInfo(paymentInfoJson);
                                        if (pi.required) {
                                            view.openPayment(pi);
                                        } else {
                                            view.openDeliveryPurchases();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    //show validation errors
                                    view.showValidationErrors(result.optJSONObject("result"));
                                }
                            }
                        }
                    }
                }
        );
    }

    JSONObject getRegionValue(int regionId) {
        try {
            // Any exception while looking up or converting the region yields null.
            return JijiApp.app().getRegionsProvider().getRegion(regionId).getAsJSON();
        } catch (Exception ignored) { }
        return null;
    }

    public AdItem getAd() {
        return ad;
    }

    void chooseRegion(Region data) {
        // Refills every field from the order, which is why the page reads its fields before
        // opening the picker.
        order.setRegion(data);
        view.fillData(order);
    }

}
