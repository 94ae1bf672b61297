/*
 * Drives sign-in and account linking through Facebook and Google for one activity. Each Facebook
 * entry point registers a new FacebookLoginResult on the shared CallbackManager and starts the SDK
 * login. That callback turns the SDK token into a {"token": ...} JSON and passes it to the backend
 * through Api, asking the user for an email and retrying when the Facebook login reply has none.
 * Google flows launch a sign-in intent under one of two request codes; the returned
 * GoogleSignInResult goes to googlePlusConnectResult or googlePlusLoginResult, which send the ID
 * token to the backend and then redirect to the page stored at launch. Successful backend logins
 * finish through ProfileManager.checkSession.
 */
package ng.jiji.app.managers;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.utils.SystemAccounts;
import ng.jiji.fluentsnackbar.MessageType;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class SocialNetworksManager {

	private ProfileManager profileManager;
	private JijiActivity activity;
	private GoogleApiClient mGoogleApiClient;
	private CallbackManager mFBCallbackManager;
	/**
	 * Set by connectGPlus and loginGPlus and read when the sign-in result arrives; a later launch
	 * overwrites it, so the redirect always uses the page from the most recent request.
	 */
	private PageRequest referal = null;

	/**
	 * Request codes passed to startActivityForResult: connectGPlus uses 298 and loginGPlus 299, so
	 * the returning result shows which of the two handlers applies.
	 */
	public static final int GOOGLE_CONNECT_REQUEST_CODE = 298;
	public static final int GOOGLE_SIGN_IN_REQUEST_CODE = 299;

	/**
	 * The CallbackManager is created before any login starts, and the ProfileManager is taken once
	 * from the application object.
	 */
	public SocialNetworksManager(JijiActivity activity) {
		prepareFBForLogin();
		this.activity = activity;
		this.profileManager = JijiApp.app().getProfileManager();
	}

	//region Facebook

	private static class FacebookLoginResult implements FacebookCallback<LoginResult> {

		OnFinish listener;
		JijiActivity activity;

		FacebookLoginResult(JijiActivity activity, OnFinish listener) {
			this.listener = listener;
			this.activity = activity;
		}

		/**
		 * Success is reported only when the SDK token is non-empty after trimming, wrapped as
		 * {"token": ...}; a blank token or any exception falls through to S_ERROR, and with no
		 * listener nothing is reported.
		 */
		@Override
		public void onSuccess(LoginResult loginResult) {
			if (listener == null) return;
			try {
				String token = loginResult.getAccessToken().getToken().trim();
				if (!token.isEmpty()) {
					listener.onFinish(
						new JSONObject().put(
							"token", token
						),
						Status.S_OK
					);
					return;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			listener.onFinish(null, Status.S_ERROR);
		}

		/**
		 * Shows a short message and logs out of the SDK session before reporting S_ERROR with no
		 * data.
		 */
		@Override
		public void onCancel() {
			try {
				activity.showInstantMessage(MessageType.SHORT, R.string.facebook_canceled);
				LoginManager.getInstance().logOut();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			listener.onFinish(null, Status.S_ERROR);
		}

		/**
		 * The message is built by formatting the facebook_error resource with the exception's own
		 * message; the SDK session is then logged out and S_ERROR reported.
		 */
		@Override
		public void onError(FacebookException error) {
			try {
				activity.showInstantMessage(
					MessageType.SHORT,
					String.format(
						activity.getString(R.string.facebook_error),
						error.getMessage()
					)
				);
				LoginManager.getInstance().logOut();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			listener.onFinish(null, Status.S_ERROR);
		}
	}

	/**
	 * Returns true only when the SDK holds a current token whose string is non-empty; any
	 * exception reads as not connected.
	 */
	public static boolean isFBConnected() {
		try {
			AccessToken token = AccessToken.getCurrentAccessToken();
			return (null != token && null != token.getToken() && !token.getToken().isEmpty());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * A null activity, null reply or non-OK status is reported back with the original token.
	 * Otherwise the reply's email decides the path: with no usable email the user is asked for one
	 * and this method runs again; with one, checkSession reports the outcome to result.
	 */
	private void authorizeUserByFacebookToken(JSONObject token, @NonNull OnFinish result) {
		Api.profileLoginWithFacebook(token, (object, status) -> {
			if (null == activity || null == object || status != Status.S_OK) {
				result.onFinish(token, status);
				return;
			}

			// Email counts as missing when it is JSON null, absent, empty, or the literal text
			// "null"; for example {"email":"null"} passes isNull but matches the last test.
			if (object.isNull("email") || JSON.optString(object, "email", "").isEmpty() || JSON.optString(object, "email", "null").equals("null")) {

				try {
					activity.progressHide();
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// requestEmail returns the same token object with "email" and "registration"
				// added, so the retry reuses it; a cancelled dialog ends the flow with S_ERROR.
				requestEmail(token, (email, s) -> {

					if (s == Status.S_OK) {

						try {
							activity.progressShow(R.string.fb_auth);
						} catch (Exception ex) {
							ex.printStackTrace();
						}

						authorizeUserByFacebookToken(email, result);

					} else {
						result.onFinish(token, Status.S_ERROR);
					}
				});
				return;
			}

			profileManager.checkSession(activity, result);
		});
	}

	/**
	 * S_OK and S_USER_BLOCKED both go on to checkSession when the reply is non-null, and a null
	 * reply turns either into S_ERROR; other statuses are passed through with the token. With no
	 * activity nothing is reported.
	 */
	private void authorizeUserByGoogleToken(JSONObject token, OnFinish result) {
		Api.profileLoginWithGPlus(token, (object, status1) -> {

			if (null == activity) {
				return;
			}

			switch (status1) {
				case S_USER_BLOCKED:
				case S_OK:
					if (null != object) {
						JijiApp.app().getProfileManager().checkSession(activity, result);
						return;
					}
					status1 = Status.S_ERROR;
					break;
			}
			result.onFinish(token, status1);
		});
	}

	private void connectUserByGoogleToken(JSONObject token, OnFinish result) {
		Api.profileAttachGPlus(token, (object, status) -> {
			if (null == activity || null == object || status != Status.S_OK) {
				result.onFinish(token, status);
				return;
			}
			// A reply whose "status" field is "error" counts as failure even under S_OK; its
			// "result" text, or a fixed fallback, is shown, and the reply object rather than the
			// token is reported.
			if ("error".equals(JSON.optString(object, "status", "ok"))) {
				status = Status.S_ERROR;
				String err = JSON.optString(object, "result", "Can't connect Google account now");
				try {
					activity.showInstantMessage(MessageType.SHORT, err);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				result.onFinish(object, status);
				return;
			}
			JijiApp.app().getProfileManager().checkSession(activity, result);
		});
	}

	/**
	 * Shows a title-less dialog that collects an email and reports it through result.
	 */
	private void requestEmail(JSONObject profileToken, OnFinish result) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Any dismissal other than Save (Cancel, back, outside tap) reports S_ERROR with the token
		// unchanged.
		dialog.setOnDismissListener(dialogInterface -> result.onFinish(profileToken, Status.S_ERROR));

		LayoutInflater inflater = LayoutInflater.from(activity);

		View view = inflater.inflate(R.layout.dialog_enter_email, null);
		dialog.setContentView(view);

		final EditText text = view.findViewById(R.id.email);
		text.setVisibility(View.VISIBLE);

		LinearLayout emails = view.findViewById(R.id.emails);
		try {
			boolean hasEmails = false;
			// Device account emails become one-tap buttons that copy their text into the field;
			// entries that are empty or lack "@" are skipped, and the list is hidden if none
			// remain or the lookup throws.
			Set<String> foundEmails = SystemAccounts.getSystemEmails(activity);
			if (foundEmails != null && !foundEmails.isEmpty()) {
				for (String e : foundEmails) {
					if (e.isEmpty() || !e.contains("@")) continue;
					hasEmails = true;
					View btn_holder = inflater.inflate(R.layout.block_email_button, emails, false);
					Button btn = btn_holder.findViewById(R.id.email);
					btn.setOnClickListener(view1 -> {
						try {
							Button b = (Button) view1;
							text.setText(b.getText());
							activity.hideSoftKeyboard();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					});
					btn.setText(e);
					btn_holder.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					emails.addView(btn_holder);
				}
			}
			if (!hasEmails) {
				emails.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			emails.setVisibility(View.GONE);
		}

		((Button) view.findViewById(R.id.save_phone)).setOnClickListener(view1 -> {
			String s = text.getText().toString();
			if (s.length() < 5 || !s.contains("@")) {
				text.setTextColor(Color.RED);
				text.setHint("Enter a valid e-mail");
				return;
			}
			try {
				profileToken.put("email", s);
				profileToken.put("registration", "1");
			} catch (Exception e) {
				e.printStackTrace();
			}
			result.onFinish(profileToken, Status.S_OK);
			try {
				// The dismiss listener is cleared first so that closing the dialog does not also
				// report S_ERROR after the S_OK above.
				dialog.setOnDismissListener(null);
				dialog.dismiss();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		});

		((Button) view.findViewById(R.id.btn_cancel)).setOnClickListener(view1 -> dialog.dismiss());

		try {
			dialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * On an SDK token the data is marked "registration":"1" and sent for backend login, and any
	 * non-OK outcome logs out of the SDK. If the SDK step fails, only the progress is hidden and
	 * onLogin is not called. silentAuth suppresses both showing and hiding progress.
	 */
	public void loginFB(OnFinish onLogin, boolean silentAuth) {
		if (!silentAuth) activity.progressShow(R.string.fb_auth);

		prepareFBForLogin();

		// The callback is registered on the CallbackManager returned by getFBCallbackManager,
		// through which the SDK delivers the login result.
		LoginManager.getInstance().registerCallback(getFBCallbackManager(),
			new FacebookLoginResult(activity, (data, status1) -> {
				if (status1 == Status.S_OK) {
					try { data.put("registration", "1"); } catch (Exception ex) { ex.printStackTrace(); }
					authorizeUserByFacebookToken(data, (object, status) -> {
						if (!silentAuth) try {
							activity.progressHide();
						} catch (Exception ex) {
							ex.printStackTrace();
						}

						if (status != Status.S_OK) try {
							LoginManager.getInstance().logOut();
						} catch (Exception ex) {
							ex.printStackTrace();
						}

						onLogin.onFinish(object, status);
					});
				} else {
					if (!silentAuth) try {
						activity.progressHide();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			})
		);

		LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
	}

	/**
	 * Progress is shown in both modes; silentAuth decides whether the token is attached to the
	 * profile through the backend (true) or handed straight to result (false). The login asks for
	 * the publish_actions permission.
	 */
	public void connectFBWithPublishPermissions(boolean silentAuth, OnFinish result) {
		activity.progressShow(R.string.fb_auth);

		prepareFBForLogin();

		if (silentAuth) {
			LoginManager.getInstance().registerCallback(getFBCallbackManager(),
				new FacebookLoginResult(activity, (data, status1) -> {
					if (status1 == Status.S_OK) {

						Api.profileAttachFacebook(data, (object, status) -> {
							try {
								activity.progressHide();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							result.onFinish(object, status);
						});

					} else {
						try {
							activity.progressHide();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						result.onFinish(data, status1);
					}
				}));
		} else {
			LoginManager.getInstance().registerCallback(getFBCallbackManager(),
					new FacebookLoginResult(activity, (data, status1) -> {
						try {
							activity.progressHide();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						result.onFinish(data, status1);
					}));
		}
		LoginManager.getInstance().logInWithPublishPermissions(activity, Collections.singletonList("publish_actions"));
	}

	/**
	 * Same as the silent branch of connectFBWithPublishPermissions, but requests read permissions
	 * for public profile and email.
	 */
	public void connectFB(OnFinish result) {
		activity.progressShow(R.string.fb_auth);

		prepareFBForLogin();

		LoginManager.getInstance().registerCallback(getFBCallbackManager(),
				new FacebookLoginResult(activity, (data, status1) -> {
					if (status1 == Status.S_OK) {

						Api.profileAttachFacebook(data, (object, status) -> {
							try {
								activity.progressHide();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							result.onFinish(object, status);
						});

					} else {
						try {
							activity.progressHide();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						result.onFinish(data, status1);
					}
				}));
		LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
	}

	private void prepareFBForLogin() {
		getFBCallbackManager();
	}

	/**
	 * Created lazily once, so the constructor and every login call register on the same instance.
	 */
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

	//endregion

	//region Google+

	private synchronized GoogleApiClient getGoogleApiClient() {
		// Built once per manager: it requests an ID token for the server client id plus email,
		// profile and id, and enableAutoManage ties the client to the activity with an empty
		// failure handler.
		if (mGoogleApiClient == null) {
			GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestIdToken(activity.getString(R.string.server_client_id))
				.requestEmail()
				.requestProfile()
				.requestId()
				.build();
			mGoogleApiClient = new GoogleApiClient.Builder(activity)
				.enableAutoManage(activity, connectionResult -> {
				})
				.addApi(Auth.GOOGLE_SIGN_IN_API, gso)
				.build();
		}
		return mGoogleApiClient;
	}

	/**
	 * Progress is shown after launching the sign-in screen and is hidden in
	 * googlePlusConnectResult.
	 */
	public void connectGPlus(PageRequest refer) {
		this.referal = refer;
		Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(getGoogleApiClient());
		activity.startActivityForResult(signInIntent, GOOGLE_CONNECT_REQUEST_CODE);
		activity.progressShow(R.string.gplus_auth);
	}

	/**
	 * Progress is hidden first in every case; a null or failed result or a missing account ends
	 * silently. Otherwise the ID token is attached, then an OK leads to the stored referral page
	 * and any other status signs out of Google.
	 */
	public void googlePlusConnectResult(GoogleSignInResult r) {
		try {
			activity.progressHide();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (null == r || !r.isSuccess()) {
			return;
		}

		GoogleSignInAccount acct = r.getSignInAccount();

		if (null == acct) return;

		JSONObject params = new JSONObject();

		try {
			params.put("token", acct.getIdToken());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		activity.progressShow(R.string.gplus_auth);
		connectUserByGoogleToken(params, (data, status) -> {
			try {
				activity.progressHide();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (status == Status.S_OK) {
				activity.getRouter().getPageRedirectApiCallback(referal).onFinish(data, status);
			} else {
				logoutGPlus();
			}
		});
	}

	public void loginGPlus(PageRequest refer) {
		this.referal = refer;
		Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(getGoogleApiClient());
		activity.startActivityForResult(signInIntent, GOOGLE_SIGN_IN_REQUEST_CODE);
		activity.progressShow(R.string.gplus_auth);
	}

	/**
	 * Unlike the connect handler, a failed result shows its status text, and S_USER_BLOCKED is
	 * redirected just like S_OK.
	 */
	public void googlePlusLoginResult(GoogleSignInResult r) {
		try {
			activity.progressHide();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (r == null || !r.isSuccess()) {
			if (r != null) activity.showInstantMessage(MessageType.SHORT, r.getStatus().toString());
			return;
		}

		GoogleSignInAccount acct = r.getSignInAccount();

		if (null == acct) return;

		JSONObject params = new JSONObject();
		try {
			params.put("token", acct.getIdToken());
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.progressShow(R.string.gplus_auth);

		authorizeUserByGoogleToken(params, (data, status) -> {
			try {
				activity.progressHide();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (status == Status.S_OK || status == Status.S_USER_BLOCKED) {
				activity.getRouter().getPageRedirectApiCallback(referal).onFinish(data, status);
			} else {
				logoutGPlus();
			}
		});
	}

	public void logoutGPlus() {
		try {
			// Sign-out errors are only printed.
			Auth.GoogleSignInApi.signOut(getGoogleApiClient());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//endregion

}
