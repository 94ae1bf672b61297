/*
 * Supplies SellerViewModel instances through Dagger's Factory contract, holding eight providers
 * that cover the API client, listing CTR tracking, advert conversion, session view tracking, event
 * logging, preferences, the profile manager and sponsored ads. Nothing is resolved when the
 * factory is built; each get() asks every provider once and passes the eight results positionally
 * to the view model constructor. create() wraps the constructor, and newSellerViewModel builds the
 * view model straight from instances already at hand.
 */
package ng.jiji.app.ui.seller;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.monetize.SponsoredAdsManager;
import ng.jiji.app.trackers.SessionViewsManager;
import ng.jiji.app.ui.adverts.AdvertsConverter;

public final class SellerViewModel_Factory implements Factory<SellerViewModel> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<ListingCTRTracker> ctrTrackerProvider;

  private final Provider<AdvertsConverter> adsConverterProvider;

  /**
   * Holds a SessionViewsManager provider; its result fills the view model's adViewsTracker
   * parameter as the fourth argument.
   */
  private final Provider<SessionViewsManager> adViewsTrackerProvider;

  private final Provider<IEventsLogger> eventsTrackerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<SponsoredAdsManager> sponsoredAdsManagerProvider;

  /**
   * Only assigns the providers; none is invoked or null-checked here, so a missing binding shows
   * up only once get() runs.
   */
  public SellerViewModel_Factory(Provider<JijiApi> apiProvider,
      Provider<ListingCTRTracker> ctrTrackerProvider,
      Provider<AdvertsConverter> adsConverterProvider,
      Provider<SessionViewsManager> adViewsTrackerProvider,
      Provider<IEventsLogger> eventsTrackerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<SponsoredAdsManager> sponsoredAdsManagerProvider) {
    this.apiProvider = apiProvider;
    this.ctrTrackerProvider = ctrTrackerProvider;
    this.adsConverterProvider = adsConverterProvider;
    this.adViewsTrackerProvider = adViewsTrackerProvider;
    this.eventsTrackerProvider = eventsTrackerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.sponsoredAdsManagerProvider = sponsoredAdsManagerProvider;
  }

  @Override
  public SellerViewModel get() {
    // Arguments are evaluated left to right, so the API client is resolved first and the sponsored
    // ads manager last; the positions must match the view model constructor's parameter order.
    return new SellerViewModel(apiProvider.get(), ctrTrackerProvider.get(), adsConverterProvider.get(), adViewsTrackerProvider.get(), eventsTrackerProvider.get(), appPreferencesProvider.get(), profileManagerProvider.get(), sponsoredAdsManagerProvider.get());
  }

  public static SellerViewModel_Factory create(Provider<JijiApi> apiProvider,
      Provider<ListingCTRTracker> ctrTrackerProvider,
      Provider<AdvertsConverter> adsConverterProvider,
      Provider<SessionViewsManager> adViewsTrackerProvider,
      Provider<IEventsLogger> eventsTrackerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<SponsoredAdsManager> sponsoredAdsManagerProvider) {
    return new SellerViewModel_Factory(apiProvider, ctrTrackerProvider, adsConverterProvider, adViewsTrackerProvider, eventsTrackerProvider, appPreferencesProvider, profileManagerProvider, sponsoredAdsManagerProvider);
  }

  public static SellerViewModel newSellerViewModel(JijiApi api, ListingCTRTracker ctrTracker,
      AdvertsConverter adsConverter, SessionViewsManager adViewsTracker,
      IEventsLogger eventsTracker, AppPreferences appPreferences, ProfileManager profileManager,
      SponsoredAdsManager sponsoredAdsManager) {
    // Takes ready instances, so no provider is consulted and each argument is passed through
    // unchanged.
    return new SellerViewModel(api, ctrTracker, adsConverter, adViewsTracker, eventsTracker, appPreferences, profileManager, sponsoredAdsManager);
  }
}
