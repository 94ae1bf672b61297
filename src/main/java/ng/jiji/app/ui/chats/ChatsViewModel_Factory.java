/*
 * Produces ChatsViewModel objects for Dagger from seven providers: the api, app and user
 * preferences, context utilities, an events manager, a profile manager and the chat web socket
 * client. get() draws one value from each provider per call and passes them by position to the
 * ChatsViewModel constructor. create is a static alias for the constructor, and newChatsViewModel
 * builds from values already at hand.
 */
package ng.jiji.app.ui.chats;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsManager;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.client.ChatWebSocketClient;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.provider.ContextUtilsProvider;

public final class ChatsViewModel_Factory implements Factory<ChatsViewModel> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ContextUtilsProvider> contextUtilsProvider;

  /**
   * Supplies an IEventsManager, a different type from the IEventsLogger that the chat view model
   * factory takes.
   */
  private final Provider<IEventsManager> eventsManagerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<ChatWebSocketClient> webSocketClientProvider;

  /**
   * The providers are only stored here, so a provider that cannot yet supply its value causes no
   * failure until get() is called.
   */
  public ChatsViewModel_Factory(Provider<JijiApi> apiProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ContextUtilsProvider> contextUtilsProvider,
      Provider<IEventsManager> eventsManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<ChatWebSocketClient> webSocketClientProvider) {
    this.apiProvider = apiProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.contextUtilsProvider = contextUtilsProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.webSocketClientProvider = webSocketClientProvider;
  }

  @Override
  public ChatsViewModel get() {
    // The fifth argument is the IEventsManager and the last is the web socket client. This order
    // must stay in step with the ChatsViewModel constructor and with newChatsViewModel below,
    // which passes the same values in the same positions.
    return new ChatsViewModel(apiProvider.get(), appPreferencesProvider.get(), userPreferencesProvider.get(), contextUtilsProvider.get(), eventsManagerProvider.get(), profileManagerProvider.get(), webSocketClientProvider.get());
  }

  public static ChatsViewModel_Factory create(Provider<JijiApi> apiProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ContextUtilsProvider> contextUtilsProvider,
      Provider<IEventsManager> eventsManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<ChatWebSocketClient> webSocketClientProvider) {
    return new ChatsViewModel_Factory(apiProvider, appPreferencesProvider, userPreferencesProvider, contextUtilsProvider, eventsManagerProvider, profileManagerProvider, webSocketClientProvider);
  }

  public static ChatsViewModel newChatsViewModel(JijiApi api, AppPreferences appPreferences,
      UserPreferences userPreferences, ContextUtilsProvider contextUtilsProvider,
      IEventsManager eventsManager, ProfileManager profileManager,
      ChatWebSocketClient webSocketClient) {
    return new ChatsViewModel(api, appPreferences, userPreferences, contextUtilsProvider, eventsManager, profileManager, webSocketClient);
  }
}
