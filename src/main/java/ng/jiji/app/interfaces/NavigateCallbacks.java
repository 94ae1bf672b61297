/*
 * Declares what a screen can ask of its host: a Router for navigation, presenters, social login,
 * the user's profile, avatar and cookies, toasts and progress dialogs, the request manager and
 * side panels, shared preferences, the database, permission checks, deep-link parsing and request
 * builders. By extending the click, analytics, HTTP-sender, image-download and range-slider
 * listener interfaces, any implementation can also be passed wherever one of those listeners is
 * expected.
 */
package ng.jiji.app.interfaces;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import com.octo.android.robospice.request.SpiceRequest;

import ng.jiji.app.api.Api;
import ng.jiji.app.api.Request;
import ng.jiji.app.api.RequestManager;
import ng.jiji.app.dbs.DBHelper;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.menu.Previews;
import ng.jiji.app.menu.RightFilters;
import ng.jiji.app.promote.Analytics;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.app.views.form.FieldRangeSlider;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONObject;

public interface NavigateCallbacks
		extends
		View.OnClickListener,
		Analytics.AnalyticsContext,
		Api.HttpRequestSender,
		ImageLoader.DownloadListener,
		FieldRangeSlider.OnRangeLimitChangedListener
{

	Router getRouter();

	Presenters getPresenter();

	SocialNetworks getSocialNetworks();

	JSONObject getProfile();
	String getAvatarUrl();
	void setNewAvatar(String url);
	void clearCookies();
	String cookies();

	/**
	 * Takes the Request whose call failed with an authentication error.
	 */
	void resolveAuthErrorForRequest(Request request);

	/**
	 * Deals with a failed status (sign-in, blocked user, no connection): true when it did, false for S_OK.
	 */
	boolean handleError(Status status);

	public int getUserId();

	void toast(int res, Base.MessageType type);
	void toast(CharSequence res, Base.MessageType type);
	void sendMessageToService(Message msg);

	void displaySpeechRecognizer();
	Dialog progressDlg(int resourceId);
	void hideProgress();
	void ensureDicsLoadedThenRun(Runnable success);


	RequestManager manager();
	RightFilters filterPanel();
	View menu();
	View postAdButton();
	Previews previews();

	void updateMenuLocation(int pos);
	void hideSoftKeyboard();
	void modalActivity(Intent intent, int layoutId);

	void instantMessage(String msg, int adId, int userId);

	String[] referalInfo();
	void registeredInvitation(String invitationCode);
	void notifyChatCountChanged();
	void rateApp(int questionNum);

	Request backRequest();
	/**
	 * Maps a deep-link Uri to the Request that would open it.
	 */
	Request parseDeepLink(Uri uri);

	SharedPreferences getSharedPreferences();
	String getString(int resId);
	/**
	 * Takes the permission name and the request code used to report the outcome.
	 */
	boolean ensurePermissionGranted(String permission, int requestCode);

	DBHelper db();

	/**
	 * Each builder returns the SpiceRequest it creates, and the outcome goes to the given
	 * Api.OnResultListener; POST and POST_WITH_PUSH also send a JSON body.
	 */
	SpiceRequest GET(String url, Api.OnResultListener listener);
	SpiceRequest POST(String url, JSONObject params, Api.OnResultListener listener, boolean async);
	SpiceRequest POST_WITH_PUSH(String url, JSONObject params, Api.OnResultListener listener);

	void checkUserWithThreatMetrix(String email, String password, String profilingToken);
}
