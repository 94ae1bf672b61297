/*
 * Supplies BusinessCompanyViewModel instances from one Api provider, resolving it on each get().
 * create() wraps the constructor and newBusinessCompanyViewModel builds from an Api already at
 * hand.
 */
package ng.jiji.app.ui.settings.business_details.company;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class BusinessCompanyViewModel_Factory implements Factory<BusinessCompanyViewModel> {
  private final Provider<Api> apiProvider;

  /**
   * Stores the provider unchecked, so a null one fails only at get().
   */
  public BusinessCompanyViewModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public BusinessCompanyViewModel get() {
    return new BusinessCompanyViewModel(apiProvider.get());
  }

  public static BusinessCompanyViewModel_Factory create(Provider<Api> apiProvider) {
    return new BusinessCompanyViewModel_Factory(apiProvider);
  }

  public static BusinessCompanyViewModel newBusinessCompanyViewModel(Api api) {
    return new BusinessCompanyViewModel(api);
  }
}
