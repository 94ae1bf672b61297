/*
 * Stand-in for io.nlopez.smartlocation.SmartLocation (SmartLocation 3.3.3, not served by Maven
 * Central): the members the app calls, working on the framework LocationManager. A one-fix
 * request asks the best enabled provider (network, then GPS, then passive) for a single update,
 * answering at once with its last known location when that is fresh (under two minutes old).
 */
package io.nlopez.smartlocation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class SmartLocation {

    private final Context context;

    private SmartLocation(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SmartLocation with(Context context) {
        return new SmartLocation(context);
    }

    public LocationControl location() {
        return new LocationControl(context);
    }

    public static class LocationControl {
        private static final long FRESH_FIX_MS = 2 * 60 * 1000L;

        private final LocationManager manager;
        private boolean oneFix = false;
        private LocationListener activeListener;

        LocationControl(Context context) {
            this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }

        public LocationControl oneFix() {
            this.oneFix = true;
            return this;
        }

        /** Without location permission or an enabled provider nothing is delivered. */
        @SuppressLint("MissingPermission")
        public void start(final OnLocationUpdatedListener listener) {
            stop();
            if (manager == null || listener == null) return;
            String provider = bestProvider();
            if (provider == null) return;
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (oneFix && last != null && System.currentTimeMillis() - last.getTime() < FRESH_FIX_MS) {
                    listener.onLocationUpdated(last);
                    return;
                }
                activeListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        listener.onLocationUpdated(location);
                        if (oneFix) stop();
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) { }

                    @Override
                    public void onProviderEnabled(String provider) { }

                    @Override
                    public void onProviderDisabled(String provider) { }
                };
                manager.requestLocationUpdates(provider, 0L, 0f, activeListener, Looper.getMainLooper());
            } catch (SecurityException e) {
                activeListener = null;
            }
        }

        public void stop() {
            if (manager != null && activeListener != null) {
                manager.removeUpdates(activeListener);
            }
            activeListener = null;
        }

        private String bestProvider() {
            String[] providers = {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.PASSIVE_PROVIDER};
            for (String provider : providers) {
                try {
                    if (manager.isProviderEnabled(provider)) return provider;
                } catch (Exception ignored) {
                }
            }
            return null;
        }
    }
}
