/*
 * Forwards WebView loading progress to an optional IPageLoadDelegate after the default
 * WebChromeClient handling has run; when no delegate is given, progress updates are simply not
 * reported.
 */
package ng.jiji.app.pages.info.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;

public class DefaultWebChromeClient extends WebChromeClient {
  @Nullable
  private final IPageLoadDelegate listener;

  public DefaultWebChromeClient(@Nullable final IPageLoadDelegate listener) {
    this.listener = listener;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged(view, newProgress);

    final IPageLoadDelegate listener = this.listener;
    if (listener != null) {
      listener.onPageLoadingProgress(newProgress);
    }
  }
}
