/*
 * Runs a password-recovery form. The user gives an email or phone, and the server's reply type
 * decides whether a final message is shown or an SMS step begins. In the SMS path, requestSMS
 * sends a code and starts a one-second countdown on a shared timer. sendSMSCode checks the code
 * and may ask the user to pick one of several accounts, and sendPassword submits the new password
 * with the code, the login and any chosen account id. setInitialData must run before the other
 * methods because it builds the four fields that every step reads and writes. Every server
 * callback returns early once the presenter is finishing.
 */
package ng.jiji.app.pages.settings.forgot_password;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.fields.CustomAttributesProvider;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.app.fields.fields.MapSnapshotStream;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.views.fields.inputs.IInputFieldView;
import ng.jiji.bl_entities.fields.FieldParams;
import ng.jiji.bl_entities.fields.IValidator;
import ng.jiji.bl_entities.fields.ValidatorNew;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.json.IMap;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.json.ValidationErrorParser;

import org.json.JSONArray;
import org.json.JSONObject;

import static ng.jiji.app.JijiApp.app;
import static ng.jiji.app.fields.CustomAttributesProvider.createMinLengthValidator;
import static ng.jiji.app.fields.CustomAttributesProvider.createRequiredValidator;
import static ng.jiji.app.fields.CustomAttributesProvider.createUserLoginAttribute;

class UserForgotPasswordPresenter extends BasePresenter<IForgotPasswordView> {

	/**
	 * These values are matched against the "type" of an "ok" reply to the reminder request. A
	 * reply whose type matches none of them leaves the view unchanged.
	 */
	private static class RemindPasswordType {
		static final String SMS_LINK = "sms_link";
		static final String EMAIL_LINK = "email_link";
		static final String SMS_CODE = "sms_code";
	}

	/**
	 * 3 minutes is 180000 ms, so the countdown starts at 03:00 and returns the view to the
	 * verification state when it reaches zero.
	 */
	private static final long SMS_CODE_EXIRATION_PERIOD = TimeUnit.MINUTES.toMillis(3);

	private TimerTask smsTimerTask = null;
	/**
	 * The timer is static and runs as a daemon, so all presenter instances share one timer thread
	 * and it does not keep the process alive. Replacing or clearing smsTimerTask is done while
	 * holding a lock on this object.
	 */
	private static final Timer smsTimer = new Timer(true);

	/**
	 * Holds the message from the SMS-verification reply, so setTargetAccount can show it again
	 * after an account is picked.
	 */
	private String details;

	private boolean hasProfile = false; //true if user is authorized
	private String profileEmail = null; //current profile email, maybe null

	private InputStringField<IInputFieldView> emailOrPhone, smsCode;
	private InputStringField newPassword, newPasswordRetype;

	UserForgotPasswordPresenter(IForgotPasswordView view) {
		super(view);
	}

	/**
	 * The fields are built first because the later steps set values on them. A saved bundle takes
	 * priority over request params, and either one overwrites the profile email placed in
	 * emailOrPhone.
	 */
	public void setInitialData(PageRequest req, Bundle savedInstanceState) {

		initFields();

		// Any exception is only printed and setup continues. If it happens after hasProfile is
		// set, hasProfile can be true while profileEmail stays null.
		try {
			// в эту переменную будет записан признак, что юзер залогинен
			hasProfile = ProfileManager.instance.hasProfile();

			if (hasProfile) {
				// запоминаем email юзера, по которому будет напоминать пароль
				profileEmail = ProfileManager.instance.getProfile().getEmail();
				if (profileEmail != null) emailOrPhone.setValue(profileEmail);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only the login field is restored. The SMS code and passwords start empty after
		// recreation.
		if (savedInstanceState != null) {
			new MapSnapshotStream(JSON.wrap(savedInstanceState)).read(emailOrPhone);
		} else if (req.getParams() != null) {
			new MapSnapshotStream(JSON.wrap(req.getParams())).read(emailOrPhone);
		}
	}

	private void initFields() {
		emailOrPhone = new InputStringField<>(createUserLoginAttribute(
			"email_or_phone", // здесь может быть email или phone
			app().getString(R.string.user_login_placeholder),
			app().getString(R.string.user_login_placeholder),
			createRequiredValidator()
		)).withCustomValidator(new ValidatorNew.RegExpMulti(
			app().getString(R.string.user_login_error),
			new ArrayList<String>(){{
				add("^\\S+@\\S+\\.\\S+$"); // email valid
				add(app().getConfigProvider().getPrefs().getPhoneRegex()); // phone valid
			}}
		));

		smsCode = new InputStringField<>(CustomAttributesProvider.strField(
			"code", app().getString(R.string.sms_code), app().getString(R.string.sms_code),
			createRequiredValidator()
		));

		// The password must be present and at least 6 characters. The custom validator compares it
		// with the retype field, but it passes while either field has had no interaction yet, so a
		// mismatch is only reported once both have been touched.
		newPassword = new InputStringField(CustomAttributesProvider.strField(
			"pwd", // параметр, куда кладется пароль в запросе
			app().getString(R.string.new_password),
			app().getString(R.string.enter_new_password),
			createRequiredValidator(), createMinLengthValidator(6)
		)).withCustomValidator(new IValidator(){
			@Override
			public boolean validate(Object value) {
				// This refers to newPasswordRetype, which is assigned only below. That works
				// because validate is called later, after initFields has finished.
				return newPassword.isFirstInteraction() || newPasswordRetype.isFirstInteraction() || (value != null
					&& value.equals(newPasswordRetype.userReadableValue()));
			}

			@Override
			public String getError() {
				return app().getString(R.string.passwords_should_match);
			}
		});

		newPasswordRetype = new InputStringField(CustomAttributesProvider.strField(
			"pwd1", // параметр, куда кладется подтверждение пароля пароля в запросе
			app().getString(R.string.retype_password),
			app().getString(R.string.retype_new_password),
			createRequiredValidator(), createMinLengthValidator(6)
		)).withCustomValidator(new IValidator(){
			@Override
			public boolean validate(Object value) {
				return newPassword.isFirstInteraction() || newPasswordRetype.isFirstInteraction() || (value != null
					&& value.equals(newPassword.userReadableValue()));
			}

			@Override
			public String getError() {
				return app().getString(R.string.passwords_should_match);
			}
		});

	}

	/**
	 * метод отображает поля формы и начальное состояние страницы
	 */
	void present() {
		String descr;
		// An authorized user with a known email cannot edit the login field, and the description
		// shows that email.
		if (hasProfile && profileEmail != null) {
			descr = view.getContext().getString(R.string.recover_user_email_tmpl, profileEmail);
			((FieldParams) emailOrPhone.getAttribute()).readOnly();
		} else {
			descr = view.getContext().getString(R.string.recover_enter_email);
		}
		view.showFields(emailOrPhone, smsCode, newPassword, newPasswordRetype);
		view.showViewAtState(IForgotPasswordView.ViewState.INITIAL, descr);
	}

	/**
	 * method stores state of current view to out bundle
	 *
	 * @param outState bundle to store data to
	 */
	void saveToMap(IMap outState) {
		new MapSnapshotStream(outState).write(emailOrPhone);
	}

	/**
	 * Turns the server's "errors" object into a key-to-message map, parsing each value with
	 * ValidationErrorParser. A null object does nothing.
	 */
	private void showValidationErrors(JSONObject errorsMap) {
		if (errorsMap == null) return;
		Map<String, String> errors = new HashMap<>();
		Stream.of(errorsMap.keys()).forEach(key -> errors.put(key, ValidationErrorParser.parse(errorsMap.opt(key))));
		showValidationErrors(errors);
	}

	/**
	 * Each field looks up its own error in the map. Only the fields for which readValidationError
	 * returns true are passed to the view, and nothing is passed when there are none.
	 */
	private void showValidationErrors(Map<String, String> errors) {
		List<InputStringField> invalidFields = Stream
			.of(emailOrPhone, smsCode, newPassword, newPasswordRetype)
			.filter((field) -> {
				return field.readValidationError(errors);
			})
			.toList();

		if (!invalidFields.isEmpty()) {
			view.showInvalidFields(invalidFields);
		}
	}

	//returns true if fields are valid
	private boolean validateFields(InputStringField... fields) {
		// Filtering and then counting runs validateValue on every field instead of stopping at the
		// first failure.
		long invalidsCount = Stream.of(fields)
			.filter((f) -> !f.validateValue())
			.count();
		return invalidsCount == 0;
	}

	void restorePasswordUsingEmailOrPhone() {
		// Validation is skipped for authorized users because their request carries no login field.
		if (!hasProfile && !validateFields(emailOrPhone)) {
			return;
		}

		view.showProgress(R.string.loading);
		OnFinish onFinish = (result, errors) -> {
			if (isFinishing()) return;
			view.hideProgress();

			// A missing "status" defaults to "error", so such a reply takes this branch. The
			// message comes from "error" if that key is present, otherwise from "result".
			if (result != null && "error".equals(JSON.optString(result, "status", "error"))) {
				showValidationErrors(result.optJSONObject("errors"));
				String error = JSON.optString(result, !result.has("error") ? "result" : "error");
				if (error != null) view.showError(error);
				return;
			}

			// Transport or other errors go to the base presenter's handleError, and a true return
			// ends handling here.
			if (handleError(errors, result)) {
				return;
			}

			// An "ok" reply with an unrecognized or missing type falls through the switch and
			// changes nothing on screen.
			if (result != null && "ok".equals(JSON.optString(result, "status"))) {
				String type = JSON.optString(result, "type", "");
				switch (type) {
					case RemindPasswordType.EMAIL_LINK:  //means email message sent
						view.showViewAtState(
							IForgotPasswordView.ViewState.FINAL_MESSAGE,
							JSON.optString(result, "message", "Please, check your email. We have sent you instructions on how to change password on Jiji")
						);
						break;
					case RemindPasswordType.SMS_CODE:

						view.showViewAtState(
							IForgotPasswordView.ViewState.SMS_VERIFICATION_REQUIRED,
							JSON.optString(result, "message", "Please, click <b>Send me SMS</b> to get the SMS-code for confirmation the password change.")
						);
						break;
					case RemindPasswordType.SMS_LINK:
						view.showViewAtState(
							IForgotPasswordView.ViewState.FINAL_MESSAGE,
							JSON.optString(result, "message", "We have sent you SMS with instructions on how to change your password on Jiji")
						);
						break;
				}
			}

		};

		// если пользователь авторизован, то делаем запрос с его токеном
		// иначе без токена
		if (!hasProfile) {
			JSONObject request = new JSONObject();
			new MapSnapshotStream(JSON.wrap(request)).write(emailOrPhone);
			app().getApi().profileForgotPasswordUnauth(request, onFinish);
		} else {
			app().getApi().profileForgotPassword(onFinish);
		}
	}

	/**
	 * requires user to enter phone number, then sends a sms to user with a confirmation code
	 */
	void requestSMS() {
		// The SMS is requested for the login entered, so that login must pass validation first.
		if (!validateFields(emailOrPhone)) {
			return;
		}

		JSONObject req = new JSONObject();
		new MapSnapshotStream(JSON.wrap(req)).write(emailOrPhone);

		view.showProgress(R.string.loading);
		app().getApi().restorePasswordRequestSMS(
			req,
			(result, errors) -> {
				if(isFinishing()) {
					return;
				}
				view.hideProgress();

				// Unlike the reminder request, a missing "status" does not count as an error here.
				// Such a reply reaches handleError, and then fails the "ok" check below.
				if (result != null && "error".equals(JSON.optString(result, "status"))) {
					showValidationErrors(result.optJSONObject("errors"));
					String error = null;
					if (result.has("error")) error = JSON.optString(result, "error");
					else if (result.has("message")) error = JSON.optString(result, "message");
					if (error != null) view.showError(error);
					// After an error the view returns to the verification-required state with no
					// description, so the user can request a code again.
					view.showViewAtState(IForgotPasswordView.ViewState.SMS_VERIFICATION_REQUIRED, null);
					return;
				}

				if (handleError(errors, result)) {
					return;
				}

				if (result != null && "ok".equals(JSON.optString(result, "status"))) {

					view.showViewAtState(IForgotPasswordView.ViewState.SMS_SENT,
						result.has("message") ? JSON.optString(result, "message") :
							"Check your phone, we've sent you sms code for confirmation to change password."
					);

					// The countdown starts only after a successful send.
					startTimer();
				}

			}
		);
	}

	/**
	 * Any earlier task is cancelled first so that only one countdown runs. run() executes on the
	 * timer thread every 1000 ms, starting immediately, and posts its view updates to the main
	 * looper.
	 */
	private void startTimer() {
		stopTimer();
		synchronized (smsTimer) {
			smsTimerTask = new TimerTask() {

				private final Handler handler = new Handler(Looper.getMainLooper());
				private long startTime = GregorianCalendar.getInstance().getTimeInMillis();

				@Override
				public void run() {
					// Integer division truncates, so 2500 ms left gives 2 seconds.
					long diff = startTime + SMS_CODE_EXIRATION_PERIOD - GregorianCalendar.getInstance().getTimeInMillis();
					final long secLeft = diff / 1000;

					handler.post(() -> {
						if(isFinishing()) {
							cancel();
							return;
						}
						// The remaining seconds are formatted as minutes and seconds, so 65
						// seconds shows as "01:05". At zero or below, the view reverts and the
						// task stops itself.
						if(secLeft <= 0) {
							view.showViewAtState(IForgotPasswordView.ViewState.SMS_VERIFICATION_REQUIRED, null);
							stopTimer();
							cancel();
						} else {
							view.showSMSTimer(String.format(Locale.US, "%02d:%02d", secLeft / 60, secLeft % 60));
						}
					});
				}

				@Override
				public boolean cancel() {
					// cancel moves startTime back two periods, so any run still computing after
					// cancellation sees a negative time left.
					startTime = GregorianCalendar.getInstance().getTimeInMillis() - 2 * SMS_CODE_EXIRATION_PERIOD;
					return super.cancel();
				}

			};
		}
		smsTimer.schedule(smsTimerTask, 0, 1000);
	}

	/**
	 * The unlocked null check is a fast exit. The check is repeated under the lock before
	 * cancelling, and clearing the field makes the next startTimer create a new task.
	 */
	private void stopTimer() {
		if (smsTimerTask == null) {
			return;
		}
		synchronized (smsTimer) {
			if (smsTimerTask != null) {
				try {
					smsTimerTask.cancel();
				} catch (Exception e) {
					e.printStackTrace();
				}
				smsTimerTask = null;
			}
		}
	}

	/**
	 * Both the code and the login are validated because both go in the request. The account list
	 * and chosen account are cleared before sending, so a choice from an earlier attempt is never
	 * sent.
	 */
	void sendSMSCode() {
		if (!validateFields(smsCode, emailOrPhone)) {
			return;
		}

		JSONObject req = new JSONObject();
		MapSnapshotStream stream = new MapSnapshotStream(JSON.wrap(req));

		stream.write(smsCode);
		stream.write(emailOrPhone);

		view.showProgress(R.string.loading);

		accountInfos = null;
		chosenAccountInfo = null;

		app().getApi().restorePasswordVerifySMSCode(
			req,
			(result, errors) -> {
				if(isFinishing()) return;
				view.hideProgress();

				if (result != null && "error".equals(JSON.optString(result, "status"))) {
					showValidationErrors(result.optJSONObject("errors"));
					// When the server sets "retry", the view shows the limit-reached message in
					// the verification state and the countdown stops.
					if (result.optBoolean("retry", false)) {
						String s = view.getApplicationContext().getString(R.string.sms_code_limit_reached_retry);
						view.showViewAtState(IForgotPasswordView.ViewState.SMS_VERIFICATION_REQUIRED, s);
						stopTimer();
						view.showViewAtState(IForgotPasswordView.ViewState.SMS_VERIFICATION_REQUIRED, s);
					}
					String error = null;
					if (result.has("error")) error = JSON.optString(result, "error");
					else if (result.has("message")) error = JSON.optString(result, "message");
					if (error != null) view.showError(error);
					return;
				}

				if (handleError(errors, result)) {
					return;
				}

				// sms code is valid
				if (result != null && "ok".equals(JSON.optString(result, "status"))) {
					// if got multiple users we enter account switching flow
					// otherwise simply go on
					JSONArray array = result.optJSONArray("users");
					// More than one user starts the account-choice flow with an empty description.
					// One user or none goes straight to password entry, using the server message
					// or "New password".
					if (array != null && array.length() > 1) {
						accountInfos = new ArrayList<>();
						for (int i = 0; i < array.length(); i += 1) {
							accountInfos.add(new ForgotAccountInfo(array.optJSONObject(i)));
						}
						details = JSON.optString(result, "message");
						view.showViewAtState(IForgotPasswordView.ViewState.SMS_VERIFIED_CHOOSE_ACCOUNT, "");
					} else {
						details = result.has("message") ? JSON.optString(result, "message") : "New password";
						view.showViewAtState(IForgotPasswordView.ViewState.SMS_VERIFIED_ENTER_PASSWORD, details);
					}
				}
			}
		);
	}

	/**
	 * отправляет новый пароль после того, как поля newPassword и newPasswordRetype заполнены
	 */
	void sendPassword() {
		if (!validateFields(newPassword, newPasswordRetype)) {
			return;
		}

		// The request reuses the SMS code and login from the earlier steps, so those fields must
		// still hold the values that were verified.
		JSONObject req = new JSONObject();
		MapSnapshotStream stream = new MapSnapshotStream(JSON.wrap(req));

		stream.write(smsCode);

		stream.write(newPassword);
		stream.write(newPasswordRetype);

		stream.write(emailOrPhone);

		// this is required if more than one account exists for the given phone
		try {
			if (chosenAccountInfo != null) {
				// If put throws, the exception is printed and the request is still sent without
				// user_id.
				req.put("user_id", chosenAccountInfo.getId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		view.showProgress(R.string.loading);

		app().getApi().profileChangePasswordBySMSCode(
			req,
			(result, errors) -> {
				if(isFinishing()) return;
				view.hideProgress();

				if (result != null && "error".equals(JSON.optString(result, "status"))) {
					showValidationErrors(result.optJSONObject("errors"));
					String error = null;
					if (result.has("error")) error = JSON.optString(result, "error");
					else if (result.has("message")) error = JSON.optString(result, "message");
					if (error != null) view.showError(error);
					return;
				}

				if (handleError(errors, result)) {
					return;
				}

				if (result != null && "ok".equals(JSON.optString(result, "status"))) {
					view.showViewAtState(IForgotPasswordView.ViewState.FINAL_MESSAGE,
						result.has("message") ? JSON.optString(result, "message") :
						"You have successfully changed your password"
					);
				}

			}
		);
	}

	/**
	 * Filled only when verification returns more than one user. Both fields are cleared at the
	 * start of each sendSMSCode.
	 */
	private List<ForgotAccountInfo> accountInfos = null;
	private ForgotAccountInfo chosenAccountInfo = null;

	List<ForgotAccountInfo> getAccountsInfos() {
		return accountInfos;
	}

	/**
	 * if several accounts are registered on a phone number, the user is
	 * required to specify the target account
	 *
	 * @return currently chosen account
	 */
	ForgotAccountInfo getChosenAccountInfo() {
		return chosenAccountInfo;
	}

	/**
	 * if several accounts are registered on a phone number, the user is
	 * required to specify the target account
	 *
	 * @param info chosen account info
	 */
	void setTargetAccount(ForgotAccountInfo info) {
		// The choice is kept for sendPassword, and the view moves to password entry showing the
		// verification message stored in details.
		this.chosenAccountInfo = info;
		view.showViewAtState(IForgotPasswordView.ViewState.SMS_VERIFIED_ENTER_PASSWORD, details);
	}

}
