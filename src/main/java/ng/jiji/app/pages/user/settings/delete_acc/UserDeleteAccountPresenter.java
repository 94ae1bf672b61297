/*
 * Runs a multi-step account deletion flow. doNext moves through the ViewState steps: load the
 * reasons from the API, pick a reason with optional details, enter a password if the server
 * requires one, then send the delete request. Its reply switches to an SMS or email confirmation
 * step. One isLoading flag is shared by the three network calls, so a call started while another
 * is running is dropped. The details and password fields are created on first need and then
 * reused, so text typed earlier survives later steps.
 */
package ng.jiji.app.pages.user.settings.delete_acc;

import java.util.Map;

import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.common.entities.attrs.AttrValidation;
import ng.jiji.app.common.page.presenters.BasePresenter;
import ng.jiji.app.fields.AttributeFactory;
import ng.jiji.app.fields.InputStringField;
import ng.jiji.app.pages.postad.model.ValidationError;
import ng.jiji.app.views.form.IValidator;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.networking.base.Response;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.utils.json.JSON;
import ng.jiji.views.fields.inputs.IInputFieldView;

import org.json.JSONObject;

class UserDeleteAccountPresenter extends BasePresenter<IDeleteAccountView> {

	/**
	 * Set before a request starts and cleared first in its callback; a second request started
	 * meanwhile returns at once instead of waiting.
	 */
	private boolean isLoading = false;
	/**
	 * Cached reply from loadReasons; its isPasswordRequired flag decides whether ENTER_PASSWORD is
	 * shown before deletion.
	 */
	private AccountDeleteReasonsResponse reasons;

	private AccountDeleteReason chosenReason = null;
	private InputStringField<IInputFieldView> detailsField;
	private InputStringField<IInputFieldView> passwordField;

	/**
	 * Written only by setViewState, and not when CHOOSE_REASON has to load reasons first.
	 */
	private ViewState viewState = ViewState.INITIAL;


	UserDeleteAccountPresenter(IDeleteAccountView view) {
		super(view);
	}


	void present() {
		setViewState(ViewState.INITIAL);
	}

	/**
	 * Reasons that need details show the text area and enable the button only at 10 or more
	 * characters; any other reason enables the button at once.
	 */
	void setCurrentReason(AccountDeleteReason reason) {
		chosenReason = reason;

		if (reason.isDetailsNeeded()) {
			if (detailsField == null) {
				detailsField = new InputStringField<>(AttributeFactory.textAreaField(
						"text",
						view.getString(R.string.details),
						view.getString(R.string.feedback_matters),
						AttrValidation.min(10),
						AttrValidation.required()
				));
				// The validator returns true, so it adds no error of its own; it only mirrors the
				// minimum onto the button: 9 characters keeps it disabled, 10 enables it.
				detailsField.withCustomValidator(new IValidator() {
					@Override
					public boolean validate(Object value) {
						view.setButtonEnabled(value != null && value.toString().length() >= 10);
						return true;
					}

					@Override
					public String getError() {
						return null;
					}
				});
			}

			view.showDetailFieldForReason(reason, detailsField);

			// The field is reused across reasons, so the button is synced with any text already
			// typed.
			view.setButtonEnabled(detailsField.isValid());
		} else {
			view.setButtonEnabled(true);
		}
	}

	void doNext() {
		switch (viewState) {
			case INITIAL: {
				// Cached reasons skip the network; otherwise loadReasons moves to CHOOSE_REASON
				// itself on success.
				if (reasons != null) {
					setViewState(ViewState.CHOOSE_REASON);
				} else {
					loadReasons();
				}
			} break;
			case CHOOSE_REASON: {
				if (validateChooseReason()) {
					if (reasons.isPasswordRequired()) {
						setViewState(ViewState.ENTER_PASSWORD);
					} else {
						deleteAccount();
					}
				}
			} break;
			case ENTER_PASSWORD: {
				deleteAccount();
			} break;
			case CONFIRM_BY_EMAIL: {
				resend();
			} break;
			case CONFIRM_BY_SMS: {
				resend();
			} break;
		}
	}


	/**
	 * The reply may switch between SMS and email confirmation; the state is reset only when the
	 * type changes, so a repeat resend just shows the message.
	 */
	private void resend() {
		if (isLoading) return;

		isLoading = true;

		view.showLoadingState(true);

		Api.deleteAccountResendEmail(response -> {

			isLoading = false;

			// isLoading is cleared before this check, so it never stays set when the screen has
			// closed.
			if (view == null || view.isFinishing()) return;

			view.showLoadingState(false);

			DeleteAccountResponse result = response.getResult();
			if (result == null) {
				view.handleError(response.getStatus(), response.getErrorBody());
			} else if (result.isStatusOk()) {
				if (result.isConfirmTypeSMS()) {
					if (viewState != ViewState.CONFIRM_BY_SMS) {
						setViewState(ViewState.CONFIRM_BY_SMS);
					}
					view.showInstantMessage(MessageType.LONG, R.string.sms_resent);
				} else {
					if (viewState != ViewState.CONFIRM_BY_EMAIL) {
						setViewState(ViewState.CONFIRM_BY_EMAIL);
					}
					view.showInstantMessage(MessageType.LONG, R.string.email_resent);
				}
			} else {
				String error = result.getError();
				if (error != null) {
					view.showInstantMessage(MessageType.LONG, error);
				}
				// Server field errors go into the password field when it exists, and a reason
				// error is shown as a message.
				Map<String, ValidationError> validationErrors = result.getValidationErrors();
				if (validationErrors != null) {
					if (passwordField != null) {
						passwordField.readValidationError(validationErrors);
					}
					ValidationError reasonError = validationErrors.get("reason");
					if (reasonError != null) {
						view.showInstantMessage(MessageType.LONG, reasonError.getError());
					}
				}
			}
		});
	}

	/**
	 * With nothing chosen this re-shows the list and fails; otherwise only reasons needing details
	 * are checked, through the field setCurrentReason created.
	 */
	private boolean validateChooseReason() {
		if (chosenReason == null) {
			view.showInstantMessage(MessageType.SHORT, R.string.choose_delete_reason);
			setViewState(ViewState.CHOOSE_REASON);
			return false;
		}

		if (!chosenReason.isDetailsNeeded()) {
			return true;
		}
		return detailsField.validateValue();
	}

	private void deleteAccount() {
		if (isLoading) return;
		// passwordField exists here: when a password is required, deletion is only reached after
		// ENTER_PASSWORD, which creates it.
		if (reasons.isPasswordRequired() && !passwordField.validateValue()) return;
		if (!validateChooseReason()) return;

		JSONObject params = new JSONObject();
		// wparams writes into params, so the object sent below carries the reason id, the details
		// when needed and the password when required.
		IWritableMap wparams = JSON.wrap(params);
		wparams.put("reason", chosenReason.getId());
		if (chosenReason.isDetailsNeeded()) {
			detailsField.writeAttrValue(wparams);
		}
		if (reasons.isPasswordRequired()) {
			passwordField.writeAttrValue(wparams);
		}

		isLoading = true;

		view.showLoadingState(true);

		Api.deleteAccount(params, response -> {

			isLoading = false;

			if (view == null || view.isFinishing()) return;

			view.showLoadingState(false);

			DeleteAccountResponse result = response.getResult();
			if (result == null) {
				view.handleError(response.getStatus(), response.getErrorBody());
			} else if (result.isStatusOk()) {
				if (result.isConfirmTypeSMS()) {
					setViewState(ViewState.CONFIRM_BY_SMS);
				} else {
					setViewState(ViewState.CONFIRM_BY_EMAIL);
				}
			} else {
				String error = result.getError();
				if (error != null) {
					view.showInstantMessage(MessageType.LONG, error);
				}
				Map<String, ValidationError> validationErrors = result.getValidationErrors();
				if (validationErrors != null) {
					if (passwordField != null) {
						passwordField.readValidationError(validationErrors);
					}
					ValidationError reasonError = validationErrors.get("reason");
					if (reasonError != null) {
						view.showInstantMessage(MessageType.LONG, reasonError.getError());
					}
				}
			}
		});

	}

	private void setViewState(ViewState state) {
		switch (state) {
			case INITIAL:
				break;

			case CHOOSE_REASON:
				// Without reasons this starts loading and returns without changing the state;
				// loadReasons comes back here on success.
				if (reasons == null) {
					// start loading
					loadReasons();
					return;
				} else {
					view.showReasons(reasons.getReasons(), chosenReason);
				}
				break;

			case ENTER_PASSWORD: {
				if (passwordField == null) {
					passwordField = new InputStringField<>(AttributeFactory.strField(
							"pwd",
							view.getString(R.string.password),
							view.getString(R.string.password),
							AttrValidation.min(6),
							AttrValidation.required()
					));
				}

				view.showPasswordField(passwordField);
			} break;

			case CONFIRM_BY_EMAIL:
				break;
			case CONFIRM_BY_SMS:
				break;
		}

		viewState = state;
		view.showState(state);
	}

	/**
	 * A successful reply with no reasons is turned into an S_ERROR response, so an empty list
	 * shows the loading error instead of an empty chooser.
	 */
	private void loadReasons() {
		if (isLoading) return;

		isLoading = true;

		view.showLoadingState(isLoading);

		Api.getDeleteAccountReasons(response -> {

			isLoading = false;

			if (response.isSuccess()) {
				// The reply is cached before the view check, so a result that arrives after the
				// screen closes is still kept.
				reasons = response.getResult();
				if (reasons == null || reasons.getReasons() == null || reasons.getReasons().isEmpty()) {
					response = new Response<>(Status.S_ERROR, null);
				}
			}

			if (view == null || view.isFinishing()) return;

			view.showLoadingState(false);

			if (response.isSuccess()) {
				setViewState(ViewState.CHOOSE_REASON);
			} else {
				// S_ERROR, including the empty-list case, only shows the loading error; any other
				// failure also goes to handleError with its status and body.
				if (response.getStatus() == Status.S_ERROR) {
					view.showLoadingError();
				} else {
					view.showLoadingError();
					view.handleError(response.getStatus(), response.getErrorBody());
				}
			}
		});


	}

}
