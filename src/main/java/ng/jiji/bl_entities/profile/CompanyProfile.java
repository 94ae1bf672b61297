/*
 * Builds a read-only company profile from a server JSON object, reading every field once in the
 * constructor and exposing a few of them through getters plus the source object through asJSON.
 * When a nested "settings" object is present, it is combined with the outer object by JSON.append
 * and then used as the source for all fields. Otherwise the outer object is read directly.
 */
package ng.jiji.bl_entities.profile;

import android.util.Pair;

import ng.jiji.utils.json.JSON;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyProfile {
    private final JSONObject rawData;
    private final String businessName;
    private final String registrationNumberDocUrl;
    private final String pinNumberDocUrl;
    private final String address;
    private final String addressStatus;
    private final String companyDescription;
    private final String companySite;
    private final String companySubdomainSlug;
    private final String companySiteStatus;
    private final String companyStatus;
    private final int companyRegionId;
    private final Pair<Double, Double> companyLocation;
    private final boolean showAddress;
    private final boolean[] workingDays = new boolean[7];
    private final Pair<String, String> workingTime;

    public CompanyProfile(JSONObject rawData) {
        // optJSONObject returns null when "settings" is absent or is not an object, and both
        // branches below check for that.
        JSONObject settings = rawData.optJSONObject("settings");
        if (settings != null) {
            JSON.append(rawData, settings, false);
        }
        // the merged settings object becomes the source for all fields
        if (settings != null) {
            // From here on, the local rawData refers to settings, so keys of the outer object are
            // only visible if the append above put them into settings.
            rawData = settings;
        }
        this.rawData = rawData;
        businessName = JSON.optString(rawData, "name");
        registrationNumberDocUrl = JSON.optString(rawData, "registration_number");
        pinNumberDocUrl = JSON.optString(rawData, "pin_number");

        address = JSON.optString(rawData, "address");
        addressStatus = JSON.optString(rawData, "address_moderation_status");

        companyDescription = JSON.optString(rawData, "company_description");
        companySite = JSON.optString(rawData, "company_site");
        companySubdomainSlug = JSON.optString(rawData, "slug");
        companySiteStatus = JSON.optString(rawData, "domain_status");
        companyStatus = JSON.optString(rawData, "company_status");
        // optInt gives 0 when "company_region_id" is missing, and optBoolean below gives false for
        // a missing "show_address", so absent keys never throw here.
        companyRegionId = rawData.optInt("company_region_id");
        JSONObject jsonLocation = rawData.optJSONObject("company_location");
        if (jsonLocation != null) {
            // optDouble gives NaN for a missing latitude or longitude, so a location object
            // lacking one of them still yields a pair, with NaN in that slot.
            companyLocation = new Pair<>(jsonLocation.optDouble("latitude"),
                    jsonLocation.optDouble("longitude"));
        } else {
            companyLocation = null;
        }
        showAddress = rawData.optBoolean("show_address", false);

        JSONArray wd = rawData.optJSONArray("working_days");
        if (wd != null) {
            // Each element fills the slot at the same index, and slots with no matching element
            // keep their initial false.
            for (int i = 0; i < wd.length(); i++) {
                workingDays[i] = wd.optBoolean(i);
            }
        }

        // this.rawData is the same object as the local rawData at this point, so "working_time" is
        // also read from settings when it exists.
        JSONArray wt = this.rawData.optJSONArray("working_time");
        if (wt != null) {
            // Elements 0 and 1 form the pair, and a missing element becomes an empty string
            // through optString.
            workingTime = new Pair<>(wt.optString(0), wt.optString(1));
        } else {
            workingTime = null;
        }
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getPinNumberDocUrl() {
        return pinNumberDocUrl;
    }

    public String getRegistrationNumberDocUrl() {
        return registrationNumberDocUrl;
    }

    /**
     * Returns the stored object itself rather than a copy, so when settings was present the caller
     * gets the settings object, and any change to it alters this profile's source.
     */
    public JSONObject asJSON() {
        return rawData;
    }
}
