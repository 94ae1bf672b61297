/*
 * Dagger factory that builds ImagePreviewViewModel from three injected providers: an advert views
 * tracker, an events logger and a profile manager. create wraps the providers, and get asks each
 * one for its value when called, then passes the three to the constructor.
 */
package ng.jiji.app.windows.image;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.trackers.IAdvertViewsTracker;

public final class ImagePreviewViewModel_Factory implements Factory<ImagePreviewViewModel> {
  private final Provider<IAdvertViewsTracker> adViewsTrackerProvider;

  private final Provider<IEventsLogger> eventsManagerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public ImagePreviewViewModel_Factory(Provider<IAdvertViewsTracker> adViewsTrackerProvider,
      Provider<IEventsLogger> eventsManagerProvider, Provider<ProfileManager> profileManagerProvider) {
    this.adViewsTrackerProvider = adViewsTrackerProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public ImagePreviewViewModel get() {
    // Each call builds a new view model with fresh provider lookups; no instance is cached here.
    return newImagePreviewViewModel(adViewsTrackerProvider.get(), eventsManagerProvider.get(), profileManagerProvider.get());
  }

  public static ImagePreviewViewModel_Factory create(
      Provider<IAdvertViewsTracker> adViewsTrackerProvider,
      Provider<IEventsLogger> eventsManagerProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new ImagePreviewViewModel_Factory(adViewsTrackerProvider, eventsManagerProvider, profileManagerProvider);
  }

  /**
   * Static constructor helper, also used by get, so the view model can be built from plain
   * instances without providers.
   */
  public static ImagePreviewViewModel newImagePreviewViewModel(IAdvertViewsTracker adViewsTracker,
      IEventsLogger eventsManager, ProfileManager profileManager) {
    return new ImagePreviewViewModel(adViewsTracker, eventsManager, profileManager);
  }
}
