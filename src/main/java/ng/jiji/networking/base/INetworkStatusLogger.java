/*
 * Reports per-service request outcomes: an error status code, a thrown exception, or a success
 * with its response time.
 */
package ng.jiji.networking.base;

public interface INetworkStatusLogger {

    void logError(String serviceInfo, int statusCode);

    void logThrowable(String serviceInfo, Throwable exception);

    void logSuccess(String serviceInfo, long responseTime);

}
