/*
 * Fills the gson field of an AdvertsFragment that already exists, fetching a value from the
 * provider each time injectMembers runs.
 */
package ng.jiji.app.ui.adverts;

import dagger.MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.provider.GsonProvider;

public final class AdvertsFragment_MembersInjector implements MembersInjector<AdvertsFragment> {
  private final Provider<GsonProvider> gsonProvider;

  public AdvertsFragment_MembersInjector(Provider<GsonProvider> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<AdvertsFragment> create(Provider<GsonProvider> gsonProvider) {
      return new AdvertsFragment_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(AdvertsFragment instance) {
    injectGson(instance, gsonProvider.get());
  }

  public static void injectGson(AdvertsFragment instance, GsonProvider gson) {
    // Writes the field directly, so AdvertsFragment.gson must stay visible to this package; any
    // earlier value is overwritten.
    instance.gson = gson;
  }
}
