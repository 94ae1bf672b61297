/*
 * Builds region view models from five providers: an adverts converter, a regions store, the API
 * client, config and Gson. get fetches each one and hands them to the constructor in that order.
 * create wraps given providers in a new factory, while newRegionViewModel skips providers and
 * takes ready instances.
 */
package ng.jiji.app.ui.region;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.storage.RegionsProvider;
import ng.jiji.app.ui.adverts.AdvertsConverter;

public final class RegionViewModel_Factory implements Factory<RegionViewModel> {
  private final Provider<AdvertsConverter> converterProvider;

  private final Provider<RegionsProvider> regionsProvider;

  private final Provider<JijiApi> apiProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<GsonProvider> gsonProvider;

  public RegionViewModel_Factory(Provider<AdvertsConverter> converterProvider,
      Provider<RegionsProvider> regionsProvider, Provider<JijiApi> apiProvider,
      Provider<ConfigProvider> configProvider, Provider<GsonProvider> gsonProvider) {
    // Providers are only stored here, not invoked, so nothing is created until get is called.
    this.converterProvider = converterProvider;
    this.regionsProvider = regionsProvider;
    this.apiProvider = apiProvider;
    this.configProvider = configProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RegionViewModel get() {
    // Nothing is cached here, so each call yields a new view model, and whether its dependencies
    // are shared follows each provider's scoping.
    return new RegionViewModel(converterProvider.get(), regionsProvider.get(), apiProvider.get(), configProvider.get(), gsonProvider.get());
  }

  public static RegionViewModel_Factory create(Provider<AdvertsConverter> converterProvider,
      Provider<RegionsProvider> regionsProvider, Provider<JijiApi> apiProvider,
      Provider<ConfigProvider> configProvider, Provider<GsonProvider> gsonProvider) {
    return new RegionViewModel_Factory(converterProvider, regionsProvider, apiProvider, configProvider, gsonProvider);
  }

  public static RegionViewModel newRegionViewModel(AdvertsConverter converter,
      RegionsProvider regionsProvider, JijiApi api, ConfigProvider configProvider,
      GsonProvider gsonProvider) {
    return new RegionViewModel(converter, regionsProvider, api, configProvider, gsonProvider);
  }
}
