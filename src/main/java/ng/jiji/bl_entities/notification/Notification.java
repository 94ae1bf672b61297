/*
 * Wraps a push or stored notification whose payload lives in a Bundle, and classifies it into a
 * Type. Each constructor fills the bundle from one source: a bundle, a string map, JSON or a
 * parcel. It takes the notify time from that source, or the current time when the key is missing.
 * It then either keeps a given type or derives one in parseType. Once a type is set, its ordinal
 * is written back into the bundle under the type key, so parcelling can restore it even though it
 * writes only the bundle. toJSON flattens the bundle and adds notify time, status and type
 * ordinal.
 */
package ng.jiji.bl_entities.notification;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class Notification implements Parcelable {

    /**
     * Holds the whole payload and is the only state written to a Parcel, so status and dbId are
     * not carried across parcelling.
     */
    public Bundle info;
    /**
     * Milliseconds from System.currentTimeMillis when the notify_time key is absent.
     */
    public long notified = 0;
    public int dbId;
    public int status = 0;
    public Type type;

    private final static String PARAM_NOTIFIED = "notify_time";
    private static final String PARAM_STATUS = "status";
    private static final String PARAM_TYPE = "type";

    /**
     * With a null bundle nothing else is set: notified stays 0 and type stays null, so getType
     * then reports 0.
     */
    public Notification(Bundle info) {
        this.info = info;
        if (info != null) {
            this.notified = info.getLong(PARAM_NOTIFIED, System.currentTimeMillis());
            parseType();
        }
    }

    /**
     * Never calls parseType, so a null type leaves type null and the bundle without a type key.
     */
    public Notification(Bundle info, Type type) {
        this.info = info;
        this.type = type;
        if (info != null) {
            if (type != null) {
                info.putInt(PARAM_TYPE, type.ordinal());
            }
            this.notified = info.getLong(PARAM_NOTIFIED, System.currentTimeMillis());
        }
    }

    public Notification(Map<String, String> data) {
        info = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            info.putString(entry.getKey(), entry.getValue());
        }
        notified = info.getLong(PARAM_NOTIFIED, System.currentTimeMillis());
        parseType();
    }

    /**
     * The type must be non-null, because its ordinal is stamped into the bundle.
     */
    public Notification(Map<String, String> data, Type type) {
        this.type = type;
        info = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            info.putString(entry.getKey(), entry.getValue());
        }
        info.putInt(PARAM_TYPE, type.ordinal());
        notified = info.getLong(PARAM_NOTIFIED, System.currentTimeMillis());
    }

    /**
     * Status comes only from the JSON root. The type is the given one, else the root's stored
     * ordinal when in range, else whatever parseType derives. For example, a stored 17 maps to
     * NEW_FEEDBACK, while 18 or a missing key (read as -1) falls through to parseType.
     */
    public Notification(JSONObject root, Type type) {
        info = JSON.bundleFromJSON(root);
        notified = root.optLong(PARAM_NOTIFIED, System.currentTimeMillis());
        status = root.optInt(PARAM_STATUS, 0);
        if (type == null) {
            int tp = root.optInt(PARAM_TYPE, -1);
            if (tp >= 0 && tp < Type.values().length) {
                type = Type.values()[tp];
            }
        }
        if (info == null || type != null) {
            this.type = type;
            info.putInt(PARAM_TYPE, type.ordinal());
        } else {
            parseType();
        }
    }

    /**
     * A stored ordinal outside the enum range throws and is caught, falling back to parseType, as
     * does a missing type key.
     */
    private Notification(Parcel in) {
        info = in.readBundle(getClass().getClassLoader());
        if (info.containsKey(PARAM_TYPE)) {
            try {
                type = Type.values()[info.getInt(PARAM_TYPE, 0)];
            } catch (Exception ex) {
                parseType();
            }
        } else {
            parseType();
        }
        notified = info.getLong(PARAM_NOTIFIED, System.currentTimeMillis());
    }

    /**
     * Derives the type in two passes. First comes the action extra: the top and boost actions and
     * the two dynamic actions map to their types, and any other action or none gives INFORMATION.
     * Then, only for INFORMATION, the path of a link extra is checked. The result is stamped into
     * the bundle.
     */
    private void parseType() {
        // recognize action types
        if (info.containsKey(EXTRAS.ACTION)) {
            String action = info.getString(EXTRAS.ACTION);
            if (action != null) {
                switch (action) {
                    case ACTION.TOP_ACTIVATED:
                        type = Type.TOP;
                        break;
                    case ACTION.BOOST_ACTIVATED:
                        type = Type.BOOST;
                        break;
                    case ACTION.OPEN_LINK:
                    case ACTION.DYNAMIC_LIST:
                        type = Type.DYNAMIC;
                        break;
                    default:
                        type = Type.INFORMATION;
                        break;
                }
            } else {
                type = Type.INFORMATION;
            }
        } else {
            type = Type.INFORMATION;
        }

        // if it's just an info, then try to detect internal link and its type
        if (type == Type.INFORMATION && info.containsKey("link")) {
            try {
                Uri parsedLink = Uri.parse(info.getString("link"));
                // Links flagged open_in_app or on one specific blog host keep INFORMATION and skip
                // path matching. A null host or path throws and is caught, leaving INFORMATION.
                if (parsedLink.getQueryParameter("open_in_app") != null || parsedLink.getHost().equals("blog.marketplace.example")) {
                    type = Type.INFORMATION;
                } else {
                    String path = parsedLink.getPath();
                    if (path.startsWith("/hotdeals")) {
                        // The narrower /hotdeals/47 prefix is tested before the general hotdeals
                        // case falls back to RECOMMENDED_ADS.
                        if (path.startsWith("/hotdeals/47")) {
                            type = Type.JOB_CV;
                        } else {
                            type = Type.RECOMMENDED_ADS;
                        }
                    } else if (path.startsWith("/cat")) {
                        type = Type.RECOMMENDED_ADS;
                    } else if (path.startsWith("/dynamic_list")) {
                        type = Type.DYNAMIC;
                    } else if (path.startsWith("/create_cv")) {
                        type = Type.JOB_CV;
                    } else if (path.startsWith("/add-free-ad") || path.startsWith("/postad") || path.startsWith("/post-ad") || path.startsWith("/post_ad")) {
                        type = Type.RECOMMENDED_ADS;
                    } else if (path.startsWith("/profile-adverts")) {
                        type = Type.MY_ADS;
                    } else if (path.startsWith("/profile-messages")) {
                        type = Type.CHAT;
                    } else if (path.startsWith("/sc/premium-services")) {
                        type = Type.BOOST;
                    } else if (path.startsWith("/sc/top-services")) {
                        type = Type.TOP;
                    } else if (path.startsWith("/search")) {
                        type = Type.RECOMMENDED_ADS;
                    } else if (path.endsWith(".html") && path.contains("-")) {
                        String adId = path.substring(path.lastIndexOf("-") + 1, path.lastIndexOf(".html"));
                        if (Long.parseLong(adId) > 0) {
                            type = Type.RECOMMENDED_ADS;
                        }
                    }
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        // Stamping the ordinal lets the parcel and JSON constructors restore this type without
        // parsing the link again.
        info.putInt(PARAM_TYPE, type.ordinal());
    }

    public int getType() {
        // 0 is INFORMATION's ordinal, so an untyped notification reads as information.
        return type == null ? 0 : type.ordinal();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(info);
    }

    public JSONObject infoAsJSON() {
        return JSON.bundleToJSON(info);
    }

    /**
     * If type is null, the exception from ordinal is caught after notified and status were put,
     * and the object is still returned.
     */
    public JSONObject toJSON() {
        JSONObject root = infoAsJSON();
        try {
            root.put(PARAM_NOTIFIED, notified);
            root.put(PARAM_STATUS, status);
            root.put(PARAM_TYPE, type.ordinal());
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return root;
    }

    /**
     * Ordinals, not names, are stored in bundles, parcels and JSON, so reordering or inserting
     * constants changes how saved notifications read back.
     */
    public enum Type {
        INFORMATION, // 0
        BOOST, // 1
        TOP, // 2
        MY_ADS, // 3
        RECOMMENDED_ADS, // 4
        JOB_CV, // 5
        CHAT, // 6
        DATE, // 7
        DYNAMIC, // 8
        DAILY_MASS_PUSH, // 9
        JOB_CANDIDATE_APPLIED, // 10
        BANNER, // 11
        CV_REVIEWED, // 12
        FOLLOWERS, // 13
        FOLLOWED_USER_NEW_ADS, // 14
        SEARCH_RESULTS, // 15
        NEW_AD_FOLLOWER, // 16
        NEW_FEEDBACK // 17
    }

    /**
     * Values of the action extra; parseType matches only the first four.
     */
    public static final class ACTION {

        public static final String OPEN_LINK = "open_link";
        public static final String DYNAMIC_LIST = "dynamic_list";
        public static final String BOOST_ACTIVATED = "boost_activated";
        public static final String TOP_ACTIVATED = "top_activated";

        public static final String NEW_MESSAGES = "messages";
        public static final String NEW_FOLLOWERS = "new_followers";
        public static final String FOLLOWED_USERS_NEW_ADS = "followed_new_advert_hourly";
        public static final String BEST_FOLLOWED_USER_NEW_ADS = "followed_recommended_advert";
        public static final String CHECK_UNPUBLUSHED_ADS = "check_unpublished_ads";
        public static final String NEW_USER_SEARCHES_RESULTS = "new_adverts_on_user_searches";
        public static final String VIEWED_AD_OR_FAV_REMOVED = "viewed_or_fav_advert_closed";
        public static final String NEW_AD_FOLLOWER = "new_ad_follower";
        public static final String CV_TO_MY_ADS = "cv_to_my_ads";
        public static final String PROMO_TOP_CTR_AD = "promo_top_ctr_ad";
        public static final String NEW_FEEDBACK = "new_feedback";
        public static final String AUCTION_DAILY_ALERT = "auction_daily_alert";
    }

    /**
     * Bundle keys for notification payloads; ACTION is the one parseType reads.
     */
    public static final class EXTRAS {
        public static final String ACTION = "action";
        public static final String CONTENT = "content";
        public static final String OPEN_CONTENT = "open_content";
        public static final String PREVIEW_CONTENT = "preview_content";
        public static final String DB_ID = "notification_id";
        public static final String PRIORITY = "notification_priority";
        public static final String MIN_DELAY_MINUTES = "min_delay_minutes";
        public static final String MAX_DELAY_MINUTES = "max_delay_minutes";
        public static final String MIN_APP_VERSION = "min_app_version";
        public static final String MAX_APP_VERSION = "max_app_version";
        public static final String ONCE_PER_DAY = "once_per_day";
        public static final String SYNC_WITH_OFFLINE = "sync_with_offline";
    }

    public static final class STYLE {
        public static final String ADVERT = "advert";
        public static final String SLIDER = "slider";
    }

    public static final class CONTENT_STYLE {
        public static final String PRICE_DROP_AD = "price_drop_ad";
    }

    public static final class PUSH {
        public static final int REMARKETING = 15;
        public static final int DISCOUNT = 19;
        public static final int RECOMMENDATION_INACTIVE = 57;
        public static final int RECOMMENDATION = 17;
        public static final int FOLLOWERS_UPDATES = 21;
    }

    public enum Priority {
        HIGH,
        MAX
    }

    /**
     * Required by Parcelable; delegates to the private parcel constructor.
     */
    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

}
