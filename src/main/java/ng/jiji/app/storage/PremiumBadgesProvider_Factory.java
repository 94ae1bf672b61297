/*
 * Dagger factory for PremiumBadgesProvider. Each get() pulls a Context and a GsonProvider from the
 * supplied providers and builds a new instance through newPremiumBadgesProvider. create() only
 * wraps the two providers, and this factory keeps no instance of its own.
 */
package ng.jiji.app.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.provider.GsonProvider;

public final class PremiumBadgesProvider_Factory implements Factory<PremiumBadgesProvider> {
  private final Provider<Context> appContextProvider;
  private final Provider<GsonProvider> gsonProvider;

  public PremiumBadgesProvider_Factory(Provider<Context> appContextProvider,
      Provider<GsonProvider> gsonProvider) {
    this.appContextProvider = appContextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PremiumBadgesProvider get() {
    return newPremiumBadgesProvider(appContextProvider.get(), gsonProvider.get());
  }

  public static PremiumBadgesProvider_Factory create(Provider<Context> appContextProvider,
      Provider<GsonProvider> gsonProvider) {
    return new PremiumBadgesProvider_Factory(appContextProvider, gsonProvider);
  }

  public static PremiumBadgesProvider newPremiumBadgesProvider(Context appContext,
      GsonProvider gson) {
    return new PremiumBadgesProvider(appContext, gson);
  }
}
