/*
 * Runs the splash-screen preloading off the main thread: it refreshes the config, then category
 * and region data, fetches flags when none are stored, loads premium badges, and finally pads the
 * run to a minimum splash time. Each stage reports a string resource and a percentage to the
 * listener view through publishProgress, and when the background work returns the view is told to
 * start the app. The view and its application context are held only through weak references.
 */
package ng.jiji.app.windows.splash;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;

import java.lang.ref.WeakReference;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.Api;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.Flags;
import ng.jiji.app.storage.managers.CategoriesDBUpdateManager;
import ng.jiji.app.storage.managers.RegionsDBUpdateManager;

class AppPreCacheDataTask extends AsyncTask<Void, Integer, Void>
{
	private WeakReference<IPrecacheTasksListenerView> viewRef;
	private WeakReference<Context> appContextRef;
	private boolean isOldUser;


	AppPreCacheDataTask(IPrecacheTasksListenerView view)
	{
		this.viewRef = new WeakReference<>(view);
		//noinspection ConstantConditions
		this.appContextRef = new WeakReference<>(view.getApplicationContext());
		// Read once at construction; a user with more than two recorded launches counts as old and
		// gets a shorter minimum splash.
		this.isOldUser = PreferenceManager.getDefaultSharedPreferences(appContextRef.get())
				.getInt(SplashPresenter.PREF_LAUNCHES, 0) > 2;
	}


	@Override
	protected Void doInBackground(Void... params)
	{
		final Context context = appContextRef.get();
		final long beginTime = System.currentTimeMillis();

		//load config
		final ConfigProvider configProvider = JijiApp.app().getConfigProvider();
		String hash = configProvider.getPrefs().getConfigHash();
		configProvider.createUpdateTask(hash).run();

		//load dictionaries
		publishProgress(R.string.loading_categories, 25);
		CategoriesDBUpdateManager categoriesUpdateManager = new CategoriesDBUpdateManager(context);
		categoriesUpdateManager.createUpdateDataTask().run();

		publishProgress(R.string.loading_regions, 50);
		RegionsDBUpdateManager regionsUpdateManager = new RegionsDBUpdateManager(context);
		regionsUpdateManager.createUpdateDataTask().run();

		publishProgress(R.string.loading_settings, 75);
		// Flags are requested only when no hash is stored; the request's result is not handled,
		// and any exception is logged so loading continues.
		String flagsHash = Flags.getXFlagsHash(context);
		if (flagsHash == null || flagsHash.isEmpty())
		{
			try
			{
				JijiApp.app().getApi().flagsNew(JijiApp.app().getApi().dontHandleResult());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		publishProgress(R.string.splash_starting, 95);

		//premium badges load synchronously
        JijiApp.app().getPremiumBadgeManager().loadBadgeValuesSync((object, status) -> {});

		// minimum splash duration
		long shouldTakeAtLeast = 900 + 2000;
		// Time left to reach the 2900 ms minimum; for example, if loading took 1000 ms, 1900 ms
		// remain.
		long shouldSleep = shouldTakeAtLeast - (System.currentTimeMillis() - beginTime);

		if (isOldUser || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			// Old users and devices below API 17 drop the minimum to 500 ms, so in the example
			// above 1900 becomes -500 and no sleep happens.
			shouldSleep -= 2400;
		}

		if (shouldSleep > 0)
		{
			try
			{
				Thread.sleep(shouldSleep);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... texts)
	{
		super.onProgressUpdate(texts);
		try
		{
			// Values arrive as (string resource, percent) pairs from publishProgress; if the view
			// has been collected, the exception is caught and the update is skipped.
			viewRef.get().showProgressMessage(texts[0], texts[1]);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onPostExecute(Void aVoid)
	{
		try
		{
			viewRef.get().startApp();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
