/*
 * Fills the dependency fields of a JijiApp instance from 33 javax.inject providers handed over
 * once at construction. create or the constructor only stores the providers; injectMembers then
 * pulls a value from each in turn and hands it to a matching static injectX method, which writes
 * one field of the application object. Twenty-four fields receive a resolved instance straight
 * away, while nine receive a DoubleCheck.lazy wrapper, so their object is built only when the
 * application first reads it. The static setters share no state with the injector, so each can
 * also be called on its own to set or replace a single field.
 */
package ng.jiji.app;

import android.app.Activity;

import com.google.gson.Gson;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ng.jiji.analytics.IAnalyticsManager;
import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.analytics.impressions.IImpressionsStorage;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.client.ChatWebSocketClient;
import ng.jiji.app.client.TruecallerClient;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.config.identity.IDeviceDataProvider;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.UserContentManager;
import ng.jiji.app.monetize.ISponsoredAdsManager;
import ng.jiji.app.net.cookies.ICookieStore;
import ng.jiji.app.net.time.ITimeProvider;
import ng.jiji.app.pages.base.ViewModelFactory;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.service.alarms.IJobsScheduler;
import ng.jiji.app.sessions.ISessionManager;
import ng.jiji.app.storage.PremiumBadgesProvider;
import ng.jiji.app.storage.interfaces.IFavoritesCache;
import ng.jiji.app.trackers.IAdvertViewsTracker;
import ng.jiji.app.trackers.IScreenViewsTracker;
import ng.jiji.app.trackers.adjust.AdjustEventsLogger;
import ng.jiji.categories.providers.ICategoriesProvider;
import ng.jiji.networking.builder.IApiHttpService;
import ng.jiji.regions.providers.IRegionsProvider;
import ng.jiji.utils.lifecycle.ILifecycleCallbacks;
import ng.jiji.utils.lifecycle.LifecycleManager;

import org.json.JSONObject;

public final class JijiApp_MembersInjector implements MembersInjector<JijiApp> {
  /**
   * Each field keeps the provider for one JijiApp member; none is called before injectMembers
   * runs, and no provider is checked for null anywhere in this class.
   */
  private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;

  private final Provider<LifecycleManager> lifecycleManagerProvider;

  private final Provider<ILifecycleCallbacks> lifecycleTrackerProvider;

  /**
   * injectMembers never calls this provider directly; it hands it to DoubleCheck.lazy, so the
   * impressions storage is built on first use rather than during injection.
   */
  private final Provider<IImpressionsStorage> impressionsStorageProvider;

  private final Provider<IAnalyticsManager> analyticsManagerProvider;

  private final Provider<ISessionManager> sessionManagerProvider;

  private final Provider<IEventsManager> eventsManagerProvider;

  private final Provider<IScreenViewsTracker> screenViewsTrackerProvider;

  private final Provider<IAdvertViewsTracker> viewsTrackerProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<IDeviceDataProvider> deviceIDProvider;

  private final Provider<ICookieStore> cookieStoreProvider;

  private final Provider<ITimeProvider> timeProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Api> apiProvider;

  private final Provider<ApiCrm> apiCrmProvider;

  private final Provider<IApiHttpService> apiServiceProvider;

  private final Provider<IJobsScheduler> schedulerProvider;

  private final Provider<IRegionsProvider> regionsProvider;

  private final Provider<ICategoriesProvider> categoriesProvider;

  private final Provider<PremiumBadgesProvider> premiumBadgesManagerProvider;

  private final Provider<ISponsoredAdsManager> sponsoredAdsManagerProvider;

  /**
   * The generic argument is part of the binding key, so the graph must supply an
   * IFavoritesCache<JSONObject> specifically; a cache bound for another element type would not
   * satisfy this provider.
   */
  private final Provider<IFavoritesCache<JSONObject>> favoritesCacheProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  /**
   * Separate from gsonProvider above: that one yields a Gson object, while this one yields a
   * GsonProvider object, and the two end up in different JijiApp fields.
   */
  private final Provider<GsonProvider> gsonProviderProvider;

  private final Provider<HintsPrefs> hintsPrefsProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<AdjustEventsLogger> adjustEventsLoggerProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<ChatWebSocketClient> chatWebsocketClientProvider;

  private final Provider<TruecallerClient> truecallerClientProvider;

  private final Provider<UserContentManager> userContentManagerProvider;

  /**
   * Stores the providers without invoking any of them, so building the injector creates no
   * dependency and has no side effects. All 33 parameter types differ, so passing arguments in the
   * wrong position does not compile rather than silently wiring a wrong object.
   */
  public JijiApp_MembersInjector(Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider, Provider<LifecycleManager> lifecycleManagerProvider, Provider<ILifecycleCallbacks> lifecycleTrackerProvider, Provider<IImpressionsStorage> impressionsStorageProvider, Provider<IAnalyticsManager> analyticsManagerProvider, Provider<ISessionManager> sessionManagerProvider, Provider<IEventsManager> eventsManagerProvider, Provider<IScreenViewsTracker> screenViewsTrackerProvider, Provider<IAdvertViewsTracker> viewsTrackerProvider, Provider<ConfigProvider> configProvider, Provider<IDeviceDataProvider> deviceIDProvider, Provider<ICookieStore> cookieStoreProvider, Provider<ITimeProvider> timeProvider, Provider<Gson> gsonProvider, Provider<Api> apiProvider, Provider<ApiCrm> apiCrmProvider, Provider<IApiHttpService> apiServiceProvider, Provider<IJobsScheduler> schedulerProvider, Provider<IRegionsProvider> regionsProvider, Provider<ICategoriesProvider> categoriesProvider, Provider<PremiumBadgesProvider> premiumBadgesManagerProvider, Provider<ISponsoredAdsManager> sponsoredAdsManagerProvider, Provider<IFavoritesCache<JSONObject>> favoritesCacheProvider, Provider<ProfileManager> profileManagerProvider, Provider<GsonProvider> gsonProviderProvider, Provider<HintsPrefs> hintsPrefsProvider, Provider<AppPreferences> appPreferencesProvider, Provider<UserPreferences> userPreferencesProvider, Provider<AdjustEventsLogger> adjustEventsLoggerProvider, Provider<ViewModelFactory> viewModelFactoryProvider, Provider<ChatWebSocketClient> chatWebsocketClientProvider, Provider<TruecallerClient> truecallerClientProvider, Provider<UserContentManager> userContentManagerProvider) {
    this.activityInjectorProvider = activityInjectorProvider;
    this.lifecycleManagerProvider = lifecycleManagerProvider;
    this.lifecycleTrackerProvider = lifecycleTrackerProvider;
    this.impressionsStorageProvider = impressionsStorageProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.screenViewsTrackerProvider = screenViewsTrackerProvider;
    this.viewsTrackerProvider = viewsTrackerProvider;
    this.configProvider = configProvider;
    this.deviceIDProvider = deviceIDProvider;
    this.cookieStoreProvider = cookieStoreProvider;
    this.timeProvider = timeProvider;
    this.gsonProvider = gsonProvider;
    this.apiProvider = apiProvider;
    this.apiCrmProvider = apiCrmProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.schedulerProvider = schedulerProvider;
    this.regionsProvider = regionsProvider;
    this.categoriesProvider = categoriesProvider;
    this.premiumBadgesManagerProvider = premiumBadgesManagerProvider;
    this.sponsoredAdsManagerProvider = sponsoredAdsManagerProvider;
    this.favoritesCacheProvider = favoritesCacheProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.gsonProviderProvider = gsonProviderProvider;
    this.hintsPrefsProvider = hintsPrefsProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.adjustEventsLoggerProvider = adjustEventsLoggerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.chatWebsocketClientProvider = chatWebsocketClientProvider;
    this.truecallerClientProvider = truecallerClientProvider;
    this.userContentManagerProvider = userContentManagerProvider;
  }

  /**
   * Forwards to the constructor and returns the result typed as MembersInjector, so callers depend
   * only on injectMembers.
   */
  public static MembersInjector<JijiApp> create(
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<LifecycleManager> lifecycleManagerProvider,
      Provider<ILifecycleCallbacks> lifecycleTrackerProvider,
      Provider<IImpressionsStorage> impressionsStorageProvider,
      Provider<IAnalyticsManager> analyticsManagerProvider,
      Provider<ISessionManager> sessionManagerProvider,
      Provider<IEventsManager> eventsManagerProvider,
      Provider<IScreenViewsTracker> screenViewsTrackerProvider,
      Provider<IAdvertViewsTracker> viewsTrackerProvider,
      Provider<ConfigProvider> configProvider, Provider<IDeviceDataProvider> deviceIDProvider,
      Provider<ICookieStore> cookieStoreProvider, Provider<ITimeProvider> timeProvider,
      Provider<Gson> gsonProvider, Provider<Api> apiProvider, Provider<ApiCrm> apiCrmProvider,
      Provider<IApiHttpService> apiServiceProvider, Provider<IJobsScheduler> schedulerProvider,
      Provider<IRegionsProvider> regionsProvider,
      Provider<ICategoriesProvider> categoriesProvider,
      Provider<PremiumBadgesProvider> premiumBadgesManagerProvider,
      Provider<ISponsoredAdsManager> sponsoredAdsManagerProvider,
      Provider<IFavoritesCache<JSONObject>> favoritesCacheProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<GsonProvider> gsonProviderProvider, Provider<HintsPrefs> hintsPrefsProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<AdjustEventsLogger> adjustEventsLoggerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<ChatWebSocketClient> chatWebsocketClientProvider,
      Provider<TruecallerClient> truecallerClientProvider,
      Provider<UserContentManager> userContentManagerProvider) {
    return new JijiApp_MembersInjector(activityInjectorProvider, lifecycleManagerProvider, lifecycleTrackerProvider, impressionsStorageProvider, analyticsManagerProvider, sessionManagerProvider, eventsManagerProvider, screenViewsTrackerProvider, viewsTrackerProvider, configProvider, deviceIDProvider, cookieStoreProvider, timeProvider, gsonProvider, apiProvider, apiCrmProvider, apiServiceProvider, schedulerProvider, regionsProvider, categoriesProvider, premiumBadgesManagerProvider, sponsoredAdsManagerProvider, favoritesCacheProvider, profileManagerProvider, gsonProviderProvider, hintsPrefsProvider, appPreferencesProvider, userPreferencesProvider, adjustEventsLoggerProvider, viewModelFactoryProvider, chatWebsocketClientProvider, truecallerClientProvider, userContentManagerProvider);
  }

  /**
   * Pulls values in field declaration order, so any construction side effects of the dependencies
   * happen in that order; if a provider throws, the exception escapes and every field after it
   * stays unset. Calling this again on the same instance asks every provider again and creates
   * fresh Lazy wrappers, dropping earlier Lazy caches; whether a field then gets a new object
   * depends on how its binding is scoped.
   */
  @Override
  public void injectMembers(JijiApp instance) {
    injectActivityInjector(instance, activityInjectorProvider.get());
    injectLifecycleManager(instance, lifecycleManagerProvider.get());
    injectLifecycleTracker(instance, lifecycleTrackerProvider.get());
    // DoubleCheck.lazy returns a Lazy that calls the provider's get() at most once, on the first
    // Lazy.get(), and caches the result under a lock, so later reads from any thread see the same
    // object. The other eight Lazy fields below are wrapped the same way.
    injectImpressionsStorage(instance, DoubleCheck.lazy(impressionsStorageProvider));
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectEventsManager(instance, eventsManagerProvider.get());
    injectScreenViewsTracker(instance, DoubleCheck.lazy(screenViewsTrackerProvider));
    injectViewsTracker(instance, DoubleCheck.lazy(viewsTrackerProvider));
    // The field named configProvider holds a Provider<ConfigProvider>, so get() here yields the
    // ConfigProvider object itself, which is what JijiApp stores.
    injectConfigProvider(instance, configProvider.get());
    injectDeviceIDProvider(instance, deviceIDProvider.get());
    injectCookieStore(instance, cookieStoreProvider.get());
    injectTimeProvider(instance, timeProvider.get());
    injectGson(instance, gsonProvider.get());
    injectApi(instance, apiProvider.get());
    injectApiCrm(instance, DoubleCheck.lazy(apiCrmProvider));
    injectApiService(instance, apiServiceProvider.get());
    injectScheduler(instance, schedulerProvider.get());
    injectRegionsProvider(instance, DoubleCheck.lazy(regionsProvider));
    injectCategoriesProvider(instance, DoubleCheck.lazy(categoriesProvider));
    injectPremiumBadgesManager(instance, DoubleCheck.lazy(premiumBadgesManagerProvider));
    injectSponsoredAdsManager(instance, DoubleCheck.lazy(sponsoredAdsManagerProvider));
    // From here down every field is resolved eagerly except hintsPrefs, so the construction cost
    // of these dependencies falls inside injectMembers.
    injectFavoritesCache(instance, favoritesCacheProvider.get());
    injectProfileManager(instance, profileManagerProvider.get());
    injectGsonProvider(instance, gsonProviderProvider.get());
    injectHintsPrefs(instance, DoubleCheck.lazy(hintsPrefsProvider));
    injectAppPreferences(instance, appPreferencesProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectAdjustEventsLogger(instance, adjustEventsLoggerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectChatWebsocketClient(instance, chatWebsocketClientProvider.get());
    injectTruecallerClient(instance, truecallerClientProvider.get());
    injectUserContentManager(instance, userContentManagerProvider.get());
  }

  /**
   * Each static injectX method assigns one field directly, so the target field on JijiApp must be
   * visible within this package; none checks for null, and each overwrites any value already
   * there.
   */
  public static void injectActivityInjector(JijiApp instance,
      DispatchingAndroidInjector<Activity> activityInjector) {
    instance.activityInjector = activityInjector;
  }

  public static void injectLifecycleManager(JijiApp instance,
      LifecycleManager lifecycleManager) {
    instance.lifecycleManager = lifecycleManager;
  }

  public static void injectLifecycleTracker(JijiApp instance,
      ILifecycleCallbacks lifecycleTracker) {
    instance.lifecycleTracker = lifecycleTracker;
  }

  /**
   * Takes a Lazy rather than the storage itself, so the JijiApp field must be declared as
   * Lazy<IImpressionsStorage>, and reading the storage needs a get() call on that field.
   */
  public static void injectImpressionsStorage(JijiApp instance,
      Lazy<IImpressionsStorage> impressionsStorage) {
    instance.impressionsStorage = impressionsStorage;
  }

  public static void injectAnalyticsManager(JijiApp instance,
      IAnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectSessionManager(JijiApp instance, ISessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectEventsManager(JijiApp instance, IEventsManager eventsManager) {
    instance.eventsManager = eventsManager;
  }

  public static void injectScreenViewsTracker(JijiApp instance,
      Lazy<IScreenViewsTracker> screenViewsTracker) {
    instance.screenViewsTracker = screenViewsTracker;
  }

  public static void injectViewsTracker(JijiApp instance,
      Lazy<IAdvertViewsTracker> viewsTracker) {
    instance.viewsTracker = viewsTracker;
  }

  public static void injectConfigProvider(JijiApp instance, ConfigProvider configProvider) {
    instance.configProvider = configProvider;
  }

  public static void injectDeviceIDProvider(JijiApp instance,
      IDeviceDataProvider deviceIDProvider) {
    instance.deviceIDProvider = deviceIDProvider;
  }

  public static void injectCookieStore(JijiApp instance, ICookieStore cookieStore) {
    instance.cookieStore = cookieStore;
  }

  public static void injectTimeProvider(JijiApp instance, ITimeProvider timeProvider) {
    instance.timeProvider = timeProvider;
  }

  public static void injectGson(JijiApp instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectApi(JijiApp instance, Api api) {
    instance.api = api;
  }

  /**
   * apiCrm is deferred while api just above is injected eagerly, so only the Api instance is built
   * during injection.
   */
  public static void injectApiCrm(JijiApp instance, Lazy<ApiCrm> apiCrm) {
    instance.apiCrm = apiCrm;
  }

  public static void injectApiService(JijiApp instance, IApiHttpService apiService) {
    instance.apiService = apiService;
  }

  public static void injectScheduler(JijiApp instance, IJobsScheduler scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectRegionsProvider(JijiApp instance,
      Lazy<IRegionsProvider> regionsProvider) {
    instance.regionsProvider = regionsProvider;
  }

  public static void injectCategoriesProvider(JijiApp instance,
      Lazy<ICategoriesProvider> categoriesProvider) {
    instance.categoriesProvider = categoriesProvider;
  }

  public static void injectPremiumBadgesManager(JijiApp instance,
      Lazy<PremiumBadgesProvider> premiumBadgesManager) {
    instance.premiumBadgesManager = premiumBadgesManager;
  }

  public static void injectSponsoredAdsManager(JijiApp instance,
      Lazy<ISponsoredAdsManager> sponsoredAdsManager) {
    instance.sponsoredAdsManager = sponsoredAdsManager;
  }

  public static void injectFavoritesCache(JijiApp instance,
      IFavoritesCache<JSONObject> favoritesCache) {
    instance.favoritesCache = favoritesCache;
  }

  public static void injectProfileManager(JijiApp instance, ProfileManager profileManager) {
    instance.profileManager = profileManager;
  }

  public static void injectGsonProvider(JijiApp instance, GsonProvider gsonProvider) {
    instance.gsonProvider = gsonProvider;
  }

  /**
   * Deferred like the other Lazy fields, so the hints preferences are not created until first
   * read.
   */
  public static void injectHintsPrefs(JijiApp instance, Lazy<HintsPrefs> hintsPrefs) {
    instance.hintsPrefs = hintsPrefs;
  }

  public static void injectAppPreferences(JijiApp instance,
      AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  public static void injectUserPreferences(JijiApp instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectAdjustEventsLogger(JijiApp instance,
      AdjustEventsLogger adjustEventsLogger) {
    instance.adjustEventsLogger = adjustEventsLogger;
  }

  public static void injectViewModelFactory(JijiApp instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectChatWebsocketClient(JijiApp instance,
      ChatWebSocketClient chatWebsocketClient) {
    instance.chatWebsocketClient = chatWebsocketClient;
  }

  public static void injectTruecallerClient(JijiApp instance,
      TruecallerClient truecallerClient) {
    instance.truecallerClient = truecallerClient;
  }

  public static void injectUserContentManager(JijiApp instance,
      UserContentManager userContentManager) {
    // Last setter called by injectMembers; by the time it runs, every other field of the instance
    // has already been assigned.
    instance.userContentManager = userContentManager;
  }
}
