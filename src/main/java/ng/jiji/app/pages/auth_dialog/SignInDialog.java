/*
 * Shows a full-screen sign-in sheet that slides up over its own dimmed backdrop, offering social,
 * email-or-phone and password login, a language picker and links to the terms and privacy policy.
 * newInstance packs an optional page request (as JSON) and an action slug into the arguments, and
 * onAttach unpacks them to build a SignInPresenter as the delegate. Most controls forward taps to
 * that delegate. The presenter drives the view back through the ISignInView methods, such as
 * switchUserRegisteredUI, displaySignInFields and showLanguages, which show or hide groups of
 * controls. The injected truecallerClient is started with the delegate in onResume and stopped in
 * onDismiss.
 */
package ng.jiji.app.pages.auth_dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import dagger.android.support.AndroidSupportInjection;

import java.util.Arrays;

import javax.inject.Inject;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiActivity;
import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.UserAction;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.PageRequestConverter;
import ng.jiji.app.client.FacebookClient;
import ng.jiji.app.client.TruecallerClient;
import ng.jiji.app.config.Flags;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.InputStringField;
import ng.jiji.app.ui.util.Truss;
import ng.jiji.app.ui.util.ext.ContextKt;
import ng.jiji.app.views.animations.AnimUtils;
import ng.jiji.views.fields.inputs.EmailInputView;
import ng.jiji.views.fields.inputs.PasswordInputView;
import ng.jiji.views.fields.inputs.TextInputView;
import ng.jiji.views.keyboard.HideTouchOutsideManager;
import ng.jiji.app.windows.SmallDialogs;

import org.json.JSONObject;

public class SignInDialog extends DialogFragment
		implements ISignInView {

	/**
	 * Both argument keys are optional: ARG_REQUEST holds the page request serialized to a JSON
	 * string, and ARG_ACTION holds the action slug.
	 */
	private static final String ARG_REQUEST = "request";
	private static final String ARG_ACTION = "action";

	private View rootView;
	private View parentView;
	private View dimBG;
	private View signInFormLayout;
	private MaterialCardView cvSignUpOrLogIn;
	private TextView tvSignUpOrLogIn, tvSignUpOrLogInDescription;
	private MaterialButton bGoogle, bFacebook, bTruecaller, bLogIn, bForgotPassword,
			bByEmailOrPhone, bEnglish, bSwahili, bHausa, bFrench;
	private TextView tvRules;
	private LinearLayout llLanguages;

	/**
	 * Null until onAttach builds a presenter or setDelegate supplies one, so every click handler
	 * checks it before calling.
	 */
	private IActionsDelegateI delegate;

	/**
	 * Set during onAttach by AndroidSupportInjection; onCreateView, onResume and onDismiss all use
	 * it without a null check, so injection must succeed first.
	 */
	@Inject
	TruecallerClient truecallerClient;
	private FacebookClient facebookClient;
	/**
	 * Created on the first displaySignInFields call and released and cleared in onDismiss.
	 */
	private HideTouchOutsideManager touchOutsideManager;

	public SignInDialog() {}

	public static SignInDialog newInstance(PageRequest req, UserAction action) {
		SignInDialog result = new SignInDialog();
		Bundle args = new Bundle();
		if (req != null) {
			// This removes the flag from the caller's own request object, not only from the
			// serialized copy.
			req.arguments.remove("arg_restored");
			args.putString(ARG_REQUEST, PageRequestConverter.INSTANCE.asJSON(req).toString());
		}
		if (action != null) {
			args.putString(ARG_ACTION, action.getSlug());
		}
		result.setArguments(args);
		return result;
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		AndroidSupportInjection.inject(this);
		// The delegate check lets a delegate given through setDelegate before attaching take
		// precedence, and keeps a second attach from replacing an existing presenter.
		if (delegate == null && context instanceof NavigateCallbacks) {
			NavigateCallbacks callbacks = (NavigateCallbacks) context;
			PageRequest request = null;
			String action = null;
			Bundle args = getArguments();
			if (args != null) {
				String jsonRequest = args.getString(ARG_REQUEST, null);
				if (jsonRequest != null) {
					// If parsing fails, the error is only logged and the presenter is still built
					// with a null request.
					try {
						request = PageRequestConverter.INSTANCE.fromJSON(new JSONObject(jsonRequest));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				action = args.getString(ARG_ACTION, null);
			}
			facebookClient = callbacks.getSocialNetworks().facebookClient;
			delegate = new SignInPresenter(this, callbacks, request, action);
		}
	}

	/**
	 * Returns this so it can be chained after newInstance; called after attach, it replaces the
	 * presenter.
	 */
	public SignInDialog setDelegate(IActionsDelegateI delegate) {
		this.delegate = delegate;
		return this;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = getLayoutInflater().inflate(R.layout.sign_in_dialog, container, false);
		// Taps on the outer layout or the sheet container that no child consumes close the dialog.
		rootView.setOnClickListener(view -> dismiss());
		dimBG = rootView.findViewById(R.id.dim_bg);
		parentView = rootView.findViewById(R.id.dialog_layout);
		parentView.setOnClickListener(view -> dismiss());
		parentView.setFocusableInTouchMode(true);
		parentView.setFocusable(true);

		signInFormLayout = rootView.findViewById(R.id.sign_in_form);

		cvSignUpOrLogIn = rootView.findViewById(R.id.cvSignUpOrLogIn);
		cvSignUpOrLogIn.setOnClickListener(view -> {
			if (delegate != null) {
				delegate.toggleUserRegistered();
			}
		});
		tvSignUpOrLogIn = rootView.findViewById(R.id.tvSignUpOrLogIn);
		tvSignUpOrLogInDescription = rootView.findViewById(R.id.tvSignUpOrLogInDescription);

		llLanguages = rootView.findViewById(R.id.llLanguages);

		bEnglish = rootView.findViewById(R.id.bEnglish);
		bEnglish.setOnClickListener(view -> {
			if (delegate != null) {
				delegate.onLanguageClick("en");
			}
		});

		bSwahili = rootView.findViewById(R.id.bSwahili);
		bSwahili.setOnClickListener(view -> {
			if (delegate != null) {
				delegate.onLanguageClick("sw");
			}
		});

		bHausa = rootView.findViewById(R.id.bHausa);
		bHausa.setOnClickListener(view -> {
			if (delegate != null) {
				delegate.onLanguageClick("ha");
			}
		});

		bFrench = rootView.findViewById(R.id.bFrench);
		bFrench.setOnClickListener(view -> {
			if (delegate != null) {
				delegate.onLanguageClick("fr");
			}
		});

		bGoogle = rootView.findViewById(R.id.bGoogle);
		// The label is the localized "continue with" text, a space, and the service name.
		bGoogle.setText(String.format("%s %s", getString(R.string.auth_continue_with), getString(R.string.google)));
		bGoogle.setOnClickListener(view -> {
			if (delegate != null) {
				delegate.loginGoogle();
			}
		});

		bFacebook = rootView.findViewById(R.id.bFacebook);
		bFacebook.setText(String.format("%s %s", getString(R.string.auth_continue_with), getString(R.string.facebook)));
		bFacebook.setOnClickListener(view -> {
			if (delegate != null) {
				delegate.loginFacebook();
			}
		});

		// The check runs every time the view is created, so the hidden button and the analytics
		// event are repeated on each recreation.
		if (JijiApp.app().getApiService().isServerAccessBlocked()) {
			bFacebook.setVisibility(View.GONE);
			JijiApp.app().getEventsManager().log(
					new Event.SimpleTagEvent("no_login",
							"server_access_denied",
							"facebook")
			);
		} else {
			bFacebook.setVisibility(View.VISIBLE);
		}

		bTruecaller = rootView.findViewById(R.id.bTruecaller);
		// Visibility depends on both the feature flag and client availability, but the listener is
		// attached either way.
		if (Flags.isActive("app_14470") && truecallerClient.isAvailable()) {
			bTruecaller.setVisibility(View.VISIBLE);
		} else {
			bTruecaller.setVisibility(View.GONE);
		}
		bTruecaller.setOnClickListener(view -> {
			try {
				// The button is disabled before authorization starts so repeated taps cannot
				// launch it twice. If startAuthorization throws, the error is only logged and the
				// button stays disabled until the next onResume re-enables it.
				setTruecallerLoginEnabled(false);
				truecallerClient.startAuthorization(requireActivity());
			} catch (Exception e) {
				e.printStackTrace();
			}
		});

		bLogIn = rootView.findViewById(R.id.bLogIn);
		bLogIn.setOnClickListener(view -> {
			if (delegate != null) {
				delegate.login();
			}
		});

		bForgotPassword = rootView.findViewById(R.id.bForgotPassword);
		bForgotPassword.setOnClickListener(view -> {
			if (delegate != null) {
				delegate.openForgotPassword();
			}
		});

		bByEmailOrPhone = rootView.findViewById(R.id.bByEmailOrPhone);
		bByEmailOrPhone.setOnClickListener(view -> {
			if (delegate != null) {
				delegate.loginWithEmailOrPhone(null);
			}
		});

		tvRules = rootView.findViewById(R.id.tvRules);
		// Overriding updateDrawState keeps the underline from the span defaults but replaces the
		// link colour with text_secondary.
		ClickableSpan termsClick = new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				if (delegate != null) {
					delegate.openTerms(getString(R.string.terms_and_conditions));
				}
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(ContextCompat.getColor(requireContext(), R.color.text_secondary));
			}
		};
		ClickableSpan policyClick = new ClickableSpan() {
			@Override
			public void onClick(@NonNull View widget) {
				if (delegate != null) {
					delegate.openPrivacyPolicy(getString(R.string.privacy_policy));
				}
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(ContextCompat.getColor(requireContext(), R.color.text_secondary));
			}
		};
		// Each group of three pushSpan calls is closed by three popSpan calls, so bold, underline
		// and click cover only the link phrase. The result reads: agreement text, space, terms,
		// space, "and", space, policy.
		CharSequence rules = new Truss()
				.append(getString(R.string.by_continuing_you_agree_to_the))
				.appendSpace()
				.pushSpan(new StyleSpan(Typeface.BOLD))
				.pushSpan(new UnderlineSpan())
				.pushSpan(termsClick)
				.append(getString(R.string.terms_and_conditions))
				.popSpan()
				.popSpan()
				.popSpan()
				.appendSpace()
				.append(getString(R.string.and))
				.appendSpace()
				.pushSpan(new StyleSpan(Typeface.BOLD))
				.pushSpan(new UnderlineSpan())
				.pushSpan(policyClick)
				.append(getString(R.string.privacy_policy))
				.popSpan()
				.popSpan()
				.popSpan()
				.build();
		tvRules.setText(rules);
		// Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
		tvRules.setMovementMethod(LinkMovementMethod.getInstance());

		// These are the start values for the entrance animation in onStart. The backdrop is fully
		// transparent, and the sheet is pushed down by the full display height, for example 1920
		// px on a display 1920 px tall.
		dimBG.setAlpha(0f);
		parentView.setTranslationY(getResources().getDisplayMetrics().heightPixels);

		return rootView;
	}

	/**
	 * Leaves the social, email-or-phone and language controls as they are, and hides the terms
	 * text, the sign-up card, the log-in button and the Truecaller button.
	 */
	@Override
	public void setupForTruecallerLogin() {
		tvRules.setVisibility(View.GONE);
		cvSignUpOrLogIn.setVisibility(View.GONE);
		bLogIn.setVisibility(View.GONE);
		bTruecaller.setVisibility(View.GONE);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		// The window's own animation and dim are turned off because dimBG and parentView supply
		// the fade and the slide.
		Dialog dialog = new Dialog(requireContext(), R.style.NoAnimationStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
					WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
			window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			window.setBackgroundDrawableResource(R.drawable.shape_transparent);
		}
		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog d = getDialog();
		if (d != null) {
			Window window = d.getWindow();
			if (window != null) {
				// Runs after super.onStart so the dialog window already exists. Stretching it to
				// MATCH_PARENT both ways lets dimBG cover the whole screen.
				WindowManager.LayoutParams params = new WindowManager.LayoutParams();
				params.copyFrom(window.getAttributes());
				params.width = WindowManager.LayoutParams.MATCH_PARENT;
				params.height = WindowManager.LayoutParams.MATCH_PARENT;
				window.setAttributes(params);
			}
		}
		if (delegate != null) {
			// Called on every start, including a return from the background, not only on first
			// display.
			delegate.onViewActivated();
		}

		dimBG.animate()
				.alpha(1f)
				.setDuration(200)
				.start();
		parentView.animate()
				.translationY(0f)
				.setDuration(200)
				.setInterpolator(new DecelerateInterpolator())
				.start();
	}

	/**
	 * Applies the same test tryDismiss uses before dismissing.
	 */
	public boolean isShownAndDisplayed() {
		return isVisible() && !isDetached() && !isStateSaved();
	}

	@Override
	public void tryDismiss() {
		// Dismissing after the state is saved would throw an IllegalStateException, so the call is
		// skipped in that case. Any other exception is logged.
		if (isVisible() && !isDetached() && !isStateSaved()) {
			try {
				dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * switches between sign up user / log in user UI
	 *
	 * @param isRegistered is user registered, false if new
	 */
	@Override
	public void switchUserRegisteredUI(boolean isRegistered) {
		// Always collapses the password form and shows the email-or-phone button, so calling this
		// after displaySignInFields returns to the button view. With true, the button offers
		// log-in and the card offers creating an account; with false, the two are reversed.
		cvSignUpOrLogIn.setVisibility(View.VISIBLE);
		bByEmailOrPhone.setVisibility(View.VISIBLE);
		signInFormLayout.setVisibility(View.GONE);
		if (isRegistered) {
			bByEmailOrPhone.setText(R.string.auth_log_in_with_email_or_phone);
			tvSignUpOrLogInDescription.setText(R.string.auth_sign_up_description);
			tvSignUpOrLogIn.setText(R.string.auth_create_one_now);
		} else {
			bByEmailOrPhone.setText(R.string.auth_sign_up_with_email_or_phone);
			tvSignUpOrLogInDescription.setText(R.string.auth_log_in_description);
			tvSignUpOrLogIn.setText(R.string.log_in);
		}
	}

	@Override
	public void showError(int severity, String s) {
		// Severity -1 shows a modal alert. Any other value goes to the host's instant-message bar,
		// which requires the activity to be a JijiActivity, otherwise the cast throws a
		// ClassCastException.
		if (severity == -1) {
			SmallDialogs.alert(getContext(), s, 0);
		} else {
			JijiActivity ctx = (JijiActivity) requireActivity();
			ctx.getInstantMessageManager().showInstantMessage(severity, s);
		}
	}

	@Override
	public void showError(int severity, final int res) {
		showError(severity, getString(res));
	}

	@Override
	public void displaySignInFields(BaseFormField<?> emailField, BaseFormField<?> passwordField, String prefilledEmail) {
		EmailInputView emailInputView = signInFormLayout.findViewById(R.id.email);
		// Binds the fields to the views already in the layout.
		emailField.attachView(emailInputView);

		// The cast requires emailField to be an InputStringField whenever a non-empty prefill is
		// passed. A null or empty prefill leaves the field's value untouched.
		if (prefilledEmail != null && !prefilledEmail.isEmpty()) {
			((InputStringField) emailField).setValue(prefilledEmail);
			emailField.showValue();
		}

		PasswordInputView passwordInputView = signInFormLayout.findViewById(R.id.password);
		passwordField.attachView(passwordInputView);

		bByEmailOrPhone.setVisibility(View.GONE);
		signInFormLayout.setVisibility(View.VISIBLE);

		// Built only once, preferring the application context and falling back to JijiApp.app()
		// when no context is available.
		if (touchOutsideManager == null) {
			Context ctx = getContext();
			if (ctx != null && ctx.getApplicationContext() != null) {
				ctx = ctx.getApplicationContext();
			} else {
				ctx = JijiApp.app();
			}
			touchOutsideManager = new HideTouchOutsideManager(ctx, getDialog());
		}
		touchOutsideManager.hideKeyboardOnTouchOutsideEditText(this.rootView);

		AnimUtils.animateBlocksLoaded(
				Arrays.<TextInputView>asList(
						emailInputView,
						passwordInputView));
	}

	@Override
	public void setTruecallerLoginEnabled(boolean enabled) {
		bTruecaller.setEnabled(enabled);
	}

	/**
	 * Returns true once the fragment is not added, is detached or being removed, has saved its
	 * state, or has no context. View updates are unsafe in any of these cases.
	 */
	public boolean isFinishing() {
		return !isAdded() || isDetached() || isRemoving() || isStateSaved() || getContext() == null;
	}

	@Override
	public void showLanguages(String currentLang,
							  boolean isEnabled, boolean isEn, boolean isSw, boolean isHa, boolean isFr) {
		if (isFinishing()) {
			return;
		}
		// When languages are disabled, only the row is hidden; the individual buttons keep their
		// previous visibility and strokes.
		if (isEnabled) {
			llLanguages.setVisibility(View.VISIBLE);
		} else {
			llLanguages.setVisibility(View.GONE);
			return;
		}
		// The current language gets the neutral10 stroke and the others get white_or_black. The
		// match ignores case, so "EN" selects English, and a null currentLang selects none because
		// equalsIgnoreCase(null) is false.
		ColorStateList selectedStrokeColor = ContextKt.getColorStateListCompat(requireContext(), R.color.neutral10);
		ColorStateList unselectedStrokeColor = ContextKt.getColorStateListCompat(requireContext(), R.color.white_or_black);

		if (isEn) {
			bEnglish.setVisibility(View.VISIBLE);
			if ("en".equalsIgnoreCase(currentLang)) {
				bEnglish.setStrokeColor(selectedStrokeColor);
			} else {
				bEnglish.setStrokeColor(unselectedStrokeColor);
			}
		} else {
			bEnglish.setVisibility(View.GONE);
		}
		if (isSw) {
			bSwahili.setVisibility(View.VISIBLE);
			if ("sw".equalsIgnoreCase(currentLang)) {
				bSwahili.setStrokeColor(selectedStrokeColor);
			} else {
				bSwahili.setStrokeColor(unselectedStrokeColor);
			}
		} else {
			bSwahili.setVisibility(View.GONE);
		}
		if (isHa) {
			bHausa.setVisibility(View.VISIBLE);
			if ("ha".equalsIgnoreCase(currentLang)) {
				bHausa.setStrokeColor(selectedStrokeColor);
			} else {
				bHausa.setStrokeColor(unselectedStrokeColor);
			}
		} else {
			bHausa.setVisibility(View.GONE);
		}
		if (isFr) {
			bFrench.setVisibility(View.VISIBLE);
			if ("fr".equalsIgnoreCase(currentLang)) {
				bFrench.setStrokeColor(selectedStrokeColor);
			} else {
				bFrench.setStrokeColor(unselectedStrokeColor);
			}
		} else {
			bFrench.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hands the delegate to truecallerClient as its callback and re-enables the button that
		// the click handler disabled, for example when the user comes back from the authorization
		// screen.
		truecallerClient.onStart(delegate);
		setTruecallerLoginEnabled(true);
	}

	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);
		// Clearing the manager means the next displaySignInFields call builds a fresh one.
		truecallerClient.onStop();
		if (touchOutsideManager != null) {
			touchOutsideManager.finishInterceptTouches(rootView);
			touchOutsideManager = null;
		}
	}

	/**
	 * Extends TruecallerClient.Callback so the same delegate object can be passed to
	 * truecallerClient.onStart.
	 */
	public interface IActionsDelegateI extends TruecallerClient.Callback {

		void login();

		void loginFacebook();

		void loginGoogle();

		void loginWithEmailOrPhone(String login);

		void openForgotPassword();

		void openTerms(String title);

		void openPrivacyPolicy(String title);

		void onLanguageClick(String language);

		void toggleUserRegistered();

		void onViewActivated();
	}
}
