/*
 * Provides Dagger member injection for BulkPricesFragment by setting its gsonProvider field.
 * injectMembers takes a value from the provider each time it is called and passes it to the static
 * injectGsonProvider, which can also be called directly with a ready value.
 */
package ng.jiji.app.ui.post_ad.bulk_price;

import dagger.MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.provider.GsonProvider;

public final class BulkPricesFragment_MembersInjector implements MembersInjector<BulkPricesFragment> {
  private final Provider<GsonProvider> gsonProviderProvider;

  public BulkPricesFragment_MembersInjector(Provider<GsonProvider> gsonProviderProvider) {
    this.gsonProviderProvider = gsonProviderProvider;
  }

  public static MembersInjector<BulkPricesFragment> create(Provider<GsonProvider> gsonProviderProvider) {
    return new BulkPricesFragment_MembersInjector(gsonProviderProvider);
  }

  @Override
  public void injectMembers(BulkPricesFragment instance) {
    // The provider is asked only at injection time, not when the injector is built.
    injectGsonProvider(instance, gsonProviderProvider.get());
  }

  public static void injectGsonProvider(BulkPricesFragment instance, GsonProvider gsonProvider) {
    // The field is assigned directly, so it must be visible to this class in the fragment's
    // package.
    instance.gsonProvider = gsonProvider;
  }
}
