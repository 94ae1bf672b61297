/*
 * Dagger factory for LeadsModel, built from a leads gateway and a leads cache that arrive as
 * interface-typed providers. get resolves both providers on every call and passes them, gateway
 * first, to newLeadsModel. This matches the LeadsModel constructor order. create and newLeadsModel
 * are static entry points for building the factory or the model directly.
 */
package ng.jiji.app.pages.profile.leads;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LeadsModel_Factory implements Factory<LeadsModel> {
  private final Provider<ILeadsGateway> gatewayProvider;

  private final Provider<ILeadsCache> cacheProvider;

  public LeadsModel_Factory(
      Provider<ILeadsGateway> gatewayProvider,
      Provider<ILeadsCache> cacheProvider) {
    this.gatewayProvider = gatewayProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public LeadsModel get() {
    return newLeadsModel(gatewayProvider.get(), cacheProvider.get());
  }

  public static LeadsModel_Factory create(
      Provider<ILeadsGateway> gatewayProvider, Provider<ILeadsCache> cacheProvider) {
    return new LeadsModel_Factory(gatewayProvider, cacheProvider);
  }

  public static LeadsModel newLeadsModel(ILeadsGateway gateway, ILeadsCache cache) {
    return new LeadsModel(gateway, cache);
  }
}
