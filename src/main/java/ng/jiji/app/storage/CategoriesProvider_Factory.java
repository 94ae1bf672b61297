/*
 * Dependency-injection factory for CategoriesProvider. get() takes a Context from the wrapped
 * Provider and constructs a new CategoriesProvider on each call; create wraps a Context Provider,
 * and newCategoriesProvider builds one from a plain Context.
 */
package ng.jiji.app.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoriesProvider_Factory implements Factory<CategoriesProvider> {
  private final Provider<Context> contextProvider;

  public CategoriesProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CategoriesProvider get() {
    return new CategoriesProvider(contextProvider.get());
  }

  public static CategoriesProvider_Factory create(Provider<Context> contextProvider) {
    return new CategoriesProvider_Factory(contextProvider);
  }

  public static CategoriesProvider newCategoriesProvider(Context context) {
    return new CategoriesProvider(context);
  }
}
