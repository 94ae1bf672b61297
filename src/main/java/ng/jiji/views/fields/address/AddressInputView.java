/*
 * Lets the user choose an address either by typing it or by tapping or dragging a marker on a
 * Google map, keeping the text field, the single marker and the stored location and locationName
 * in step. Done or Search in the text geocodes it through LocationUtils, which calls back
 * onLocationFound; map clicks and marker drags reverse-geocode and call back onAddressFound, and
 * both callbacks update the marker, camera and OnMapChangedListener. setupWith creates the map;
 * until onMapReady stores it, the callbacks only record values and notify. With no location set,
 * the map first tries the user's own position, through Play services or the LocationManager,
 * before the default location.
 */
package ng.jiji.views.fields.address;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.ScrollView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;

import java.util.List;

import ng.jiji.location.LocationUtils;
import ng.jiji.location.WorkaroundMapFragment;
import ng.jiji.views.R;
import ng.jiji.views.edittext.MaterialEditTextFocusHandled;
import ng.jiji.views.fields.SimpleInputView;
import ng.jiji.views.fields.ValueState;

/**
 * Control consisting of a text input view and a map.
 */

public class AddressInputView extends SimpleInputView implements LocationUtils.LocationListener,
		OnMapReadyCallback, GoogleMap.OnMarkerDragListener, GoogleMap.OnMapClickListener, GoogleMap.OnMyLocationButtonClickListener,
		IAddressFieldView {

	/**
	 * onLocationChanged fires on every reverse-geocode result and on successful forward geocoding;
	 * onAddressChanged fires with the typed text as soon as geocoding returns, and with the
	 * resolved address after a reverse geocode.
	 */
	public interface OnMapChangedListener {
		void onLocationChanged(double latitude, double longitude);
		void onAddressChanged(String address);
	}

	/**
	 * Declared without an initializer, so the value assigned in initSubviews during the super
	 * constructor is kept.
	 */
	private MaterialEditTextFocusHandled text;
	private GoogleMap map;
	/**
	 * Read only by onMapReady when no location is known, so setDefaultLocation must be called
	 * before the map becomes ready.
	 */
	private double defaultLat, defaultLon;
	private float defaultZoom;

	@Nullable
	private OnMapChangedListener onMapChangedListener;

	/**
	 * Current chosen coordinates; null means undetermined, which makes onMapReady look for the
	 * user's position.
	 */
	private LatLng location;
	private String locationName;
	/**
	 * Marker that receives the address title when reverse geocoding returns; if null,
	 * onAddressFound adds a new marker instead.
	 */
	private Marker destinationMarker = null;

	public AddressInputView(Context context) {
		super(context);
	}

	public AddressInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AddressInputView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int layoutRes() {
		return R.layout.view_input_address;
	}

	@Override
	public void showPlaceholder(CharSequence hint) {
		text.setPlaceholderText(hint);
	}

	@Override
	public void showLabel(CharSequence label) {
		text.setFloatingLabelText(label);
	}

	@Override
	public void initSubviews(Context context) {
		super.initSubviews(context);
		text = findViewById(R.id.text);
		// Copies a disabled container state onto the freshly inflated text view.
		if (!isEnabled()) {
			text.setEnabled(false);
		}

		// The result comes back through onLocationFound; returning false leaves the action
		// unconsumed, so the default Done handling, including the focus drop, still runs.
		text.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
				try {
					LocationUtils.findLocationByAddress(getContext().getApplicationContext(), v.getText().toString(), this);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return false;
		});

	}

	@Override
	public void setOnMapChangedListener(@Nullable OnMapChangedListener onMapChangedListener) {
		this.onMapChangedListener = onMapChangedListener;
	}

	/**
	 * Requests the map asynchronously and places the fragment into the R.id.map container; if the
	 * commit throws, the exception is only logged and onMapReady never arrives.
	 */
	public void setupWith(FragmentManager fragManager, ScrollView scrollView) {
		WorkaroundMapFragment mf = new WorkaroundMapFragment();
		mf.setTouchInterceptor(scrollView);
		mf.getMapAsync(this);
		try {
			fragManager.beginTransaction().replace(R.id.map, mf).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Event handlers */

	@Override
	public void onMapReady(GoogleMap googleMap) {
		// From here on the callbacks can draw; the my-location layer is enabled only when fine
		// location permission is already granted.
		map = googleMap;
		com.google.android.gms.maps.model.LatLng destLatLng;
		map.setBuildingsEnabled(true);
		map.getUiSettings().setZoomControlsEnabled(true);
		map.getUiSettings().setMyLocationButtonEnabled(true);
		map.getUiSettings().setAllGesturesEnabled(true);

		try {
			if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					map.setMyLocationEnabled(true);
			}
		} catch (Exception ex) { ex.printStackTrace(); }

		map.setOnMapClickListener(this);
		map.setOnMarkerDragListener(this);
		map.setOnMyLocationButtonClickListener(this);
		// Tapping a marker's info window copies its address title into the text field, the only
		// path from the map back into the text.
		map.setOnInfoWindowClickListener((marker) -> {
			String address = marker.getTitle();
			if (address != null && !address.isEmpty()) {
				text.setText(address);
			}
		});
		// An untitled marker triggers a reverse geocode and the click is consumed; a titled one
		// returns false so the map shows its info window as usual.
		map.setOnMarkerClickListener((marker) -> {
			String address = marker.getTitle();
			if (address == null || address.isEmpty()) {
				destinationMarker = marker;
				LocationUtils.findAddressByLocation(getContext().getApplicationContext(), marker.getPosition(), this);
				return true;
			}
			return false;
		});

		// A known location opens at zoom 17 with its marker; otherwise the stored location becomes
		// the default point at the default zoom.
		float zoom = 17f;
		if (location != null) {
			// if location is defined - show it
			destLatLng = location;
			setMarker(destLatLng, /*address=*/(locationName!=null? locationName : ""));
		} else {
			// location is not defined/undetermined yet - try to find user location
			if (findMyLocationAnyway()) {
				return;
			}
			location = destLatLng = new com.google.android.gms.maps.model.LatLng(defaultLat, defaultLon);
			zoom = defaultZoom;
		}

		map.moveCamera(CameraUpdateFactory.newLatLngZoom(destLatLng, zoom));
	}

	@Override
	public void setDefaultLocation(double lat, double lng, float zoom) {
		this.defaultLat = lat;
		this.defaultLon = lng;
		this.defaultZoom = zoom;
	}

	/**
	 * Tries to find user location from the location manager. If it is unknown and <br/>
	 * requestIfUnknown is set, requests location updates.
	 * @return user location, if it was found; null - otherwise.
	 */
	@Nullable
	public com.google.android.gms.maps.model.LatLng myLocation(boolean requestIfUnknown) {
		// Tries the best enabled provider's last fix, then GPS, network and passive in turn,
		// skipping the provider already tried. Any exception is logged and gives null.
		try {
			LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
			String provider = locationManager.getBestProvider(new Criteria(), true);
			Location loc = locationManager.getLastKnownLocation(provider);
			if (loc == null) {
				String[] allProviders = {
						LocationManager.GPS_PROVIDER,
						LocationManager.NETWORK_PROVIDER,
						LocationManager.PASSIVE_PROVIDER
				};
				for (String p : allProviders) {
					if (!p.equals(provider)) {
						loc = locationManager.getLastKnownLocation(p);
						if (loc != null) {
							return new com.google.android.gms.maps.model.LatLng(loc.getLatitude(), loc.getLongitude());
						}
					}
				}
				if (!requestIfUnknown) {
					return null;
				}
				LocationListener singlePositionListener = new LocationListener() {
					@Override
					public void onLocationChanged(Location location) {

					}

					@Override
					public void onStatusChanged(String s, int i, Bundle bundle) {

					}

					@Override
					public void onProviderEnabled(String s) {

					}

					@Override
					public void onProviderDisabled(String s) {

					}
				};
				// A no-op listener is registered only around a second read of the last fix and
				// then removed.
				locationManager.requestLocationUpdates(provider, 0, 0, singlePositionListener, null);
				loc = locationManager.getLastKnownLocation(provider);
				locationManager.removeUpdates(singlePositionListener);
				if (loc != null) {
					return new com.google.android.gms.maps.model.LatLng(loc.getLatitude(), loc.getLongitude());
				} else {
					// The persistent listener is left running and this call returns null; a later
					// fix moves the camera through moveToMyLocation(false).
					locationManager.requestLocationUpdates(provider, 0, 0, getLocationListener(), null);
				}
			} else {
				return new com.google.android.gms.maps.model.LatLng(loc.getLatitude(), loc.getLongitude());
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private LocationListener locationListener;

	/**
	 * One lazily created instance, so the same object can be unregistered in its own callback and
	 * in onDetachedFromWindow.
	 */
	private LocationListener getLocationListener() {
		if (locationListener == null) {
			locationListener = new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					try {
						if (location != null) {
							// A fix without accuracy is accepted, as is one under 50 m: 30 m stops
							// updates, while 80 m is ignored and listening continues.
							// moveToMyLocation then rereads the last known location instead of
							// using this fix.
							if (!location.hasAccuracy() || location.getAccuracy() < 50f) {
								LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
								locationManager.removeUpdates(locationListener);
								moveToMyLocation(false);
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}

				@Override
				public void onStatusChanged(String s, int i, Bundle bundle) {

				}

				@Override
				public void onProviderEnabled(String s) {

				}

				@Override
				public void onProviderDisabled(String s) {

				}
			};
		}
		return locationListener;
	}

	@Override
	public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
		// Replaces any marker with an untitled one at the tap; onAddressFound fills in the title.
		location = latLng;
		destinationMarker = setMarker(location, "");
		LocationUtils.findAddressByLocation(getContext().getApplicationContext(), location, AddressInputView.this);
	}

	@Override
	public void onMarkerDragStart(Marker d) { }

	@Override
	public void onMarkerDrag(Marker d) { }

	@Override
	public void onMarkerDragEnd(Marker d) {
		location = d.getPosition();
		// Clears the old title so the previous address isn't shown while the new one is looked up.
		d.setTitle("");
		destinationMarker = d;
		LocationUtils.findAddressByLocation(getContext().getApplicationContext(), location, AddressInputView.this);
	}

	/**
	 * Returning false lets the map center on the user as usual.
	 */
	@Override
	public boolean onMyLocationButtonClick() {
		// return false to show location on the map as usual
		// return true if nothing to do
		return false;
	}

	@Override
	public void onAddressFound(com.google.android.gms.maps.model.LatLng location, @Nullable List<Address> addresses) {
		// Coordinates are stored and reported even when there is no map or no address; the name
		// and marker update only when both exist. The text field is not changed here.
		this.location = location;
		if (onMapChangedListener != null) onMapChangedListener.onLocationChanged(location.latitude, location.longitude);
		if (map == null || addresses == null || addresses.isEmpty()) return;
		locationName = LocationUtils.addressString(addresses.get(0));
		if (onMapChangedListener != null) onMapChangedListener.onAddressChanged(locationName);
		if (destinationMarker != null) {
			destinationMarker.setTitle(locationName);
			destinationMarker.showInfoWindow();
		} else {
			setMarker(this.location, locationName);
		}
		map.moveCamera(CameraUpdateFactory.newLatLng(this.location));
	}

	@Override
	public void onLocationFound(String address, @Nullable List<Address> addresses) {
		// Cleared first so that a failed lookup leaves no stale coordinates; locationName keeps
		// the typed text, while the marker title uses the formatted first result.
		location = null;
		this.locationName = address;
		if (onMapChangedListener != null) onMapChangedListener.onAddressChanged(address);

		if (map == null || addresses == null || addresses.isEmpty()) return;
		Address r = addresses.get(0);

		location = new com.google.android.gms.maps.model.LatLng(r.getLatitude(), r.getLongitude());
		if (onMapChangedListener != null) onMapChangedListener.onLocationChanged(r.getLatitude(), r.getLongitude());
		destinationMarker = setMarker(location, LocationUtils.addressString(r));
		destinationMarker.showInfoWindow();
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 17f));
	}

	/**
	 * map.clear keeps at most one marker on the map; map must already be set.
	 */
	private Marker setMarker(com.google.android.gms.maps.model.LatLng location, String title) {
		map.clear();
		return map.addMarker(new MarkerOptions().draggable(true).position(location).title(title));
	}


	/**
	 * Tries to get user location and move map to it.
	 * @return true, if user location was found.
	 */
	public boolean moveToMyLocation(boolean requestIfUnknown) {
		// Moves only the camera; location and the listener stay unchanged. Expects map to be set
		// when a position is found.
		com.google.android.gms.maps.model.LatLng destLatLng = myLocation(requestIfUnknown);
		if (destLatLng != null) {
			try { map.setMyLocationEnabled(true); } catch (SecurityException e) {
				e.printStackTrace();
			}
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(destLatLng, 17f));
			return true;
		}
		return false;
	}


	/** Try locate user by Google API. (Currently only when location is null). */
	private boolean findMyLocationAnyway() {

		// without the location permission, fall back to the location manager
		if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			// Synchronous fallback through the LocationManager, which may also start listening for
			// a fix.
			return moveToMyLocation(true);
		}

		// Kept in a field so each completion, suspension or failure path can disconnect it.
		mGoogleApiClient = new GoogleApiClient.Builder(getContext())
				.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
					@Override
					public void onConnected(@Nullable Bundle bundle) {
						// Permission is checked again because it can change between connect and
						// this callback.
						if (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
							return;
						}
						try {
							Task<Location> lastLocation = LocationServices.getFusedLocationProviderClient(getContext()).getLastLocation();
							if (lastLocation != null) {
								lastLocation.addOnCompleteListener((location) -> {
									try {
										Location l = location.getResult();
										if (l != null) {
											com.google.android.gms.maps.model.LatLng loc = new com.google.android.gms.maps.model.LatLng(l.getLatitude(), l.getLongitude());
											map.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 17f));
										} else {
											// No fused fix is available, so the LocationManager
											// path is used and may start listening.
											moveToMyLocation(true);
										}
									} catch (Exception ex) {
										ex.printStackTrace();
									}
									try {
										mGoogleApiClient.disconnect();
									} catch (Exception ex) { ex.printStackTrace(); }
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
						} catch (Exception ex) { ex.printStackTrace(); }
					}
				})
				.addOnConnectionFailedListener(connectionResult -> {
					try {
						mGoogleApiClient.disconnect();
					} catch (Exception ex) { ex.printStackTrace(); }
					moveToMyLocation(true);
				})
				.addApi(LocationServices.API)
				.build();
		mGoogleApiClient.connect();

		return false;

	}

	private GoogleApiClient mGoogleApiClient;

	@Override
	protected void onDetachedFromWindow() {
		// Stops the persistent location listener so no updates arrive after the view leaves the
		// window.
		if (locationListener != null) {
			try {
				LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
				locationManager.removeUpdates(locationListener);
			} catch (Exception ex) { ex.printStackTrace(); }
		}
		super.onDetachedFromWindow();
	}

	/** Updates */

	@Override
	public void showLocation(double latitude, double longitude) {
		// Double.MAX_VALUE in either coordinate means "no value": showLocation(Double.MAX_VALUE,
		// 3.4) does nothing. Before the map is ready, the camera move is caught and the stored
		// location is shown later by onMapReady.
		if (latitude != Double.MAX_VALUE && longitude != Double.MAX_VALUE) {
			location = new com.google.android.gms.maps.model.LatLng(latitude, longitude);
			try { map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 17f)); } catch (Exception ex) { ex.printStackTrace(); }
		}
	}

	@Override
	public void showAddress(String address) {
		// Sets the text without geocoding it, so the map and location are left as they are.
		locationName = address;
		text.setText(address);
	}

	/** IFieldView implementation. */

	@Override
	public void clearValue() {
		// Clears stored values only; the marker stays on the map and no listener is notified.
		text.setText(null);
		locationName = null;
		location = null;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Keeps the inner text view's enabled state in step; setViewEnabled reaches the text
		// through this override.
		super.setEnabled(enabled);
		text.setEnabled(enabled);
	}

	@Override
	public void showFieldState(ValueState state) { }

}
