package ng.jiji.app.pages.info;

import android.net.Uri;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.utils.interfaces.Status;

/**
 * Веб-страница действия: при переходе на страницу успеха проверяет сессию
 * и автоматически переводит на профиль.
 */
public class WebActionPage extends BaseWebPage {

	private String successUrl;

	public WebActionPage() {
		super(R.layout.fragment_web_action);
	}

///////////////////////////////////////////////////////////////////////////
// initial data

	@Override
	protected void setInitialData(PageRequest request) {
		super.setInitialData(request);
		// The stored value is a regular expression passed to String.matches, so it has to match
		// the whole url. When it is null, only the redirect rules below apply.
		successUrl = JijiApp.app().getConfigProvider().getPrefs()
				.getString("web_action_success_url", null);
	}

///////////////////////////////////////////////////////////////////////////
// url interception

	@Override
	public boolean interceptUrlLoading(final String url) {
		if (successUrl != null && url.matches(successUrl)) {
			// шаблон из настроек для распознавания страницы, в тч локализованной, которая по сути является успешной
			openSuccessPage();
			return true;
		} else if (url.startsWith(ApiPrefs.WEB_API) && ! url.equals(this.url)) {
			// редирект на главную или на профиль считается успехом
			Uri uri = Uri.parse(url);
			String lastSegment = uri.getLastPathSegment();
			String successUrlKey = uri.getQueryParameter("success");
			if (lastSegment == null || lastSegment.isEmpty()
					|| lastSegment.equals("profile.html")
					|| lastSegment.startsWith("profile-")
					|| successUrlKey != null) {
				openSuccessPage();
				return true;
			}
		}

		return super.interceptUrlLoading(url);
	}

	private void openSuccessPage() {
		// The session check is skipped if the page is closing, and the callback checks again
		// because it runs later.
		if (isFinishing()) return;

		// on success, check the session: open profile home if logged in,
		// otherwise open email authorization
		callbacks.progressShow(R.string.loading);
		ProfileManager.instance.checkSession(callbacks, (object, status) -> {
			if (! isFinishing()) {
				callbacks.progressHide();
				if (status == Status.S_OK) {
					SmallDialogs.alert(getContext(), getString(R.string.autologin_code_verified), 0);
					// On success the history is cleared after login, and the profile replaces this
					// page; otherwise the history is cleared fully and email authorization opens.
					callbacks.getRouter().clearHistoryAfterLogin();
					callbacks.getRouter().openWithAnim(
							RequestBuilder.makeProfileHome(), NavigationParams.REPLACE());
				} else {
					callbacks.getRouter().clearHistory();
					callbacks.getRouter().openWithAnim(
							RequestBuilder.makeEmailAuthorization(null, false), NavigationParams.REPLACE());
				}
			}
		});
	}

}
