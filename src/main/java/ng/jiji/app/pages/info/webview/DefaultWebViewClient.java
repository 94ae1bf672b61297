/*
 * Bridges WebView navigation events to an IPageLoadDelegate. Each URL the page tries to open is
 * offered to the delegate, whose answer decides whether the WebView loads it. The delegate also
 * hears once, when the first page finishes. HTTP auth challenges go to DefaultHttpHeaderHandler
 * before the default handling. The delegate may be null, in which case every URL loads normally
 * and no completion is reported.
 */
package ng.jiji.app.pages.info.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

import ng.jiji.app.net.requests.DefaultHttpHeaderHandler;

public class DefaultWebViewClient extends WebViewClient {
  // the delegate is notified only about the first finished page load
  private boolean initialPageLoaded = false;

  private final IPageLoadDelegate delegate;

  public DefaultWebViewClient(final IPageLoadDelegate delegate) {
    this.delegate = delegate;
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view,
                                                    WebResourceRequest request) {
    // Main-frame requests are also offered to the delegate here. The call is posted to the view's
    // thread because this method runs on a WebView background thread. Its boolean result is
    // discarded, so this path only notifies the delegate and never blocks the request.
    if (request.isForMainFrame()) {
      view.post(() -> shouldOverrideUrlLoading(view, request.getUrl().toString()));
    }
    return super.shouldInterceptRequest(view, request);
  }

  private static String formatHeader(final Map.Entry<String, String> header) {
    return header.getKey() + ": " + header.getValue();
  }

  @Override
  public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
    // If the shared header handler does not take the challenge, the default WebViewClient handling
    // applies instead.
    if (!DefaultHttpHeaderHandler.handleWebAuthRequest(handler, host, realm)) {
      super.onReceivedHttpAuthRequest(view, handler, host, realm);
    }
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
    return super.shouldInterceptRequest(view, url);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Returning true tells the WebView not to load the URL itself; with no delegate, every URL is
    // loaded.
    return this.delegate != null
        ? this.delegate.interceptUrlLoading(url)
        : false;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);

    // Reloads and later navigations also end here, but after the first one they no longer reach
    // the delegate.
    if (!this.initialPageLoaded) {
      this.initialPageLoaded = true;

      if (this.delegate != null) {
        this.delegate.onPageLoaded();
      }
    }
  }
}
