/*
 * Password recovery screen that creates a presenter, binds the layout's inputs and passes user
 * actions to it. A single action button gets a different view id at each step, and onClick
 * dispatches on that id. So the same button restores by email, submits the SMS code or sets the
 * new password. Presenter state is saved into the instance-state bundle and also, on pause, into
 * the page request's params. The last state given to showViewAtState also picks the title of error
 * dialogs.
 */
package ng.jiji.app.pages.user.settings.forgotpw;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.app.fields.InputStringField;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.windows.dialogs.BaseDialogFragment;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.views.fields.ValueState;
import ng.jiji.views.fields.inputs.EmailInputView;
import ng.jiji.views.fields.inputs.PasswordInputView;
import ng.jiji.views.fields.inputs.TextInputView;
import ng.jiji.views.layouts.FormLayout;

import org.json.JSONObject;

public class UserForgotPasswordPage extends BasePage implements View.OnClickListener, IForgotPasswordView {
	private FormLayout header;
	private TextView details;
	private TextView actionButton;

	private View emailLayout;
	private EmailInputView emailView;
	private View smsLayout;
	private TextInputView smsCodeView;
	private TextView sendSMS;
	private View passwordLayout;
	private PasswordInputView newPasswordView;
	private PasswordInputView newPasswordRetypeView;

	private UserForgotPasswordPresenter presenter;

	public UserForgotPasswordPage() {
		layout_2 = R.layout.fragment_user_forgot_password;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		// present runs after initSubviews so the widgets it may update are already bound.
		presenter = new UserForgotPasswordPresenter(this);
		presenter.setInitialData(request, savedInstanceState);

		initSubviews(view);

		presenter.present();

		callbacks.setupHideKeyboardOnTouchOutside(view);
	}

	private void initSubviews(View view) {
		header = view.findViewById(R.id.form_layout);
		header.requestFocus();

		details = view.findViewById(R.id.details);
		actionButton = view.findViewById(R.id.restore);
		actionButton.setOnClickListener(this);

		emailLayout = view.findViewById(R.id.email_input_layout);
		emailView = view.findViewById(R.id.email);

		smsLayout = view.findViewById(R.id.sms_input_layout);
		smsCodeView = view.findViewById(R.id.sms_code);
		smsCodeView.setOnClickListener(this);
		sendSMS = view.findViewById(R.id.send_sms);
		sendSMS.setOnClickListener(this);

		passwordLayout = view.findViewById(R.id.password_input_layout);
		newPasswordView = view.findViewById(R.id.new_password);
		newPasswordRetypeView = view.findViewById(R.id.new_password_retype);
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		// The presenter writes its state into the bundle through a JSON wrapper before the
		// superclass saves it.
		presenter.saveToMap(JSON.wrap(outState));
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();

		// On pause the same state goes into a fresh JSONObject stored as the request params, so it
		// stays with the request after this page is left.
		JSONObject input = new JSONObject();
		presenter.saveToMap(JSON.wrap(input));
		request.setParams(input);
	}


	@Override
	protected CharSequence getTitle() {
		return "Forgot your password";
	}

	@Override
	protected BarAppearance getBottomBarAppearance() {
		return BarAppearance.HIDDEN;
	}

	@Override
	protected Set<Integer> getTopBarButtons() {
		return Sets.newHashSet(R.id.title);
	}

	@Override
	public void onClick(View view) {
		// The keyboard is hidden for every click, including those passed on to the base page.
		callbacks.hideSoftKeyboard();
		int id = view.getId();
		if (id == R.id.restore) {
			presenter.restorePasswordUsingEmail();
		} else if (id == R.id.send_sms) {
			// The send button is disabled before the presenter replies; in this class only the
			// SMS_VERIFICATION_REQUIRED state enables it again.
			sendSMS.setEnabled(false);
			presenter.requestSMS();
		} else if (id == R.id.enter_sms) {
			presenter.sendSMSCode();
		} else if (id == R.id.enter_password) {
			presenter.sendPassword();
		} else {
			super.onClick(view);
		}
	}


	@Override
	public void showFields(InputStringField emailField, InputStringField smsCodeField, InputStringField newPasswordField, InputStringField newPasswordRetypeField) {
		// Each presenter field is attached to its matching input widget.
		emailField.attachView(emailView);
		smsCodeField.attachView(smsCodeView);
		newPasswordField.attachView(newPasswordView);
		newPasswordRetypeField.attachView(newPasswordRetypeView);
	}

	@Override
	public void showInvalidFields(List<InputStringField> invalidFields) {

	}

	@Override
	public void showSMSTimer(String text) {
		// Timer text replaces the send button label; SMS_VERIFICATION_REQUIRED restores the
		// default label.
		sendSMS.setText(text);
	}

	@Override
	public void showViewAtState(@NonNull ViewState state, @Nullable String details) {
		// Kept so showError can title its dialog for the current step.
		this.state = state;

		// Null keeps the previous details text; any other value is rendered as HTML.
		if (details != null) {
			this.details.setText(TextUtils.html(details));
		}

		switch (state) {
			case INITIAL: {
				emailLayout.setVisibility(View.VISIBLE);
				passwordLayout.setVisibility(View.GONE);
				smsLayout.setVisibility(View.GONE);

				header.setLabel(getString(R.string.restore_pw));

				// The id and label are changed only when the id differs, so repeated calls for the
				// same state leave them as they are.
				if (actionButton.getId() != R.id.restore) {
					actionButton.setId(R.id.restore);
					actionButton.setText(R.string.restore_pw_btn);
				}

				actionButton.setEnabled(true);
			} break;

			case SMS_SENT: {
				emailLayout.setVisibility(View.GONE);
				smsLayout.setVisibility(View.VISIBLE);
				passwordLayout.setVisibility(View.GONE);

				header.setLabel(getString(R.string.restore_pw));

				// After an SMS is sent, resending stays off while the code input is enabled with
				// its error and value state cleared.
				sendSMS.setEnabled(false);

				smsCodeView.showError(null);
				smsCodeView.showFieldState(ValueState.UNKNOWN);
				smsCodeView.setEnabled(true);

				if (actionButton.getId() != R.id.enter_sms) {
					actionButton.setId(R.id.enter_sms);
					actionButton.setText(R.string.action_continue);
				}

				actionButton.setEnabled(true);
			} break;

			case SMS_VERIFICATION_REQUIRED: {
				emailLayout.setVisibility(View.GONE);
				smsLayout.setVisibility(View.VISIBLE);
				passwordLayout.setVisibility(View.GONE);

				header.setLabel(getString(R.string.restore_pw));

				sendSMS.setText(R.string.send_sms);
				sendSMS.setEnabled(true);
				// Before an SMS is requested, the code input and continue button are disabled and
				// only the send button works.
				smsCodeView.setEnabled(false);

				if (actionButton.getId() != R.id.enter_sms) {
					actionButton.setId(R.id.enter_sms);
					actionButton.setText(R.string.action_continue);
				}

				actionButton.setEnabled(false);
			} break;

			case SMS_VERIFIED_ENTER_PASSWORD: {
				emailLayout.setVisibility(View.GONE);
				smsLayout.setVisibility(View.GONE);
				passwordLayout.setVisibility(View.VISIBLE);

				header.setLabel(getString(R.string.choose_new_password_title));

				if (actionButton.getId() != R.id.enter_password) {
					actionButton.setId(R.id.enter_password);
					actionButton.setText(R.string.action_change);
				}

				actionButton.setEnabled(true);
			} break;

			case FINAL_MESSAGE: {
				emailLayout.setVisibility(View.GONE);
				smsLayout.setVisibility(View.GONE);
				passwordLayout.setVisibility(View.GONE);

				// The final step hides every input and the action button, leaving the header and
				// details text.
				actionButton.setVisibility(View.GONE);
			} break;

		}
	}

	/**
	 * Starts as INITIAL, so an error before the first showViewAtState gets the restore title.
	 */
	private IForgotPasswordView.ViewState state = ViewState.INITIAL;

	@Override
	public void showError(String error) {
		String title;
		switch (state) {
			case INITIAL:
				title = "Restore password";
				break;
			case SMS_SENT:
				title = "Verify SMS code";
				break;
			case SMS_VERIFICATION_REQUIRED:
				title = "Send me SMS";
				break;
			case SMS_VERIFIED_ENTER_PASSWORD:
				title = "Change password";
				break;
			// FINAL_MESSAGE shares the INITIAL title.
			case FINAL_MESSAGE:
			default:
				title = "Restore password";
				break;
		}
		BaseDialogFragment.alert(
				getContext(),
				title,
				error,
				R.drawable.ic_change_pw
		);
	}

	@Override
	public void showProgress(int messageRes) {
		callbacks.progressShow(messageRes);
	}

	@Override
	public void hideProgress() {
		callbacks.progressHide();
	}

	@Override
	public String getPageName() {
		return "RestorePW";
	}
}
