/*
 * Supplies ProSalesDailyBudgetViewModel instances through Dagger's Factory interface; create() or
 * the constructor stores the Api provider, and get() resolves it and calls the static helper to
 * build each ViewModel.
 */
package ng.jiji.app.ui.pro_sales.daily_budget;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class ProSalesDailyBudgetViewModel_Factory implements Factory<ProSalesDailyBudgetViewModel> {
  private final Provider<Api> apiProvider;

  public ProSalesDailyBudgetViewModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ProSalesDailyBudgetViewModel get() {
    // Nothing is cached here, so repeated calls return distinct ViewModel objects.
    return newProSalesDailyBudgetViewModel(apiProvider.get());
  }

  public static ProSalesDailyBudgetViewModel_Factory create(Provider<Api> apiProvider) {
    return new ProSalesDailyBudgetViewModel_Factory(apiProvider);
  }

  public static ProSalesDailyBudgetViewModel newProSalesDailyBudgetViewModel(Api api) {
    return new ProSalesDailyBudgetViewModel(api);
  }
}
