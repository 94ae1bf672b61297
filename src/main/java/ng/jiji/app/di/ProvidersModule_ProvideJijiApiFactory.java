/*
 * Dagger factory for JijiApi: get() pulls a Retrofit from the injected provider, passes it to
 * ProvidersModule.provideJijiApi and rejects a null result.
 */
package ng.jiji.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;

import retrofit2.Retrofit;

@SuppressWarnings("nullness")
public final class ProvidersModule_ProvideJijiApiFactory implements Factory<JijiApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ProvidersModule_ProvideJijiApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public JijiApi get() {
    // This class caches nothing: each get() asks retrofitProvider again and creates a new proxy.
    return proxyProvideJijiApi(retrofitProvider.get());
  }

  public static ProvidersModule_ProvideJijiApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new ProvidersModule_ProvideJijiApiFactory(retrofitProvider);
  }

  /**
   * The static path lets callers that already hold a Retrofit skip the provider.
   */
  public static JijiApi proxyProvideJijiApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        ProvidersModule.provideJijiApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
