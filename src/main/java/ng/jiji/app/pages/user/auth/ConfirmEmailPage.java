/*
 * Tells the user their e-mail is unconfirmed and lets them ask for the confirmation e-mail again.
 * onViewCreated fills the message with the unconfirmed address from the profile manager and binds
 * the resend view. A tap on that view goes through onClick to resendConfirmationEmail, which calls
 * the API and then reports the outcome in showConfirmationEmailWasResend. The resend field is
 * shared between setup and that reporting step.
 */
package ng.jiji.app.pages.user.auth;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.common.page.views.BasePage;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

public class ConfirmEmailPage extends BasePage {

	public ConfirmEmailPage() {
		layout_2 = R.layout.fragment_confirm_email;
	}

	private View resend;

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		TextView emailRequiredMessage = (TextView) view.findViewById(R.id.email_message);
		// Any failure while building the message is only logged, so the resend button below is
		// still bound.
		try {
			String email = JijiApp.app().getProfileManager().getUnconfirmedEmail();
			// String.format would print a null address as the text null, so it is replaced with an
			// empty string.
			if(email == null) {
				email = "";
			}
			emailRequiredMessage.setText(
					TextUtils.html(String.format(getString(R.string.email_not_confirmed), email))
			);
		} catch(Exception e) {
			e.printStackTrace();
		}
		resend = view.findViewById(R.id.resend);
		resend.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.resend) {
			resendConfirmationEmail();
		} else {
			super.onClick(v);
		}
	}

	private void resendConfirmationEmail() {
		callbacks.progressShow(R.string.loading);
		JijiApp.app().getApi().resendEmail((response, status) -> {
            // The reply can arrive after the page lost its callbacks or the activity began
            // finishing, so progress is hidden only when callbacks is present and not finishing.
            if(callbacks != null && ! callbacks.isFinishing()) {
                try {
                    callbacks.progressHide();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // When handleError returns true, the method stops here and leaves the resend button
            // enabled.
            if (handleError(status, response))
                return;

            // A message from the server, if any, replaces the default text; a null response or a
            // missing key gives null.
            String message = response != null ? JSON.optString(response, "message", null) : null;
            showConfirmationEmailWasResend(message);
        });
	}

	private void showConfirmationEmailWasResend(String reason) {
		// After a successful resend the button stays disabled for the rest of this view's life.
		resend.setEnabled(false);
		if(reason == null)
			showInstantMessage(MessageType.SHORT, R.string.conwirmation_email_was_resent);
		else
			showInstantMessage(MessageType.SHORT, reason);
	}

	@Override
	public String getPageName() {
		return "ConfirmEmail";
	}

	@Override
	protected Set<Integer> getTopBarButtons() {
		return Sets.newHashSet(R.id.title);
	}

	@Override
	protected CharSequence getTitle() {
		return "Confirm your E-mail";
	}
}
