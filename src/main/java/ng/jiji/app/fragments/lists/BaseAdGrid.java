/*
 * Shows adverts in a vertical staggered grid whose column count follows the screen width, and
 * pages by scroll through an EndlessOnScrollListener that asks the adapter for more. The layout
 * manager's scroll state is saved in the instance bundle and restored when the adapter is rebuilt.
 * Without a saved state, restorePosition scrolls back to the last clicked item. A configuration
 * change rebuilds the adapter and scroll listener only when the column count changes or they are
 * missing, and demo mode scrolls the grid slowly with a repeating runnable.
 */
package ng.jiji.app.fragments.lists;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import ng.jiji.app.R;
import ng.jiji.app.adapters.AdsGridAdapter;
import ng.jiji.app.model.ListInfo;
import ng.jiji.app.promote.FridayManager;

import org.json.JSONObject;

/**
 *
 * Base class that shows ads in a grid that could be paged by scroll
 *
 */
public abstract class BaseAdGrid extends BaseAds implements AdsGridAdapter.AdsGridDelegate {

    /**
     * Casts the inherited list view; it must be a RecyclerView.
     */
    RecyclerView adsList() {
        return (RecyclerView)adsList;
    }

    /**
     * Defaults to 2; setupCols recomputes it before each adapter build.
     */
    int cols = 2;
    StaggeredGridLayoutManager layoutManager;
    /**
     * Layout-manager state read from the saved bundle. While it is non-null, restorePosition does
     * nothing, so the saved state decides the position.
     */
    Parcelable scrollState;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if( savedInstanceState != null ) {
            try {
                // If the saved value cannot be read, the state stays null and the fallback scroll
                // position is used.
                scrollState = savedInstanceState.getParcelable("scrollState");
            } catch( Exception e ) {
                scrollState = null;
            }
        }
    }

    @Override
    protected void addFooters(LayoutInflater inflater) {

    }

    Runnable demoAnimation;
    /**
     * The runnable is created and started only once, so later calls do not start a second loop. It
     * scrolls by 1% of ads_height, at least 1 px (250 px gives 2 px), every 10 ms after a 700 ms
     * start. It stops once the fragment closes, the callbacks go away or demo mode ends.
     */
    @Override protected void demoAnimation() {
        if( demoAnimation == null ) {
            final int dy = Math.max(1, getResources().getDimensionPixelSize(R.dimen.ads_height) / 100);
            demoAnimation = new Runnable() {
                @Override
                public void run() {
                    if( adsList != null && mCallbacks != null && !isClosed && request != null && request.demo ) {
                        adsList().smoothScrollBy(dy, 10);
                        adsList.postDelayed(demoAnimation, 10);
                    }
                }
            };
            adsList.postDelayed(demoAnimation, 700);
        }
    }

    @Override
    protected void addHeaders(LayoutInflater inflater) {

    }
    
    /**
     * Widths below 600 dp give 2 columns; otherwise there is one column per 300 dp, so 600 to 899
     * dp gives 2, 900 gives 3 and 1280 gives 4.
     */
    void setupCols() {
        int w = getWidthDP();
        
        if( w >= 600 ) {
            cols = w / 300;
        } else {
            cols = 2;
        }
    }

    @Override
    protected void addAdapter(LayoutInflater inflater) {
        setupCols();
        int menuLayout = R.layout.top_submenu;
        // The Black Friday submenu is used only for the fragment_ads_grid layout, and only when a
        // shake manager exists.
        if( layout == R.layout.fragment_ads_grid && FridayManager.isBlackFriday(mCallbacks.getSharedPreferences()) ) {
            if( mCallbacks.getPresenter().shakeManager() != null ) {
                menuLayout = R.layout.top_submenu_friday;
            }
        }
        adapter = new AdsGridAdapter(inflater, cols, menuLayout, this);
        adsList().setAdapter((AdsGridAdapter) adapter);

        // A new layout manager is built on each call. The saved scroll state is restored into it
        // before it is attached to the list.
        layoutManager = new StaggeredGridLayoutManager(cols, StaggeredGridLayoutManager.VERTICAL);
        if( scrollState != null ) {
            layoutManager.onRestoreInstanceState(scrollState);
        }
        adsList().setLayoutManager(layoutManager);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int prevcols = cols;
        setupCols();
        // Also rebuilds when the adapter or layout manager was never created.
        if( cols != prevcols || adapter == null || layoutManager == null ) {
            LayoutInflater mInflater = (LayoutInflater) ((Context) mCallbacks).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            addAdapter(mInflater);
            // The listener has to be re-added because the old one holds the previous layout
            // manager.
            addScrollListeners();
        }
    }

    @Override public void prepareToLeave() {
        super.prepareToLeave();
        try {
            // Removing the listeners stops paging and scroll callbacks after leaving. A failure
            // here is ignored.
            adsList().clearOnScrollListeners();
        } catch( Exception e ) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        try {
            // If the layout manager is missing, the exception is logged and no scroll state is
            // saved.
            outState.putParcelable("scrollState", adsList().getLayoutManager().onSaveInstanceState());
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }

    @Override
    protected void addScrollListeners() {
        try {
            // Clearing first keeps listeners from stacking up when this is called again after a
            // rebuild.
            adsList().clearOnScrollListeners();
        } catch( Exception e ) {
        }
        adsList().addOnScrollListener(new EndlessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                adapter.fetchMore(true);
            }

            @Override
            public void yScroll(int y) {
                scrollChanged(y);
            }
        });
    }

    @Override
    protected void restorePosition() {
        // The grid is scrolled to the data index plus one, with the extra offset when one is set.
        if( request.mScrollPos >= 0 && scrollState == null ) {
            if (request.mScrollExtraOffset != 0) {
                layoutManager.scrollToPositionWithOffset(request.mScrollPos + 1, request.mScrollExtraOffset);
            } else {
                layoutManager.scrollToPosition(request.mScrollPos + 1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The view tag holds the data index. A tag that is not a number, or a failed lookup,
            // is logged and falls through to super.onClick.
            if( v.getTag() != null ) {
                int pos = Integer.parseInt(""+v.getTag());
                JSONObject ad = request.mData.get(pos);

                // The clicked index is stored with zero offset, so restorePosition returns to it
                // later.
                request.mScrollPos = pos;
                request.mScrollExtraOffset = 0;
                request.mSelectedPos = pos;

                advertClicked(pos, ad.getInt("id"));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onClick(v);
    }

    @Override
    public String getUrlForPage(int page, int region) {
        return null;
    }

    @Override
    public void updateTopMenu(View menu) {
        super.updateTopMenu(menu);

        int cnt = -1;
        if( request != null ) {
            if( request.mDataCount > 0 ) {
                cnt = request.mDataCount;
            } else if( request.mData != null ) {
                cnt = request.mData.size();
            }
        }

        setResultsCount(cnt);
    }

    @Override
    public void setupHeader(View header) {
        super.setupHeader(header);
        // The count is shown only when the total is known, meaning zero or more, and a data list
        // exists.
        if( request == null || request.mDataCount < 0 || request.mData == null ) return;

        // Shows the larger of the total count and the number of loaded items.
        setResultsCount(Math.max(request.mDataCount, request.mData.size()));
    }

    @Override 
    public void setFetchState(ListInfo.State fs) {
        super.setFetchState(fs);
        try {
            // The progress bar is visible only during LOADING_DATA. In demo mode, reaching
            // CAN_FETCH_MORE starts the demo scroll.
            mLayout.findViewById(R.id.progressBar).setVisibility(fs == ListInfo.State.LOADING_DATA ? View.VISIBLE : View.GONE);
            if( fs == ListInfo.State.CAN_FETCH_MORE && request.demo ) {
                demoAnimation();
            }
        } catch( Exception ignored ) {
            ignored.printStackTrace();
        }

    }
}
