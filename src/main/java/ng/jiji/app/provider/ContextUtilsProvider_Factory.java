/*
 * Dagger Factory that builds a new ContextUtilsProvider on every get, reading the Context from the
 * injected Provider at call time. create wraps a Provider in a factory, and
 * newContextUtilsProvider builds one directly from a Context.
 */
package ng.jiji.app.provider;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextUtilsProvider_Factory implements Factory<ContextUtilsProvider> {
  private final Provider<Context> contextProvider;

  public ContextUtilsProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContextUtilsProvider get() {
    return newContextUtilsProvider(contextProvider.get());
  }

  public static ContextUtilsProvider_Factory create(Provider<Context> contextProvider) {
    return new ContextUtilsProvider_Factory(contextProvider);
  }

  public static ContextUtilsProvider newContextUtilsProvider(Context context) {
    return new ContextUtilsProvider(context);
  }
}
