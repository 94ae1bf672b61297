/*
 * Finds the nearest ScrollView or NestedScrollView above a view. After the next layout pass it
 * smooth-scrolls that container so the view's top, bottom or centre lines up with the visible
 * area. The view's position is summed up the parent chain at that later moment, not at call time.
 */
package ng.jiji.views.utils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

/**
 * Scrolls the nearest vertical scroll container around a view so that the view comes into sight.
 */
public final class ViewScroll {

    private ViewScroll() {
    }

    /** Brings the view's top to the top of the scroll container. */
    public static void scrollIntoView(View view) {
        scrollIntoView(view, Gravity.TOP, 0);
    }

    /**
     * @param gravity Gravity.TOP, Gravity.BOTTOM or Gravity.CENTER_VERTICAL: the view's edge (or
     *                centre) that lines up with the same edge of the scroll container
     * @param offset  pixels added to the scroll position, so a positive offset scrolls further down
     */
    public static void scrollIntoView(final View view, final int gravity, final int offset) {
        final ViewGroup scroll = findScrollParent(view);
        // With no scroll container above the view, the call does nothing.
        if (scroll == null) {
            return;
        }
        // After a layout pass, so views added just now have their positions.
        scroll.post(() -> {
            int top = 0;
            View current = view;
            while (current != null && current != scroll) {
                // getTop is relative to each parent, so the sum gives the view's top in the
                // container's content coordinates.
                top += current.getTop();
                ViewParent parent = current.getParent();
                current = parent instanceof View ? (View) parent : null;
            }
            if (current == null) {
                return; // detached from the scroll container meanwhile
            }
            // positions are in content coordinates, in which the visible area starts below the
            // top padding
            top -= scroll.getPaddingTop();
            int visibleHeight = scroll.getHeight() - scroll.getPaddingTop() - scroll.getPaddingBottom();
            int y;
            // Horizontal bits are masked off, so Gravity.CENTER acts like CENTER_VERTICAL;
            // anything other than BOTTOM or centre aligns the top.
            switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.BOTTOM:
                    // Example: with top 1000, a view 200 high and 800 px visible, BOTTOM gives
                    // 400, CENTER_VERTICAL 700 and TOP 1000.
                    y = top + view.getHeight() - visibleHeight;
                    break;
                case Gravity.CENTER_VERTICAL:
                    y = top + view.getHeight() / 2 - visibleHeight / 2;
                    break;
                default:
                    y = top;
                    break;
            }
            // Only the lower end is clamped here; a negative position becomes 0.
            y = Math.max(0, y + offset);
            // findScrollParent returns only these two types, so anything not a ScrollView is a
            // NestedScrollView.
            if (scroll instanceof ScrollView) {
                ((ScrollView) scroll).smoothScrollTo(0, y);
            } else {
                ((NestedScrollView) scroll).smoothScrollTo(0, y);
            }
        });
    }

    private static ViewGroup findScrollParent(View view) {
        // The search starts at the parent, so a scroll view passed in is not chosen itself; the
        // first match going up wins when containers are nested.
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof ScrollView || parent instanceof NestedScrollView) {
                return (ViewGroup) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }
}
