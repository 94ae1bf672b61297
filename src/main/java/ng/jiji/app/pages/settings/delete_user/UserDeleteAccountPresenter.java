/*
 * Runs a multi-step account deletion flow: the user picks a reason from a server-supplied list,
 * with typed details for some reasons, may enter a password, may choose a confirmation channel,
 * and then the server either asks for SMS or email confirmation or deletes the account directly.
 * doNext dispatches on the current ViewState. setViewState creates the password field on first
 * need, clears the stored profile on direct deletion and pushes the state to the view. One
 * isLoading flag keeps resend, validatePassword, deleteAccount and loadReasons from starting a
 * request while another is pending. The reasons field is read without a null check, so loadReasons
 * must have succeeded before doNext runs.
 */
package ng.jiji.app.pages.settings.delete_user;

import java.util.Map;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.fields.CustomAttributesProvider;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.app.fields.fields.MapSnapshotStream;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.views.fields.inputs.IInputFieldView;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

class UserDeleteAccountPresenter extends BasePresenter<IDeleteAccountView> {

    UserDeleteAccountPresenter(IDeleteAccountView view) {
        super(view);
    }

    /**
     * Set just before each API call and cleared first in its callback, even when the view is gone,
     * so a finished request never leaves the presenter blocked.
     */
    private boolean isLoading = false;

    /**
     * Server reasons plus flow flags (password required, confirm types); kept after the first load
     * so loadReasons can reuse it.
     */
    private AccountDeleteReasonsResponse reasons;

    /**
     * Both input fields are built on first need and then reused, so typed text survives switching
     * reasons or returning to a step.
     */
    private InputStringField<IInputFieldView> detailsField;
    private InputStringField<IInputFieldView> passwordField;

    /**
     * Stays null until the user picks a reason; validateChooseReason refuses to continue while it
     * is null.
     */
    private AccountDeleteReason chosenReason = null;

    private ViewState viewState = ViewState.INITIAL;

    void present() {
        setViewState(ViewState.INITIAL);
    }

    public ViewState getViewState() {
        return viewState;
    }

    /**
     * For a reason that needs details, the text area is built once. Its first validator only
     * toggles the button: whenever it runs, the button is enabled for 10 or more characters, so 9
     * characters disable it and 10 enable it. It always returns true, leaving the required and
     * minimum-length-10 validators to produce the actual errors.
     */
    void setCurrentReason(AccountDeleteReason reason) {
        chosenReason = reason;

        if (reason.isDetailsNeeded()) {
            if (detailsField == null) {
                detailsField = new InputStringField<>(CustomAttributesProvider.textAreaField(
                        "text",
                        view.getString(R.string.details),
                        view.getString(R.string.feedback_matters),
                        new ValidatorNew(null, null, null) {
                            @Override
                            public boolean validate(final Object value) {
                                view.setButtonEnabled(value != null && value.toString().length() >= 10);
                                return true;
                            }

                            @Override
                            public String getError() {
                                // no error text for this validator
                                return null;
                            }
                        },
                        CustomAttributesProvider.createRequiredValidator(),
                        CustomAttributesProvider.createMinLengthValidator(10)
                ));
            }
            view.showDetailFieldForReason(detailsField);
            // Matches the button to text already typed when a reused field is shown again.
            view.setButtonEnabled(detailsField.isValid());

        } else {
            // Reasons without details allow continuing at once.
            view.setButtonEnabled(true);
        }

    }

    /**
     * CHOOSE_CONFIRM_TYPE has no case here, so the button does nothing in that state.
     */
    void doNext() {
        switch (viewState) {
            case INITIAL: {
                if (validateChooseReason()) {
                    // The password step takes precedence. A channel choice is offered only for
                    // exactly two confirm types. Otherwise deletion starts with a null channel, so
                    // no confirm_type is sent.
                    if (reasons.isPasswordRequired()) {
                        setViewState(ViewState.ENTER_PASSWORD);
                    } else if (reasons.getConfirmTypeResponses().size() == 2) {
                        setViewState(ViewState.CHOOSE_CONFIRM_TYPE);
                    } else {
                        deleteAccount(null);
                    }
                }
                break;
            }

            case ENTER_PASSWORD: {
                // The password is checked by the server before any deletion request.
                validatePassword();
                break;
            }

            case CONFIRM_BY_EMAIL:
            case CONFIRM_BY_SMS: {
                // While awaiting confirmation, the button asks the server to send the code or link
                // again.
                resend();
                break;
            }

            case DIRECT_DELETE: {
                backToHome();
                break;
            }
        }
    }

    /**
     * The server's confirm type may move the screen between the SMS and email states, and the
     * state is reset only when it differs. Failures show the general error, route field errors to
     * the password field if it exists, and show any "reason" error as a message.
     */
    private void resend() {
        if (isLoading) return;
        isLoading = true;
        view.showLoadingState(isLoading);
        JijiApp.app().getApi().deleteAccountResendEmail(
                new DeleteAccountResponse.Parser(),
                response -> {
                    isLoading = false;
                    // The response can arrive after the screen closed; isLoading is already
                    // cleared, so only the UI updates are skipped.
                    if (view == null || view.isFinishing()) {
                        return;
                    }
                    view.showLoadingState(false);
                    DeleteAccountResponse deleteAccountResponse = response.getResult();
                    // A null result means nothing was parsed, so the generic handler gets the raw
                    // status and body.
                    if (deleteAccountResponse == null) {
                        view.handleError(response.getStatus(), response.getErrorBody());
                    } else {
                        if (deleteAccountResponse.isStatusOk()) {
                            if (deleteAccountResponse.isConfirmTypeSMS()) {
                                if (viewState != ViewState.CONFIRM_BY_SMS) {
                                    setViewState(ViewState.CONFIRM_BY_SMS);
                                }
                                view.showInstantMessage(2000, R.string.sms_resent);
                            } else {
                                if (viewState != ViewState.CONFIRM_BY_EMAIL) {
                                    setViewState(ViewState.CONFIRM_BY_EMAIL);
                                }
                                view.showInstantMessage(2000, R.string.email_resent);
                            }
                        } else {
                            final String errorText = deleteAccountResponse.getError();
                            if (errorText != null) {
                                view.showInstantMessage(2000, errorText);
                            }
                            Map<String, String> errors = deleteAccountResponse.getValidationErrors();
                            if (errors != null) {
                                if (passwordField != null) {
                                    passwordField.readValidationError(errors);
                                }

                                String error = errors.get("reason");
                                if (error != null) {
                                    view.showInstantMessage(2000, error);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Returns true only when a reason is chosen and, for detail reasons, the details pass
     * validation. detailsField is non-null there because setCurrentReason builds it for any such
     * reason.
     */
    private boolean validateChooseReason() {
        if (chosenReason == null) {
            view.showInstantMessage(1000, R.string.choose_delete_reason);
            return false;
        } else if (chosenReason.isDetailsNeeded()) {
            return detailsField.validateValue();
        } else {
            return true;
        }
    }

    /**
     * Repeats the local reason and password checks, then sends the reason id, details and password
     * to the server; success continues to the channel choice or straight to deletion.
     */
    private void validatePassword() {
        if (isLoading) return;
        if (!validateChooseReason()) {
            return;
        }
        if (reasons.isPasswordRequired()) {
            if (!passwordField.validateValue()) {
                return;
            }
        }

        final JSONObject data = new JSONObject();
        // A failed put is only logged, and the request is still sent.
        try {
            data.put("reason", chosenReason.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        final MapSnapshotStream stream = new MapSnapshotStream(JSON.wrap(data));
        // Details and password are added only when this flow uses them.
        if (chosenReason.isDetailsNeeded()) {
            stream.write(detailsField);
        }
        if (reasons.isPasswordRequired()) {
            stream.write(passwordField);
        }

        isLoading = true;
        view.showLoadingState(isLoading);
        JijiApp.app().getApi().validatePassword(
                data,
                new DeleteAccountResponse.Parser(),
                response -> {
                    isLoading = false;
                    if (view == null || view.isFinishing()) {
                        return;
                    }
                    view.showLoadingState(false);
                    DeleteAccountResponse deleteAccountResponse = response.getResult();
                    if (deleteAccountResponse == null) {
                        view.handleError(response.getStatus(), response.getErrorBody());
                    } else {
                        if (deleteAccountResponse.isStatusOk()) {
                            // Same rule as doNext: two confirm types offer a choice, any other
                            // count deletes directly.
                            if (reasons.getConfirmTypeResponses().size() == 2) {
                                setViewState(ViewState.CHOOSE_CONFIRM_TYPE);
                            } else {
                                deleteAccount(null);
                            }
                        } else {
                            final String errorText = deleteAccountResponse.getError();
                            if (errorText != null) {
                                view.showInstantMessage(2000, errorText);
                            }
                            Map<String, String> errors = deleteAccountResponse.getValidationErrors();
                            if (errors != null) {
                                // No null check is needed: this method runs only from
                                // ENTER_PASSWORD, whose setViewState created the field.
                                passwordField.readValidationError(errors);

                                String error = errors.get("reason");
                                if (error != null) {
                                    view.showInstantMessage(2000, error);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Uses the same checks and body as validatePassword, adding confirm_type from the chosen
     * channel when one is given. The response's confirm type picks the next screen.
     */
    public void deleteAccount(ConfirmTypeChannel channel) {
        if (isLoading) return;

        if (!validateChooseReason()) {
            return;
        }
        if (reasons.isPasswordRequired()) {
            if (!passwordField.validateValue()) {
                return;
            }
        }

        final JSONObject data = new JSONObject();
        try {
            data.put("reason", chosenReason.getId());
            if (channel != null)
                data.put("confirm_type", channel.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        final MapSnapshotStream stream = new MapSnapshotStream(JSON.wrap(data));
        if (chosenReason.isDetailsNeeded()) {
            stream.write(detailsField);
        }
        if (reasons.isPasswordRequired()) {
            stream.write(passwordField);
        }

        isLoading = true;
        view.showLoadingState(isLoading);
        JijiApp.app().getApi().deleteAccount(
                data,
                new DeleteAccountResponse.Parser(),
                response -> {
                    isLoading = false;
                    if (view == null || view.isFinishing()) {
                        return;
                    }
                    view.showLoadingState(false);
                    DeleteAccountResponse deleteAccountResponse = response.getResult();
                    if (deleteAccountResponse == null) {
                        view.handleError(response.getStatus(), response.getErrorBody());
                    } else {
                        if (deleteAccountResponse.isStatusOk()) {
                            // If none of the three confirm flags is set, the state stays as it
                            // was.
                            if (deleteAccountResponse.isConfirmTypeSMS()) {
                                setViewState(ViewState.CONFIRM_BY_SMS);
                            } else if (deleteAccountResponse.isConfirmTypeEmail()) {
                                setViewState(ViewState.CONFIRM_BY_EMAIL);
                            } else if (deleteAccountResponse.isConfirmTypeDirect()) {
                                setViewState(ViewState.DIRECT_DELETE);
                            }
                        } else {
                            final String errorText = deleteAccountResponse.getError();
                            if (errorText != null) {
                                view.showInstantMessage(2000, errorText);
                            }
                            Map<String, String> errors = deleteAccountResponse.getValidationErrors();
                            if (errors != null) {
                                // Checked because the password step can be skipped, leaving the
                                // field unbuilt.
                                if (passwordField != null) {
                                    passwordField.readValidationError(errors);
                                }

                                String error = errors.get("reason");
                                if (error != null) {
                                    view.showInstantMessage(2000, error);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Side effects run before the state is stored and shown; states other than these two are only
     * recorded.
     */
    private void setViewState(ViewState viewState) {
        switch (viewState) {
            case ENTER_PASSWORD: {
                if (passwordField == null) {
                    // Built once, with required and minimum-length-6 validators.
                    passwordField = new InputStringField<>(CustomAttributesProvider.strField(
                            "pwd",
                            view.getString(R.string.password),
                            view.getString(R.string.password),
                            CustomAttributesProvider.createRequiredValidator(),
                            CustomAttributesProvider.createMinLengthValidator(6)
                    ));
                }
                view.showPasswordField(passwordField);
                break;
            }

            case DIRECT_DELETE: {
                // Clears the stored user info once the server reports direct deletion; in this
                // state doNext only returns home.
                ProfileManager.instance.clearUserInfo(view.callbacks());
                break;
            }
        }

        this.viewState = viewState;
        view.showState(viewState);
    }

    public void loadReasons() {

        // The cached list is reshown with the current choice without checking isLoading or calling
        // the server again.
        if (reasons != null) {
            view.showReasons(reasons.getReasons(), chosenReason);
            return;
        }

        if (isLoading) {
            return;
        }
        isLoading = true;
        view.showLoadingState(isLoading);

        JijiApp.app().getApi().getDeleteAccountReasons(
                new AccountDeleteReasonsResponse.Parser(),
                response -> {
                    // The result is stored before the view check, so it is kept even if the screen
                    // closed meanwhile.
                    isLoading = false;
                    if (response.isSuccess()) {
                        reasons = response.getResult();
                        // A missing or empty reason list is turned into an S_ERROR response, so
                        // the view shows a load error instead of an empty list.
                        if (reasons == null || reasons.getReasons() == null || reasons.getReasons().isEmpty()) {
                            response = new NetworkResponse<>(Status.S_ERROR, null);
                        }
                    }

                    if (view == null || view.isFinishing()) {
                        return;
                    }
                    view.showLoadingState(false);
                    if (response.isSuccess()) {
                        view.showReasons(response.getResult().getReasons(), chosenReason);
                    } else {
                        // S_ERROR, including the empty-list case, only shows the load error; other
                        // failure statuses also go to the generic handler.
                        if (response.getStatus() == Status.S_ERROR) {
                            view.showLoadingError();
                        } else {
                            view.showLoadingError();
                            view.handleError(response.getStatus(), response.getErrorBody());
                        }
                    }
                });
    }

    public void backToHome() {
        // Clearing history first stops the back action from returning to the deletion screens.
        view.callbacks().getRouter().clearHistory();
        view.callbacks().getRouter().goHome();
    }

}
