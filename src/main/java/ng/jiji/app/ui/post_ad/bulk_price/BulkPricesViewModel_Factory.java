/*
 * Supplies BulkPricesViewModel instances through Dagger's Factory interface, holding a provider
 * for the GsonProvider dependency rather than the dependency itself.
 */
package ng.jiji.app.ui.post_ad.bulk_price;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.provider.GsonProvider;

public final class BulkPricesViewModel_Factory implements Factory<BulkPricesViewModel> {
  private final Provider<GsonProvider> gsonProvider;

  public BulkPricesViewModel_Factory(Provider<GsonProvider> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BulkPricesViewModel get() {
    // Resolves the provider only when an instance is requested, then delegates to the static
    // helper, so each call yields a new ViewModel.
    return newBulkPricesViewModel(gsonProvider.get());
  }

  public static BulkPricesViewModel_Factory create(Provider<GsonProvider> gsonProvider) {
    return new BulkPricesViewModel_Factory(gsonProvider);
  }

  public static BulkPricesViewModel newBulkPricesViewModel(GsonProvider gsonProvider) {
    return new BulkPricesViewModel(gsonProvider);
  }
}
