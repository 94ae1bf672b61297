/*
 * Sent lowercased by DeviceData.toJSON, for example WIFI as wifi.
 */
package ng.jiji.analytics.models;

/**
 * How the device reaches the network.
 */
public enum NetworkReachabilityStatus {
    NOT_CONNECTED,
    WIFI,
    CELLULAR,
    UNKNOWN
}
