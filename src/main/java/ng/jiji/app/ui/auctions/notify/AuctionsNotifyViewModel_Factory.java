/*
 * Gives Dagger a way to make AuctionsNotifyViewModel: it keeps a single JijiApi provider and, on
 * each get(), builds a new view model from the API instance that provider returns.
 */
package ng.jiji.app.ui.auctions.notify;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;

public final class AuctionsNotifyViewModel_Factory implements Factory<AuctionsNotifyViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  public AuctionsNotifyViewModel_Factory(Provider<JijiApi> jijiApiProvider) {
    this.jijiApiProvider = jijiApiProvider;
  }

  @Override
  public AuctionsNotifyViewModel get() {
    return newAuctionsNotifyViewModel(jijiApiProvider.get());
  }

  public static AuctionsNotifyViewModel_Factory create(Provider<JijiApi> jijiApiProvider) {
    return new AuctionsNotifyViewModel_Factory(jijiApiProvider);
  }

  /**
   * Takes a resolved JijiApi, so it can build the view model without going through any Provider.
   */
  public static AuctionsNotifyViewModel newAuctionsNotifyViewModel(JijiApi jijiApi) {
    return new AuctionsNotifyViewModel(jijiApi);
  }
}
