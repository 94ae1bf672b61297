/*
 * Supplies StoresViewModel instances to Dagger, asking a stored Provider of Api for an Api each
 * time one is built.
 */
package ng.jiji.app.ui.settings.business_details.stores;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class StoresViewModel_Factory implements Factory<StoresViewModel> {
  private final Provider<Api> apiProvider;

  public StoresViewModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public StoresViewModel get() {
    // No instance is cached, so two calls give two separate view models.
    return new StoresViewModel(apiProvider.get());
  }

  public static StoresViewModel_Factory create(Provider<Api> apiProvider) {
    return new StoresViewModel_Factory(apiProvider);
  }

  public static StoresViewModel newStoresViewModel(Api api) {
    return new StoresViewModel(api);
  }
}
