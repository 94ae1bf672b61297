/*
 * Decides at launch whether the app needs the splash screen with data loading or can go straight
 * to the main screen. When the view becomes active, it checks the stored unsupported-version
 * setting, the stored cookies and flags hash, and the freshness of cached data. It then either
 * navigates away, or sets up the UI and starts AppPreCacheDataTask alongside the splash animation.
 * Without an app cookie, it first requests flags from the API and shows a retry dialog on error.
 */
package ng.jiji.app.windows.splash;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import javax.annotation.Nullable;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.api.Api;
import ng.jiji.app.fcm.UtilGCM;
import ng.jiji.app.net.cookies.ICookieStore;
import ng.jiji.app.storage.managers.IDBUpdateManager;
import ng.jiji.utils.interfaces.Status;

public class SplashPresenter implements ISplashPresenter
{
	static final String PREF_LAUNCHES = "total_launches";

	@Nullable
	private ISplashView view;

	/**
	 * Starts true and changes only after all cache checks pass; while it is true, the splash plays
	 * its full animation.
	 */
	private boolean isNewUser;


	public SplashPresenter()
	{
		this.isNewUser = true;
	}


	@Override
	public void onViewActive(ISplashView view)
	{
		this.view = view;
		initTests();
		setContentOrMoveForward();
	}

	@Override
	public void onViewInactive()
	{
		view = null;
	}


	private void initTests()
	{
		ISplashView view = this.view;
	}

	private void setContentOrMoveForward()
	{
		ISplashView view = this.view;
		if (view != null)
		{
			// A stored unsupported-version value of 426 or more sends the user to the update
			// screen before any other check.
			if (426
				<= JijiApp.app().getConfigProvider().getPrefs().getAppUnsupportedVersion())
			{
				view.goToUpdateAppActivity();
				return;
			}

			ICookieStore cookieStore = JijiApp.app().getCookieStore();
			String cookie = cookieStore.getCookiesString();
			String flagsHash = cookieStore.getXFlagsHash();

			// Only a cookie string that contains "app=" counts as having a session.
			if (cookie != null && !cookie.isEmpty() && cookie.contains("app="))
			{
				//noinspection ConstantConditions
				if (flagsHash == null || flagsHash.isEmpty())
				{
					view.setupUI();
					showSplashAndLoadData();
				}
				else
				{
					if (checkIfShouldShowSplash(view.getApplicationContext()))
					{
						view.setupUI();
						showSplashAndLoadData();
					}
					else
					{
						view.goToMainActivity();
					}
				}
			}
			else
			{
				view.setupUI();
				getCookieAndLoadData();
				JijiApp.app().getEventsManager().log(Event.NoCookies.INSTANCE);
			}
		}
	}

	@Override
	public void getCookieAndLoadData()
	{
		if (view != null)
		{
			JijiApp.app().getApi().flagsNew((object, status) -> {
				if (status == Status.S_ERROR)
				{
					// Re-read because the view may have been detached while the request was in
					// flight.
					ISplashView view = this.view;
					if (view != null)
					{
						view.showNoConnectionRetryOrCheck();
					}
				}
				else
				{
					showSplashAndLoadData();
				}
			});
		}
	}

	private boolean checkIfShouldShowSplash(Context context)
	{
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		ISplashView view = this.view;
		if (view != null)
		{
			// Each failed check returns true at once and skips the launch count below.
			if (! UtilGCM.ensureFCMRegisteredAndSentToBackend(view.getApplicationContext()))
			{
				return true;
			}
		}

		if (! JijiApp.app().getPremiumBadgeManager().isBadgesCacheValid())
		{
			return true;
		}

		if (JijiApp.app().getConfigProvider().getPrefs().getConfigHash() == null)
		{
			return true;
		}

		for (IDBUpdateManager dbUpdateManager : JijiApp.app().getDBUpdateManagers())
		{
			if (dbUpdateManager.isDataExpired() ||
				! dbUpdateManager.isDataValid())
			{
				return true;
			}
		}

		// Counted only when everything is cached: the first such launch stores 1 and shows the
		// splash, the second stores 2 and goes straight to the main screen.
		int launches = prefs.getInt(PREF_LAUNCHES, 0) + 1;
		prefs.edit()
				.putInt(PREF_LAUNCHES, launches)
				.apply();

		isNewUser = launches < 2;
		return isNewUser;
	}

	private void showSplashAndLoadData()
	{
		ISplashView view = this.view;
		if (view != null)
		{
			new AppPreCacheDataTask(view.getIPrecacheTasksListenerView()).execute();
			// The animation plays in full while isNewUser is true, which includes splashes forced
			// by a failed cache check; otherwise the views appear at once.
			this.view.showSplash(! isNewUser);
		}
	}
}
