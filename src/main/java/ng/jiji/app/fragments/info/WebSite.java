/*
 * Shows the URL carried by the fragment's request in a WebView and sends the session cookies, a
 * hide-app cookie and device headers with the first load. After a page has finished loading, taps
 * on the site's own links that parse into deep links open native screens through the router
 * instead. pageIsLoading is shared between loadUrlWithCookies and the client callbacks, so the
 * page that is still loading is never redirected. onViewCreated must assign mWebView before
 * loadUrlWithCookies runs.
 */
package ng.jiji.app.fragments.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import ng.jiji.app.R;
import ng.jiji.app.api.Request;
import ng.jiji.app.fragments.Base;
import ng.jiji.app.gcm.UtilGCM;
import ng.jiji.app.utils.DeviceInfo;

public class WebSite extends Base {

	/**
	 * Assigned in onViewCreated; loadUrlWithCookies needs it to be non-null.
	 */
	WebView mWebView;

    public WebSite () {
        layout = R.layout.web_site_fragment;
    }

    @Override
    public String getAdvertReferral() { return "website"; }

    @Override
    public String getPageName() {
        return "WebSite";
    }

    @Override
    public void onViewCreated (View view, @Nullable Bundle savedInstanceState) {
        trackUserPageView();
		mWebView = (WebView) view.findViewById(R.id.webview);

		// The address comes from the request object held by Base.
		loadUrlWithCookies(request.mExtraUrl);
    }


    @Override
    protected int[] visibleMenuItems () {
        return new int[] {
                R.id.title
        };
    }

    @Override
    protected String getTitle() {
        // Uses the request's extra text as the title when it is present, otherwise a fixed title.
        return request.extra == null ? "Bazaro - Sell faster, Buy smarter" : request.extra;
    }


    /**
     * Written by WebView callbacks that may run off the UI thread, so it is volatile. While it is
     * true, shouldOverrideUrlLoading always returns false.
     */
    private volatile boolean pageIsLoading;

    public void loadUrlWithCookies(String url) {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setPluginState(WebSettings.PluginState.ON);

        mWebView.setWebChromeClient(new WebChromeClient() {

        });

        String cookie = null;

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }

            // Adds the hide-app cookie to the session cookies. For example, "a=1" becomes
            // "a=1;hide-app=1;", which splits into "a=1" and "hide-app=1", and each is set
            // separately with a trailing ";". An empty or null session gives just "hide-app=1;".
            cookie = mCallbacks.cookies();
            if (cookie == null || cookie.isEmpty()) {
                cookie = "hide-app=1;";
            } else {
                if (!cookie.endsWith(";")) {
                    cookie += ";";
                }
                cookie += "hide-app=1;";
            }
            String[] cookies = cookie.split(";");
            for (String cook : cookies) {
                if (!cook.isEmpty()) {
                    cookieManager.setCookie("bazaro.example", cook + ";");
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Writes the cookies to storage before the first load on Lollipop and later.
                cookieManager.flush();
            }


        // Set before loading so the first URL can't be diverted even before onPageStarted fires.
        pageIsLoading = true;
        mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    WebResourceResponse response;
                    // links opened in the app get a blank page instead of loading in the web view
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && request.isForMainFrame() && shouldOverrideUrlLoading(view, request.getUrl().toString())) {
                        // The check above calls shouldOverrideUrlLoading, which already opens the
                        // native screen when it matches. The returned one-space HTML body only
                        // keeps the web view from loading the page.
                        byte[] answer = new byte[1];
                        answer[0] = ' ';
                        response = new WebResourceResponse("text/html", "UTF-8", new ByteArrayInputStream(answer));
                    } else {
                        response = super.shouldInterceptRequest(view, request);
                    }
                    return response;
                }

                @Override
                public boolean shouldOverrideUrlLoading (WebView view, String url) {
				    boolean res = false;
				    if (!pageIsLoading) {
                        try {
                            // URLs containing "open_in_app" always stay in the web view. Links on
                            // the main host or with the jiji scheme are routed whenever they
                            // parse. Subdomain .html pages, except on the static host, are routed
                            // only when their screen layout differs from this fragment's, so links
                            // to other web pages stay here.
                            if (!url.contains("open_in_app")) {
                                if (url.startsWith("https://bazaro.example/") || url.startsWith("http://bazaro.example/") || url.startsWith("jiji://")) {
                                    Request r = mCallbacks.parseDeepLink(Uri.parse(url));
                                    if (r != null) {
                                        mCallbacks.getRouter().open(r);
                                        res = true;
                                    }
                                } else if (url.contains(".bazaro.example/") && url.endsWith(".html") && ! url.contains("static.bazaro.example")) {
                                    Request r = mCallbacks.parseDeepLink(Uri.parse(url));
                                    if (r != null && r.mLayout != layout) {
                                        mCallbacks.getRouter().open(r);
                                        res = true;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // If deep-link parsing throws, res stays false and the web view loads
                            // the URL itself.
                            e.printStackTrace();
                        }
                    }
				    return res;
				}

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    pageIsLoading = true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    pageIsLoading = false;
                }
            }
        );

        Map<String,String> headers = new HashMap<>();
        // The built cookie string is also sent as a header, because the first request goes out
        // with these headers.
        headers.put("Cookie", cookie);
        headers.put("User-Agent", "Android/Bazaro/3.1.1.3");
        try {
            // mCallbacks is cast to Context, so the host must be one. Device-ID is added only when
            // an id is returned.
            String ids = DeviceInfo.getDeviceID((Context)mCallbacks);
            if (ids != null) {
                headers.put("Device-ID", ids);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        headers.put("Android-Push-ID", UtilGCM.getRegistrationId((Context)mCallbacks));
        mWebView.loadUrl(url, headers);
    }
}
