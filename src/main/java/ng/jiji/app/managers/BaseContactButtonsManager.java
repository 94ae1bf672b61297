/*
 * Hands out preset contact-button lists for advert screens: list rows, job lists and job pages,
 * regular, auto and real estate adverts, sold ads and auctions. It also maps each button type to
 * the string resource for its label. The presets reuse one static AdButton per type, so lists from
 * different calls hold the same objects, whereas createButton builds fresh ones.
 * validateAdButtonList filters server-sent buttons of the older advert page down to known types
 * and fills in any missing text. The multi-button presets come from Arrays.asList and the single
 * ones from Collections.singletonList, so callers can't add to or remove from them.
 */
package ng.jiji.app.managers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ng.jiji.app.R;
import ng.jiji.bl_entities.ad.contact_buttons.AdButton;
import ng.jiji.bl_entities.ad.contact_buttons.AdButtonType;

/**
 *  Contact buttons presets for different advert types (RealEstate, Common ads, auction, Jobs, etc)
 */

public class BaseContactButtonsManager {

   /**
    * Shared instances reused by every preset below. A change made to one of them through a
    * returned list shows up in every later list that contains it.
    */
   private static final AdButton topAd = new AdButton(AdButtonType.TOP_AD);
   private static final AdButton viewJob = new AdButton(AdButtonType.VIEW_JOB_DETAILS);
   private static final AdButton apply = new AdButton(AdButtonType.APPLY);
   private static final AdButton loginToApply = new AdButton(AdButtonType.LOGIN_TO_APPLY);
   private static final AdButton showPhone = new AdButton(AdButtonType.SHOW_PHONE);
   private static final AdButton makeOffer = new AdButton(AdButtonType.MAKE_OFFER);
   private static final AdButton chat = new AdButton(AdButtonType.CHAT);
   private static final AdButton showSimilar = new AdButton(AdButtonType.SHOW_SIMILAR);
   private static final AdButton requestCallback = new AdButton(AdButtonType.REQUEST_CALLBACK);
   private static final AdButton whatsapp = new AdButton(AdButtonType.WHATSAPP);


   /**
    * Chat first, then show phone, for any position.
    */
   public static List<AdButton> getDefaultButtonTypesForAdsList(int position) {
      return Arrays.asList(chat, showPhone);
   }

   public static AdButton getDefaultTopAdButton() {
      return topAd;
   }

   /** One button of the given type (a list row's only action, say). */
   public static AdButton createButton(AdButtonType type) {
      return new AdButton(type);
   }

   /** The same for the older advert page's buttons (the first generation's types). */
   public static ng.jiji.app.common.entities.ad_buttons.AdButton createButton(ng.jiji.app.common.entities.ad_buttons.AdButtonType type) {
      return new ng.jiji.app.common.entities.ad_buttons.AdButton(type);
   }

   /**
    * The advert's own buttons (first generation) that the older page can show: those of a known type, with the
    * type's text where the server sent none; null for a null list.
    */
   public static List<ng.jiji.app.common.entities.ad_buttons.AdButton> validateAdButtonList(List<ng.jiji.app.common.entities.ad_buttons.AdButton> buttons) {
      // A null input gives null rather than an empty list. Null entries inside the list are
      // dropped by the check below.
      if (buttons == null) {
         return null;
      }
      List<ng.jiji.app.common.entities.ad_buttons.AdButton> valid = new java.util.ArrayList<>();
      for (ng.jiji.app.common.entities.ad_buttons.AdButton button : buttons) {
         // Each button is kept at its first matching type and then the loop breaks, so no button
         // is added twice and one of no known type is left out. Example: a list holding a matching
         // button with empty text and an unmatched one gives a single button carrying the type's
         // text.
         for (ng.jiji.app.common.entities.ad_buttons.AdButtonType type : ng.jiji.app.common.entities.ad_buttons.AdButtonType.values()) {
            if (button != null && button.isType(type)) {
               // The button itself is changed, so the caller's own list items get the text too.
               if (button.getText() == null || button.getText().isEmpty()) {
                  button.setText(type.getText());
               }
               valid.add(button);
               break;
            }
         }
      }
      return valid;
   }

   public static List<AdButton> getDefaultButtonTypesForJobsList(){
      return Arrays.asList(viewJob, apply);
   }

   /**
    * A guest sees only login to apply; a logged-in user sees apply followed by show phone.
    */
   public static List<AdButton> getDefaultButtonTypesForJobAdvert(boolean isLoggedIn) {
      if (isLoggedIn) {
         return Arrays.asList(apply, showPhone);
      }
      return Collections.singletonList(loginToApply);
   }

   public static List<AdButton> getDefaultButtonTypesForAdvert(
           final boolean isForRealEstateFlat,
           final boolean isAutoPlus
   ) {
      // Auto plus takes precedence over a real estate flat when both are true. Otherwise a flat
      // gets request callback and any other advert gets chat, and show phone always comes second.
      if (isAutoPlus) {
         return Arrays.asList(whatsapp,showPhone);
      }
      if (isForRealEstateFlat) {
         return Arrays.asList(requestCallback,showPhone);
      }
      return Arrays.asList(chat,showPhone);
   }

   public static List<AdButton> getDefaultButtonTypesForSoldAds(){
      return Collections.singletonList(showSimilar);
   }

   /**
    * Real estate takes precedence over many apartments. The first button is request callback, make
    * offer or chat, and show phone is always second.
    */
   public static List<AdButton> getDefaultButtonTypesForAuctionAdvert(final boolean isRealEstateAd, final boolean isManyApartmentsAd) {
      AdButton config;
      if (isRealEstateAd) {
         config = requestCallback;
      } else if (isManyApartmentsAd) {
         config = makeOffer;
      } else {
         config = chat;
      }
      return Arrays.asList( config, showPhone);
   }

   /**
    * Maps a type to its label's string resource. A type not listed here, or null, gives 0, which
    * is never a valid Android resource id.
    */
   public static int getTextResId(AdButtonType type){
      if (type == AdButtonType.SHOW_PHONE){
         return R.string.call;
      }
      if (type == AdButtonType.DETAILS){
         return R.string.view_ad_details;
      }
      if (type == AdButtonType.MAKE_OFFER){
         return R.string.make_offer;
      }
      if (type == AdButtonType.CHAT){
         return R.string.chat;
      }
      if (type == AdButtonType.VIEW_JOB_DETAILS){
         return R.string.view_job_details;
      }
      if (type == AdButtonType.APPLY){
         return R.string.apply;
      }
      if (type == AdButtonType.LOGIN_TO_APPLY){
         return R.string.login_to_apply;
      }
      if (type == AdButtonType.CALL_ME_BACK){
         return R.string.call_me_back;
      }
      if (type == AdButtonType.SHOW_SIMILAR){
         return R.string.show_similar;
      }
      if (type == AdButtonType.TOP_AD){
         return R.string.premium_packages_top_ad;
      }
      if (type == AdButtonType.REQUEST_CALLBACK){
         return R.string.request_callback;
      }
      if (type == AdButtonType.WHATSAPP){
         return R.string.whats_app;
      }
      return 0;
   }
}
