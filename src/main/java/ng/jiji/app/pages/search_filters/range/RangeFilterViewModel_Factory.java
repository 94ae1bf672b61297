/*
 * Supplies RangeFilterViewModel instances to Dagger, making a new one on each get() from the Api
 * the provider returns; the static newRangeFilterViewModel builds one directly from a given Api.
 */
package ng.jiji.app.pages.search_filters.range;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class RangeFilterViewModel_Factory implements Factory<RangeFilterViewModel> {
  private final Provider<Api> apiProvider;

  public RangeFilterViewModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public RangeFilterViewModel get() {
    return newRangeFilterViewModel(apiProvider.get());
  }

  public static RangeFilterViewModel_Factory create(Provider<Api> apiProvider) {
    return new RangeFilterViewModel_Factory(apiProvider);
  }

  public static RangeFilterViewModel newRangeFilterViewModel(Api api) {
    return new RangeFilterViewModel(api);
  }
}
