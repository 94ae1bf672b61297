/*
 * Observer of the whole app entering and leaving the foreground, notified by LifecycleManager.
 */
package ng.jiji.utils.lifecycle;

public interface ILifecycleCallbacks {
    /** The first activity of the app was started (the app came to the foreground). */
    void onApplicationBecomeActive();

    /** The last started activity was stopped (the app went to the background). */
    void onApplicationEnterBackground();
}
