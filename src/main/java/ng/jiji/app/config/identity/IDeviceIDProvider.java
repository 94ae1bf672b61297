/*
 * Contract for device identifiers, the push token, the OS-change flag, reachability and total
 * memory.
 */
package ng.jiji.app.config.identity;

public interface IDeviceIDProvider {
    void clearCache();
    String getPushToken();
    String getDeviceAdvertisingId();
    String getDeviceAndroidId();
    String getDeviceID();
    boolean isNetworkReachable();
    boolean isNewOSVersion();
    long totalMemoryOnDevice();
}
