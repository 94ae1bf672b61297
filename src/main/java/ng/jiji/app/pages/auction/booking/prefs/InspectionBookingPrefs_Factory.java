/*
 * Builds InspectionBookingPrefs objects for Dagger from a Context provider; each get() fetches the
 * Context and creates new prefs, and newInspectionBookingPrefs does the same from a Context
 * already in hand.
 */
package ng.jiji.app.pages.auction.booking.prefs;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class InspectionBookingPrefs_Factory implements Factory<InspectionBookingPrefs> {
  private final Provider<Context> appContextProvider;

  public InspectionBookingPrefs_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public InspectionBookingPrefs get() {
    // Which Context arrives depends on what the graph binds for this provider.
    return new InspectionBookingPrefs(appContextProvider.get());
  }

  public static InspectionBookingPrefs_Factory create(Provider<Context> appContextProvider) {
    return new InspectionBookingPrefs_Factory(appContextProvider);
  }

  public static InspectionBookingPrefs newInspectionBookingPrefs(Context appContext) {
    return new InspectionBookingPrefs(appContext);
  }
}
