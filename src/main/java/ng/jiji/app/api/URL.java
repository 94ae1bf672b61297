/*
 * Builds the address strings for the app's HTTP API and web links by joining a base held in
 * ApiPrefs with a path: API for most calls, API_V2 for others, WEB_API for web-site pages, and
 * WEBSOCKET_DOMAIN for the wss sockets. Most builders hand a printf-style path and its arguments
 * to api(), which formats the path straight after the base. Builders that put a page number in the
 * path leave it out for page 1. Query strings come from three places: text fixed in the pattern,
 * small hand-written loops, or appendQueryParams, which picks '?' or '&' and encodes values. Each
 * builder is independent, so they can be called in any order.
 */
package ng.jiji.app.api;

import android.util.Pair;

import java.util.Collection;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ng.jiji.app.net.ApiPrefs;
import ng.jiji.utils.texts.Strings;
import ng.jiji.utils.texts.TextUtils;

/**
 * Every member is static and each builder returns a new string.
 */
public class URL {

    /**
     * Appends the endpoint, formatted with args, to base. Because the endpoint is read as a
     * java.util.Formatter pattern, a literal '%' in it would be taken as a conversion, so variable
     * text is always passed as an argument. For example, endpoint "/loan/%s/form.json" with 42
     * yields base + "/loan/42/form.json".
     */
    private static String api(String base, String endpoint, Object... args) {
        // approxSize is only the builder's starting capacity, so a wrong estimate costs a regrow,
        // not a wrong result. Every argument must be non-null because toString is called on each
        // one.
        int approxSize = base.length() + endpoint.length();
        // args is null only when a caller passes an explicit null array; a call with no arguments
        // gives an empty array.
        if (args != null) {
            // each argument replaces a two-character placeholder
            for (Object arg : args) approxSize += arg.toString().length() - 2;
        }
        StringBuilder sb = new StringBuilder(approxSize);
        sb.append(base);
        // The Formatter writes into sb after the base, so the base is never parsed as a pattern
        // and any '%' in it stays literal. Locale.US fixes locale-dependent conversions such as
        // %d; the %s used throughout prints through toString.
        Formatter formatter = new Formatter(sb, Locale.US);
        // The Formatter's toString returns the text of sb, which is the base plus the formatted
        // endpoint.
        return formatter.format(endpoint, args).toString();
    }

    /** Stays false: no failed https request switches later requests to http. */
    private static volatile boolean insecure = false;

    public static boolean isHttps(String url) {
        return url != null && url.regionMatches(true, 0, "https://", 0, 8);
    }

    /** The same address over http. */
    public static String unsecure(String url) {
        return isHttps(url) ? "http://" + url.substring(8) : url;
    }

    /**
     * The same address over http, for this one request: remember switches no later request to
     * http (unsecureIfShould leaves them as they are). The reason (a redirect code) is logged.
     */
    public static String unsecure(String url, boolean remember, String reason) {
        // The warning goes to the Android log under the tag "URL" before the rewrite. The returned
        // string is the same one the one-argument unsecure gives.
        android.util.Log.w("URL", "falling back to http (" + reason + "): " + url);
        return unsecure(url);
    }

    /** The address unchanged: no SSL failure makes the app fall back to http. */
    public static String unsecureIfShould(String url) {
        return insecure ? unsecure(url) : url;
    }

    /**
     * The v1 base is read from ApiPrefs.API on every call, so each result reflects the value it
     * holds at that moment.
     */
    public static String apiV1(String endpoint, Object... args) {
        return api(ApiPrefs.API, endpoint, args);
    }

    /**
     * Works like apiV1 but on the ApiPrefs.API_V2 base. It is private, so v2 addresses come only
     * from this class's builders.
     */
    private static String apiV2(String endpoint, Object... args) {
        return api(ApiPrefs.API_V2, endpoint, args);
    }

    static String CATEGORIES() {
        return apiV1("/categories.json");
    }

    static String REGIONS() {
        return apiV2("/regions.json");
    }

    static String PREMIUM_BADGES() {
        return apiV1("/premium_badges.json");
    }

    static String ABUSE_TYPES() {
        return apiV1("/abuse_types.json");
    }

    static String SELLER_ABUSE_TYPES() {
        return apiV1("/seller_abuse_types.json");
    }

    static String STICKERS() {
        return apiV1("/profile/messages/sticker-sprites.json");
    }

    /**
     * Each id is added only when it is non-null and non-empty, with '&' only between the two. Both
     * present gives "?adid=A&device_id=D"; neither present leaves the address ending in a bare
     * '?'. The ids are appended as they are, with no encoding.
     */
    static String DEVICE_INFO(String advertisingId, String deviceId) {
        StringBuilder sb = new StringBuilder(apiV1("/device/info?"));
        boolean addAmp = false;
        if (advertisingId != null && !advertisingId.isEmpty()) {
            sb.append("adid=").append(advertisingId);
            addAmp = true;
        }
        if (deviceId != null && !deviceId.isEmpty()) {
            if (addAmp) sb.append("&");
            sb.append("device_id=").append(deviceId);
        }
        return sb.toString();
    }

    static String ADVERT_LOAN_FORM(int id) {
        // The int goes straight to %s, which prints it through toString; for example id 15 gives
        // "/loan/15/form.json".
        return apiV1("/loan/%s/form.json", id);
    }

    static String CALCULATE_LOAN_VALUES(int id) {
        return apiV1("/loan/%s/calculate.json", id);
    }

    static String SUBMIT_LOAN(int id) {
        // Unlike the form and calculate paths, this one has no ".json" suffix and the id comes
        // after "submit".
        return apiV1("/loan/submit/%s", id);
    }

    static String USER_APPLY_CV(long userId) {
        return apiV1("/user/apply_cv/%s.json", String.valueOf(userId));
    }

    static String USER_REPORT_ABUSE(long userId) {
        return apiV1("/user/report/%s.json", String.valueOf(userId));
    }

    static String AD_REPORT_ABUSE(long advertId) {
        return apiV1("/advert/report/%s.json", String.valueOf(advertId));
    }

    static String AD_REPORT_UNAVAILABLE(long advertId) {
        return apiV1("/advert/report-unavailable/%s.json", String.valueOf(advertId));
    }

    public static String HIDE_ADVERT() {
        return apiV1("/hide-advert");
    }

    public static String HIDE_SELLER() {
        return apiV1("/hide-seller");
    }

    public static String DONT_SHOW_FEEDBACK() {
        return apiV1("/hide-feedback");
    }

    public static String REPORT_SELLER_V2() {
        return apiV1("/report-seller");
    }

    static String AD_DOWNLOAD_CV(long advertId) {
        return apiV1("/advert_cv/%s.pdf", String.valueOf(advertId));
    }

    public static String FAVORITES() {
        return apiV1("/favorites.json");
    }

    public static String FAVORITES_ADS(int page) {
        // Page 1, and anything below it, gets the bare list; page 3 gives "/favorites/ads/3.json".
        if (page <= 1) {
            return apiV1("/favorites/ads.json");
        } else {
            return apiV1("/favorites/ads/%s.json", page);
        }
    }

    /**
     * Puts the string where the paged overload puts the page number, unencoded; its format is up
     * to the caller.
     */
    public static String FAVORITES_ADS(String ids) {
        return apiV1("/favorites/ads/%s.json", ids);
    }

    static String SEARCH_FAVORITES() {
        return apiV1("/search_favorites.json");
    }

    static String SEARCH_FAVORITES(long searchId) {
        return apiV1("/search_favorites/%s.json", String.valueOf(searchId));
    }

    static String SEARCH_FAVORITES_ALL() {
        return apiV1("/search_favorites/all.json");
    }

    static String UPDATE_USER_SEARCH(long searchId) {
        return apiV1("/update_user_search/%s", String.valueOf(searchId));
    }

    static String BEST_FOLLOWED_USER_ADS(long dateSince) {
        // dateSince goes in as the decimal text of the long.
        return apiV1("/following/recommendation/ads?date_since=%s", String.valueOf(dateSince));
    }

    static String FOLLOW(long userId) {
        return apiV1("/profile/follow_user/%s", String.valueOf(userId));
    }

    static String UNFOLLOW(long userId) {
        return apiV1("/profile/unfollow_user/%s", String.valueOf(userId));
    }

    static String NEW_FOLLOWERS_SINCE(long date) {
        return apiV1("/profile/followers.json?follow_since=%s", String.valueOf(date));
    }

    /**
     * A positive filter picks the "/user/{filter}" form; zero or less gives the signed-in
     * profile's list. Page 1 or below adds no segment. For example, filter 7 with page 2 gives
     * "/profile/followers/user/7/2.json", and filter 0 with page 2 gives
     * "/profile/followers/2.json".
     */
    static String FOLLOWERS(int filter, int page) {
        if (filter > 0) {
            if (page <= 1) {
                return apiV1("/profile/followers/user/%s.json", String.valueOf(filter));
            } else {
                return apiV1("/profile/followers/user/%s/%s.json", String.valueOf(filter), String.valueOf(page));
            }
        } else {
            if (page <= 1) {
                return apiV1("/profile/followers.json");
            } else {
                return apiV1("/profile/followers/%s.json", String.valueOf(page));
            }
        }
    }

    /** The users that a user follows, paged as FOLLOWERS. */
    static String FOLLOWING(int filter, int page) {
        if (filter > 0) {
            if (page <= 1) {
                return apiV1("/profile/following/user/%s.json", String.valueOf(filter));
            } else {
                return apiV1("/profile/following/user/%s/%s.json", String.valueOf(filter), String.valueOf(page));
            }
        } else {
            if (page <= 1) {
                return apiV1("/profile/following.json");
            } else {
                return apiV1("/profile/following/%s.json", String.valueOf(page));
            }
        }
    }

    /** Users whose name matches the term; pages above 1 add a path segment. */
    static String FIND_USERS(String term, int page) {
        if (page <= 1) {
            // The term is passed through TextUtils.encodeParam before it becomes a format
            // argument. On later pages the page number comes before ".json" and the query stays
            // the same.
            return apiV1("/profile/find_users.json?term=%s", TextUtils.encodeParam(term));
        } else {
            return apiV1("/profile/find_users/%s.json?term=%s", String.valueOf(page), TextUtils.encodeParam(term));
        }
    }

    /**
     * Page 1 or below has no page segment; page 2 with date 100 gives
     * "/following/ads/2?date_since=100".
     */
    static String NEW_FOLLOWED_ADS_SINCE(int page, long date) {
        if (page <= 1) {
            return apiV1("/following/ads?date_since=%s", String.valueOf(date));
        } else {
            return apiV1("/following/ads/%s?date_since=%s", String.valueOf(page), String.valueOf(date));
        }
    }

    static String USER_SEARCH_DOMAIN(String domain) {
        // The domain is placed in the query without encoding.
        return apiV1("/profile/find_users.json?domain=%s", domain);
    }

    /** The user's recent messages after the one with the given id (the older dialogs list). */
    public static String MESSAGES_NEXT(int lastMsgId) {
        return apiV1("/profile/messages/recent.json?last_msg_id=%s", String.valueOf(lastMsgId));
    }

    /**
     * Each non-null argument adds one parameter, in the order sort, last_msg_id, is_adult; the
     * first one added gets '?' and the rest get '&'. For example, sort "new" with isAdult false
     * gives "chats.json?sort=new&is_adult=false", and all null gives the bare "chats.json". Values
     * go in unencoded, and the Boolean prints as "true" or "false".
     */
    public static String CHATS(String sort, String lastMsgId, Boolean isAdult) {
        String endPoint = "";
        if(sort != null){
            endPoint += "?sort=" + sort;
        }
        if(lastMsgId != null){
            if (endPoint.isEmpty())
                endPoint += "?last_msg_id=" + lastMsgId;
            else
                endPoint += "&last_msg_id=" + lastMsgId;
        }
        if(isAdult != null){
            if (endPoint.isEmpty())
                endPoint += "?is_adult=" + isAdult;
            else
                endPoint += "&is_adult=" + isAdult;
        }
        // The built query is passed as a %s argument, so any '%' in it stays literal.
        return apiV1("/profile/messages/chats.json%s", endPoint);
    }

    /** The chat with a user about an ad (advertId 0: about no ad). */
    public static String CHAT(long userId, long advertId) {
        // The path puts the advert id first, then the user id; user 5 with advert 9 gives
        // "/profile/messages/9/5.json".
        return apiV1("/profile/messages/%s/%s.json", String.valueOf(advertId), String.valueOf(userId));
    }

    /** A page of that chat (page 1: the newest messages). */
    static String CHAT(long userId, long advertId, int page) {
        if (page <= 1) {
            return CHAT(userId, advertId);
        }
        // Page 3 gives ".../page3.json", with "page" joined to the number. Pages 1 and below reuse
        // the unpaged address above.
        return apiV1("/profile/messages/%s/%s/page%s.json", String.valueOf(advertId), String.valueOf(userId), String.valueOf(page));
    }

    /** A message sent to a user (the ad it is about goes in the body). */
    static String CHAT_SEND(long userId) {
        // Same path shape as CHAT, without the advert segment.
        return apiV1("/profile/messages/%s.json", String.valueOf(userId));
    }

    /** All chats with a user marked as spam (spam true) or back as not spam. */
    static String CHAT_SPAM(long userId, boolean spam) {
        return apiV1(spam ? "/profile/messages/spam/%s" : "/profile/messages/not_spam/%s", String.valueOf(userId));
    }

    static String CHAT_ROOM_STATUS() {
        return apiV1("/profile/messages/room-status");
    }

    static String CHAT_IMAGE() {
        return apiV1("/profile/messages/image");
    }

    static String CHAT_MESSAGE(long messageId) {
        return apiV1("/profile/message/%s", String.valueOf(messageId));
    }

    static String CHAT_SUGGEST(int categoryId) {
        // make_offer=1 is fixed in the pattern; only the category id varies.
        return apiV2("/messages/suggest.json?category_id=%s&make_offer=1", String.valueOf(categoryId));
    }

    /** The seller's delivery settings (pick-up address and the bank account paid into). */
    static String DELIVERY_SETTINGS() {
        return apiV1("/delivery/settings.json");
    }

    /**
     * Page 1 or below gives the bare list, and page 2 gives "/delivery/orders/page2.json".
     * BUYER_PURCHASES below follows the same rule.
     */
    static String SELLER_ORDERS(int page) {
        if (page <= 1) {
            return apiV1("/delivery/orders.json");
        } else {
            return apiV1("/delivery/orders/page%s.json", String.valueOf(page));
        }
    }

    static String BUYER_PURCHASES(int page) {
        if (page <= 1) {
            return apiV1("/delivery/purchases.json");
        } else {
            return apiV1("/delivery/purchases/page%s.json", String.valueOf(page));
        }
    }

    static String ADVERT_ORDER_DELIVERY_INFO(long orderId) {
        return apiV1("/delivery/order/%s", String.valueOf(orderId));
    }

    static String CANCEL_DELIVERY_ORDER(int orderId) {
        // Shares the "/delivery/purchases" prefix with BUYER_PURCHASES, but the last segment is
        // the order id instead of a "pageN" one.
        return apiV1("/delivery/purchases/%s.json", String.valueOf(orderId));
    }

    /**
     * Both overloads use the v2 base; this one puts the category id before the attribute id.
     */
    public static String AD_ATTRIBUTE_VALUES(int categoryId, int attributeId) {
        return apiV2("/attributes/get_values/%s/%s", String.valueOf(categoryId), String.valueOf(attributeId));
    }

    public static String AD_ATTRIBUTE_VALUES(int attributeId) {
        return apiV2("/attributes/get_values/%s", String.valueOf(attributeId));
    }

    static String CAT_PREMIUM_SUBSCRIPTION() {
        return apiV1("/premium-subscription-categorized.json");
    }

    /** Switches a categorized subscription's auto-renewal (the answer's "new_value" tells the new state). */
    static String CAT_PREMIUM_SUBSCRIPTION_AUTORENEWABLE(String subscriptionId) {
        // The id is used in the path as given.
        return apiV1("/premium-subscription-categorized/%s/autorenewable", subscriptionId);
    }

    static String PAYMENTS_HISTORY() {
        return apiV1("/profile/payments_info.json");
    }

    /** The packages on sale keyed by slug, each with its price ("price": {"ngn": ...}). */
    static String PAID_SERVICES() {
        return apiV1("/paid_services.json");
    }

    static String RECOMMENDED_PAID_SERVICES(long advertId, String origin) {
        // advert_id is added only for a positive id, while origin is always present and unencoded.
        // For example, origin "o" with advert 4 gives "?origin=o&advert_id=4".
        if (advertId > 0) {
            return apiV1("/profile/recommended_paid_services.json?origin=%s&advert_id=%s",
                    origin, String.valueOf(advertId));
        } else {
            return apiV1("/profile/recommended_paid_services.json?origin=%s", origin);
        }
    }

    static String LOG_FLAG_INTERACTIONS() {
        return apiV2("/flag-interaction");
    }

    static String LOG_USER_EVENTS() {
        return apiV2("/user-events");
    }

    static String LOG_VIEW_EVENTS() {
        return apiV2("/view-events");
    }

    static String LOG_TAG_EVENTS() {
        return apiV2("/tag-events");
    }

    public static String LOG_IMPRESSIONS() {
        return apiV2("/impressions");
    }

    static String LOG_DEVICE_DATA() {
        return apiV2("/user-device");
    }

    static String PUSH_SCHEDULE() {
        return apiV1("/push_schedule.json");
    }

    static String FEATURE_FLAGS_V2() {
        return apiV2("/feature_flags.json");
    }

    static String DELETE_ACCOUNT() {
        return apiV1("/profile/delete");
    }

    static String DELETE_ACCOUNT_VALIDATE_PASSWORD() {
        // Same path as DELETE_ACCOUNT, with validate=1 in the query.
        return apiV1("/profile/delete?validate=1");
    }

    public static String LOGIN() {
        return apiV1("/profile/login");
    }

    public static String REGISTER() {
        return apiV1("/profile/register");
    }

    public static String LOGOUT() {
        return apiV1("/profile/logout");
    }

    public static String FACEBOOK_LOGIN() {
        return apiV1("/profile/check_auth");
    }

    public static String PROFILE_GOOGLE_AUTH() {
        return apiV1("/profile/google-auth");
    }

    public static String TRUECALLER_LOGIN() {
        return apiV1("/profile/truecaller-auth");
    }

    public static String TRUECALLER_ATTACH() {
        return apiV1("/profile/connect-truecaller-auth");
    }

    public static String TRUECALLER_DETACH() {
        return apiV1("/profile/disconnect-truecaller-auth");
    }

    static String FACEBOOK_ATTACH() {
        return apiV1("/profile/join-facebook-account");
    }

    static String FACEBOOK_DETACH() {
        return apiV1("/profile/disconnect-facebook-account");
    }

    static String GPLUS_DETACH() {
        return apiV1("/profile/disconnect-google-auth");
    }

    static String GPLUS_ATTACH() {
        return apiV1("/profile/google-auth-join");
    }

    static String FORGOT_PASSWORD() {
        return apiV1("/profile/forgot_password");
    }

    static String FORGOT_PASSWORD_UNAUTH() {
        return apiV1("/profile/forgot_password_unauth");
    }

    static String SAVE_TOKEN() {
        return apiV1("/save_token");
    }

    static String CONFIG() {
        // The app=android query is fixed.
        return apiV1("/config.json?app=android");
    }

    static String SETTINGS_COMPANY() {
        return apiV1("/profile/company_settings.json");
    }

    static String PROFILE_BUSINESS_DETAILS_DELIVERIES() {
        return apiV1("/profile/business-details/deliveries.json");
    }

    static String PROFILE_BUSINESS_DETAILS_DELIVERY(int deliveryId) {
        // A positive id adds delivery_id for that entry; zero or a negative id gives the bare
        // address. PROFILE_BUSINESS_DETAILS_STORE below uses the same rule with store_id.
        if (deliveryId > 0)
            return apiV1("/profile/business-details/delivery.json?delivery_id=%s", String.valueOf(deliveryId));
        else
            return apiV1("/profile/business-details/delivery.json");
    }

    static String DELETE_PROFILE_BUSINESS_DETAILS_DELIVERY(int deliveryId) {
        // Delete addresses carry the id as a path segment, while the read address above carries it
        // as a query parameter.
        return apiV1("/profile/business-details/delivery/%s.json", String.valueOf(deliveryId));
    }

    static String PROFILE_BUSINESS_DETAILS_STORES() {
        return apiV1("/profile/business-details/stores.json");
    }

    static String PROFILE_BUSINESS_DETAILS_STORE(int storeId) {
        if (storeId > 0)
            return apiV1("/profile/business-details/store.json?store_id=%s", String.valueOf(storeId));
        else
            return apiV1("/profile/business-details/store.json");
    }

    static String DELETE_PROFILE_BUSINESS_DETAILS_STORE(int storeId) {
        return apiV1("/profile/business-details/store/%s.json", String.valueOf(storeId));
    }

    static String PROFILE_BUSINESS_DETAILS_COMPANY() {
        return apiV1("/profile/business-details/company.json");
    }

    static String SETTINGS_PHONE_CHANGE() {
        return apiV1("/settings/phone/change");
    }

    static String PROFILE_USER_SETTINGS() {
        return apiV1("/profile/user_settings.json");
    }

    static String LANGUAGES() {
        return apiV2("/languages.json");
    }

    static String LANGUAGE() {
        return apiV1("/profile/language");
    }

    public static String PROFILE_SETTINGS() {
        return apiV1("/profile/settings.json");
    }

    static String AVATAR() {
        return apiV1("/profile/image");
    }

    static String CHANGE_PW_BY_SMS_CODE() {
        return apiV1("/profile/change_password_verified");
    }

    static String CHANGE_PASSWORD_SETTINGS() {
        return apiV1("/profile/change_password/settings");
    }

    static String CHANGE_CURRENT_PW() {
        return apiV1("/profile/change_current_password");
    }

    static String RESTORE_PW_REQUEST_SMS() {
        // The android_hash=true query is fixed in the address.
        return apiV1("/profile/change_password/sms_code?android_hash=true");
    }

    static String RESTORE_PW_VERIFY_SMS_CODE() {
        return apiV1("/profile/change_password/sms_verify");
    }

    static String RESEND_EMAIL() {
        return apiV1("/profile/resend_email");
    }

    static String GET_PHONE_CHANGE_STATUS() {
        return apiV1("/get-phone-change-status");
    }

    static String REQUEST_HELP() {
        return apiV1("/profile/request-help");
    }

    static String FEEDBACK() {
        return apiV1("/feedback");
    }

    static String USER_BLOCKED() {
        return apiV1("/profile/blocked-user.json");
    }

    static String USER_BLOCKED_DOC() {
        return apiV1("/docs/upload");
    }

    static String USER_BLOCKED_FORM(String documentType) {
        // documentType goes into the query unencoded; USER_SMILE_ID_FORM below does the same under
        // another path.
        return apiV1("/docs/form.json?type=%s", documentType);
    }

    static String USER_SMILE_ID_FORM(String documentType) {
        return apiV1("/docs/lanrenix/form.json?type=%s", documentType);
    }

    static String USER_CVS(long advertId) {
        // The advert id is sent as job_id; the no-argument overload below leaves the parameter
        // out.
        return apiV1("/user_cvs.json?job_id=%s", String.valueOf(advertId));
    }

    /** The user's own CVs, for no job in particular. */
    static String USER_CVS() {
        return apiV1("/user_cvs.json");
    }

    static String USER_ALL_ADS_STATS() {
        return apiV1("/profile/advert_stats.json");
    }

    public static String USER_JOB_CV_ADS(long jobId, int page) {
        // Only a page of exactly 1 gives the bare address. Any other value, 0 included, takes the
        // paged form; for example job 5 with page 0 gives "/job_cvs/5/page0.json".
        if (page == 1){
            return apiV1("/job_cvs/%s.json", String.valueOf(jobId));
        } else {
            return apiV1("/job_cvs/%s/page%s.json", String.valueOf(jobId), String.valueOf(page));
        }
    }

    static String USER_TOP_AD(long advertId) {
        return apiV1("/profile/top/%s", String.valueOf(advertId));
    }

    static String PUBLISH_DRAFT_AD(long advertId) {
        return apiV1("/advert/publish/%s", String.valueOf(advertId));
    }

    static String USER_RENEW_AD(long advertId) {
        return apiV1("/advert/renew/%s", String.valueOf(advertId));
    }

    static String USER_REACTIVATE_AD(long advertId) {
        return apiV1("/advert/reactivate/%s", String.valueOf(advertId));
    }

    static String USER_CLOSE_AD(long advertId) {
        return apiV1("/advert/close/%s", String.valueOf(advertId));
    }

    static String USER_AD_STATS(long advertId) {
        return apiV1("/profile/advert_stats/%s.json", String.valueOf(advertId));
    }

    static String ADVERT_CALL_BACK(long advertId) {
        return apiV1("/advert/call-back/%s", String.valueOf(advertId));
    }

    static String GET_RECENT_CONTACT_VIEW() {
        return apiV1("/get-recent-contact-view");
    }

    /** Tells that the ad's contacts were shown, and where (the list and the position in it). */
    public static String AD_CONTACT_VIEWED(long advertId, String source, String position) {
        // source and position are placed in the query unencoded.
        return apiV1("/advert/%s/contact_view?source=%s&position=%s", String.valueOf(advertId), source, position);
    }

    static String TRACK_NOTIFICATIONS() {
        return apiV1("/profile/notifications/track");
    }

    static String GET_SELLER_NOTIFICATIONS(int lastId) {
        // A last id of zero or less gives the address with no last_id; a positive one adds it.
        if (lastId <= 0)
            return apiV1("/profile/notifications");
        else
            return apiV1("/profile/notifications?last_id=%s", String.valueOf(lastId));
    }

    static String GET_GROUP_NOTIFICATIONS_DETAILS(int groupId, int lastId) {
        // Same rule as GET_SELLER_NOTIFICATIONS, with the group id always in the path.
        if (lastId <= 0)
            return apiV1("/profile/notifications/%s", String.valueOf(groupId));
        else
            return apiV1("/profile/notifications/%s?last_id=%s", String.valueOf(groupId), String.valueOf(lastId));
    }

    static String ADVERT_NEW() {
        return apiV1("/advert/new");
    }

    static String ADVERT_FORM_FIELDS(int categoryId) {
        return apiV1("/advert/form_fields/%s.json", String.valueOf(categoryId));
    }

    static String ADVERT_NEW_PARAMS() {
        return apiV1("/advert/new/params");
    }

    static String EDIT_AD(long advertId) {
        // A bare advert path with no ".json", unlike the read address that AD builds.
        return apiV1("/advert/%s", String.valueOf(advertId));
    }

    static String AD_DELETE_IMAGE(long imageId) {
        return apiV1("/advert/image/%s", String.valueOf(imageId));
    }

    static String AD_IMAGE_ROTATE(long imageId) {
        return apiV1("/advert/image_rotate/%s", String.valueOf(imageId));
    }

    /** Makes an uploaded image its advert's main photo (named as the image's rotate and delete requests are). */
    static String AD_IMAGE_SET_MAIN(long imageId) {
        return apiV1("/advert/image_main/%s", String.valueOf(imageId));
    }

    public static String AD_EXTRA_IMAGE(long advertId) {
        return apiV1("/advert/%s/image", String.valueOf(advertId));
    }

    /** Images of an advert not saved yet (the first generation's ad form uploads them here too). */
    public static final String BEGUN_AD_EXTRA_IMAGE = apiV1("/advert/image");

    /**
     * The phrase is encoded before formatting, as SEARCH_SUGGEST below does for its query.
     */
    static String SUGGEST_CATEGORIES(String phrase) {
        return apiV1("/suggest-categories?term=%s", TextUtils.encodeParam(phrase));
    }

    public static String SEARCH_SUGGEST(String query) {
        return apiV1("/suggest?term=%s", TextUtils.encodeParam(query));
    }

    static String TOP_SEARCHES() {
        return apiV1("/top_searches.json");
    }

    @Deprecated
    public static String OPINIONS(int userId, int pageId, int size, int replyLimit, boolean fetchAppealed) {
        // Page 1 or below drops the page segment, and fetchAppealed becomes "1" or "0". For
        // example, user 12, page 2, size 10, reply limit 3 and true give
        // "/opinions/u12/page2.json?size=10&reply_limit=3&with_appealed=1".
        if (pageId <= 1) {
            return apiV1("/opinions/u%s.json?size=%s&reply_limit=%s&with_appealed=%s",
                    String.valueOf(userId), String.valueOf(size), String.valueOf(replyLimit),
                    fetchAppealed ? "1" : "0");
        } else {
            return apiV1("/opinions/u%s/page%s.json?size=%s&reply_limit=%s&with_appealed=%s",
                    String.valueOf(userId), String.valueOf(pageId), String.valueOf(size), String.valueOf(replyLimit),
                    fetchAppealed ? "1" : "0");
        }
    }

    /**
     * The base address ends in '?', and each map entry is then appended as "&key=value", so one
     * entry gives "/opinions/u12.json?&k=v". Keys and values are copied as given, so any encoding
     * must happen before this call. The order follows the map's iteration, and with no params the
     * address ends in a bare '?'.
     */
    public static String OPINIONS(long userId, int pageId, Map<String, String> params) {
        String url = null;
        if (pageId > 1) {
            url = apiV1("/opinions/u%s/page%s.json?", String.valueOf(userId), String.valueOf(pageId));
        } else {
            url = apiV1("/opinions/u%s.json?", String.valueOf(userId));
        }
        if (params != null && !params.isEmpty())
        {
            StringBuilder sb = new StringBuilder(url);
            for (Map.Entry<String,String> entry : params.entrySet()) {
                sb.append("&");
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(entry.getValue());
            }
            url = sb.toString();
        }
        return url;
    }

    static String CREATE_USER_OPINION(int userId, long advertId) {
        if (advertId > 0) {
            // The ids go as int and long straight to %s; advert_id is added only for a positive
            // advert id.
            return apiV2("/create-opinion/u%s?advert_id=%s", userId, advertId);
        } else {
            return apiV2("/create-opinion/u%s", userId);
        }
    }

    static String GET_CREATE_OPINION_PARAMS() {
        return apiV2("/create-opinion");
    }

    static String CREATE_OPINION_IMAGE() {
        return apiV2("/opinions/image");
    }

    static String DELETE_OPINION_IMAGES() {
        return apiV2("/opinions/image/delete");
    }

    static String DELETE_REPLY_IMAGES() {
        return apiV2("/opinions/replies/image/delete");
    }

    static String POST_EDIT_OPINION(long opinionId, long advertId) {
        if (advertId > 0) {
            // Same rule as CREATE_USER_OPINION: advert_id is added only for a positive advert id.
            return apiV2("/edit-opinion/%s?advert_id=%s", opinionId, advertId);
        } else {
            return apiV2("/edit-opinion/%s", opinionId);
        }
    }

    public static String SENT_OPINIONS(int pageId) {
        // Only page 1 gives the bare list; any other value takes "sent/page{n}.json".
        if (pageId == 1) {
            return apiV2("/profile/opinions/sent.json");
        } else {
            return apiV2("/profile/opinions/sent/page%s.json", String.valueOf(pageId));
        }
    }

    static String OPINIONS_ADVERTS_CV() {
        return apiV2("/opinions/adverts-cv.json?limit=4");
    }

    public static String GET_CREATE_OPINION_WEB_URL(int supplierId) {
        // Built on the web-site base, not the API base, and by plain concatenation: supplier 5
        // gives "/create-opinion/user5", with no separator before the id.
        return ApiPrefs.WEB_API+"/create-opinion/user"+supplierId;
    }

    public static String OPINION_LIKE(long opinionId) {
        return apiV2("/opinions/%s/like", opinionId);
    }

    public static String OPINION_REPLY_LIKE(long replyId) {
        return apiV2("/opinions/reply/%s/like", replyId);
    }

    public static String CREATE_REPLY_OPINION(long opinionId) {
        return apiV2("/opinions/reply/create/%s", opinionId);
    }

    static String EDIT_REPLY_OPINION(long opinionId) {
        return apiV2("/opinions/reply/edit/%s", opinionId);
    }

    public static String FEEDBACK_REPLIES(long feedbackId, long replyid, boolean latest){
        // latest picks "prev", otherwise "next". reply_id is appended with '&' only for a positive
        // id, which works because the pattern already holds the '?'.
        String order =  latest ? "prev" : "next";
        String url = apiV2("/opinions/replies/%s?order=%s", feedbackId, order);
        return replyid > 0 ? url + "&reply_id=" + replyid : url;
    }

    static String AD(long id, String referral, String pos, String sessionPageViews) {
        // ad_attr_view=2 is fixed; referral, pos and the page-view count go in unencoded, in that
        // order.
        return apiV1("/advert/%s.json?referral=%s&pos=%s&session_page_views=%s&ad_attr_view=2",
                String.valueOf(id), referral, pos, sessionPageViews);
    }

    static String ADVERT(long id, Map<String, String> params) {
        // Builds the query the same "?&key=value" way as the map form of OPINIONS, with values
        // unencoded.
        String url = apiV1("/advert/%s.json?", String.valueOf(id));
        if (params != null && !params.isEmpty())
        {
            StringBuilder sb = new StringBuilder(url);
            for (Map.Entry<String,String> entry : params.entrySet()) {
                sb.append("&");
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(entry.getValue());
            }
            url = sb.toString();
        }
        return url;
    }

    /**
     * Same address as the long overload, with the id taken as text.
     */
    static String AD(String id, String referral, String pos, String sessionPageViews) {
        return apiV1("/advert/%s.json?referral=%s&pos=%s&session_page_views=%s&ad_attr_view=2",
                id, referral, pos, sessionPageViews);
    }

    public static String RECOMMENDED() {
        return apiV1("/recommended.json");
    }

    public static String SIMILAR_RECOMMENDED_ADS() {
        return apiV1("/similar-recommended.json");
    }

    public static String SIMILAR_ADS(long advertId) {
        return apiV1("/search/similar/%s.json", String.valueOf(advertId));
    }

    static String SUBSCRIPTION_NEW_ADS() {
        return apiV1("/get-user-search-ads");
    }

    static String PROMO_CTR_ADS() {
        return apiV1("/get-top-promotion-ad");
    }

    static String GET_RECENTLY_CLOSED_AD() {
        return apiV1("/get-closed-ad");
    }

    public static String LANDING_PAGE(String url, int page) {
        // An address starting with "http" is returned unchanged and the page is ignored. Otherwise
        // the path gets ".json", with "/page{n}" before it above page 1: "cars" with page 2
        // becomes "/lp/cars/page2.json", and "/lp/cars.json" with page 3 becomes
        // "/lp/cars/page3.json". url must be non-null.
        if (url.startsWith("http")) {
            return url;
        } else {
            // Only a page of exactly 1 gets the plain ".json" here; 0 or a negative page takes the
            // "/page{n}.json" branch. On the ".json" branch, replace rewrites every ".json" in the
            // path, not only the last one.
            if (!url.endsWith(".json")) {
                if (page == 1) url += ".json";
                else url += "/page" + page + ".json";
            } else if (page > 1) url = url.replace(".json", "/page" + page + ".json");

            // A path already under "/lp/" goes in as a %s argument, so any '%' in it is copied
            // literally.
            if (url.startsWith("/lp/")) return apiV1("%s", url);
            else return apiV1("/lp/%s", url);

        }
    }

    public static String ADVERT_LIST(String slug, String region, List<Pair<String, String>> params) {
        // The list is always built for page 1, and then the pairs are appended in list order with
        // encoded values.
        StringBuilder sb = new StringBuilder(ADVERT_LIST(slug, region, 1));
        appendQueryParams(sb, params);
        return sb.toString();
    }

    static String ADVERT_LIST(String slug, String region, int page) {
        // A page above 1 adds "/{page}", and region is used only together with a slug. For
        // example, slug "cars", region "r1" and page 2 give "/ads_listing/cars/r1/2"; with no slug
        // the result is "/ads_listing" plus the page suffix.
        String pageSuffix = page <= 1 ? "" : "/" + page;
        if (slug != null) {
            if (region != null) {
                return apiV1("/ads_listing/%s/%s%s", slug, region, pageSuffix);
            } else {
                return apiV1("/ads_listing/%s%s", slug, pageSuffix);
            }
        }
        return apiV1("/ads_listing%s", pageSuffix);
    }

    /* The first generation's lists; a region is the region's subdomain, "" for the whole country. */
    public static String CATEGORY_ADS(String slug, String regionDomain, int page) {
        // A null or empty region becomes null, which drops the region segment in ADVERT_LIST.
        return ADVERT_LIST(slug, regionDomain == null || regionDomain.isEmpty() ? null : regionDomain, page);
    }

    /** The category's ads that carry the tag (a path segment after the listing's). */
    public static String TAG_ADS(String tag, String slug, String regionDomain, int page) {
        // The listing is built for page 1, and the page suffix moves after the tag: tag "t", slug
        // "cars", no region and page 3 give "/ads_listing/cars/tag/t/3".
        return CATEGORY_ADS(slug, regionDomain, 1) + "/tag/" + tag + (page <= 1 ? "" : "/" + page);
    }

    /** query is URL-encoded already; callers append more filters with "&". */
    public static String SEARCH_ADS(String query, String regionDomain, int page) {
        // The page goes into the path before the query, so page 2 gives
        // "/ads_listing/2?query=...". The region is added only when it is non-empty.
        return ADVERT_LIST(null, null, page) + "?query=" + query
                + (regionDomain == null || regionDomain.isEmpty() ? "" : "&region=" + regionDomain);
    }

    public static String DYNAMIC_FILTERS(String slug) {
        // A null slug gives the filters with no category segment.
        if (slug != null) {
            return apiV1("/get_filters/%s", slug);
        } else {
            return apiV1("/get_filters");
        }
    }

    static String ADS(String ids) {
        // with_closed=1 is fixed, and the ids go in unencoded.
        return apiV1("/ads.json?with_closed=1&ads=%s", ids);
    }

    public static String USER_BLOCKED_V2(String dateTime) {
        // dateTime goes into the path as given.
        return apiV2("/profile/forbidden-action/%s.json", dateTime);
    }

    static String SEND_CONFIRM_CODE(String phone) {
        return apiV1("/send-confirm-code/%s", phone);
    }

    static String CONFIRM_PHONE_VERIFY_SMS_CODE(String smsCode) {
        return apiV1("/confirm-phone/%s", smsCode);
    }

    static String CONFIRM_PHONE_REQUEST_CALL(String phone) {
        return apiV1("/confirm-call/%s", phone);
    }

    static String PHONE_CHECK_CALL_STATUS(String phone) {
        return apiV1("/phone-check-call-status/%s", phone);
    }

    static String GENERATE_INVOICE(String serviceType, String serviceId, Long advertId, Long balance, List<Long> activePackages) {
        String url;
        // Without an advert the path ends in "{serviceType}-{serviceId}"; with one, the advert id
        // follows a third dash, so "top", "7" and advert 9 give ".../top-7-9". use_balance is
        // added for a positive balance and use_packages for a non-empty list joined by commas.
        // Both go through appendQueryParams, which encodes values, and their order follows the
        // HashMap.
        if (advertId == null)
            url = apiV1("/premium-service-generate-invoice/%s-%s", serviceType, serviceId);
        else
            url = apiV1("/premium-service-generate-invoice/%s-%s-%s", serviceType, serviceId, String.valueOf(advertId));
        StringBuilder sb = new StringBuilder(url);
        Map<String, String> params = new HashMap<>();
        if (balance != null && balance > 0)
            params.put("use_balance", String.valueOf(balance));
        if (activePackages != null && !activePackages.isEmpty())
            params.put("use_packages", Strings.join(",", activePackages));
        appendQueryParams(sb, params);
        return sb.toString();
    }

    static String PACKAGE_INVOICE_PDF(String serviceType, String serviceId, long balance, List<Long> activePackages) {
        // Here the id comes before the type, as "{serviceId}-{serviceType}.pdf". activePackages
        // must be non-null because isEmpty is called on it; a zero balance or an empty list adds
        // nothing.
        String url = apiV1("/premium-service-invoice/%s-%s.pdf", serviceId, serviceType);
        StringBuilder sb = new StringBuilder(url);

        Map<String, String> params = new HashMap<>();
        if (balance > 0) params.put("use_balance", String.valueOf(balance));
        if (!activePackages.isEmpty()) params.put("use_packages", Strings.join(",", activePackages));

        appendQueryParams(sb, params);
        return sb.toString();
    }

    static String TOPAD_INVOICE_PDF(String serviceType, String serviceId, long advertId, long balance, List<Long> activePackages) {
        // Same layout as PACKAGE_INVOICE_PDF, with the advert id as a third part before ".pdf";
        // activePackages must be non-null.
        String url = apiV1("/premium-service-invoice/%s-%s-%s.pdf", serviceId, serviceType, String.valueOf(advertId));
        StringBuilder sb = new StringBuilder(url);

        Map<String, String> params = new HashMap<>();
        if (balance > 0) params.put("use_balance", String.valueOf(balance));
        if (!activePackages.isEmpty()) params.put("use_packages", Strings.join(",", activePackages));

        appendQueryParams(sb, params);
        return sb.toString();
    }

    public static String GET_INSTALL_APP() {
        // Uses the web-site base, not the API base.
        return ApiPrefs.WEB_API+"/install_app";
    }

    /**
     * An advert's page on the web site, under its category's slug and ending "-{id}.html" as the
     * app's deep links read it, marked with the place it was shared from (utm_source).
     */
    public static String ADVERT_SHARE_WEB_LINK(long advertId, String categorySlug, String source) {
        // source is appended unencoded, and the slug is taken as given.
        return ApiPrefs.WEB_API + "/" + categorySlug + "/advert-" + advertId + ".html?utm_source=" + source;
    }

    /** The support address the server's config names. */
    public static String GET_SUPPORT_EMAIL() {
        // Read from the app's config provider on each call, rather than built from a base.
        return ng.jiji.app.JijiApp.app().getConfigProvider().getPrefs().getSupportEmail();
    }

    /**
     * refId is accepted with or without its leading "?". For example, "a=1" and "?a=1" both give
     * "/apply_jiji?a=1". The reference goes in as a %s argument.
     */
    static String JIJI_HIRING(String refId) {
        // A null refId gives the address with no query.
        if (refId != null) {
            return apiV1("/apply_jiji%s", refId.startsWith("?") ? refId : "?" + refId);
        } else {
            return apiV1("/apply_jiji");
        }
    }

    static String MOVE_BOOSTER(long sourceId, long targetId) {
        // The source goes in id1 and the target in id2.
        return apiV1("/move-booster?id1=%s&id2=%s", String.valueOf(sourceId), String.valueOf(targetId));
    }

    public static String USER_SUPPORT_URL(int userId) {
        // Uses the web-site base, joined by concatenation.
        return ApiPrefs.WEB_API+"/redirect/user-info/"+userId;
    }

    /**
     * Opens the query with '?', unless the builder already holds a '?' after its first character,
     * in which case it continues with '&'; for example "…/x?a=1" gains "&b=2". Keys are copied as
     * given, values pass through TextUtils.encodeParam, and the order is the map's iteration
     * order. A null or empty map leaves sb untouched.
     */
    public static void appendQueryParams(StringBuilder sb, Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            // The test is indexOf > 0, so a '?' at index 0 counts as no query.
            sb.append(sb.indexOf("?") > 0 ? "&" : "?");
            boolean first = true;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (first) {
                    first = false;
                } else {
                    sb.append("&");
                }
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(TextUtils.encodeParam(entry.getValue()));
            }
        }
    }

    /**
     * Works like the Map overload, but the pairs are written in list order and repeated keys stay
     * repeated: two ("k", …) pairs give "k=a&k=b".
     */
    static void appendQueryParams(StringBuilder sb, List<Pair<String, String>> params) {
        if (params != null && !params.isEmpty()) {
            sb.append(sb.indexOf("?") > 0 ? "&" : "?");
            boolean first = true;
            for (Pair<String, String> entry : params) {
                if (first) {
                    first = false;
                } else {
                    sb.append("&");
                }
                sb.append(entry.first);
                sb.append("=");
                sb.append(TextUtils.encodeParam(entry.second));
            }
        }
    }

    static String ADVERT_FAVORITE_USERS(long advertId) {
        return apiV1("/favorites/users/%s.json", String.valueOf(advertId));
    }

    static String PROFILE(Collection<String> scopes) {
        // The scopes are joined with commas and placed unencoded.
        return apiV1("/profile/info?scope=%s", Strings.join(",", scopes));
    }

    static String PROFILE_ALERTS() {
        return apiV1("/profile/alerts");
    }

    static String PRO_SALE(String period) {
        // period must be non-null; an empty one drops the query.
        if (period.isEmpty()) return apiV2("/pro_sales");
        else return apiV2("/pro_sales?period=%s", period);
    }

    static String PRO_SALES_BIDS() {
        return apiV1("/pro_sales/bids");
    }

    static String PRO_SALES_DAILY_BUDGET() {
        return apiV1("/pro_sales/daily_budget");
    }

    static String PRO_SALES_CAMPAIGN() {
        return apiV2("/pro_sales/campaign");
    }

    static String PRO_SALES_CAMPAIGN_PAUSE() {
        return apiV1("/pro_sales/campaign/pause");
    }

    static String PRO_SALES_CAMPAIGN_ADVERTS(Map<String, String> params) {
        // Builds the same "?&key=value" form as the map forms of OPINIONS and ADVERT: the url plus
        // "?", then '&' before every entry, with values unencoded.
        String url = apiV1("/pro_sales/campaign/adverts");
        if (params != null && !params.isEmpty()) {
            StringBuilder sb = new StringBuilder(url + "?");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }
            url = sb.toString();
        }
        return url;
    }

    static String PRO_SALES_CAMPAIGN_ADVERTS_ALL_ENABLE() {
        return apiV1("/pro_sales/campaign/adverts/all/enable");
    }

    static String PRO_SALES_CAMPAIGN_ADVERT_ACTION(long advertId, String action) {
        // action is the last path segment, taken as given.
        return apiV1("/pro_sales/campaign/adverts/%s/%s", String.valueOf(advertId), action);
    }

    static String PRO_SALES_CAMPAIGN_ADVERT_DETAILS(long advertId, String period) {
        String url = apiV2("/pro_sales/campaign/adverts/%s/details", String.valueOf(advertId));
        // period must be non-null. A non-empty one is appended by concatenation, not through the
        // formatter, so a '%' in it stays literal.
        if (!period.isEmpty())
            url += "?period=" + period;
        return url;
    }

    static String PROFILE_CLOSE_ALERT(long id) {
        return apiV1("/profile/alerts/close/%s", String.valueOf(id));
    }

    public static String PROFILE_ADVERTS(int page, Map<String, String> params) {
        // Pages above 1 get "page{n}.json". The first entry is joined with '?' and the rest with
        // '&', so two entries give "adverts.json?a=1&b=2". Values are copied as given, which is
        // why the five-argument overload encodes its query first.
        String url = page > 1 ? apiV1("/profile/adverts/page%s.json", String.valueOf(page))
                              : apiV1("/profile/adverts.json");
        if (params != null && !params.isEmpty()){
            StringBuilder sb = new StringBuilder(url);
            boolean first = true;
            for (Map.Entry<String,String> entry : params.entrySet()) {
                if (first) {
                    first = false;
                    sb.append("?").append(entry.getKey()).append("=").append(entry.getValue());
                }
                else sb.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }
            url = sb.toString();
        }
        return url;
    }

    /** The signed-in user's ads (the first generation's "my ads" list). */
    public static String USER_ADS(int page) {
        // Passes no params, so the address carries only the page.
        return PROFILE_ADVERTS(page, null);
    }

    /** A seller's ads. */
    public static String PROFILE_ADS(long userId, int page) {
        // The page suffix is a format argument: user 5 with page 3 gives "/user_ads_5/page3.json",
        // and page 1 gives "/user_ads_5.json".
        return apiV2("/user_ads_%s%s.json", String.valueOf(userId), page <= 1 ? "" : "/page" + page);
    }

    public static String PROFILE_ADVERTS(int pageIndex, String status, int categoryId, String query, boolean requestBids) {
        // This is a HashMap, so the order of the parameters in the address is not fixed.
        Map<String, String> params = new HashMap<>();
        if (status != null) params.put("status", status);
        if (categoryId > 0) params.put("category_id", String.valueOf(categoryId));
        if (query != null && !query.isEmpty()) {
            // Only the query is encoded here, because the map overload appends values as given;
            // status is copied unencoded.
            query = TextUtils.encodeParam(query);
            params.put("query", query);
        }
        // requestBids adds only_auctions=1; false adds nothing.
        if (requestBids) params.put("only_auctions", "1");

        return PROFILE_ADVERTS(pageIndex, params);
    }

    static String CHECK_AVAILABLE_TOP(long id) {
        return apiV1("/profile/check_top/%s", String.valueOf(id));
    }

    static String NOTIFICATION_SETTINGS() {
        return apiV1("/profile/settings/notifications");
    }

    public static String BALANCE_HISTORY(String startDate, String finishDate, int page, int size) {
        // The date range is sent only when both dates are non-null. If either one is null, both
        // are left out and only page and size remain.
        if (startDate != null && finishDate != null) {
            return apiV1("/profile/my-balance/history?dt_start=%s&dt_end=%s&page=%s&size=%s",
                    startDate, finishDate, String.valueOf(page), String.valueOf(size));
        } else {
            return apiV1("/profile/my-balance/history?page=%s&size=%s",
                    String.valueOf(page), String.valueOf(size));
        }
    }

    public static String BALANCE_HISTORY_PDF(String startDate, String finishDate) {
        // Same rule as BALANCE_HISTORY: both dates or neither.
        if (startDate != null && finishDate != null) {
            return apiV1("/profile/my-balance/history.pdf?dt_start=%s&dt_end=%s",
                    startDate, finishDate);
        } else {
            return apiV1("/profile/my-balance/history.pdf");
        }
    }

    public static String INVITED_FRIENDS_INFO() {
        return apiV1("/profile/referral_program_info.json");
    }

    public static String DELIVERY_ORDERS(int page) {
        if (page <= 1) {
            return apiV1("/seller-delivery/orders.json");
        } else {
            // The int page goes straight to %s.
            return apiV1("/seller-delivery/orders/page%s.json", page);
        }
    }

    public static String DELIVERY_CREATE_ORDER() {
        return apiV1("/seller-delivery/create-order");
    }

    public static String DELIVERY_ESTIMATE_FEES() {
        return apiV1("/seller-delivery/estimate-fees");
    }

    public static String CANCEL_DELIVERY(long orderId) {
        return apiV1("/seller-delivery/cancel-order/%s", orderId);
    }

    public static String TRACK_INSTALL_PARAMS(Map<String, String> params) {
        StringBuilder sb = new StringBuilder(apiV1("/profile/install_referral_params"));
        // Values are encoded by appendQueryParams, and an empty map leaves the bare address.
        appendQueryParams(sb, params);
        return sb.toString();
    }

    public static String LEADS_INFO() {
        return apiV1("/potential-clients/stats");
    }

    public static String LEAD_ADVERTS(Map<String, String> params) {
        // For null or empty params both branches give the same address, because appendQueryParams
        // adds nothing then.
        if (params != null && !params.isEmpty()) {
            StringBuilder sb = new StringBuilder(apiV1("/potential-clients/adverts"));
            appendQueryParams(sb, params);
            return sb.toString();
        } else {
            return apiV1("/potential-clients/adverts");
        }
    }

    public static String LEADS_BY_TYPE(int type, boolean onlyNew) {
        // The optional "&processed=1" is added to the pattern before formatting, so it follows the
        // type: type 2 gives "?type=2&processed=1".
        String endPoint = "/potential-clients?type=%s";
        if (onlyNew) endPoint += "&processed=1";
        return apiV1(endPoint, type);
    }

    public static String ADVERT_LEADS(long advertId, boolean onlyNew) {
        String endPoint = "/potential-clients/advert/%s";
        // Here processed=1 opens the query with '?', since the path has none.
        if (onlyNew) endPoint += "?processed=1";
        return apiV1(endPoint, advertId);
    }

    public static String PROCESS_LEADS() {
        return apiV1("/potential-clients/process");
    }

    public static String LOG_LISTINGS() {
        return apiV2("/log-listings");
    }

    public static String INVITE_FRIENDS_PAYOUT() {
        return apiV1("/profile/request_for_payout");
    }

    public static String AUCTION(List<Pair<String, String>> params) {
        // The pairs go in list order with encoded values; an empty list leaves "/auctions".
        StringBuilder sb = new StringBuilder(apiV1("/auctions"));
        appendQueryParams(sb, params);
        return sb.toString();


    }

    public static String AUCTION_ACCEPT_BID(int advertId) {
        // The int advert id goes straight to %s, as it does in the two auction actions below.
        return apiV1("/auctions/%s/accept-bid", advertId);
    }

    public static String AUCTION_CONVERT_TO_REGULAR_AD(int advertId) {
        return apiV1("/auctions/%s/convert-regular", advertId);
    }

    public static String AUCTION_SELL_WITH_AGENT(int advertId) {
        return apiV1("/auctions/%s/sell-with-agent", advertId);
    }

    public static String AUCTION_INSPECTION_REGIONS() {
        return apiV1("/inspection/regions");
    }

    public static String AUCTION_INSPECTION_CENTERS(int regionId) {
        // The region id is sent as a query parameter.
        return apiV1("/inspection/centers?region_id=%s", String.valueOf(regionId));
    }

    public static String AUCTION_INSPECTION_CENTER_TIME_SLOTS(int centerId) {
        return apiV1("/inspection/center/receptions?center_id=%s", String.valueOf(centerId));
    }

    public static String AUCTION_INSPECTION_CENTER_RESERVE() {
        return apiV1("/inspection/center/reserve");
    }

    public static String AUCTION_INSPECTION_DELETE_BOOKING(int receptionId) {
        return apiV1("/inspection/reception/%s", receptionId);
    }

    public static String AUCTION_INSPECTION_GET_BOOKING(int receptionId) {
        return apiV1("/profile/inspections/%s", receptionId);
    }

    public static String AUCTION_INSPECTION_CHECK_LIST() {
        return apiV1("/inspection/check-list");
    }

    public static String AUCTION_INSPECTION_BOOKING_PDF(int receptionId) {
        return apiV1("/inspection/reception/%s.pdf", receptionId);
    }

    public static String AUCTION_INSPECTIONS(boolean isArchive) {
        // An archive request adds past=1; otherwise there is no query.
        if (isArchive) {
            return apiV1("/profile/inspections?past=1");
        } else {
            return apiV1("/profile/inspections");
        }
    }

    public static String AUCTION_DOCS() {
        return apiV1("/auctions/documents/personal.json");
    }

    /**
     * The three landing documents differ only in their number: 2 here, 1 and 0 below.
     */
    public static String AUCTION_AGREEMENT() { return apiV1("/auctions/documents/landing/2.json");}

    public static String WHAT_IS_AUCTION_FOR_SELLER() { return apiV1("/auctions/documents/landing/1.json");}

    public static String WHAT_IS_AUCTION_FOR_BUYER() { return apiV1("/auctions/documents/landing/0.json");}

    /**
     * Same upload form path as USER_BLOCKED_FORM, with the type fixed to business_verification.
     * AUCTION_ATTACH_FILE below uses the same path as USER_BLOCKED_DOC.
     */
    public static String AUCTION_DOC_FORMS() { return apiV1("/docs/form.json?type=business_verification");}

    public static String AUCTION_ATTACH_FILE() { return apiV1("/docs/upload"); }

    public static String AUCTION_WEBSOCKET(String accessToken) {
        // Built with String.format on the websocket domain, not through api(). The scheme is fixed
        // to wss and the token goes into the query unencoded. CHAT_WEBSOCKET below differs only in
        // the path.
        return String.format("wss://%s/ws-auction?token=%s", ApiPrefs.WEBSOCKET_DOMAIN, accessToken);
    }

    public static String CHAT_WEBSOCKET(String accessToken) {
        return String.format("wss://%s/ws?token=%s", ApiPrefs.WEBSOCKET_DOMAIN, accessToken);
    }

    public static String OTP_AUTH() {return apiV2("/otp_auth");}

    public static String FAQ(int faqId) {
        // Zero or a positive id gives that entry's path. A negative id gives the list with a fixed
        // query, and the formatter ignores the extra faqId argument because that pattern has no
        // conversion.
        if (faqId >= 0) return apiV1("/faq/%s", String.valueOf(faqId));
        else return apiV1("/faq?type=site&status=active", faqId);
    }

    public static String POST_AD_CATEGORY_MANUALS_AND_GUIDES(String urlSlug) {
        // The slug is used in the path as given.
        return apiV1("/advert/category_manuals/%s.json", urlSlug);
    }

    public static String FEEDBACK_APPEAL_FORMS(long opinionId) {
        return apiV1("/profile/appeal-opinion/%s", String.valueOf(opinionId));
    }

    public static String FEEDBACK_APPEAL_HIDE_SUCCESSFULLY_APPEALED(long opinionId, List<Long> replyIds) {
        // the parameters are not part of the URL
        return apiV1("/profile/hide-successfully-appealed");
    }

    public static String FEEDBACK_APPEAL_ATTACH_FILE() {
        return apiV1("/ttl-file/appeal");
    }

    public static String WEB_PAYMENT_STATUS(String sessionId) {
        // Uses the web-site base, joined by concatenation; sessionId is taken as given.
        return ApiPrefs.WEB_API+"/api-web/v1/transaction-ready/"+sessionId;
    }
}
