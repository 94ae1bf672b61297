/*
 * Wraps the dialog_top_promo_example layout, whose FrameLayout root also serves as the
 * dismissDialog view. bind finds the single child with ID close and otherwise reuses root. A
 * missing close view makes bind throw a NullPointerException naming that ID.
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

public final class DialogTopPromoExampleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView close;

    /**
     * Same object as rootView, so changes made through either field affect the one root view.
     */
    @NonNull
    public final FrameLayout dismissDialog;

    private DialogTopPromoExampleBinding(@NonNull final FrameLayout rootView,
                                         @NonNull final AppCompatImageView close,
                                         @NonNull final FrameLayout dismissDialog) {
        this.rootView = rootView;
        this.close = close;
        this.dismissDialog = dismissDialog;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTopPromoExampleBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTopPromoExampleBinding inflate(@NonNull final LayoutInflater inflater,
                                                       @Nullable final ViewGroup parent,
                                                       final boolean attachToParent) {
        // Inflated detached; attachment happens only through addView below, which needs a non-null
        // parent.
        final View root = inflater.inflate(R.layout.dialog_top_promo_example, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTopPromoExampleBinding bind(@NonNull final View root) {
        int id;
        // close is the only child lookup, so it is the only ID the error can name.
        missingId: {
            id = R.id.close;
            AppCompatImageView close = ViewBindings.findChildViewById(root, id);
            if (close == null) {
                break missingId;
            }

            // Taken from root rather than by ID lookup, so it cannot fail; root must be a
            // FrameLayout.
            final FrameLayout dismissDialog = (FrameLayout) root;
            return new DialogTopPromoExampleBinding((FrameLayout) root,
                    close,
                    dismissDialog);
        }
        // Built from the ID of close, the one lookup that can break out of the block.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
