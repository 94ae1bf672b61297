/*
 * Stand-in for io.nlopez.smartlocation (SmartLocation 3.3.3, not served by Maven Central):
 * the listener of location fixes.
 */
package io.nlopez.smartlocation;

import android.location.Location;

public interface OnLocationUpdatedListener {
    void onLocationUpdated(Location location);
}
