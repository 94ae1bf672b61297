/*
 * Builds FieldsManager instances from a regions provider and a ConfigProvider, resolving both
 * through the stored providers whenever get() is called. FieldsManager is in turn one of the
 * constructor arguments of PostAdViewModel in this package.
 */
package ng.jiji.app.ui.post_ad;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.config.ConfigProvider;
import ng.jiji.regions.providers.IRegionsProvider;

public final class FieldsManager_Factory implements Factory<FieldsManager> {
  private final Provider<IRegionsProvider> regionsProvider;

  private final Provider<ConfigProvider> configProvider;

  public FieldsManager_Factory(Provider<IRegionsProvider> regionsProvider,
      Provider<ConfigProvider> configProvider) {
    this.regionsProvider = regionsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public FieldsManager get() {
    // The regions provider is resolved before the config provider, the same order as the
    // FieldsManager constructor parameters.
    return newFieldsManager(regionsProvider.get(), configProvider.get());
  }

  public static FieldsManager_Factory create(Provider<IRegionsProvider> regionsProvider,
      Provider<ConfigProvider> configProvider) {
    return new FieldsManager_Factory(regionsProvider, configProvider);
  }

  public static FieldsManager newFieldsManager(IRegionsProvider regionsProvider,
      ConfigProvider configProvider) {
    return new FieldsManager(regionsProvider, configProvider);
  }
}
