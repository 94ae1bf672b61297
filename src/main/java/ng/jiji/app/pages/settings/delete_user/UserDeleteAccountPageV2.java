/*
 * Fragment screen for deleting the user's account, acting as the passive view for
 * UserDeleteAccountPresenter. The presenter is created in onCreate, and the views are bound before
 * present() runs, so the presenter's callbacks find every view ready. Clicks on the action, reason
 * and confirm buttons go to presenter methods, and the presenter calls back through showReasons,
 * showState and the field and loading methods. showState switches the whole layout between the
 * flow's steps, from picking a reason, through the password and choosing a confirmation channel,
 * to the confirmation message or the deleted notice. The cached profile supplies the phone and
 * email shown in the confirmation steps.
 */
package ng.jiji.app.pages.settings.delete_user;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.model.Profile;
import ng.jiji.app.pages.ILeavePageHandler;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.dialogs.singleselect.SingleSelectDialog;
import ng.jiji.views.fields.OnValueChangedListener;
import ng.jiji.app.views.fields.checkablelist.factory.LightListItemViewFactory;
import ng.jiji.views.fields.inputs.IInputFieldView;
import ng.jiji.views.fields.inputs.PasswordInputView;
import ng.jiji.views.fields.inputs.TextAreaInputView;

public class UserDeleteAccountPageV2 extends BasePage implements IDeleteAccountView, ILeavePageHandler {

    /**
     * Created lazily by presenter(); onCreate calls it so the field is already set when onClick
     * and requestLeavePage use it directly.
     */
    private UserDeleteAccountPresenter presenter;
    private TextView actionButton;
    private ProgressBar loading;
    private TextView delete_reason;
    private TextAreaInputView reason_details;
    private TextView info;
    private TextView description;
    private TextView additional_information;
    private PasswordInputView password;
    private Button confirmPhone;
    private Button confirmEmail;
    private ImageView deletedImage;

    /**
     * Built in bindSubviews and handed to every reason dialog, so showReasons only works after the
     * views are bound.
     */
    private OnValueChangedListener<AccountDeleteReason> listener;
    /**
     * Read once per view creation, and used for the phone and email labels in the confirmation
     * states.
     */
    private Profile profile;

    public UserDeleteAccountPageV2() {
        setLayoutRes(R.layout.fragment_delete_account_v2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The profile must be loaded before present(), because the presenter may move straight to
        // a state that reads it.
        profile = ProfileManager.instance.getProfile();
        bindSubviews(view);
        // Runs after bindSubviews so that every view field is already set when the presenter calls
        // back.
        presenter().present();
    }

    private void bindSubviews(View v) {

        actionButton = v.findViewById(R.id.next_step);
        // The page itself handles clicks and sorts them by view id in onClick.
        actionButton.setOnClickListener(this);
        loading = v.findViewById(R.id.loading);
        delete_reason = v.findViewById(R.id.delete_reason);
        delete_reason.setOnClickListener(this);
        // The lambda reads reason_details only when a reason is picked, after the field is
        // assigned below. It hides any earlier detail field first, and the presenter can show it
        // again for the new reason.
        listener = value -> {
            reason_details.setVisibility(View.GONE);
            delete_reason.setText(value.getText());
            presenter.setCurrentReason(value);
        };

        reason_details = v.findViewById(R.id.reason_details);
        info = v.findViewById(R.id.info);
        description = v.findViewById(R.id.description);
        additional_information = v.findViewById(R.id.additional_information);
        password = v.findViewById(R.id.password);
        confirmPhone = v.findViewById(R.id.confirm_phone_btn);
        confirmPhone.setOnClickListener(this);
        confirmEmail = v.findViewById(R.id.confirm_email_btn);
        confirmEmail.setOnClickListener(this);
        deletedImage = v.findViewById(R.id.deleted_img);
    }

    @Override
    protected CharSequence getTitle() {
        return getString(R.string.delete_account);
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_def_back;
    }

    @Override
    protected UserDeleteAccountPresenter presenter() {
        // Lazy creation keeps one presenter per page instance, whichever of onCreate or another
        // caller reaches it first.
        if (presenter == null) presenter = new UserDeleteAccountPresenter(this);
        return presenter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_step) {
            // The same button means different things in each state (delete, resend, go home,
            // retry), and the presenter decides which through doNext.
            presenter().doNext();
        } else if (v.getId() == R.id.delete_reason) {
            // The reason label works as a picker; the presenter loads the reasons and the dialog
            // opens through showReasons.
            presenter.loadReasons();
        } else if (v.getId() == R.id.confirm_phone_btn) {
            // The two confirm buttons map straight to a channel and start deletion with it.
            presenter.deleteAccount(ConfirmTypeChannel.SMS);
        } else if (v.getId() == R.id.confirm_email_btn) {
            presenter.deleteAccount(ConfirmTypeChannel.EMAIL);
        } else {
            // Any other id falls back to BasePage, which handles clicks the page does not own.
            super.onClick(v);
        }
    }


    @Override
    public void showReasons(List<AccountDeleteReason> values, AccountDeleteReason current) {
        // A new dialog is built on every call, with the current reason preselected; picking an
        // item runs the listener.
        new SingleSelectDialog<AccountDeleteReason>(getContext())
                .withListener(listener)
                .withItemViewFactory(new LightListItemViewFactory<AccountDeleteReason>(getContext()) {
                    @Override
                    public CharSequence getTitle(AccountDeleteReason value) {
                        return value.getText();
                    }

                    @Override
                    public boolean displayCounts() {
                        return false;
                    }

                    @Override
                    public CharSequence getCountText(AccountDeleteReason count) {
                        return "";
                    }
                })
                .withTitle(getString(R.string.why_you_leave))
                .withValues(values, current)
                .show();
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    public void showDetailFieldForReason(InputStringField<IInputFieldView> field) {
        // The text area is made visible before the field is attached, since the reason listener
        // hides it on every new pick.
        reason_details.setVisibility(View.VISIBLE);
        field.attachView(reason_details);
    }

    @Override
    public void showState(ViewState state) {
        // Every case rewrites the info text, typeface and gravity and sets visibility for the
        // views it touches, so a view added to the layout has to be handled case by case. A state
        // that is not listed leaves the views as they were.
        switch (state) {
            case INITIAL: {
                // The starting step shows only the reason picker and a red delete button.
                info.setText(R.string.delete_account_details_v2);
                info.setTypeface(info.getTypeface(), Typeface.NORMAL);
                info.setGravity(Gravity.LEFT);
                delete_reason.setVisibility(View.VISIBLE);
                description.setVisibility(View.GONE);
                additional_information.setVisibility(View.GONE);
                reason_details.setVisibility(View.GONE);
                password.setVisibility(View.GONE);
                confirmPhone.setVisibility(View.GONE);
                confirmEmail.setVisibility(View.GONE);
                deletedImage.setVisibility(View.GONE);
                actionButton.setText(R.string.delete_account);
                actionButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ripple_red_r3_ddred));
                actionButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_or_black));
                break;
            }
            // The password input replaces the reason picker, and the button keeps its red delete
            // styling.
            case ENTER_PASSWORD: {
                info.setText(R.string.type_current_password);
                info.setTypeface(info.getTypeface(), Typeface.NORMAL);
                info.setGravity(Gravity.LEFT);
                password.setVisibility(View.VISIBLE);
                description.setVisibility(View.GONE);
                additional_information.setVisibility(View.GONE);
                delete_reason.setVisibility(View.GONE);
                reason_details.setVisibility(View.GONE);
                confirmPhone.setVisibility(View.GONE);
                confirmEmail.setVisibility(View.GONE);
                deletedImage.setVisibility(View.GONE);
                actionButton.setText(R.string.delete_account);
                actionButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ripple_red_r3_ddred));
                actionButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_or_black));
                break;
            }
            case CHOOSE_CONFIRM_TYPE: {
                info.setText(R.string.delete_account_choose_confirm_type);
                info.setTypeface(info.getTypeface(), Typeface.NORMAL);
                info.setGravity(Gravity.LEFT);
                // These labels come from the cached profile; tapping them sends SMS or EMAIL
                // through onClick. The main button is hidden because the choice is made with these
                // two buttons.
                confirmPhone.setText(profile.getPhone());
                confirmEmail.setText(profile.getEmail());
                confirmPhone.setVisibility(View.VISIBLE);
                confirmEmail.setVisibility(View.VISIBLE);
                description.setVisibility(View.GONE);
                additional_information.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
                delete_reason.setVisibility(View.GONE);
                reason_details.setVisibility(View.GONE);
                password.setVisibility(View.GONE);
                deletedImage.setVisibility(View.GONE);
                break;
            }
            case CONFIRM_BY_EMAIL: {
                // The email address is put into the confirmation_link_sent format string, and the
                // text is centred and bold as a result message.
                info.setText(getString(R.string.confirmation_link_sent, profile.getEmail()));
                info.setTypeface(info.getTypeface(), Typeface.BOLD);
                info.setGravity(Gravity.CENTER_HORIZONTAL);
                description.setText(getString(R.string.delete_account_check_email));
                additional_information.setText(R.string.delete_account_once_you_click);
                deletedImage.setVisibility(View.VISIBLE);
                description.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                additional_information.setVisibility(View.VISIBLE);
                delete_reason.setVisibility(View.GONE);
                reason_details.setVisibility(View.GONE);
                confirmPhone.setVisibility(View.GONE);
                confirmEmail.setVisibility(View.GONE);
                password.setVisibility(View.GONE);
                // The main button turns into a green outlined resend button for the email link.
                actionButton.setText(R.string.resend_email_v2);
                actionButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ripple_transparent_r3_stroke1_green));
                actionButton.setTextColor(ContextCompat.getColor(getContext(), R.color.primary50));
                break;
            }
            case CONFIRM_BY_SMS: {
                // Matches the email case, but puts the phone number in the message and uses SMS
                // wording.
                info.setText(getString(R.string.confirmation_link_sent, profile.getPhone()));
                info.setTypeface(info.getTypeface(), Typeface.BOLD);
                info.setGravity(Gravity.CENTER_HORIZONTAL);
                description.setText(getString(R.string.delete_account_check_sms));
                additional_information.setText(R.string.delete_account_once_you_click);
                deletedImage.setVisibility(View.VISIBLE);
                description.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                additional_information.setVisibility(View.VISIBLE);
                delete_reason.setVisibility(View.GONE);
                reason_details.setVisibility(View.GONE);
                confirmPhone.setVisibility(View.GONE);
                confirmEmail.setVisibility(View.GONE);
                password.setVisibility(View.GONE);
                actionButton.setText(R.string.resend_sms);
                actionButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ripple_transparent_r3_stroke1_green));
                actionButton.setTextColor(ContextCompat.getColor(getContext(), R.color.primary50));
                break;
            }
            case DIRECT_DELETE: {
                // The account is already deleted here, so the only action left is returning home;
                // requestLeavePage sends the user there too.
                info.setText(getString(R.string.delete_account_deleted));
                info.setTypeface(info.getTypeface(), Typeface.BOLD);
                info.setGravity(Gravity.CENTER_HORIZONTAL);
                description.setText(getString(R.string.delete_account_come_back));
                description.setVisibility(View.VISIBLE);
                deletedImage.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.VISIBLE);
                delete_reason.setVisibility(View.GONE);
                additional_information.setVisibility(View.GONE);
                password.setVisibility(View.GONE);
                reason_details.setVisibility(View.GONE);
                confirmPhone.setVisibility(View.GONE);
                confirmEmail.setVisibility(View.GONE);
                actionButton.setText(R.string.go_to_home_page);
                actionButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ripple_transparent_r3_stroke1_green));
                actionButton.setTextColor(ContextCompat.getColor(getContext(), R.color.primary50));
                break;
            }
        }
    }

    @Override
    public void showPasswordField(InputStringField<IInputFieldView> passwordField) {
        // Attaching binds the field to the input, but the input stays hidden until
        // showState(ENTER_PASSWORD) shows it.
        passwordField.attachView(password);
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        actionButton.setEnabled(enabled);
    }

    @Override
    public void showLoadingState(boolean isLoading) {
        // The button is disabled while loading so that a request cannot be sent twice, and it is
        // re-enabled once loading ends.
        actionButton.setEnabled(!isLoading);
        loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoadingError() {
        showInstantMessage(1000, R.string.no_connection_short);
        // The button becomes a retry button and is re-enabled, so the next tap goes to doNext
        // again; its label keeps saying retry until a state sets it again.
        actionButton.setText(R.string.retry);
        actionButton.setEnabled(true);
    }

    @Override
    public boolean requestLeavePage() {
        // after a direct delete, leaving the page goes back to home instead
        if (presenter.getViewState() == ViewState.DIRECT_DELETE) {
            // Returning false after backToHome means the normal leave is not carried out; every
            // other state returns true and leaves as usual.
            presenter.backToHome();
            return false;
        }
        return true;
    }

    @Override
    public String getPageName() {
        // A fixed name that identifies this page, separate from its localized title.
        return "DeleteAccount";
    }
}
