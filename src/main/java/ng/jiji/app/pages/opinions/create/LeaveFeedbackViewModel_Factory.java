/*
 * Supplies LeaveFeedbackViewModel instances to Dagger. It holds providers for Api, IApiHttpService
 * and RateAppManager, and on each get() it pulls a value from each and builds a new view model.
 * The static create() wraps the three providers in a factory. newLeaveFeedbackViewModel builds one
 * directly from ready instances.
 */
package ng.jiji.app.pages.opinions.create;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;
import ng.jiji.app.managers.RateAppManager;
import ng.jiji.networking.builder.IApiHttpService;

public final class LeaveFeedbackViewModel_Factory implements Factory<LeaveFeedbackViewModel> {
  private final Provider<Api> apiProvider;

  private final Provider<IApiHttpService> apiServiceProvider;

  private final Provider<RateAppManager> rateAppManagerProvider;

  public LeaveFeedbackViewModel_Factory(Provider<Api> apiProvider,
      Provider<IApiHttpService> apiServiceProvider,
      Provider<RateAppManager> rateAppManagerProvider) {
    this.apiProvider = apiProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.rateAppManagerProvider = rateAppManagerProvider;
  }

  @Override
  public LeaveFeedbackViewModel get() {
    // Each call returns a new view model. Whether the three dependencies are shared depends on the
    // providers.
    return new LeaveFeedbackViewModel(apiProvider.get(), apiServiceProvider.get(), rateAppManagerProvider.get());
  }

  public static LeaveFeedbackViewModel_Factory create(Provider<Api> apiProvider,
      Provider<IApiHttpService> apiServiceProvider,
      Provider<RateAppManager> rateAppManagerProvider) {
    return new LeaveFeedbackViewModel_Factory(apiProvider, apiServiceProvider, rateAppManagerProvider);
  }

  public static LeaveFeedbackViewModel newLeaveFeedbackViewModel(Api api, IApiHttpService apiService,
      RateAppManager rateAppManager) {
    return new LeaveFeedbackViewModel(api, apiService, rateAppManager);
  }
}
