/*
 * Animates a call widget that rolls a phone icon sideways to reveal a number field. Two animated
 * float properties drive it: roll (0 collapsed, 1 expanded) sets the field width and the icon's
 * rotation and scale, and ring wobbles the icon. expandIfNeeded and collapseIfNeeded animate roll
 * from its current value, so a reversal mid-animation carries on from where it stopped.
 * shakePhoneIfNeeded plays the ring wobble as a hint until the view has been expanded once. All
 * three share one animator field, and before Honeycomb the width is set directly with no
 * animation.
 */
package ng.jiji.app.views;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ng.jiji.app.R;

public class PhoneRollView extends LinearLayout {
	
	/**
	 * Extra width in pixels that the number field gains when fully expanded, added on top of
	 * MIN_WIDTH.
	 */
	int EXPANDED_WIDTH;
	int MIN_WIDTH;
	
	ImageView mPhone;
	TextView mNumbers;
	/**
	 * isExpandedOnce stops both the idle ring hint and the automatic collapse once the view has
	 * been expanded or the second ring has been scheduled.
	 */
	boolean isExpanded, isExpandedOnce;

	ObjectAnimator animator;
	
	/**
	 * Current values of the animated roll and ring properties, kept so a new animation can start
	 * from where the previous one stopped.
	 */
	float fRoll, fRing;
	public boolean interpolatorSwitch;

	public PhoneRollView(Context context) {
		super(context);
		setupView(context);
	}

	public PhoneRollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupView(context);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public PhoneRollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupView(context);
	}
	
	void setupView(Context context) {
		EXPANDED_WIDTH = context.getResources().getDimensionPixelSize(R.dimen.phone_roll_width);
		// One dp in pixels, so the collapsed number field keeps a sliver of width, for example 2
		// px at density 2.
		MIN_WIDTH = (int) getResources().getDisplayMetrics().density;
		isExpanded = false;
		isExpandedOnce = false;
		// Children may not be attached yet when the constructor runs, so these lookups can give
		// null; each later method looks them up again when null.
		mPhone = (ImageView) findViewById(R.id.phone);
		mNumbers = (TextView) findViewById(R.id.phone_number);
		fRoll = 0;
		fRing = 0;
		// The random start means the first expansion uses either the bounce or the overshoot
		// style, and each expansion then toggles it.
		interpolatorSwitch = (Math.random() < 0.5);
		
		// The first ring hint runs five seconds after creation.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				shakePhoneIfNeeded();
			}
		}, 5000);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			setPivotX(getWidth());
			setPivotY(getHeight());
		}
	}
	
	public void setPhoneNumber(String s) {
		if (mNumbers == null) {
			mNumbers = (TextView) findViewById(R.id.phone_number);
		}
		mNumbers.setText(s);
	}
	
	public boolean expandIfNeeded() {
		if (!isExpanded) {
			isExpanded = true;
			if (mPhone == null) {
				mPhone = (ImageView) findViewById(R.id.phone);
			}
			if (mNumbers == null) {
				mNumbers = (TextView) findViewById(R.id.phone_number);
			}
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				setAlpha(1);
				if (animator != null && animator.isRunning()) {
					animator.cancel();
				}
				// ObjectAnimator drives setRoll through the roll property name. Starting from
				// fRoll and scaling the duration by the remaining distance keeps the speed
				// constant, for example fRoll 0.3 gives 700 ms.
				animator = ObjectAnimator.ofFloat(this, "roll", fRoll, 1);
				animator.setDuration((int)(1000*(1 - fRoll)));
				interpolatorSwitch = !interpolatorSwitch;
				animator.setInterpolator(interpolatorSwitch ? new BounceInterpolator() : new OvershootInterpolator());
				animator.start();
				// Only the first expansion collapses itself after three seconds, and errors from
				// that delayed call are swallowed.
				if (!isExpandedOnce) {
					mPhone.postDelayed(new Runnable() {
						@Override
						public void run() {
							try{
								collapseIfNeeded();
							} catch (Exception e) {}
						}
					}, 3000);
				}
			} else {
				// Without property animation the field jumps straight to full width.
				ViewGroup.LayoutParams lp = mNumbers.getLayoutParams();
				lp.width = MIN_WIDTH + EXPANDED_WIDTH;
				mNumbers.setLayoutParams(lp);
			}
			isExpandedOnce = true;
			return true;
		}
		return false;
	}
	
	public boolean collapseIfNeeded() {
		if (isExpanded) {
			isExpanded = false;
			if (mPhone == null) {
				mPhone = (ImageView) findViewById(R.id.phone);
			}
			if (mNumbers == null) {
				mNumbers = (TextView) findViewById(R.id.phone_number);
			}
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				if (animator != null && animator.isRunning()) {
					animator.cancel();
				}
				animator = ObjectAnimator.ofFloat(this, "roll", fRoll, 0);
				// Duration is proportional to the distance back to 0, for example fRoll 0.4 gives
				// 400 ms.
				animator.setDuration((int)(1000*(fRoll)));
				animator.setInterpolator(new BounceInterpolator());
				animator.start();
			} else {
				ViewGroup.LayoutParams lp = mNumbers.getLayoutParams();
				lp.width = MIN_WIDTH;
				mNumbers.setLayoutParams(lp);
			}
			return true;
		}
		return false;
	}
	
	public boolean shakePhoneIfNeeded() {
		if (isExpandedOnce) {
			return false;
		}
		if (mPhone == null) {
			mPhone = (ImageView) findViewById(R.id.phone);
		}
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			// A running roll or ring animation is left alone and the hint is skipped without
			// rescheduling.
			if (animator != null && animator.isRunning()) {
				return false;
			}
			setPivotX(getWidth());
			setPivotY(getHeight());
			// Ring goes from 0 to 1 linearly over three seconds, and setRing turns this into a
			// wobble.
			animator = ObjectAnimator.ofFloat(this, "ring", 0, 1);
			animator.setDuration(3000);
			animator.setInterpolator(new LinearInterpolator());
			animator.start();
			// Thirteen seconds later the hint runs once more and isExpandedOnce is then set, so
			// the call scheduled after that returns at once. This gives at most two rings.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					shakePhoneIfNeeded();
					isExpandedOnce = true;
				}
			}, 13000);
			return true;
		}
		return false;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setRing(float x) {
		fRing = x;
		// Adds a ten-degree sine wobble on top of the roll rotation. At 40π per unit there are
		// twenty oscillations over one ring; for example fRing 0.0125 adds 10 degrees.
		mPhone.setRotation((float) ((10*Math.sin(40*fRing*Math.PI))+270*(fRoll)));
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	float getRing() {
		return fRing;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	float getRoll() {
		return fRoll;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setRoll(float x) {
		fRoll = x;
		ViewGroup.LayoutParams lp = mNumbers.getLayoutParams();
		// At x 0.5 with EXPANDED_WIDTH 200 the field is MIN_WIDTH plus 100 wide, the icon is
		// turned 135 degrees and scaled to 0.75. At 1 it is turned 270 degrees at half size.
		lp.width = MIN_WIDTH + (int)(x * EXPANDED_WIDTH);
		mNumbers.setLayoutParams(lp);
		mPhone.setRotation(270 * x);
		mPhone.setScaleX(1 - 0.5f*x);
		mPhone.setScaleY(1 - 0.5f*x);
	}
	
	

}
