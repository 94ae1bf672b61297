/*
 * Supplies FiltersManager instances by reading an AdvertsConverter and an Api from their providers
 * on each get() call and passing them, converter first, to the constructor through
 * newFiltersManager.
 */
package ng.jiji.app.ui.adverts;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class FiltersManager_Factory implements Factory<FiltersManager> {
  private final Provider<AdvertsConverter> converterProvider;

  private final Provider<Api> apiProvider;

  public FiltersManager_Factory(Provider<AdvertsConverter> converterProvider,
      Provider<Api> apiProvider) {
    this.converterProvider = converterProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public FiltersManager get() {
    // Nothing is cached here: each call builds a new FiltersManager with dependencies resolved
    // again.
    return newFiltersManager(converterProvider.get(), apiProvider.get());
  }

  public static FiltersManager_Factory create(Provider<AdvertsConverter> converterProvider,
      Provider<Api> apiProvider) {
    return new FiltersManager_Factory(converterProvider, apiProvider);
  }

  public static FiltersManager newFiltersManager(AdvertsConverter converter, Api api) {
    return new FiltersManager(converter, api);
  }
}
