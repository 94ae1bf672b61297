/*
 * Lists landing-page ads whose page URLs are built from request.extra with "gallery=1" forced in.
 * A back-to-top button appears once the scroll position passes 100 and smooth-scrolls the list to
 * the start. The submenu, filtering and post-ad button handling are all turned off.
 */
package ng.jiji.app.fragments.lists;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import java.util.HashMap;

import ng.jiji.app.R;
import ng.jiji.app.api.URL;
import ng.jiji.app.promote.ads.AdManager;
import ng.jiji.app.promote.ads.BaseAdPool;

public class LandingPage extends AdsList {

    View backToTop;

    public LandingPage() {
        super();
        layout = R.layout.fragment_lp_ads;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout is expected to contain backToTop; the fragment receives its clicks through
        // onClick.
        backToTop = mLayout.findViewById(R.id.backToTop);
        backToTop.setOnClickListener(this);
    }

    @Override
    public String getAdvertReferral() {
        return "trending";
    }

    @Override
    public void scrollChanged(int pos) {
        if (pos > prevScroll) {
        }
        super.scrollChanged(pos);
        // The button is visible above 100 and gone at 100 or below; the current visibility is
        // checked first so it is only changed on a crossing.
        if (backToTop != null) {
            if (pos > 100) {
                if (backToTop.getVisibility() != View.VISIBLE) {
                    backToTop.setVisibility(View.VISIBLE);
                }
            } else {
                if (backToTop.getVisibility() != View.GONE) {
                    backToTop.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Handles only the back-to-top id and hands every other view to the superclass.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backToTop:
                adsList().smoothScrollToPosition(0);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    boolean hasSubMenu() {
        return false;
    }

    @Override
    protected int[] visibleMenuItems() {
        return new int[]{
            R.id.title,
            R.id.menu_postad,
            R.id.menu_search,
        };
    }

    protected String getTitle() {
        return getString(R.string.app_name);
    }

    /**
     * The region argument is not used. Without a request or extra, null is returned. When the
     * built URL lacks "gallery=1", "?gallery=1" is appended, so "x" becomes "x?gallery=1".
     */
    @Override
    public String getUrlForPage(int page, int region) {
        String url;
        if (request != null && request.extra != null) {
            url = URL.LANDING_PAGE(request.extra, page);
            if (!url.contains("gallery=1")) {
                url = url + "?gallery=1";
            }
        } else {
            url = null;
        }
        return url;
    }

    public boolean canBeFiltered() {
        return false;
    }

    protected boolean canHandlePostAdButton() {
        return false;
    }

    public HashMap<String, BaseAdPool> getAdPool(Context context) {
        return AdManager.defaultPoolForLandingPages(context);
    }

}
