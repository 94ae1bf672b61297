/*
 * Drives the advert page for a listing viewed by someone other than its seller. It chooses which
 * page sections appear and builds the contact buttons. It loads seller ratings and first-message
 * chat suggestions, and handles phone, chat, offer, job-apply and callback actions through Api
 * calls whose callbacks update the view. Contact actions on CV adverts first check paid-employer
 * status with checkRestrictedCV and retry themselves on success. Phone reveal is two-step: the
 * first phoneClick shows the number, later ones dial it.
 */
package ng.jiji.app.pages.advert.presenters;

import android.net.Uri;
import android.os.Bundle;
import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ng.jiji.analytics.events.Event;
import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.UserAction;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.CustomPageRequest;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.entities.ad.AdItem;
import ng.jiji.app.common.entities.ad_buttons.AdBlockType;
import ng.jiji.app.common.entities.ad_buttons.AdButton;
import ng.jiji.app.common.entities.ad_buttons.AdButtonType;
import ng.jiji.app.common.entities.message.QuickMessage;
import ng.jiji.app.common.entities.opinion.OpinionItem;
import ng.jiji.app.common.entities.opinion.response.OpinionsListResponse;
import ng.jiji.app.common.entities.region.Region;
import ng.jiji.app.config.Flags;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.managers.AdvertManager;
import ng.jiji.app.managers.BaseContactButtonsManager;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.pages.advert.AdSection;
import ng.jiji.app.pages.advert.interfaces.ISellerAdvertView;
import ng.jiji.app.pages.user.chat.model.ChatMessageItem;
import ng.jiji.app.storage.CategoriesCache;
import ng.jiji.app.storage.dbs.ChatsDB;
import ng.jiji.app.dbs.DBHelper;
import ng.jiji.app.utils.AttrUtils;
import ng.jiji.app.utils.SafeDataProvider;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.networking.base.ResultCallback;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class SellerAdvertPresenter extends BaseAdvertRelatedAdsPresenter<ISellerAdvertView> {

    /**
     * Created lazily by manager() so the view's callbacks exist before it is built.
     */
    private AdvertManager manager;

    /**
     * One-shot action taken from the page request's extra; showAdvert shows it as a popup once and
     * then clears it.
     */
    private String popupAction;

    /**
     * isPhoneShown switches phoneClick from revealing the number to dialing it;
     * checkingCVAvailability keeps a second paid-status request from starting while one is
     * pending.
     */
    private boolean applyAnalyticsSent = false,
            isPhoneShown = false,
            checkingCVAvailability = false;
    /**
     * Both are filled only by a successful server rating load, or for sellerInfo also by cached
     * advert data; until then getMyOpinionId returns 0 and getCanLeaveOpinion returns false.
     */
    private int myOpinionId;
    private JSONObject sellerInfo;

    public SellerAdvertPresenter(ISellerAdvertView view, Bundle args) {
        super(view, args);
    }

    public AdvertManager manager() {
        if (manager == null) {
            manager = new AdvertManager(view.callbacks());
        }
        return manager;
    }

    @Override
    public void setInitialData(PageRequest request, Bundle parameters, Bundle extras) {
        super.setInitialData(request, parameters, extras);
        // The extra is cleared on the request itself so that reopening the same request does not
        // show the popup again.
        popupAction = request != null ? request.getExtra() : null;
        if (popupAction != null) {
            request.setExtra(null);
        }
    }

    @Override
    protected AdSection[] getOrderedAdvertSections() {
        // Sections are laid out in this array order; shouldDisplaySection then decides, per
        // advert, which of them are actually shown.
        return new AdSection[] {
                AdSection.TOP_BANNER,
                AdSection.ALREADY_APPLIED,
                AdSection.ADVERT_INFO,
                AdSection.JIJI_DELIVERY,
                AdSection.SELLER_CONTACT_BUTTONS,
                AdSection.BUYER_ATTENTION,
                AdSection.DOWNLOAD_CV,
                AdSection.ATTRIBUTES,
                AdSection.USA_CARS_PROMO,
                AdSection.DESCRIPTION,
                AdSection.DELIVERY,
                AdSection.REQUEST_CALLBACK,
                AdSection.SELLER_INFO,
                AdSection.ADDRESS,
                AdSection.INPAGE_CHAT,
                AdSection.USA_CARS_DETAILS,
                AdSection.REPORT_ABUSE,
                AdSection.POST_SIMILAR,
                AdSection.SIMILAR_ADS_HEADER
        };
    }

    @Override
    protected boolean isSectionHiddenWhileLoading(AdSection section) {
        // Only these two sections stay visible while the advert loads; every other section waits
        // for the data.
        switch (section) {
            case TOP_BANNER:
            case ADVERT_INFO:
                return false;
        }
        return true;
    }

    @Override
    public boolean shouldDisplaySection(AdSection section) {
        // cases are AdSection ordinals
        switch (section.ordinal()) {
            // Some cases depend on runtime state, such as a remote flag, delivery prefs or the
            // advert's blocks map, so visibility can differ between adverts in the same category.
            case 0:
                return Flags.isActive("app_admob_advert_banner");
            case 1:
                return isJob() && ad.isSentCV();
            case 9:
                return !isJob() && !isCV() && ad.hasDeliveryOrStoreAddressInfo();
            case 15:
                return !isCarsFromUSA();
            case 10: {
                // The server's blocks map overrides visibility here: a present non-null entry is
                // returned as-is, and a missing map, missing key or null value hides the section.
                Map<String, Boolean> buttons = ad.getBlocksMap();
                if (buttons != null && !buttons.isEmpty()
                        && buttons.containsKey(AdBlockType.REQUEST_CALL_BACK.getType())) {
                    Boolean flag = buttons.get(AdBlockType.REQUEST_CALL_BACK.getType());
                    if (flag != null) {
                        return flag;
                    }
                }
                return false;
            }
            case 13: {
                // Same lookup as above, but the default is reversed: with no usable entry the
                // section is shown.
                Map<String, Boolean> buttons = ad.getBlocksMap();
                if (buttons != null && !buttons.isEmpty()
                        && buttons.containsKey(AdBlockType.START_CHAT.getType())) {
                    Boolean flag = buttons.get(AdBlockType.START_CHAT.getType());
                    if (flag != null) {
                        return flag;
                    }
                }
                return true;
            }
            case 3:
                return Prefs.deliveryFeatureEnabled(appContext) && ad.hasJijiDelivery();
            case 5:
                return !isCV();
            case 22:
            case 23:
                return isCarsFromUSA();
            default:
                return super.shouldDisplaySection(section);
        }
    }

    private boolean isCarsFromUSA() {
        // True only when the advert's category id equals 311; this single check switches
        // related-ads source, fallback buttons and the two extra sections.
        return category == 311;
    }

    @Override
    protected RelatedAdsDataSource relatedAdsDataSource() {
        // These adverts load related ads from their category only; all others try similar ads
        // first and then fall back to category ads.
        if (isCarsFromUSA()) {
            return RelatedAdsDataSource.CATEGORY_ADS_ONLY;
        } else {
            return RelatedAdsDataSource.SIMILAR_ADS_THEN_CATEGORY_ADS;
        }
    }

    @Override
    protected void showAdvert() {
        super.showAdvert();
        // The base call may run before data arrives; everything below needs a loaded advert.
        if (isAdvertLoaded()) {
            if (shouldDisplaySection(AdSection.SELLER_CONTACT_BUTTONS)) {
                List<AdButton> buttons = getContactButtonList();
                view.showContactButtons(buttons);
            }
            if (shouldDisplaySection(AdSection.SELLER_INFO)) {
                // Ratings already present on the advert are shown directly; otherwise they are
                // fetched, and the fetch stores them on the advert.
                if (ad.hasRatingInfo()) {
                    view.showAdvertRatingInfo(ad.getRatingInfo());
                    view.showFeedbacks(parseFeedbackItemList(ad.getFeedbacks()));
                    sellerInfo = ad.getSellerInfo();
                } else {
                    getRatingInfoFromServer();
                }
            }

            // Job adverts never request first-message suggestions, even when the in-page chat
            // section is shown.
            if (!isJob() && shouldDisplaySection(AdSection.INPAGE_CHAT)) {
                getInpageChatMessageSuggestions();
            }

            // A pending popup action replaces the presentation for this one showing; because the
            // field is nulled, the next showAdvert starts the presentation instead.
            if (popupAction != null) {
                view.showPopupWithAction(popupAction);
                popupAction = null;
            } else {
                view.startPresentation();
            }
        }
    }

    // region buttons logic
    private List<AdButton> getContactButtonList() {
        // Buttons sent by the server, after validation, take priority; the hard-coded sets below
        // are used only when that yields null or an empty list.
        List<AdButton> res = BaseContactButtonsManager.validateAdButtonList(ad.getContactButtons());
        if (res != null && !res.isEmpty())
            return res;

        if (isCarsFromUSA()) {
            // Call-me-back starts disabled if the advert says a call was already requested or the
            // app-wide tracker recorded a request for this advert id.
            boolean disabled = ad.isCallRequestedUsa()
                    || JijiApp.app().getGlobalViewsTracker().isRequestedAdvertCallback(ad.getId());
            AdButton callMeBack = BaseContactButtonsManager.createButton(AdButtonType.CALL_ME_BACK);
            callMeBack.setDisabled(disabled);
            return Arrays.asList(
                    BaseContactButtonsManager.createButton(AdButtonType.CHAT),
                    callMeBack
            );
        }

        if (isJob()) {
            // Without a profile a job advert offers only a login-to-apply button, so apply and
            // show-phone appear only after sign-in.
            if (JijiApp.app().getProfileManager().hasProfile()) {
                return Arrays.asList(
                        BaseContactButtonsManager.createButton(AdButtonType.APPLY),
                        BaseContactButtonsManager.createButton(AdButtonType.SHOW_PHONE)
                );
            } else {
                return Collections.singletonList(
                        BaseContactButtonsManager.createButton(AdButtonType.LOGIN_TO_APPLY)
                );
            }
        }

        // Default pair, for example an advert where canMakeOffer() is true gives [MAKE_OFFER,
        // SHOW_PHONE], otherwise [CHAT, SHOW_PHONE].
        return Arrays.asList(
                BaseContactButtonsManager.createButton(canMakeOffer() ? AdButtonType.MAKE_OFFER : AdButtonType.CHAT),
                BaseContactButtonsManager.createButton(AdButtonType.SHOW_PHONE)
        );
    }
    // endregion

    // region Inpage chat
    private void getInpageChatMessageSuggestions() {
        // Falls back to the top category when the specific category id is 0 or negative, so
        // suggestions are always requested for some category.
        int cid = category > 0 ? category : topCategory;
        Api.suggestFirstChatMessage(cid, (response, status) -> {
            // Handled errors and a missing response end here silently; the view's handleError
            // decides whether an error was consumed.
            if (view != null && !view.handleError(status, response) && response != null) {
                JSONArray results = response.optJSONArray("results");
                if (results != null) {
                    List<QuickMessage> messages = new ArrayList<>();
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject message = results.optJSONObject(i);
                        // Null array entries are skipped, so the list can be shorter than the
                        // results array.
                        if (message != null) {
                            messages.add(new QuickMessage(message));
                        }
                    }
                    view.showFirstChatMessageSuggestions(ad, messages);
                } else {
                    // A response without a results array still calls the view, passing null
                    // instead of a list.
                    view.showFirstChatMessageSuggestions(ad, null);
                }
            }
        });
    }
    // endregion

    // region make an offer
    public boolean canMakeOffer() {
        // Offers require a loaded advert that allows them, and are never possible on job adverts.
        return ad != null && ad.canMakeOffer() && !isJob();
    }
    // endregion

    // region Seller rating
    private boolean isLoadingRating = false;
    /**
     * isLoadingRating prevents overlapping requests; it is reset as soon as the response arrives,
     * so a failed load can be retried by the next showAdvert.
     */
    private void getRatingInfoFromServer() {
        if (ad == null || isLoadingRating) {
            return;
        }

        isLoadingRating = true;
        // Requests the first page of the seller's opinions; results are keyed by the advert
        // owner's user id, not by the advert.
        Api.advertOpinions(ad.getUserId(), 1, OpinionsListResponse.class, response -> {
            isLoadingRating = false;
            if (view == null || view.handleError(response.getStatus(), response.getErrorBody())) {
                return;
            }
            try {
                if (response.getStatus() == Status.S_OK) {
                    OpinionsListResponse body = response.getResult();
                    if (body != null) {
                        // Stats, items and user info are stored on the advert so that later
                        // showings can use them without another request.
                        ad.setRatingInfo(body.getStats());
                        ad.setFeedbacks(body.getItems());
                        ad.setSellerInfo(body.getUserInfo());

                        view.showAdvertRatingInfo(ad.getRatingInfo());
                        view.showFeedbacks(body.getOpinionsList());

                        // Only this server path sets myOpinionId; the cached branch in showAdvert
                        // sets sellerInfo but leaves myOpinionId unchanged.
                        myOpinionId = body.getMyOpinionId();
                        sellerInfo = body.getUserInfo();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Returns an empty list for null input; every array position yields one OpinionItem, so the
     * result size equals the array length.
     */
    private List<OpinionItem> parseFeedbackItemList(JSONArray feedbacks) {
        List<OpinionItem> result = new ArrayList<>();
        if (feedbacks != null) {
            for (int i = 0; i < feedbacks.length(); i++) {
                JSONObject jsonObject = feedbacks.optJSONObject(i);
                result.add(new OpinionItem(jsonObject));
            }
        }
        return result;
    }
    // endregion

    // region actions
    private boolean isRent() {
        return CategoriesCache.isRent(category);
    }
    public void makeAnOffer(String price) {
        // The typed price text is reduced to a number with AttrUtils.digitsOnly before it is
        // formatted back into the message and sent as the offer amount.
        long offerPrice = AttrUtils.digitsOnly(price);
        int messageSchemeRes;
        // The message template depends on the advert kind: CV adverts get the salary template,
        // rent categories the rent template, and all others the general offer template.
        if (isCV()) {
            messageSchemeRes = R.string.make_salary_offer_text_tmpl;
        } else {
            if (isRent()) {
                messageSchemeRes = R.string.make_rent_offer_text_tmpl;
            } else{
                messageSchemeRes = R.string.make_an_offer_text_tmpl;
            }
        }
        String text = appContext.getString(messageSchemeRes, AttrUtils.formatCurrencyPrice(offerPrice));
        sendMessage(text, offerPrice);
    }

    private void trackSendMessage(boolean offer) {
        IEventsManager eventsManager = JijiApp.app().getEventsManager();
        if (offer) {
            eventsManager.log(new Event.MadeOffer(ad));
        } else {
            // Offers log MadeOffer; plain messages log SendMessageAd, or SendMessage with only the
            // advert id when the advert object is not loaded.
            eventsManager.log((ad == null)? new Event.SendMessage(advertId) : new Event.SendMessageAd(ad));
        }
    }

    public void sendMessage(final String message, final long offerPrice) {
        try {
            view.callbacks().hideSoftKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On CV adverts whose contacts are locked, paid status is checked first; on success the
        // whole call is repeated with the same arguments, otherwise the unpaid-access screen is
        // shown for the chat action.
        if (cannotViewCVsContact()) {
            checkRestrictedCV(success -> {
                if (success) {
                    sendMessage(message, offerPrice);
                } else {
                    view.showCVContactsUnpaidAccess(AdvertManager.AdvertAction.CHAT);
                }
            });
            return;
        }

        // An empty or whitespace-only message sends nothing and just opens the chat page.
        if (message == null || message.trim().isEmpty()) {
            openChat();
            return;
        }

        try {
            // When no recipient id was set, the advert owner's id is used.
            if (userId <= 0) {
                userId = ad.getUserId();
            }
            view.callbacks().progressShow(R.string.loading);
            ChatMessageItem msg = new ChatMessageItem(advertId, userId, message);
            // A positive offer price marks the message as an offer, with its type read from config
            // prefs (default "make_an_offer") and fields {"price": offerPrice}; for example a
            // price of 5000 gives {"price":5000}. Otherwise a stored quick message, if any,
            // supplies the type and fields.
            if (offerPrice > 0) {
                String offerString = JijiApp.app().getConfigProvider().getPrefs()
                        .getString("make_offer_message_type", "make_an_offer");
                msg.setQuickMessageType(offerString);
                msg.setQuickMessageFields(new JSONObject().put("price", offerPrice));
            } else if (quickMessage != null) {
                msg.setQuickMessageType(quickMessage.getType());
                msg.setQuickMessageFields(quickMessage.getValues());
            }

            JSONObject params = msg.postParams();
            Api.chatSend(userId, params, ad.getXListingID(),
                    (result, status1) -> {
                        // Analytics are logged on S_OK before the view checks, so a successful
                        // send is tracked even if the page has gone.
                        if (status1 == Status.S_OK) {
                            trackSendMessage(offerPrice > 0);
                        }
                        try {
                            view.callbacks().progressHide();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (view == null || view.handleError(status1, result)) {
                            return;
                        }

                        try {
                            // Locally stored chat data for this advert and user is cleared after a
                            // successful send, then the chat page is opened.
                            ChatsDB db = new ChatsDB(view.getApplicationContext());
                            db.removeAdvertRelatedData(advertId, userId);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                        openChat();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only CV adverts are gated; any other advert kind always returns false here.
     */
    private boolean cannotViewCVsContact() {
        if (!isCV()) {
            return false;
        }
        return !ad.canViewContacts();
    }

    private void openChat() {
        // Marking the contact as viewed and opening the chat are in separate try blocks, so a
        // database failure does not stop the navigation.
        try {
            DBHelper db = new DBHelper(appContext);
            db.adContactViewed(advertId);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ChatsDB.saveChatAdvert(appContext, ad.getAsAdItem());
            PageRequest request = RequestBuilder.makeAdvertChat(
                    ad.getId(),
                    ad.getUserId(),
                    ad.getUserName(),
                    ad.getUserAvatarUrl(),
                    ad.getUserPhone());
            view.callbacks().getRouter().open(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private JSONArray filterCVsForApply(JSONArray cvs) {
        // A null or empty list becomes null rather than an empty array.
        if (cvs == null || cvs.length() == 0) {
            return null;
        }

        JSONArray result = new JSONArray();
        for (int i = 0; i < cvs.length(); i++) {
            JSONObject obj = cvs.optJSONObject(i);
            // CVs without a can_apply flag count as applicable; only an explicit false removes
            // them.
            if (obj.optBoolean("can_apply", true)) {
                result.put(obj);
            }
        }
        return result;
    }

    public void applyClick() {
        if (!applyAnalyticsSent) {
            applyAnalyticsSent = true;
        }

        view.callbacks().progressShow(R.string.loading);
        Api.userCVs(advertId, (result, status) -> {
            try {
                view.callbacks().progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (view == null || view.isFinishing() || view.handleError(status, result)) {
                return;
            }
            try {
                // The CV list is read from "results", or from "result" if that key is absent; if
                // neither exists the exception is caught and no list is shown.
                JSONArray arr = result.has("results")
                        ? result.getJSONArray("results")
                        : result.getJSONArray("result");
                arr = filterCVsForApply(arr);
                view.showCVsForApply(arr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Asks for the profile's payment history and reports true only for a paid employer, also
     * saving PAID status in the profile manager. A call made while a check is pending returns at
     * once without calling its callback, and no callback is made for a non-OK or null response.
     */
    private void checkRestrictedCV(ResultCallback<Boolean> result) {
        if (checkingCVAvailability){
            return;
        }
        checkingCVAvailability = true;

        JijiApp.app().getApi().profilePaymentsHistory((response, status) -> {
            checkingCVAvailability = false;
            if (view == null || view.handleError(status, response)) {
                return;
            }

            if (status == Status.S_OK && response != null) {
                boolean isPaid = response.optBoolean("is_paid_employer", false);
                if (isPaid){
                    JijiApp.app().getProfileManager()
                            .setEmployerStatus(ProfileManager.EmployerStatus.PAID);
                    result.onResult(true);
                } else {
                    result.onResult(false);
                }
            }
        });
    }


    private void trackCallContact() {
        Pair<String, String> referrals = getReferrals();
        JijiApp.app().getGlobalViewsTracker().trackAdvertContactsCall(ad, referrals);
    }

    private void trackShowContact() {
        Pair<String, String> referrals = getReferrals();
        JijiApp.app().getGlobalViewsTracker().trackAdvertContactsView(ad, referrals);
    }

    public void phoneClick() {
        // First click: reveal the number. The flag is set only after the CV payment and non-login
        // limits pass, so a blocked click leaves the reveal step in place.
        if (!isPhoneShown) {

            if (cannotViewCVsContact()) {
                checkRestrictedCV(success -> {
                    if (success){
                        phoneClick();
                    } else {
                        view.showCVContactsUnpaidAccess(AdvertManager.AdvertAction.SHOW_CONTACT);
                    }
                });
                return;
            }

            if (Prefs.isNonLoginActionsLimited(appContext)) {
                view.showLoginRequired();
                return;
            }

            isPhoneShown = true;

            trackShowContact();

            view.showPhoneNumber(ad);
            // The buyer-attention notice is shown with the number and uses the top category id.
            view.showBuyerAttention(topCategory);
        } else {
            // Later clicks dial. A number list separated by commas is cut to its first entry, for
            // example "0801,0802" becomes "0801".
            trackCallContact();
            try {
                String phone = ad.getUserPhone();
                if (phone.contains(",")) {
                    int sep = phone.indexOf(',');
                    phone = phone.substring(0, sep);
                }
                view.call(Uri.parse("tel:" + phone));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void chatOrApplyOrMakeAnOfferClick() {
        // Without a profile the user is sent to sign in, with a request that reopens this advert
        // and carries the saved page state; the pending action is apply for jobs, else make-offer
        // or chat.
        if (!JijiApp.app().getProfileManager().hasProfile()) {
            CustomPageRequest request = RequestBuilder.makeAdvert(advertId, ad.getXListingID(),
                    new AdItemListInfo(AdItemReferral.DIRECT, 0));
            saveStateToRequest(request);
            view.callbacks().resolveAuthErrorForRequest(isJob() ? UserAction.APPLY : canMakeOffer() ? UserAction.MAKE_OFFER : UserAction.CHAT, request);
            return;
        }

        // Job adverts go straight to the apply flow and skip the CV contact check.
        if (isJob()) {
            applyClick();
        } else {

            if (cannotViewCVsContact()) {
                checkRestrictedCV(success -> {
                    if (success) {
                        chatOrApplyOrMakeAnOfferClick();
                    } else {
                        view.showCVContactsUnpaidAccess(AdvertManager.AdvertAction.CHAT);
                    }
                });
                return;
            }

            // When offers are allowed the offer dialog is shown, and its result comes back through
            // makeAnOffer; otherwise chat opens directly.
            if (canMakeOffer()) {
                view.showMakeAnOfferDialog(ad);
            } else {
                openChat();
            }
        }
    }

    public void openProfile() {
        try {
            view.callbacks().getRouter().open(RequestBuilder.makeProfileAds(
                    ad.getUserId(),
                    ad.getProfileInfo()
            ));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyForJob(int cvId) {
        if (view == null || view.isFinishing()) {
            return;
        }

        // The advert id is copied to a local value before the request starts, so the callback
        // works with the id used for the request.
        int advertId = this.advertId;
        view.callbacks().progressShow(R.string.applying_cv);
        Api.userApplyForJob(advertId, cvId, ad.getXListingID(), (result, status) -> {
            try {
                view.callbacks().progressHide();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (view == null || view.handleError(status, result)) {
                return;
            }

            try {
                // Success is either a "status" of "ok" in any case, or a true "result" flag. A
                // response with an "error" key shows that text, or a default message; any other
                // response shows nothing.
                if (result.has("status") && result.getString("status").equalsIgnoreCase("ok")
                        || result.optBoolean("result")) {
                    JijiApp.app().getEventsManager()
                            .log(new Event.AppliedCV(new AdItem(cvId), ad));
                    view.showCVApplied();
                } else if (result.has("error")) {
                    String error = JSON.optString(result, "error",
                            appContext.getString(R.string.default_cv_apply_error));
                    view.showCVApplyError(error);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void editMyCV(int cvId) {
        view.callbacks().getRouter().open(RequestBuilder.makeEditCV(cvId, ad.saveAsJSON()));
    }

    private void trackSellerCallbackRequested() {
        Pair<String, String> referrals = getReferrals();
        JijiApp.app().getGlobalViewsTracker().trackRequestedSellerToCallback(ad, referrals);
    }

    public void requestSellerCallBack() {
        // A user id of 0 or less counts as not logged in; the callback request itself runs in a
        // separate dialog presenter seeded with this advert.
        if (JijiApp.app().getProfileManager().getJijiUserId() <= 0) {
            view.showLoginRequired();
            return;
        }

        RequestSellerCallBackDialogPresenter presenter =
                new RequestSellerCallBackDialogPresenter(view);
        presenter.setInitialData(ad);
        presenter.present();
    }

    public void requestSellerCallBackUSA() {
        if (JijiApp.app().getProfileManager().getJijiUserId() <= 0) {
            view.showLoginRequired();
            return;
        }

        view.callbacks().progressShow(R.string.loading);

        // Works in this order: mark the advert and track the request on success before checking
        // the view, so the state persists even if the page closed, then update the UI.
        Api.advertRequestCallUsa(advertId, (response, status) -> {

            boolean isOk = response != null
                    && status == Status.S_OK
                    && "ok".equals(JSON.optString(response, "status"));

            if (isOk) {
                ad.setCallRequestedUsa(true);
                trackSellerCallbackRequested();
            }
            if (view == null || view.isFinishing()) {
                return;
            }
            view.callbacks().progressHide();
            if (view.handleError(status, response)) {
                return;
            }

            if (isOk) {
                // On success the call-me-back button is disabled at once; the advert flag set
                // above keeps it disabled the next time the buttons are built.
                view.disableContactButton(AdButtonType.CALL_ME_BACK);

                String message = JSON.optString(response, "message");
                if (message != null) {
                    view.showInstantMessage(MessageType.SHORT, message);
                }
            } else {
                // Error text is taken from "error", then "message", then a default string
                // resource, each used only when the previous one is null or empty.
                String errorMessage = null;
                if (response != null) {
                    errorMessage = JSON.optString(response, "error");
                    if (errorMessage == null || errorMessage.isEmpty()) {
                        errorMessage = JSON.optString(response, "message");
                    }
                }
                if (errorMessage == null || errorMessage.isEmpty()) {
                    errorMessage = appContext.getString(R.string.request_seller_error);
                }
                view.showInstantMessage(MessageType.SHORT, errorMessage);
            }
        });
    }
    // endregion

    @Override
    public void phoneLinkClick(Uri phoneUri) {
        // Tapping a phone link logs both a contact view and a call, because it reveals and dials
        // in one step; CV adverts go through the same paid check and retry as phoneClick.
        if (cannotViewCVsContact()) {
            checkRestrictedCV(success -> {
                if (success) {
                    phoneLinkClick(phoneUri);
                } else {
                    view.showCVContactsUnpaidAccess(AdvertManager.AdvertAction.SHOW_CONTACT);
                }
            });
            return;
        }

        trackShowContact();
        trackCallContact();
        view.call(phoneUri);
    }

    @Override
    protected void showNoMoreAds() {
        // With no related ads at all the first variant is shown; if the advert has a longest tag,
        // the short label is shown.
        if (!hasAds()) {
            view.showNoMoreAds(true,
                    appContext.getString(R.string.show_similar_ads));
        } else if (ad.getLongestTag() != null) {
            view.showNoMoreAds(false,
                    appContext.getString(R.string.find_more_similar));
        } else {
            // Otherwise a label is built from category and region titles, for example with
            // category title "Cars" and no region title it becomes the find_more_similar_ads text,
            // then " Cars in ", then Region.COUNTRY.
            StringBuilder sb = new StringBuilder(appContext.getString(R.string.find_more_similar_ads));
            String title = SafeDataProvider.provide(() ->
                    JijiApp.app().getCategoriesProvider().getCategoryTitle(ad.getCategoryId()));
            if (title != null) {
                sb.append(" ").append(title);
            }
            title = SafeDataProvider.provide(() ->
                            JijiApp.app().getRegionsProvider().getRegionTitle(ad.getRegionId(), null));
            sb.append(" in ").append(title != null ? title : Region.COUNTRY);
            view.showNoMoreAds(false, sb.toString());
        }
    }

    public int getMyOpinionId() {
        return myOpinionId;
    }

    public boolean getCanLeaveOpinion() {
        // Defaults to false until seller info is loaded or when the can_leave_opinion key is
        // absent.
        if (sellerInfo != null) {
            return sellerInfo.optBoolean("can_leave_opinion", false);
        }
        return false;
    }

}
