/*
 * Builds ChatWebSocketClient objects for dependency injection from three held providers, one each
 * for the JijiApi, the GsonProvider and the HeaderInterceptor. The static create method wraps
 * given providers, while the static newChatWebSocketClient method takes finished instances.
 */
package ng.jiji.app.client;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.net.retrofit.HeaderInterceptor;
import ng.jiji.app.provider.GsonProvider;

public final class ChatWebSocketClient_Factory implements Factory<ChatWebSocketClient> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<GsonProvider> gsonProvider;

  private final Provider<HeaderInterceptor> headerInterceptorProvider;

  public ChatWebSocketClient_Factory(Provider<JijiApi> apiProvider,
      Provider<GsonProvider> gsonProvider,
      Provider<HeaderInterceptor> headerInterceptorProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
    this.headerInterceptorProvider = headerInterceptorProvider;
  }

  @Override
  public ChatWebSocketClient get() {
    // Dependencies are resolved at the moment of this call, not in the constructor, so the factory
    // can exist before its providers are able to supply values.
    return new ChatWebSocketClient(apiProvider.get(), gsonProvider.get(), headerInterceptorProvider.get());
  }

  public static ChatWebSocketClient_Factory create(Provider<JijiApi> apiProvider,
      Provider<GsonProvider> gsonProvider, Provider<HeaderInterceptor> headerInterceptorProvider) {
    return new ChatWebSocketClient_Factory(apiProvider, gsonProvider, headerInterceptorProvider);
  }

  public static ChatWebSocketClient newChatWebSocketClient(JijiApi api, GsonProvider gsonProvider,
      HeaderInterceptor headerInterceptor) {
    return new ChatWebSocketClient(api, gsonProvider, headerInterceptor);
  }
}
