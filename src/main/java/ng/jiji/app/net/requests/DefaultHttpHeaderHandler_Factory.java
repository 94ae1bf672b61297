/*
 * Dagger factory for the header handler: it holds one Provider for each constructor dependency,
 * and each get() pulls a value from every provider and builds a new handler, so no instance is
 * cached here. create only wraps the providers, while newDefaultHttpHeaderHandler builds a handler
 * straight from ready values.
 */
package ng.jiji.app.net.requests;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.identity.IDeviceIDProvider;
import ng.jiji.app.net.cookies.ICookieStore;
import ng.jiji.app.net.time.ITimeProvider;

public final class DefaultHttpHeaderHandler_Factory implements Factory<DefaultHttpHeaderHandler> {
  private final Provider<ICookieStore> cookieStoreProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<ITimeProvider> timeProvider;

  private final Provider<IDeviceIDProvider> deviceIDProvider;

  public DefaultHttpHeaderHandler_Factory(Provider<ICookieStore> cookieStoreProvider,
      Provider<ConfigProvider> configProvider, Provider<ITimeProvider> timeProvider,
      Provider<IDeviceIDProvider> deviceIDProvider) {
    this.cookieStoreProvider = cookieStoreProvider;
    this.configProvider = configProvider;
    this.timeProvider = timeProvider;
    this.deviceIDProvider = deviceIDProvider;
  }

  @Override
  public DefaultHttpHeaderHandler get() {
    // The arguments must follow the constructor's order: cookie store, config, time provider,
    // device id provider.
    return newDefaultHttpHeaderHandler(cookieStoreProvider.get(), configProvider.get(), timeProvider.get(), deviceIDProvider.get());
  }

  public static DefaultHttpHeaderHandler_Factory create(
      Provider<ICookieStore> cookieStoreProvider, Provider<ConfigProvider> configProvider,
      Provider<ITimeProvider> timeProvider, Provider<IDeviceIDProvider> deviceIDProvider) {
    return new DefaultHttpHeaderHandler_Factory(cookieStoreProvider, configProvider, timeProvider, deviceIDProvider);
  }

  public static DefaultHttpHeaderHandler newDefaultHttpHeaderHandler(ICookieStore cookieStore,
      ConfigProvider configProvider, ITimeProvider serverTimeProvider,
      IDeviceIDProvider deviceIdProvider) {
    return new DefaultHttpHeaderHandler(cookieStore, configProvider, serverTimeProvider, deviceIdProvider);
  }
}
