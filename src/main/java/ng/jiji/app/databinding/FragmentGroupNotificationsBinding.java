/*
 * Binds the group notifications layout: a RecyclerView, a FrameLayout named noBlock and a
 * SwipeRefreshLayout, all under a FrameLayout root. Instances come only from bind, called either
 * directly or through inflate. bind returns one only after finding all three children, checked in
 * the order list, no_block, swipe.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

/**
 * View Binding class for layout/fragment_group_notifications.xml
 * Provides type-safe access to views in the group notifications fragment
 */
public final class FragmentGroupNotificationsBinding implements ViewBinding {
    /**
     * The same FrameLayout that was passed to bind. getRoot returns it for the fragment to use as
     * its view.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final FrameLayout noBlock;

    @NonNull
    public final SwipeRefreshLayout swipe;

    private FragmentGroupNotificationsBinding(
            @NonNull FrameLayout rootView,
            @NonNull RecyclerView list,
            @NonNull FrameLayout noBlock,
            @NonNull SwipeRefreshLayout swipe
    ) {
        this.rootView = rootView;
        this.list = list;
        this.noBlock = noBlock;
        this.swipe = swipe;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGroupNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGroupNotificationsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false, so bind receives the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_group_notifications, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGroupNotificationsBinding bind(@NonNull View rootView) {
        // Tracks the id being checked. A break leaves it at the first missing view, for example
        // R.id.no_block when list exists but no_block does not.
        int id;
        missingId: {
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.no_block;
            // The result is cast on assignment, so a no_block view that is not a FrameLayout
            // throws ClassCastException instead of reaching the missing-view message.
            FrameLayout noBlock = ViewBindings.findChildViewById(rootView, id);
            if (noBlock == null) {
                break missingId;
            }

            id = R.id.swipe;
            SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
            if (swipe == null) {
                break missingId;
            }

            return new FragmentGroupNotificationsBinding(
                    (FrameLayout) rootView,
                    list,
                    noBlock,
                    swipe
            );
        }
        // Turns the leftover id into its full resource name so the message names the missing view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
