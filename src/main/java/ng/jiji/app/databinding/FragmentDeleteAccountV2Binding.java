/*
 * Binds the views of the delete-account screen layout into one object whose fields a fragment
 * reads directly. Callers get an instance in one of two ways: from inflate, which builds
 * R.layout.fragment_delete_account_v2 and hands the result to bind, or from bind on a view tree
 * they already have. bind looks up eleven child views by id in a fixed order and stops at the
 * first one it cannot find. An instance therefore exists only when every field is non-null and the
 * root is a ScrollView.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.views.edittext.MaterialEditTextFocusHandled;
import ng.jiji.views.fields.inputs.PasswordInputView;
import ng.jiji.views.fields.inputs.TextAreaInputView;

/**
 * View Binding class for layout/fragment_delete_account_v2.xml
 * Provides type-safe access to views in the delete account fragment
 */
public final class FragmentDeleteAccountV2Binding implements ViewBinding {
    /**
     * Root of the inflated tree. bind casts the passed view to ScrollView, so a layout with any
     * other root type fails there with ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView additionalInformation;

    @NonNull
    public final Button confirmEmailBtn;

    @NonNull
    public final Button confirmPhoneBtn;

    @NonNull
    public final MaterialEditTextFocusHandled deleteReason;

    @NonNull
    public final ImageView deletedImg;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView info;

    @NonNull
    public final ProgressBar loading;

    @NonNull
    public final TextView nextStep;

    @NonNull
    public final PasswordInputView password;

    @NonNull
    public final TextAreaInputView reasonDetails;

    /**
     * Private, so instances come only from bind, which has already checked each argument against
     * null.
     */
    private FragmentDeleteAccountV2Binding(
            @NonNull ScrollView rootView,
            @NonNull TextView additionalInformation,
            @NonNull Button confirmEmailBtn,
            @NonNull Button confirmPhoneBtn,
            @NonNull MaterialEditTextFocusHandled deleteReason,
            @NonNull ImageView deletedImg,
            @NonNull TextView description,
            @NonNull TextView info,
            @NonNull ProgressBar loading,
            @NonNull TextView nextStep,
            @NonNull PasswordInputView password,
            @NonNull TextAreaInputView reasonDetails
    ) {
        this.rootView = rootView;
        this.additionalInformation = additionalInformation;
        this.confirmEmailBtn = confirmEmailBtn;
        this.confirmPhoneBtn = confirmPhoneBtn;
        this.deleteReason = deleteReason;
        this.deletedImg = deletedImg;
        this.description = description;
        this.info = info;
        this.loading = loading;
        this.nextStep = nextStep;
        this.password = password;
        this.reasonDetails = reasonDetails;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the same ScrollView that bind received, which inflate has also attached to its
        // parent when asked.
        return rootView;
    }

    @NonNull
    public static FragmentDeleteAccountV2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDeleteAccountV2Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is always false here so that the call returns the layout's own root rather
        // than the parent. A non-null parent is still used to build the root's layout params.
        View root = inflater.inflate(R.layout.fragment_delete_account_v2, parent, false);
        if (attachToParent) {
            // Attaching is done by hand after inflation. parent must be non-null whenever
            // attachToParent is true, otherwise this call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDeleteAccountV2Binding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the first missing
        // view.
        int id;
        // Each failed lookup leaves this labeled block early, skipping the constructor call and
        // falling through to the throw below.
        missingId: {
            id = R.id.additional_information;
            // findChildViewById searches the views under rootView. Its result is cast to the
            // declared type on assignment, so a view with this id but another class throws
            // ClassCastException rather than breaking out.
            TextView additionalInformation = ViewBindings.findChildViewById(rootView, id);
            if (additionalInformation == null) {
                break missingId;
            }

            id = R.id.confirm_email_btn;
            Button confirmEmailBtn = ViewBindings.findChildViewById(rootView, id);
            if (confirmEmailBtn == null) {
                break missingId;
            }

            id = R.id.confirm_phone_btn;
            Button confirmPhoneBtn = ViewBindings.findChildViewById(rootView, id);
            if (confirmPhoneBtn == null) {
                break missingId;
            }

            id = R.id.delete_reason;
            MaterialEditTextFocusHandled deleteReason = ViewBindings.findChildViewById(rootView, id);
            if (deleteReason == null) {
                break missingId;
            }

            id = R.id.deleted_img;
            ImageView deletedImg = ViewBindings.findChildViewById(rootView, id);
            if (deletedImg == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.info;
            TextView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            id = R.id.loading;
            ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.next_step;
            TextView nextStep = ViewBindings.findChildViewById(rootView, id);
            if (nextStep == null) {
                break missingId;
            }

            id = R.id.password;
            PasswordInputView password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            id = R.id.reason_details;
            TextAreaInputView reasonDetails = ViewBindings.findChildViewById(rootView, id);
            if (reasonDetails == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded; the root cast is the last check that
            // can fail.
            return new FragmentDeleteAccountV2Binding(
                    (ScrollView) rootView,
                    additionalInformation,
                    confirmEmailBtn,
                    confirmPhoneBtn,
                    deleteReason,
                    deletedImg,
                    description,
                    info,
                    loading,
                    nextStep,
                    password,
                    reasonDetails
            );
        }
        // Example: if the layout lacks confirm_phone_btn, the first two lookups pass, id is left
        // at R.id.confirm_phone_btn, and the message ends in id/confirm_phone_btn. Only the first
        // missing view is reported, even when several are absent.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
