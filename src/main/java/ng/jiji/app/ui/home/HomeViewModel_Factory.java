/*
 * Constructs HomeViewModel instances from sixteen stored providers covering config, api, tracking,
 * preferences, regions, profile, Gson, Truecaller and hints. The constructor and create only keep
 * the providers. get() resolves them and calls newHomeViewModel, which takes seventeen values
 * because the config provider fills two constructor parameters. Each get() call produces a new
 * HomeViewModel.
 */
package ng.jiji.app.ui.home;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.client.TruecallerClient;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.monetize.SponsoredAdsManager;
import ng.jiji.app.provider.ContextUtilsProvider;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.storage.RegionsProvider;
import ng.jiji.app.trackers.IAdvertViewsTracker;
import ng.jiji.app.ui.adverts.AdvertsConverter;
import ng.jiji.regions.providers.IRegionProvider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * This single provider feeds both the first constructor parameter and the ninth one, named
   * configManager in newHomeViewModel.
   */
  private final Provider<ConfigProvider> configAndConfigProvider;

  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ListingCTRTracker> ctrTrackerProvider;

  private final Provider<AdvertsConverter> converterProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<IAdvertViewsTracker> adViewsTrackerProvider;

  private final Provider<IEventsLogger> eventsManagerProvider;

  private final Provider<SponsoredAdsManager> sponsoredAdsManagerProvider;

  /**
   * Typed as IRegionProvider, distinct from the RegionsProvider field below. The two similarly
   * named fields must not be swapped when editing argument lists.
   */
  private final Provider<IRegionProvider> regionProvider;

  private final Provider<RegionsProvider> regionsProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<ContextUtilsProvider> contextUtilsProvider;

  private final Provider<GsonProvider> gsonProvider;

  private final Provider<TruecallerClient> truecallerClientProvider;

  private final Provider<HintsPrefs> hintsPrefsProvider;

  /**
   * Takes sixteen providers, one fewer than newHomeViewModel's parameter count, because the config
   * provider covers two of those parameters.
   */
  public HomeViewModel_Factory(Provider<ConfigProvider> configAndConfigProvider,
      Provider<JijiApi> jijiApiProvider, Provider<ListingCTRTracker> ctrTrackerProvider,
      Provider<AdvertsConverter> converterProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<IAdvertViewsTracker> adViewsTrackerProvider,
      Provider<IEventsLogger> eventsManagerProvider,
      Provider<SponsoredAdsManager> sponsoredAdsManagerProvider,
      Provider<IRegionProvider> regionProvider, Provider<RegionsProvider> regionsProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<ContextUtilsProvider> contextUtilsProvider,
      Provider<GsonProvider> gsonProvider, Provider<TruecallerClient> truecallerClientProvider,
      Provider<HintsPrefs> hintsPrefsProvider) {
    this.configAndConfigProvider = configAndConfigProvider;
    this.jijiApiProvider = jijiApiProvider;
    this.ctrTrackerProvider = ctrTrackerProvider;
    this.converterProvider = converterProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.adViewsTrackerProvider = adViewsTrackerProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.sponsoredAdsManagerProvider = sponsoredAdsManagerProvider;
    this.regionProvider = regionProvider;
    this.regionsProvider = regionsProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.contextUtilsProvider = contextUtilsProvider;
    this.gsonProvider = gsonProvider;
    this.truecallerClientProvider = truecallerClientProvider;
    this.hintsPrefsProvider = hintsPrefsProvider;
  }

  @Override
  public HomeViewModel get() {
    // configAndConfigProvider.get() is called twice, at the first and ninth positions. Whether
    // both calls yield one object or two depends on how that provider is bound, not on this class.
    // The remaining values follow the constructor order one by one.
    return newHomeViewModel(configAndConfigProvider.get(), jijiApiProvider.get(), ctrTrackerProvider.get(), converterProvider.get(), appPreferencesProvider.get(), userPreferencesProvider.get(), adViewsTrackerProvider.get(), eventsManagerProvider.get(), configAndConfigProvider.get(), sponsoredAdsManagerProvider.get(), regionProvider.get(), regionsProvider.get(), profileManagerProvider.get(), contextUtilsProvider.get(), gsonProvider.get(), truecallerClientProvider.get(), hintsPrefsProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<ConfigProvider> configAndConfigProvider,
      Provider<JijiApi> jijiApiProvider, Provider<ListingCTRTracker> ctrTrackerProvider,
      Provider<AdvertsConverter> converterProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<IAdvertViewsTracker> adViewsTrackerProvider,
      Provider<IEventsLogger> eventsManagerProvider,
      Provider<SponsoredAdsManager> sponsoredAdsManagerProvider,
      Provider<IRegionProvider> regionProvider, Provider<RegionsProvider> regionsProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<ContextUtilsProvider> contextUtilsProvider,
      Provider<GsonProvider> gsonProvider, Provider<TruecallerClient> truecallerClientProvider,
      Provider<HintsPrefs> hintsPrefsProvider) {
    // Forwards the sixteen providers in the same order as the constructor's parameters.
    return new HomeViewModel_Factory(configAndConfigProvider, jijiApiProvider, ctrTrackerProvider, converterProvider, appPreferencesProvider, userPreferencesProvider, adViewsTrackerProvider, eventsManagerProvider, sponsoredAdsManagerProvider, regionProvider, regionsProvider, profileManagerProvider, contextUtilsProvider, gsonProvider, truecallerClientProvider, hintsPrefsProvider);
  }

  /**
   * Two parameters share the type ConfigProvider, at the first and ninth positions. Exchanging
   * them, or exchanging the two region parameters if their types ever matched, would still
   * compile, so order must be checked by hand.
   */
  public static HomeViewModel newHomeViewModel(ConfigProvider configAndConfigProvider,
      JijiApi jijiApi, ListingCTRTracker ctrTracker, AdvertsConverter converter,
      AppPreferences appPreferences, UserPreferences userPreferences,
      IAdvertViewsTracker adViewsTracker, IEventsLogger eventsManager,
      ConfigProvider configManager, SponsoredAdsManager sponsoredAdsManager,
      IRegionProvider regionProvider, RegionsProvider regionsProvider,
      ProfileManager profileManager, ContextUtilsProvider contextUtilsProvider,
      GsonProvider gsonProvider, TruecallerClient truecallerClient, HintsPrefs hintsPrefs) {
    // Passes all seventeen values positionally to the HomeViewModel constructor, without
    // reordering or transforming them.
    return new HomeViewModel(configAndConfigProvider, jijiApi, ctrTracker, converter, appPreferences, userPreferences, adViewsTracker, eventsManager, configManager, sponsoredAdsManager, regionProvider, regionsProvider, profileManager, contextUtilsProvider, gsonProvider, truecallerClient, hintsPrefs);
  }
}
