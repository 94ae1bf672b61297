/*
 * Declares a single call for tracking device data, with a flag marking it important.
 */
package ng.jiji.analytics;

public interface IAnalyticsManager {

    void trackDeviceData(boolean important);
}
