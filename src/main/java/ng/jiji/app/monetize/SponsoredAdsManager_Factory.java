/*
 * Builds SponsoredAdsManager for Dagger. create stores the three providers. Each get asks them for
 * the context, the config provider and the Gson provider, and constructs a manager from those
 * three.
 */
package ng.jiji.app.monetize;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.provider.GsonProvider;

public final class SponsoredAdsManager_Factory implements Factory<SponsoredAdsManager> {
  private final Provider<Context> appContextProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<GsonProvider> gsonProvider;

  public SponsoredAdsManager_Factory(Provider<Context> appContextProvider,
      Provider<ConfigProvider> configProvider, Provider<GsonProvider> gsonProvider) {
    this.appContextProvider = appContextProvider;
    this.configProvider = configProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SponsoredAdsManager get() {
    // No caching here: every get constructs a new manager from whatever the providers return at
    // that moment.
    return newSponsoredAdsManager(appContextProvider.get(), configProvider.get(), gsonProvider.get());
  }

  public static SponsoredAdsManager_Factory create(Provider<Context> appContextProvider,
      Provider<ConfigProvider> configProvider, Provider<GsonProvider> gsonProvider) {
    return new SponsoredAdsManager_Factory(appContextProvider, configProvider, gsonProvider);
  }

  /**
   * Static path for callers that already hold the three dependencies and need no providers.
   */
  public static SponsoredAdsManager newSponsoredAdsManager(Context appContext,
      ConfigProvider configProvider, GsonProvider gson) {
    return new SponsoredAdsManager(appContext, configProvider, gson);
  }
}
