/*
 * Supplies StoreViewModel instances to Dagger from a stored Provider of Api, which is asked for an
 * Api on each build.
 */
package ng.jiji.app.ui.settings.business_details.store;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class StoreViewModel_Factory implements Factory<StoreViewModel> {
  private final Provider<Api> apiProvider;

  public StoreViewModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public StoreViewModel get() {
    // Each call returns a fresh StoreViewModel; a null provider is kept as is and fails here with
    // NullPointerException.
    return new StoreViewModel(apiProvider.get());
  }

  public static StoreViewModel_Factory create(Provider<Api> apiProvider) {
    return new StoreViewModel_Factory(apiProvider);
  }

  public static StoreViewModel newStoreViewModel(Api api) {
    return new StoreViewModel(api);
  }
}
