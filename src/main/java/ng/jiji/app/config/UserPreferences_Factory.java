/*
 * Dagger factory that builds a UserPreferences from the Context supplied by an injected provider.
 * Each get() call reads the provider again and constructs a new UserPreferences, so it does no
 * caching or scoping of its own.
 */
package ng.jiji.app.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPreferences_Factory implements Factory<UserPreferences> {
  private final Provider<Context> appContextProvider;

  public UserPreferences_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public UserPreferences get() {
    return newUserPreferences(appContextProvider.get());
  }

  public static UserPreferences_Factory create(Provider<Context> appContextProvider) {
    return new UserPreferences_Factory(appContextProvider);
  }

  public static UserPreferences newUserPreferences(Context appContext) {
    return new UserPreferences(appContext);
  }
}
