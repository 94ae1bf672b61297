/*
 * Builds a change-password form of three text fields (current, new, retype), each required and at
 * least 6 characters long, and drives its view through validation, state save/restore and the
 * submit request. The new and retype fields carry cross-checking validators that share two
 * "edited" flags. present() shows the fields, then asks the server whether the current password is
 * needed and drops that field if not. changePassword() validates every field in the fields set,
 * serialises the set into a JSON body and maps server errors back onto fields by key. Callbacks
 * return early once isFinishing() reports the view gone.
 */
package ng.jiji.app.pages.settings.change_password;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.annimon.stream.Stream;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.fields.CustomAttributesProvider;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.app.fields.fields.MapSnapshotStream;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.bl_entities.fields.AttributeFieldParams;
import ng.jiji.bl_entities.fields.IValidator;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.networking.http.HttpHeader;
import ng.jiji.networking.parsers.IObjectParser;
import ng.jiji.utils.collections.Lists;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.json.ValidationErrorParser;

import org.json.JSONObject;

class UserSettingsChangePasswordPresenter extends BasePresenter<IChangePasswordView> {

	/**
	 * Becomes null once the server says the current password is not required; it is then also
	 * removed from fields, so it is no longer validated, saved to state or sent.
	 */
	@Nullable
	private InputStringField<?> oldPassword;
	private final InputStringField<?> newPassword;
	private final InputStringField<?> newPasswordRetype;
	/**
	 * Every field that validation, saved state and the request body iterate over; it is a hash
	 * set, so iteration order is not fixed.
	 */
	private final Set<InputStringField<?>> fields;

	{
		String strCurrentPassword = JijiApp.app().getString(R.string.current_password);
		String strCurrentPasswordHint = JijiApp.app().getString(R.string.enter_your_current_password);
		// Required plus a minimum length of 6, so "abc12" fails and "abc123" passes this check.
		List<ValidatorNew> oldValidators = Lists.newArrayList(
				CustomAttributesProvider.createRequiredValidator(),
				CustomAttributesProvider.createMinLengthValidator(6));
		AttributeFieldParams oldPasswordParams = new AttributeFieldParams(
				0,
				0,
				"curr_pwd",
				"str",
				strCurrentPassword,
				"input",
				strCurrentPasswordHint,
				null,
				oldValidators,
				null,
				null,
				null);
		oldPassword = new InputStringField<>(oldPasswordParams);

		// Both flags start false, so neither match check compares values until both fields'
		// validators have run at least once.
		newPasswordEdited = newPasswordRetypeEdited = false;
		String strNewPwd = JijiApp.app().getString(R.string.new_password);
		String strNewPwdHint = JijiApp.app().getString(R.string.enter_new_password);
		List<ValidatorNew> validators2 = Lists.newArrayList(
				CustomAttributesProvider.createRequiredValidator(),
				CustomAttributesProvider.createMinLengthValidator(6));
		AttributeFieldParams newPasswordParams = new AttributeFieldParams(
				0,
				0,
				"pwd",
				"str",
				strNewPwd,
				"input",
				strNewPwdHint,
				null,
				validators2,
				null,
				null,
				null);
		// Marks the new password as checked, then compares it with the retype value only once the
		// retype validator has also run; e.g. "secret1" against "secret2" fails with
		// passwords_should_match, while before the retype is ever checked it passes.
		newPassword = new InputStringField<>(newPasswordParams).withCustomValidator(new IValidator() {
			@Override
			public boolean validate(Object att_object) {
				newPasswordEdited = true;
				if (newPasswordRetypeEdited) {
					// A null value never matches.
					return att_object != null && att_object.equals(newPasswordRetype.userReadableValue());
				}
				else return true;
			}

			@Override
			public String getError() {
				return JijiApp.app().getString(R.string.passwords_should_match);
			}
		});

		String strRetypePassword = JijiApp.app().getString(R.string.retype_password);
		String strRetypePasswordHint = JijiApp.app().getString(R.string.retype_new_password);
		List<ValidatorNew> validators3 = Lists.newArrayList(
				CustomAttributesProvider.createRequiredValidator(),
				CustomAttributesProvider.createMinLengthValidator(6));
		AttributeFieldParams newPasswordRetypeParams = new AttributeFieldParams(
				0,
				0,
				"pwd1",
				"str",
				strRetypePassword,
				"input",
				strRetypePasswordHint,
				null,
				validators3,
				null,
				null,
				null);
		// Mirror of the new-password validator: sets its own flag and compares against the new
		// password only after that field has been checked.
		newPasswordRetype = new InputStringField<>(newPasswordRetypeParams).withCustomValidator(new IValidator() {
			@Override
			public boolean validate(Object att_object) {
				newPasswordRetypeEdited = true;
				if (newPasswordEdited) {
					return att_object != null && att_object.equals(newPassword.userReadableValue());
				}
				else return true;
			}

			@Override
			public String getError() {
				return JijiApp.app().getString(R.string.passwords_should_match);
			}
		});

		fields = Sets.newHashSet(oldPassword, newPassword, newPasswordRetype);
	}

	//	boolean state
	private boolean newPasswordRetypeEdited;
	private boolean newPasswordEdited;


	UserSettingsChangePasswordPresenter(IChangePasswordView view) {
		super(view);
	}

	@Override
	public boolean isFinishing() {
		return view == null || view.isFinishing();
	}

	/**
	 * Restores each field's value from the saved Bundle; with no saved state the fields keep their
	 * empty defaults.
	 */
	public void setInitialData(PageRequest initReq, Bundle savedState) {
		if (savedState != null) {
			MapSnapshotStream stream = new MapSnapshotStream(JSON.wrap(savedState));
			stream.readList(fields);
		}
	}

	void present() {
		// All three fields are shown at once; the current-password field may be hidden once the
		// settings response arrives.
		view.showFields(oldPassword, newPassword, newPasswordRetype);
		loadChangePasswordSettings();
	}

	private void loadChangePasswordSettings() {
		view.callbacks().progressShow(R.string.loading);
		JijiApp.app().getApi().loadChangePasswordSettings(
				new ChangePasswordSettings.Parser(),
				response -> {
					if (isFinishing()) return;
					try {
						view.callbacks().progressHide();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// A failed response or a null result leaves all three fields shown and
					// required.
					if (response.isSuccess() && response.getResult() != null) {
						if (!response.getResult().isOldPasswordRequired()) {
							// Dropping it from fields keeps it out of validation, state saving and
							// the request body from now on.
							fields.remove(oldPassword);
							oldPassword = null;
							view.hideOldPassword();
						}
						view.showFields(oldPassword, newPassword, newPasswordRetype);
					}
				}
		);
	}

	void saveToState(Bundle state) {
		MapSnapshotStream stream = new MapSnapshotStream(JSON.wrap(state));
		stream.writeList(fields);
	}

	void changePassword() {
		// Stops before any request when a field is invalid; the invalid fields are shown by
		// validateFields().
		if (!validateFields())
			return;

		JSONObject json = new JSONObject();
		MapSnapshotStream stream = new MapSnapshotStream(JSON.wrap(json));
		// The request body is built from the same fields set, so only fields still in it are sent.
		stream.writeList(fields);
		view.showProgress(R.string.loading);

		JijiApp.app().getApi().profileChangeCurrentPassword(json, (result, status) -> {
			if (isFinishing()) return;

			view.hideProgress();

			// An "errors" object in the result is turned into a key-to-message map that each field
			// checks for its own key.
			if (result != null && result.has("errors")) {
				JSONObject jsonErrors = result.optJSONObject("errors");
				if (jsonErrors != null) {
					Map<String, String> errors = new HashMap<>();
					Stream.of(jsonErrors.keys()).forEach(
							k -> errors.put(k, ValidationErrorParser.parse(jsonErrors.opt(k)))
					);
					showValidationErrors(errors);
				}
			}
			else if (!handleError(status, result)) {
				// When handleError does not take the response, the success message is shown only
				// for status "ok", using the server's "message" or the local default.
				if (result != null && "ok".equals(JSON.optString(result, "status"))) {
					view.showPasswordChanged(JSON.optString(
							result,
							"message",
							JijiApp.app().getString(R.string.password_changed)
					));
				}
			}
		});
	}

	private void showValidationErrors(Map<String, String> e) {
		List<InputStringField<?>> invalidFields = Stream.of(fields)
				.filter(field -> field.readValidationError(e))
				.toList();
		view.showInvalidFields(invalidFields);
	}

	private boolean validateFields() {
		// Every field is validated with no short-circuit, so all invalid fields are reported
		// together; this also sets the edited flags used by the match validators.
		List<InputStringField<?>> invalidFields = Stream.of(fields)
				.filter(field -> !field.validateValue()).toList();

		if (!invalidFields.isEmpty()) {
			view.showInvalidFields(invalidFields);
			return false;
		}
		return true;
	}

	private static class ChangePasswordSettings {
		private final boolean oldPasswordRequired;

		ChangePasswordSettings(boolean oldPasswordRequired) {
			this.oldPasswordRequired = oldPasswordRequired;
		}

		boolean isOldPasswordRequired() {
			return oldPasswordRequired;
		}

		private static class Parser implements IObjectParser<ChangePasswordSettings> {
			@Override
			public ChangePasswordSettings parse(String object, List<HttpHeader> headers) throws Exception {
				JSONObject json = new JSONObject(object);
				// A missing "pwd" key defaults to true, so the current password stays required.
				return new ChangePasswordSettings(json.optBoolean("pwd", true));
			}
		}
	}
}
