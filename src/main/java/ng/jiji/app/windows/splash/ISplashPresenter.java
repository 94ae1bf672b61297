/*
 * Presenter for the splash screen, with an extra entry point that fetches flags and then loads
 * data.
 */
package ng.jiji.app.windows.splash;

import ng.jiji.app.common.page.presenters.IBasePresenter;

public interface ISplashPresenter extends IBasePresenter<ISplashView>
{
	void getCookieAndLoadData();
}
