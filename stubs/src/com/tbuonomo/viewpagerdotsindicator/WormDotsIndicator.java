/*
 * Stand-in for com.tbuonomo:dotsindicator's WormDotsIndicator (the versions with attachTo() are not served
 * as AARs): a view that draws one dot per page of the attached ViewPager2 and marks the current page.
 */
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class WormDotsIndicator extends View {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager2 pager;

    public WormDotsIndicator(Context context) {
        this(context, null);
    }

    /**
     * Ignores attrs and always draws light-gray dots with a dark-gray current one; the library
     * reads the dot colors and size from the XML attributes instead.
     */
    public WormDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.LTGRAY);
        currentPaint.setColor(Color.DKGRAY);
    }

    public void attachTo(ViewPager2 pager) {
        this.pager = pager;
        // Redraws only when a page is selected, so no worm slides between dots during a swipe,
        // unlike the library, which animates it with the scroll offset.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    requestLayout();
                    invalidate();
                }
            });
        }
        requestLayout();
    }

    private int count() {
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount();
    }

    private float dotSize() {
        return 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float size = dotSize();
        int width = (int) (Math.max(0, count() * 2 - 1) * size);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = dotSize();
        int current = pager == null ? -1 : pager.getCurrentItem();
        for (int i = 0; i < count(); i++) {
            canvas.drawCircle(i * 2 * size + size / 2, getHeight() / 2f, size / 2, i == current ? currentPaint : dotPaint);
        }
    }
}
