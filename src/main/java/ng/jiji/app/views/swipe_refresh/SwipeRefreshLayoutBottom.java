/*
 * Flips the whole layout upside down so SwipeRefreshLayout's top-edge pull works at the bottom.
 * Each child is flipped back as it is added, and the scroll check looks downward to match.
 */
package ng.jiji.app.views.swipe_refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A swipe-to-refresh layout pulled up from the bottom of its content (a chat loads its earlier
 * messages this way): the layout is mirrored vertically, its content mirrored back, so the
 * framework's pull-down gesture and spinner work at the bottom; the refresh starts when the
 * content cannot scroll further down.
 */
public class SwipeRefreshLayoutBottom extends SwipeRefreshLayout {

    public SwipeRefreshLayoutBottom(@NonNull Context context) {
        this(context, null);
    }

    public SwipeRefreshLayoutBottom(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setScaleY(-1f);
        // SwipeRefreshLayout asks whether the child can still scroll up; once flipped, that means
        // down, so the refresh starts only at the bottom of the content. A null child counts as
        // unable to scroll.
        setOnChildScrollUpCallback((parent, child) -> child != null && child.canScrollVertically(1));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // the content is mirrored back, so it is drawn and touched the right way up
        child.setScaleY(-1f);
    }
}
