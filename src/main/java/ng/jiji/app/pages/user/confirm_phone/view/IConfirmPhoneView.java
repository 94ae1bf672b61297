/*
 * Contract between ConfirmPhonePresenter and its page: the presenter pushes the phone, code field,
 * state and countdown text, and asks the view to leave, show progress or open the help dialog.
 */
package ng.jiji.app.pages.user.confirm_phone.view;

import ng.jiji.app.common.page.views.IBaseView;
import ng.jiji.app.fields.InputStringField;

public interface IConfirmPhoneView extends IBaseView {

    void attachFields(InputStringField codeField);

    void showPhone(String phone);

    void showSMSRetryTime(String timeLeft);

    void showCallingTime(String timeLeft);

    void showState(ViewState viewState);

    void showSuccessMessage(String message);

    void setLoadingState(boolean b);

    void leavePage();

    void requestManagersHelp();

    /**
     * States are saved by ordinal, so reordering or inserting constants changes which state a
     * saved bundle restores.
     */
    enum ViewState {
        INITIAL, CONFIRM_AFTER_POST_AD, SMS_SENT_ENTER_CODE, SMS_SENT_ENTER_CODE_CAN_RETRY, SMS_INVALID_CODE_CAN_RETRY,
        SMS_CONFIRMATION_FAILED_REQUEST_CALL, CALLING, CONFIRM_SUCCESS, CALL_LIMIT_REACHED_REQUEST_HELP, CALL_FAILED_RETRY
    }
}
