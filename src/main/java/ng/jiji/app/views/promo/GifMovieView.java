/*
 * Web view that loads a GIF from the app's assets and shows it at 50 percent initial scale.
 */
package ng.jiji.app.views.promo;

import android.content.Context;
import android.webkit.WebView;

public class GifMovieView extends WebView {

	public GifMovieView(Context context) {
		super(context);
		loadUrl("file:///android_asset/cheetah2.gif");
		setInitialScale(50);
	}
}
