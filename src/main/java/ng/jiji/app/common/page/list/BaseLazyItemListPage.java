/*
 * Adds swipe-to-refresh, endless-scroll callbacks and a retry footer to the base item list page.
 * bindSubviews wires the optional swipe view. createScrollListener registers this page for
 * lazy-load and significant-motion callbacks, so vertical scrolling can show or hide the bottom
 * tab bar. setupFooters adds the retry footer once, and the loading-state methods switch between
 * its spinner and its retry panel. Refresh and retry both clear the error panel, and subclasses
 * extend onRetryLoadingData and onScrolledToEnd to do the actual loading.
 */
package ng.jiji.app.common.page.list;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ng.jiji.app.R;
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.bars.BottomTabBar;
import ng.jiji.app.adapters.cells.extras.RetryFooterHolder;
import ng.jiji.app.views.scroll.EndlessLinearOnScrollListener;
import ng.jiji.app.views.scroll.EndlessLinearOnScrollListener.ILazyLoadListener;
import ng.jiji.app.views.scroll.PausableScrollListener;
import ng.jiji.utils.ext.PrimitivesKt;

/**
 * Интерфейс страницы списка с ленивой загрузкой.
 */

public abstract class BaseLazyItemListPage
        extends BaseItemListPage
        implements
        ILazyLoadListener,
        SwipeRefreshLayout.OnRefreshListener,
        EndlessLinearOnScrollListener.ISignificantMotionListener {

    /**
     * Scroll offset in pixels, converted from 200 dp, below which the bottom bar stays shown even
     * while scrolling down.
     */
    private final int hideBarDistance = PrimitivesKt.dpToPx(200);

    /**
     * Stays null until setupFooters runs, or if createRetryFooter returns null, so every
     * loading-state method checks it first.
     */
    protected RetryFooterHolder retryFooter;

    protected BaseLazyItemListPage() {}
    protected BaseLazyItemListPage(int layoutId) {
        super(layoutId);
    }

    private SwipeRefreshLayout swipe;

    @Override
    public void bindSubviews(View v) {
        super.bindSubviews(v);

        // The layout may have no swipe view; refresh wiring is then skipped and onRefresh leaves
        // it alone.
        swipe = v.findViewById(R.id.swipe);
        if(swipe != null) {
            swipe.setOnRefreshListener(this);
            swipe.setColorSchemeColors(getResources().getColor(R.color.primary50));
            swipe.setProgressViewOffset(true, getResources().getDimensionPixelSize(R.dimen.swipe_spinner_start), getResources().getDimensionPixelSize(R.dimen.swipe_spinner_offset));
        }
    }

    @Override
    protected PausableScrollListener createScrollListener() {
        // Uses the base page's layoutManager; the listener calls back onScrolledToEnd and
        // onVerticalScroll on this page.
        return new EndlessLinearOnScrollListener(layoutManager)
                .withLazyLoadListener(this)
                .withSignificantMotionListener(this);
    }

    @Override
    public void onScrolledToEnd() {
        // do nothing at this moment
    }

    /** callback from scroll listener */
    @Override
    public void onVerticalScroll(int dy, int offset) {

        // Ignores scroll events while the page is finishing, so the tab bar is not touched during
        // teardown.
        if(isFinishing()) return;

        // Pages that keep the bottom bar hidden never change it here. Otherwise, scrolling up (dy
        // < 0) always shows the bar. Scrolling down shows it only while offset is under
        // hideBarDistance, so the bar hides once the list has moved past 200 dp.
        if(getBottomBarAppearance() != BarAppearance.HIDDEN) {
            final BottomTabBar bottomBar = callbacks.tabbar();
            if (bottomBar != null)
                bottomBar.show(dy<0 || offset < hideBarDistance);
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Handles the retry and diagnostics buttons from the retry footer; every other click goes
        // to the base page.
        if(vid == R.id.but_retry)
            onRetryLoadingData();
        else if(vid == R.id.but_diagnostics)
            open(CheckConnectionFragment.Companion.makePageRequest());
        else
            super.onClick(v);
    }

    @Override
    protected void setupFooters(){
        super.setupFooters();
        // Keeps the footer from being added a second time if setupFooters runs again.
        if(retryFooter == null) {
            retryFooter = createRetryFooter();
            if (retryFooter != null) {
                adapter.addFooter(retryFooter);
            }
        }
    }

    protected RetryFooterHolder createRetryFooter() {
        return new RetryFooterHolder(RetryFooterHolder.createView(list, false), this);
    }

    public void showLoadingState(boolean showSpinner) {
        if(retryFooter != null) {
            retryFooter.showLoadingState(showSpinner);
            // Showing the spinner hides the retry panel so both never show at once; hiding the
            // spinner leaves the panel as it was.
            if(showSpinner)
                retryFooter.showRetryPanel(false);
        }
    }

    /**
     * Stops the spinner and shows the retry panel, so the user sees the retry and diagnostics
     * buttons handled in onClick.
     */
    public void showLoadingError() {
        if(retryFooter != null) {
            retryFooter.showLoadingState(false);
            retryFooter.showRetryPanel(true);
        }
    }

    public void hideLoadingError() {
        if(retryFooter != null) {
            retryFooter.showRetryPanel(false);
        }
    }

    @Override
    public void onRefresh() {
        // Resets the endless listener's scroll tracking so lazy loading starts over from the top
        // of the refreshed list.
        if(scrollListener != null)
            scrollListener.resetScrollInfo();
        hideLoadingError();
        // Stops the swipe spinner at once; this base method starts no reload itself.
        if(swipe!=null)
            swipe.setRefreshing(false);
    }

    /**
     * Only clears the error panel; subclasses override this to reload and should keep this step.
     */
    protected void onRetryLoadingData() {
        hideLoadingError();
    }

}
