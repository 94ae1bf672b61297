/*
 * previousScreen is the only state, guarded by this object's lock. Screen views read and replace
 * it, popup views only read it, and a new session clears it. Events are logged through
 * Tracker.trackEvent outside the lock.
 */
package ng.jiji.app.trackers;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.analytics.events.Event;
import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.sessions.ISessionManager;

/**
 * Logs screen and popup views, each with the screen shown before it; a new session starts
 * without a previous screen.
 */
@Singleton
public final class ScreenViewsTracker extends Tracker implements IScreenViewsTracker {

    /**
     * The name last passed to trackScreenView. It is null at start and after a new session.
     */
    private String previousScreen;

    @Inject
    public ScreenViewsTracker(IEventsLogger eventsManager, ISessionManager sessionManager) {
        super(eventsManager, sessionManager);
    }

    @Override
    protected void onNewSession() {
        super.onNewSession();
        synchronized (this) {
            previousScreen = null;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void trackScreenView(String screenName, Map<String, ?> parameters) {
        // A null name logs nothing and leaves previousScreen as it was.
        if (screenName == null) {
            return;
        }
        String previous;
        // Reading and replacing in one lock means two concurrent views never report the same
        // previous screen.
        synchronized (this) {
            previous = previousScreen;
            previousScreen = screenName;
        }
        // The parameters map is cast, not copied. The final false marks a screen, not a popup.
        trackEvent(new Event.ViewedScreen(screenName, (Map<String, Object>) parameters, previous, false));
    }

    /**
     * The popup does not become the previous screen of the next one.
     */
    @Override
    public void trackPopupView(String popupName) {
        if (popupName == null) {
            return;
        }
        String previous;
        synchronized (this) {
            previous = previousScreen;
        }
        // A popup carries no parameters and is flagged true.
        trackEvent(new Event.ViewedScreen(popupName, null, previous, true));
    }
}
