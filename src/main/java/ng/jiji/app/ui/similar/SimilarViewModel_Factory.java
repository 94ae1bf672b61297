/*
 * Creates SimilarViewModel from four providers: the API client, the profile manager, an adverts
 * converter and an advert views tracker. The constructor and create only store the providers. Each
 * call to get reads all four providers and constructs a new view model, and newSimilarViewModel
 * does the same construction from objects supplied directly.
 */
package ng.jiji.app.ui.similar;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.trackers.IAdvertViewsTracker;
import ng.jiji.app.ui.adverts.AdvertsConverter;

public final class SimilarViewModel_Factory implements Factory<SimilarViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<AdvertsConverter> converterProvider;

  private final Provider<IAdvertViewsTracker> adViewsTrackerProvider;

  public SimilarViewModel_Factory(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<AdvertsConverter> converterProvider,
      Provider<IAdvertViewsTracker> adViewsTrackerProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.converterProvider = converterProvider;
    this.adViewsTrackerProvider = adViewsTrackerProvider;
  }

  /**
   * Arguments go in the fixed order API client, profile manager, converter, tracker, matching the
   * view model constructor. Reordering them here would either stop the code compiling or misroute
   * a dependency of the same type.
   */
  @Override
  public SimilarViewModel get() {
    return new SimilarViewModel(jijiApiProvider.get(), profileManagerProvider.get(), converterProvider.get(), adViewsTrackerProvider.get());
  }

  public static SimilarViewModel_Factory create(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<AdvertsConverter> converterProvider,
      Provider<IAdvertViewsTracker> adViewsTrackerProvider) {
    return new SimilarViewModel_Factory(jijiApiProvider, profileManagerProvider, converterProvider, adViewsTrackerProvider);
  }

  /**
   * Takes the four dependencies in the same order as get and skips every provider lookup.
   */
  public static SimilarViewModel newSimilarViewModel(JijiApi jijiApi,
      ProfileManager profileManager, AdvertsConverter converter, IAdvertViewsTracker adViewsTracker) {
    return new SimilarViewModel(jijiApi, profileManager, converter, adViewsTracker);
  }
}
