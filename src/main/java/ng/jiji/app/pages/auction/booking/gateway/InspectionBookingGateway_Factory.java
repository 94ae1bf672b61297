/*
 * Builds InspectionBookingGateway objects for Dagger from providers of the HTTP API service, the
 * booking converter and Gson. get() resolves the three providers in that order on each call and
 * constructs a fresh gateway; newInspectionBookingGateway constructs one from ready instances
 * without providers.
 */
package ng.jiji.app.pages.auction.booking.gateway;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.pages.auction.booking.model.InspectionBookingConverter;
import ng.jiji.networking.builder.IApiHttpService;

@SuppressWarnings("all")
public final class InspectionBookingGateway_Factory implements Factory<InspectionBookingGateway> {
  private final Provider<IApiHttpService> httpServiceProvider;

  private final Provider<InspectionBookingConverter> converterProvider;

  private final Provider<Gson> gsonProvider;

  public InspectionBookingGateway_Factory(Provider<IApiHttpService> httpServiceProvider,
      Provider<InspectionBookingConverter> converterProvider, Provider<Gson> gsonProvider) {
    this.httpServiceProvider = httpServiceProvider;
    this.converterProvider = converterProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public InspectionBookingGateway get() {
    // Each call returns a new gateway, even when the providers hand back the same dependencies.
    return new InspectionBookingGateway(httpServiceProvider.get(), converterProvider.get(), gsonProvider.get());
  }

  public static InspectionBookingGateway_Factory create(
      Provider<IApiHttpService> httpServiceProvider,
      Provider<InspectionBookingConverter> converterProvider, Provider<Gson> gsonProvider) {
    // Stores the providers only; no dependency is fetched here.
    return new InspectionBookingGateway_Factory(httpServiceProvider, converterProvider, gsonProvider);
  }

  public static InspectionBookingGateway newInspectionBookingGateway(
      IApiHttpService httpService, InspectionBookingConverter converter, Gson gson) {
    return new InspectionBookingGateway(httpService, converter, gson);
  }
}
