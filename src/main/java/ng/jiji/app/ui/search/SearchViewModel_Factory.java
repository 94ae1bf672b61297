/*
 * Creates search view models from four providers: the API client, user preferences, an analytics
 * events manager and the profile manager. get pulls one value from each and calls the constructor
 * in that order. create wraps given providers in a new factory, and newSearchViewModel calls the
 * constructor directly with ready objects.
 */
package ng.jiji.app.ui.search;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.ProfileManager;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<IEventsManager> eventsManagerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public SearchViewModel_Factory(Provider<JijiApi> jijiApiProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<IEventsManager> eventsManagerProvider,
      Provider<ProfileManager> profileManagerProvider) {
    // The constructor only stores providers, so building the factory creates no dependency.
    this.jijiApiProvider = jijiApiProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public SearchViewModel get() {
    // Every call returns a new instance; whether the dependencies are shared comes from how each
    // provider is scoped.
    return new SearchViewModel(jijiApiProvider.get(), userPreferencesProvider.get(), eventsManagerProvider.get(), profileManagerProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<JijiApi> jijiApiProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<IEventsManager> eventsManagerProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new SearchViewModel_Factory(jijiApiProvider, userPreferencesProvider, eventsManagerProvider, profileManagerProvider);
  }

  public static SearchViewModel newSearchViewModel(JijiApi jijiApi, UserPreferences userPreferences,
      IEventsManager eventsManager, ProfileManager profileManager) {
    return new SearchViewModel(jijiApi, userPreferences, eventsManager, profileManager);
  }
}
