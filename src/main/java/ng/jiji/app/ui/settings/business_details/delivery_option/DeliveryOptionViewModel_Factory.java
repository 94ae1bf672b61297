/*
 * Supplies DeliveryOptionViewModel instances from a single Api provider, which get() resolves
 * again on every call. create() and newDeliveryOptionViewModel give the same construction from a
 * provider or a ready Api.
 */
package ng.jiji.app.ui.settings.business_details.delivery_option;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class DeliveryOptionViewModel_Factory implements Factory<DeliveryOptionViewModel> {
  private final Provider<Api> apiProvider;

  public DeliveryOptionViewModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DeliveryOptionViewModel get() {
    // Hands the new view model whatever the Api provider returns for this call.
    return new DeliveryOptionViewModel(apiProvider.get());
  }

  public static DeliveryOptionViewModel_Factory create(Provider<Api> apiProvider) {
    return new DeliveryOptionViewModel_Factory(apiProvider);
  }

  public static DeliveryOptionViewModel newDeliveryOptionViewModel(Api api) {
    return new DeliveryOptionViewModel(api);
  }
}
