/*
 * Static helpers turn app actions into Firebase Analytics events. Each one builds a fresh Bundle,
 * fills it from a JSON advert, an AdItem or plain arguments, and logs it under a fixed event name.
 * The logging goes through the FirebaseAnalytics instance that the given AnalyticsManager creates
 * on first use. Each field is copied in its own try, so a missing or wrongly typed JSON key drops
 * only that parameter and the event is still logged. Some event names are shared: both showContact
 * variants log add_to_cart and both registration methods log sign_up.
 */
package ng.jiji.app.promote;

import android.os.Bundle;

import ng.jiji.app.model.items.AdItem;

import org.json.JSONObject;

public abstract class FirebaseEventLogger {

    /**
     * Logged with an empty Bundle, so the event carries only its name.
     */
    public static void resumeApp(AnalyticsManager context) {
        Bundle gameParams = new Bundle();
        context.getFirebaseLogger().logEvent("app_open", gameParams);
    }

    /**
     * Maps the id, title, category_id and region_id keys to item_id, item_name, item_category and
     * item_location_id. An advert without a title still logs the other three.
     */
    public static void viewAd(AnalyticsManager context, JSONObject advert) {
        Bundle gameParams = new Bundle();
        try { gameParams.putInt   (      "item_id", advert.getInt("id")); } catch (Exception ex) { ex.printStackTrace(); }
        try { gameParams.putString(    "item_name", advert.getString("title")); } catch (Exception ex) { ex.printStackTrace(); }
        try { gameParams.putInt   ("item_category", advert.getInt("category_id")); } catch (Exception ex) { ex.printStackTrace(); }
        try { gameParams.putInt   ("item_location_id", advert.getInt("region_id")); } catch (Exception ex) { ex.printStackTrace(); }
        context.getFirebaseLogger().logEvent("view_item", gameParams);
    }

    /**
     * Same parameter mapping as viewAd, logged under add_to_cart instead.
     */
    public static void showContact(AnalyticsManager context, JSONObject advert) {
        Bundle gameParams = new Bundle();
        try { gameParams.putInt   (      "item_id", advert.getInt("id")); } catch (Exception ex) { ex.printStackTrace(); }
        try { gameParams.putString(    "item_name", advert.getString("title")); } catch (Exception ex) { ex.printStackTrace(); }
        try { gameParams.putInt   ("item_category", advert.getInt("category_id")); } catch (Exception ex) { ex.printStackTrace(); }
        try { gameParams.putInt   ("item_location_id", advert.getInt("region_id")); } catch (Exception ex) { ex.printStackTrace(); }
        context.getFirebaseLogger().logEvent("add_to_cart", gameParams);
    }

    /**
     * AdItem variant of add_to_cart. The id is narrowed with an int cast, which keeps only its low
     * 32 bits.
     */
    public static void showContact(AnalyticsManager context, AdItem advert) {
        Bundle gameParams = new Bundle();
        try { gameParams.putInt   (      "item_id", (int)advert.getId()); } catch (Exception ex) { ex.printStackTrace(); }
        try { gameParams.putString(    "item_name", advert.getTitle()); } catch (Exception ex) { ex.printStackTrace(); }
        try { gameParams.putInt   ("item_category", advert.getCategoryId()); } catch (Exception ex) { ex.printStackTrace(); }
        try { gameParams.putInt   ("item_location_id", advert.getRegionId()); } catch (Exception ex) { ex.printStackTrace(); }
        context.getFirebaseLogger().logEvent("add_to_cart", gameParams);
    }

    public static void postAdStarted(AnalyticsManager context) {
        Bundle gameParams = new Bundle();
        context.getFirebaseLogger().logEvent("post_ad_started", gameParams);
    }

    /**
     * Only category and region are reported here, with no id or title.
     */
    public static void postAdSuccess(AnalyticsManager context, JSONObject advert) {
        Bundle gameParams = new Bundle();
        try { gameParams.putInt   ("item_category",    advert.getInt("category_id")); } catch (Exception ex) { ex.printStackTrace(); }
        try { gameParams.putInt   ("item_location_id", advert.getInt("region_id")); } catch (Exception ex) { ex.printStackTrace(); }
        context.getFirebaseLogger().logEvent("post_ad_finished", gameParams);
    }

    /**
     * The amount goes as a double value together with the fixed NGN currency code.
     * buyPremiumStarted sends the same pair under begin_checkout.
     */
    public static void buyPremium(AnalyticsManager context, double amount) {
        Bundle gameParams = new Bundle();
        try { gameParams.putString("currency", "NGN"); } catch (Exception ex) { ex.printStackTrace(); }
        try { gameParams.putDouble("value", amount); } catch (Exception ex) { ex.printStackTrace(); }
        context.getFirebaseLogger().logEvent("ecommerce_purchase", gameParams);
    }

    public static void buyPremiumStarted(AnalyticsManager context, double amount) {
        Bundle gameParams = new Bundle();
        try { gameParams.putString("currency", "NGN"); } catch (Exception ex) { ex.printStackTrace(); }
        try { gameParams.putDouble("value", amount); } catch (Exception ex) { ex.printStackTrace(); }
        context.getFirebaseLogger().logEvent("begin_checkout", gameParams);
    }
    /**
     * A failure on category_id or region_id is dropped without printing, while failures on id and
     * title are still printed.
     */
    public static void sendMessage(AnalyticsManager context, JSONObject advert) {
        Bundle gameParams = new Bundle();
        try { gameParams.putInt   (      "item_id", advert.getInt("id")); } catch (Exception ex) { ex.printStackTrace(); }
        try { gameParams.putString(    "item_name", advert.getString("title")); } catch (Exception ex) { ex.printStackTrace(); }
        try { gameParams.putInt   ("item_category", advert.getInt("category_id")); } catch (Exception ex) { }
        try { gameParams.putInt   ("item_location_id", advert.getInt("region_id")); } catch (Exception ex) { }
        context.getFirebaseLogger().logEvent("ad_send_message", gameParams);
    }

    public static void tutorialStarted(AnalyticsManager context) {
        Bundle gameParams = new Bundle();
        context.getFirebaseLogger().logEvent("tutorial_begin", gameParams);
    }
    public static void tutorialComplete(AnalyticsManager context) {
        Bundle gameParams = new Bundle();
        context.getFirebaseLogger().logEvent("tutorial_complete", gameParams);
    }

    public static void registerFB(AnalyticsManager context) {
        Bundle gameParams = new Bundle();
        try { gameParams.putString("sign_up_method", "facebook"); } catch (Exception ex) { ex.printStackTrace(); }
        context.getFirebaseLogger().logEvent("sign_up", gameParams);
    }
    public static void registerEmail(AnalyticsManager context) {
        Bundle gameParams = new Bundle();
        try { gameParams.putString("sign_up_method", "email"); } catch (Exception ex) { ex.printStackTrace(); }
        context.getFirebaseLogger().logEvent("sign_up", gameParams);
    }

    /**
     * No try blocks here: both ints are put directly, so -1 or any other value is passed through
     * unchanged.
     */
    public static void viewItemList(AnalyticsManager context, int regionId, int categoryId) {
        Bundle gameParams = new Bundle();
        gameParams.putInt("item_category",    categoryId);
        gameParams.putInt("item_location_id", regionId);
        context.getFirebaseLogger().logEvent("view_item_list", gameParams);
    }

    /**
     * A null word is stored as a null search_term rather than left out.
     */
    public static void search(AnalyticsManager context, String word) {
        Bundle gameParams = new Bundle();
        try { gameParams.putString("search_term",  word); } catch (Exception ex) { ex.printStackTrace(); }
        context.getFirebaseLogger().logEvent("search", gameParams);
    }

    /**
     * Sets the Firebase user id to the decimal text of userId (42 becomes "42") and then logs a
     * login event with no parameters.
     */
    public static void setUserId(AnalyticsManager context, int userId) {
        context.getFirebaseLogger().setUserId("" + userId);
        Bundle gameParams = new Bundle();
        context.getFirebaseLogger().logEvent("login", gameParams);
    }

    /**
     * The count becomes part of the event name, so 3 logs pages_viewed_3 and each distinct count
     * is a separate event type.
     */
    public static void pagesViewed(AnalyticsManager context, int pagesViewed) {
        context.getFirebaseLogger().logEvent("pages_viewed_" + pagesViewed, new Bundle());
    }
}
