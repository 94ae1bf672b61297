/*
 * Runs a Callable and returns its result, or logs the thrown exception as a non-fatal event and
 * returns a fallback value; the one-argument form falls back to null.
 */
package ng.jiji.app.utils;

import java.util.concurrent.Callable;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;

public class SafeDataProvider {
    /**
     * Only Exception is caught, so an Error thrown by the callable still propagates.
     */
    public static <T> T provide(Callable<T> callable, T defaultValue) {
        try {
            return callable.call();
        } catch (Exception e) {
            JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
            return defaultValue;
        }
    }

    public static <T> T provide(Callable<T> callable) {
        return provide(callable, null);
    }
}
