/*
 * Creates ChatViewModel objects for Dagger from nine providers: configuration, the api, event
 * logging, app and user preferences, the chat web socket client, context utilities, audio wave
 * forms and app rating. The constructor only stores the providers, and no dependency is resolved
 * until get() runs. Every get() call resolves all nine and builds a new view model. create and the
 * constructor are interchangeable, and newChatViewModel takes the resolved values directly.
 */
package ng.jiji.app.ui.chat;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.client.AudioWaveFormsClient;
import ng.jiji.app.client.ChatWebSocketClient;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.RateAppManager;
import ng.jiji.app.provider.ContextUtilsProvider;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  /**
   * Yields the ConfigProvider object that becomes the first constructor argument. get() therefore
   * works with two layers: this Provider and the ConfigProvider it returns.
   */
  private final Provider<ConfigProvider> configProvider;

  private final Provider<JijiApi> apiProvider;

  private final Provider<IEventsLogger> eventsManagerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ChatWebSocketClient> webSocketClientProvider;

  private final Provider<ContextUtilsProvider> contextUtilsProvider;

  private final Provider<AudioWaveFormsClient> waveFormsClientProvider;

  private final Provider<RateAppManager> rateAppManagerProvider;

  /**
   * Each parameter has a distinct type, so passing providers in the wrong order fails to compile
   * instead of silently mixing up dependencies.
   */
  public ChatViewModel_Factory(Provider<ConfigProvider> configProvider,
      Provider<JijiApi> apiProvider, Provider<IEventsLogger> eventsManagerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ChatWebSocketClient> webSocketClientProvider,
      Provider<ContextUtilsProvider> contextUtilsProvider,
      Provider<AudioWaveFormsClient> waveFormsClientProvider,
      Provider<RateAppManager> rateAppManagerProvider) {
    this.configProvider = configProvider;
    this.apiProvider = apiProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.webSocketClientProvider = webSocketClientProvider;
    this.contextUtilsProvider = contextUtilsProvider;
    this.waveFormsClientProvider = waveFormsClientProvider;
    this.rateAppManagerProvider = rateAppManagerProvider;
  }

  @Override
  public ChatViewModel get() {
    // Arguments are evaluated left to right, so the providers are queried in field order, and a
    // web socket client is requested on every call. Whether calls share one client depends on the
    // Provider that was given, not on this factory. If any provider throws, no view model is
    // built.
    return new ChatViewModel(configProvider.get(), apiProvider.get(), eventsManagerProvider.get(), appPreferencesProvider.get(), userPreferencesProvider.get(), webSocketClientProvider.get(), contextUtilsProvider.get(), waveFormsClientProvider.get(), rateAppManagerProvider.get());
  }

  public static ChatViewModel_Factory create(Provider<ConfigProvider> configProvider,
      Provider<JijiApi> apiProvider, Provider<IEventsLogger> eventsManagerProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ChatWebSocketClient> webSocketClientProvider,
      Provider<ContextUtilsProvider> contextUtilsProvider,
      Provider<AudioWaveFormsClient> waveFormsClientProvider,
      Provider<RateAppManager> rateAppManagerProvider) {
    return new ChatViewModel_Factory(configProvider, apiProvider, eventsManagerProvider, appPreferencesProvider, userPreferencesProvider, webSocketClientProvider, contextUtilsProvider, waveFormsClientProvider, rateAppManagerProvider);
  }

  /**
   * Lets code that already holds all nine dependencies build a view model without wrapping them in
   * providers.
   */
  public static ChatViewModel newChatViewModel(ConfigProvider configProvider, JijiApi api,
      IEventsLogger eventsLogger, AppPreferences appPreferences,
      UserPreferences userPreferences, ChatWebSocketClient webSocketClient,
      ContextUtilsProvider contextUtilsProvider, AudioWaveFormsClient waveFormsClient,
      RateAppManager rateAppManager) {
    return new ChatViewModel(configProvider, api, eventsLogger, appPreferences, userPreferences, webSocketClient, contextUtilsProvider, waveFormsClient, rateAppManager);
  }
}
