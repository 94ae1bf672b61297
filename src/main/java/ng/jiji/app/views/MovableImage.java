/*
 * Shows an image through a matrix, scaled slightly larger than needed to cover the view so it can
 * be shifted inside it. onMeasure computes the cover scale, the room the image can move in, and a
 * final scale three times larger, centered in the view. xHint and yHint pick a position within
 * that room through moveTo. setProgress blends scale and position from the start spot toward the
 * final framing. The animate methods drive these setters through the ObjectAnimator properties
 * "progress" and "hintX".
 */
package ng.jiji.app.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

public class MovableImage extends ImageView {
	Matrix matrix;
	float[] matrixValues;

	float movableYSpace;
	float movableXSpace;
	float yOffset;
	float xOffset;
	float xHint = 0;
	float yHint = 0;
	float scale;
	float finalScale;
	float finalX, finalY;
	float startX, startY;

	int srcWidth;
	int srcHeight;

	public MovableImage(Context context) {
		super(context);
		init();
	}

	public MovableImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public float getYHint() {
		return yHint;
	}

	private void init() {
		matrix = new Matrix();
		matrixValues = new float[9];
		matrix.setTranslate(1f, 1f);
		setImageMatrix(matrix);
		setScaleType(ScaleType.MATRIX);
	}

	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if (bm != null) {
			srcWidth = bm.getWidth();
			srcHeight = bm.getHeight();
		}
	}

	public void setImageResource(int resId) {
		super.setImageResource(resId);
		Drawable d = getResources().getDrawable(resId);
		if (d != null) {
			srcHeight = d.getIntrinsicHeight();
			srcWidth = d.getIntrinsicWidth();
		}
	}

	public void setImageDrawable(Drawable d) {
		super.setImageDrawable(d);
		if (d != null) {
			srcHeight = d.getIntrinsicHeight();
			srcWidth = d.getIntrinsicWidth();
		}
	}

	public void moveTo() {
		matrix.getValues(matrixValues);
		float x = matrixValues[Matrix.MTRANS_X];
		float y = matrixValues[Matrix.MTRANS_Y];
		// Adds the difference between the target and the current translation, which leaves the
		// target translation in place and keeps the scale.
		matrix.postTranslate(xOffset + xHint * movableXSpace - x, yOffset
				+ yHint * movableYSpace - y);
		setImageMatrix(matrix);
	}

	public void setHintX(float factor) {
		xHint = factor;
		moveTo();
	}

	public void setHintY(float factor) {
		yHint = factor;
		moveTo();
	}

	public void setProgress(float factor) {
		float s = scale + factor * (finalScale - scale);
		// setScale clears the translation, so the x and y read back below are 0 and the
		// post-translate lands exactly on the interpolated point.
		matrix.setScale(s, s);

		matrix.getValues(matrixValues);
		float x = matrixValues[Matrix.MTRANS_X];
		float y = matrixValues[Matrix.MTRANS_Y];

		float x1 = startX + factor * (finalX - startX);
		float y1 = startY + factor * (finalY - startY);

		matrix.postTranslate(x1 - x, y1 - y);

		setImageMatrix(matrix);
	}

	ObjectAnimator anim;

	public void animateScaleIn(Animator.AnimatorListener listener) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Captures the current hint position as the start for setProgress, which relies on
			// finalX, finalY and finalScale already set by onMeasure.
			startX = xOffset + xHint * movableXSpace;
			startY = yOffset + yHint * movableYSpace;

			setAlpha(0.4f);

			// Runs only the first fifth of the path toward the final framing.
			anim = ObjectAnimator.ofFloat(this, "progress", new float[] { 0,
					0.2f });
			anim.setDuration(500);
			anim.setInterpolator(new DecelerateInterpolator());

			anim.addListener(listener);
			anim.start();
		}
	}

	public void animateToY(float yHint) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.yHint = yHint;
			moveTo();
		}
	}

	public void animateToXY(float xHint, float yHint) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (anim != null && anim.isRunning())
				anim.cancel();
			anim = ObjectAnimator.ofFloat(this, "hintX", new float[] { this.xHint,
					xHint });
			anim.setDuration(300);
			anim.setInterpolator(new DecelerateInterpolator());

			anim.start();
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		// Sizes under 10 pixels fall back to a fixed default, so an image without an intrinsic
		// size still gets a finite scale.
		if (srcWidth < 10 || srcHeight < 10) {
			srcWidth = 749;
			srcHeight = 600;
		}

		float a = (float) width / (float) srcWidth;
		float b = (float) height / (float) srcHeight;
		// Cover-fit plus 10%: for a 300x400 view and a 600x600 image, a = 0.5, b = 0.667, scale =
		// 0.733, leaving movableYSpace 400 - 440 = -40 and movableXSpace 300 - 440 = -140.
		scale = Math.max(a, b);
		scale *= 1.1f;
		matrix.setScale(scale, scale);
		setImageMatrix(matrix);
		
		yOffset = 0;
		xOffset = 0;
		movableYSpace = height - scale * srcHeight;
		movableXSpace = width - scale * srcWidth;
		// Vertical travel is capped at 100 pixels either way, and half the excess goes into
		// yOffset so the allowed range stays centered; horizontal travel is not capped.
		if (movableYSpace > 100) {
			yOffset = (movableYSpace - 100) / 2f;
			movableYSpace = 100;
		} else if (movableYSpace < -100) {
			yOffset = (movableYSpace + 100) / 2f;
			movableYSpace = -100;
		}

		finalScale = 3 * scale;
		finalX = (width - finalScale * srcWidth) / 2f;
		finalY = (height - finalScale * srcHeight) / 2f;

		moveTo();
	}

}
