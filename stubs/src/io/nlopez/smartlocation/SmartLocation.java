// Stand-in for SmartLocation 3.x (io.nlopez.smartlocation:library, not served): location fixes through the
// framework LocationManager, from every enabled provider among GPS and network (the first fix wins in one-fix
// mode), delivered on the main thread. Without the location permission no fix comes (the denial is logged).
package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

/** Entry point: {@code SmartLocation.with(context).location().oneFix().start(listener)}. */
public class SmartLocation {
  private static final String TAG = "SmartLocation";
  private final Context context;

  private SmartLocation(Context context) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  public static SmartLocation with(Context context) {
    return new SmartLocation(context);
  }

  /** A control of location updates. */
  public LocationControl location() {
    return new LocationControl(context);
  }

  /** Starts and stops the location updates of one request. */
  public static class LocationControl {
    private final LocationManager locationManager;
    private boolean oneFix;
    private LocationListener active;

    LocationControl(Context context) {
      this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Only the first fix is delivered; the updates stop after it. */
    public LocationControl oneFix() {
      oneFix = true;
      return this;
    }

    /** Starts the updates (stopping any earlier ones of this control); fixes go to {@code listener}. */
    public void start(final OnLocationUpdatedListener listener) {
      stop();
      if (locationManager == null) return;
      LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
          if (active != this) return;
          if (oneFix) stop();
          listener.onLocationUpdated(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onProviderDisabled(String provider) {}
      };
      active = updates;
      try {
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
          if (locationManager.getAllProviders().contains(provider) && locationManager.isProviderEnabled(provider)) {
            // Zero minimum time and distance: fixes come as often as each provider gives them,
            // whereas the library passes the interval and distance of its LocationParams.
            locationManager.requestLocationUpdates(provider, 0L, 0f, updates, Looper.getMainLooper());
          }
        }
      } catch (SecurityException e) {
        Log.w(TAG, "no location permission", e);
        stop();
      }
    }

    /** Stops the updates; no fix is delivered after this. */
    public void stop() {
      if (active != null && locationManager != null) {
        locationManager.removeUpdates(active);
      }
      active = null;
    }
  }
}
