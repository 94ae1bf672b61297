/*
 * Builds AuctionWebSocketClient instances for dependency injection. It keeps three providers and,
 * on each get call, pulls one JijiApi, one GsonProvider and one HeaderInterceptor from them and
 * passes them to the client's constructor in that order.
 */
package ng.jiji.app.client;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.net.retrofit.HeaderInterceptor;
import ng.jiji.app.provider.GsonProvider;

public final class AuctionWebSocketClient_Factory implements Factory<AuctionWebSocketClient> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<GsonProvider> gsonProvider;

  private final Provider<HeaderInterceptor> headerInterceptorProvider;

  public AuctionWebSocketClient_Factory(Provider<JijiApi> apiProvider,
      Provider<GsonProvider> gsonProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
  }

  @Override
  public AuctionWebSocketClient get() {
    // Each call asks every provider anew, so whether clients share dependency instances depends on
    // how those providers are scoped.
    return new AuctionWebSocketClient(apiProvider.get(), gsonProvider.get(), headerInterceptorProvider.get());
  }

  public static AuctionWebSocketClient_Factory create(Provider<JijiApi> apiProvider,
      Provider<GsonProvider> gsonProvider, Provider<HeaderInterceptor> headerInterceptorProvider) {
    return new AuctionWebSocketClient_Factory(apiProvider, gsonProvider, headerInterceptorProvider);
  }

  /**
   * Builds a client directly from ready instances, without using any provider.
   */
  public static AuctionWebSocketClient newAuctionWebSocketClient(JijiApi api,
      GsonProvider gsonProvider, HeaderInterceptor headerInterceptor) {
    return new AuctionWebSocketClient(api, gsonProvider, headerInterceptor);
  }
}
