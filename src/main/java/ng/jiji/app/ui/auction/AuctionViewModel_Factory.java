/*
 * Builds AuctionViewModel instances for Dagger: the constructor stores four providers, and each
 * get() call pulls one value from each and passes them through newAuctionViewModel to the view
 * model's constructor. The static create and newAuctionViewModel methods skip the instance path,
 * the first wrapping providers into a factory and the second taking values that are already
 * resolved.
 */
package ng.jiji.app.ui.auction;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.client.AuctionWebSocketClient;
import ng.jiji.app.ui.auctions.AuctionPrefs;

public final class AuctionViewModel_Factory implements Factory<AuctionViewModel> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<IEventsLogger> eventLoggerProvider;

  private final Provider<AuctionPrefs> auctionPrefsProvider;

  private final Provider<AuctionWebSocketClient> webSocketClientProvider;

  public AuctionViewModel_Factory(Provider<JijiApi> apiProvider,
      Provider<IEventsLogger> eventLoggerProvider, Provider<AuctionPrefs> auctionPrefsProvider,
      Provider<AuctionWebSocketClient> webSocketClientProvider) {
    this.apiProvider = apiProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.auctionPrefsProvider = auctionPrefsProvider;
    this.webSocketClientProvider = webSocketClientProvider;
  }

  @Override
  public AuctionViewModel get() {
    // Each call yields a new AuctionViewModel; whether the four dependencies are new as well
    // depends on how their providers are scoped.
    return newAuctionViewModel(apiProvider.get(), eventLoggerProvider.get(), auctionPrefsProvider.get(), webSocketClientProvider.get());
  }

  public static AuctionViewModel_Factory create(Provider<JijiApi> apiProvider,
      Provider<IEventsLogger> eventLoggerProvider, Provider<AuctionPrefs> auctionPrefsProvider,
      Provider<AuctionWebSocketClient> webSocketClientProvider) {
    return new AuctionViewModel_Factory(apiProvider, eventLoggerProvider, auctionPrefsProvider, webSocketClientProvider);
  }

  /**
   * Argument order mirrors the AuctionViewModel constructor, so it has to change together with it.
   */
  public static AuctionViewModel newAuctionViewModel(JijiApi api, IEventsLogger eventLogger,
      AuctionPrefs auctionPrefs, AuctionWebSocketClient webSocketClient) {
    return new AuctionViewModel(api, eventLogger, auctionPrefs, webSocketClient);
  }
}
