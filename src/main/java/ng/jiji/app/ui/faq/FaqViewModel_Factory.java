/*
 * Builds a FaqViewModel from an Api that a Provider supplies. The Api is only resolved when get()
 * runs, and each call constructs a new view model.
 */
package ng.jiji.app.ui.faq;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class FaqViewModel_Factory implements Factory<FaqViewModel> {
  private final Provider<Api> apiProvider;

  public FaqViewModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public FaqViewModel get() {
    return newFaqViewModel(apiProvider.get());
  }

  public static FaqViewModel_Factory create(Provider<Api> apiProvider) {
    return new FaqViewModel_Factory(apiProvider);
  }

  /**
   * Takes a ready Api instead of a provider, so a view model can be built without a factory
   * instance.
   */
  public static FaqViewModel newFaqViewModel(Api api) {
    return new FaqViewModel(api);
  }
}
