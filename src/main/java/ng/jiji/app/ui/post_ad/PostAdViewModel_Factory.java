/*
 * Creates PostAdViewModel instances from thirteen dependencies covering form fields, the API, the
 * user profile, a form repository, categories, regions, configuration, preferences, analytics,
 * screen-view tracking, app rating and JSON handling. The factory keeps one provider per
 * dependency and does nothing until get() is called. Then every provider is asked once, and the
 * thirteen results are passed in constructor order to newPostAdViewModel. Two of the dependencies,
 * FieldsManager and AdvertFormRepository, are classes of this package that have factories of their
 * own.
 */
package ng.jiji.app.ui.post_ad;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.RateAppManager;
import ng.jiji.app.provider.ContextUtilsProvider;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.trackers.IScreenViewsTracker;
import ng.jiji.categories.providers.ICategoriesProvider;
import ng.jiji.regions.providers.IRegionsProvider;

public final class PostAdViewModel_Factory implements Factory<PostAdViewModel> {
  /**
   * Supplies the FieldsManager, which is itself built from a regions provider and a
   * ConfigProvider, the same two types this factory also requests separately below.
   */
  private final Provider<FieldsManager> fieldsManagerProvider;

  private final Provider<JijiApi> apiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<AdvertFormRepository> advertFormRepositoryProvider;

  /**
   * Named categoryProvider although it yields an ICategoriesProvider; the constructor argument it
   * feeds carries the same name.
   */
  private final Provider<ICategoriesProvider> categoryProvider;

  private final Provider<IEventsLogger> eventLoggerProvider;

  private final Provider<ContextUtilsProvider> contextUtilsProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<IRegionsProvider> regionsProvider;

  private final Provider<ConfigProvider> configProvider;

  /**
   * Supplies the app's GsonProvider wrapper, not the plain Gson that AdvertFormRepository takes.
   */
  private final Provider<GsonProvider> gsonProvider;

  /**
   * The tracker obtained here reaches the view model as its globalScreenViewsTracker argument.
   */
  private final Provider<IScreenViewsTracker> globalScreenViewsTrackerProvider;

  private final Provider<RateAppManager> rateAppManagerProvider;

  /**
   * Only stores the thirteen providers and resolves nothing, so creating the factory triggers no
   * work in any dependency.
   */
  public PostAdViewModel_Factory(Provider<FieldsManager> fieldsManagerProvider,
      Provider<JijiApi> apiProvider, Provider<ProfileManager> profileManagerProvider,
      Provider<AdvertFormRepository> advertFormRepositoryProvider,
      Provider<ICategoriesProvider> categoryProvider,
      Provider<IEventsLogger> eventLoggerProvider,
      Provider<ContextUtilsProvider> contextUtilsProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<IRegionsProvider> regionsProvider, Provider<ConfigProvider> configProvider,
      Provider<GsonProvider> gsonProvider,
      Provider<IScreenViewsTracker> globalScreenViewsTrackerProvider,
      Provider<RateAppManager> rateAppManagerProvider) {
    this.fieldsManagerProvider = fieldsManagerProvider;
    this.apiProvider = apiProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.advertFormRepositoryProvider = advertFormRepositoryProvider;
    this.categoryProvider = categoryProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.contextUtilsProvider = contextUtilsProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.regionsProvider = regionsProvider;
    this.configProvider = configProvider;
    this.gsonProvider = gsonProvider;
    this.globalScreenViewsTrackerProvider = globalScreenViewsTrackerProvider;
    this.rateAppManagerProvider = rateAppManagerProvider;
  }

  @Override
  public PostAdViewModel get() {
    // Every call resolves all thirteen providers and builds a new PostAdViewModel. If any provider
    // throws, the exception propagates and no view model is created.
    return newPostAdViewModel(fieldsManagerProvider.get(), apiProvider.get(), profileManagerProvider.get(), advertFormRepositoryProvider.get(), categoryProvider.get(), eventLoggerProvider.get(), contextUtilsProvider.get(), userPreferencesProvider.get(), regionsProvider.get(), configProvider.get(), gsonProvider.get(), globalScreenViewsTrackerProvider.get(), rateAppManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order.
   */
  public static PostAdViewModel_Factory create(Provider<FieldsManager> fieldsManagerProvider,
      Provider<JijiApi> apiProvider, Provider<ProfileManager> profileManagerProvider,
      Provider<AdvertFormRepository> advertFormRepositoryProvider,
      Provider<ICategoriesProvider> categoryProvider,
      Provider<IEventsLogger> eventLoggerProvider,
      Provider<ContextUtilsProvider> contextUtilsProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<IRegionsProvider> regionsProvider, Provider<ConfigProvider> configProvider,
      Provider<GsonProvider> gsonProvider,
      Provider<IScreenViewsTracker> globalScreenViewsTrackerProvider,
      Provider<RateAppManager> rateAppManagerProvider) {
    return new PostAdViewModel_Factory(fieldsManagerProvider, apiProvider, profileManagerProvider, advertFormRepositoryProvider, categoryProvider, eventLoggerProvider, contextUtilsProvider, userPreferencesProvider, regionsProvider, configProvider, gsonProvider, globalScreenViewsTrackerProvider, rateAppManagerProvider);
  }

  /**
   * Builds the view model from already resolved objects, so other code can skip the providers
   * entirely.
   */
  public static PostAdViewModel newPostAdViewModel(FieldsManager fieldsManager, JijiApi api,
      ProfileManager profileManager, AdvertFormRepository advertFormRepository,
      ICategoriesProvider categoryProvider, IEventsLogger eventLogger,
      ContextUtilsProvider contextUtilsProvider, UserPreferences userPreferences,
      IRegionsProvider regionsProvider, ConfigProvider configProvider, GsonProvider gson,
      IScreenViewsTracker globalScreenViewsTracker, RateAppManager rateAppManager) {
    return new PostAdViewModel(fieldsManager, api, profileManager, advertFormRepository, categoryProvider, eventLogger, contextUtilsProvider, userPreferences, regionsProvider, configProvider, gson, globalScreenViewsTracker, rateAppManager);
  }
}
