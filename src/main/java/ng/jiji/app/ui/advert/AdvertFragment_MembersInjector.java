/*
 * Sets AdvertFragment's gsonProvider field from a Provider: injectMembers asks the provider for a
 * value on each call and passes it to the static injectGsonProvider, which writes the field
 * directly and can also be called on its own.
 */
package ng.jiji.app.ui.advert;

import dagger.MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.provider.GsonProvider;

public final class AdvertFragment_MembersInjector implements MembersInjector<AdvertFragment> {
  private final Provider<GsonProvider> gsonProviderProvider;

  public AdvertFragment_MembersInjector(Provider<GsonProvider> gsonProviderProvider) {
    this.gsonProviderProvider = gsonProviderProvider;
  }

  public static MembersInjector<AdvertFragment> create(Provider<GsonProvider> gsonProviderProvider) {
    return new AdvertFragment_MembersInjector(gsonProviderProvider);
  }

  @Override
  public void injectMembers(AdvertFragment instance) {
    injectGsonProvider(instance, gsonProviderProvider.get());
  }

  public static void injectGsonProvider(AdvertFragment instance, GsonProvider gsonProvider) {
    instance.gsonProvider = gsonProvider;
  }
}
