package ng.jiji.app.pages.info;

import android.net.Uri;

import ng.jiji.app.R;
import ng.jiji.app.api.DeepLinkSource;
import ng.jiji.app.api.DeeplinkTaskRequest;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.deeplinks.DeepLink;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.windows.main.IMainContainerView;
import ng.jiji.utils.threads.Threads;

/**
 * Web preview page with Deep Links support.
 * So, if some link inside leads to inner page, that page will be opened
 * in the same window
 */

public class WebLinkedPage extends BaseWebPage {

	public WebLinkedPage() {
		super(R.layout.fragment_web_listing);
	}

///////////////////////////////////////////////////////////////////////////
// initial data

	@Override
	protected void setInitialData(PageRequest request) {
		super.setInitialData(request);
	}

///////////////////////////////////////////////////////////////////////////
// url interception

	@Override
	public boolean interceptUrlLoading(final String url) {
		if ((url.startsWith(ApiPrefs.WEB_API) && ! url.equals(this.url))
				|| url.startsWith("jiji://content")
				|| url.startsWith("intent://")) {

			// Favicon requests load normally and are never parsed as deep links.
			if (url.endsWith("favicon.ico")) {
				return false;
			}

			PageRequest request = DeepLink.parseDeepLink(Uri.parse(url), DeepLinkSource.IN_APP_PAGE);
			// A deep link that resolves to this page's layout or to the web action page stays in
			// this WebView, which avoids opening a copy of the same page.
			if (request != null && request.layout_2 != getLayoutRes() && request.layout_2 != R.layout.fragment_web_action) {
				// it's a deep link: parse to a page request and try to open it
				if (request instanceof DeeplinkTaskRequest) {
					DeepLink.performTask((IMainContainerView)callbacks, (DeeplinkTaskRequest) request);
				} else {
					// Opening a page has to run on the UI thread, because the interception
					// callback may come from elsewhere.
					Threads.runOnUI(() -> open(request));
				}
				return true;

			} else {
				// it's a link to a web site: try to perform default link operation
				return false;
			}
		}

		return super.interceptUrlLoading(url);
	}

}
