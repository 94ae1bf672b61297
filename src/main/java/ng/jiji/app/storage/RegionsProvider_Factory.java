/*
 * Dagger factory for RegionsProvider. Each get() resolves a Context from its provider and
 * constructs a new RegionsProvider, while create() only wraps the provider.
 */
package ng.jiji.app.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegionsProvider_Factory implements Factory<RegionsProvider> {
  private final Provider<Context> contextProvider;

  public RegionsProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RegionsProvider get() {
    return newRegionsProvider(contextProvider.get());
  }

  public static RegionsProvider_Factory create(Provider<Context> contextProvider) {
    return new RegionsProvider_Factory(contextProvider);
  }

  public static RegionsProvider newRegionsProvider(Context context) {
    return new RegionsProvider(context);
  }
}
