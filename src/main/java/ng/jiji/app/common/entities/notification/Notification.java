/*
 * Wraps a push notification's payload in a Bundle and classifies it into a Type, either given by
 * the caller or derived by parseType from the payload's action and link. Each constructor fills
 * info from a bundle, string map, parcel or JSON object, and sets notified from the notify_time
 * long or else the current time. Several constructors also store the type's ordinal back into info
 * under "type". Parcelling writes only info, so the parcel constructor recovers the type from that
 * stored ordinal or falls back to parseType, and toJSON adds notified and the ordinal on top of
 * info.
 */
package ng.jiji.app.common.entities.notification;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class Notification implements Parcelable {

	private static final String PARAM_TYPE = "type";
	public static final String PARAM_NOTIFIED = "notify_time";

	/**
	 * Ordinals of these constants are what get stored under "type" in info, in parcels and in
	 * toJSON, and they are read back by index. Reordering or inserting constants therefore changes
	 * how saved data is read.
	 */
	public enum Type {
		INFORMATION, BOOST, TOP, MY_ADS,
		RECOMMENDED_ADS, JOB_CV, CHAT, DATE,
		DYNAMIC, DAILY_MASS_PUSH, JOB_CANDIDATE_APPLIED,
		BANNER, CV_REVIEWED, FOLLOWERS, FOLLOWED_AD,
		SEARCH_RESULTS
	}

	public enum Priority {
		HIGH,
		MAX
	}

	public static final class ACTION {
		public static final String BOOST_ACTIVATED = "boost_activated";
		public static final String TOP_ACTIVATED = "top_activated";
		public static final String CV_TO_MY_ADS = "cv_to_my_ads";
		public static final String DYNAMIC_LIST = "dynamic_list";
		public static final String PROMO_TOP_CTR_AD = "promo_top_ctr_ad";
		public static final String OPEN_LINK = "open_link";
		public static final String TRACK_NOTIFY = "event_notify";
		public static final String CHECK_UNPUBLUSHED_ADS = "check_unpublished_ads";
		public static final String NEW_MESSAGES = "messages";
		public static final String NEW_FOLLOWERS = "new_followers";
		public static final String NEW_FOLLOWED_ADS = "followed_new_advert_hourly";
		public static final String NEW_USER_SEARCHES_RESULTS = "new_adverts_on_user_searches";
		public static final String BEST_FOLLOWED_USER_NEW_ADS = "followed_recommended_advert";
		public static final String VIEWED_AD_OR_FAV_REMOVED = "viewed_or_fav_advert_closed";
	}

	public static final class EXTRAS {
		public static final String SYNC_WITH_OFFLINE = "sync_with_offline";
		public static final String CONTENT = "content";
		public static final String OPEN_CONTENT = "open_content";
		public static final String MIN_APP_VERSION = "min_app_version";
		public static final String MAX_APP_VERSION = "max_app_version";
		public static final String ONCE_PER_DAY = "once_per_day";
		public static final String DB_ID = "notification_id";
		public static final String PRIORITY = "notification_priority";
	}

	public static final class STYLE {
		public static final String SLIDER = "slider";
		public static final String ADVERT = "advert";
	}

	public static final class CONTENT_STYLE {
		public static final String PRICE_DROP_AD = "price_drop_ad";
	}

	/**
	 * The payload itself; it also carries the type ordinal under "type" so the type survives
	 * parcelling.
	 */
	public Bundle info;
	public int dbId;
	/**
	 * Milliseconds since the epoch, taken from notify_time, or the construction time when that key
	 * is absent.
	 */
	public long notified = 0;

	public Type type;

	/**
	 * A null bundle skips parsing, leaving type null and notified 0; getType then reports 0.
	 */
	public Notification(Bundle data) {
		info = data;
		if (info != null) {
			notified = info.getLong(PARAM_NOTIFIED,
					System.currentTimeMillis());
			parseType();
		}
	}

	/**
	 * This constructor does not write the type into info, so a copy rebuilt from a parcel
	 * re-derives the type from whatever info holds.
	 */
	public Notification(Bundle data, Type type) {
		info = data;
		this.type = type;
		if (info != null) {
			notified = info.getLong(PARAM_NOTIFIED,
					System.currentTimeMillis());
		}
	}

	/**
	 * An out-of-range stored ordinal throws and is caught, and a missing key also falls back to
	 * parseType.
	 */
	private Notification(Parcel p) {
		info = p.readBundle(getClass().getClassLoader());
		if (info.containsKey(PARAM_TYPE)) try {
			type = Type.values()[info.getInt(PARAM_TYPE, 0)];
		} catch (Exception e) {
			parseType();
		} else {
			parseType();
		}
		notified = info.getLong(PARAM_NOTIFIED, System.currentTimeMillis());
	}

	/**
	 * Every map value goes in as a string, so getLong finds no long under notify_time and notified
	 * becomes the current time.
	 */
	public Notification(Map<String, String> data) {
		info = new Bundle();
		for (Map.Entry<String, String> entry : data.entrySet()) {
			info.putString(entry.getKey(), entry.getValue());
		}
		notified = info.getLong(PARAM_NOTIFIED, System.currentTimeMillis());
		parseType();
	}

	/**
	 * The type ordinal is written after the map is copied, so it replaces any "type" string that
	 * came from the map.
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
     * The type comes from the argument, else from an in-range integer "type" in the JSON, else
     * from parseType. The range is 0 to 15 for the 16 constants, so 4 gives RECOMMENDED_ADS, while
     * a missing key reads as -1 and falls through.
     */
    public Notification(JSONObject data, Type type) {
        info = JSON.bundleFromJSON(data);
        notified = data.optLong(PARAM_NOTIFIED, System.currentTimeMillis());
		if (type == null) {
			int typeId = data.optInt(PARAM_TYPE, -1);
			if (typeId >= 0 && typeId < Type.values().length)
				type = Type.values()[typeId];
		}
		if (info != null && type == null) {
			parseType();
		} else {
        	this.type = type;
        	info.putInt(PARAM_TYPE, type.ordinal());
		}
    }

	/**
	 * Requires a non-null info. The action string picks BOOST or TOP, or DYNAMIC for both
	 * open_link and dynamic_list, and any other action or no action gives INFORMATION. Only an
	 * INFORMATION result is then refined from the link, and the final type is written into info as
	 * its ordinal.
	 */
	private void parseType() {
		final String action;
		if (info.containsKey("action")) {
			action = info.getString("action");
			final int actionType;
			if (action == null) actionType = -1;
			else switch (action) {
				case ACTION.BOOST_ACTIVATED:
					actionType = 0;
					break;
				case ACTION.TOP_ACTIVATED:
					actionType = 1;
					break;
				case ACTION.OPEN_LINK:
					actionType = 2;
					break;
				case ACTION.DYNAMIC_LIST:
					actionType = 3;
					break;
				default:
					actionType = -1;
					break;
			}
			switch (actionType) {
				case 0:
					type = Type.BOOST;
					break;
				case 1:
					type = Type.TOP;
					break;
				case 2:
				case 3:
					type = Type.DYNAMIC;
					break;
				default:
					type = Type.INFORMATION;
					break;
			}
		} else {
			type = Type.INFORMATION;
		}
		// Links with an open_in_app parameter or the blog host stay INFORMATION. Otherwise the
		// first matching path prefix wins, so order matters: a path under /hotdeals/47 becomes
		// JOB_CV, while any other /hotdeals path becomes RECOMMENDED_ADS.
		if (this.type == Type.INFORMATION && info.containsKey("link")) {
			try {
				Uri uri = Uri.parse(info.getString("link"));
				if (uri.getQueryParameter("open_in_app") != null ||
						uri.getHost().equals("blog.shop.example"))
					type = Type.INFORMATION;
				else {
					final String path = uri.getPath();
					if (path.startsWith("/hotdeals")) {
						if (path.startsWith("/hotdeals/47")) // CV ads
							type = Type.JOB_CV;
						else
							type = Type.RECOMMENDED_ADS;
					} else if (path.startsWith("/cat")) {
						type = Type.RECOMMENDED_ADS;
					} else if (path.startsWith("/dynamic_list")) {
						type = Type.DYNAMIC;
					} else if (path.startsWith("/create_cv")) {
						type = Type.JOB_CV;
					} else if (path.startsWith("/add-free-ad") ||
								path.startsWith("/postad") ||
								path.startsWith("/post-ad") ||
								path.startsWith("/post_ad")) {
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
						long id = Long.parseLong(
								path.substring(path.lastIndexOf("-")+1,
										path.lastIndexOf(".html")));
						if (id > 0) type = Type.RECOMMENDED_ADS;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		info.putInt(PARAM_TYPE, type.ordinal());
	}

	/**
	 * Returns 0, the ordinal of INFORMATION, when no type was set.
	 */
	public int getType() {
		return type == null ? 0 : type.ordinal();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Only info is written. notified is read back from info, so if notify_time is not in info it
	 * becomes the time of unparcelling.
	 */
	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeBundle(info);
	}
	
	public static final Creator<Notification> CREATOR = new Creator<Notification>() {

		@Override
		public Notification createFromParcel(Parcel p) {
			return new Notification(p);
		}

		@Override
		public Notification[] newArray(int i) {
			return new Notification[i];
		}
	};
	
	public JSONObject infoAsJSON() {
		return JSON.bundleToJSON(info);
	}
	
	/**
	 * Starts from the bundle as JSON, then overwrites notify_time and type with the current
	 * fields, which the JSON constructor reads back.
	 */
	public JSONObject toJSON() {
		JSONObject data = infoAsJSON();
		try {
			data.put(PARAM_NOTIFIED, notified);
			data.put(PARAM_TYPE, type.ordinal());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
}
