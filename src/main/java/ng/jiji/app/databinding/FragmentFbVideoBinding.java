/*
 * Binds the two child views of the video screen layout, a close icon and a FacebookPlayerView,
 * under a FrameLayout root. inflate builds R.layout.fragment_fb_video and passes the result to
 * bind. bind checks ivClose first and then player, and throws on the first one absent, so a
 * returned instance always holds both.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.fbplayer.FacebookPlayerView;

/**
 * View Binding class for layout/fragment_fb_video.xml
 * Provides type-safe access to views in the Facebook video fragment
 */
public final class FragmentFbVideoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final FacebookPlayerView player;

    private FragmentFbVideoBinding(
            @NonNull FrameLayout rootView,
            @NonNull AppCompatImageView ivClose,
            @NonNull FacebookPlayerView player
    ) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.player = player;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFbVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFbVideoBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates without attaching, so the return value is the layout root; a non-null parent
        // only supplies layout params here.
        View root = inflater.inflate(R.layout.fragment_fb_video, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFbVideoBinding bind(@NonNull View rootView) {
        int id;
        // Example: with player missing, ivClose passes, id stays at R.id.player, and the exception
        // message ends in id/player.
        missingId: {
            id = R.id.ivClose;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.player;
            FacebookPlayerView player = ViewBindings.findChildViewById(rootView, id);
            if (player == null) {
                break missingId;
            }

            // The root cast fails with ClassCastException if the layout's top view is not a
            // FrameLayout.
            return new FragmentFbVideoBinding((FrameLayout) rootView, ivClose, player);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
