/*
 * Callbacks the preload task needs from its screen: a context, progress text updates and the
 * signal to start the app.
 */
package ng.jiji.app.windows.splash;

import android.content.Context;
import androidx.annotation.StringRes;

interface IPrecacheTasksListenerView
{
	Context getApplicationContext();
	void showProgressMessage(@StringRes int textRes, int progress);
	void startApp();
}
