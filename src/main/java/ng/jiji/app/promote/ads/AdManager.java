/*
 * Builds ad pools for app screens from JSON settings stored in the default SharedPreferences. Each
 * PREF_ADS_* key holds a JSON array of pool descriptors. defaultPoolForName turns entries whose
 * "source" starts with "fb" into FBAdPool objects, keyed by that source, and uses an optional UI
 * object stored under the key plus "_fb". List, recommendation and search screens reuse pools
 * across calls through the static precachedFBPools map and rebind their context. Other screens
 * build new pools on each call.
 */
package ng.jiji.app.promote.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager {
	
	public static final String PREF_ADS_RECOMMENDATIONS = "ad_recommendations";
	public static final String PREF_ADS_LIST = "ad_categorysc";
	public static final String PREF_ADS_SEARCH = "ad_search";
	public static final String PREF_ADS_ADVERT = "ad_advert";
	public static final String PREF_ADS_SELLER = "ad_seller";
	public static final String PREF_ADS_HOME = "ad_home";
	public static final String PREF_ADS_LP = "ad_landing";
	
	public static final String PREF_ADMOB = "admob";
	public static final String PREF_FB = "fb";

	/**
	 * Keyed by preference key plus "_" plus source, for example "ad_search_fb". Being static, it
	 * outlives any single screen.
	 */
	static HashMap<String, BaseAdPool> precachedFBPools;
	
	public static HashMap<String, BaseAdPool> defaultPoolForName(Context context, String pref) {
		return defaultPoolForName(context, pref, false);
	}
	
	/**
	 * Returns null when nothing is stored under pref or parsing throws. Returns an empty map when
	 * no entry has an "fb" source.
	 */
	public static HashMap<String, BaseAdPool> defaultPoolForName(Context context, String pref, boolean cache) {
		try {
			SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(context);
			String str = pm.getString(pref, null);
			if (str != null) {
				JSONArray list = new JSONArray(str);
				HashMap<String, BaseAdPool> res = new HashMap<>();
				for (int i = 0; i < list.length(); i++) {
					JSONObject pool = list.getJSONObject(i);
					// Entries with a missing or null source are skipped.
					if (!pool.isNull("source")) {
						String type = pool.getString("source");
						JSONObject ui = null;
						if (type.startsWith(PREF_FB)) {
							try {
								// A missing or unparsable UI entry throws here and leaves ui null.
								ui = new JSONObject(pm.getString(pref + "_" + PREF_FB, null));
							} catch (Exception e) {
								ui = null;
							}
							if (cache) {
								if (precachedFBPools == null) {
									precachedFBPools = new HashMap<>();
								}

								BaseAdPool adPool = precachedFBPools.get(pref + "_" + type);
								if (adPool == null) {
									adPool = new FBAdPool(context, pool, ui);
									precachedFBPools.put(pref + "_" + type, adPool);
								} else {
									// Pools keep only a weak reference to their context, so a
									// reused pool is pointed at the caller's current context.
									adPool.setContext(context);
								}

								res.put(type, adPool);
								// This starts a download only when no ad is ready and none is in
								// flight, so a cached pool that already holds an ad is not
								// reloaded.
								adPool.prepareNextAd(false);
							} else {
								BaseAdPool adPool = new FBAdPool(context, pool, ui);
								res.put(type, adPool);
								adPool.prepareNextAd(false);
							}
						}
					}
				}
				return res;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static HashMap<String, BaseAdPool> defaultPoolForLists(Context context) {
		return defaultPoolForName(context, PREF_ADS_LIST, true);
	}

	public static HashMap<String, BaseAdPool> defaultPoolForRecommendations(Context context) {
		return defaultPoolForName(context, PREF_ADS_RECOMMENDATIONS, true);
	}

	public static HashMap<String, BaseAdPool> defaultPoolForSearch(Context context) {
		return defaultPoolForName(context, PREF_ADS_SEARCH, true);
	}

	public static HashMap<String, BaseAdPool> defaultPoolForAdvert(Context context) {
		return defaultPoolForName(context, PREF_ADS_ADVERT);
	}
	
	public static HashMap<String, BaseAdPool> defaultPoolForSeller(Context context) {
		return defaultPoolForName(context, PREF_ADS_SELLER);
	}

	
	public static HashMap<String, BaseAdPool> defaultPoolForHome(Context context) {
		return defaultPoolForName(context, PREF_ADS_HOME);
	}	
	
	public static HashMap<String, BaseAdPool> defaultPoolForLandingPages(Context context) {
		return defaultPoolForName(context, PREF_ADS_LP);
	}
}
