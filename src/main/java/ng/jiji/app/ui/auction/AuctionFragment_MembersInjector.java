/*
 * Sets AuctionFragment's gsonProvider field: create wraps a Provider, and each injectMembers call
 * takes a value from it and passes it to injectGsonProvider. That method writes the field
 * directly, so the field must stay visible to this class.
 */
package ng.jiji.app.ui.auction;

import dagger.MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.provider.GsonProvider;

public final class AuctionFragment_MembersInjector implements MembersInjector<AuctionFragment> {
  private final Provider<GsonProvider> gsonProviderProvider;

  public AuctionFragment_MembersInjector(Provider<GsonProvider> gsonProviderProvider) {
    this.gsonProviderProvider = gsonProviderProvider;
  }

  public static MembersInjector<AuctionFragment> create(Provider<GsonProvider> gsonProviderProvider) {
    return new AuctionFragment_MembersInjector(gsonProviderProvider);
  }

  @Override
  public void injectMembers(AuctionFragment instance) {
    // The provider is asked on every injection, so each fragment gets whatever value it hands out
    // at that moment.
    injectGsonProvider(instance, gsonProviderProvider.get());
  }

  public static void injectGsonProvider(AuctionFragment instance, GsonProvider gsonProvider) {
    instance.gsonProvider = gsonProvider;
  }
}
