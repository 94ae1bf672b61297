/*
 * Builds SessionManager objects for dependency injection. get() asks the Provider for a Context
 * and passes it to the static newSessionManager, so every get() call constructs a new
 * SessionManager.
 */
package ng.jiji.app.sessions;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionManager_Factory implements Factory<SessionManager> {
  private final Provider<Context> appContextProvider;

  public SessionManager_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SessionManager get() {
    // The Context is fetched from the provider again on each call. The factory never holds one
    // itself.
    return newSessionManager(appContextProvider.get());
  }

  public static SessionManager_Factory create(Provider<Context> appContextProvider) {
    return new SessionManager_Factory(appContextProvider);
  }

  public static SessionManager newSessionManager(Context appContext) {
    return new SessionManager(appContext);
  }
}
