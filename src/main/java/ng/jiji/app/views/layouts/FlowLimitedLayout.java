/*
 * Differs from FlowLayout only by turning on the inherited limitToHeight flag. The shorter
 * constructors chain to the three-argument one, so the flag is set whether the view is made in
 * code or inflated. The nested LayoutParams adds only a constructor.
 */
package ng.jiji.app.views.layouts;

import android.content.Context;
import android.util.AttributeSet;

import ng.jiji.app.views.extra.FlowLayout;

/**
 * A FlowLayout that shows only the whole rows fitting in its height when that height is bounded
 * (a fixed or a maximum height); the children of the other rows are left out.
 */
public class FlowLimitedLayout extends FlowLayout {

    public FlowLimitedLayout(Context context) {
        this(context, null);
    }

    public FlowLimitedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLimitedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        limitToHeight = true;
    }

    public static class LayoutParams extends FlowLayout.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
