/*
 * Holds device facts handed in by the caller and turns them into the JSON that
 * DeviceDataUploadTask sends; it reads nothing itself except through the objects it is given.
 * toJSON adds plain values with putOpt. It adds the nested parts (screen, carrier, network
 * interfaces, memory, shake sensor) only when their source object is not null.
 */
package ng.jiji.analytics.models;

import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.NetworkInterface;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description of the device and its environment, sent once per install to the device data
 * endpoint. Every source may be missing; missing parts are left out of the payload.
 */
public class DeviceData {

    private final String model;
    private final String description;
    private final DisplayMetrics displayMetrics;
    private final int osVersion;
    private final String androidId;
    private final String advertisingId;
    private final Locale locale;
    private final TimeZone timeZone;
    private final NetworkReachabilityStatus networkStatus;
    private final TelephonyManager carrier;
    private final List<NetworkInterface> networkInterfaces;
    private final Runtime runtime;
    /**
     * Passed in as a plain number, so it is always sent under memory.device_total, even when
     * runtime is null.
     */
    private final long totalMemory;
    private final List<Object> shakeSensorData;
    private final String pushToken;
    private final String installReferrer;

    public DeviceData(String model, String description, DisplayMetrics displayMetrics, int osVersion,
                      String androidId, String advertisingId, Locale locale, TimeZone timeZone,
                      NetworkReachabilityStatus networkStatus, TelephonyManager carrier,
                      List<NetworkInterface> networkInterfaces, Runtime runtime, long totalMemory,
                      List<Object> shakeSensorData, @Nullable String pushToken,
                      @Nullable String installReferrer) {
        this.model = model;
        this.description = description;
        this.displayMetrics = displayMetrics;
        this.osVersion = osVersion;
        this.androidId = androidId;
        this.advertisingId = advertisingId;
        this.locale = locale;
        this.timeZone = timeZone;
        this.networkStatus = networkStatus;
        this.carrier = carrier;
        this.networkInterfaces = networkInterfaces;
        this.runtime = runtime;
        this.totalMemory = totalMemory;
        this.shakeSensorData = shakeSensorData;
        this.pushToken = pushToken;
        this.installReferrer = installReferrer;
    }

    @NonNull
    public JSONObject toJSON() throws JSONException {
        // putOpt drops null values, so a missing model, id, token or referrer leaves no key;
        // os_version is an int and is always written.
        JSONObject json = new JSONObject()
                .putOpt("model", model)
                .putOpt("description", description)
                .put("os_version", osVersion)
                .putOpt("device_id", androidId)
                .putOpt("device_adid", advertisingId)
                .putOpt("push_token", pushToken)
                .putOpt("install_referrer", installReferrer);
        if (displayMetrics != null) {
            json.put("screen", new JSONObject()
                    .put("width", displayMetrics.widthPixels)
                    .put("height", displayMetrics.heightPixels)
                    .put("density_dpi", displayMetrics.densityDpi));
        }
        if (locale != null) {
            // Locale.toString gives forms such as en_NG.
            json.put("locale", locale.toString());
        }
        if (timeZone != null) {
            // getID gives the zone id, such as Africa/Lagos.
            json.put("time_zone", timeZone.getID());
        }
        if (networkStatus != null) {
            // Lowercased with Locale.US, so the value does not depend on the device language; for
            // example CELLULAR becomes cellular.
            json.put("network", networkStatus.name().toLowerCase(Locale.US));
        }
        if (carrier != null) {
            // The values are read from the TelephonyManager while the JSON is built, and null ones
            // are left out by putOpt.
            json.put("carrier", new JSONObject()
                    .putOpt("name", carrier.getNetworkOperatorName())
                    .putOpt("country", carrier.getNetworkCountryIso())
                    .putOpt("sim_country", carrier.getSimCountryIso()));
        }
        if (networkInterfaces != null) {
            JSONArray interfaces = new JSONArray();
            // Only the interface names are sent, in list order; an empty list gives an empty
            // array.
            for (NetworkInterface networkInterface : networkInterfaces) {
                interfaces.put(networkInterface.getName());
            }
            json.put("network_interfaces", interfaces);
        }
        JSONObject memory = new JSONObject().put("device_total", totalMemory);
        // Without a Runtime the memory object holds only device_total, and processors is left out.
        if (runtime != null) {
            memory.put("app_max", runtime.maxMemory());
            json.put("processors", runtime.availableProcessors());
        }
        json.put("memory", memory);
        if (shakeSensorData != null) {
            // Wraps the list's items in a JSONArray; the key is absent when the list is null.
            json.put("shake_sensor", new JSONArray(shakeSensorData));
        }
        return json;
    }
}
