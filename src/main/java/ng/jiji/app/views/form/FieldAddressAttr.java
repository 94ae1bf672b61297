/*
 * A form field that pairs an address text input with a Google map and keeps the typed or picked
 * place name and its coordinates in step. Pressing done or search in the text geocodes it through
 * LocationUtils, which answers in onLocationFound. Tapping the map, dragging a marker or tapping
 * an untitled marker reverse-geocodes the point, which answers in onAddressFound. Both callbacks
 * update the shared location, locationName and destinationMarker fields, and onMapReady reads them
 * to place the first marker. setupWith has to be called with the hosting page so that the map gets
 * attached and the my-location button can ask for permission. saveToJSON writes only the text, and
 * saveLocation writes only the coordinates.
 */
package ng.jiji.app.views.form;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.ScrollView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;

import java.lang.ref.WeakReference;
import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.utils.location.CountryGeoData;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.utils.Utils;
import ng.jiji.location.LocationUtils;
import ng.jiji.location.WorkaroundMapFragment;
import ng.jiji.utils.json.JSON;
import ng.jiji.views.edittext.FocusHandler;
import ng.jiji.views.edittext.MaterialEditTextFocusHandled;

import org.json.JSONArray;
import org.json.JSONObject;

public class FieldAddressAttr extends BaseFieldViewAttr
        implements FocusHandler,
        LocationUtils.LocationListener,
        OnMapReadyCallback,
        GoogleMap.OnMarkerDragListener,
        GoogleMap.OnMapClickListener, BasePage.PermissionGrantedCallbacks, GoogleMap.OnMyLocationButtonClickListener {

    /**
     * Last chosen coordinates, or null when none are chosen. Initial data, map taps, drags and
     * geocoding results set it, and saveLocation and onMapReady read it.
     */
    private LatLng location;
    /**
     * Place name from the initial value or from the latest geocoding result; onMapReady uses it as
     * the title of the first marker.
     */
    private String locationName;
    private GoogleMap map;
    /**
     * Marker that receives the next reverse-geocoded address as its title. setMarker clears the
     * map first, so this code keeps at most one marker on it.
     */
    private Marker destinationMarker = null;
    private MaterialEditTextFocusHandled text;
    /**
     * Held weakly so this view does not keep the page alive. onMyLocationButtonClick dereferences
     * it, so setupWith must run first; without it the resulting exception is caught and logged
     * there.
     */
    private WeakReference<BasePage> fragment;
    private String longitudeAttrName = null;
    private String latitudeAttrName = null;
    /**
     * Created lazily by getLocationListener and kept here so onDetachedFromWindow can unregister
     * the same instance.
     */
    private LocationListener locationListener;
    /**
     * Built anew by each findMyLocationAnyway call that has permission, and disconnected once the
     * lookup completes, is suspended or fails.
     */
    private GoogleApiClient mGoogleApiClient;

    public FieldAddressAttr(final Context context) {
        super(context);
    }

    public FieldAddressAttr(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public FieldAddressAttr(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLatitudeAttrName(String name) {
        latitudeAttrName = name;
    }

    public void setLongitudeAttrName(String name) {
        longitudeAttrName = name;
    }

    /**
     * JSON key for latitude: the name set through setLatitudeAttrName, otherwise the attribute
     * name plus "_lat", so "address" gives "address_lat".
     */
    final String latitudeAttrName() {
        if (latitudeAttrName != null) {
            return latitudeAttrName;
        }
        return attr.attrName + "_lat";
    }

    /**
     * Same rule as latitudeAttrName, with "_lon" as the suffix, so "address" gives "address_lon".
     */
    final String longitudeAttrName() {
        if (longitudeAttrName != null) {
            return longitudeAttrName;
        }
        return attr.attrName + "_lon";
    }

    @Override
    protected int layoutRes() {
        return R.layout.view_input_address;
    }

    @Override
    public void initWithAttributeData(JSONObject data) {
        super.initWithAttributeData(data);
        // The placeholder is the hint plus ", unit" when a unit exists, so hint "Street" and unit
        // "km" give "Street, km"; with no hint it is empty. The floating label uses the label, or
        // the hint when there is no label.
        text.setPlaceholderText(attr.attrHint != null ? attr.attrHint + (attr.attrUnit != null ? ", " + attr.attrUnit : "") : "");
        text.setFloatingLabelText((attr.attrLabel != null ? attr.attrLabel : attr.attrHint) + (attr.attrUnit != null ? ", " + attr.attrUnit : ""));
    }

    /**
     * With reportEmpty true this returns true without any check. Otherwise the field is valid
     * unless validateField(true) reports ERROR. The values argument is never read.
     */
    public boolean isValid(@NonNull CharSequence values, boolean reportEmpty) {
        if (reportEmpty) return true;
        return validateField(true) != State.ERROR;
    }

    @Override
    public void initSubviews(final Context context) {
        super.initSubviews(context);
        text = findViewById(R.id.text);
        if (!enabled) text.setEnabled(false);
        // Focus changes on the input arrive in focusChanged.
        text.setFocusListener(this);
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // Re-evaluates the state after every edit, so clearing the text drops the field
                // back to UNCHECKED.
                setOkStateIfOk();
            }
        });
        text.setPlaceholderText(attr.attrHint != null ? attr.attrHint + (attr.attrUnit != null ? ", " + attr.attrUnit : "") : "");
        text.setFloatingLabelText((attr.attrLabel != null ? attr.attrLabel : attr.attrHint) + (attr.attrUnit != null ? ", " + attr.attrUnit : ""));
        // Done and search both geocode the typed text, and the answer comes back in
        // onLocationFound. Returning false leaves the editor's default handling of the action in
        // place.
        text.setOnEditorActionListener((v, actionId, event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE:
                case EditorInfo.IME_ACTION_SEARCH:
                    try {
                        LocationUtils.findLocationByAddress(getContext().getApplicationContext(), v.getText().toString(), FieldAddressAttr.this);
                    } catch (Exception e) {
                        // A failed lookup is only logged; the text stays as typed and the map is
                        // unchanged.
                        e.printStackTrace();
                    }
                    break;
            }
            return false;
        });
        text.useSimpleValidator();

    }

    @Override
    public boolean isFilled() {
        // Counts as filled only when the text has a non-whitespace character, so "   " is not
        // filled.
        final String s = text.getText() != null ? text.getText().toString() : null;
        return s != null && !s.trim().isEmpty();
    }

    @Override
    public long validationAmount() {
        // Length of the trimmed text, or 0 when there is no text; "  Lagos " gives 5.
        CharSequence text = this.text.getText();
        return text == null ? 0 : text.toString().trim().length();
    }

    @Override
    protected void setOkStateIfOk() {
        final CharSequence t = text.getText();
        // Empty text skips the base class check: the error is cleared and the field is reset
        // instead of being marked wrong.
        if (t != null && t.length() != 0) {
            super.setOkStateIfOk();
        } else {
            setErrorText(null);
            setState(State.UNCHECKED);
        }
    }

    public void initLocation(JSONObject data) {
        if (data != null) {
            // Runs whenever data is non-null, and uses the country's default coordinates from the
            // app config for any missing key; data holding only a latitude gives that latitude
            // with the country longitude. Null data leaves location unchanged.
            CountryGeoData geo = JijiApp.app().getConfigProvider().getPrefs().getGeoData();
            location = new LatLng(
                    data.optDouble(latitudeAttrName(), geo.getLatitude()),
                    data.optDouble(longitudeAttrName(), geo.getLongitude())
            );
        }
    }

    @Override
    public void initValue(final Object data) {
        // Three shapes are accepted: an object with the name under the attribute name and
        // coordinates under the lat/lon keys, an array [name, lat, lon], or any other value taken
        // as plain text.
        if (data instanceof JSONObject) {
            JSONObject jdata = (JSONObject) data;
            locationName = JSON.optString(jdata, attr.attrName, null);
            text.setText(locationName, false);
            // Coordinates are replaced only when both keys are present and non-null; otherwise any
            // earlier location is kept.
            if (!jdata.isNull(latitudeAttrName()) && !jdata.isNull(longitudeAttrName())) {
                CountryGeoData geo = JijiApp.app().getConfigProvider().getPrefs().getGeoData();
                location = new LatLng(
                        jdata.optDouble(latitudeAttrName(), geo.getLatitude()),
                        jdata.optDouble(longitudeAttrName(), geo.getLongitude())
                );
            }
        } else if (data instanceof JSONArray) {
            JSONArray jdata = (JSONArray) data;
            locationName = jdata.optString(0, null);
            text.setText(locationName, false);
            try {
                // A missing or non-numeric element 1 or 2 makes getDouble throw and leaves
                // location null, so ["Ikeja"] sets only the name.
                location = new LatLng(jdata.getDouble(1), jdata.getDouble(2));
            } catch (Exception e) {
                location = null;
            }
        } else {
            // A plain value only fills the text and never touches location; null or an empty
            // string clears the text.
            if (data != null && !data.toString().isEmpty()) {
                text.setText(data.toString(), false);
                setOkStateIfOk();
            } else {
                text.setText(null, false);
                setState(State.UNCHECKED);
            }
        }
    }

    @Override
    public void saveToJSON(final JSONObject json) {
        // Stays null if reading the text throws, and in that case the key is removed below.
        String value = null;
        try {
            value = text.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Empty or whitespace-only text removes the key instead of storing an empty string.
            if (value == null || value.isEmpty()) {
                json.remove(attr.attrName);
            } else {
                json.put(attr.attrName, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveLocation(JSONObject json) {
        try {
            // With no location the JSON is left untouched, so any coordinate keys it already holds
            // remain.
            if (location != null) {
                json.put(latitudeAttrName(), location.latitude);
                json.put(longitudeAttrName(), location.longitude);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void focusChanged(final boolean focus) {
        if (focus) {
            setErrorText(null);
            setOkStateIfOk();
        } else {
            // On losing focus the field is validated, and the result goes through the overridden
            // setState below.
            setState(validateField(false));
        }
    }

    @Override
    public void setState(final State state) {
        // The given state is neither stored nor passed to the base class; the only effect is
        // clearing the error text.
        setErrorText(null);
    }

    public void setupWith(BasePage fragment, final ScrollView scrollView) {
        this.fragment = new WeakReference<>(fragment);
        // A new map fragment replaces whatever is in R.id.map of the page's child fragment
        // manager. The scroll view goes to the fragment's touch interceptor, and onMapReady is
        // called later, asynchronously.
        final WorkaroundMapFragment mapFragment = new WorkaroundMapFragment();
        mapFragment.setTouchInterceptor(scrollView);
        mapFragment.getMapAsync(this);
        try {

            fragment.getChildFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // map stays null until this runs, so geocoding answers that arrive earlier return without
        // touching it.
        map = googleMap;
        map.setBuildingsEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.getUiSettings().setAllGesturesEnabled(true);
        try {
            // The my-location layer is switched on only if fine location is already granted;
            // otherwise the button flow asks for it.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                map.setMyLocationEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.setOnMapClickListener(this);
        map.setOnMarkerDragListener(this);
        map.setOnMyLocationButtonClickListener(this);
        // Tapping the info window of a titled marker copies its address into the text field.
        map.setOnInfoWindowClickListener(marker -> {
            String title = marker.getTitle();
            if (title != null && !title.isEmpty()) text.setText(title);
        });
        // A titled marker returns false and keeps the map's default click handling. An untitled
        // one becomes the destination and is reverse-geocoded, and returning true consumes the
        // click.
        map.setOnMarkerClickListener(marker -> {
            String m = marker.getTitle();
            if (m != null && !m.isEmpty()) return false;
            destinationMarker = marker;
            LocationUtils.findAddressByLocation(getContext().getApplicationContext(), marker.getPosition(), FieldAddressAttr.this);
            return true;
        });
        // Starting view: the saved location with its name at zoom 17; otherwise the device
        // location; otherwise the country centre at the country zoom. With no geo data the camera
        // is left where it is.
        if (location != null) {
            setMarker(location, locationName != null ? locationName : "");
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 17));
        } else {
            // findMyLocationAnyway returns false while its fused lookup is still pending, so the
            // country view is shown first and the lookup moves the camera later.
            if (!findMyLocationAnyway()) {
                CountryGeoData geo = JijiApp.app().getConfigProvider().getPrefs().getGeoData();
                if (geo == null) {
                    return;
                }
                // location now holds the country centre, so saveLocation writes those coordinates
                // even if the user never picks a point.
                location = new LatLng(geo.getLatitude(), geo.getLongitude());
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, geo.getCountryZoom()));
            }
        }
    }

    /**
     * Returns the device position from LocationManager without waiting. It tries the best enabled
     * provider's last fix, then the other providers' last fixes, then null. With requestUpdates
     * and no fix, it registers the persistent listener, which moves the camera once a fix arrives.
     * Exceptions, including SecurityException when permission is missing, give null.
     */
    public LatLng myLocation(boolean requestUpdates) {
        try {
            LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            String provider = locationManager.getBestProvider(new Criteria(), true);
            // Criteria with no requirements and enabled-only matching; if no provider is enabled,
            // null is returned without trying the fallbacks.
            if (provider == null) return null;
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                // Fall back to the last known location of the other providers
                for (String prov : new String[]{
                        LocationManager.GPS_PROVIDER,
                        LocationManager.NETWORK_PROVIDER,
                        LocationManager.PASSIVE_PROVIDER
                }) {
                    // The best provider was already checked, so it is skipped here.
                    if (!prov.equals(provider)) {
                        location = locationManager.getLastKnownLocation(prov);
                        if (location != null)
                            return new LatLng(location.getLatitude(), location.getLongitude());
                    }
                }
                if (requestUpdates) {
                    LocationListener locationListener = new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            Utils.log("location changed: " + location);
                        }

                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {
                            Utils.log(provider + " status changed: " + status);
                        }

                        @Override
                        public void onProviderEnabled(String provider) {
                            Utils.log(provider + " enabled");
                        }

                        @Override
                        public void onProviderDisabled(String provider) {
                            Utils.log(provider + " disabled");
                        }
                    };
                    // The logging listener is registered and removed right away, and the last
                    // known location is read once more in between.
                    locationManager.requestLocationUpdates(provider, 0, 0,
                            locationListener, null);
                    location = locationManager.getLastKnownLocation(provider);
                    locationManager.removeUpdates(locationListener);
                    if (location != null) {
                        return new LatLng(location.getLatitude(), location.getLongitude());
                    } else {
                        // This listener stays registered until an accurate enough fix arrives or
                        // the view is detached.
                        locationManager.requestLocationUpdates(provider, 0, 0,
                                getLocationListener(), null);
                    }
                }
                return null;
            } else return new LatLng(location.getLatitude(), location.getLongitude());
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the persistent updates when the view leaves the window, so the listener no longer
        // moves the camera.
        if (locationListener != null) {
            try {
                ((LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDetachedFromWindow();
    }

    /**
     * One shared instance, so both removeUpdates calls cancel the same registration made in
     * myLocation.
     */
    private LocationListener getLocationListener() {
        if (locationListener == null) {
            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    try {
                        // Stop listening once a sufficiently accurate fix arrives
                        if (location != null && (!location.hasAccuracy() || location.getAccuracy() < 50)) {
                            ((LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
                            // With accuracy 30 m this runs; with 80 m listening goes on.
                            // moveToMyLocation(false) re-reads the last known location instead of
                            // using this fix, and does not register again.
                            moveToMyLocation(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {

                }

                @Override
                public void onProviderDisabled(String provider) {

                }
            };
        }
        return locationListener;
    }

    @Override
    public void onMapClick(final LatLng latLng) {
        // The marker starts with an empty title, is recorded as the destination, and gets its
        // title when onAddressFound answers.
        location = latLng;
        destinationMarker = setMarker(latLng, "");
        LocationUtils.findAddressByLocation(getContext().getApplicationContext(), location, FieldAddressAttr.this);
    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        location = marker.getPosition();
        // The old address title is cleared until the reverse geocode of the new position answers.
        marker.setTitle("");
        destinationMarker = marker;
        LocationUtils.findAddressByLocation(getContext().getApplicationContext(), location, FieldAddressAttr.this);
    }

    @Override
    public void onAddressFound(LatLng position, List<Address> addresses) {
        // location is updated even when the map is missing or no address was found; the name and
        // marker change only when an address exists, and the first one is used.
        location = position;
        if (map == null || addresses == null || addresses.isEmpty()) return;
        locationName = LocationUtils.addressString(addresses.get(0));
        // An existing destination marker is retitled and its info window shown; otherwise a new
        // marker replaces the others. The camera pans without changing zoom.
        if (destinationMarker != null) {
            destinationMarker.setTitle(locationName);
            destinationMarker.showInfoWindow();
        } else {
            setMarker(location, locationName);
        }
        map.moveCamera(CameraUpdateFactory.newLatLng(location));
    }

    @Override
    public void onLocationFound(String name, List<Address> addresses) {
        // Cleared first, so a failed lookup leaves no coordinates to save, while the typed name is
        // kept as locationName.
        location = null;
        locationName = name;
        if (map == null || addresses == null || addresses.isEmpty()) return;
        Address address = addresses.get(0);
        location = new LatLng(address.getLatitude(), address.getLongitude());
        destinationMarker = setMarker(location, LocationUtils.addressString(address));
        destinationMarker.showInfoWindow();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 17));
    }

    private Marker setMarker(LatLng point, String name) {
        // Requires map to be non-null. Every marker is removed before the new draggable one is
        // added.
        map.clear();
        return map.addMarker(new MarkerOptions().draggable(true).position(point).title(name));
    }

    @Override
    public void onPermissionGranted(int requestCode, boolean granted) {
        // 777 is the request code that onMyLocationButtonClick passes along with this object as
        // the callback; only a granted answer to that request moves the camera.
        if (requestCode == 777 && granted) {
            try {
                moveToMyLocation(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean moveToMyLocation(boolean requestUpdates) {
        // Returns whether a position was found. On success it enables the my-location layer and
        // zooms to 17; if permission is still missing, the layer stays off but the camera still
        // moves.
        LatLng position = myLocation(requestUpdates);
        if (position != null) {
            try {
                map.setMyLocationEnabled(true);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 17));
            return true;
        }
        return false;
    }

    @Override
    public boolean onMyLocationButtonClick() {
        try {
            // When ensurePermissionsGranted returns false, true consumes the click while
            // permission is pending. Otherwise the camera moves and false lets the map's default
            // handling run too.
            if (!fragment.get()
                    .ensurePermissionsGranted(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 777, this)
            ) {
                return true;
            } else {
                moveToMyLocation(true);
                return false;
            }
        } catch (Exception e) {
            // This also covers setupWith never having been called, where fragment is null.
            e.printStackTrace();
            return false;
        }
    }

    private boolean findMyLocationAnyway() {
        // Without fine-location permission this falls back to the LocationManager path. With
        // permission it connects a Google API client and asks the fused provider for its last
        // location, and returns false because that answer arrives later.
        if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED)
            return moveToMyLocation(true);
        mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(
                        new GoogleApiClient.ConnectionCallbacks() {
                            @Override
                            public void onConnected(@Nullable Bundle bundle) {
                                // Permission is checked again because it can change between
                                // connect() and this callback.
                                if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                                        PackageManager.PERMISSION_GRANTED) {
                                    return;
                                }
                                try {
                                    FusedLocationProviderClient locationProviderClient = LocationServices.getFusedLocationProviderClient(getContext());
                                    Task<Location> loct = locationProviderClient.getLastLocation();
                                    if (loct != null) {
                                        // A fused fix zooms to 17 without placing a marker; no fix
                                        // falls back to the LocationManager path with updates.
                                        // Either way the client is disconnected afterwards.
                                        loct.addOnCompleteListener(task -> {
                                            try {
                                                Location location = task.getResult();
                                                if (location != null) {
                                                    LatLng latLng = new LatLng(
                                                            location.getLatitude(),
                                                            location.getLongitude()
                                                    );
                                                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                                                } else {
                                                    moveToMyLocation(true);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            try {
                                                mGoogleApiClient.disconnect();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onConnectionSuspended(int i) {
                                try {
                                    mGoogleApiClient.disconnect();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                )
                .addOnConnectionFailedListener(connectionResult -> {
                    // A failed connection is disconnected and then falls back to the
                    // LocationManager path.
                    try {
                        mGoogleApiClient.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    moveToMyLocation(true);
                }).addApi(LocationServices.API).build();
        mGoogleApiClient.connect();
        return false;
    }
}
