/*
 * Wraps the dialog_request_manager_call layout as typed references to its ConstraintLayout root
 * and three children: an image view, a PhoneInputView and a TextView. inflate inflates the layout
 * and defers to bind, which resolves the children by ID in the order close, phone, request. It
 * returns a binding only when all three exist, and otherwise throws a NullPointerException naming
 * the first ID not found.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.views.fields.inputs.PhoneInputView;

public final class DialogRequestManagerCallBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView close;

    @NonNull
    public final PhoneInputView phone;

    @NonNull
    public final TextView request;

    private DialogRequestManagerCallBinding(@NonNull final ConstraintLayout rootView,
                                            @NonNull final AppCompatImageView close,
                                            @NonNull final PhoneInputView phone,
                                            @NonNull final TextView request) {
        this.rootView = rootView;
        this.close = close;
        this.phone = phone;
        this.request = request;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRequestManagerCallBinding inflate(@NonNull final LayoutInflater inflater) {
        // Delegates with a null parent and false, giving a detached root with no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRequestManagerCallBinding inflate(@NonNull final LayoutInflater inflater,
                                                          @Nullable final ViewGroup parent,
                                                          final boolean attachToParent) {
        // The root is never attached here; addView below does that when attachToParent is true,
        // which needs a non-null parent.
        final View root = inflater.inflate(R.layout.dialog_request_manager_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRequestManagerCallBinding bind(@NonNull final View root) {
        int id;
        // Each failed lookup breaks out with id set to that view's ID: if close and phone exist
        // but request does not, the error names request.
        missingId: {
            id = R.id.close;
            AppCompatImageView close = ViewBindings.findChildViewById(root, id);
            if (close == null) {
                break missingId;
            }
            id = R.id.phone;
            PhoneInputView phone = ViewBindings.findChildViewById(root, id);
            if (phone == null) {
                break missingId;
            }
            id = R.id.request;
            TextView request = ViewBindings.findChildViewById(root, id);
            if (request == null) {
                break missingId;
            }

            // The top view must be a ConstraintLayout or this cast throws ClassCastException.
            return new DialogRequestManagerCallBinding((ConstraintLayout) root,
                    close,
                    phone,
                    request);
        }
        // Reached only by a break, so id is always the first child that could not be found.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
