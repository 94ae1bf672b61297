/*
 * Callbacks a WebView host implements to vet URL loads, follow progress and learn of the first
 * loaded page.
 */
package ng.jiji.app.pages.info.webview;

public interface IPageLoadDelegate {

  boolean interceptUrlLoading(final String url);

  void onPageLoadingProgress(int progress);

  void onPageLoaded();

}
