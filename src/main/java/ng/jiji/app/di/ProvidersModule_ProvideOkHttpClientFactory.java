/*
 * Dagger factory for OkHttpClient: get() obtains a HeaderInterceptor from its provider and passes
 * it to ProvidersModule.provideOkHttpClient, which returns a client with 30-second timeouts and
 * that interceptor attached.
 */
package ng.jiji.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ng.jiji.app.net.retrofit.HeaderInterceptor;

import okhttp3.OkHttpClient;

@SuppressWarnings("nullness")
public final class ProvidersModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<HeaderInterceptor> headerInterceptorProvider;

  public ProvidersModule_ProvideOkHttpClientFactory(
      Provider<HeaderInterceptor> headerInterceptorProvider) {
    this.headerInterceptorProvider = headerInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor is fetched again on each get(), and each call builds a separate client;
    // nothing is cached in this class.
    return proxyProvideOkHttpClient(headerInterceptorProvider.get());
  }

  public static ProvidersModule_ProvideOkHttpClientFactory create(
      Provider<HeaderInterceptor> headerInterceptorProvider) {
    return new ProvidersModule_ProvideOkHttpClientFactory(headerInterceptorProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(HeaderInterceptor headerInterceptor) {
    // A null client from the module triggers NullPointerException here.
    return Preconditions.checkNotNull(
        ProvidersModule.provideOkHttpClient(headerInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
