/*
 * Binds a photo item whose FrameLayout root holds a FrameLayout, borderView, and a
 * RetriableImageView, imageView. The inflate methods build the tree and call bind. bind returns an
 * instance only when both ids are found below the root; otherwise it throws, naming the missing
 * one.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.imageloader.RetriableImageView;

public final class ItemAuctionFeaturePhotosBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout borderView;

    @NonNull
    public final RetriableImageView imageView;

    /**
     * Private; bind calls it only after both lookups return non-null views.
     */
    private ItemAuctionFeaturePhotosBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout borderView, @NonNull RetriableImageView imageView) {
        this.rootView = rootView;
        this.borderView = borderView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAuctionFeaturePhotosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAuctionFeaturePhotosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added to the parent only when attachToParent is true, which then
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.item_auction_feature_photos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAuctionFeaturePhotosBinding bind(@NonNull View rootView) {
        int id;
        // Only two lookups. With borderView present and imageView absent, id holds R.id.imageView
        // at the break, so the exception names it.
        missingId: {
            id = R.id.borderView;
            FrameLayout borderView = ViewBindings.findChildViewById(rootView, id);
            if (borderView == null) {
                break missingId;
            }

            id = R.id.imageView;
            RetriableImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The root is cast to FrameLayout; borderView is a separate FrameLayout found among
            // its descendants, not the root itself.
            return new ItemAuctionFeaturePhotosBinding((FrameLayout) rootView, borderView, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
