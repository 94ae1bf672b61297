/*
 * Assembles AdvertViewModel instances from sixteen injected providers. The factory only stores the
 * providers; when get() runs it reads each one and forwards the values to newAdvertViewModel,
 * which calls the view model's seventeen-argument constructor. The counts differ by one because
 * the views tracker provider is read twice to fill two constructor slots, adViewsTracker and
 * globalViewsTracker. Arguments are positional throughout, and those two tracker parameters share
 * a type, so swapping them would still compile but would bind each value to the wrong role.
 */
package ng.jiji.app.ui.advert;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.UserContentManager;
import ng.jiji.app.monetize.SponsoredAdsManager;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.sessions.ISessionManager;
import ng.jiji.app.storage.CategoriesProvider;
import ng.jiji.app.trackers.IAdvertViewsTracker;
import ng.jiji.app.ui.adverts.AdvertsConverter;
import ng.jiji.utils.files.FileUtils;

public final class AdvertViewModel_Factory implements Factory<AdvertViewModel> {
  private final Provider<Api> apiProvider;

  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ISessionManager> sessionManagerProvider;

  private final Provider<CategoriesProvider> categoriesProvider;

  // Supplies both the ad views tracker and the global views tracker
  private final Provider<IAdvertViewsTracker> adViewsTrackerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<IEventsManager> eventsManagerProvider;

  private final Provider<GsonProvider> gsonProvider;

  private final Provider<HintsPrefs> hintsPrefsProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<AdvertsConverter> converterProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<ListingCTRTracker> ctrTrackerProvider;

  private final Provider<SponsoredAdsManager> sponsoredAdsManagerProvider;

  private final Provider<UserContentManager> userContentManagerProvider;

  private final Provider<FileUtils> fileUtilsProvider;

  /**
   * Stores the sixteen providers without calling any of them, so building the factory never
   * triggers creation of the view model's dependencies.
   */
  public AdvertViewModel_Factory(Provider<Api> apiProvider, Provider<JijiApi> jijiApiProvider,
      Provider<ISessionManager> sessionManagerProvider,
      Provider<CategoriesProvider> categoriesProvider,
      Provider<IAdvertViewsTracker> adViewsTrackerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<IEventsManager> eventsManagerProvider, Provider<GsonProvider> gsonProvider,
      Provider<HintsPrefs> hintsPrefsProvider, Provider<ConfigProvider> configProvider,
      Provider<AdvertsConverter> converterProvider,
      Provider<AppPreferences> appPreferencesProvider, Provider<ListingCTRTracker> ctrTrackerProvider,
      Provider<SponsoredAdsManager> sponsoredAdsManagerProvider,
      Provider<UserContentManager> userContentManagerProvider,
      Provider<FileUtils> fileUtilsProvider) {
    this.apiProvider = apiProvider;
    this.jijiApiProvider = jijiApiProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.categoriesProvider = categoriesProvider;
    this.adViewsTrackerProvider = adViewsTrackerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.gsonProvider = gsonProvider;
    this.hintsPrefsProvider = hintsPrefsProvider;
    this.configProvider = configProvider;
    this.converterProvider = converterProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.ctrTrackerProvider = ctrTrackerProvider;
    this.sponsoredAdsManagerProvider = sponsoredAdsManagerProvider;
    this.userContentManagerProvider = userContentManagerProvider;
    this.fileUtilsProvider = fileUtilsProvider;
  }

  @Override
  public AdvertViewModel get() {
    // Calls adViewsTrackerProvider.get() twice: once for the fifth argument, and again for the
    // twelfth, between the converter and the app preferences. Whether both calls yield one object
    // depends on how that provider is bound, not on this factory. Every other provider is read
    // once, in constructor order.
    return newAdvertViewModel(apiProvider.get(), jijiApiProvider.get(), sessionManagerProvider.get(), categoriesProvider.get(), adViewsTrackerProvider.get(), profileManagerProvider.get(), eventsManagerProvider.get(), gsonProvider.get(), hintsPrefsProvider.get(), configProvider.get(), converterProvider.get(), adViewsTrackerProvider.get(), appPreferencesProvider.get(), ctrTrackerProvider.get(), sponsoredAdsManagerProvider.get(), userContentManagerProvider.get(), fileUtilsProvider.get());
  }

  /**
   * Static alternative to the constructor that takes the same sixteen providers in the same order;
   * it adds no checks, so a null provider surfaces only when get() dereferences it.
   */
  public static AdvertViewModel_Factory create(Provider<Api> apiProvider,
      Provider<JijiApi> jijiApiProvider, Provider<ISessionManager> sessionManagerProvider,
      Provider<CategoriesProvider> categoriesProvider,
      Provider<IAdvertViewsTracker> adViewsTrackerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<IEventsManager> eventsManagerProvider, Provider<GsonProvider> gsonProvider,
      Provider<HintsPrefs> hintsPrefsProvider, Provider<ConfigProvider> configProvider,
      Provider<AdvertsConverter> converterProvider,
      Provider<AppPreferences> appPreferencesProvider, Provider<ListingCTRTracker> ctrTrackerProvider,
      Provider<SponsoredAdsManager> sponsoredAdsManagerProvider,
      Provider<UserContentManager> userContentManagerProvider,
      Provider<FileUtils> fileUtilsProvider) {
    // The argument order here matches the constructor, which has no separate slot for
    // globalViewsTracker because that value comes from the shared tracker provider.
    return new AdvertViewModel_Factory(apiProvider, jijiApiProvider, sessionManagerProvider, categoriesProvider, adViewsTrackerProvider, profileManagerProvider, eventsManagerProvider, gsonProvider, hintsPrefsProvider, configProvider, converterProvider, appPreferencesProvider, ctrTrackerProvider, sponsoredAdsManagerProvider, userContentManagerProvider, fileUtilsProvider);
  }

  /**
   * Builds the view model directly from ready values and bypasses the providers, so a caller must
   * supply both tracker arguments itself. The seventeen parameters map one-to-one onto the
   * AdvertViewModel constructor.
   */
  public static AdvertViewModel newAdvertViewModel(Api api, JijiApi jijiApi,
      ISessionManager sessionManager, CategoriesProvider categoriesProvider,
      IAdvertViewsTracker adViewsTracker, ProfileManager profileManager,
      IEventsManager eventsManager, GsonProvider gson, HintsPrefs hintsPrefs,
      ConfigProvider configProvider, AdvertsConverter converter,
      IAdvertViewsTracker globalViewsTracker, AppPreferences appPreferences,
      ListingCTRTracker ctrTracker, SponsoredAdsManager sponsoredAdsManager,
      UserContentManager userContentManager, FileUtils fileUtils) {
    // Arguments pass through unchanged and in the same order; this method adds no defaults, null
    // checks or conversions.
    return new AdvertViewModel(api, jijiApi, sessionManager, categoriesProvider, adViewsTracker, profileManager, eventsManager, gson, hintsPrefs, configProvider, converter, globalViewsTracker, appPreferences, ctrTracker, sponsoredAdsManager, userContentManager, fileUtils);
  }
}
