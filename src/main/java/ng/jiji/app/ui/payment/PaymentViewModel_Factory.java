/*
 * Assembles PaymentViewModel instances from five dependencies: a device ID source, a cookie store,
 * an events logger, a JijiApi and a GsonProvider. The constructor and create() only store the five
 * providers, and nothing is resolved until get() runs. At that point each provider is asked once,
 * and the results go to newPaymentViewModel in that fixed order.
 */
package ng.jiji.app.ui.payment;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.analytics.events.IEventsLogger;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.config.identity.IDeviceIDProvider;
import ng.jiji.app.net.cookies.ICookieStore;
import ng.jiji.app.provider.GsonProvider;

public final class PaymentViewModel_Factory implements Factory<PaymentViewModel> {
  private final Provider<IDeviceIDProvider> deviceIdProvider;

  private final Provider<ICookieStore> cookieStoreProvider;

  private final Provider<IEventsLogger> eventsLoggerProvider;

  private final Provider<JijiApi> apiProvider;

  private final Provider<GsonProvider> gsonProvider;

  public PaymentViewModel_Factory(Provider<IDeviceIDProvider> deviceIdProvider,
      Provider<ICookieStore> cookieStoreProvider, Provider<IEventsLogger> eventsLoggerProvider,
      Provider<JijiApi> apiProvider, Provider<GsonProvider> gsonProvider) {
    this.deviceIdProvider = deviceIdProvider;
    this.cookieStoreProvider = cookieStoreProvider;
    this.eventsLoggerProvider = eventsLoggerProvider;
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PaymentViewModel get() {
    // Each call yields a new PaymentViewModel, and each of the five providers is queried exactly
    // once per call, in the order device ID, cookie store, logger, API, Gson.
    return newPaymentViewModel(deviceIdProvider.get(), cookieStoreProvider.get(), eventsLoggerProvider.get(), apiProvider.get(), gsonProvider.get());
  }

  public static PaymentViewModel_Factory create(Provider<IDeviceIDProvider> deviceIdProvider,
      Provider<ICookieStore> cookieStoreProvider, Provider<IEventsLogger> eventsLoggerProvider,
      Provider<JijiApi> apiProvider, Provider<GsonProvider> gsonProvider) {
    return new PaymentViewModel_Factory(deviceIdProvider, cookieStoreProvider, eventsLoggerProvider, apiProvider, gsonProvider);
  }

  /**
   * Static path for building the view model from already resolved objects, bypassing the providers
   * altogether.
   */
  public static PaymentViewModel newPaymentViewModel(IDeviceIDProvider deviceIdProvider,
      ICookieStore cookieStore, IEventsLogger eventsLogger, JijiApi api, GsonProvider gson) {
    return new PaymentViewModel(deviceIdProvider, cookieStore, eventsLogger, api, gson);
  }
}
