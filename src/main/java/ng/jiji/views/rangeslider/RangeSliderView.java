/*
 * Turns a horizontal track into two integer values. Each Thumb holds a value plus its own limits,
 * and setThumbValue clamps a new value between the neighbouring thumbs and those limits, stores
 * it, redraws and tells the listener. Touches map x to a stepped value through valueAt and move
 * the thumb that nearestThumb picks. setMin and setMax change the scale, adjust the thumbs' limits
 * and refit the values through fitThumbs, while xOf and valueAt share one geometry inset by half a
 * thumb from the padding on each side.
 */
package ng.jiji.views.rangeslider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A slider with two thumbs picking a range of whole numbers between min and max, moved by
 * dragging in steps of step. A thumb never passes its neighbour: the first thumb stays at or below
 * the second. The listener hears every change, with fromUser telling drags from code.
 */
public class RangeSliderView extends View {

    public interface OnThumbValueChangeListener {
        void onValueChanged(RangeSliderView slider, Thumb thumb, int thumbIndex, int value, boolean fromUser);
    }

    public class Thumb {
        private int value;
        /** The thumb's own limits; the neighbours narrow them further. */
        private int min;
        private int max;
        private final Drawable drawable;

        /**
         * Runs inside the outer constructor after the field initialisers, so the limits start as
         * the default scale bounds, 0 and 100.
         */
        Thumb(int value, Drawable drawable) {
            this.value = value;
            this.min = scaleMin;
            this.max = scaleMax;
            this.drawable = drawable;
        }

        public int getValue() {
            return value;
        }

        /** Moves the thumb from code, within getPossibleMin()..getPossibleMax(). */
        public void setValue(int value) {
            setThumbValue(this, value, false);
        }

        /** The lowest value the thumb can take now: its own minimum or the previous thumb's value. */
        public int getPossibleMin() {
            // indexOf gives -1 for a thumb not in the list, which falls through to min, as for the
            // first thumb.
            int index = thumbs.indexOf(this);
            return index > 0 ? Math.max(min, thumbs.get(index - 1).value) : min;
        }

        /**
         * Example: with thumbs at 20 and 70 and limits 0 to 100, the first thumb may rise to 70
         * and the second may drop to 20.
         */
        public int getPossibleMax() {
            int index = thumbs.indexOf(this);
            return index >= 0 && index < thumbs.size() - 1 ? Math.min(max, thumbs.get(index + 1).value) : max;
        }

        public Drawable getThumb() {
            return drawable;
        }

        /** From the left of the thumb's bounds to its centre, which sits on its value. */
        public int getThumbOffset() {
            return drawable.getIntrinsicWidth() / 2;
        }
    }

    private static final int THUMBS = 2;

    private int scaleMin = 0;
    private int scaleMax = 100;
    private int step = 1;
    private final List<Thumb> thumbs = new ArrayList<>();
    private OnThumbValueChangeListener listener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumb diameter in pixels, 24 dp; it is also the height the view asks for and the inset that
     * keeps thumb centres inside the padding.
     */
    private int thumbSize;
    /**
     * The thumb moved by the current gesture, null between gestures.
     */
    private Thumb dragged;

    public RangeSliderView(Context context) {
        this(context, null);
    }

    public RangeSliderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSliderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Example: at density 2 the thumbs are 48 px across.
        thumbSize = (int) (24 * density);
        int accent = resolveAccentColor(context);

        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(2 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(accent);
        rangePaint.setStrokeWidth(4 * density);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);

        for (int i = 0; i < THUMBS; i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(accent);
            drawable.setSize(thumbSize, thumbSize);
            // The first thumb starts at the scale minimum and the second at the maximum, so the
            // full range is selected.
            thumbs.add(new Thumb(i == 0 ? scaleMin : scaleMax, drawable));
        }
    }

    private static int resolveAccentColor(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        // Dark grey is used when the theme defines no colorAccent; the array is recycled because
        // it holds pooled resources.
        int color = a.getColor(0, Color.DKGRAY);
        a.recycle();
        return color;
    }

    public Thumb getThumb(int index) {
        // Index 0 is the lower thumb and 1 the upper; any other index throws from the list.
        return thumbs.get(index);
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        this.listener = listener;
    }

    public void setStep(int step) {
        // Kept at least 1 because valueAt divides by it.
        this.step = Math.max(1, step);
    }

    /**
     * @param extendMaxForThumbs the thumbs' own maximum follows (otherwise it only shrinks to fit)
     * @param repositionThumbs   the thumbs spread over the new range, the last one at max
     */
    public void setMax(int max, boolean extendMaxForThumbs, boolean repositionThumbs) {
        // The scale never inverts: a max below the current min collapses the scale to min.
        scaleMax = Math.max(max, scaleMin);
        for (Thumb thumb : thumbs) {
            // Example: with a thumb max of 100, setMax(50, false, …) lowers it to 50, while
            // setMax(200, false, …) keeps 100, so the thumbs stop short of the new end.
            if (extendMaxForThumbs || thumb.max > scaleMax) {
                thumb.max = scaleMax;
            }
            // Lowering max may pass the thumb's min, which is pulled down so that min never
            // exceeds max.
            thumb.min = Math.min(thumb.min, thumb.max);
        }
        fitThumbs(repositionThumbs);
    }

    /**
     * @param extendMinForThumbs the thumbs' own minimum follows (otherwise it only grows to fit)
     * @param repositionThumbs   the thumbs spread over the new range, the first one at min
     */
    public void setMin(int min, boolean extendMinForThumbs, boolean repositionThumbs) {
        // Mirrors setMax: a min above max collapses to max, and thumb limits only rise unless
        // extendMinForThumbs is set.
        scaleMin = Math.min(min, scaleMax);
        for (Thumb thumb : thumbs) {
            if (extendMinForThumbs || thumb.min < scaleMin) {
                thumb.min = scaleMin;
            }
            thumb.max = Math.max(thumb.max, thumb.min);
        }
        fitThumbs(repositionThumbs);
    }

    private void fitThumbs(boolean reposition) {
        int count = thumbs.size();
        for (int i = 0; i < count; i++) {
            Thumb thumb = thumbs.get(i);
            // With two thumbs, reposition yields scaleMin and scaleMax. The long cast keeps the
            // product from overflowing, and Math.max avoids a division by zero for a single thumb.
            int value = reposition
                    ? scaleMin + (int) ((long) (scaleMax - scaleMin) * i / Math.max(1, count - 1))
                    : thumb.value;
            // Clamped only to the thumb's own limits. The listener hears each thumb that changed,
            // with fromUser false.
            value = Math.max(thumb.min, Math.min(thumb.max, value));
            if (value != thumb.value) {
                thumb.value = value;
                notifyChange(thumb, false);
            }
        }
        invalidate();
    }

    private void setThumbValue(Thumb thumb, int value, boolean fromUser) {
        // Example: with the first thumb at 20 and the second at 70, a request of 90 for the first
        // stores 70. An unchanged value neither redraws nor notifies.
        value = Math.max(thumb.getPossibleMin(), Math.min(thumb.getPossibleMax(), value));
        if (value != thumb.value) {
            thumb.value = value;
            invalidate();
            notifyChange(thumb, fromUser);
        }
    }

    private void notifyChange(Thumb thumb, boolean fromUser) {
        if (listener != null) {
            // thumbIndex is the thumb's position in the list, 0 or 1.
            listener.onValueChanged(this, thumb, thumbs.indexOf(thumb), thumb.value, fromUser);
        }
    }

    // <editor-fold desc="geometry">
    private int trackWidth() {
        // Track length between the two end thumb centres; at least 1 so that valueAt never divides
        // by zero before layout.
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - thumbSize);
    }

    /**
     * A scale whose min equals its max puts every value at the left end.
     */
    private float xOf(int value) {
        float part = scaleMax == scaleMin ? 0f : (value - scaleMin) / (float) (scaleMax - scaleMin);
        // Example: at width 300 with no padding and 48 px thumbs, the track runs from x 24 to 276,
        // so value 50 of 0..100 lands at 24 + 0.5 × 252 = 150.
        return getPaddingLeft() + thumbSize / 2f + part * trackWidth();
    }

    /** The value under x, in whole steps from min. */
    private int valueAt(float x) {
        float part = (x - getPaddingLeft() - thumbSize / 2f) / trackWidth();
        // Touches beyond either end pin to min or max.
        part = Math.max(0f, Math.min(1f, part));
        float raw = part * (scaleMax - scaleMin);
        // Rounds to the nearest step counted from min: with range 0..100 and step 5, x 160 on the
        // 252 px track gives part 0.54, raw 53.97 and 10.79 steps, so 55. A result past max is
        // clamped later by setThumbValue.
        return scaleMin + Math.round(raw / step) * step;
    }
    // </editor-fold>

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits one thumb plus the vertical padding unless the parent forces another;
        // the width takes what the parent offers.
        int height = thumbSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Vertical centre of the content area, shared by the track, the range and the thumbs.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(xOf(scaleMin), cy, xOf(scaleMax), cy, trackPaint);
        // An accent segment between the first and last thumbs marks the chosen range over the grey
        // full track.
        canvas.drawLine(xOf(thumbs.get(0).value), cy, xOf(thumbs.get(thumbs.size() - 1).value), cy, rangePaint);
        for (Thumb thumb : thumbs) {
            // Bounds are set on every draw because the thumb's position follows its value.
            int left = (int) (xOf(thumb.value) - thumb.getThumbOffset());
            int top = (int) (cy - thumb.drawable.getIntrinsicHeight() / 2f);
            thumb.drawable.setBounds(left, top, left + thumb.drawable.getIntrinsicWidth(),
                    top + thumb.drawable.getIntrinsicHeight());
            thumb.drawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled slider consumes no touches, leaving them to its parents.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Never null, since thumbs always holds two entries; the touch also jumps the
                // chosen thumb to the tapped value.
                dragged = nearestThumb(event.getX());
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag midway.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                setThumbValue(dragged, valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    setThumbValue(dragged, valueAt(event.getX()), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragged != null) {
                    setThumbValue(dragged, valueAt(event.getX()), true);
                    // Lets click listeners and accessibility see the finished drag.
                    performClick();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Shared cleanup for release and cancel: the gesture ends and the parent may
                // intercept again.
                dragged = null;
                setPressed(false);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The thumb closest to x; of thumbs on one spot, the one that can move towards x, so thumbs
     * pushed together can still be parted.
     */
    private Thumb nearestThumb(float x) {
        Thumb nearest = thumbs.get(0);
        float best = Float.MAX_VALUE;
        for (Thumb thumb : thumbs) {
            float distance = Math.abs(xOf(thumb.value) - x);
            boolean tie = distance == best;
            // Example: with both thumbs at 50 and a touch to their right, the second thumb ties
            // the first and wins, and only it can move right; a touch to the left keeps the first
            // thumb.
            if (distance < best || (tie && x > xOf(thumb.value))) {
                best = distance;
                nearest = thumb;
            }
        }
        return nearest;
    }
}
