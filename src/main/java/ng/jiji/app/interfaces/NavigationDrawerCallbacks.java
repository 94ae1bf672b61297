/*
 * Declares the smaller set of host services a navigation drawer uses: router, social networks,
 * current category, preferences, GET requests, toasts, progress control, session clearing and
 * keyboard hiding, plus the analytics context.
 */
package ng.jiji.app.interfaces;

import android.app.Dialog;
import android.content.SharedPreferences;

import com.octo.android.robospice.request.SpiceRequest;

import ng.jiji.app.api.Api;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.promote.Analytics;

public interface NavigationDrawerCallbacks
		extends Analytics.AnalyticsContext
{

	Router getRouter();
	SocialNetworks getSocialNetworks();
	
	int getCategory();

	SharedPreferences getSharedPreferences();
	
	SpiceRequest GET(String url, Api.OnResultListener listener);
	
	void toast(int res, Base.MessageType type);
	void toast(CharSequence res, Base.MessageType type);
	void sendCookiesToChatServiceIfChanged();

	Dialog progressDlg(int resourceId);
	void dismissProgress();
	
	void showMenuAlert();
	
	void clearSession();

	void hideSoftKeyboard();

	void registeredInvitation(String invitationCode);
}
