/*
 * Assembles MyAdsViewModel instances for Dagger from nine dependencies: two API clients (Api and
 * JijiApi), the ProfileManager, a GsonProvider, an events manager, a screen views tracker, and the
 * hints, config and user preferences. Each arrives as a Provider held in a final field, set by the
 * public constructor or by the static create with the same parameter order. get resolves every
 * provider and forwards the values to newMyAdsViewModel, which calls the view model constructor.
 */
package ng.jiji.app.ui.my_ads;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.trackers.IScreenViewsTracker;

public final class MyAdsViewModel_Factory implements Factory<MyAdsViewModel> {
  private final Provider<Api> apiProvider;

  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  /**
   * Calling get on this Provider yields the GsonProvider object itself, which is passed on to the
   * view model as it is rather than unwrapped further.
   */
  private final Provider<GsonProvider> gsonProvider;

  private final Provider<IEventsManager> eventsManagerProvider;

  /**
   * Typed against the IScreenViewsTracker interface, so whichever implementation the binding
   * supplies reaches the view model.
   */
  private final Provider<IScreenViewsTracker> globalScreenViewsTrackerProvider;

  private final Provider<HintsPrefs> hintsPrefsProvider;

  private final Provider<ConfigProvider> configProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public MyAdsViewModel_Factory(Provider<Api> apiProvider, Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider, Provider<GsonProvider> gsonProvider,
      Provider<IEventsManager> eventsManagerProvider,
      Provider<IScreenViewsTracker> globalScreenViewsTrackerProvider,
      Provider<HintsPrefs> hintsPrefsProvider, Provider<ConfigProvider> configProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.apiProvider = apiProvider;
    this.jijiApiProvider = jijiApiProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.gsonProvider = gsonProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.globalScreenViewsTrackerProvider = globalScreenViewsTrackerProvider;
    this.hintsPrefsProvider = hintsPrefsProvider;
    this.configProvider = configProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public MyAdsViewModel get() {
    // All nine providers are queried on each call, left to right as declared, and a new view model
    // is returned every time. A provider that throws aborts the call before the view model exists.
    return newMyAdsViewModel(apiProvider.get(), jijiApiProvider.get(), profileManagerProvider.get(), gsonProvider.get(), eventsManagerProvider.get(), globalScreenViewsTrackerProvider.get(), hintsPrefsProvider.get(), configProvider.get(), userPreferencesProvider.get());
  }

  public static MyAdsViewModel_Factory create(Provider<Api> apiProvider,
      Provider<JijiApi> jijiApiProvider, Provider<ProfileManager> profileManagerProvider,
      Provider<GsonProvider> gsonProvider, Provider<IEventsManager> eventsManagerProvider,
      Provider<IScreenViewsTracker> globalScreenViewsTrackerProvider,
      Provider<HintsPrefs> hintsPrefsProvider, Provider<ConfigProvider> configProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new MyAdsViewModel_Factory(apiProvider, jijiApiProvider, profileManagerProvider, gsonProvider, eventsManagerProvider, globalScreenViewsTrackerProvider, hintsPrefsProvider, configProvider, userPreferencesProvider);
  }

  /**
   * Takes already-resolved dependencies, so code outside Dagger can build the view model with the
   * same argument order as the constructor.
   */
  public static MyAdsViewModel newMyAdsViewModel(Api api, JijiApi jijiApi,
      ProfileManager profileManager, GsonProvider gsonProvider, IEventsManager eventsManager,
      IScreenViewsTracker globalScreenViewsTracker, HintsPrefs hintsPrefs,
      ConfigProvider configProvider, UserPreferences userPreferences) {
    return new MyAdsViewModel(api, jijiApi, profileManager, gsonProvider, eventsManager, globalScreenViewsTracker, hintsPrefs, configProvider, userPreferences);
  }
}
