/*
 * Dagger factory for ISponsoredAdsManager: get() resolves a Context, a ConfigProvider and a
 * GsonProvider from its three providers and passes them to
 * ProvidersModule.provideSponsoredAdsManager, which constructs a SponsoredAdsManager. The module
 * method is unscoped and this class caches nothing, so each get() yields a new manager.
 */
package ng.jiji.app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.monetize.ISponsoredAdsManager;
import ng.jiji.app.provider.GsonProvider;

@SuppressWarnings("nullness")
public final class ProvidersModule_ProvideSponsoredAdsManagerFactory
    implements Factory<ISponsoredAdsManager> {
  /**
   * Supplies the Context passed as the module's context parameter.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<ConfigProvider> configProvider;

  /**
   * Supplies a GsonProvider object, not the Gson bound in ProvidersModule.
   */
  private final Provider<GsonProvider> gsonProvider;

  public ProvidersModule_ProvideSponsoredAdsManagerFactory(
      Provider<Context> appContextProvider,
      Provider<ConfigProvider> configProvider,
      Provider<GsonProvider> gsonProvider) {
    this.appContextProvider = appContextProvider;
    this.configProvider = configProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ISponsoredAdsManager get() {
    // Java evaluates arguments left to right, so the Context is obtained before the ConfigProvider
    // and the GsonProvider.
    return proxyProvideSponsoredAdsManager(
        appContextProvider.get(), configProvider.get(), gsonProvider.get());
  }

  public static ProvidersModule_ProvideSponsoredAdsManagerFactory create(
      Provider<Context> appContextProvider,
      Provider<ConfigProvider> configProvider,
      Provider<GsonProvider> gsonProvider) {
    return new ProvidersModule_ProvideSponsoredAdsManagerFactory(
        appContextProvider, configProvider, gsonProvider);
  }

  public static ISponsoredAdsManager proxyProvideSponsoredAdsManager(
      Context context, ConfigProvider configProvider, GsonProvider gsonProvider) {
    // Rejects a null manager with NullPointerException and the message below.
    return Preconditions.checkNotNull(
        ProvidersModule.provideSponsoredAdsManager(context, configProvider, gsonProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
