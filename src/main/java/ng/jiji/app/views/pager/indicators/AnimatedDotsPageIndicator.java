/*
 * Draws a row of at most seven dots that follows a ViewPager's scroll continuously. onPageScrolled
 * stores a fractional position, and onPageScrollStateChanged snaps it to a whole page once
 * scrolling stops. draw lays out a window of dots around that position, sizing and fading each dot
 * by its distance from it. Nothing appears until setCount is given a positive page count.
 */
package ng.jiji.app.views.pager.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AnimatedDotsPageIndicator extends View implements ViewPager.OnPageChangeListener {
	
	private Paint paint;
	private float maxRadius, minRadius;
	private int count = 0;
	/**
	 * Fractional page index, for example 2.3 while moving from page 2 to page 3.
	 */
	private float activePosition;
	
	public AnimatedDotsPageIndicator(Context context) {
		super(context);
		init(context);
	}
	
	public AnimatedDotsPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public AnimatedDotsPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	private void init(Context context) {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		maxRadius = 5 * context.getResources().getDisplayMetrics().density;
		minRadius = 2.5f * context.getResources().getDisplayMetrics().density;
		activePosition = 0;
	}
	
	public void setCount(int count) {
		this.count = count;
		invalidate();
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		activePosition = position + positionOffset;
		invalidate();
	}
	
	@Override
	public void onPageSelected(int position) {
		invalidate();
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			activePosition = Math.round(activePosition);
			invalidate();
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (count <= 0)
			return;
		
		int width = getWidth();
		final float cy = getHeight() / 2.0f;
		// Splits the width into seven slots, one per dot in a full window.
		float spacing = width / 7f;
		float cx = width / 2.0f;
		
		int from = Math.round(this.activePosition) - 3;
		int to = Math.round(this.activePosition) + 3;
		from = Math.max(0, from);
		to = Math.min(count - 1, to);
		
		// Fewer than seven dots fit near an end or when there are few pages, so the window is
		// extended toward the other side and the row is shifted to match. Example: with count 10
		// at position 1.4 the window is 0 to 6 with middle 3. cx moves left by 1.6 spacings,
		// placing dot 0 at 0.5 spacing and dot 6 at 6.5 spacings.
		if (to - from < 6) {
			if (from == 0) {
				to = Math.min(count - 1, 6);
			} else if (to == count - 1) {
				from = Math.max(0, count - 1 - 6);
			}
			float actualP = (from + to) / 2.0f;
			cx -= (actualP - activePosition) * spacing;
		} else if (activePosition <= 3 || activePosition >= count - 1 - 3) {
			float actualP = (from + to) / 2.0f;
			cx -= (actualP - activePosition) * spacing;
		}
		
		float beginA = activePosition - 1;
		float endA = activePosition + 1;
		for (int i = from; i <= to; ++i) {
			if (i >= 0 && i < count) {
				float x = cx + spacing * (i - activePosition);
				float a;
				float r;
				// Dots within one page of the position keep the maximum radius. Their opacity
				// falls from 255 at the position to 127 one page away.
				if (i >= beginA && i <= endA) {
					a = 1 - Math.abs(i - activePosition);
					if (a < 0) {
						a = 0;
					} else if (a > 1) {
						a = 1;
					}
					paint.setAlpha((int) (127 + a * 128));
					r = maxRadius;
				} else {
					// Farther dots shrink and fade. Two pages away a is 0.5, giving a radius
					// halfway between min and max and alpha 95. Three pages away a is 0, giving
					// the minimum radius and alpha 63.
					a = 1 - (Math.abs(i - activePosition) - 1) / 2.0f;
					if (a < -0.75f) {
						a = -0.75f;
					} else if (a > 1) {
						a = 1;
					}
					r = minRadius + (maxRadius - minRadius) * a;
					paint.setAlpha((int) (63 + a * 64));
				}
				canvas.drawCircle(x, cy, r, paint);
			}
		}
	}
}
