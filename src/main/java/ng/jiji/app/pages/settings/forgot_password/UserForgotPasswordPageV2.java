/*
 * Shows the password-recovery screen and passes user actions to a UserForgotPasswordPresenter,
 * which drives the screen back through the IForgotPasswordView methods. One action button serves
 * several stages: showViewAtState changes its id and label, and onClick dispatches on that id. So
 * the same tap means restore, enter SMS code or submit password, depending on the stage. While the
 * page is resumed, an SMS code that arrives by broadcast is written into the code field. Presenter
 * state is saved into the instance-state bundle and, on pause, into the page request's params.
 */
package ng.jiji.app.pages.settings.forgot_password;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;

import java.util.List;
import java.util.Set;

import ng.jiji.app.R;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.app.utils.ImageViewExtKt;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.views.fields.ValueState;
import ng.jiji.views.fields.inputs.EmailInputView;
import ng.jiji.views.fields.inputs.PasswordInputView;
import ng.jiji.views.fields.inputs.TextInputView;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.imageloader.ImageLoadConfig;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONObject;

public class UserForgotPasswordPageV2 extends BasePage
		implements View.OnClickListener, IForgotPasswordView {

	private UserForgotPasswordPresenter presenter;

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

	private ViewGroup accountsLayout;

	/**
	 * Holds the last stage passed to showViewAtState; showError uses it to pick the dialog title.
	 */
	private ViewState state = ViewState.INITIAL;

	/**
	 * Created in onCreate, registered in onResume and unregistered in onPause, so codes are only
	 * handled while the page is resumed.
	 */
	private BroadcastReceiver smsCodeReceiver = null;

	public UserForgotPasswordPageV2() {
		setLayoutRes(R.layout.fragment_user_forgot_password_v2);
	}


	@Override
	public int getTopBarLayout() {
		return R.layout.menu_def_back;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Play services' SMS Retriever is started once per page creation. The page itself only
		// reacts to the ACTION_SMS_CODE broadcast registered in onResume.
		SmsRetrieverClient client = SmsRetriever.getClient(requireContext());
		client.startSmsRetriever();

		smsCodeReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				final String code = intent.getStringExtra("EXTRA_SMS_CODE");
				// A missing extra is ignored. smsCodeView is already assigned, because
				// onViewCreated runs before onResume registers this receiver.
				if (code != null) smsCodeView.showValue(code);
			}
		};
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The presenter gets the request and the saved bundle before the widgets exist. present()
		// runs only after initSubviews, so any view callback it triggers finds the widgets
		// assigned.
		presenter = new UserForgotPasswordPresenter(this);
		presenter.setInitialData(request, savedInstanceState);

		initSubviews(view);

		presenter.present();
		callbacks.setupHideKeyboardOnTouchOutside(view);
	}

	private void initSubviews(View view) {
		details = view.findViewById(R.id.details);
		actionButton = view.findViewById(R.id.restore);
		// showViewAtState rewrites this button's id, and onClick reads that id to decide which
		// step a tap performs.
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

		accountsLayout = view.findViewById(R.id.accounts_layout);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Presenter state is written into the bundle through a JSON wrapper before the superclass
		// saves the bundle.
		presenter.saveToMap(JSON.wrap(outState));
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// On API 33 and above, the overload with an export flag is used; RECEIVER_NOT_EXPORTED
		// limits delivery to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			requireContext().registerReceiver(
					smsCodeReceiver,
					new IntentFilter("ACTION_SMS_CODE"),
					Context.RECEIVER_NOT_EXPORTED
			);
		} else {
			requireContext().registerReceiver(
					smsCodeReceiver,
					new IntentFilter("ACTION_SMS_CODE")
			);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		requireContext().unregisterReceiver(smsCodeReceiver);

		// Besides unregistering the receiver, pause copies presenter state into the request
		// params, so the state also lives on the request and not only in the instance-state
		// bundle.
		JSONObject map = new JSONObject();
		presenter.saveToMap(JSON.wrap(map));
		request.setParams(map);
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
	protected CharSequence getTitle() {
		return getString(R.string.forgot_your_password);
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden for every click, including clicks handed on to super.
		callbacks.hideSoftKeyboard();

		final int id = v.getId();

		// profile_button views come from displayAccountsPicker, which tags each one with its
		// ForgotAccountInfo. restore, enter_sms and enter_password are the ids the action button
		// takes in turn.
		if (id == R.id.profile_button)
			presenter.setTargetAccount((ForgotAccountInfo) v.getTag());

		else if (id == R.id.restore)
			presenter.restorePasswordUsingEmailOrPhone();

		else if (id == R.id.send_sms) {
			// The button is disabled at once so repeated taps cannot request more SMS messages.
			// Only the SMS_VERIFICATION_REQUIRED stage turns it back on.
			sendSMS.setEnabled(false);
			presenter.requestSMS();
		}

		else if (id == R.id.enter_sms)
			presenter.sendSMSCode();

		else if (id == R.id.enter_password)
			presenter.sendPassword();

		else
			super.onClick(v);

	}

	@Override
	public void showFields(InputStringField emailField,
						   InputStringField smsCodeField,
						   InputStringField newPasswordField,
						   InputStringField newPasswordRetypeField) {
		// Binds each presenter-owned field to its widget; the presenter works with the field
		// objects rather than with the views.
		emailField.attachView(emailView);
		smsCodeField.attachView(smsCodeView);
		newPasswordField.attachView(newPasswordView);
		newPasswordRetypeField.attachView(newPasswordRetypeView);
	}

	@Override
	public void showSMSTimer(String time) {
		sendSMS.setText(time);
	}

	@Override
	public void showViewAtState(ViewState state, String message) {

		// save current state
		this.state = state;
		// A null message leaves the current details text as it is; a non-null message is rendered
		// as HTML.
		if (message != null)
			details.setText(TextUtils.html(message));

		switch (state) {
			case INITIAL:
				emailLayout.setVisibility(View.VISIBLE);
				passwordLayout.setVisibility(View.GONE);
				smsLayout.setVisibility(View.GONE);
				accountsLayout.setVisibility(View.GONE);

				// The id is reassigned only when it differs, because it also serves as the
				// dispatch key in onClick.
				if (actionButton.getId() != R.id.restore) {
					actionButton.setId(R.id.restore);
					actionButton.setText(R.string.restore_password);
				}
				actionButton.setEnabled(true);

				break;

			case SMS_VERIFICATION_REQUIRED:
				emailLayout.setVisibility(View.GONE);
				smsLayout.setVisibility(View.VISIBLE);
				passwordLayout.setVisibility(View.GONE);
				accountsLayout.setVisibility(View.GONE);

				sendSMS.setText(R.string.send_sms);
				sendSMS.setEnabled(true);

				// Code entry and Continue stay disabled until SMS_SENT, so no code can be
				// submitted before one is requested.
				smsCodeView.setEnabled(false);
				smsCodeView.clearValue();

				if (actionButton.getId() != R.id.enter_sms) {
					actionButton.setId(R.id.enter_sms);
					actionButton.setText(R.string.action_continue);
				}
				actionButton.setEnabled(false);

				break;

			case SMS_SENT:
				emailLayout.setVisibility(View.GONE);
				smsLayout.setVisibility(View.VISIBLE);
				passwordLayout.setVisibility(View.GONE);
				accountsLayout.setVisibility(View.GONE);

				sendSMS.setEnabled(false);

				// Clears any earlier error mark and field state on the code input before new
				// entry.
				smsCodeView.showError(null);
				smsCodeView.showFieldState(ValueState.UNKNOWN);
				smsCodeView.setEnabled(true);

				if (actionButton.getId() != R.id.enter_sms) {
					actionButton.setId(R.id.enter_sms);
					actionButton.setText(R.string.action_continue);
				}
				actionButton.setEnabled(true);

				break;

			case SMS_VERIFIED_CHOOSE_ACCOUNT:
				emailLayout.setVisibility(View.GONE);
				smsLayout.setVisibility(View.GONE);
				passwordLayout.setVisibility(View.GONE);

				// The account list comes from the presenter. If it is null, the layout is shown
				// with whatever rows it already holds.
				final List<ForgotAccountInfo> accountsInfos = presenter.getAccountsInfos();
				if (accountsInfos != null) {
					displayAccountsPicker(accountsInfos);
				}
				accountsLayout.setVisibility(View.VISIBLE);
				// The action button is disabled here because the next step starts from a tap on a
				// profile_button in the list.
				actionButton.setEnabled(false);

				break;

			case SMS_VERIFIED_ENTER_PASSWORD:
				emailLayout.setVisibility(View.GONE);
				smsLayout.setVisibility(View.GONE);
				passwordLayout.setVisibility(View.VISIBLE);

				final ForgotAccountInfo chosenAccountInfo = presenter.getChosenAccountInfo();
				// With a chosen account, only that account is shown above the password fields;
				// without one, the accounts area is hidden.
				if (chosenAccountInfo != null) {
					displayChosenAccount(chosenAccountInfo);
					accountsLayout.setVisibility(View.VISIBLE);
				} else {
					accountsLayout.setVisibility(View.GONE);
				}

				if (actionButton.getId() != R.id.enter_password) {
					actionButton.setId(R.id.enter_password);
					actionButton.setText(R.string.action_change);
				}
				actionButton.setEnabled(true);

				break;

			case FINAL_MESSAGE:
				emailLayout.setVisibility(View.GONE);
				smsLayout.setVisibility(View.GONE);
				passwordLayout.setVisibility(View.GONE);
				accountsLayout.setVisibility(View.GONE);
				actionButton.setVisibility(View.GONE);
				break;
		}

	}

	/**
	 * Replaces the accounts area with one display-only row for the chosen account, followed by a
	 * split line.
	 */
	private void displayChosenAccount(ForgotAccountInfo accountInfo) {
		accountsLayout.removeAllViews();

		final LayoutInflater inflater = getLayoutInflater();
		final View view = inflater.inflate(R.layout.item_forgot_account, accountsLayout, false);

		final TextView nameView = view.findViewById(R.id.name_view);
		final ImageView avatarView = view.findViewById(R.id.avatar_view);

		nameView.setText(accountInfo.getName());

		// A null or empty avatar URL falls back to the default avatar drawable.
		if (accountInfo.getAvatarUrl() != null && !accountInfo.getAvatarUrl().isEmpty())
			ImageViewExtKt.loadImage(avatarView, accountInfo.getAvatarUrl(), ImageLoadConfig.avatar());
		else
			avatarView.setImageResource(R.drawable.ic_avatar);

		// Hiding profile_button makes this row display-only, unlike the rows built by
		// displayAccountsPicker.
		view.findViewById(R.id.profile_button).setVisibility(View.GONE);

		accountsLayout.addView(view);
		accountsLayout.addView(inflater.inflate(R.layout.split_line, accountsLayout, false));
	}

	/**
	 * Builds one tappable row per account, with a split line between rows and none before the
	 * first; for example, three accounts give row, line, row, line, row. An empty list leaves the
	 * layout empty.
	 */
	private void displayAccountsPicker(List<ForgotAccountInfo> accountsInfos) {
		accountsLayout.removeAllViews();

		final LayoutInflater inflater = getLayoutInflater();
		boolean first = true;
		for (ForgotAccountInfo info : accountsInfos) {

			final View view = inflater.inflate(R.layout.item_forgot_account, accountsLayout, false);
			final TextView nameView = view.findViewById(R.id.name_view);
			final ImageView avatarView = view.findViewById(R.id.avatar_view);

			nameView.setText(info.getName());
			if (info.getAvatarUrl() != null && !info.getAvatarUrl().isEmpty())
				ImageViewExtKt.loadImage(avatarView, info.getAvatarUrl(), ImageLoadConfig.avatar());
			else
				avatarView.setImageResource(R.drawable.ic_avatar);

			final View profileBtn = view.findViewById(R.id.profile_button);
			// The tag carries the account to onClick, which hands it to
			// presenter.setTargetAccount.
			profileBtn.setOnClickListener(this);
			profileBtn.setTag(info);

			if (first) {
				first = false;
			} else {
				accountsLayout.addView(inflater.inflate(R.layout.split_line, accountsLayout, false));
			}

			accountsLayout.addView(view);
		}
	}

	@Override
	public void showError(String message) {
		String title;
		// The title follows the stage recorded by the last showViewAtState call; INITIAL and
		// FINAL_MESSAGE fall back to the restore-password title.
		switch (state) {
			case SMS_VERIFICATION_REQUIRED:
				title = getString(R.string.send_sms);
				break;
			case SMS_SENT:
				title = getString(R.string.verify_sms_code);
				break;
			case SMS_VERIFIED_CHOOSE_ACCOUNT:
				title = getString(R.string.select_your_account);
				break;
			case SMS_VERIFIED_ENTER_PASSWORD:
				title = getString(R.string.change_password);
				break;
			default:
				title = getString(R.string.restore_password);
				break;
		}

		SmallDialogs.alert(
				getContext(), title, message,
				R.drawable.ic_change_pw
		);
	}

	@Override
	public void showInvalidFields(List<InputStringField> fields) {
		// TODO: implement if need
	}

	@Override
	public void showProgress(int resId) {
		callbacks.progressShow(resId);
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
