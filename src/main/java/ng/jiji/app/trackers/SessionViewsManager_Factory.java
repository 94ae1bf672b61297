/*
 * Supplies SessionViewsManager instances by pulling the session manager from its provider on each
 * get() call and handing it to the constructor through newSessionViewsManager.
 */
package ng.jiji.app.trackers;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.sessions.ISessionManager;

public final class SessionViewsManager_Factory implements Factory<SessionViewsManager> {
  private final Provider<ISessionManager> sessionManagerProvider;

  public SessionViewsManager_Factory(Provider<ISessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public SessionViewsManager get() {
    // Each call fetches the session manager again and returns a new SessionViewsManager; this
    // factory keeps no instance of its own.
    return newSessionViewsManager(sessionManagerProvider.get());
  }

  public static SessionViewsManager_Factory create(
      Provider<ISessionManager> sessionManagerProvider) {
    return new SessionViewsManager_Factory(sessionManagerProvider);
  }

  public static SessionViewsManager newSessionViewsManager(ISessionManager sessionManager) {
    return new SessionViewsManager(sessionManager);
  }
}
