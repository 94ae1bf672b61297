/*
 * Reacts to the whole application moving between background and foreground: it logs open or close
 * events, pauses or resumes the session, and swaps background jobs for profile-dependent jobs.
 */
package ng.jiji.app;

import javax.inject.Inject;
import javax.inject.Singleton;

import ng.jiji.analytics.events.Event;
import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.sessions.ISessionManager;
import ng.jiji.utils.lifecycle.ILifecycleCallbacks;

@Singleton
public class LifecycleTracker implements ILifecycleCallbacks {

    private IEventsManager eventsManager;
    private ISessionManager sessionManager;

    @Inject
    LifecycleTracker(IEventsManager eventsLogger, ISessionManager sessionManager) {
        this.eventsManager = eventsLogger;
        this.sessionManager = sessionManager;
    }

    @Override
    public void onApplicationEnterBackground() {
        eventsManager.log(Event.ClosedApp.INSTANCE);
        eventsManager.complete();
        sessionManager.onPause();
        JijiApp.app().getScheduler().scheduleBackgroundJobs();
    }

    @Override
    public void onApplicationBecomeActive() {
        // Background jobs are cancelled first and profile-dependent jobs scheduled last, using
        // whatever profile is current at that moment; both go through the JijiApp.app() static
        // accessor rather than an injected scheduler.
        JijiApp.app().getScheduler().cancelBackgroundJobs();
        eventsManager.log(Event.OpenedApp.INSTANCE);
        sessionManager.onResume();
        eventsManager.prepare();
        JijiApp.app().getScheduler().scheduleProfileDependantJobs(ProfileManager.instance.getProfile());
    }
}
