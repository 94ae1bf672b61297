/*
 * Creates FiltersViewModel instances from six injected providers. The constructor and create only
 * store the providers and resolve nothing. get() pulls one value from each provider and passes
 * them to newFiltersViewModel, which calls the view model's constructor. Every get() call
 * therefore builds a new view model and never returns a cached one.
 */
package ng.jiji.app.ui.filters;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter;
import ng.jiji.categories.providers.ICategoriesProvider;
import ng.jiji.regions.providers.IRegionProvider;

public final class FiltersViewModel_Factory implements Factory<FiltersViewModel> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<SearchRequestConverter> converterProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<GsonProvider> gsonProvider;

  private final Provider<ICategoriesProvider> categoryProvider;

  private final Provider<IRegionProvider> regionProvider;

  public FiltersViewModel_Factory(Provider<JijiApi> apiProvider,
      Provider<SearchRequestConverter> converterProvider,
      Provider<ConfigProvider> configProvider, Provider<GsonProvider> gsonProvider,
      Provider<ICategoriesProvider> categoryProvider,
      Provider<IRegionProvider> regionProvider) {
    this.apiProvider = apiProvider;
    this.converterProvider = converterProvider;
    this.configProvider = configProvider;
    this.gsonProvider = gsonProvider;
    this.categoryProvider = categoryProvider;
    this.regionProvider = regionProvider;
  }

  @Override
  public FiltersViewModel get() {
    // Arguments are positional and follow the FiltersViewModel constructor's order: api,
    // converter, config, Gson, categories, regions. All six types differ, so a misordering here
    // fails to compile rather than silently swapping values.
    return newFiltersViewModel(apiProvider.get(), converterProvider.get(), configProvider.get(), gsonProvider.get(), categoryProvider.get(), regionProvider.get());
  }

  public static FiltersViewModel_Factory create(Provider<JijiApi> apiProvider,
      Provider<SearchRequestConverter> converterProvider,
      Provider<ConfigProvider> configProvider, Provider<GsonProvider> gsonProvider,
      Provider<ICategoriesProvider> categoryProvider,
      Provider<IRegionProvider> regionProvider) {
    return new FiltersViewModel_Factory(apiProvider, converterProvider, configProvider, gsonProvider, categoryProvider, regionProvider);
  }

  /**
   * Accepts already-resolved dependencies, so a caller that holds them can build the view model
   * directly without going through providers.
   */
  public static FiltersViewModel newFiltersViewModel(JijiApi api,
      SearchRequestConverter converter, ConfigProvider configProvider,
      GsonProvider gsonProvider, ICategoriesProvider categoryProvider,
      IRegionProvider regionProvider) {
    return new FiltersViewModel(api, converter, configProvider, gsonProvider, categoryProvider, regionProvider);
  }
}
