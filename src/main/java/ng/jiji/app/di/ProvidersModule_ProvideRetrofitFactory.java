/*
 * Dagger factory for Retrofit: get() resolves the OkHttpClient first and the Gson second, passes
 * both to ProvidersModule.provideRetrofit and rejects a null result.
 */
package ng.jiji.app.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings("nullness")
public final class ProvidersModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Only the providers are held, not their values, so nothing is resolved until get() is called.
   */
  public ProvidersModule_ProvideRetrofitFactory(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return proxyProvideRetrofit(okHttpClientProvider.get(), gsonProvider.get());
  }

  public static ProvidersModule_ProvideRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new ProvidersModule_ProvideRetrofitFactory(okHttpClientProvider, gsonProvider);
  }

  /**
   * Static entry point for callers that already hold a client and a Gson; throws
   * NullPointerException with the message below if the module returns null.
   */
  public static Retrofit proxyProvideRetrofit(OkHttpClient okHttpClient, Gson gson) {
    return Preconditions.checkNotNull(
        ProvidersModule.provideRetrofit(okHttpClient, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
