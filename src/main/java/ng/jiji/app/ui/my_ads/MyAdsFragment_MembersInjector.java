/*
 * Sets the GsonProvider field of a MyAdsFragment through Dagger's MembersInjector contract.
 * injectMembers asks the wrapped provider for an instance each time and hands it to the static
 * injectGsonProvider, which writes the field directly.
 */
package ng.jiji.app.ui.my_ads;

import dagger.MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.provider.GsonProvider;

public final class MyAdsFragment_MembersInjector implements MembersInjector<MyAdsFragment> {
  private final Provider<GsonProvider> gsonProviderProvider;

  public MyAdsFragment_MembersInjector(Provider<GsonProvider> gsonProviderProvider) {
    this.gsonProviderProvider = gsonProviderProvider;
  }

  public static MembersInjector<MyAdsFragment> create(Provider<GsonProvider> gsonProviderProvider) {
    return new MyAdsFragment_MembersInjector(gsonProviderProvider);
  }

  @Override
  public void injectMembers(MyAdsFragment instance) {
    // The provider is asked anew on each injection, so instance sharing depends on how the
    // provider is bound.
    injectGsonProvider(instance, gsonProviderProvider.get());
  }

  public static void injectGsonProvider(MyAdsFragment instance, GsonProvider gsonProvider) {
    instance.gsonProvider = gsonProvider;
  }
}
