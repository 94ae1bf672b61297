/*
 * Builds InspectionBookingConverter objects for Dagger from a Gson provider, fetching Gson and
 * constructing a new converter on every get(); newInspectionBookingConverter takes a Gson
 * directly.
 */
package ng.jiji.app.pages.auction.booking.model;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class InspectionBookingConverter_Factory implements Factory<InspectionBookingConverter> {
  private final Provider<Gson> gsonProvider;

  public InspectionBookingConverter_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public InspectionBookingConverter get() {
    return new InspectionBookingConverter(gsonProvider.get());
  }

  public static InspectionBookingConverter_Factory create(Provider<Gson> gsonProvider) {
    // Nothing is resolved here; Gson is first fetched when get() runs.
    return new InspectionBookingConverter_Factory(gsonProvider);
  }

  public static InspectionBookingConverter newInspectionBookingConverter(Gson gson) {
    return new InspectionBookingConverter(gson);
  }
}
