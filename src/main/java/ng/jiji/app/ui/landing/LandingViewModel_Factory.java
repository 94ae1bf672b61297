/*
 * Supplies LandingViewModel instances built from the JijiApi client, an AdvertsConverter and an
 * advert views tracker. The three Providers are held from construction onward. get resolves them
 * and delegates to newLandingViewModel, the only place in this class that invokes the view model
 * constructor.
 */
package ng.jiji.app.ui.landing;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.trackers.IAdvertViewsTracker;
import ng.jiji.app.ui.adverts.AdvertsConverter;

public final class LandingViewModel_Factory implements Factory<LandingViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<AdvertsConverter> converterProvider;

  private final Provider<IAdvertViewsTracker> adViewsTrackerProvider;

  public LandingViewModel_Factory(Provider<JijiApi> jijiApiProvider,
      Provider<AdvertsConverter> converterProvider,
      Provider<IAdvertViewsTracker> adViewsTrackerProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.converterProvider = converterProvider;
    this.adViewsTrackerProvider = adViewsTrackerProvider;
  }

  @Override
  public LandingViewModel get() {
    // The providers are queried on every call in constructor-argument order, so each get yields a
    // separate view model and nothing is memoized.
    return newLandingViewModel(jijiApiProvider.get(), converterProvider.get(), adViewsTrackerProvider.get());
  }

  public static LandingViewModel_Factory create(Provider<JijiApi> jijiApiProvider,
      Provider<AdvertsConverter> converterProvider,
      Provider<IAdvertViewsTracker> adViewsTrackerProvider) {
    return new LandingViewModel_Factory(jijiApiProvider, converterProvider, adViewsTrackerProvider);
  }

  /**
   * Usable directly when the three dependencies are already resolved, bypassing the Providers.
   */
  public static LandingViewModel newLandingViewModel(JijiApi jijiApi,
      AdvertsConverter converter, IAdvertViewsTracker adViewsTracker) {
    return new LandingViewModel(jijiApi, converter, adViewsTracker);
  }
}
