/*
 * Footer cell for a paged list that shows a loading panel, a retry panel, both or neither. The
 * owner switches the panels through showLoadingState and showRetryPanel, whose return values say
 * whether anything changed. The view comes from createView, which inflates either the card layout
 * or the plain layout.
 */
package ng.jiji.app.adapters.cells.extras;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ng.jiji.app.R;

public class RetryFooterHolder extends StaticViewHolder {

    private static final int LAYOUT = R.layout.block_footer_retry;
    private static final int LAYOUT_PLAIN = R.layout.block_footer_retry_plain;

    /** The footer on a white card, as the lists with a white background use it. */
    public static final int LAYOUT_WHITE = LAYOUT;
    /** The footer with no background of its own, over the background of the page. */
    public static final int LAYOUT_TRANSPARENT = LAYOUT_PLAIN;

    private final View loadingPanel;
    private final View retryPanel;

    public RetryFooterHolder(View view, View.OnClickListener retryListener) {
        // The view type is the card layout's id whichever layout createView inflated.
        super(view, LAYOUT);
        this.loadingPanel = view.findViewById(R.id.loading_panel);
        // Both panels start INVISIBLE rather than GONE, so the footer keeps its height before
        // either one is shown.
        this.loadingPanel.setVisibility(View.INVISIBLE);
        this.retryPanel = view.findViewById(R.id.retry_panel);
        this.retryPanel.setVisibility(View.INVISIBLE);
        this.retryPanel.findViewById(R.id.but_retry).setOnClickListener(retryListener);
        // Retry and diagnostics share one listener, so the listener has to tell them apart by the
        // clicked view's id.
        this.retryPanel.findViewById(R.id.but_diagnostics).setOnClickListener(retryListener);
    }

    public static View createView(LayoutInflater inflater, ViewGroup parent, boolean plain) {
        return inflater.inflate(plain ? LAYOUT_PLAIN : LAYOUT, parent, false);
    }

    public static View createView(ViewGroup parent, boolean plain) {
        return createView(LayoutInflater.from(parent.getContext()), parent, plain);
    }

    public boolean showRetryPanel(boolean val) {
        int newVisibility = val ? View.VISIBLE : View.INVISIBLE;
        // Returns true only when the visibility really changed. For example, calling with true
        // twice returns true and then false, so the caller can skip redundant work.
        if (retryPanel.getVisibility() != newVisibility) {
            retryPanel.setVisibility(newVisibility);
            return true;
        }
        return false;
    }

    public boolean showLoadingState(boolean val) {
        int newVisibility = val ? View.VISIBLE : View.INVISIBLE;
        // Same change check as showRetryPanel, applied to the loading panel.
        if (loadingPanel.getVisibility() != newVisibility) {
            loadingPanel.setVisibility(newVisibility);
            return true;
        }
        return false;
    }
}
