/*
 * Asks RecyclerView to lay out one extra viewport of rows past the end, in the scroll direction,
 * and to add no room before the start.
 */
package ng.jiji.app.views.extra;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear layout manager that lays out one screen of rows ahead of the scroll, so the rows (and
 * their images) are ready before they come into view.
 */
public class ForwardPrecachedLayoutManager extends LinearLayoutManager {

    public ForwardPrecachedLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
        // The list's own size along its orientation. For example, a vertical list 2000px tall also
        // lays out the rows up to 2000px past its end.
        int screen = getOrientation() == VERTICAL ? getHeight() : getWidth();
        // [0] is the room before the first row, [1] the room after the last one
        extraLayoutSpace[0] = 0;
        extraLayoutSpace[1] = screen;
    }
}
