/*
 * Moves one panel of a vertical stack by using its top margin as its drag position, driven by the
 * containing layout's touch handling. A drag is startDrag, then drag calls with the total finger
 * offset, then animateDrop, which snaps the panel to the top (0) or to maxTranslation and tells
 * the listener when it drops down. Pulling the first panel down, or the last panel up past 0,
 * moves at quarter speed and stretches the optional onStretch view; animateDrop resets that
 * stretch.
 */
package ng.jiji.app.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ng.jiji.app.R;
import ng.jiji.app.utils.Utils;

public class Plashka extends LinearLayout {
	
	/**
	 * Lets a panel shift the active index, which it does with -1 when it drops to the bottom.
	 */
	public interface OnNewActivePanelListener {
		abstract void setActivePanelOffset(int offset);
	}
	
	OnNewActivePanelListener mListener;
	
	boolean startedDrag = false;
	
	RelativeLayout.LayoutParams layoutParams;
	
	ObjectAnimator animator;
	float startLPTop;
	boolean isFirst, isLast;
	
	/**
	 * Pixels per dp, set by setup.
	 */
	float dp = 1;
	
	public Plashka(Context context) {
		super(context);
	}
	
	public Plashka(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	View onStretch;
	/**
	 * The stretch view is kept only on Honeycomb and later, where scale properties exist.
	 * Otherwise it stays null and no stretching happens.
	 */
	public void setStretchListener(View v) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			onStretch = v;
		}
	}
	
	/**
	 * Called by the layout as each panel is added; first and last enable the rubber-band cases in
	 * drag.
	 */
	public void setup(boolean first, boolean last, OnNewActivePanelListener listener, float dip) {
		isFirst = first;
		isLast = last;
		mListener = listener;
		dp = dip;
	}
	
	public void startDrag() {
		startedDrag = true;
		if (layoutParams == null) {
			// Layout params are cached once and changed in place, so the parent must be a
			// RelativeLayout.
			layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		}
		startLPTop = (float) layoutParams.topMargin;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			// Cancels a running drop so the animator does not overwrite the margins during the
			// drag.
			if (animator != null) {
				animator.cancel();
			}
		}
	}
	
	public void drag(float fullDeltaY, float maxTranslation) {
		if (!startedDrag) {
			Utils.Log("drag has not been started");
			startDrag();
		}
		float newTranslation;
		if (isFirst && fullDeltaY > 0) {
			// The first panel is pulled at quarter speed. The stretch factor is the offset per 100
			// dp; for example 50 dp gives sc 0.5, scaleX 0.8 and scaleY 1.5.
			newTranslation = startLPTop + fullDeltaY / 4;
			if (onStretch != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				float sc = Math.abs(newTranslation / (100*dp));
				onStretch.setScaleX(1/(1+ sc/2));
				onStretch.setScaleY(1 + sc);
				RelativeLayout.LayoutParams slp = (RelativeLayout.LayoutParams) onStretch.getLayoutParams();
				float invStretch = 0;
				// invStretch is zero, so the stretch view's bottom margin is minus a third of the
				// offset.
				slp.bottomMargin = (int)(dp * invStretch - newTranslation / 3);
				onStretch.setLayoutParams(slp);
			}
		} else {
			newTranslation = startLPTop + fullDeltaY;
		}
		if (newTranslation > maxTranslation) {
			newTranslation = maxTranslation;
		} else if (newTranslation < 0) {
			if (isLast) {
				// Only the last panel may go above 0, again at quarter speed, squashing the
				// stretch view by at most 20 percent.
				newTranslation = startLPTop + fullDeltaY / 4;
				if (onStretch != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					float sc = Math.min(Math.abs(newTranslation / (500*dp)), 0.2f);
					onStretch.setScaleX(1+sc);
					onStretch.setScaleY(1-sc);
				}
			} else {
				newTranslation = 0;
			}
		}
		layoutParams.topMargin = (int) newTranslation;
		layoutParams.bottomMargin = -layoutParams.topMargin/2;
		setLayoutParams(layoutParams);
	}
	
	void animateDrop(float deltaY, long deltaTime, float fullDeltaY, float maxTranslation) {
		startedDrag = false;
		float newTranslation;
		if (onStretch != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			onStretch.setScaleX(1);
			onStretch.setScaleY(1);
			RelativeLayout.LayoutParams slp = (RelativeLayout.LayoutParams) onStretch.getLayoutParams();
			float invStretch = 0;
			slp.bottomMargin = (int)(dp * invStretch);
			onStretch.setLayoutParams(slp);
		}
		// Slow releases (over 300 ms) and moves under 20 dp snap to the nearer end. Otherwise the
		// last step's direction decides: downward drops the panel unless it is the first, and
		// anything else returns it to the top.
		if (deltaTime > 300 || (Math.abs(deltaY) < 20*dp && Math.abs(fullDeltaY) < 20*dp)) {
			if (layoutParams.topMargin > maxTranslation/2) {
				newTranslation = maxTranslation;
				mListener.setActivePanelOffset(-1);
			} else {
				newTranslation = 0;
			}
		} else {
			if (deltaY > 0 && !isFirst) {
				newTranslation = maxTranslation;
				mListener.setActivePanelOffset(-1);
			} else {
				newTranslation = 0;
			}
		}
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			if (animator != null) {
				animator.cancel();
			} else {
				// The animator is built once and reused, and its property name makes it call
				// setActiveTranslation.
				animator = new ObjectAnimator();
				animator.setInterpolator(new DecelerateInterpolator());
				animator.setPropertyName("activeTranslation");
				animator.setTarget(this);
			}
			float[] vals = {(float)layoutParams.topMargin, newTranslation};
			animator.setFloatValues(vals);
			// The drop takes two ms per dp travelled, for example 150 dp takes 300 ms.
			animator.setDuration((int)(2*Math.abs(newTranslation-layoutParams.topMargin)/dp));
			animator.start();
		} else {
			layoutParams.topMargin = (int) newTranslation;
			layoutParams.bottomMargin = -layoutParams.topMargin/2;
			setLayoutParams(layoutParams);
		}
	}

	@Override
	public void setClickable(boolean clickable) {
		View tmp = findViewById(R.id.stat_but);
		if (tmp != null) {
			tmp.setClickable(clickable);
		}
		tmp = findViewById(R.id.chart);
		if (tmp != null) {
			tmp.setClickable(clickable);
		}
	}
	
	/**
	 * DO NOT REMOVE THIS METHOD!
	 * This is needed for ObjectAnimator!
	 */
	public void setActiveTranslation(float y) {
		layoutParams.topMargin = (int) y;
		layoutParams.bottomMargin = -layoutParams.topMargin/2;
		setLayoutParams(layoutParams);
	}
}
