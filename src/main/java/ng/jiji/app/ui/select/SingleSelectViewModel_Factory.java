/*
 * Supplies SingleSelectViewModel instances by resolving the held GsonProvider provider on each
 * get(), while create() and newSingleSelectViewModel offer the same construction from a provider
 * or from a ready instance.
 */
package ng.jiji.app.ui.select;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.provider.GsonProvider;

public final class SingleSelectViewModel_Factory implements Factory<SingleSelectViewModel> {
  private final Provider<GsonProvider> gsonProvider;

  public SingleSelectViewModel_Factory(Provider<GsonProvider> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SingleSelectViewModel get() {
    // Resolves the provider on every call rather than once when the factory is built.
    return new SingleSelectViewModel(gsonProvider.get());
  }

  public static SingleSelectViewModel_Factory create(Provider<GsonProvider> gsonProvider) {
    return new SingleSelectViewModel_Factory(gsonProvider);
  }

  public static SingleSelectViewModel newSingleSelectViewModel(GsonProvider gsonProvider) {
    return new SingleSelectViewModel(gsonProvider);
  }
}
