/*
 * Splash screen activity that hands control to SplashPresenter on creation and carries out its
 * decisions: inflating the layout, showing the splash animation, and moving to the main or
 * update-app screen. It also acts as the listener for the preload task and keeps the last progress
 * text and percentage so they can be reapplied after a configuration change. A no-connection
 * dialog lets the user retry or open network diagnostics, and returning from diagnostics starts
 * another load attempt. Before leaving, the activity detaches the presenter so later presenter
 * callbacks find no view.
 */
package ng.jiji.app.windows.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.annotation.StringRes;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.R;
import ng.jiji.app.pages.info.NetworkDiagnosticsPage;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.app.windows.UpdateAppActivity;

public class SplashActivity extends Activity
					        implements ISplashView,
					                   DialogInterface.OnCancelListener,
                                       IPrecacheTasksListenerView
{
	private static final int REQUEST_ONBOARDING_CHECK_NETWORK = 3561;
	private ISplashPresenter splashPresenter;
	private SplashLayout splashLayout;

	private int progressText, progress;

	@Override
	@SuppressLint("CommitPrefEdits")
	protected void onCreate(Bundle bundle)
	{
		try
		{
			// Phones are locked to portrait before the activity is created; a failure reading the
			// resource is logged and ignored.
			if (getResources().getBoolean(R.bool.is_phone_not_tablet))
			{
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		super.onCreate(bundle);

		splashPresenter = new SplashPresenter();
		// The presenter decides whether setupUI is called at all; if it navigates away at once, no
		// layout is inflated.
		splashPresenter.onViewActive(this);
	}

	@Override
	public void setupUI()
	{
		setContentView(R.layout.activity_splash);
		bindView();
	}

	private void bindView()
	{
		splashLayout = (SplashLayout) findViewById(R.id.splash_view);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			// Any result from the diagnostics screen, including a cancelled one, triggers a fresh
			// flags request and load.
			case REQUEST_ONBOARDING_CHECK_NETWORK:
				splashPresenter.getCookieAndLoadData();
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void showSplash(boolean quick)
	{
		// The stored percentage restarts at zero each time the splash is shown.
		progress = 0;
		splashLayout.showSplash(this, quick);
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Re-inflates the layout and reapplies the saved message; before any progress arrives,
		// progressText is 0, which the layout ignores.
		setupUI();
		showProgressMessage(progressText, progress);
	}

	@Override
	public void showProgressMessage(@StringRes int textRes, int progress)
	{
		// Updates that arrive after finish() are dropped, so the saved state stays unchanged.
		if (isFinishing())
		{
			return;
		}

		progressText = textRes;
		if (splashLayout != null)
		{
			splashLayout.displayProgressText(textRes);
		}
		this.progress = progress;
	}


	@Override
	public void startApp()
	{
		showProgressMessage(R.string.splash_starting, 95);
		goToMainActivity();
	}

	@Override
	public void goToMainActivity()
	{
		Intent mainActivity = new Intent(this, JijiActivity.class);
		mainActivity.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		// Detaching first makes later network callbacks in the presenter see a null view and do
		// nothing.
		if (splashPresenter != null)
		{
			splashPresenter.onViewInactive();
			splashPresenter = null;
		}

		startActivity(mainActivity);
		finish();
	}

	@Override
	public void goToUpdateAppActivity()
	{
		Intent mainActivity = new Intent(this, UpdateAppActivity.class);
		mainActivity.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		if (splashPresenter != null)
		{
			splashPresenter.onViewInactive();
			splashPresenter = null;
		}

		startActivity(mainActivity);
		finish();
	}

	private void goToNetworkDiagnosticsPage()
	{
		startActivityForResult(new Intent(this, NetworkDiagnosticsPage.class),
		                       REQUEST_ONBOARDING_CHECK_NETWORK);
	}


	@Override
	public void showNoConnectionRetryOrCheck()
	{
		try
		{
			SmallDialogs.showAlertWithLayout(this, R.layout.dialog_no_connection_retry_check,
			                                 new int[]{R.id.but_retry, R.id.but_diagnostics},
			                                 (view) -> {
				switch (view.getId())
				{
					case R.id.but_retry:
						splashPresenter.getCookieAndLoadData();
						break;
					case R.id.but_diagnostics:
						goToNetworkDiagnosticsPage();
						break;
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy()
	{
		if (splashPresenter != null)
		{
			splashPresenter.onViewInactive();
			splashPresenter = null;
		}

		super.onDestroy();
	}

	@Override
	public IPrecacheTasksListenerView getIPrecacheTasksListenerView()
	{
		return this;
	}
}
