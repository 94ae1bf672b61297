/*
 * Shows an ad's address text, and on click turns the empty map area into an embedded map of the
 * ad's coordinates. fill stores the ad and sets the text. showAddress removes the container's
 * children, animates its height up, and when the 200 ms animation ends puts a
 * WorkaroundMapFragment into it through the delegate's child fragment manager. Nothing happens
 * before fill has run, or when the ad has no coordinates.
 */
package ng.jiji.app.pages.advert.sections;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.TypedViewHolder;
import ng.jiji.app.common.entities.ad.Ad;
import ng.jiji.location.WorkaroundMapFragment;

class AdAddressViewHolder extends TypedViewHolder implements View.OnClickListener {

    static final int LAYOUT = R.layout.block_advert_address;

    /**
     * Held weakly so the holder does not keep the delegate alive. It is read again when the
     * animation ends, because the delegate may be gone by then.
     */
    private WeakReference<IMapViewDelegate> delegateRef;

    private final TextView addressLine;
    private final FrameLayout mapContainer;

    private Ad ad;

    AdAddressViewHolder(View itemView, IMapViewDelegate delegate) {
        super(itemView, LAYOUT);
        delegateRef = new WeakReference<>(delegate);
        addressLine = itemView.findViewById(R.id.profile_address_line);
        mapContainer = itemView.findViewById(R.id.map_container);
        // onClick acts only on a view with id profile_address, so the map opens from this listener
        // only when itemView has that id.
        itemView.setOnClickListener(this);
    }

    void fill(Ad ad) {
        this.ad = ad;
        itemView.setTag(ad);

        addressLine.setText(ad.getAddressText());
    }

    void showAddress() {
        final IMapViewDelegate delegate = delegateRef.get();
        if (delegate == null || ad == null) {
            return;
        }

        final double lat = ad.getLatitude();
        final double lon = ad.getLongitude();

        // A zero in either coordinate counts as no location, and the map is not shown.
        if (lat == 0 || lon == 0) {
            return;
        }

        mapContainer.removeAllViews();

        // Animates from the current measured height to the smaller screen side. For example, a
        // 1080x1920 display gives a 1080 px target.
        ValueAnimator animator = ValueAnimator.ofInt(
                mapContainer.getMeasuredHeight(),
                Math.min(
                        mapContainer.getResources().getDisplayMetrics().widthPixels,
                        mapContainer.getResources().getDisplayMetrics().heightPixels
                )
        );
        animator.addUpdateListener(animation -> {
            int height = (Integer) animation.getAnimatedValue();
            ViewGroup.LayoutParams params = mapContainer.getLayoutParams();
            params.height = height;
            mapContainer.setLayoutParams(params);
        });

        WorkaroundMapFragment mapFragment = new WorkaroundMapFragment();
        Bundle args = new Bundle();
        args.putDouble("lat", lat);
        args.putDouble("lon", lon);
        args.putString("address", ad.getAddressText());
        mapFragment.setArguments(args);

        // The fragment gets the delegate's touch interceptor, taken now while the delegate is
        // known to exist.
        mapFragment.setTouchInterceptor(delegate.getTouchInterceptor());

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                IMapViewDelegate delegate = delegateRef.get();
                // The host may have been freed or be finishing during the animation. The fragment
                // transaction is skipped then rather than committed.
                if (delegate == null || delegate.isFinishing()) {
                    return;
                }

                // replace swaps out any fragment already in the container, so repeated clicks keep
                // one map.
                delegate.getChildFragmentManager()
                        .beginTransaction()
                        .replace(mapContainer.getId(), mapFragment)
                        .commit();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(200);
        animator.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.profile_address:
                showAddress();
                break;
        }
    }
}
