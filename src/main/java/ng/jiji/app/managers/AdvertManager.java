package ng.jiji.app.managers;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.api.model.response.BaseResponse;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.pages.premium.packages.PickerOrigin;
import ng.jiji.app.ui.advert.AdvertFragment;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.ad.badge.PremiumBadgeParams;
import ng.jiji.bl_entities.response.BaseApiResponse;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.networking.base.OnFinish;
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

    /** The same outcome for an ad of the older pages (common.entities). */
    public interface OnAdTopResult {
        void onTopResult(ng.jiji.app.common.entities.ad.AdItem ad, String message, int tops_left, JSONArray advert_rating_items);
    }

    /** A top's outcome as the shared top logic hands it to either of the above. */
    private interface TopAnswer {
        void onTopResult(String message, int tops_left, JSONArray advert_rating_items);
    }

    public interface OnAdDeletedListener {
        void onAdDeleted(ng.jiji.app.common.entities.ad.AdItem ad);
    }

    public interface OnAdClosedListener {
        void onAdClosed(ng.jiji.app.common.entities.ad.AdItem ad);
    }

    /**
     * A draft is published, or it may be published only with a top or a paid package: then the
     * answer is handed on as it came ("use_top", "packages", "can_post_with", "messages").
     */
    public interface OnDraftAdPublishedListener {
        void onDraftAdPublished(ng.jiji.app.common.entities.ad.AdItem ad);
        void onDraftAdPremiumRequired(ng.jiji.app.common.entities.ad.AdItem ad, JSONObject packages);
    }

    /**
     * onAdRenew gets the request's status (the listener hands a failed one to its error handling);
     * a renewed ad that a top could still lift is recommended premium; a renew the server refuses
     * without a top or a paid package is premium required, with the answer as it came.
     */
    public interface OnRenewAdResultListener {
        void onAdRenew(ng.jiji.app.common.entities.ad.AdItem ad, Status status);
        void onAdRenewFailed(String message, Status status);
        void onAdRenewPremiumRecommended(ng.jiji.app.common.entities.ad.AdItem ad);
        void onAdRenewPremiumRequired(ng.jiji.app.common.entities.ad.AdItem ad, JSONObject packages);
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

    /** The same for an ad of the older pages; without a request the picker returns to the ad. */
    public void openSingleTop(final ng.jiji.app.common.entities.ad.AdItem item, final PageRequest request) {
        JijiApp.app().getApi().profilePaymentsHistory((object, status) -> {
            if (callbacks == null || callbacks.isFinishing())
                return;
            if (status != Status.S_ERROR && callbacks.handleError(status, object))
                return;
            PageRequest req = request != null ? request : AdvertFragment.Companion.makePageRequest(item.getId(), "",
                    AdItemReferral.MY_ADS.getName(), item.getListPosition(), null, null, null);
            callbacks.getRouter().open(
                    RequestBuilder.makePremiumPicker(PickerOrigin.TOPAD, (int) item.getId(), req));
        });
    }

    /**
     * Asks the server whether a top can be activated and confirms with the user before spending
     * it. Requires callbacks to be a Context, since the cast runs before the null check.
     */
    public void topAd(final AdItem item, final OnTopResult onTopResult) {
        topAd(item.getId(), item::isTop, item::getTopsCount, () -> topAdNoCheck(item, onTopResult),
                () -> onTopResult.onTopResult(item, null, 0, new JSONArray()));
    }

    /** The same for an ad of the older pages. */
    public void topAd(final ng.jiji.app.common.entities.ad.AdItem item, final OnAdTopResult onTopResult) {
        topAd(item.getId(), item::isTop, item::getTopsCount, () -> topAdNoCheck(item, onTopResult),
                () -> onTopResult.onTopResult(item, null, 0, new JSONArray()));
    }

    /** The check and the dialog of both topAd: onContinue once the user agrees, else noTop. */
    private void topAd(final long advertId, final BooleanSupplier isTop, final IntSupplier topsCount,
                       final Runnable onContinue, final Runnable noTop) {
        final Context con = (Context) callbacks;
        JijiApp.app().getApi().checkAvailableTops(advertId, new AvailableTopsResponse.Parser(), response -> {
            if (callbacks == null || callbacks.isFinishing()) return;

            // A failed check or can_activate false reports an empty result right away, without a
            // dialog.
            if (response.isSuccess() && ((AvailableTopsResponse) response.getResult()).canActivateTop) {
                AlertDialog.Builder a_builder = new AlertDialog.Builder((Context) callbacks)
                        .setIcon(R.drawable.boost5)
                        .setPositiveButton(R.string.action_continue, (dialog, which) -> onContinue.run())
                        .setNegativeButton(R.string.cancel, null);
                // Ads that are already top show the count they will reach, e.g. 2 existing tops
                // give a "3X Top" title.
                if (isTop.getAsBoolean()) {
                    int nextTopsCount = topsCount.getAsInt()+1;
                    a_builder.setTitle(nextTopsCount + "X Top")
                            .setMessage(con.getString(R.string.you_activate_description, nextTopsCount));
                } else {
                    a_builder.setTitle(R.string.top_ad)
                            .setMessage(R.string.my_ads_use_top_message);
                }
                a_builder.show();
            } else{
                noTop.run();
            }
        });
    }

    /**
     * A draft the server publishes only with a top: once the user agrees, a top is used on it (as
     * my ads' "top and publish" does); no items in the result and no tops left mean none was used.
     */
    public void topAdRequired(final ng.jiji.app.common.entities.ad.AdItem item, final OnAdTopResult onTopResult) {
        new SmallDialogs.Builder((Context) callbacks, R.layout.dialog_bottom_my_ads_top_ad, true)
                .setupView(R.id.confirm_top_iv_image, android.widget.ImageView.class, v -> v.setImageResource(R.drawable.im_top_need))
                .withLabel(R.id.confirm_top_tv_title, R.string.my_ads_top_and_publish_title)
                .withLabel(R.id.confirm_top_tv_message, R.string.my_ads_top_and_publish_message)
                .withLabel(R.id.confirm_top_ad_b_yes, R.string.my_ads_top_and_publish)
                .withLabel(R.id.confirm_top_ad_b_cancel, R.string.cancel)
                .withButtons(new int[]{R.id.confirm_top_iv_close, R.id.confirm_top_ad_b_yes, R.id.confirm_top_ad_b_cancel}, v -> {
                    if (v.getId() == R.id.confirm_top_ad_b_yes) topAdNoCheck(item, onTopResult);
                })
                .show();
    }

    private void topAdNoCheck(AdItem item, OnTopResult onTopResult){
        topAdNoCheck((int) item.getId(), () -> onTopAd(item), (message, tops_left, advert_rating_items) ->
                onTopResult.onTopResult(item, message, tops_left, advert_rating_items));
    }

    /** The same for an ad of the older pages, which marks its own top (AdItem.afterTopAd). */
    private void topAdNoCheck(ng.jiji.app.common.entities.ad.AdItem item, OnAdTopResult onTopResult) {
        topAdNoCheck(item.getId(), item::afterTopAd, (message, tops_left, advert_rating_items) ->
                onTopResult.onTopResult(item, message, tops_left, advert_rating_items));
    }

    /**
     * Activates a top with no availability check; reached only from the confirmation dialog.
     */
    private void topAdNoCheck(long advertId, Runnable onTopped, TopAnswer onTopResult){
        callbacks.progressShow(R.string.loading);

        JijiApp.app().getApi().userAdvertTopAd(advertId, (object, status) -> {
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
                            onTopped.run();
                        } catch (Exception ignore){
                            ignore.printStackTrace();
                        }
                    }
                }
            }
            onTopResult.onTopResult(message, tops_left, advert_rating_items);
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

    /** Deletes an ad of the older pages once the user agrees (my ads' delete dialog). */
    public void deleteAd(final ng.jiji.app.common.entities.ad.AdItem item, final OnAdDeletedListener listener) {
        Context con = (Context) callbacks;
        new SmallDialogs.Builder(con, R.layout.dialog_bottom_my_ads_delete, true)
                .withLabel(R.id.my_ads_delete_tv_message, con.getString(R.string.my_ads_delete_ad_message, item.getTitle()))
                .withButtons(new int[]{R.id.my_ads_delete_iv_close, R.id.my_ads_delete_b_delete_ad, R.id.my_ads_delete_b_cancel}, v -> {
                    if (v.getId() == R.id.my_ads_delete_b_delete_ad)
                        Api.userAdvertDelete(callbacks, item.getId(), whenDone((object, status) -> listener.onAdDeleted(item)));
                })
                .show();
    }

    /** Closes an ad of the older pages once the user agrees (my ads' close dialog). */
    public void closeAd(final ng.jiji.app.common.entities.ad.AdItem item, final OnAdClosedListener listener) {
        new SmallDialogs.Builder((Context) callbacks, R.layout.dialog_bottom_my_ads_close, true)
                .withButtons(new int[]{R.id.my_ads_close_b_close_ad, R.id.my_ads_close_b_cancel, R.id.my_ads_close_iv_close}, v -> {
                    if (v.getId() == R.id.my_ads_close_b_close_ad)
                        Api.userAdvertClose(callbacks, item.getId(), whenDone((object, status) -> listener.onAdClosed(item)));
                })
                .show();
    }

    /** Publishes a draft of the older pages (advert/publish, the answer of today's publish). */
    public void publishDraftAd(final ng.jiji.app.common.entities.ad.AdItem item, final OnDraftAdPublishedListener listener) {
        JijiApp.app().getApi().publishDraftAd(item.getId(), whenDone((object, status) -> {
            if (isStatusOk(object)) {
                listener.onDraftAdPublished(item);
            } else if (isPremiumRequired(object)) {
                listener.onDraftAdPremiumRequired(item, object);
            } else {
                showRefusal(object);
            }
        }, true));
    }

    /**
     * Renews an ad of the older pages. A renewed ad is recommended a top when the session's top
     * promo on renew is due, premium services are on and the server says a top can be used on it,
     * as my ads asks after a renew.
     */
    public void renewAd(final ng.jiji.app.common.entities.ad.AdItem item, final OnRenewAdResultListener listener) {
        callbacks.progressShow(R.string.loading);
        Api.userAdvertRenew(callbacks, item.getId(), (object, status) -> {
            if (callbacks == null || callbacks.isFinishing()) return;
            hideProgress();
            if (status != Status.S_OK || object == null) {
                listener.onAdRenew(item, status == Status.S_OK ? Status.S_ERROR : status);
            } else if (isStatusOk(object)) {
                listener.onAdRenew(item, status);
                if (JijiApp.app().getHintsPrefs().shouldShowTopPromoOnRenew()
                        && JijiApp.app().getConfigProvider().getPrefs().isPremiumServicesEnabled()) {
                    JijiApp.app().getApi().checkAvailableTops(item.getId(), new AvailableTopsResponse.Parser(), response -> {
                        if (callbacks != null && !callbacks.isFinishing() && response.isSuccess()
                                && ((AvailableTopsResponse) response.getResult()).canActivateTop) {
                            listener.onAdRenewPremiumRecommended(item);
                        }
                    });
                }
            } else if (isPremiumRequired(object)) {
                listener.onAdRenewPremiumRequired(item, object);
            } else {
                listener.onAdRenewFailed(JSON.optString(object, "message"), status);
            }
        });
    }

    /**
     * The answer handed to onDone once the request's errors are handled: only a done action
     * ("status": "ok") unless all answers are asked for; a refused one shows the server's message.
     */
    private OnFinish whenDone(OnFinish onDone, boolean allAnswers) {
        callbacks.progressShow(R.string.loading);
        return (object, status) -> {
            if (callbacks == null || callbacks.isFinishing()) return;
            hideProgress();
            if (callbacks.handleError(status, object)) return;
            if (object == null) {
                callbacks.handleError(Status.S_ERROR, null);
            } else if (allAnswers || isStatusOk(object)) {
                onDone.onFinish(object, status);
            } else {
                showRefusal(object);
            }
        };
    }

    private OnFinish whenDone(OnFinish onDone) {
        return whenDone(onDone, false);
    }

    private void hideProgress() {
        try {
            callbacks.progressHide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRefusal(JSONObject object) {
        String message = JSON.optString(object, "message");
        if (message == null || message.isEmpty()) {
            callbacks.getInstantMessageManager().showInstantMessage(MessageType.SHORT, R.string.bad_request);
        } else {
            callbacks.getInstantMessageManager().showInstantMessage(MessageType.SHORT, message);
        }
    }

    /** An action is done when the answer's "status" is "ok", as BaseResponse reads it. */
    private static boolean isStatusOk(JSONObject object) {
        return object != null && BaseResponse.STATUS_OK.equals(JSON.optString(object, "status"));
    }

    /** A publish or renew the server allows only with a top or one of the packages it offers. */
    private static boolean isPremiumRequired(JSONObject object) {
        JSONArray packagesOrder = object.optJSONArray("can_post_with");
        return object.optBoolean("use_top", false) || (packagesOrder != null && packagesOrder.length() > 0);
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
