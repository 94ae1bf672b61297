/*
 * Dagger factory that builds a ListingIdProvider from a provider of the API HTTP service. get()
 * resolves the provider and constructs a new instance on every call, create() wraps a provider
 * into a factory, and newListingIdProvider() takes the service directly.
 */
package ng.jiji.app.analytics.listings;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.networking.builder.IApiHttpService;

public final class ListingIdProvider_Factory implements Factory<ListingIdProvider> {
  private final Provider<IApiHttpService> apiHttpServiceProvider;

  public ListingIdProvider_Factory(Provider<IApiHttpService> apiHttpServiceProvider) {
    this.apiHttpServiceProvider = apiHttpServiceProvider;
  }

  @Override
  public ListingIdProvider get() {
    return new ListingIdProvider(apiHttpServiceProvider.get());
  }

  public static ListingIdProvider_Factory create(
      Provider<IApiHttpService> apiHttpServiceProvider) {
    return new ListingIdProvider_Factory(apiHttpServiceProvider);
  }

  public static ListingIdProvider newListingIdProvider(IApiHttpService apiHttpService) {
    return new ListingIdProvider(apiHttpService);
  }
}
