package ng.jiji.app.managers;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.pages.premium.packages.PickerOrigin;
import ng.jiji.app.ui.advert.AdvertFragment;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.badge.PremiumBadgeParams;
import ng.jiji.bl_entities.response.BaseApiResponse;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  Advert actions manager
 *
 */
@Deprecated
public class AdvertManager {

    /**
     * A contact action on an advert, e.g. one a CV's unpaid access does not allow.
     */
    public enum AdvertAction {
        CHAT,
        SHOW_CONTACT,
    }

    /**
     * Receives the outcome of a top attempt; message and advert_rating_items may be null, and
     * tops_left is 0 when nothing was activated.
     */
    public interface OnTopResult{
        void onTopResult(AdItem ad, String message, int tops_left, JSONArray advert_rating_items);
    }


    private final NavigateCallbacks callbacks;

    public AdvertManager(NavigateCallbacks callbacks){
        this.callbacks = callbacks;
    }

    /**
     * The history request is only a gate: its payload is never read, only its status is checked
     * before the premium picker opens.
     */
    public void openSingleTop(final AdItem item, final PageRequest request){
        JijiApp.app().getApi().profilePaymentsHistory((object, status) -> {
            if (callbacks == null || callbacks.isFinishing())
                return;

            // handleError is consulted only when the status is not S_ERROR, so an S_ERROR status
            // still falls through and opens the picker.
            if (status != Status.S_ERROR) {
                if (callbacks.handleError(status, object))
                    return;
            }

            final String referralKey = AdItemReferral.MY_ADS.getName();
            PageRequest req = AdvertFragment.Companion.makePageRequest(
                    item, "", referralKey);
            // A caller-supplied request replaces the default advert page request passed on to the
            // picker.
            if (request != null) req = request;

            callbacks.getRouter().open(
                    RequestBuilder.makePremiumPicker(PickerOrigin.TOPAD, (int) item.getId(), req));
        });
    }

    /**
     * Asks the server whether a top can be activated and confirms with the user before spending
     * it. Requires callbacks to be a Context, since the cast runs before the null check.
     */
    public void topAd(final AdItem item, final OnTopResult onTopResult) {
        final Context con = (Context) callbacks;
        JijiApp.app().getApi().checkAvailableTops(item.getId(), new AvailableTopsResponse.Parser(), response -> {
            if (callbacks == null || callbacks.isFinishing()) return;

            // A failed check or can_activate false reports an empty result right away, without a
            // dialog.
            if (response.isSuccess() && ((AvailableTopsResponse) response.getResult()).canActivateTop) {
                AlertDialog.Builder a_builder = new AlertDialog.Builder((Context) callbacks)
                        .setIcon(R.drawable.boost5)
                        .setPositiveButton(R.string.action_continue, (dialog, which) -> topAdNoCheck(item, onTopResult))
                        .setNegativeButton(R.string.cancel, null);
                // Ads that are already top show the count they will reach, e.g. 2 existing tops
                // give a "3X Top" title.
                if (item.isTop()) {
                    int nextTopsCount = item.getTopsCount()+1;
                    a_builder.setTitle(nextTopsCount + "X Top")
                            .setMessage(con.getString(R.string.you_activate_description, nextTopsCount));
                } else {
                    a_builder.setTitle(R.string.top_ad)
                            .setMessage(R.string.my_ads_use_top_message);
                }
                a_builder.show();
            } else{
                onTopResult.onTopResult(item, null, 0, new JSONArray());
            }
        });
    }

    /**
     * Activates a top with no availability check; reached only from the confirmation dialog.
     */
    private void topAdNoCheck(AdItem item, OnTopResult onTopResult){
        callbacks.progressShow(R.string.loading);

        JijiApp.app().getApi().userAdvertTopAd((int) item.getId(), (object, status) -> {
            if (callbacks == null)
                return;

            // Hiding progress may throw if the screen is gone; that must not stop the result from
            // being delivered.
            try {
                callbacks.progressHide();
            } catch (Exception e){
                e.printStackTrace();
            }

            if (callbacks.handleError(status, object))
                return;

            String message = "";
            int tops_left = 0;
            JSONArray advert_rating_items = null;
            // A missing "message" key falls back to a generic error text; a null body leaves
            // message empty.
            if (object != null){
                if (object.has("message"))
                    message = JSON.optString(object, "message");
                else
                    message = "Error! Try again later";
                JSONObject values = object.optJSONObject("values");
                if (values != null){
                    tops_left = values.optInt("tops_left");
                    advert_rating_items = values.optJSONArray("items");
                    // The local ad is updated only when the server returns rating items, which is
                    // taken as proof the top was applied.
                    if (advert_rating_items != null && advert_rating_items.length() > 0){
                        try{
                            onTopAd(item);
                        } catch (Exception ignore){
                            ignore.printStackTrace();
                        }
                    }
                }
            }
            onTopResult.onTopResult(item, message, tops_left, advert_rating_items);
        });
    }


    /**
     * Mirrors a successful top on the local item so the UI updates without a reload. A second top
     * switches the label to "NX TOP ad"; the first also sets the slug and default badge colors.
     */
    private void onTopAd(AdItem item){
        item.setTopsCount(item.getTopsCount()+1);
        // Assumes getBadge() is non-null; any exception here is caught by the caller.
        if (item.getTopsCount() >= 2){
            item.getBadge().setLabel(item.getTopsCount() + "X TOP ad");
        } else {
            item.getBadge().setLabel("TOP ad");
            item.getBadge().setSlug("top");
            if (item.getBadgeParams() == null){
                item.setBadgeParams(
                        new PremiumBadgeParams("top", "TOP ad", "#C8822C", "#ffaf45", "top", "#ffffff")
                );
            }
        }
        item.setTop(true);
    }

    // ---------------------------------------------------------------------------------------------
    // Inner model classes, parsers, etc.
    // ---------------------------------------------------------------------------------------------

    private static class AvailableTopsResponse extends BaseApiResponse {

        boolean canActivateTop;

        private static class Parser implements IObjectParser<AvailableTopsResponse> {
            @Override public AvailableTopsResponse parse(String str, List<HttpHeader> headers) throws Exception {
                return new AvailableTopsResponse(new JSONObject(str));
            }
        }

        /**
         * A missing "can_activate" flag reads as false, so a top is not offered.
         */
        AvailableTopsResponse(JSONObject objectRef) {
            super(objectRef);
            canActivateTop = objectRef.optBoolean("can_activate");
        }
    }


}
