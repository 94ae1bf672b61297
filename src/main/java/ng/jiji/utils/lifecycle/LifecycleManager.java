/*
 * Once registered for activity callbacks, it keeps a count of started activities and an AppState,
 * and notifies its ILifecycleCallbacks observers once per transition. onApplicationCreated resets
 * both, and onApplicationTerminate marks the end.
 */
package ng.jiji.utils.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ng.jiji.utils.observers.Observable;

/**
 * Tells foreground from background by counting started activities: the count going from 0 to 1
 * makes the app active, going back to 0 sends it to the background. An activity stopped only to
 * be recreated (rotation) does not count as leaving.
 */
public class LifecycleManager extends Observable<ILifecycleCallbacks> implements Application.ActivityLifecycleCallbacks {

    /**
     * Activities that have been started and not yet stopped; this count never drops below 0.
     */
    private int startedActivities = 0;
    private AppState state = AppState.CREATED;

    public AppState getState() {
        return state;
    }

    public void onApplicationCreated() {
        // Resets the counter and the state, so a new start is treated as not yet shown.
        startedActivities = 0;
        state = AppState.CREATED;
    }

    public void onApplicationTerminate() {
        state = AppState.TERMINATED;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedActivities++;
        // Only a start from a state other than FOREGROUND notifies observers. A second activity
        // starting while in the foreground only raises the count.
        if (state != AppState.FOREGROUND) {
            state = AppState.FOREGROUND;
            for (ILifecycleCallbacks observer : getObservers()) {
                observer.onApplicationBecomeActive();
            }
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The guard keeps the counter at 0 when a stop arrives without a matching start, for
        // example after onApplicationCreated reset it.
        if (startedActivities > 0) {
            startedActivities--;
        }
        // A stop during a configuration change does not count as leaving. With one activity
        // rotating, the count drops from 1 to 0 here but the state stays FOREGROUND, and the new
        // instance's start brings the count back to 1 without another notification. Requiring
        // FOREGROUND also prevents repeated background notifications.
        if (startedActivities == 0 && !activity.isChangingConfigurations() && state == AppState.FOREGROUND) {
            state = AppState.BACKGROUND;
            for (ILifecycleCallbacks observer : getObservers()) {
                observer.onApplicationEnterBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) { }

    @Override
    public void onActivityResumed(@NonNull Activity activity) { }

    @Override
    public void onActivityPaused(@NonNull Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) { }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) { }
}
