/*
 * Horizontal scroll view that reports each change of horizontal offset to one optional listener,
 * which setListener sets or replaces.
 */
package ng.jiji.app.views.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Bar Chart scroll view to listen when scroll offset changes
 */
public class BarChartScrollView extends HorizontalScrollView {

    public interface HScrollListener {
        void onScroll(int offset);
    }

    HScrollListener listener;

    public BarChartScrollView(Context context) {
        super(context);
    }

    public BarChartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChartScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(HScrollListener aListener) {
        listener = aListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Vertical-only changes are not reported, and with no listener the superclass still
        // handles the scroll but nothing is notified.
        if (l != oldl && listener != null)
            listener.onScroll(l);
    }
}
