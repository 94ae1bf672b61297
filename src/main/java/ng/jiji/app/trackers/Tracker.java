/*
 * Subclasses send events through trackEvent. The constructor registers the tracker as a session
 * observer, so each new session reaches onNewSession through sessionManagerOnNewSession.
 */
package ng.jiji.app.trackers;

import ng.jiji.analytics.events.Event;
import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.sessions.ISessionManager;

/**
 * Base of the trackers: sends their events to the events logger and learns from the session
 * manager when a new session starts.
 */
public abstract class Tracker implements ISessionManager.Observer {

    private final IEventsLogger eventsLogger;

    protected Tracker(IEventsLogger eventsLogger, ISessionManager sessionManager) {
        this.eventsLogger = eventsLogger;
        // With no session manager, onNewSession is never called.
        if (sessionManager != null) {
            sessionManager.addObserver(this);
        }
    }

    protected void trackEvent(Event event) {
        // With no logger, events are dropped without error.
        if (eventsLogger != null) {
            eventsLogger.log(event);
        }
    }

    /**
     * Called when a new session starts; subclasses reset their per-session state.
     */
    protected void onNewSession() {
    }

    @Override
    public void sessionManagerOnNewSession(ISessionManager sessionManager, long sessionTimeMs) {
        // sessionTimeMs is not used, and subclasses see only the call itself.
        onNewSession();
    }
}
