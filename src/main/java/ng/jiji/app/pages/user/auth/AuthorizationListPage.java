/*
 * Shows the main sign-in choice screen and sends each button to a login or registration flow.
 * onViewCreated wires the Google, Facebook, e-mail, sign-up, more and privacy-policy views to
 * onClick. onClick either starts the matching social login or opens a page built by
 * RequestBuilder, passing along the redirect request from BaseAuthPage. Taps it does not handle,
 * including the more button, fall through to BaseAuthPage.onClick.
 */
package ng.jiji.app.pages.user.auth;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.views.bars.BarAppearance;

/**
 *  Authorization page, main authorization hub page in the application.
 * 
 */
public class AuthorizationListPage  extends BaseAuthPage implements View.OnClickListener {
	public AuthorizationListPage() {
		layout_2 = R.layout.fragment_authorization_list;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		view.findViewById(R.id.gplus_login).setOnClickListener(this);
		view.findViewById(R.id.fb_login).setOnClickListener(this);
		view.findViewById(R.id.email_login).setOnClickListener(this);
		view.findViewById(R.id.sign_up).setOnClickListener(this);
		view.findViewById(R.id.more).setOnClickListener(this);

		view.findViewById(R.id.privacy_policy).setOnClickListener(this);

		View bgImage = view.findViewById(R.id.bg_image);
		// The bottom bar is hidden only when registration is forced, as BaseAuthPage decides; in
		// that case the image's bottom margin is cleared.
		if (getBottomBarAppearance() == BarAppearance.HIDDEN) {
			// The cast fails if the image's parent uses layout params without margins; the error
			// is only logged and the margin is left as it was.
			try {
				ViewGroup.MarginLayoutParams params =
						(ViewGroup.MarginLayoutParams)bgImage.getLayoutParams();
				params.bottomMargin = 0;
				bgImage.setLayoutParams(params);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.gplus_login) {
			callbacks.getSocialNetworks().loginGoogle(getRedirectRequest());
		} else if (id == R.id.fb_login) {
			// Unlike Google, Facebook gets a router callback that wraps the redirect request, not
			// the request itself.
			callbacks.getSocialNetworks().loginFB(callbacks.getRouter().getPageRedirectApiCallback(getRedirectRequest()), false);
		} else if (id == R.id.email_login) {
			// The e-mail and sign-up pages get the forced-registration value from Prefs, not from
			// this page's own argument.
			open(RequestBuilder.makeEmailAuthorization(getRedirectRequest(), Prefs.isRegistrationForced(getApplicationContext())));
		} else if (id == R.id.sign_up) {
			open(RequestBuilder.makeRegister(getRedirectRequest(), Prefs.isRegistrationForced(getApplicationContext())));
		} else if (id == R.id.privacy_policy) {
			open(RequestBuilder.makePrivacyPolicy());
		} else {
			super.onClick(view);
		}
	}

	@Override
	protected CharSequence getTitle() {
		return "Login";
	}

	@Override
	public String getPageName() {
		return "Login";
	}

	/**
	 * Returns 0 in place of BaseAuthPage's menu layout; the more button comes from this page's own
	 * layout and still reaches super.onClick.
	 */
	@Override
	protected int getTopBarLayout() {
		return 0;
	}
}
