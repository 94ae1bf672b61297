/*
 * Supplies AuctionInfoViewModel to Dagger by holding one JijiApi provider and, on every get(),
 * building a new view model from the API value that provider returns.
 */
package ng.jiji.app.ui.auction.info;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;

public final class AuctionInfoViewModel_Factory implements Factory<AuctionInfoViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  public AuctionInfoViewModel_Factory(Provider<JijiApi> jijiApiProvider) {
    this.jijiApiProvider = jijiApiProvider;
  }

  @Override
  public AuctionInfoViewModel get() {
    return newAuctionInfoViewModel(jijiApiProvider.get());
  }

  public static AuctionInfoViewModel_Factory create(Provider<JijiApi> jijiApiProvider) {
    return new AuctionInfoViewModel_Factory(jijiApiProvider);
  }

  /**
   * Takes an already resolved JijiApi, so the view model can be built without any Provider.
   */
  public static AuctionInfoViewModel newAuctionInfoViewModel(JijiApi jijiApi) {
    return new AuctionInfoViewModel(jijiApi);
  }
}
