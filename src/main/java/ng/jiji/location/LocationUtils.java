/*
 * Location helpers: forward and reverse geocoding run on AsyncTasks and report back through a
 * LocationListener on the main thread. An Address can be flattened to newline-separated text, and
 * a single location fix can be requested through SmartLocation. Both geocoding calls use a
 * Geocoder fixed to the US locale and ask for at most one result. Exceptions are swallowed, so the
 * listener receives null instead of an error, and it is called only when non-null.
 */
package ng.jiji.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;

import io.nlopez.smartlocation.SmartLocation;

import java.util.List;
import java.util.Locale;

public class LocationUtils {
    public static final float MAX_VISIBLE_HOUSES_ZOOM = 17;

    /**
     * One callback for each geocoding direction; each method gets the original query plus the
     * result list, which may be null or empty.
     */
    public interface LocationListener {
        void onAddressFound(LatLng latLng, List<Address> addresses);

        void onLocationFound(String addressString, List<Address> addresses);
    }

    /** Run in background """geocoder.getFromLocationName(address, 1)""", which return geo-coordinate of your query.
     * The result list (at most one element, or null if the lookup failed)
     * is passed to listener.onLocationFound() inside onPostExecute() */
    public static void findLocationByAddress(Context appContext, String address, final LocationListener listener) {
        new AsyncTask<String, Void, List<Address>>() {
            @Override
            protected List<Address> doInBackground(String... addr) {
                // Geocoder lookups block on I/O, so the Geocoder is built and used inside
                // doInBackground rather than on the calling thread.
                final Geocoder geocoder = new Geocoder(appContext, Locale.US);
                List<Address> addresses = null;
                try {
                    addresses = geocoder.getFromLocationName(addr[0], 1);
                } catch(Exception e) {
                    e.printStackTrace();
                }
                return addresses;
            }

            @Override
            protected void onPostExecute(List<Address> addresses) {
                super.onPostExecute(addresses);
                if(listener != null) {
                    // The address passed back is the query string captured from the enclosing
                    // method, not text taken from the results.
                    listener.onLocationFound(address, addresses);
                }
            }
        }.execute(address);
    }

    /** Run in background """geocoder.getFromLocation(location.latitude, location.longitude, 1)""", which return address related to your location.
     * The result list (at most one element, or null if the lookup failed)
     * is passed to listener.onAddressFound() inside onPostExecute() */
    public static void findAddressByLocation(final Context appContext, final LatLng location, final LocationListener listener) {
        new AsyncTask<LatLng, Void, List<Address>>() {
            @Override
            protected List<Address> doInBackground(LatLng... locations) {

                final Geocoder geocoder = new Geocoder(appContext, Locale.US);
                List<Address> addresses = null;
                try {
                    // Only the first element of the varargs is read; execute passes exactly one
                    // location.
                    addresses = geocoder.getFromLocation(locations[0].latitude, locations[0].longitude, 1);
                } catch(Exception e) {
                    e.printStackTrace();
                }
                return addresses;
            }

            @Override
            protected void onPostExecute(List<Address> addresses) {
                super.onPostExecute(addresses);
                if(listener != null) {
                    listener.onAddressFound(location, addresses);
                }
            }
        }.execute(location);
    }

    /** convert address to string represent address */
    public static String addressString(Address location) {
        StringBuilder sb = new StringBuilder();
        // Line indices run from 0 up to getMaxAddressLineIndex inclusive, hence the <=. When there
        // are no lines that index is -1, and the result is an empty string. Example: lines "line
        // A" and "line B" become "line A\nline B".
        for (int i = 0; i <= location.getMaxAddressLineIndex(); i++) {
            // The separator goes before every line except the first, so there is no trailing
            // newline. A null line still gets its separator.
            if (i > 0) {
                sb.append("\n");
            }
            String adsPart = location.getAddressLine(i);
            if (adsPart != null) {
                sb.append(adsPart);
            }
        }
        return sb.toString();
    }

    /**
     * @param onMyLocation - callback with location.
     */
    public static void findMyLocation(Context context, OnMyLocation onMyLocation) {
        // oneFix requests a single location update, and the method reference passes that Location
        // on to the callback.
        SmartLocation.with(context).location().oneFix().start(onMyLocation::onLocationUpdated);
    }

    public interface OnMyLocation {
        void onLocationUpdated(Location location);
    }

}
