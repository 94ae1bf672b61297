/*
 * Shows HTML in a WebView, either from inline content carried by the page request or by loading a
 * URL with extra headers and cookies. onViewCreated binds the WebView, reads url, title and
 * content from the request, then calls loadPage. Inline content is rendered at once; otherwise an
 * AsyncTask gathers device headers off the main thread and hands them to loadUrlWithCookies. The
 * chrome and view clients get this page as their IPageLoadDelegate, and its progress and loaded
 * callbacks drive the top bar's loading circle, reload button and progress view. The window stays
 * marked secure from onCreate until onDestroy.
 */
package ng.jiji.app.pages.info;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.config.identity.IDeviceIDProvider;
import ng.jiji.app.net.ApiPrefs;
import ng.jiji.app.net.requests.DefaultHttpHeaderHandler;
import ng.jiji.app.pages.info.webview.DefaultWebChromeClient;
import ng.jiji.app.pages.info.webview.DefaultWebViewClient;
import ng.jiji.app.pages.info.webview.IPageLoadDelegate;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.views.loaders.LoadingCircle;
import ng.jiji.utils.collections.Sets;

/**
 * Базовый класс обзорщика html страниц
 */
public class BaseWebPage extends BasePage implements IPageLoadDelegate {

	protected WebView webView;
	private View reload;
	private View progress;
	
	/**
	 * Serves as the base and history URL for inline content and as the target of network loads;
	 * openTracePage overwrites it.
	 */
	protected String url;
	/**
	 * When non-empty, loadPage renders this HTML instead of fetching url.
	 */
	private String pageContent;
	private CharSequence pageTitle;
	private LoadingCircle loading;

	///////////////////////////////////////////////////////////////////////////
	// constructor

	public BaseWebPage(int layout) {
		super(layout);
	}

	///////////////////////////////////////////////////////////////////////////
	// lifecycle

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE blocks screenshots and display on non-secure screens while this page is
		// alive; onDestroy clears it again.
		getActivity().getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
	}

	@Override
	public void onViewCreated(View fragmentView, Bundle savedInstanceState) {
		// Subviews must be bound and the request data read before loadPage, because it uses
		// webView, url and pageContent.
		bindSubviews(fragmentView);

		// get url from params
		setInitialData(request);

		loadPage();
	}

	protected void bindSubviews(View fragmentView) {
		webView = (WebView) fragmentView.findViewById(R.id.webview);
	}

	protected void setInitialData(PageRequest request) {
		url = request.getExtraUrl();
		pageTitle = request.getExtra();
		pageContent = request.getUserExtra();
	}

	///////////////////////////////////////////////////////////////////////////
	// top bar

	@Override
	public int getTopBarLayout() {
		return R.layout.menu_def_back_loading;
	}

	@Override
	public void setupTopBar(TopBar topBar) {
		super.setupTopBar(topBar);

		// The bar layout may lack any of these views, so setLoading null-checks each one.
		reload = topBar.findViewById(R.id.reload);
		progress = topBar.findViewById(R.id.progressBar);
		if (reload != null) {
			reload.setOnClickListener(this);
		}
		loading = (LoadingCircle) topBar.findViewById(R.id.loading);

	}

	/**
	 * Opens the trace page of the current web host instead of the requested url.
	 */
	private boolean openTracePage(View view) {
		if (ApiPrefs.DEBUG_HOST != null) {
			url = ApiPrefs.DEBUG_HOST.replace("https://api.", "https://") + "/cdn-cgi/trace";
		} else {
			url = ApiPrefs.WEB_API + "/cdn-cgi/trace";
		}
		loadPage();
		return true;
	}

	@Override
	protected Set<Integer> getTopBarButtons() {
		return Sets.newHashSet(new Integer[]{
				R.id.title,
				R.id.reload,
		});
	}

	@Override
	protected BarAppearance getBottomBarAppearance() {
		return BarAppearance.HIDDEN;
	}

	@Override
	protected CharSequence getTitle() {
		// With no title in the request, the app promo string is shown.
		return pageTitle == null ? getString(R.string.app_promo) : pageTitle;
	}

	@Override
	public void onClick(View view) {
		// Reload reruns loadPage, so inline content is rendered again rather than fetched.
		if (view.getId() == R.id.reload) {
			loadPage();
		} else {
			super.onClick(view);
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// implementation

	protected void loadPage() {
		// The inline path finishes synchronously and clears loading itself; the network path
		// relies on onPageLoaded to clear it.
		setLoading(true);

		if (pageContent != null && ! pageContent.isEmpty()) {
			setupWebViewWithYoutube();
			// The url is given both as base URL, so relative links in the content resolve against
			// it, and as history URL.
			webView.loadDataWithBaseURL(url, pageContent, "text/html", "UTF-8", url);
			if (!isFinishing()) setLoading(false);
		} else {
			// else we should get cookies first, and then - open page with cookies
			new PrepareAndOpenWebPageTask(this, JijiApp.app().getDeviceIDProvider()).execute();
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// launch web page

	protected void loadUrlWithCookies(Map<String, String> headers) {
		setWebSettings(webView.getSettings());
		webView.setWebChromeClient(new DefaultWebChromeClient(this));
		webView.setWebViewClient(new DefaultWebViewClient(this));

		// requestWebCookies returns before its removal callback has set the cookies in the store,
		// so sending them in this header makes the first request carry them anyway. It always
		// returns at least "hide-app=1;", so the header is always added.
		String cookies = requestWebCookies();
		if (cookies != null && ! cookies.isEmpty()) {
			headers.put("Cookie", cookies);
		}
		webView.loadUrl(url, headers);
	}

	private void setWebSettings(WebSettings settings) {
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setUserAgentString(ApiPrefs.USER_AGENT);
		// Both setup paths enable JavaScript, DOM storage and zoom; only this one also sets the
		// app's user agent.
		settings.setPluginState(WebSettings.PluginState.ON);
	}

	private void setupWebViewWithYoutube() {
		webView.setWebChromeClient(new DefaultWebChromeClient(this));
		webView.setWebViewClient(new DefaultWebViewClient(this));
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		final WebSettings webSettings = webView.getSettings();
		// SINGLE_COLUMN fits the inline HTML to the screen width.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDomStorageEnabled(true);
	}


	/**
	 * Replaces the web view cookies with the app's stored cookies
	 * (plus "hide-app=1") for the root domain and returns them as a header string.
	 */
	protected String requestWebCookies() {
		// createInstance must run before CookieSyncManager.getInstance() is used in the callback
		// below.
		CookieSyncManager.createInstance(getApplicationContext());
		CookieManager cookieManager = CookieManager.getInstance();

		cookieManager.removeSessionCookie();
		// Removal is asynchronous, so the stored cookies are set in its callback, once it has
		// finished.
		
		cookieManager.setAcceptCookie(true);
		cookieManager.setAcceptThirdPartyCookies(webView, true);

		// Worked example: a stored "a=1; b=2" becomes "a=1; b=2;hide-app=1;". A null or empty
		// store yields just "hide-app=1;".
		String cookies = JijiApp.app().getCookieStore().getCookiesString();
		if (cookies == null || cookies.isEmpty()) {
			cookies = "";
		} else if (! cookies.endsWith(";")) {
			cookies += ";";
		}
		cookies += "hide-app=1;";

		// For the example this gives "a=1", " b=2" and "hide-app=1"; split drops the trailing
		// empty piece, and the leading space is kept.
		String[] cookiesArray = cookies.split(";");
		cookieManager.removeAllCookies(aBoolean -> {
			for (String cookie : cookiesArray) {
				// Empty pieces, such as those from ";;" in the stored string, are skipped.
				if (! cookie.isEmpty()) {
					// Each cookie is set for the bare, dot-prefixed and wildcard forms of the root
					// domain.
					cookieManager.setCookie(ApiPrefs.ROOT_DOMAIN, cookie + ";");
					cookieManager.setCookie("." + ApiPrefs.ROOT_DOMAIN, cookie + ";");
					cookieManager.setCookie("*." + ApiPrefs.ROOT_DOMAIN, cookie + ";");
				}
			}

			// flush writes the newly set cookies to persistent storage.
			cookieManager.flush();
			CookieSyncManager.getInstance().sync();
		});

		return cookies;
	}

	///////////////////////////////////////////////////////////////////////////
	// ui

	public void setLoading(boolean isLoading) {
		// Loading shows the circle and the progress view and hides reload; not loading does the
		// reverse.
		if (loading != null) {
			loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		}
		if (reload != null) {
			reload.setVisibility(isLoading ? View.GONE : View.VISIBLE);
		}
		if (progress != null) {
			progress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// request prepering task async
	
	private static class PrepareAndOpenWebPageTask extends AsyncTask<Void, Void, Map<String, String>> {

		/**
		 * Weak references let the page and provider be collected while the task runs;
		 * onPostExecute then drops the result.
		 */
		private final WeakReference<BaseWebPage> pageRef;
		private final WeakReference<IDeviceIDProvider> deviceIDProviderRef;

		PrepareAndOpenWebPageTask(BaseWebPage baseWebPage, IDeviceIDProvider deviceIDProvider) {
			pageRef = new WeakReference<>(baseWebPage);
			deviceIDProviderRef = new WeakReference<>(deviceIDProvider);
		}

		@Override
		protected Map<String, String> doInBackground(Void... voids) {
			Map<String, String> extraHeaders = new HashMap<>();
			extraHeaders.put("User-Agent", ApiPrefs.USER_AGENT);
			// Debug headers go into the same map as the user agent and device identifiers.
			DefaultHttpHeaderHandler.addDebugHeaders(extraHeaders);

			// If the provider throws, the headers gathered so far are still returned and the page
			// still loads.
			try {
				IDeviceIDProvider deviceIDProvider = deviceIDProviderRef.get();
				if (deviceIDProvider != null) {
					String advertisingId = deviceIDProvider.getDeviceAdvertisingId();
					if (advertisingId != null) {
						extraHeaders.put("X-Advertising-ID", advertisingId);
					}
					String deviceId = deviceIDProvider.getDeviceID();
					if (deviceId != null) {
						extraHeaders.put("Device-ID", deviceId);
					}
					String pushToken = deviceIDProvider.getPushToken();
					if (pushToken != null) {
						extraHeaders.put("Android-Push-ID", pushToken);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return extraHeaders;
		}

		@Override
		protected void onPostExecute(Map<String, String> extraHeaders) {
			BaseWebPage page = pageRef.get();
			// Loading into a finishing page would touch a WebView that is being torn down.
			if (page != null && ! page.isFinishing()) {
				page.loadUrlWithCookies(extraHeaders);
			}
		}

	}

///////////////////////////////////////////////////////////////////////////
// callbacks

	@Override
	public void onPageLoaded() {
		// A finishing page may have lost its top bar views, so the indicator is left alone.
		if (! isFinishing()) setLoading(false);
	}

	@Override
	public void onPageLoadingProgress(int percent) {
		if (progress != null) {
			try {
				// The progress width follows its layout weight, set to the raw percent; e.g. 40
				// sets weight 40. Layout params that are not LinearLayout params throw, and that
				// update is skipped.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) progress.getLayoutParams();
				lp.weight = percent;
				progress.setLayoutParams(lp);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// analytics

	@Override
	public String getPageName() {
		return "Webview";
	}

	///////////////////////////////////////////////////////////////////////////
	// interface

	@Override
	public boolean interceptUrlLoading(String url) {
		// The base page claims no URL; subclasses override this to handle URLs themselves.
		return false;
	}

}
