/*
 * Supplies BizLoanViewModel instances through Dagger's Factory interface; the field named
 * apiProvider holds a provider of JijiApi, which get() resolves and passes to the static helper.
 */
package ng.jiji.app.ui.profile.biz_loan;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;

public final class BizLoanViewModel_Factory implements Factory<BizLoanViewModel> {
  private final Provider<JijiApi> apiProvider;

  public BizLoanViewModel_Factory(Provider<JijiApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public BizLoanViewModel get() {
    return newBizLoanViewModel(apiProvider.get());
  }

  public static BizLoanViewModel_Factory create(Provider<JijiApi> apiProvider) {
    return new BizLoanViewModel_Factory(apiProvider);
  }

  /**
   * Builds the ViewModel from an already resolved JijiApi.
   */
  public static BizLoanViewModel newBizLoanViewModel(JijiApi api) {
    return new BizLoanViewModel(api);
  }
}
