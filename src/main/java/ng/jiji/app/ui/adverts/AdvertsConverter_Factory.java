/*
 * Produces AdvertsConverter objects. The factory keeps five providers covering premium badges,
 * regions, configuration, Gson and search-request conversion. get() reads all five at that moment
 * and hands them to newAdvertsConverter, which calls the converter's constructor in the same
 * order. AdvertsConverter is in turn a dependency of the filters manager and of the view models
 * whose factories appear alongside this one.
 */
package ng.jiji.app.ui.adverts;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.storage.PremiumBadgesProvider;
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter;
import ng.jiji.regions.providers.IRegionsProvider;

public final class AdvertsConverter_Factory implements Factory<AdvertsConverter> {
  private final Provider<PremiumBadgesProvider> badgesProvider;

  private final Provider<IRegionsProvider> regionsProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<GsonProvider> gsonProvider;

  private final Provider<SearchRequestConverter> searchRequestConverterProvider;

  /**
   * Only stores the providers; nothing is resolved until get() runs.
   */
  public AdvertsConverter_Factory(Provider<PremiumBadgesProvider> badgesProvider,
      Provider<IRegionsProvider> regionsProvider, Provider<ConfigProvider> configProvider,
      Provider<GsonProvider> gsonProvider,
      Provider<SearchRequestConverter> searchRequestConverterProvider) {
    this.badgesProvider = badgesProvider;
    this.regionsProvider = regionsProvider;
    this.configProvider = configProvider;
    this.gsonProvider = gsonProvider;
    this.searchRequestConverterProvider = searchRequestConverterProvider;
  }

  @Override
  public AdvertsConverter get() {
    // Each call resolves all five dependencies again and returns a new converter, so callers that
    // need one shared converter must rely on scoping outside this class.
    return newAdvertsConverter(badgesProvider.get(), regionsProvider.get(), configProvider.get(), gsonProvider.get(), searchRequestConverterProvider.get());
  }

  public static AdvertsConverter_Factory create(Provider<PremiumBadgesProvider> badgesProvider,
      Provider<IRegionsProvider> regionsProvider, Provider<ConfigProvider> configProvider,
      Provider<GsonProvider> gsonProvider,
      Provider<SearchRequestConverter> searchRequestConverterProvider) {
    return new AdvertsConverter_Factory(badgesProvider, regionsProvider, configProvider, gsonProvider, searchRequestConverterProvider);
  }

  public static AdvertsConverter newAdvertsConverter(PremiumBadgesProvider badgesProvider,
      IRegionsProvider regionsProvider, ConfigProvider configProvider, GsonProvider gsonProvider,
      SearchRequestConverter searchRequestConverter) {
    return new AdvertsConverter(badgesProvider, regionsProvider, configProvider, gsonProvider, searchRequestConverter);
  }
}
