/*
 * Dagger Factory for PrefsCookieStore. Each get() takes the application Context from its provider
 * and calls the injecting constructor, which restores persisted cookies; the constructor taking
 * two SharedPreferences is not reached from here.
 */
package ng.jiji.app.net.cookies;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrefsCookieStore_Factory implements Factory<PrefsCookieStore> {
  private final Provider<Context> appContextProvider;

  public PrefsCookieStore_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public PrefsCookieStore get() {
    return newPrefsCookieStore(appContextProvider.get());
  }

  public static PrefsCookieStore_Factory create(Provider<Context> appContextProvider) {
    return new PrefsCookieStore_Factory(appContextProvider);
  }

  public static PrefsCookieStore newPrefsCookieStore(Context appContext) {
    return new PrefsCookieStore(appContext);
  }
}
