/*
 * Builds rate-app view models by taking an API client and a rate-app manager from two providers
 * and passing them to the view model constructor. The static helpers give the same wiring without
 * a factory instance, or with ready-made arguments.
 */
package ng.jiji.app.ui.rate_app;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.managers.RateAppManager;

public final class RateAppViewModel_Factory implements Factory<RateAppViewModel> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<RateAppManager> rateAppManagerProvider;

  public RateAppViewModel_Factory(Provider<JijiApi> apiProvider,
      Provider<RateAppManager> rateAppManagerProvider) {
    this.apiProvider = apiProvider;
    this.rateAppManagerProvider = rateAppManagerProvider;
  }

  @Override
  public RateAppViewModel get() {
    // Each call builds a new view model and asks both providers once.
    return new RateAppViewModel(apiProvider.get(), rateAppManagerProvider.get());
  }

  public static RateAppViewModel_Factory create(Provider<JijiApi> apiProvider,
      Provider<RateAppManager> rateAppManagerProvider) {
    return new RateAppViewModel_Factory(apiProvider, rateAppManagerProvider);
  }

  public static RateAppViewModel newRateAppViewModel(JijiApi api, RateAppManager rateAppManager) {
    return new RateAppViewModel(api, rateAppManager);
  }
}
