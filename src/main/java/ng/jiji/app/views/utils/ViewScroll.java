package ng.jiji.app.views.utils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

/**
 * Scrolls the scroll view a view sits in so that the view is shown.
 */
public final class ViewScroll {

    private ViewScroll() {
    }

    /** Brings the view to the top of its scroll view. */
    public static void scrollIntoView(View view) {
        scrollIntoView(view, Gravity.TOP, 0);
    }

    /**
     * Scrolls so the view is at the top (Gravity.TOP), the bottom (Gravity.BOTTOM) or the middle
     * of its scroll view, offset pixels further down the content. Does nothing when the view is not
     * inside a ScrollView or NestedScrollView.
     */
    public static void scrollIntoView(View view, int gravity, int offset) {
        if (view == null) return;
        int y = 0;
        View child = view;
        ViewParent parent = view.getParent();
        while (parent instanceof View && !(parent instanceof ScrollView) && !(parent instanceof NestedScrollView)) {
            y += child.getTop();
            child = (View) parent;
            parent = parent.getParent();
        }
        if (!(parent instanceof View)) return;
        y += child.getTop();
        View scroll = (View) parent;
        int target;
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.BOTTOM:
                target = y + view.getHeight() - scroll.getHeight();
                break;
            case Gravity.CENTER_VERTICAL:
                target = y + view.getHeight() / 2 - scroll.getHeight() / 2;
                break;
            default:
                target = y;
                break;
        }
        target = Math.max(0, target + offset);
        if (scroll instanceof NestedScrollView) {
            ((NestedScrollView) scroll).smoothScrollTo(0, target);
        } else {
            ((ScrollView) scroll).smoothScrollTo(0, target);
        }
    }
}
