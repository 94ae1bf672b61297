/*
 * Supplies ExampleStatefulViewModel.Factory objects to Dagger. get asks the provider for an Api
 * and passes it to newFactory, which builds a new Factory, so each get call returns a fresh
 * instance.
 */
package ng.jiji.app.pages.base;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class ExampleStatefulViewModel_Factory_Factory implements Factory<ExampleStatefulViewModel.Factory> {
  private final Provider<Api> apiProvider;

  public ExampleStatefulViewModel_Factory_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ExampleStatefulViewModel.Factory get() {
    return newFactory(apiProvider.get());
  }

  public static ExampleStatefulViewModel_Factory_Factory create(Provider<Api> apiProvider) {
    return new ExampleStatefulViewModel_Factory_Factory(apiProvider);
  }

  /**
   * Lets a caller build the factory directly when it already has an Api.
   */
  public static ExampleStatefulViewModel.Factory newFactory(Api api) {
    return new ExampleStatefulViewModel.Factory(api);
  }
}
