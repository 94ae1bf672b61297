package ng.jiji.app.fragments.lists;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessOnScrollListener extends RecyclerView.OnScrollListener {
    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    private int visibleThreshold = 5; // The minimum amount of items to have below your current scroll position before loading more.
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    int y = 0;

    private int current_page = 1;

    private StaggeredGridLayoutManager mLinearLayoutManager;

    public EndlessOnScrollListener(StaggeredGridLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
        y = 0;
    }

    /**
     * Grid version: loading is triggered once the first visible item plus 5 reaches the number of
     * items that are off screen. Only the first span's position is used.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        y += dy;

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        int[] items = new int[mLinearLayoutManager.getSpanCount()];
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPositions(items)[0];

        if (loading) {
            // The baseline is updated only when a pending load grows the list. A shrinking list is
            // not detected here.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        if (!loading && firstVisibleItem > 0 && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            // End has been reached
            current_page += 1;
            onLoadMore(current_page);
            loading = true;
        }

        if (y < 0) {
            y = 0;
        }

        try {
            yScroll(y);
        } catch (Exception e) {
        }
    }

    public abstract void onLoadMore(int current_page);

    public void yScroll(int y) {
    }
}
