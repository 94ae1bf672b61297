/*
 * Supplies ProSalesStepsViewModel instances through Dagger's Factory interface; its single
 * dependency is a JijiApi, not the Api type that several of the other ViewModels here take.
 */
package ng.jiji.app.ui.pro_sales.steps;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;

public final class ProSalesStepsViewModel_Factory implements Factory<ProSalesStepsViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  public ProSalesStepsViewModel_Factory(Provider<JijiApi> jijiApiProvider) {
    this.jijiApiProvider = jijiApiProvider;
  }

  @Override
  public ProSalesStepsViewModel get() {
    // JijiApi is resolved only at request time and handed to the static helper.
    return newProSalesStepsViewModel(jijiApiProvider.get());
  }

  public static ProSalesStepsViewModel_Factory create(Provider<JijiApi> jijiApiProvider) {
    return new ProSalesStepsViewModel_Factory(jijiApiProvider);
  }

  public static ProSalesStepsViewModel newProSalesStepsViewModel(JijiApi jijiApi) {
    return new ProSalesStepsViewModel(jijiApi);
  }
}
