/*
 * Android page that hosts the phone confirmation flow and implements IConfirmPhoneView for
 * ConfirmPhonePresenter. It builds the presenter in onCreate, binds the layout and hands the
 * presenter the request and any saved bundle once the view exists, then forwards button clicks to
 * it. Each state the presenter reports is drawn through ConfirmPhoneViewBinder between updateStart
 * and updateFinish, choosing button labels, the retry button, the SMS field and templated details
 * text.
 */
package ng.jiji.app.pages.user.confirm_phone.view;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.fields.InputStringField;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.user.confirm_phone.ConfirmPhonePresenter;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.windows.dialogs.RequestManagerHelpDialog;
import ng.jiji.utils.collections.Sets;

public class ConfirmPhoneNumberPage extends BasePage implements IConfirmPhoneView {

    private ConfirmPhonePresenter presenter;
    private ConfirmPhoneViewBinder ui;

    private String phone;

    public ConfirmPhoneNumberPage() {
        layout_2 = R.layout.fragment_confirm_phone;
    }

    @Override
    public String getPageName() {
        return "ConfirmPhone";
    }

    @Override
    protected CharSequence getTitle() {
        return "Confirm phone number";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ConfirmPhonePresenter(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The binder must exist before present(), since attachFields and showState use it;
        // savedInstanceState lets the presenter resume its step after recreation.
        ui = new ConfirmPhoneViewBinder(view, this);
        callbacks.setupHideKeyboardOnTouchOutside(ui.getHeader());
        presenter.setInitialData(request, savedInstanceState);
        presenter.present();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stores the current step so setInitialData can resume it.
        presenter.saveTempState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        return Sets.newHashSet(R.id.title);
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    public void attachFields(InputStringField codeField) {
        // Binds the presenter's code field to the input view in the layout.
        codeField.attachView(ui.getSmsCodeView());
    }

    @Override
    public void showPhone(String phone) {
        // Only stored, since it fills the details templates in showState; present() calls this
        // before the first showState.
        this.phone = phone;
    }

    @Override
    public void showSMSRetryTime(String timeLeft) {
        // A null time restores the plain retry label; otherwise the remaining time fills the
        // countdown template.
        ui.showRetryTime(timeLeft == null ? getString(R.string.retry) :
                getString(R.string.retry_time_tmpl, timeLeft));
    }

    @Override
    public void showCallingTime(String timeLeft) {
        ui.showRetryTime(timeLeft == null ? getString(R.string.failed_to_call_retry) :
                getString(R.string.retry_time_tmpl, timeLeft));
    }

    @Override
    public void showState(ViewState viewState) {
        // Each helper called below marks its view as shown; updateFinish then hides whatever this
        // state did not claim.
        ui.updateStart();
        switch (viewState) {
            case INITIAL:
                ui.button(R.string.confirm_by_sms);
                ui.details(R.string.phone_not_confirmed_details_tmpl, phone);
                break;
            case CONFIRM_AFTER_POST_AD:
                ui.adPostedBlock();
                ui.button(R.string.confirm_by_sms);
                ui.details(R.string.phone_not_confirmed_details_tmpl, phone);
                break;
            case SMS_SENT_ENTER_CODE:
                // During the SMS countdown the retry button is visible but disabled; its text is
                // then replaced on each timer tick.
                ui.retry(false, getString(R.string.retry));
                ui.button(R.string.verify_sms_code);
                ui.smsField();
                ui.details(R.string.sms_code_sent_tmpl, phone);
                break;
            case SMS_SENT_ENTER_CODE_CAN_RETRY:
                ui.retry(R.string.retry);
                ui.button(R.string.verify_sms_code);
                ui.smsField();
                ui.details(R.string.sms_code_sent_tmpl, phone);
                break;
            case SMS_INVALID_CODE_CAN_RETRY:
                ui.retry(R.string.retry);
                ui.button(R.string.verify_sms_code);
                ui.smsField();
                ui.smsCodeError(getString(R.string.sms_code_invalid_retry));
                ui.details(R.string.sms_code_sent_tmpl, phone);
                break;
            case SMS_CONFIRMATION_FAILED_REQUEST_CALL:
                ui.button(R.string.continue_to_confirm_by_call);
                ui.details(R.string.sms_code_failed_try_phone_call);
                break;
            case CALLING:
                // Same for a call in progress; no action button is shown, so only polling or the
                // countdown moves on.
                ui.retry(false, getString(R.string.failed_to_call_retry));
                ui.details(R.string.we_are_calling_you_tmpl, phone);
                break;
            case CALL_FAILED_RETRY:
                ui.retry(R.string.failed_to_call_retry);
                ui.details(R.string.failed_to_call_you);
                break;
            case CALL_LIMIT_REACHED_REQUEST_HELP:
                // Action button for opening the manager help dialog.
                ui.button(true, R.string.managers_help);
                ui.details(R.string.confirmation_calls_limit_reached);
                break;
            case CONFIRM_SUCCESS:
                ui.button(R.string.go_to_my_ads);
                ui.details(R.string.confirmed_phone);
                break;
        }
        ui.updateFinish();
    }

    @Override
    public void leavePage() {
        // Opens the user's ads and clears history, so back navigation does not return here.
        getRouter().openWithAnim(RequestBuilder.makeUserAds(), NavigationParams.CLEAR_HISTORY());
    }

    @Override
    public void requestManagersHelp() {
        // The dialog hands its data back to the presenter, which sends the help request.
        RequestManagerHelpDialog dialog = new RequestManagerHelpDialog(getContext(), presenter::sendManagersHelpRequest)
                .withDescription("Phone number " + phone + " confirmation")
                .withReason(RequestManagerHelpDialog.RequestHelpReason.PROFILE_SETTINGS);
        dialog.show();
    }

    @Override
    public void showSuccessMessage(String message) {
        // Replaces the details text with the server's message after the success state has been
        // drawn.
        ui.details(message);
    }

    @Override
    public void setLoadingState(boolean loading) {
        if (loading) {
            callbacks.progressShow(R.string.loading);
        } else {
            callbacks.progressHide();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the action and retry buttons go to the presenter; other clicks go to the base page.
        int id = v.getId();
        if (id == R.id.action_button) {
            presenter.actionButtonClicked();
        } else if (id == R.id.retry_button) {
            presenter.retryButtonClicked();
        } else {
            super.onClick(v);
        }
    }
}
