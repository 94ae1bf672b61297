/*
 * Wraps the fragment_abuse layout, whose top view is a ScrollView. The binding holds typed
 * references to an image, a panel, two text labels, a button and a text input. inflate inflates
 * the layout and hands the root to bind, which resolves each child by ID in declaration order. A
 * binding is returned only when all six are present; the first absent ID aborts with a
 * NullPointerException that names it.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.image.RoundedImageView;

/**
 * A view binding for the R.layout.fragment_abuse layout
 */
public final class FragmentAbuseBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind sets it to the inflated view cast to ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * An app-specific RoundedImageView, so the layout must declare that class for this ID.
     */
    @NonNull
    public final RoundedImageView advertImage;

    @NonNull
    public final FrameLayout advertPanel;

    @NonNull
    public final TextView advertTitle;

    @NonNull
    public final TextView reportReason;

    @NonNull
    public final Button reportSend;

    @NonNull
    public final EditText reportText;

    /**
     * Called only from bind once every child has been found, which is what keeps all fields
     * non-null.
     */
    private FragmentAbuseBinding(@NonNull final ScrollView rootView,
                                 @NonNull final RoundedImageView advertImage,
                                 @NonNull final FrameLayout advertPanel,
                                 @NonNull final TextView advertTitle,
                                 @NonNull final TextView reportReason,
                                 @NonNull final Button reportSend,
                                 @NonNull final EditText reportText) {
        this.rootView = rootView;
        this.advertImage = advertImage;
        this.advertPanel = advertPanel;
        this.advertTitle = advertTitle;
        this.reportReason = reportReason;
        this.reportSend = reportSend;
        this.reportText = reportText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAbuseBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the root has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAbuseBinding inflate(@NonNull final LayoutInflater inflater,
                                               @Nullable final ViewGroup parent,
                                               final boolean attachToParent) {
        // Attachment is kept out of inflate and done by addView, so parent may be null only when
        // attachToParent is false.
        final View root = inflater.inflate(R.layout.fragment_abuse, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAbuseBinding bind(@NonNull final View root) {
        int id;
        // The six lookups run in field order; a missing view breaks out with id set to its ID, and
        // later views are not looked up. If advertTitle is missing, the error names advertTitle
        // even when reportText is also missing.
        missingId: {
            id = R.id.advertImage;
            RoundedImageView advertImage = ViewBindings.findChildViewById(root, id);
            if (advertImage == null) {
                break missingId;
            }
            id = R.id.advertPanel;
            FrameLayout advertPanel = ViewBindings.findChildViewById(root, id);
            if (advertPanel == null) {
                break missingId;
            }
            id = R.id.advertTitle;
            TextView advertTitle = ViewBindings.findChildViewById(root, id);
            if (advertTitle == null) {
                break missingId;
            }
            id = R.id.reportReason;
            TextView reportReason = ViewBindings.findChildViewById(root, id);
            if (reportReason == null) {
                break missingId;
            }
            id = R.id.reportSend;
            Button reportSend = ViewBindings.findChildViewById(root, id);
            if (reportSend == null) {
                break missingId;
            }
            id = R.id.reportText;
            EditText reportText = ViewBindings.findChildViewById(root, id);
            if (reportText == null) {
                break missingId;
            }

            // The layout's top view must be a ScrollView, or this cast throws ClassCastException.
            return new FragmentAbuseBinding((ScrollView) root,
                    advertImage,
                    advertPanel,
                    advertTitle,
                    reportReason,
                    reportSend,
                    reportText);
        }
        // Resolves the numeric ID left in id to its package:type/entry name for the message.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
