/*
 * Supplies DeliveryOptionsViewModel instances to Dagger by holding a Provider of Api and asking it
 * for an Api each time a view model is built.
 */
package ng.jiji.app.ui.settings.business_details.delivery_options;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class DeliveryOptionsViewModel_Factory implements Factory<DeliveryOptionsViewModel> {
  private final Provider<Api> apiProvider;

  public DeliveryOptionsViewModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DeliveryOptionsViewModel get() {
    // Creates a new view model on every call, and fetches the Api only now rather than when the
    // factory was made.
    return new DeliveryOptionsViewModel(apiProvider.get());
  }

  public static DeliveryOptionsViewModel_Factory create(Provider<Api> apiProvider) {
    return new DeliveryOptionsViewModel_Factory(apiProvider);
  }

  /**
   * Builds the view model straight from an Api the caller already has, skipping the provider.
   */
  public static DeliveryOptionsViewModel newDeliveryOptionsViewModel(Api api) {
    return new DeliveryOptionsViewModel(api);
  }
}
