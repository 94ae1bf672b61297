/*
 * A static-only class: each public method records one fixed user action. The private event helper
 * builds one Google Analytics hit and sends it to the trackers from getTracker(false) and
 * getTracker(true), catching any exception so that a failure there does not reach the caller; some
 * methods also bump AnalyticsDB counters or call FirebaseEventLogger or the Facebook logger. The
 * only state is pausedAt, set by onPause and read by onResume to decide whether AnalyticsDB starts
 * a new session. Many methods take a context they do not read.
 */
package ng.jiji.app.promote;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.analytics.events.UserEvents;
import ng.jiji.app.dbs.AnalyticsDB;

import org.json.JSONObject;

/**
 * The first generation's analytics calls. Each user action is a Google Analytics event (category, action,
 * label) on both of the app's trackers; screens, adverts, contacts and searches also count in the session
 * stats (AnalyticsDB) and go to Firebase and Facebook through the caller's AnalyticsManager.
 */
public final class Analytics {

    /** What a first-generation host hands to analytics. */
    public interface AnalyticsContext {
        Context getApplicationContext();
        /**
         * The source of screen views, speed timings, Firebase events and the Facebook logger for
         * the methods below.
         */
        AnalyticsManager analytics();
        SharedPreferences getSharedPreferences();
    }

    /** A session that was paused longer than this starts a new one on resume. */
    private static final long SESSION_TIMEOUT_MS = 30 * 60 * 1000L;
    /**
     * Time of the last onPause in epoch milliseconds; 0 means no pause yet in this process. Being
     * static, it is shared by all callers and lost when the process ends.
     */
    private static long pausedAt = 0;

    private static void event(String category, String action, String label) {
        try {
            // The builder is built twice below, so both trackers get the same category, action and
            // label.
            HitBuilders.EventBuilder hit = new HitBuilders.EventBuilder().setCategory(category).setAction(action);
            // A null label leaves the hit without one instead of sending the text "null".
            if (label != null) {
                hit.setLabel(label);
            }
            // An exception from the first tracker skips the second.
            JijiApp.app().getTracker(false).send(hit.build());
            JijiApp.app().getTracker(true).send(hit.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A Facebook app event about one advert. */
    private static void fbAdvertEvent(AnalyticsContext context, String name, long advertId) {
        try {
            Bundle params = new Bundle();
            params.putString("fb_content_type", "product");
            params.putString("fb_content_id", String.valueOf(advertId));
            // The advert is sent as a product with its id as text, e.g. 123 becomes "123".
            context.analytics().getFBLogger().logEvent(name, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String referral(String[] referral) {
        // null gives "", else the parts joined by "/": {"grid", "cars"} becomes "grid/cars".
        return referral == null ? "" : String.join("/", referral);
    }

    // region sessions and screens

    public static void onResume(Context appContext) {
        long now = System.currentTimeMillis();
        // A resume 31 minutes after the pause is 1,860,000 ms, more than 1,800,000, so a new
        // session starts; at exactly 30 minutes it is the same session. With no earlier onPause,
        // every resume starts a new one.
        AnalyticsDB.onResume(appContext, pausedAt == 0 || now - pausedAt > SESSION_TIMEOUT_MS);
    }

    public static void onPause(Context context) {
        // Must be called on every pause, or the next onResume measures the gap from an older
        // pause.
        pausedAt = System.currentTimeMillis();
        AnalyticsDB.onPause(context);
    }

    /** A page shown: the screen name with its label (the list style, the category, ...). */
    public static void screenView(AnalyticsContext context, String page, String label, JSONObject args) {
        try {
            AnalyticsManager analytics = context.analytics();
            // Page "Adverts" with label "grid" becomes "Adverts/grid"; a null or empty label sends
            // the page name alone.
            analytics.sendScreenView(label == null || label.isEmpty() ? page : page + "/" + label);
            // The page view is counted first, and what addPageView returns is what Firebase
            // receives.
            FirebaseEventLogger.pagesViewed(analytics, AnalyticsDB.addPageView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackPageSpeed(AnalyticsContext context, String page, long millis) {
        // Unlike screenView, an exception from sendSpeed reaches the caller.
        context.analytics().sendSpeed(page, millis);
    }

    public static void trackCategoryView(AnalyticsContext context, int categoryId, int regionId) {
        FirebaseEventLogger.viewItemList(context.analytics(), regionId, categoryId);
    }

    /** The first start of the app on this device (before its dictionaries are loaded). */
    public static void installApp(Context context) {
        // Goes only to the trackers; nothing is counted in AnalyticsDB.
        event("app", "install", null);
    }

    /** The app's own tag events (push token, push state, alive). */
    public static void trackEvent(Context context, String event, int value) {
        // Handed to UserEvents only, with no tracker hit.
        UserEvents.trackEvent(event, value);
    }

    /** A tag event whose outcome the caller waits for (the older splash's "no_cookies"). */
    public static void trackEventWithCallback(Context context, String event, ng.jiji.networking.base.OnFinish onFinish) {
        UserEvents.trackEventWithCallback(event, onFinish);
    }

    /** Sends the device's data again, so that a support request can be matched with the device. */
    public static void trackDeviceInfo(Context context) {
        // Uses the app-wide AnalyticsManager, not one from a caller's context.
        JijiApp.app().getAnalyticsManager().trackDeviceData(true);
    }

    public static void reportBadServerResponse(Activity activity, int code, String message) {
        // Logged as a non-fatal event: code 500 with message "x" becomes "Bad server response 500:
        // x".
        JijiApp.app().getEventsManager().log(new Event.NonFatal(new Exception("Bad server response " + code + ": " + message)));
    }

    // endregion

    // region adverts and contacts

    public static void viewAd(AnalyticsContext context, JSONObject advert) {
        // Counted, sent to the trackers with the advert id as label ("0" when it has none), then
        // sent to Firebase.
        AnalyticsDB.addAdvertPageView();
        event("Advert", "view", String.valueOf(advert.optInt("id")));
        FirebaseEventLogger.viewAd(context.analytics(), advert);
    }

    public static void viewAdImage(AnalyticsContext context, JSONObject advert, int images) {
        // The label is the advert id and the image count, e.g. "123/4".
        event("Advert", "view_image", advert.optInt("id") + "/" + images);
    }

    public static void openSimilarAd(AnalyticsContext context) {
        AnalyticsDB.addSimilarView();
        event("Advert", "open_similar", null);
    }

    public static void showContact(AnalyticsContext context, String category, long advertId) {
        AnalyticsDB.addContactView();
        // The category name is sent as the action and the advert id as the label.
        event("ShowContact", category, String.valueOf(advertId));
    }

    public static void callContact(AnalyticsContext context) {
        event("Advert", "call", null);
    }

    public static void sendMessage(AnalyticsContext context, long advertId, String category) {
        event("SendMessage", category, String.valueOf(advertId));
    }

    /** A job's contact: "Apply" shows or sends the CV. */
    public static void showOrSend(AnalyticsContext context, String action, long advertId, String category) {
        // The action argument becomes the hit's category, e.g. "Apply".
        event(action, category, String.valueOf(advertId));
    }

    public static void fbAdvertEventShowContact(AnalyticsContext context, long advertId) {
        fbAdvertEvent(context, "show_contact", advertId);
    }

    public static void fbAdvertEventCall(AnalyticsContext context, long advertId) {
        fbAdvertEvent(context, "call", advertId);
    }

    public static void fbAdvertEventSendMessage(AnalyticsContext context, long advertId) {
        fbAdvertEvent(context, "send_message", advertId);
    }

    /** The list (its style and category) that an advert was opened from. */
    public static void listStyleByCategoryConversionViewAd(AnalyticsContext context, String[] referral) {
        event("ListConversion", "view_ad", referral(referral));
    }

    public static void listStyleByCategoryConversionShowContact(AnalyticsContext context, String[] referral) {
        // Only a contact shown from a list is counted in AnalyticsDB; viewing the advert from the
        // list is not.
        AnalyticsDB.addSearchContactView();
        event("ListConversion", "show_contact", referral(referral));
    }

    public static void shareAd(AnalyticsContext context, JSONObject advert, String app) {
        // The id comes from "id", else "advert_id": an advert with only advert_id 77 shared to app
        // "x" gives "x/77".
        event("Share", "advert", app + "/" + advert.optInt("id", advert.optInt("advert_id")));
    }

    public static void shareApp(AnalyticsContext context, String app) {
        event("Share", "app", app);
    }

    public static void favAdd(AnalyticsContext context) {
        event("Favorites", "add", null);
    }

    public static void favRemove(AnalyticsContext context) {
        event("Favorites", "remove", null);
    }

    public static void jobEvent(AnalyticsContext context, String action) {
        event("Jobs", action, null);
    }

    // endregion

    // region search and menus

    public static void search(AnalyticsContext context, String query) {
        AnalyticsDB.addSearch();
        event("Search", "search", query);
        FirebaseEventLogger.search(context.analytics(), query);
    }

    public static void topMenuHomeSearch(AnalyticsContext context) {
        event("TopMenu", "home_search", null);
    }

    public static void topMenuSearchSuggestClick(Context context, int position) {
        event("TopMenu", "search_suggest", String.valueOf(position));
    }

    public static void topMenuLocation(Context context) {
        event("TopMenu", "location", null);
    }

    /** The filters applied to a category's list ("brand ...", "model ...", "tag ..."). */
    public static void topMenuFilter(AnalyticsContext context, String categoryId, String filters) {
        // The category id is part of the action, e.g. "filter_12", so each category gets its own
        // action.
        event("TopMenu", "filter_" + categoryId, filters);
    }

    public static void notificationsLink(AnalyticsContext context, String link) {
        event("Notifications", "link", link);
    }

    public static void setupNotifications(AnalyticsContext context, String switches) {
        event("Notifications", "setup", switches);
    }

    public static void updateClick(AnalyticsContext context) {
        event("App", "update", null);
    }

    // endregion

    // region my adverts and paid services

    public static void openCabinet(AnalyticsContext context, boolean fromAdvert) {
        // Only the entry point is sent: "advert" or "menu".
        event("Cabinet", "open", fromAdvert ? "advert" : "menu");
    }

    public static void openChart(AnalyticsContext context, boolean fromAdvert) {
        event("Cabinet", "chart", fromAdvert ? "advert" : "list");
    }

    public static void openBuyBoost(AnalyticsContext context, String plan) {
        event("Premium", "buy_boost", plan);
    }

    public static void openBuyTop(AnalyticsContext context, String count) {
        event("Premium", "buy_top", count);
    }

    public static void openBuySingleTop(AnalyticsContext context, String days) {
        event("Premium", "buy_single_top", days);
    }

    public static void openUseTop(AnalyticsContext context) {
        event("Premium", "use_top", null);
    }

    public static void closeAd(AnalyticsContext context) {
        event("MyAds", "close", null);
    }

    public static void deleteAd(AnalyticsContext context) {
        event("MyAds", "delete", null);
    }

    public static void renewAd(AnalyticsContext context) {
        event("MyAds", "renew", null);
    }

    // endregion

    // region posting

    public static void postAdStarted(AnalyticsContext context) {
        event("PostAd", "started", null);
    }

    public static void postAdUnregistered(AnalyticsContext context) {
        event("PostAd", "unregistered", null);
    }

    public static void postAdNoPhone(AnalyticsContext context) {
        event("PostAd", "no_phone", null);
    }

    public static void postAdNoCarPhoto(AnalyticsContext context) {
        event("PostAd", "no_car_photo", null);
    }

    public static void postAdUploadPhotoCropped(AnalyticsContext context, boolean cropped) {
        event("PostAd", "upload_photo", cropped ? "cropped" : "original");
    }

    public static void postAdErrorFields(AnalyticsContext context, String fields) {
        event("PostAd", "error_fields", fields);
    }

    public static void postAdFinishedSuccessfully(AnalyticsContext context, String category) {
        event("PostAd", "finished", category);
    }

    // endregion

    // region profile and chat

    public static void registerWithEmailStarted(AnalyticsContext context) {
        event("Register", "email_started", null);
    }

    public static void registerWithEmail(AnalyticsContext context) {
        event("Register", "email", null);
    }

    public static void registerWithEmailErrors(AnalyticsContext context, String fields) {
        event("Register", "email_errors", fields);
    }

    public static void registerWithSystemEmail(AnalyticsContext context, String source) {
        event("Register", "system_email", source);
    }

    public static void profileInitWithSystemEmail(AnalyticsContext context, String email) {
        // The address itself is never sent: a null or empty one gives "new", any other gives
        // "changed".
        event("Profile", "init_system_email", email == null || email.isEmpty() ? "new" : "changed");
    }

    public static void profileInitWithSystemEmailSuccess(AnalyticsContext context) {
        event("Profile", "init_system_email_success", null);
    }

    public static void changeAvatar(AnalyticsContext context, String how) {
        event("Profile", "change_avatar", how);
    }

    public static void chatOpenedFromAd(AnalyticsContext context) {
        event("Chat", "opened_from_ad", null);
    }

    public static void chatRead(AnalyticsContext context) {
        event("Chat", "read", null);
    }

    /** A message sent: into a new chat or a reply, with images or not, from an advert or the chat. */
    public static void chatSent(AnalyticsContext context, boolean newChat, boolean withImages, boolean fromAdvert) {
        // The flags build the label in a fixed order: a reply with images from the chat gives
        // "reply_images", and a new chat with images from an advert gives "new_images_advert".
        event("Chat", "sent", (newChat ? "new" : "reply") + (withImages ? "_images" : "") + (fromAdvert ? "_advert" : ""));
    }

    // endregion

    // region shake deals

    public static void fridayShake(AnalyticsContext context, String category) {
        // The category is the label, so shakes can be counted per category.
        event("Friday", "shake", category);
    }

    public static void fridayShowContact(AnalyticsContext context, String category) {
        event("Friday", "show_contact", category);
    }

    public static void fridayShare(AnalyticsContext context, String label) {
        event("Friday", "share", label);
    }

    // endregion
}
