/*
 * Binds the inspection booking summary layout: a FrameLayout root holding fifteen TextViews that
 * show call, date, location and documents details plus action controls. inflate builds
 * R.layout.fragment_inspection_booking_summary and passes the root to bind. bind checks the
 * fifteen ids one after another, alphabetically from callLabel to routeButton. The first missing
 * id ends the lookup with a NullPointerException, so a constructed binding has no null field. Even
 * the controls named as buttons are typed TextView, so the layout may use any TextView subclass
 * for them.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

/**
 * View Binding class for layout/fragment_inspection_booking_summary.xml
 * Provides type-safe access to views in the inspection booking summary fragment
 */
public final class FragmentInspectionBookingSummaryBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the incoming view to FrameLayout, which throws
     * ClassCastException for any other root type.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView callLabel;

    @NonNull
    public final TextView callValue;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView copyBookingIdButton;

    @NonNull
    public final TextView dateButton;

    @NonNull
    public final TextView dateLabel;

    @NonNull
    public final TextView dateValue;

    @NonNull
    public final TextView documentsButton;

    @NonNull
    public final TextView documentsHint;

    @NonNull
    public final TextView documentsLabel;

    @NonNull
    public final TextView downloadButton;

    @NonNull
    public final TextView locationButton;

    @NonNull
    public final TextView locationLabel;

    @NonNull
    public final TextView locationValue;

    @NonNull
    public final TextView routeButton;

    /**
     * Private, with sixteen parameters in the same order as the fields. Only bind calls it, after
     * all its null checks.
     */
    private FragmentInspectionBookingSummaryBinding(
            @NonNull FrameLayout rootView,
            @NonNull TextView callLabel,
            @NonNull TextView callValue,
            @NonNull TextView cancelButton,
            @NonNull TextView copyBookingIdButton,
            @NonNull TextView dateButton,
            @NonNull TextView dateLabel,
            @NonNull TextView dateValue,
            @NonNull TextView documentsButton,
            @NonNull TextView documentsHint,
            @NonNull TextView documentsLabel,
            @NonNull TextView downloadButton,
            @NonNull TextView locationButton,
            @NonNull TextView locationLabel,
            @NonNull TextView locationValue,
            @NonNull TextView routeButton
    ) {
        this.rootView = rootView;
        this.callLabel = callLabel;
        this.callValue = callValue;
        this.cancelButton = cancelButton;
        this.copyBookingIdButton = copyBookingIdButton;
        this.dateButton = dateButton;
        this.dateLabel = dateLabel;
        this.dateValue = dateValue;
        this.documentsButton = documentsButton;
        this.documentsHint = documentsHint;
        this.documentsLabel = documentsLabel;
        this.downloadButton = downloadButton;
        this.locationButton = locationButton;
        this.locationLabel = locationLabel;
        this.locationValue = locationValue;
        this.routeButton = routeButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInspectionBookingSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInspectionBookingSummaryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Always inflates unattached so the layout root is returned and bound; attaching is left
        // to the next step.
        View root = inflater.inflate(R.layout.fragment_inspection_booking_summary, parent, false);
        if (attachToParent) {
            // Precondition: parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInspectionBookingSummaryBinding bind(@NonNull View rootView) {
        // After a break this still holds the id of the failed lookup; the throw below relies on
        // that to name the view.
        int id;
        // Every break jumps past the return to the throw, so the method never returns a partly
        // filled binding.
        missingId: {
            id = R.id.callLabel;
            // The found view is cast to TextView on assignment. A view of another class with this
            // id throws ClassCastException rather than the missing-view error.
            TextView callLabel = ViewBindings.findChildViewById(rootView, id);
            if (callLabel == null) {
                break missingId;
            }

            id = R.id.callValue;
            TextView callValue = ViewBindings.findChildViewById(rootView, id);
            if (callValue == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.copyBookingIdButton;
            TextView copyBookingIdButton = ViewBindings.findChildViewById(rootView, id);
            if (copyBookingIdButton == null) {
                break missingId;
            }

            id = R.id.dateButton;
            TextView dateButton = ViewBindings.findChildViewById(rootView, id);
            if (dateButton == null) {
                break missingId;
            }

            id = R.id.dateLabel;
            TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
            if (dateLabel == null) {
                break missingId;
            }

            id = R.id.dateValue;
            TextView dateValue = ViewBindings.findChildViewById(rootView, id);
            if (dateValue == null) {
                break missingId;
            }

            // Example: if documentsButton is the first id absent, the seven earlier lookups
            // succeed, id stays at R.id.documentsButton, and the message ends in
            // id/documentsButton.
            id = R.id.documentsButton;
            TextView documentsButton = ViewBindings.findChildViewById(rootView, id);
            if (documentsButton == null) {
                break missingId;
            }

            id = R.id.documentsHint;
            TextView documentsHint = ViewBindings.findChildViewById(rootView, id);
            if (documentsHint == null) {
                break missingId;
            }

            id = R.id.documentsLabel;
            TextView documentsLabel = ViewBindings.findChildViewById(rootView, id);
            if (documentsLabel == null) {
                break missingId;
            }

            id = R.id.downloadButton;
            TextView downloadButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadButton == null) {
                break missingId;
            }

            id = R.id.locationButton;
            TextView locationButton = ViewBindings.findChildViewById(rootView, id);
            if (locationButton == null) {
                break missingId;
            }

            id = R.id.locationLabel;
            TextView locationLabel = ViewBindings.findChildViewById(rootView, id);
            if (locationLabel == null) {
                break missingId;
            }

            id = R.id.locationValue;
            TextView locationValue = ViewBindings.findChildViewById(rootView, id);
            if (locationValue == null) {
                break missingId;
            }

            id = R.id.routeButton;
            TextView routeButton = ViewBindings.findChildViewById(rootView, id);
            if (routeButton == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter list. All but the first share
            // the type TextView, so a swap would still compile.
            return new FragmentInspectionBookingSummaryBinding(
                    (FrameLayout) rootView,
                    callLabel,
                    callValue,
                    cancelButton,
                    copyBookingIdButton,
                    dateButton,
                    dateLabel,
                    dateValue,
                    documentsButton,
                    documentsHint,
                    documentsLabel,
                    downloadButton,
                    locationButton,
                    locationLabel,
                    locationValue,
                    routeButton
            );
        }
        // Resolves the id to its full resource name. Only one view is reported, even when several
        // are absent.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
