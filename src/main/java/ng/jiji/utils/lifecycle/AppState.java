/*
 * The states of the app process that LifecycleManager moves through.
 */
package ng.jiji.utils.lifecycle;

public enum AppState {
    /** The process runs and no activity has been shown yet. */
    CREATED,
    /** At least one activity is started. */
    FOREGROUND,
    /** Every activity is stopped. */
    BACKGROUND,
    /**
     * Set when the application reports that it is terminating.
     */
    TERMINATED,
}
