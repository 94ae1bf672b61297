/*
 * Wraps the dialog_pay_with_cash layout as typed references to its root LinearLayout and four
 * child views. Both inflate overloads inflate the layout and pass the root to bind. bind looks
 * each child up by ID in a fixed order and builds the binding only when all four are found.
 * Otherwise it throws a NullPointerException naming the first missing ID, so a binding never holds
 * a null view.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

/**
 * A view binding for the R.layout.dialog_pay_with_cash layout
 */
public final class DialogPayWithCashBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; it is the view handed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final MaterialButton payOnlineButton;

    @NonNull
    public final MaterialButton payWithCashButton;

    @NonNull
    public final TextView tvMessage;

    /**
     * Private, so instances come only from bind, after every lookup has returned non-null.
     */
    private DialogPayWithCashBinding(@NonNull final LinearLayout rootView,
                                     @NonNull final AppCompatImageView ivClose,
                                     @NonNull final MaterialButton payOnlineButton,
                                     @NonNull final MaterialButton payWithCashButton,
                                     @NonNull final TextView tvMessage) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.payOnlineButton = payOnlineButton;
        this.payWithCashButton = payWithCashButton;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPayWithCashBinding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPayWithCashBinding inflate(@NonNull final LayoutInflater inflater,
                                                   @Nullable final ViewGroup parent,
                                                   final boolean attachToParent) {
        // Inflating with false and calling addView separately gives the root the parent's layout
        // params but attaches it only when asked; attachToParent true needs a non-null parent.
        final View root = inflater.inflate(R.layout.dialog_pay_with_cash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPayWithCashBinding bind(@NonNull final View root) {
        int id;
        // A break out of this labelled block skips the constructor and reaches the throw with id
        // still holding the failed ID: if ivClose is found but payOnlineButton is not, the message
        // names payOnlineButton and the last two are never looked up.
        missingId: {
            id = R.id.ivClose;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(root, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.payOnlineButton;
            MaterialButton payOnlineButton = ViewBindings.findChildViewById(root, id);
            if (payOnlineButton == null) {
                break missingId;
            }
            id = R.id.payWithCashButton;
            MaterialButton payWithCashButton = ViewBindings.findChildViewById(root, id);
            if (payWithCashButton == null) {
                break missingId;
            }
            id = R.id.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(root, id);
            if (tvMessage == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a LinearLayout, or it throws
            // ClassCastException.
            return new DialogPayWithCashBinding((LinearLayout) root,
                    ivClose,
                    payOnlineButton,
                    payWithCashButton,
                    tvMessage);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
