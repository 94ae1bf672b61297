/*
 * Dagger factory that builds a LeadsGateway around the networking API service. get pulls the
 * service from its provider and passes it to the static newLeadsGateway. The static create and
 * newLeadsGateway methods let wiring code either wrap a provider or construct the gateway
 * directly.
 */
package ng.jiji.app.pages.profile.leads;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.networking.builder.IApiHttpService;

public final class LeadsGateway_Factory implements Factory<LeadsGateway> {
  private final Provider<IApiHttpService> apiServiceProvider;

  public LeadsGateway_Factory(Provider<IApiHttpService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public LeadsGateway get() {
    return newLeadsGateway(apiServiceProvider.get());
  }

  public static LeadsGateway_Factory create(Provider<IApiHttpService> apiServiceProvider) {
    return new LeadsGateway_Factory(apiServiceProvider);
  }

  public static LeadsGateway newLeadsGateway(IApiHttpService apiService) {
    return new LeadsGateway(apiService);
  }
}
