/*
 * Dagger factory for HeaderInterceptor: it keeps one Provider for each of its five dependencies
 * and, on each get(), reads them all and constructs a new interceptor, so nothing is cached.
 * create wraps a set of providers, and newHeaderInterceptor builds an interceptor from values
 * already in hand.
 */
package ng.jiji.app.net.retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.identity.IDeviceIDProvider;
import ng.jiji.app.net.cookies.ICookieStore;
import ng.jiji.app.net.time.TimeProvider;
import ng.jiji.networking.requests.IUrlPreprocessor;

public final class HeaderInterceptor_Factory implements Factory<HeaderInterceptor> {
  private final Provider<ConfigProvider> configProvider;

  private final Provider<IDeviceIDProvider> deviceIdProvider;

  private final Provider<ICookieStore> cookieStoreProvider;

  private final Provider<IUrlPreprocessor> urlPreprocessorProvider;

  /**
   * Typed as the concrete TimeProvider class rather than the ITimeProvider interface, so the
   * binding must supply that exact class or a subclass.
   */
  private final Provider<TimeProvider> serverTimeProvider;

  public HeaderInterceptor_Factory(Provider<ConfigProvider> configProvider,
      Provider<IDeviceIDProvider> deviceIdProvider, Provider<ICookieStore> cookieStoreProvider,
      Provider<IUrlPreprocessor> urlPreprocessorProvider,
      Provider<TimeProvider> serverTimeProvider) {
    this.configProvider = configProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.cookieStoreProvider = cookieStoreProvider;
    this.urlPreprocessorProvider = urlPreprocessorProvider;
    this.serverTimeProvider = serverTimeProvider;
  }

  @Override
  public HeaderInterceptor get() {
    // Arguments go in the constructor's order: config, device id provider, cookie store, URL
    // preprocessor, time provider.
    return newHeaderInterceptor(configProvider.get(), deviceIdProvider.get(), cookieStoreProvider.get(), urlPreprocessorProvider.get(), serverTimeProvider.get());
  }

  public static HeaderInterceptor_Factory create(Provider<ConfigProvider> configProvider,
      Provider<IDeviceIDProvider> deviceIdProvider, Provider<ICookieStore> cookieStoreProvider,
      Provider<IUrlPreprocessor> urlPreprocessorProvider,
      Provider<TimeProvider> serverTimeProvider) {
    return new HeaderInterceptor_Factory(configProvider, deviceIdProvider, cookieStoreProvider, urlPreprocessorProvider, serverTimeProvider);
  }

  public static HeaderInterceptor newHeaderInterceptor(ConfigProvider configProvider,
      IDeviceIDProvider deviceIdProvider, ICookieStore cookieStoreProvider,
      IUrlPreprocessor urlPreprocessorProvider, TimeProvider serverTimeProvider) {
    return new HeaderInterceptor(configProvider, deviceIdProvider, cookieStoreProvider, urlPreprocessorProvider, serverTimeProvider);
  }
}
