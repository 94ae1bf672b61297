/*
 * Stores the server config response in the "config" SharedPreferences file and exposes typed
 * getters over it. saveConfig clears the file and writes the hash. It then has parseSpecificParams
 * pull out the keys that need typed or validated storage: version ints, banner JSON and the
 * premium flag. The remaining entries are written as plain strings, and the default time zone is
 * reset from the stored country time zone. Getters fall back to literals or string resources when
 * keys are missing, and isEmpty uses the hash to tell whether any config was saved.
 */
package ng.jiji.app.config;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Map;
import java.util.TimeZone;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.model.response.ConfigResponse;
import ng.jiji.bl_entities.filters.AdsListingSortParams;
import ng.jiji.bl_entities.filters.SortOrder;
import ng.jiji.utils.location.CountryGeoData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ConfigPrefs extends BasePrefs {

    ConfigPrefs() {
        super("config");
    }

    public ConfigPrefs(SharedPreferences prefs) {
        super(prefs);
    }

    boolean isEmpty(){
        // Every save writes the hash, so a null hash means no config has been stored since the
        // file was last cleared.
        return getConfigHash() == null;
    }

    public String getConfigHash(){
        return getString(KEYS.HASH, null);
    }

    public int getLatestAvailableAppVersion(){
        // Returns 0 when no version was stored, for example when any of the three update fields
        // was missing from the response.
        return getInt(KEYS.APP_CURRENT_VERSION, 0);
    }

    public String getLatestAvailableVersionName(){
        return getString(KEYS.APP_CURRENT_VERSION_STR, null);
    }

    public String getLatestVersionUpdateFeatures(){
        return getString(KEYS.APP_UPDATE_FEATURES, null);
    }

    /**
     * Server parameter names, used unchanged as preference keys.
     */
    public static final class KEYS {
        static final String HASH = "hash";

        static final String APP_CURRENT_VERSION = "android_current_version";
        static final String APP_CURRENT_VERSION_STR = "android_current_version_str";
        static final String APP_UPDATE_FEATURES = "android_update_features";
        static final String APP_UNSUPPORTED_VERSION = "android_unsupported_version";
        static final String APP_UNSUPPORTED_VERSION_TEXT = "android_unsupported_version_text";

        public static final String BANNERS_LIST = "android_ad_category";
        public static final String BANNERS_ADVERT = "android_ad_advert";
        public static final String BANNERS_HOME = "android_ad_home";
        public static final String BANNERS_LIST_FLAG = "android_ad_category_flag";
        public static final String BANNERS_GRID = "android_ad_category_grid";

        static final String BANNERS_SPECIFIC_CATEGORIES = "android_ad_specific_categories";

        static final String NAME = "name";
        static final String SUPPORT_EMAIL = "support_email";
        static final String SUPPORT_CHATS = "support_chats";
        static final String CURRENCY_ABBR = "currency_abbr";
        static final String CURRENCY_SYMBOL = "currency_symbol";
        static final String COUNTRY_CODE = "country_code";
        static final String COUNTRY_NAME = "country_name";
        static final String COUNTRY_TIMEZONE = "country_timezone";

        static final String TERMS_AND_CONDITIONS_LINK = "site_url_terms";
        static final String PRIVACY_POLICY_LINK = "site_url_privacy_policy";
        static final String COUNTRY_GEO = "country_geo";
        static final String PHONE_NUMBER_REGEXP = "phone_number_regexp";
        static final String BACKUP_API_HOSTS = "backup_api";
        static final String PAY_ONLINE_BUTTON_TITLE = "pay_online_button";
        static final String REFERRAL_PROGRAM = "referral_program";

        static final String YOUTUBE_HOW_TO_BUY = "youtube_how_to_buy";
        static final String YOUTUBE_HOW_TO_SELL = "youtube_how_to_sell";
        static final String YOUTUBE_HOW_TO_BUY_AT_AUCTION = "youtube_how_to_buy_at_auction";
        static final String PREMIUM_SERVICES_ENABLED = "premium_services_enabled";

    }

    void saveConfig(ConfigResponse config) {
        try {
            if(config != null && config.getResult() != null){
                // Clearing first drops keys absent from the new config. All writes go through this
                // one editor and land in a single apply.
                final SharedPreferences.Editor editor = edit().clear();
                editor.putString(KEYS.HASH, config.getHash());
                final Map<String, String> params = config.getResult();
                // Must run before the loop. It removes the handled keys from the response map, so
                // the loop cannot overwrite the typed values. Otherwise a version stored as int
                // would be replaced by a string, and getInt would then throw ClassCastException.
                parseSpecificParams(params, editor);
                for(Map.Entry<String, String> param : params.entrySet())
                    editor.putString(param.getKey(), param.getValue());
                editor.apply();
                // Runs after apply, which updates the in-memory values at once, so
                // getCountryTimeZone reads the new zone.
                onConfigChanged();
            }
        } catch(Exception e) {
            // A failure before apply leaves the previously stored config untouched.
            e.printStackTrace();
        }
    }

    private void onConfigChanged() {
        // TimeZone.getTimeZone returns GMT for an unrecognised id, so a bad value silently sets
        // GMT as the default.
        TimeZone.setDefault(TimeZone.getTimeZone(getCountryTimeZone()));
    }

    private void parseSpecificParams(Map<String, String> params, SharedPreferences.Editor editor) {

        // The three keys are removed in any case, but stored only when all three are present.
        // parseInt runs before any put, so a non-numeric version such as "12a" stores none of
        // them.
        String appCurrentVersion = params.remove(KEYS.APP_CURRENT_VERSION);
        String appCurrentVersionStr = params.remove(KEYS.APP_CURRENT_VERSION_STR);
        String appUpdateFatures = params.remove(KEYS.APP_UPDATE_FEATURES);
        if(appCurrentVersion != null && appCurrentVersionStr != null && appUpdateFatures != null)
        try {
            editor.putInt(KEYS.APP_CURRENT_VERSION, Integer.parseInt(appCurrentVersion));
            editor.putString(KEYS.APP_CURRENT_VERSION_STR, appCurrentVersionStr);
            editor.putString(KEYS.APP_UPDATE_FEATURES, appUpdateFatures);
        } catch (Exception e) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
        }


        String unsupportedVersion = params.remove(KEYS.APP_UNSUPPORTED_VERSION);
        String unsupportedVersionText = params.remove(KEYS.APP_UNSUPPORTED_VERSION_TEXT);
        // The text is stored only together with a valid numeric version, and may itself be null.
        if(unsupportedVersion != null) {
            try {
                editor.putInt(KEYS.APP_UNSUPPORTED_VERSION, Integer.parseInt(unsupportedVersion));
                editor.putString(KEYS.APP_UNSUPPORTED_VERSION_TEXT, unsupportedVersionText);
            } catch (Exception e) {
                JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            }
        }

        // Each value is round-tripped through JSONArray to validate it. Invalid JSON is logged and
        // the key is dropped from the saved config.
        String[] bannerParamsArray = {KEYS.BANNERS_LIST ,
                KEYS.BANNERS_ADVERT ,
                KEYS.BANNERS_HOME ,
                KEYS.BANNERS_LIST_FLAG,
                KEYS.BANNERS_GRID};

        for(String bannerParam : bannerParamsArray) {

            try {
                String param = params.remove(bannerParam);
                if(param != null) {
                    // The flag value is saved under the list key. It comes after BANNERS_LIST in
                    // the array, so when both are present the flag's array replaces the list's.
                    if (bannerParam.equals(KEYS.BANNERS_LIST_FLAG))
                        editor.putString(KEYS.BANNERS_LIST, new JSONArray(param).toString());
                    else
                        editor.putString(bannerParam, new JSONArray(param).toString());
                }
            } catch (Exception e) {
                JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            }
        }

        String[] bannerSpecificParamsArray = {KEYS.BANNERS_SPECIFIC_CATEGORIES};
        for(String bannerParam : bannerSpecificParamsArray) {
            try {
                String bannerSpecificParam = params.remove(bannerParam);
                if(bannerSpecificParam != null) {
                    // This value must be a JSON object keyed by category id; anything else is
                    // logged and not stored.
                    JSONObject bannersSpecific = new JSONObject(bannerSpecificParam);
                    editor.putString(bannerParam, bannersSpecific.toString());
                }
            } catch (Exception e) {
                JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            }
        }

        try {
            String premiumServicesEnabledOnServer = params.remove(KEYS.PREMIUM_SERVICES_ENABLED);
            // Only the exact string "false" disables the feature. A missing key or any other
            // value, such as "False", stores true, matching the getter's default.
            final boolean enabled = !"false".equals(premiumServicesEnabledOnServer);
            editor.putBoolean(KEYS.PREMIUM_SERVICES_ENABLED, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getAppUnsupportedVersion() {
        return getInt(KEYS.APP_UNSUPPORTED_VERSION, 0);
    }

    public String getBannerSettingsForCategories() {
        return getString(KEYS.BANNERS_SPECIFIC_CATEGORIES, null);
    }

    /**
     * Looks up the category id first, then the parent id. Returns null when neither is present,
     * nothing is stored, or the matching value is not an array, in which case getJSONArray throws
     * and the error is logged.
     */
    public JSONArray getBannerSettingsForCategory(String categoryId, String parentCategoryId) {
        try {
            JSONObject bannersSpecific = getJSONObject(KEYS.BANNERS_SPECIFIC_CATEGORIES);
            if(bannersSpecific != null) {
                if(bannersSpecific.has(categoryId))
                    return bannersSpecific.getJSONArray(categoryId);
                else if(bannersSpecific.has(parentCategoryId))
                    return bannersSpecific.getJSONArray(parentCategoryId);
            }
        } catch (Exception e) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
        }
        return null;
    }

    public JSONArray getBackupAPIs() {
        return getJSONArray(KEYS.BACKUP_API_HOSTS);
    }

    public boolean isPremiumServicesEnabled() {
        return getBoolean(KEYS.PREMIUM_SERVICES_ENABLED, true);
    }
    public CountryGeoData getGeoData() {
        JSONObject res = null;
        try {
            // A missing or empty key falls back to the string resource; invalid JSON yields an
            // empty object, so a CountryGeoData is always returned.
            res = new JSONObject(getStringOrDefault(KEYS.COUNTRY_GEO, R.string.country_geo));
        } catch (JSONException e) {
            res = new JSONObject();
        }
        return new CountryGeoData(res);
    }

    public String getCurrencySymbol() {
        return getStringOrDefault(KEYS.CURRENCY_SYMBOL, R.string.currency_symbol);
    }

    public String getHowToBuyVideoId() {
        return getString(KEYS.YOUTUBE_HOW_TO_BUY, null);
    }

    public String getHowToSellVideoId() {
        return getString(KEYS.YOUTUBE_HOW_TO_SELL, null);
    }

    public String getHowToBuyAtAuctionVideoId() {
        return getString(KEYS.YOUTUBE_HOW_TO_BUY_AT_AUCTION, null);
    }

    public String getCurrencyAbbr() {
        return getStringOrDefault(KEYS.CURRENCY_ABBR, R.string.currency_abbr);
    }

    public String getCountryCode() {
        return getStringOrDefault(KEYS.COUNTRY_CODE, R.string.country_code);
    }

    /**
     * Treats a stored empty string the same as a missing key, unlike the plain getString getters,
     * which return the stored empty string.
     */
    private String getStringOrDefault(String key, int defaultResource) {

        String value = getString(key, "");
        if (value == null || value.isEmpty()) {

            value = JijiApp.app().getString(defaultResource);
        }

        return value;
    }

    public String getCountryName() {
        return getStringOrDefault(KEYS.COUNTRY_NAME, R.string.country_name);
    }

    public String getPhoneRegex() {
        // The literal pattern is used only when the key is absent; a stored empty string is
        // returned unchanged.
        return getString(KEYS.PHONE_NUMBER_REGEXP, "^(?:0|234|2340|)(?:[0-9]{2})[0-9]{8}$");
    }

    public String getAppName() {
        return getString(KEYS.NAME, "Jiji");
    }

    public String getSupportEmail() {
        return getString(KEYS.SUPPORT_EMAIL, "");
    }

    /**
     * Never returns null: a missing or invalid entry gives an empty array.
     */
    public JSONArray getSupportChats() {
        try {
            final JSONArray supportChats = getJSONArray(KEYS.SUPPORT_CHATS);
            return supportChats == null ? new JSONArray() : supportChats;
        } catch (Exception ignore) {
            return new JSONArray();
        }
    }

    public String getCountryTimeZone() {
        return getStringOrDefault(KEYS.COUNTRY_TIMEZONE, R.string.country_timezone);
    }

    public AdsListingSortParams getListingParams() {
        // These three built-in sort orders are passed alongside the stored "listing_params"
        // object, which may be null when the server sent none. That key is not in KEYS, so
        // saveConfig stores it as a plain string.
        ArrayList<SortOrder> defaultSortOrders = new ArrayList<>();
        defaultSortOrders.add(new SortOrder("rel", JijiApp.app().getString(R.string.relevant)));
        defaultSortOrders.add(new SortOrder("price", JijiApp.app().getString(R.string.lowest_price)));
        defaultSortOrders.add(new SortOrder("price_desc", JijiApp.app().getString(R.string.highest_price)));

        return new AdsListingSortParams(getJSONObject("listing_params"), defaultSortOrders);
    }

    public String getTermsAndConditionsWebLink() {
        return getString(KEYS.TERMS_AND_CONDITIONS_LINK, null);
    }

    public String getPrivacyPolicyWebLink() {
        return getString(KEYS.PRIVACY_POLICY_LINK, null);
    }

    public JSONObject getInviteFriendsData() {
        return getJSONObject(ConfigPrefs.KEYS.REFERRAL_PROGRAM);
    }

    public String getPayOnlineButtonTitle(String defaultText) {
        return getString(KEYS.PAY_ONLINE_BUTTON_TITLE, defaultText);
    }
}
