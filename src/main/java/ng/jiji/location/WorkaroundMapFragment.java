/*
 * Google map fragment that lays a transparent FrameLayout over the map. Touch down and up events
 * on the overlay make a registered parent ViewGroup stop intercepting touches, so the map can
 * handle drags and zooms inside a scrolling container. If its arguments carry "lat", "lon" and
 * "address", onCreateView stores them and the next onResume centres the map there at zoom 17 with
 * a titled marker. The my-location layer is turned on only when fine location permission is
 * granted. Until setTouchInterceptor registers a parent, the overlay just passes events through.
 */
package ng.jiji.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.ref.WeakReference;

/** Map fragment that avoids zooming conflict with a parent ScrollView. */
public class WorkaroundMapFragment extends SupportMapFragment {
    /**
     * Null until setTouchInterceptor is called; the overlay checks it on every dispatched event.
     */
    private OnTouchListener mListener;
    /**
     * Set from the arguments in onCreateView and cleared in onResume, so the camera is placed once
     * per view creation rather than on every resume.
     */
    private boolean locateMapOnResume = false;
    private double lat;
    private double lon;
    private String address;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, parent, savedInstanceState);
        if (layout != null) {

            // The overlay fills the map view and only observes events in dispatchTouchEvent, so
            // the map underneath still receives every touch.
            TouchableWrapper frameLayout = new TouchableWrapper(getActivity());
            frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            ((ViewGroup) layout).addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // save arguments
            Bundle params = getArguments();
            // All three keys must be present; if any is missing, no location is applied and the
            // map keeps its default camera.
            if(params != null && params.containsKey("lat") && params.containsKey("lon") && params.containsKey("address")) {
                locateMapOnResume = true;
                lat = params.getDouble("lat");
                lon = params.getDouble("lon");
                address = params.getString("address");
            } else {
                locateMapOnResume = false;
            }
        }
        return layout;
    }

    private void locateMap() {
        // Context and position are captured now because the callback runs later, once the map is
        // ready.
        final Context context = this.getContext();
        final LatLng latLng = new LatLng(lat, lon);

        this.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap googleMap) {
                try {
                    googleMap.setBuildingsEnabled(true);
                    googleMap.getUiSettings().setZoomControlsEnabled(true);
                    googleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    googleMap.getUiSettings().setAllGesturesEnabled(true);
                    try {
                        // Enabling the my-location layer without the permission throws a
                        // SecurityException. The check and its own try keep a failure here from
                        // skipping the camera move and the marker.
                        if (ContextCompat.checkSelfPermission(context,
                                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            googleMap.setMyLocationEnabled(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
                    Marker m = googleMap.addMarker(new MarkerOptions().title(address).position(latLng));
                    if(m != null) {
                        // Opening the info window right away makes the address title visible
                        // without a tap.
                        m.showInfoWindow();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if(locateMapOnResume) {
            locateMapOnResume = false;
            locateMap();
        }
    }

    public void setTouchInterceptor(ViewGroup touchInterceptor) {
        mListener = new OnTouchListener(touchInterceptor);
    }

    /**
     * Our own FrameLayout to override dispatchTouchEvent
     */
    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Only down and up are acted on; move events pass through without renewing the
            // request.
            if (mListener != null) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mListener.onTouch();
                        break;

                    case MotionEvent.ACTION_UP:
                        mListener.onTouch();
                        break;
                }
            }

            // Normal dispatch always follows, so the map still gets the event, and the return
            // value is whatever the children report.
            return super.dispatchTouchEvent(event);
        }
    }

    public static class OnTouchListener {
        /**
         * Held weakly so this listener does not keep the parent layout alive after it is detached.
         */
        private WeakReference<ViewGroup> touchInterceptor;

        OnTouchListener(ViewGroup touchInterceptor) {
            this.touchInterceptor = new WeakReference<>(touchInterceptor);
        }

        void onTouch() {
            ViewGroup layout = touchInterceptor.get();
            if(layout != null) {
                // Asks this layout and its ancestors not to intercept the current gesture, so a
                // scroll container won't take over the map's drag.
                layout.requestDisallowInterceptTouchEvent(true);
            }
        }
    }
}
