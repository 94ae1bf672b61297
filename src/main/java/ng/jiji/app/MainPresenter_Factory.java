/*
 * Creates MainPresenter objects by resolving its eight dependencies, among them the main container
 * view and the router, and passing them by position to the presenter's constructor. The providers
 * are stored at construction and only called inside get(), so every binding, the view included,
 * must be resolvable whenever a presenter is requested.
 */
package ng.jiji.app;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.client.ChatWebSocketClient;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.navigation.IRouter;
import ng.jiji.app.windows.main.IMainContainerView;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<JijiApi> apiProvider;

  /**
   * The view comes from the graph rather than being attached later, so each presenter built by
   * get() is tied to whatever IMainContainerView this provider returns at that moment.
   */
  private final Provider<IMainContainerView> viewProvider;

  private final Provider<IRouter> routerProvider;

  private final Provider<ChatWebSocketClient> chatWebSocketClientProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<IEventsLogger> eventLoggerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public MainPresenter_Factory(Provider<JijiApi> apiProvider,
      Provider<IMainContainerView> viewProvider, Provider<IRouter> routerProvider,
      Provider<ChatWebSocketClient> chatWebSocketClientProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<IEventsLogger> eventLoggerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.apiProvider = apiProvider;
    this.viewProvider = viewProvider;
    this.routerProvider = routerProvider;
    this.chatWebSocketClientProvider = chatWebSocketClientProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public MainPresenter get() {
    // Calls each provider once per get(), in constructor-parameter order, and returns a new
    // presenter each time; nothing is cached here, so two calls give two presenters.
    return new MainPresenter(apiProvider.get(), viewProvider.get(), routerProvider.get(), chatWebSocketClientProvider.get(), profileManagerProvider.get(), eventLoggerProvider.get(), appPreferencesProvider.get(), userPreferencesProvider.get());
  }

  public static MainPresenter_Factory create(Provider<JijiApi> apiProvider,
      Provider<IMainContainerView> viewProvider, Provider<IRouter> routerProvider,
      Provider<ChatWebSocketClient> chatWebSocketClientProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<IEventsLogger> eventLoggerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new MainPresenter_Factory(apiProvider, viewProvider, routerProvider, chatWebSocketClientProvider, profileManagerProvider, eventLoggerProvider, appPreferencesProvider, userPreferencesProvider);
  }

  /**
   * Builds a presenter from dependencies already in hand, skipping the providers; the argument
   * order matches the one used in get().
   */
  public static MainPresenter newMainPresenter(JijiApi api, IMainContainerView view,
      IRouter router, ChatWebSocketClient chatWebSocketClient, ProfileManager profileManager,
      IEventsLogger eventLogger, AppPreferences appPreferences,
      UserPreferences userPreferences) {
    return new MainPresenter(api, view, router, chatWebSocketClient, profileManager, eventLogger, appPreferences, userPreferences);
  }
}
