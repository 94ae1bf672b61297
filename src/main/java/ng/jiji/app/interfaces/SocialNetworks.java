/*
 * Base for Facebook sign-in: subclasses implement loginFB, this class creates one CallbackManager
 * on first use and reuses it, and logout goes through LoginManager with any exception sent to
 * Crashlytics.
 */
package ng.jiji.app.interfaces;

import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public abstract class SocialNetworks {


	public abstract void loginFB(FacebookCallback<LoginResult> callback);

	/**
	 * Only makes sure the CallbackManager exists before a login starts.
	 */
	public void prepareFBForLogin() {
		getFBCallbackManager();
	}

	private CallbackManager mFBCallbackManager;

	public CallbackManager getFBCallbackManager() {
		if (mFBCallbackManager == null) {
			mFBCallbackManager = CallbackManager.Factory.create();
		}
		return mFBCallbackManager;
	}

	public void logoutFB() {

		try {

			LoginManager.getInstance().logOut();

		} catch (Exception e) {
			e.printStackTrace();
			Crashlytics.logException(e);
		}

	}
}
