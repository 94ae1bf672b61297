/*
 * Produces DiscountTipsViewModel objects whose only dependency is a JijiApi, resolved from the
 * stored provider each time get() runs.
 */
package ng.jiji.app.ui.my_ads.discount.tips;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;

public final class DiscountTipsViewModel_Factory implements Factory<DiscountTipsViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  public DiscountTipsViewModel_Factory(Provider<JijiApi> jijiApiProvider) {
    this.jijiApiProvider = jijiApiProvider;
  }

  @Override
  public DiscountTipsViewModel get() {
    return newDiscountTipsViewModel(jijiApiProvider.get());
  }

  public static DiscountTipsViewModel_Factory create(Provider<JijiApi> jijiApiProvider) {
    return new DiscountTipsViewModel_Factory(jijiApiProvider);
  }

  /**
   * Lets other code build the view model directly from a JijiApi it already holds, without a
   * provider.
   */
  public static DiscountTipsViewModel newDiscountTipsViewModel(JijiApi jijiApi) {
    return new DiscountTipsViewModel(jijiApi);
  }
}
