package ng.jiji.app.fragments.lists;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ng.jiji.app.utils.Utils;

/**
 * Smart scroll listener for vertical lists
 */
public abstract class EndlessLinearOnScrollListener extends RecyclerView.OnScrollListener {
    private int previousTotal = 0; // The total number of items in the dataset after the last load
    private boolean loading = true; // True if we are still waiting for the last set of data to load.
    public int y = 0;

    private LinearLayoutManager mLinearLayoutManager;

    public EndlessLinearOnScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
        this.y = 0;
    }

    /**
     * Requests the next page when the last visible row comes within 5 rows of the end. For
     * example, with 40 items, loading fires once the last visible position reaches 35. It also
     * reports the accumulated vertical offset through yScroll.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        y += dy;
        int totalItemCount = mLinearLayoutManager.getItemCount();
        int lastVisiblePosition = mLinearLayoutManager.findLastVisibleItemPosition();

        // A position of -1 means nothing is laid out, such as after a data reset, so the state
        // goes back to waiting for the first load.
        if (lastVisiblePosition == RecyclerView.NO_POSITION) {
            // total reset
            previousTotal = 0;
            loading = true;
        }

        if (loading) {
            if (totalItemCount > previousTotal) {
                // total count grew, the pending load has finished
                loading = false;
                Utils.Log("loaded: " + previousTotal + "->" + totalItemCount + " cur:" + lastVisiblePosition);
            }
        } else if (totalItemCount < previousTotal || totalItemCount == 0) {
            // total count changed, new load started
            Utils.Log("new req: " + previousTotal + "->" + totalItemCount + " cur:" + lastVisiblePosition);
            previousTotal = totalItemCount;
        }

        int VISIBLE_THRESHOLD = 5;
        // lastVisiblePosition > 0 stops loading from firing on the very first layout.
        if (!loading && lastVisiblePosition>0 && totalItemCount <= (lastVisiblePosition + VISIBLE_THRESHOLD)) {
            // End has been reached
            onLoadMore();
            Utils.Log("loading: " + previousTotal + "->" + totalItemCount + " cur:" + lastVisiblePosition);
            previousTotal = totalItemCount;
            loading = true;
        }

        // Overscroll can push the sum of dy values below zero, so it is clamped.
        if(y < 0){
            y = 0;
        }

        try {
            yScroll(y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("EmptyMethod")
    public void yScroll(int y) {
    }

    public abstract void onLoadMore();
}
