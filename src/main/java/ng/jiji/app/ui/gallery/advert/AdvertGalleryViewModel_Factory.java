/*
 * Assembles AdvertGalleryViewModel instances from four providers: Gson, profile manager, events
 * manager and Api. Construction and create just retain the providers. get() resolves each one in
 * turn and hands the values to newAdvertGalleryViewModel, so every request yields a separate view
 * model.
 */
package ng.jiji.app.ui.gallery.advert;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.app.api.Api;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.provider.GsonProvider;

public final class AdvertGalleryViewModel_Factory implements Factory<AdvertGalleryViewModel> {
  private final Provider<GsonProvider> gsonProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<IEventsManager> eventsManagerProvider;

  private final Provider<Api> apiProvider;

  public AdvertGalleryViewModel_Factory(Provider<GsonProvider> gsonProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<IEventsManager> eventsManagerProvider, Provider<Api> apiProvider) {
    this.gsonProvider = gsonProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public AdvertGalleryViewModel get() {
    // Values are fetched in the constructor's parameter order. Because each of the four types is
    // distinct, reordering them would be a compile error rather than a silent mix-up.
    return newAdvertGalleryViewModel(gsonProvider.get(), profileManagerProvider.get(), eventsManagerProvider.get(), apiProvider.get());
  }

  public static AdvertGalleryViewModel_Factory create(Provider<GsonProvider> gsonProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<IEventsManager> eventsManagerProvider, Provider<Api> apiProvider) {
    return new AdvertGalleryViewModel_Factory(gsonProvider, profileManagerProvider, eventsManagerProvider, apiProvider);
  }

  /**
   * Lets callers with ready dependencies construct the view model directly, bypassing the
   * providers.
   */
  public static AdvertGalleryViewModel newAdvertGalleryViewModel(GsonProvider gsonProvider,
      ProfileManager profileManager, IEventsManager eventsManager, Api api) {
    return new AdvertGalleryViewModel(gsonProvider, profileManager, eventsManager, api);
  }
}
