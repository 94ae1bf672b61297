/*
 * Dagger factory that builds a WebPaymentModel from providers for the API client, the events
 * logger and the auction preferences. Each get() call takes one instance from every provider and
 * passes them to the static helper, so a new model is built on each call. The static helper lets
 * other code construct the model directly without providers.
 */
package ng.jiji.app.pages.premium.webpayment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.api.Api;
import ng.jiji.app.ui.auctions.AuctionPrefs;

public final class WebPaymentModel_Factory implements Factory<WebPaymentModel> {
  private final Provider<Api> apiProvider;

  private final Provider<IEventsLogger> eventLoggerProvider;

  private final Provider<AuctionPrefs> prefsProvider;

  public WebPaymentModel_Factory(Provider<Api> apiProvider,
      Provider<IEventsLogger> eventLoggerProvider, Provider<AuctionPrefs> prefsProvider) {
    this.apiProvider = apiProvider;
    this.eventLoggerProvider = eventLoggerProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public WebPaymentModel get() {
    return newWebPaymentModel(apiProvider.get(), eventLoggerProvider.get(), prefsProvider.get());
  }

  public static WebPaymentModel_Factory create(Provider<Api> apiProvider,
      Provider<IEventsLogger> eventLoggerProvider, Provider<AuctionPrefs> prefsProvider) {
    return new WebPaymentModel_Factory(apiProvider, eventLoggerProvider, prefsProvider);
  }

  public static WebPaymentModel newWebPaymentModel(Api api, IEventsLogger eventLogger,
      AuctionPrefs prefs) {
    return new WebPaymentModel(api, eventLogger, prefs);
  }
}
