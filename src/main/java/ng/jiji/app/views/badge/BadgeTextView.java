/*
 * Shows a text badge styled from PremiumBadgeParams. Corner radii come from XML attributes or from
 * setCornerRadius, and setPremiumBadgeParams then applies the background, the text color, the
 * label and an optional aside color. Radii are read only when setPremiumBadgeParams builds the
 * background, so they must be set before it is called. The aside color is kept in a Paint, which
 * onDraw uses to paint a rectangle after the regular text drawing.
 */
package ng.jiji.app.views.badge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import ng.jiji.app.R;
import ng.jiji.app.common.entities.badge.PremiumBadgeParams;
import ng.jiji.views.drawables.RoundedDrawable;

public class BadgeTextView extends AppCompatTextView {

	/**
	 * Holds the aside color; its color is set only in setPremiumBadgeParams and read only by
	 * onDraw.
	 */
	private Paint paint;
	private String asideColor;
	private float topLeftRadius = 0.0f;
	private float topRightRadius = 0.0f;
	private float bottomLeftRadius = 0.0f;
	private float bottomRightRadius = 0.0f;

	public BadgeTextView(Context context) {
		super(context);
		init(context, null);
	}

	public BadgeTextView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public BadgeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/**
	 * Without XML attributes every radius is zero, which later makes setPremiumBadgeParams choose
	 * a plain background color instead of a RoundedDrawable.
	 */
	private void init(Context context, @Nullable AttributeSet attrs) {
		paint = new Paint();

		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BadgeTextView);

			try {
				topLeftRadius = typedArray.getDimensionPixelSize(R.styleable.BadgeTextView_topLeftRadius, 0);
				topRightRadius = typedArray.getDimensionPixelSize(R.styleable.BadgeTextView_topRightRadius, 0);
				bottomRightRadius = typedArray.getDimensionPixelSize(R.styleable.BadgeTextView_bottomRightRadius, 0);
				bottomLeftRadius = typedArray.getDimensionPixelSize(R.styleable.BadgeTextView_bottomLeftRadius, 0);
			} finally {
				// Recycling in finally returns the TypedArray even if a lookup throws.
				typedArray.recycle();
			}
		} else {
			topLeftRadius = 0;
			topRightRadius = 0;
			bottomLeftRadius = 0;
			bottomRightRadius = 0;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Nothing extra is drawn unless the last params carried a non-empty aside color.
		if (asideColor != null && !asideColor.isEmpty()) {
			canvas.drawRect(0, getHeight() - topLeftRadius, 1, bottomLeftRadius, paint);
		}
	}

	/**
	 * Only stores the radii and neither rebuilds nor redraws anything, so the new values take
	 * effect on the next setPremiumBadgeParams call.
	 */
	public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
		topLeftRadius = topLeft;
		topRightRadius = topRight;
		bottomLeftRadius = bottomLeft;
		bottomRightRadius = bottomRight;
	}

	public void setPremiumBadgeParams(PremiumBadgeParams params) {
		asideColor = params.getAsideColor();
		// Color.parseColor throws IllegalArgumentException on a null or malformed string, so it is
		// called only for a non-empty aside color.
		if (asideColor != null && !asideColor.isEmpty()) {
			paint.setColor(Color.parseColor(asideColor));
		}

		String backgroundColor = params.getBgColor();
		String text = params.getLabel();
		String textColor = params.getTextColor();

		// A malformed non-empty color string makes Color.parseColor throw here, as with the other
		// colors.
		if (backgroundColor != null && !backgroundColor.isEmpty()) {
			int color = Color.parseColor(backgroundColor);
			// A single nonzero radius is enough to use a RoundedDrawable; only when all four are
			// zero does it fall back to a flat color.
			if (topRightRadius > 0.0f || topLeftRadius > 0.0f || bottomLeftRadius > 0.0f || bottomRightRadius > 0.0f) {
				setBackground(new RoundedDrawable(color, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius));
			} else {
				setBackgroundColor(color);
			}
		}

		if (textColor != null && !textColor.isEmpty()) {
			setTextColor(Color.parseColor(textColor));
		}

		// A null label keeps the current text, whereas an empty label clears it.
		if (text != null) {
			setText(text);
		}

		// Forces onDraw to run again so a changed aside color shows.
		invalidate();
	}
}
