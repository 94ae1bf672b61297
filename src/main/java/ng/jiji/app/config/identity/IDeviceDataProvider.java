/*
 * Extends the identifier contract with read access to environment data: network status, screen,
 * display metrics, model and build strings, OS level, locale, time zone, interfaces, carrier,
 * runtime and shake-sensor values.
 */
package ng.jiji.app.config.identity;

import android.graphics.Point;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import ng.jiji.analytics.models.NetworkReachabilityStatus;

public interface IDeviceDataProvider extends IDeviceIDProvider{
    NetworkReachabilityStatus getNetworkReachabilityStatus();
    Point getScreenSize();
    DisplayMetrics getDisplayMetrics();
    String getModel();
    String getDeviceDescription();
    int getOSVersion();
    Locale getLocale();
    TimeZone getTimeZone();
    /**
     * In DeviceInfoPrefs, this and getCarrierData return null when the lookup throws.
     */
    List<NetworkInterface> getNetworkInterfaces();
    TelephonyManager getCarrierData();
    Runtime getRuntime();
    List<Object> getShakeSensorData();
}
