/*
 * Dagger factory for IUrlCache: get() takes the Context from appContextProvider and hands it to
 * ProvidersModule.provideNetworkCache, which constructs a NetworkCache.
 */
package ng.jiji.app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ng.jiji.networking.cache.IUrlCache;

@SuppressWarnings("nullness")
public final class ProvidersModule_ProvideNetworkCacheFactory implements Factory<IUrlCache> {
  private final Provider<Context> appContextProvider;

  public ProvidersModule_ProvideNetworkCacheFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public IUrlCache get() {
    // Each get() builds a new NetworkCache; this class does not itself enforce the @Singleton
    // scope.
    return proxyProvideNetworkCache(appContextProvider.get());
  }

  public static ProvidersModule_ProvideNetworkCacheFactory create(
      Provider<Context> appContextProvider) {
    return new ProvidersModule_ProvideNetworkCacheFactory(appContextProvider);
  }

  public static IUrlCache proxyProvideNetworkCache(Context appContext) {
    // Throws NullPointerException with the given message if the module method returns null.
    return Preconditions.checkNotNull(
        ProvidersModule.provideNetworkCache(appContext),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
