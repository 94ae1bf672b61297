/*
 * Operations the splash presenter drives on its screen: building the UI, showing the splash,
 * moving onward, or offering a connection retry.
 */
package ng.jiji.app.windows.splash;

import android.content.Context;
import android.content.Intent;

public interface ISplashView
{
	void setupUI();
	Context getApplicationContext();
	IPrecacheTasksListenerView getIPrecacheTasksListenerView();
	void showSplash(boolean animated);
	void goToMainActivity();
	void goToUpdateAppActivity();
	void showNoConnectionRetryOrCheck();
	Intent getIntent();
}
