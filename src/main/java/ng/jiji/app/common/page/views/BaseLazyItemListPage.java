/*
 * Adds pull-to-refresh, endless scrolling callbacks, showing or hiding the bottom tab bar on
 * scroll, and a retry footer with loading, error and retry states. Retry and network diagnostics
 * clicks both end in onRetryLoadingData, the diagnostics one after its activity returns.
 * Subclasses supply the item height that drives the tab bar and override the refresh and retry
 * hooks.
 */
package ng.jiji.app.common.page.views;

import android.content.Intent;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;

import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.extras.RetryFooterHolder;
import ng.jiji.app.pages.info.NetworkDiagnosticsPage;
import ng.jiji.app.views.bars.BottomTabBar;
import ng.jiji.app.views.scroll.EndlessLinearOnScrollListener;
import ng.jiji.app.views.scroll.PausableScrollListener;

abstract public class BaseLazyItemListPage extends BaseItemListPage
        implements EndlessLinearOnScrollListener.ILazyLoadListener,
        SwipeRefreshLayout.OnRefreshListener,
        EndlessLinearOnScrollListener.ISignificantMotionListener {

    private SwipeRefreshLayout swipe;

    @Override
    public void bindSubviews(View root) {
        super.bindSubviews(root);

        swipe = root.findViewById(R.id.swipe);
        if (swipe != null) {
            swipe.setOnRefreshListener(this);
            swipe.setColorSchemeColors(getResources().getColor(R.color.green));
            swipe.setProgressViewOffset(true,
                    getResources().getDimensionPixelSize(R.dimen.swipe_spinner_start),
                    getResources().getDimensionPixelSize(R.dimen.swipe_spinner_offset)
            );
        }
    }

    @Override
    protected PausableScrollListener createScrollListener() {
        // Built from the layoutManager field, so it must run after initList has assigned it, as it
        // does there.
        return new EndlessLinearOnScrollListener(
                layoutManager
        ).withLazyLoadListener(this)
         .withSignificantMotionListener(this);
    }

    @Override
    public void onVerticalScroll(int dx, int dy) {
        if (isFinishing()) return;

        final BottomTabBar bar = callbacks.tabbar();
        if (bar != null) {
            // At zero or less the bar is left as it is. With a height of 200, dy 50 shows the bar
            // and dy 300 hides it; any leftward dx shows it.
            final int viewHeight = getItemViewHeight();
            if (viewHeight > 0) {
                bar.show(dx < 0 || dy < viewHeight);
            }
        }
    }

    @Override
    public void onScrolledToEnd() {
    }

    abstract protected int getItemViewHeight();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_retry:
                onRetryLoadingData();
                break;

            case R.id.but_diagnostics:
                // The same request code is matched in onModalActivityResult to retry once the
                // diagnostics page returns.
                startActivityForResult(new Intent(getContext(), NetworkDiagnosticsPage.class), 3561);
                break;

            default:
                super.onClick(view);
                break;
        }
    }

    //region retry-footer logic

    private RetryFooterHolder retryFooter;

    @Override
    protected void setupFooters() {
        super.setupFooters();

        // Once the footer exists, later setupFooters calls add nothing, so setupAdapter can run
        // again without a second footer.
        if (retryFooter == null) {
            retryFooter = createRetryFooter();
            if (retryFooter != null) adapter.addFooter(retryFooter);
        }
    }

    @Nullable
    protected RetryFooterHolder createRetryFooter() {
        // Uses list, so bindSubviews must have run; a subclass returning null turns each loading
        // and error method here into a no-op.
        return new RetryFooterHolder(RetryFooterHolder.createView(list, false), this);
    }

    @CallSuper
    public void showLoadingState(boolean yes) {
        if (retryFooter != null) {
            retryFooter.showLoadingState(yes);
            // Starting a load also hides any retry panel left from an earlier error.
            if (yes) retryFooter.showRetryPanel(false);
        }
    }

    @CallSuper
    public void showLoadingError() {
        if (retryFooter != null) {
            retryFooter.showLoadingState(false);
            retryFooter.showRetryPanel(true);
        }
    }

    @CallSuper
    public void hideLoadingError() {
        if (retryFooter != null) {
            retryFooter.showRetryPanel(false);
        }
    }

    @Override
    @CallSuper
    public void onRefresh() {
        hideLoadingError();
        // Only hides the error and stops the spinner at once; loading new data is left to
        // overrides.
        if (swipe != null) swipe.setRefreshing(false);
    }

    @CallSuper
    protected void onRetryLoadingData() {
        hideLoadingError();
    }

    //endregion

    @Override
    protected void onModalActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 3561:
                // returned from network diagnostics
                onRetryLoadingData();
                break;

            default:
                super.onModalActivityResult(requestCode, resultCode, data);
        }
    }
}
