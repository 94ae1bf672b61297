/*
 * Builds RecentlyViewedViewModel instances for Dagger's Factory contract by holding one Provider
 * per constructor dependency and resolving all four only when get() runs. Callers either construct
 * the factory directly or through create(), then call get() once per view model wanted.
 * newRecentlyViewedViewModel skips the providers for callers that already hold the four objects.
 * The factory keeps no state beyond the providers.
 */
package ng.jiji.app.ui.search.recently_viewed;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.trackers.IAdvertViewsTracker;
import ng.jiji.app.ui.adverts.AdvertsConverter;

public final class RecentlyViewedViewModel_Factory implements Factory<RecentlyViewedViewModel> {
  private final Provider<AdvertsConverter> converterProvider;

  private final Provider<IAdvertViewsTracker> adViewsTrackerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<ListingCTRTracker> listingCTRTrackerProvider;

  /**
   * Stores the providers without calling or checking them, so a null provider shows up as a
   * NullPointerException only on the first get().
   */
  public RecentlyViewedViewModel_Factory(Provider<AdvertsConverter> converterProvider,
      Provider<IAdvertViewsTracker> adViewsTrackerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<ListingCTRTracker> listingCTRTrackerProvider) {
    this.converterProvider = converterProvider;
    this.adViewsTrackerProvider = adViewsTrackerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.listingCTRTrackerProvider = listingCTRTrackerProvider;
  }

  @Override
  public RecentlyViewedViewModel get() {
    // Java evaluates the arguments left to right, so the converter is resolved first and the CTR
    // tracker last; the argument order must match the view model constructor.
    return new RecentlyViewedViewModel(converterProvider.get(), adViewsTrackerProvider.get(), appPreferencesProvider.get(), listingCTRTrackerProvider.get());
  }

  public static RecentlyViewedViewModel_Factory create(
      Provider<AdvertsConverter> converterProvider,
      Provider<IAdvertViewsTracker> adViewsTrackerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<ListingCTRTracker> listingCTRTrackerProvider) {
    return new RecentlyViewedViewModel_Factory(converterProvider, adViewsTrackerProvider, appPreferencesProvider, listingCTRTrackerProvider);
  }

  public static RecentlyViewedViewModel newRecentlyViewedViewModel(AdvertsConverter converter,
      IAdvertViewsTracker adViewsTracker, AppPreferences appPreferences,
      ListingCTRTracker listingCTRTracker) {
    return new RecentlyViewedViewModel(converter, adViewsTracker, appPreferences, listingCTRTracker);
  }
}
