/*
 * Joins the related-ads view with the callback-request dialog view and adds seller-side actions:
 * showing the phone, first-chat suggestions, an offer dialog, CVs to apply with, and an
 * unpaid-access prompt for CV contacts.
 */
package ng.jiji.app.pages.advert.interfaces;

import java.util.List;

import ng.jiji.app.common.entities.ad.Ad;
import ng.jiji.app.common.entities.message.QuickMessage;
import ng.jiji.app.managers.AdvertManager;

import org.json.JSONArray;

public interface ISellerAdvertView extends IAdvertRelatedAdsView, IRequestSellerCallbackView {

    void showPhoneNumber(Ad ad);

    void showFirstChatMessageSuggestions(Ad ad, List<QuickMessage> suggestions);

    void showMakeAnOfferDialog(Ad ad);

    void showCVsForApply(JSONArray cvs);

    void showCVContactsUnpaidAccess(AdvertManager.AdvertAction action);
}
