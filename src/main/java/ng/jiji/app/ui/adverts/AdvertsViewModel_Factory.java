/*
 * Creates AdvertsViewModel instances from sixteen providers covering configuration, the API and
 * CRM clients, filters, analytics, categories, regions, monetization, preferences, profile and
 * hints. The factory stores only the providers; get() reads each one once, in constructor order,
 * and forwards the values through newAdvertsViewModel. Two region-related dependencies of distinct
 * types are passed: IRegionProvider in the eighth slot and RegionsProvider in the twelfth. Unlike
 * AdvertViewModel_Factory, no provider is read twice here.
 */
package ng.jiji.app.ui.adverts;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.monetize.SponsoredAdsManager;
import ng.jiji.app.storage.RegionsProvider;
import ng.jiji.app.trackers.IAdvertViewsTracker;
import ng.jiji.categories.providers.ICategoriesProvider;
import ng.jiji.regions.providers.IRegionProvider;

public final class AdvertsViewModel_Factory implements Factory<AdvertsViewModel> {
  private final Provider<ConfigProvider> configProvider;

  /**
   * Holds the JijiApi client under the name apiProvider; the plain Api type is not a dependency of
   * this view model.
   */
  private final Provider<JijiApi> apiProvider;

  private final Provider<ApiCrm> apiCrmProvider;

  /**
   * FiltersManager is constructed from an AdvertsConverter and an Api, as newFiltersManager shows;
   * the view model also receives a converter of its own through converterProvider.
   */
  private final Provider<FiltersManager> filtersManagerProvider;

  /**
   * Typed as IEventsLogger even though the field is named as an events manager; it is a different
   * interface from the IEventsManager that AdvertViewModel takes.
   */
  private final Provider<IEventsLogger> eventsManagerProvider;

  private final Provider<IAdvertViewsTracker> adViewsTrackerProvider;

  private final Provider<ICategoriesProvider> categoryProvider;

  private final Provider<IRegionProvider> regionProvider;

  private final Provider<ListingCTRTracker> ctrTrackerProvider;

  private final Provider<SponsoredAdsManager> sponsoredAdsManagerProvider;

  private final Provider<AdvertsConverter> converterProvider;

  private final Provider<RegionsProvider> regionsProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<HintsPrefs> hintsPrefsProvider;

  /**
   * Stores the providers without resolving them, so the factory can be created before any
   * dependency is available.
   */
  public AdvertsViewModel_Factory(Provider<ConfigProvider> configProvider,
      Provider<JijiApi> apiProvider, Provider<ApiCrm> apiCrmProvider,
      Provider<FiltersManager> filtersManagerProvider,
      Provider<IEventsLogger> eventsManagerProvider,
      Provider<IAdvertViewsTracker> adViewsTrackerProvider,
      Provider<ICategoriesProvider> categoryProvider, Provider<IRegionProvider> regionProvider,
      Provider<ListingCTRTracker> ctrTrackerProvider,
      Provider<SponsoredAdsManager> sponsoredAdsManagerProvider,
      Provider<AdvertsConverter> converterProvider, Provider<RegionsProvider> regionsProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<HintsPrefs> hintsPrefsProvider) {
    this.configProvider = configProvider;
    this.apiProvider = apiProvider;
    this.apiCrmProvider = apiCrmProvider;
    this.filtersManagerProvider = filtersManagerProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.adViewsTrackerProvider = adViewsTrackerProvider;
    this.categoryProvider = categoryProvider;
    this.regionProvider = regionProvider;
    this.ctrTrackerProvider = ctrTrackerProvider;
    this.sponsoredAdsManagerProvider = sponsoredAdsManagerProvider;
    this.converterProvider = converterProvider;
    this.regionsProvider = regionsProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.hintsPrefsProvider = hintsPrefsProvider;
  }

  @Override
  public AdvertsViewModel get() {
    // Resolves all sixteen dependencies at call time and returns a new view model; if any provider
    // throws, no view model is created and the providers after it are not queried.
    return newAdvertsViewModel(configProvider.get(), apiProvider.get(), apiCrmProvider.get(), filtersManagerProvider.get(), eventsManagerProvider.get(), adViewsTrackerProvider.get(), categoryProvider.get(), regionProvider.get(), ctrTrackerProvider.get(), sponsoredAdsManagerProvider.get(), converterProvider.get(), regionsProvider.get(), appPreferencesProvider.get(), userPreferencesProvider.get(), profileManagerProvider.get(), hintsPrefsProvider.get());
  }

  /**
   * Static equivalent of the constructor with the same parameter order; a null provider goes
   * unnoticed until get() dereferences it.
   */
  public static AdvertsViewModel_Factory create(Provider<ConfigProvider> configProvider,
      Provider<JijiApi> apiProvider, Provider<ApiCrm> apiCrmProvider,
      Provider<FiltersManager> filtersManagerProvider,
      Provider<IEventsLogger> eventsManagerProvider,
      Provider<IAdvertViewsTracker> adViewsTrackerProvider,
      Provider<ICategoriesProvider> categoryProvider, Provider<IRegionProvider> regionProvider,
      Provider<ListingCTRTracker> ctrTrackerProvider,
      Provider<SponsoredAdsManager> sponsoredAdsManagerProvider,
      Provider<AdvertsConverter> converterProvider, Provider<RegionsProvider> regionsProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<HintsPrefs> hintsPrefsProvider) {
    return new AdvertsViewModel_Factory(configProvider, apiProvider, apiCrmProvider, filtersManagerProvider, eventsManagerProvider, adViewsTrackerProvider, categoryProvider, regionProvider, ctrTrackerProvider, sponsoredAdsManagerProvider, converterProvider, regionsProvider, appPreferencesProvider, userPreferencesProvider, profileManagerProvider, hintsPrefsProvider);
  }

  /**
   * Builds the view model from values that are already resolved. The parameters map one-to-one
   * onto the AdvertsViewModel constructor, so changing that constructor also means changing this
   * signature, get() and the argument list below.
   */
  public static AdvertsViewModel newAdvertsViewModel(ConfigProvider configProvider, JijiApi api,
      ApiCrm apiCrm, FiltersManager filtersManager, IEventsLogger eventsManager,
      IAdvertViewsTracker adViewsTracker, ICategoriesProvider categoryProvider,
      IRegionProvider regionProvider, ListingCTRTracker ctrTracker,
      SponsoredAdsManager sponsoredAdsManager, AdvertsConverter converter,
      RegionsProvider regionsProvider, AppPreferences appPreferences,
      UserPreferences userPreferences, ProfileManager profileManager, HintsPrefs hintsPrefs) {
    // Values pass through unchanged; no defaults or null checks are applied here.
    return new AdvertsViewModel(configProvider, api, apiCrm, filtersManager, eventsManager, adViewsTracker, categoryProvider, regionProvider, ctrTracker, sponsoredAdsManager, converter, regionsProvider, appPreferences, userPreferences, profileManager, hintsPrefs);
  }
}
