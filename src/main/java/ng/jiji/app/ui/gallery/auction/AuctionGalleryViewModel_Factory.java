/*
 * Builds AuctionGalleryViewModel instances from a GsonProvider and an IEventsManager. The two
 * providers are stored untouched until get() resolves them and passes the results to
 * newAuctionGalleryViewModel for a fresh view model per call.
 */
package ng.jiji.app.ui.gallery.auction;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.app.provider.GsonProvider;

public final class AuctionGalleryViewModel_Factory implements Factory<AuctionGalleryViewModel> {
  private final Provider<GsonProvider> gsonProvider;

  private final Provider<IEventsManager> eventsManagerProvider;

  public AuctionGalleryViewModel_Factory(Provider<GsonProvider> gsonProvider,
      Provider<IEventsManager> eventsManagerProvider) {
    this.gsonProvider = gsonProvider;
    this.eventsManagerProvider = eventsManagerProvider;
  }

  @Override
  public AuctionGalleryViewModel get() {
    // The Gson provider is read first and the events manager second, matching the view model
    // constructor.
    return newAuctionGalleryViewModel(gsonProvider.get(), eventsManagerProvider.get());
  }

  public static AuctionGalleryViewModel_Factory create(Provider<GsonProvider> gsonProvider,
      Provider<IEventsManager> eventsManagerProvider) {
    return new AuctionGalleryViewModel_Factory(gsonProvider, eventsManagerProvider);
  }

  public static AuctionGalleryViewModel newAuctionGalleryViewModel(GsonProvider gsonProvider,
      IEventsManager eventsManager) {
    return new AuctionGalleryViewModel(gsonProvider, eventsManager);
  }
}
