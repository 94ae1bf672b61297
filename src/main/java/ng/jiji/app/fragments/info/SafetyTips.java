/*
 * Shows the safety tips page bundled in the app's assets in a WebView and records a page view.
 * Only the title menu item is shown.
 */
package ng.jiji.app.fragments.info;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import ng.jiji.app.R;
import ng.jiji.app.fragments.Base;

public class SafetyTips extends Base {

    public SafetyTips () {
        layout = R.layout.fragment_safety_tips;
    }

    @Override
    public String getPageName() {
        return "SafetyTips";
    }

    @Override
    public void onViewCreated (View view, @Nullable Bundle savedInstanceState) {
        ((WebView)view.findViewById(R.id.webview)).loadUrl("file:///android_asset/safety_tips.html");
        trackUserPageView();
    }

    @Override
    protected int[] visibleMenuItems () {
        // Only the title item stays visible in the menu.
        return new int[] {
                R.id.title
        };
    }

    @Override
    protected String getTitle() {
        return "Safety tips";
    }
}
