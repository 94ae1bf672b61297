/*
 * Dagger Factory that builds an ApiService from three providers: URL cache, header handler and URL
 * preprocessor. create only wraps the providers, and newApiService builds from ready instances.
 */
package ng.jiji.app.net;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.networking.cache.IUrlCache;
import ng.jiji.networking.requests.IHeaderHandler;
import ng.jiji.networking.requests.IUrlPreprocessor;

public final class ApiService_Factory implements Factory<ApiService> {
  private final Provider<IUrlCache> cacheProvider;

  private final Provider<IHeaderHandler> headerHandlerProvider;

  private final Provider<IUrlPreprocessor> urlPreprocessorProvider;

  public ApiService_Factory(Provider<IUrlCache> cacheProvider,
      Provider<IHeaderHandler> headerHandlerProvider,
      Provider<IUrlPreprocessor> urlPreprocessorProvider) {
    this.cacheProvider = cacheProvider;
    this.headerHandlerProvider = headerHandlerProvider;
    this.urlPreprocessorProvider = urlPreprocessorProvider;
  }

  @Override
  public ApiService get() {
    // Each get() asks every provider for its value and calls the constructor again, so this
    // factory by itself hands out a fresh ApiService per call.
    return newApiService(cacheProvider.get(), headerHandlerProvider.get(), urlPreprocessorProvider.get());
  }

  public static ApiService_Factory create(Provider<IUrlCache> cacheProvider,
      Provider<IHeaderHandler> headerHandlerProvider,
      Provider<IUrlPreprocessor> urlPreprocessorProvider) {
    return new ApiService_Factory(cacheProvider, headerHandlerProvider, urlPreprocessorProvider);
  }

  public static ApiService newApiService(IUrlCache cache, IHeaderHandler headerHandler,
      IUrlPreprocessor urlPreprocessor) {
    return new ApiService(cache, headerHandler, urlPreprocessor);
  }
}
