/*
 * Holds typed references to the views of the email settings layout, whose root is a ScrollView, so
 * callers reach each widget without repeated lookups. A caller either uses one of the inflate
 * methods, which build the view tree and pass it to bind, or calls bind directly on a tree
 * inflated elsewhere. bind looks up every required id below the root in a fixed order. It builds
 * the instance only when all ten views are found; otherwise it throws, naming the first missing
 * id. The fields are final and set once, so a binding always points at the tree it was bound to.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.views.fields.inputs.EmailInputView;
import ng.jiji.app.views.labels.HtmlTextView;

public final class FragmentUserSettingsEmailBinding implements ViewBinding {
    /**
     * Kept private and handed out through getRoot, which returns it already typed as ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final AppCompatImageView changeEmailBtn;

    @NonNull
    public final EmailInputView changeEmailInput;

    @NonNull
    public final CardView confirmEmailBlock;

    /**
     * A ConstraintLayout Group draws nothing itself; it sets the visibility of the views it
     * references together.
     */
    @NonNull
    public final Group confirmationSentGroup;

    @NonNull
    public final TextView confirmationSentText;

    @NonNull
    public final TextView confirmedBadge;

    @NonNull
    public final TextView docOnModerationBadge;

    @NonNull
    public final Button mainAction;

    @NonNull
    public final HtmlTextView resendConfirmation;

    @NonNull
    public final HtmlTextView resendResult;

    /**
     * Private, so bind is the only way to get an instance, and bind reaches this call only after
     * every argument has been checked for null.
     */
    private FragmentUserSettingsEmailBinding(@NonNull ScrollView rootView,
                                             @NonNull AppCompatImageView changeEmailBtn,
                                             @NonNull EmailInputView changeEmailInput,
                                             @NonNull CardView confirmEmailBlock,
                                             @NonNull Group confirmationSentGroup,
                                             @NonNull TextView confirmationSentText,
                                             @NonNull TextView confirmedBadge,
                                             @NonNull TextView docOnModerationBadge,
                                             @NonNull Button mainAction,
                                             @NonNull HtmlTextView resendConfirmation,
                                             @NonNull HtmlTextView resendResult) {
        this.rootView = rootView;
        this.changeEmailBtn = changeEmailBtn;
        this.changeEmailInput = changeEmailInput;
        this.confirmEmailBlock = confirmEmailBlock;
        this.confirmationSentGroup = confirmationSentGroup;
        this.confirmationSentText = confirmationSentText;
        this.confirmedBadge = confirmedBadge;
        this.docOnModerationBadge = docOnModerationBadge;
        this.mainAction = mainAction;
        this.resendConfirmation = resendConfirmation;
        this.resendResult = resendResult;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUserSettingsEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root gets no layout params from a parent, and it is
        // returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUserSettingsEmailBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root and not the
        // parent; the parent, when given, only supplies layout params for it.
        View root = inflater.inflate(R.layout.fragment_user_settings_email, parent, false);
        // The parent is attached by hand afterwards, so attachToParent true needs a non-null
        // parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUserSettingsEmailBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the id of the view that was not
        // found.
        int id;
        // A break out of this labeled block skips the constructor and falls through to the
        // exception below; reaching the return means all ten views exist.
        missingId: {
            id = R.id.change_email_btn;
            // findChildViewById searches among rootView's descendants and casts the result to the
            // declared type, so a view with the right id but the wrong class fails here with
            // ClassCastException.
            AppCompatImageView changeEmailBtn = ViewBindings.findChildViewById(rootView, id);
            if (changeEmailBtn == null) {
                break missingId;
            }

            id = R.id.change_email_input;
            EmailInputView changeEmailInput = ViewBindings.findChildViewById(rootView, id);
            if (changeEmailInput == null) {
                break missingId;
            }

            id = R.id.confirm_email_block;
            CardView confirmEmailBlock = ViewBindings.findChildViewById(rootView, id);
            if (confirmEmailBlock == null) {
                break missingId;
            }

            id = R.id.confirmation_sent_group;
            Group confirmationSentGroup = ViewBindings.findChildViewById(rootView, id);
            if (confirmationSentGroup == null) {
                break missingId;
            }

            id = R.id.confirmation_sent_text;
            TextView confirmationSentText = ViewBindings.findChildViewById(rootView, id);
            if (confirmationSentText == null) {
                break missingId;
            }

            id = R.id.confirmed_badge;
            TextView confirmedBadge = ViewBindings.findChildViewById(rootView, id);
            if (confirmedBadge == null) {
                break missingId;
            }

            id = R.id.doc_on_moderation_badge;
            TextView docOnModerationBadge = ViewBindings.findChildViewById(rootView, id);
            if (docOnModerationBadge == null) {
                break missingId;
            }

            id = R.id.main_action;
            Button mainAction = ViewBindings.findChildViewById(rootView, id);
            if (mainAction == null) {
                break missingId;
            }

            id = R.id.resend_confirmation;
            HtmlTextView resendConfirmation = ViewBindings.findChildViewById(rootView, id);
            if (resendConfirmation == null) {
                break missingId;
            }

            id = R.id.resend_result;
            HtmlTextView resendResult = ViewBindings.findChildViewById(rootView, id);
            if (resendResult == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ScrollView; any other root type fails
            // here, even after all lookups succeed.
            return new FragmentUserSettingsEmailBinding((ScrollView) rootView, changeEmailBtn,
                    changeEmailInput, confirmEmailBlock, confirmationSentGroup,
                    confirmationSentText, confirmedBadge, docOnModerationBadge, mainAction,
                    resendConfirmation, resendResult);
        }
        // For example, if change_email_btn is found but change_email_input is not, id still holds
        // R.id.change_email_input, and the name ends in id/change_email_input.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
