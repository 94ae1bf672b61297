/*
 * Produces LandingDiscountViewModel instances for Dagger from four dependencies: the JijiApi
 * client, an AdvertsConverter, an advert views tracker and a ContextUtilsProvider. Each dependency
 * arrives as a Provider kept in a final field, set either by the public constructor or by the
 * static create. get pulls one value from every provider and passes them to
 * newLandingDiscountViewModel, which calls the view model constructor.
 */
package ng.jiji.app.ui.landing_discount;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.provider.ContextUtilsProvider;
import ng.jiji.app.trackers.IAdvertViewsTracker;
import ng.jiji.app.ui.adverts.AdvertsConverter;

public final class LandingDiscountViewModel_Factory implements Factory<LandingDiscountViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<AdvertsConverter> converterProvider;

  private final Provider<IAdvertViewsTracker> adViewsTrackerProvider;

  /**
   * Compared with the landing factory, this fourth provider is the only added input.
   */
  private final Provider<ContextUtilsProvider> contextUtilsProvider;

  public LandingDiscountViewModel_Factory(Provider<JijiApi> jijiApiProvider,
      Provider<AdvertsConverter> converterProvider,
      Provider<IAdvertViewsTracker> adViewsTrackerProvider,
      Provider<ContextUtilsProvider> contextUtilsProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.converterProvider = converterProvider;
    this.adViewsTrackerProvider = adViewsTrackerProvider;
    this.contextUtilsProvider = contextUtilsProvider;
  }

  @Override
  public LandingDiscountViewModel get() {
    // Every call resolves all four providers in field order and returns a new view model. A
    // provider that throws stops the call before the view model is built.
    return newLandingDiscountViewModel(jijiApiProvider.get(), converterProvider.get(), adViewsTrackerProvider.get(), contextUtilsProvider.get());
  }

  public static LandingDiscountViewModel_Factory create(Provider<JijiApi> jijiApiProvider,
      Provider<AdvertsConverter> converterProvider,
      Provider<IAdvertViewsTracker> adViewsTrackerProvider,
      Provider<ContextUtilsProvider> contextUtilsProvider) {
    return new LandingDiscountViewModel_Factory(jijiApiProvider, converterProvider, adViewsTrackerProvider, contextUtilsProvider);
  }

  public static LandingDiscountViewModel newLandingDiscountViewModel(JijiApi jijiApi,
      AdvertsConverter converter, IAdvertViewsTracker adViewsTracker,
      ContextUtilsProvider contextUtilsProvider) {
    return new LandingDiscountViewModel(jijiApi, converter, adViewsTracker, contextUtilsProvider);
  }
}
