/*
 * Draws two stroked rings that grow from the centre and fade out, and requests a redraw after
 * every frame so the animation keeps running. Each constructor calls init to build the two paints.
 * onDraw takes each ring's phase from the wall clock, with the second ring offset by half a period
 * so the two rings alternate.
 */
package ng.jiji.views.loaders;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import ng.jiji.views.R;

/**
 * An animated 'loading' circle.
 */
public class LoadingCircle extends View {
	public LoadingCircle(Context context) {
		super(context);
		init(context);
	}

	public LoadingCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LoadingCircle(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public LoadingCircle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Restarts the self-invalidating draw loop when the view is shown again.
		if (visibility == VISIBLE)
			invalidate();
	}

	int PERIOD_MS = 2000;
	int OFFSET_MS = 1000;
	float ALPHA_FRAME = 0.6f;
	/**
	 * Maps the remaining phase range (1 − 0.6 = 0.4) onto 255, so alpha reaches 0 exactly at phase
	 * 1: 255 / 0.4 = 637.5.
	 */
	float ALPHA_FACTOR = 255f / (1f - ALPHA_FRAME);

	Paint red, grey;

	void init(Context ctx) {
		float d = ctx.getResources().getDisplayMetrics().density;
		red = new Paint();
		red.setColor(ctx.getResources().getColor(R.color.green));
		red.setStrokeWidth(d * 3);
		red.setStyle(Paint.Style.STROKE);
		red.setAntiAlias(true);

		grey = new Paint();
		grey.setColor(ctx.getResources().getColor(R.color.grey_text));
		grey.setStrokeWidth(d * 3);
		grey.setStyle(Paint.Style.STROKE);
		grey.setAntiAlias(true);

		invalidate();
	}

	/**
	 * The square root makes the ring grow quickly at first and then slow down; for example, phase
	 * 0.25 becomes radius fraction 0.5.
	 */
	float interpolate(float frame) {
		return (float)Math.sqrt(frame);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int r = getWidth() / 2;
		// The clock modulo the period, divided by the period, gives a phase in [0, 1); for
		// example, 2500 ms gives 500 / 2000 = 0.25, which interpolates to 0.5.
		drawCircleAtFrame(canvas, interpolate((System.currentTimeMillis() % PERIOD_MS) / (float)PERIOD_MS),
				r, red);
		drawCircleAtFrame(canvas, interpolate(((System.currentTimeMillis() + OFFSET_MS)
				% PERIOD_MS) / (float)PERIOD_MS), r, grey);
		// Asking for another draw straight away is what drives the animation; there is no timer.
		invalidate();
	}

	private void drawCircleAtFrame(Canvas canvas, float frame, int r, Paint paint) {
		int a = 255;
		if (frame > ALPHA_FRAME)
			a = 255 - (int) ((frame - ALPHA_FRAME) * ALPHA_FACTOR);
		paint.setAlpha(a);
		// The centre and the full radius both use half the width, so the circle assumes the view
		// is at least as tall as it is wide.
		canvas.drawCircle(r, r, (float)r * frame, paint);
	}
}
