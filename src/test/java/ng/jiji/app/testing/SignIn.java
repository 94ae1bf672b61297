/*
 * Signs a seeded user in through the real sign-in page, so each job test starts with a session. It
 * opens the unauthorized request that leads home afterwards, fills the email and password inputs
 * and taps sign in. It then waits until the profile is loaded and the router shows the home
 * layout. The private constructor keeps the class to its static method.
 */
package ng.jiji.app.testing;

import android.widget.TextView;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.views.fields.inputs.EmailInputView;
import ng.jiji.views.fields.inputs.TextInputView;

/** Signs a seeded user in through the app's own sign-in page (password secret123). */
public final class SignIn {

    private SignIn() {
    }

    /** Opens the sign-in page, types the login and password and taps 'sign in'; answers whether the session came back. */
    public static boolean as(AppJobTest test, String login) {
        JijiActivity activity = test.activity;
        test.open(RequestBuilder.makeUnauthorized(RequestBuilder.makeHome(), false));
        ((EmailInputView) activity.findViewById(R.id.email)).getEditText().setText(login);
        ((TextInputView) activity.findViewById(R.id.password)).getEditText().setText("secret123");
        activity.findViewById(R.id.sign_in).performClick();
        // Both conditions must hold, since the profile can be present before the router has moved
        // on to the home layout.
        return AppJobTest.waitFor(() -> ProfileManager.instance.hasProfile()
                && activity.getRouter().currentRequest().layout_2 == R.layout.fragment_home);
    }
}
