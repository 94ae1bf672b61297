/*
 * Dependency-injection factory for FavoritesCache. get() takes a Context from the wrapped Provider
 * and constructs a new FavoritesCache on each call; create wraps a Context Provider, and
 * newFavoritesCache builds one from a plain Context.
 */
package ng.jiji.app.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoritesCache_Factory implements Factory<FavoritesCache> {
  private final Provider<Context> appContextProvider;

  public FavoritesCache_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public FavoritesCache get() {
    return new FavoritesCache(appContextProvider.get());
  }

  public static FavoritesCache_Factory create(Provider<Context> appContextProvider) {
    return new FavoritesCache_Factory(appContextProvider);
  }

  public static FavoritesCache newFavoritesCache(Context appContext) {
    return new FavoritesCache(appContext);
  }
}
