/*
 * Watches a linearly laid out RecyclerView: it asks for more items as the user nears the end, and
 * it reports the scroll offset and scroll state. onScrolled keeps a running vertical offset y and
 * decides when to fire the lazy-load callback, then notifies the motion and offset listeners. The
 * chainable with... methods attach these optional listeners. previousTotal and loading together
 * stop a second load request until the item count grows past the count at the last request. All
 * callbacks are skipped while the inherited listening switch is off.
 */
package ng.jiji.app.views.scroll;

import android.os.Handler;
import android.os.Looper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import java.lang.ref.WeakReference;

public class EndlessLinearOnScrollListener extends PausableScrollListener
{
    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private static final int VISIBLE_THRESHOLD = 5; // The minimum amount of items to have below your current scroll position before loading more.

    private LinearLayoutManager mLinearLayoutManager;

    public interface ILazyLoadListener
    {
        void onScrolledToEnd();
    }
    public interface ISignificantMotionListener
    {
        void onVerticalScroll(int dy, int y);
    }
    public interface IIdleStateListener
    {
        void onScrollStateChanged(boolean idle);
    }
    public interface IVerticalScrollListener
    {
        void scrollChanged(int y);
    }
    private Handler handler;
    private ILazyLoadListener onScrolledToEndListener;
    private ISignificantMotionListener onSignificantMotionListener;
    private IIdleStateListener onIdleStateChangedListener;
    private IVerticalScrollListener scrollChangedListener;
    public int y = 0;
    private boolean exactYPosition = true;

    public EndlessLinearOnScrollListener(LinearLayoutManager linearLayoutManager)
    {
        mLinearLayoutManager = linearLayoutManager;
        y = 0;
        previousTotal = 0;
        onScrolledToEndListener = null;
        loading = true;
    }

    public EndlessLinearOnScrollListener withLazyLoadListener(ILazyLoadListener onEndReached) {
        onScrolledToEndListener = onEndReached;
        return this;
    }
    public EndlessLinearOnScrollListener withSignificantMotionListener(ISignificantMotionListener listener) {
        onSignificantMotionListener = listener;
        return this;
    }
    public EndlessLinearOnScrollListener withIdleStateListener(IIdleStateListener onChangedListener) {
        onIdleStateChangedListener = onChangedListener;
        return this;
    }
    public EndlessLinearOnScrollListener withAccurateScrollListener(IVerticalScrollListener listener) {
        scrollChangedListener = listener;
        return this;
    }
    /**
     * Starts from an estimated offset. scrollChanged stays silent until fixAccurateYPosition
     * measures the real offset.
     */
    public void setDummyInitialY(int dummyY) {
        y = dummyY;
        exactYPosition = false;
    }

    @Override
    public void resetScrollInfo() {
        y = 0;
        previousTotal = 0;
        loading = true;
        exactYPosition = true;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // With handleZeroScroll off, calls with dy 0, such as those RecyclerView makes after a
        // layout pass, are dropped before any state changes.
        if (dy == 0 && ! handleZeroScroll)
            return;

        y += dy;

        int totalItemCount = mLinearLayoutManager.getItemCount();
        int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();

        // When nothing is visible the load cycle starts over, so the next time items appear counts
        // as a finished load.
        if (lastVisibleItemPosition == RecyclerView.NO_POSITION) {
            previousTotal = 0;
            loading = true;
        }

        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
            }
        }
        // reset!!
        else if (totalItemCount < previousTotal || totalItemCount == 0) {
            previousTotal = totalItemCount;
        }

        // Fires within VISIBLE_THRESHOLD of the end: with 20 items, last position 15 gives 20 <=
        // 20 and loads, while position 14 does not. Position 0 on its own never triggers a load.
        if (!loading && lastVisibleItemPosition > 0 && totalItemCount <= lastVisibleItemPosition + VISIBLE_THRESHOLD) {
            // End has been reached
            onLoadMore();
            previousTotal = totalItemCount;
            loading = true;
        }

        // y is clamped at 0 because scrolling past the top can make it negative. An estimated y is
        // replaced by an exact one once scrolling up brings item 0 on screen.
        if (y < 0)
            y = 0;
        else if (!exactYPosition && y > 0 && dy < 0 && mLinearLayoutManager.findFirstVisibleItemPosition() == 0)
            fixAccurateYPosition(recyclerView);

        // Near the top (y under 100) every call is reported; elsewhere only moves larger than 4 px
        // are.
        if (onSignificantMotionListener != null && listeningEnabled && (y < 100 || dy != 0 && Math.abs(dy) > 4)) {
            onSignificantMotionListener.onVerticalScroll(dy, y);
        }
        if (exactYPosition && scrollChangedListener != null && listeningEnabled) {
            scrollChangedListener.scrollChanged(y);
        }
    }

    public void fixAccurateYPosition(RecyclerView recyclerView) {
        View firstView = mLinearLayoutManager.findViewByPosition(0);
        if (firstView != null) {
            exactYPosition = true;
            // The first item's top sits above the padding by the distance scrolled: a padding of
            // 16 and a top of -184 give y = 200.
            y = recyclerView.getPaddingTop() - firstView.getTop();
            if (y < 0) y = 0;
        }
    }

    private void post(Runnable runnable) {
        if (handler == null)
            handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    /**
     * Posted to the main thread, so the callback runs after this scroll pass. The weak reference
     * does not keep the listener alive meanwhile, and an exception it throws is printed and
     * swallowed.
     */
    private void onLoadMore() {
        if (onScrolledToEndListener != null && listeningEnabled) {
            final WeakReference<ILazyLoadListener> listener = new WeakReference<>(onScrolledToEndListener);
            post(() -> {
                ILazyLoadListener l = listener.get();
                if (l != null)
                    try {
                        l.onScrolledToEnd();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            });
        }
    }

    /**
     * Passes true on reaching SCROLL_STATE_IDLE and false for dragging or settling.
     */
    @SuppressWarnings("NewApi")
    @Override
    public void onScrollStateChanged(RecyclerView view, int scrollState)
    {
        super.onScrollStateChanged(view, scrollState);

        if (onIdleStateChangedListener != null && listeningEnabled) {
            onIdleStateChangedListener.onScrollStateChanged(scrollState == RecyclerView.SCROLL_STATE_IDLE);
        }
    }
}
