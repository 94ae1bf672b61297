// Stand-in for SmartLocation's OnLocationUpdatedListener (io.nlopez.smartlocation:library 3.x, not served).
package io.nlopez.smartlocation;

import android.location.Location;

/** Receives the location fixes of a {@link SmartLocation.LocationControl}. */
public interface OnLocationUpdatedListener {
  void onLocationUpdated(Location location);
}
