/*
 * Builds GalleryViewModel instances for dependency injection from four providers: Gson, profile
 * manager, events manager and API. create wraps the providers, get() reads one value from each
 * provider, and newGalleryViewModel passes them to the constructor. No instance is cached, so
 * every get() returns a new view model.
 */
package ng.jiji.app.ui.advert.gallery;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.app.api.Api;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.provider.GsonProvider;

public final class GalleryViewModel_Factory implements Factory<GalleryViewModel> {
  private final Provider<GsonProvider> gsonProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<IEventsManager> eventsManagerProvider;

  private final Provider<Api> apiProvider;

  public GalleryViewModel_Factory(Provider<GsonProvider> gsonProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<IEventsManager> eventsManagerProvider, Provider<Api> apiProvider) {
    this.gsonProvider = gsonProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public GalleryViewModel get() {
    // Providers are read on every call, so a provider that returns new objects gives each view
    // model its own dependencies.
    return newGalleryViewModel(gsonProvider.get(), profileManagerProvider.get(), eventsManagerProvider.get(), apiProvider.get());
  }

  public static GalleryViewModel_Factory create(Provider<GsonProvider> gsonProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<IEventsManager> eventsManagerProvider, Provider<Api> apiProvider) {
    return new GalleryViewModel_Factory(gsonProvider, profileManagerProvider, eventsManagerProvider, apiProvider);
  }

  /**
   * Arguments go to the constructor in this exact order; changing the constructor's parameter list
   * means changing this method and the get() call above.
   */
  public static GalleryViewModel newGalleryViewModel(GsonProvider gsonProvider,
      ProfileManager profileManager, IEventsManager eventsManager, Api api) {
    return new GalleryViewModel(gsonProvider, profileManager, eventsManager, api);
  }
}
