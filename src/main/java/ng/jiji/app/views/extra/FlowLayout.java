/*
 * onMeasure does all the work. It groups the visible children into rows, stretches fillWidth
 * children and finds how many rows are shown, storing the results in lines and shownLines.
 * onLayout only places what that pass stored, so it relies on a measure having run first. GONE
 * children never enter a row. Children of hidden rows are not removed; they stay children but get
 * a zero-size box.
 */
package ng.jiji.app.views.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out in rows, left to right, starting a new row when the next child does not
 * fit in what is left of the width. Children of the rows past {@link #getMaxLines()} are not
 * shown, nor, when {@link #limitToHeight} is set and the height is bounded, those of the rows that
 * would not fit in it. A child whose LayoutParams has fillWidth stretches to share the room left
 * in its row.
 */
public class FlowLayout extends ViewGroup {

    /**
     * At least 1 once it is set through setMaxLines. The default leaves the number of rows
     * unbounded.
     */
    private int maxLines = Integer.MAX_VALUE;
    /** Show only the whole rows that fit in a bounded height. */
    protected boolean limitToHeight;
    private int shownLines;
    private final List<List<View>> lines = new ArrayList<>();

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = Math.max(1, maxLines);
        requestLayout();
    }

    private static int widthOf(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    private static int heightOf(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width every child fits, so all children go into one row and no
        // stretching happens.
        int available = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        lines.clear();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // The horizontalSpacing of a row's first child is ignored.
            int spacing = line.isEmpty() ? 0 : lp.horizontalSpacing;
            // A child that starts a row is placed even when it is wider than the row. Example:
            // width 300, children 120 wide with spacing 10. The second child ends at 250, and the
            // third would need 380, so it starts row two.
            if (!line.isEmpty() && lineWidth + spacing + widthOf(child) > available) {
                lines.add(line);
                line = new ArrayList<>();
                lineWidth = 0;
                spacing = 0;
            }
            line.add(child);
            lineWidth += spacing + widthOf(child);
        }
        if (!line.isEmpty()) lines.add(line);

        // Only the content height inside the paddings counts, and only when limitToHeight is set
        // and the parent gives a bound.
        int heightLimit = limitToHeight && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED
                ? MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom()
                : Integer.MAX_VALUE;
        shownLines = Math.min(maxLines, lines.size());
        int width = 0;
        int height = 0;
        for (int l = 0; l < lines.size(); l++) {
            List<View> row = lines.get(l);
            // Stretching is skipped for rows past maxLines, which are never shown. It runs before
            // this row's width is summed, so the totals include the stretched widths.
            if (l < maxLines && available != Integer.MAX_VALUE) {
                stretch(row, available, heightMeasureSpec);
            }
            int rowWidth = 0;
            int rowHeight = 0;
            for (int i = 0; i < row.size(); i++) {
                View child = row.get(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                rowWidth += (i == 0 ? 0 : lp.horizontalSpacing) + widthOf(child);
                rowHeight = Math.max(rowHeight, heightOf(child));
            }
            if (l < shownLines) {
                // The gap above a row is the verticalSpacing of its first child; the first row
                // gets no gap.
                int rowTotal = rowHeight + (l == 0 ? 0 : ((LayoutParams) row.get(0).getLayoutParams()).verticalSpacing);
                // The first row is always kept, even when it is taller than the limit. From the
                // first row that does not fit, shownLines stops growing, so no later row counts
                // toward the size either.
                if (l > 0 && height + rowTotal > heightLimit) {
                    shownLines = l;
                    continue;
                }
                width = Math.max(width, rowWidth);
                height += rowTotal;
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the content size up to the bound under AT_MOST and gives way to an
        // EXACTLY size.
        setMeasuredDimension(
                resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    /** Shares the room left in a row among its fillWidth children. */
    private void stretch(List<View> row, int available, int heightMeasureSpec) {
        int used = 0;
        int fillers = 0;
        for (int i = 0; i < row.size(); i++) {
            View child = row.get(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            used += (i == 0 ? 0 : lp.horizontalSpacing) + widthOf(child);
            if (lp.fillWidth) fillers++;
        }
        // Example: width 300, 200 used, two fillers, so each filler grows by 50. The remainder of
        // an uneven split, such as 1 of 101, is left over.
        int room = available - used;
        // A full or overfull row keeps its measured widths.
        if (fillers == 0 || room <= 0) return;
        int extra = room / fillers;
        for (View child : row) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (!lp.fillWidth) continue;
            int childWidth = child.getMeasuredWidth() + extra;
            // Re-measured at the exact wider width. The height spec is rebuilt from paddings and
            // margins the same way as in the first measure.
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom()
                            + lp.topMargin + lp.bottomMargin, lp.height));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions start from the padding and ignore l, t, r and b, since children are placed
        // relative to this view.
        int top = getPaddingTop();
        for (int index = 0; index < lines.size(); index++) {
            List<View> row = lines.get(index);
            if (index >= shownLines) {
                // Zero bounds keep the children of hidden rows from drawing, matching the size,
                // which measure computed without them.
                for (View child : row) child.layout(0, 0, 0, 0);
                continue;
            }
            if (index > 0) top += ((LayoutParams) row.get(0).getLayoutParams()).verticalSpacing;
            int left = getPaddingLeft();
            int rowHeight = 0;
            for (int i = 0; i < row.size(); i++) {
                View child = row.get(i);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (i > 0) left += lp.horizontalSpacing;
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                // Children sit at the top of their row; a shorter child is not centred.
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                left += widthOf(child);
                rowHeight = Math.max(rowHeight, heightOf(child));
            }
            top += rowHeight;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's params pass, so the casts in widthOf and the other helpers hold. Other
        // params are converted by generateLayoutParams when a child is added.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Margins survive the conversion. Spacing and fillWidth are copied only from another
        // FlowLayout.LayoutParams.
        if (p instanceof MarginLayoutParams) return new LayoutParams((MarginLayoutParams) p);
        return new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {
        /** The gap before this child in its row, in px (negative to overlap its neighbour). */
        public int horizontalSpacing;
        /** The gap above the row this child starts, in px. */
        public int verticalSpacing;

        public void setHorizontalSpacing(int horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
        }
        /** Stretch to share the room left in the row. */
        public boolean fillWidth;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) source;
                horizontalSpacing = lp.horizontalSpacing;
                verticalSpacing = lp.verticalSpacing;
                fillWidth = lp.fillWidth;
            }
        }
    }
}
