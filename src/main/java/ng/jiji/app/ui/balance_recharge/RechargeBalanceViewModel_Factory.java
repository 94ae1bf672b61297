/*
 * Supplies RechargeBalanceViewModel objects through Dagger's Factory interface. The five providers
 * are kept from construction. Each get() call pulls one value from every provider and hands the
 * values to the view model constructor in a fixed order. create wraps the constructor, and
 * newRechargeBalanceViewModel builds from values already at hand, with no providers.
 */
package ng.jiji.app.ui.balance_recharge;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.provider.ContextUtilsProvider;
import ng.jiji.app.ui.auctions.AuctionPrefs;
import ng.jiji.app.ui.post_ad.FieldsManager;

public final class RechargeBalanceViewModel_Factory implements Factory<RechargeBalanceViewModel> {
  private final Provider<JijiApi> apiProvider;

  private final Provider<FieldsManager> fieldsManagerProvider;

  private final Provider<ContextUtilsProvider> contextUtilsProvider;

  /**
   * Supplies the IEventsLogger that becomes the fourth constructor argument.
   */
  private final Provider<IEventsLogger> eventsManagerProvider;

  private final Provider<AuctionPrefs> auctionPrefsProvider;

  public RechargeBalanceViewModel_Factory(Provider<JijiApi> apiProvider,
      Provider<FieldsManager> fieldsManagerProvider,
      Provider<ContextUtilsProvider> contextUtilsProvider,
      Provider<IEventsLogger> eventsManagerProvider, Provider<AuctionPrefs> auctionPrefsProvider) {
    this.apiProvider = apiProvider;
    this.fieldsManagerProvider = fieldsManagerProvider;
    this.contextUtilsProvider = contextUtilsProvider;
    this.eventsManagerProvider = eventsManagerProvider;
    this.auctionPrefsProvider = auctionPrefsProvider;
  }

  @Override
  public RechargeBalanceViewModel get() {
    // Java evaluates these arguments left to right, so the providers are asked in field order. The
    // argument positions must match RechargeBalanceViewModel's constructor. A null provider field
    // throws NullPointerException here, not when the factory is built.
    return new RechargeBalanceViewModel(apiProvider.get(), fieldsManagerProvider.get(), contextUtilsProvider.get(), eventsManagerProvider.get(), auctionPrefsProvider.get());
  }

  public static RechargeBalanceViewModel_Factory create(Provider<JijiApi> apiProvider,
      Provider<FieldsManager> fieldsManagerProvider,
      Provider<ContextUtilsProvider> contextUtilsProvider,
      Provider<IEventsLogger> eventsManagerProvider, Provider<AuctionPrefs> auctionPrefsProvider) {
    return new RechargeBalanceViewModel_Factory(apiProvider, fieldsManagerProvider, contextUtilsProvider, eventsManagerProvider, auctionPrefsProvider);
  }

  public static RechargeBalanceViewModel newRechargeBalanceViewModel(JijiApi api,
      FieldsManager fieldsManager, ContextUtilsProvider contextUtilsProvider,
      IEventsLogger eventsLogger, AuctionPrefs auctionPrefs) {
    return new RechargeBalanceViewModel(api, fieldsManager, contextUtilsProvider, eventsLogger, auctionPrefs);
  }
}
