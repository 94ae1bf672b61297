/*
 * Dagger factory for DeviceInfoPrefs. Each get() call reads the Context provider and constructs a
 * new instance, so any single-instance scope has to be applied by the component that wraps this
 * factory.
 */
package ng.jiji.app.config.identity;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceInfoPrefs_Factory implements Factory<DeviceInfoPrefs> {
  private final Provider<Context> appContextProvider;

  public DeviceInfoPrefs_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DeviceInfoPrefs get() {
    return newDeviceInfoPrefs(appContextProvider.get());
  }

  public static DeviceInfoPrefs_Factory create(Provider<Context> appContextProvider) {
    return new DeviceInfoPrefs_Factory(appContextProvider);
  }

  /**
   * Static constructor helper, used by get() and callable directly with a known Context.
   */
  public static DeviceInfoPrefs newDeviceInfoPrefs(Context context) {
    return new DeviceInfoPrefs(context);
  }
}
