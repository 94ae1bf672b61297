/*
 * Runs Google and Facebook sign-in and account linking for one activity. The Google flows store
 * the referral request and launch the sign-in intent through a lazily built GoogleApiClient.
 * googlePlusLoginResult and googlePlusConnectResult then take the returned GoogleSignInResult,
 * send its ID token to the server, and on success sync or check the profile before redirecting
 * through the router to the stored referral. The Facebook flows start from FacebookClient's login
 * callback, then call the auth gateway or the attach API. Progress is shown before each network
 * step and hidden when it completes, and a failing hide call only prints a stack trace.
 */
package ng.jiji.app.pages.settings.attach_accounts;

import android.content.Context;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.client.FacebookClient;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.pages.auth.ProfileAuthGateway;
import ng.jiji.networking.base.OnFinish;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class SocialNetworksManager {

    /**
     * Created in initFacebook during construction, so it is non-null from then on. It serves both
     * login and connect.
     */
    public FacebookClient facebookClient;

    /**
     * Built on first use by getGoogleApiClient, then shared by the login, connect and sign-out
     * calls.
     */
    private GoogleApiClient mGoogleApiClient;
    private final ProfileManager profileManager;
    private final JijiActivity activity;

    /**
     * Set only by loginGoogle and connectGPlus, and read when a Google result redirects. loginFB
     * also reads it, so it sees whatever the last Google call stored, or null if there was none.
     */
    private PageRequest referal = null;

    public SocialNetworksManager(JijiActivity activity) {

        // initFacebook takes the context as a parameter, so calling it before activity is assigned
        // is harmless.
        initFacebook(activity);

        this.activity = activity;
        profileManager = ProfileManager.instance;
    }

    private void initFacebook(Context context) {
        // The application id must be set before the FacebookClient is created.
        FacebookSdk.setApplicationId(context.getString(R.string.facebook_app_id));
        facebookClient = new FacebookClient();
    }

    /** The callback manager that Facebook's login and share results reach: the client's. */
    public CallbackManager getFBCallbackManager() {
        return facebookClient.getCallbackManager();
    }

    /**
     * Builds the Google client if none exists yet. The failure branches below call this after a
     * failed token exchange, and any exception it throws is only printed.
     */
    public void logoutGPlus() {
        try {
            Auth.GoogleSignInApi.signOut(getGoogleApiClient());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The two codes keep the results of the connect intent (298) and the sign-in intent (299)
     * apart.
     */
    public static final int GOOGLE_CONNECT_REQUEST_CODE = 298;
    public static final int GOOGLE_SIGN_IN_REQUEST_CODE = 299;

    public void loginGoogle(PageRequest referal) {
        // The referral is stored before launching, so the result handler can redirect to it later.
        this.referal = referal;
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(getGoogleApiClient());
        activity.startActivityForResult(signInIntent, GOOGLE_SIGN_IN_REQUEST_CODE);
        activity.progressShow(R.string.gplus_auth);
    }

    public void googlePlusLoginResult(GoogleSignInResult result) {
        try {
            activity.progressHide();
        } catch (Exception ex){
            ex.printStackTrace();
        }

        // A null result returns silently. Otherwise the status text is shown. If the status has a
        // resolution, that resolution is started with request code 714 and the method returns. If
        // starting it throws, control falls through to the SIGN_IN_FAILED check, which asks the
        // activity to resolve Play Services errors.
        if (result == null || !result.isSuccess()) {

            if (result != null) {
                activity.showInstantMessage(2000, result.getStatus().toString());

                if (result.getStatus().hasResolution()) {
                    try {
                        result.getStatus().startResolutionForResult(activity, 714);
                        return;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                if (result.getStatus().getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_FAILED) {
                    activity.resolvePlayServicesErrors();
                }
            }

            return;
        }

        // A successful result with no account ends here with nothing shown, since the progress was
        // already hidden.
        GoogleSignInAccount acct = result.getSignInAccount();

        if (acct != null) {
            JSONObject data = new JSONObject();
            try {
                // org.json removes the key when the value is null, so a missing ID token sends the
                // request with no token field.
                data.put("token", acct.getIdToken());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            activity.progressShow(R.string.gplus_auth);
            authorizeUserByGoogleToken(data, referal, new OnFinish() {
                @Override
                public void onFinish(JSONObject response, Status status) {
                    try {
                        activity.progressHide();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // A blocked user is redirected just like a successful one. Any other status
                    // signs the Google client out.
                    if (status == Status.S_OK || status == Status.S_USER_BLOCKED) {
                        activity.getRouter().getPageRedirectApiCallback(referal).onFinish(response, status);
                    } else {
                        logoutGPlus();
                    }
                }
            });
        }
    }

    /**
     * Unlike the login handler, this one drops failed or null results silently, with no message
     * and no resolution attempt.
     */
    public void googlePlusConnectResult(GoogleSignInResult result) {
        try {
            activity.progressHide();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (result == null || !result.isSuccess()) {
            return;
        }

        GoogleSignInAccount acct = result.getSignInAccount();

        if (acct != null) {
            JSONObject data = new JSONObject();
            try {
                data.put("token", acct.getIdToken());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            activity.progressShow(R.string.gplus_auth);
            connectUserByGoogleToken(data, new OnFinish() {
                @Override
                public void onFinish(JSONObject response, Status status) {
                    try {
                        activity.progressHide();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Only S_OK redirects here, so a blocked status leads to sign-out.
                    if (status == Status.S_OK) {
                        activity.getRouter().getPageRedirectApiCallback(referal).onFinish(response, status);
                    } else {
                        logoutGPlus();
                    }
                }
            });
        }
    }

    private void authorizeUserByGoogleToken(
            JSONObject data,
            final PageRequest requestTo,
            OnFinish onFinish
    ) {
        ProfileAuthGateway gateway = new ProfileAuthGateway();

        // The outcomes are as follows. When OTP is required, the OTP page opens and onFinish is
        // never called. A status of "ok" hands onFinish to syncProfile. Any other body shows
        // not_authorized and reports S_ERROR with the request data, not the response.
        gateway.profileGoogleAuth(data, (response, status) -> {
            if (activity == null) {
                return;
            }
            switch (status) {
                case S_OK:
                case S_USER_BLOCKED:
                    if (response != null) {
                        if (response.optBoolean("otp_required", false)) {
                            try {
                                activity.progressHide();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            PageRequest req = RequestBuilder.makeSignInOtp(requestTo);
                            activity.getRouter().open(req);
                        } else {
                            // optString returns an empty string when the key is absent, so a body
                            // without a status counts as a failure.
                            if (response.optString("status").equalsIgnoreCase("ok")) {
                                profileManager.syncProfile(activity, onFinish);
                            } else {
                                try {
                                    activity.progressHide();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                status = Status.S_ERROR;
                                activity.showInstantMessage(2000, R.string.not_authorized);
                                onFinish.onFinish(data, status);
                            }
                        }
                        return;
                    } else {
                        // There is no break here on purpose: a null response falls into default
                        // and reports S_ERROR.
                        status = Status.S_ERROR;
                    }

                default:
                    onFinish.onFinish(data, status);
                    break;
            }
        });
    }

    private void connectUserByGoogleToken(JSONObject data, OnFinish onFinish) {
        JijiApp.app().getApi().profileAttachGPlus(
                data,
                JijiApp.app().getDeviceIDProvider().getPushToken(),
                (response, status) -> {
                    // On failure or a missing response, the request data is passed back instead of
                    // the response.
                    if (activity == null || response == null || status != Status.S_OK) {
                        onFinish.onFinish(data, status);
                        return;
                    }

                    // The status defaults to "ok", so only an explicit "error" fails. The message
                    // comes from "result", with a fixed fallback when that key is missing.
                    if (JSON.optString(response, "status", "ok").equals("error")) {
                        status = Status.S_ERROR;
                        String errorString = JSON.optString(response, "result", "Can't connect Google account now");
                        try {
                            activity.showInstantMessage(1000, errorString);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        onFinish.onFinish(response, status);
                        return;
                    }

                    // success!
                    profileManager.checkSession(activity, onFinish);
                }
        );
    }

    /**
     * The options request an ID token for the server_client_id resource, and that token becomes
     * the "token" sent to the server. enableAutoManage ties the client's connection to the
     * activity's lifecycle. Its connection-failure listener does nothing.
     */
    private synchronized GoogleApiClient getGoogleApiClient() {
        if (mGoogleApiClient == null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(activity.getString(R.string.server_client_id))
                    .requestEmail()
                    .requestProfile()
                    .requestId()
                    .build();

            mGoogleApiClient = new GoogleApiClient
                    .Builder(activity)
                    .enableAutoManage(activity, result -> {
                    })
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }

        return mGoogleApiClient;
    }

    private void authorizeUserByFacebookToken(
            final JSONObject data,
            final PageRequest requestTo,
            final OnFinish onFinish
    ) {
        ProfileAuthGateway gateway = new ProfileAuthGateway();

        gateway.profileLoginWithFacebook(data, (response, status) -> {
            // Any non-OK status or missing body reports back with the request data.
            if (activity == null || response == null || status != Status.S_OK) {
                onFinish.onFinish(data, status);
                return;
            }

            if (response.optBoolean("otp_required", false)) {
                try {
                    activity.progressHide();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                PageRequest req = RequestBuilder.makeSignInOtp(requestTo);
                activity.getRouter().open(req);
            } else {
                // Either an "ok" status or a profile object in the body counts as success. The
                // failure branch shows a message but never calls onFinish.
                if ("ok".equalsIgnoreCase(response.optString("status"))
                        || response.optJSONObject("profile") != null) {
                    profileManager.syncProfile(activity, onFinish);
                } else {
                    try {
                        activity.progressHide();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    activity.showInstantMessage(2000, R.string.not_authorized);
                }
            }
        });
    }

    /**
     * The token is sent with registration "1". The silent flag only skips hiding progress, while
     * the client's silentError flag suppresses the error message. When no token comes back,
     * resultCallback is not invoked.
     */
    public void loginFB(OnFinish resultCallback, boolean silent) {
        facebookClient.login(activity, (token, error, silentError) -> {
            if (token != null) {
                JSONObject data = new JSON.Builder()
                        .put("token", token).put("registration", "1").build();

                authorizeUserByFacebookToken(data, referal,
                        (response, status) -> {
                            if (!silent) {
                                try {
                                    activity.progressHide();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // A failed login also logs out of Facebook before the result is
                            // reported.
                            if (status != Status.S_OK) {
                                facebookClient.logout();
                            }
                            resultCallback.onFinish(response, status);
                        }
                );
            } else {
                if (!silent) {
                    try {
                        activity.progressHide();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!silentError) {
                    String errMsg = activity.getString(R.string.facebook_login_error);
                    activity.showInstantMessage(2000, errMsg);
                }
            }
        });
    }

    public void logoutFB() {
        try {
            facebookClient.logout();
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the other handlers, this one also records the exception to Crashlytics.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void connectGPlus(PageRequest referal) {
        this.referal = referal;
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(getGoogleApiClient());
        // Same as loginGoogle, except the result arrives under the connect request code.
        activity.startActivityForResult(signInIntent, GOOGLE_CONNECT_REQUEST_CODE);
        activity.progressShow(R.string.gplus_auth);
    }

    public void connectFB(OnFinish onFinish) {
        // Progress is shown before the Facebook login starts, and every path below hides it.
        activity.progressShow(R.string.fb_auth);
		facebookClient.login(activity, (token, error, silentError) -> {
            if (token == null) {
                try {
                    activity.progressHide();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Without a token, the caller gets a null response and S_ERROR.
                onFinish.onFinish(null, Status.S_ERROR);

                return;
            }

            // The attach call sends the device's push token along with the Facebook token. Its
            // response and status reach onFinish unchanged.
            JijiApp.app().getApi().profileAttachFacebook(
                    JSON.obj("token", token),
                    JijiApp.app().getDeviceIDProvider().getPushToken(),
                    (response, status) -> {

                        try {
                            activity.progressHide();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        onFinish.onFinish(response, status);
                    }
            );
        });
    }
}
