/*
 * Dependency-injection factory for ConfigProvider. Each get draws a Context from the provider and
 * builds a new ConfigProvider, so a single instance can only come from whatever wraps this
 * factory. create and newConfigProvider give the same construction through static calls.
 */
package ng.jiji.app.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigProvider_Factory implements Factory<ConfigProvider> {
  private final Provider<Context> appContextProvider;

  public ConfigProvider_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ConfigProvider get() {
    return newConfigProvider(appContextProvider.get());
  }

  public static ConfigProvider_Factory create(Provider<Context> appContextProvider) {
    return new ConfigProvider_Factory(appContextProvider);
  }

  public static ConfigProvider newConfigProvider(Context context) {
    return new ConfigProvider(context);
  }
}
