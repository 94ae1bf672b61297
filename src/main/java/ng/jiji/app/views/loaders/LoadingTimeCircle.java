/*
 * Draws a clock face and a hand whose angle comes from the system uptime. Every frame works out
 * the angle on its own, so no animation state is kept. Each draw asks for the next frame while the
 * view is shown, which keeps the hand turning.
 */
package ng.jiji.app.views.loaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The small clock by a chat message that is still being sent: a circle whose hand goes round
 * while the view is shown.
 */
public class LoadingTimeCircle extends View {

    /** One turn of the hand. */
    static final long TURN_MS = 1200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoadingTimeCircle(Context context) {
        this(context, null);
    }

    public LoadingTimeCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingTimeCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 1.5dp in pixels; the default colour is a mid grey until setColor changes it.
        paint.setStrokeWidth(1.5f * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF9E9E9E);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke width is subtracted so the stroke stays inside the view. Example: a 24px view
        // at density 2 has a 3px stroke and a radius of 9. Too small a view draws nothing.
        float radius = Math.min(cx, cy) - paint.getStrokeWidth();
        if (radius <= 0) return;
        canvas.drawCircle(cx, cy, radius, paint);
        // The angle is the position within the current 1200ms turn, measured clockwise from twelve
        // o'clock. Example: 300ms into a turn gives a quarter turn, so the long hand points right.
        // The short hand always points up.
        double angle = 2 * Math.PI * (SystemClock.uptimeMillis() % TURN_MS) / TURN_MS;
        float hand = radius * 0.7f;
        canvas.drawLine(cx, cy, cx + (float) (hand * Math.sin(angle)), cy - (float) (hand * Math.cos(angle)), paint);
        canvas.drawLine(cx, cy, cx, cy - radius * 0.5f, paint);
        // A hidden view stops asking for frames, so the loop ends; it starts again on the next
        // draw after the view is shown or invalidated.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
