/*
 * Dagger factory for ApiCrm: get() asks the stored provider for an HTTP service and wraps it in a
 * new ApiCrm on each call, while newApiCrm() builds one from a service already in hand.
 */
package ng.jiji.app.api;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.networking.builder.IApiHttpService;

public final class ApiCrm_Factory implements Factory<ApiCrm> {
  private final Provider<IApiHttpService> httpServiceProvider;

  public ApiCrm_Factory(Provider<IApiHttpService> httpServiceProvider) {
    this.httpServiceProvider = httpServiceProvider;
  }

  @Override
  public ApiCrm get() {
    return new ApiCrm(httpServiceProvider.get());
  }

  public static ApiCrm_Factory create(Provider<IApiHttpService> httpServiceProvider) {
    return new ApiCrm_Factory(httpServiceProvider);
  }

  public static ApiCrm newApiCrm(IApiHttpService httpService) {
    return new ApiCrm(httpService);
  }
}
