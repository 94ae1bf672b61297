/*
 * Wraps the fab_action_layout layout as typed references to its ConstraintLayout root and its
 * children. These are an extended FAB, a Barrier, two FloatingActionButtons and two TextViews.
 * inflate inflates the layout and calls bind, which resolves six children by ID and reuses the
 * root as clRoot. If any lookup fails, bind throws a NullPointerException naming the first missing
 * ID, so every field of a returned binding is non-null.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ng.jiji.app.R;

public final class FabActionLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Resolved from R.id.add_fab, whose name differs from the field name.
     */
    @NonNull
    public final ExtendedFloatingActionButton addFab;

    @NonNull
    public final Barrier barrier;

    /**
     * Not looked up: bind sets it to the root itself, so it is the same object getRoot returns.
     */
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final FloatingActionButton fabChat;

    @NonNull
    public final FloatingActionButton fabManagerCall;

    @NonNull
    public final TextView tvChatSupport;

    @NonNull
    public final TextView tvManagerCall;

    /**
     * Reached only from bind after all six lookups succeed; rootView and clRoot receive the same
     * view.
     */
    private FabActionLayoutBinding(@NonNull final ConstraintLayout rootView,
                                   @NonNull final ExtendedFloatingActionButton addFab,
                                   @NonNull final Barrier barrier,
                                   @NonNull final ConstraintLayout clRoot,
                                   @NonNull final FloatingActionButton fabChat,
                                   @NonNull final FloatingActionButton fabManagerCall,
                                   @NonNull final TextView tvChatSupport,
                                   @NonNull final TextView tvManagerCall) {
        this.rootView = rootView;
        this.addFab = addFab;
        this.barrier = barrier;
        this.clRoot = clRoot;
        this.fabChat = fabChat;
        this.fabManagerCall = fabManagerCall;
        this.tvChatSupport = tvChatSupport;
        this.tvManagerCall = tvManagerCall;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FabActionLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the caller must add the root to a view
        // tree itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FabActionLayoutBinding inflate(@NonNull final LayoutInflater inflater,
                                                 @Nullable final ViewGroup parent,
                                                 final boolean attachToParent) {
        // Inflated with attachToParent false so the root gets parent layout params without being
        // added; addView below attaches it and needs a non-null parent.
        final View root = inflater.inflate(R.layout.fab_action_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FabActionLayoutBinding bind(@NonNull final View root) {
        int id;
        // Lookups run in the order add_fab, barrier, fabChat, fabManagerCall, tvChatSupport,
        // tvManagerCall, and the first failure ends the block: if only fabChat and tvManagerCall
        // are absent, the message names fabChat alone.
        missingId: {
            id = R.id.add_fab;
            ExtendedFloatingActionButton addFab = ViewBindings.findChildViewById(root, id);
            if (addFab == null) {
                break missingId;
            }
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(root, id);
            if (barrier == null) {
                break missingId;
            }

            // This cast uses no ID and sits between lookups, so it cannot trigger the missing-view
            // error; a non-ConstraintLayout root throws ClassCastException here.
            final ConstraintLayout clRoot = (ConstraintLayout) root;
            id = R.id.fabChat;
            FloatingActionButton fabChat = ViewBindings.findChildViewById(root, id);
            if (fabChat == null) {
                break missingId;
            }
            id = R.id.fabManagerCall;
            FloatingActionButton fabManagerCall = ViewBindings.findChildViewById(root, id);
            if (fabManagerCall == null) {
                break missingId;
            }
            id = R.id.tvChatSupport;
            TextView tvChatSupport = ViewBindings.findChildViewById(root, id);
            if (tvChatSupport == null) {
                break missingId;
            }
            id = R.id.tvManagerCall;
            TextView tvManagerCall = ViewBindings.findChildViewById(root, id);
            if (tvManagerCall == null) {
                break missingId;
            }

            // The same root is passed twice: once as the private rootView and once as the public
            // clRoot.
            return new FabActionLayoutBinding((ConstraintLayout) root,
                    addFab,
                    barrier,
                    clRoot,
                    fabChat,
                    fabManagerCall,
                    tvChatSupport,
                    tvManagerCall);
        }
        // id still holds the ID of the lookup that broke out, turned into its package:type/entry
        // name.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
