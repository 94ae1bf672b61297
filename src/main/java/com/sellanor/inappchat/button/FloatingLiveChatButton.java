/*
 * Wraps a floating action button as a live chat button that meets the ILiveChatButtonView
 * contract. It can play a delayed, overshooting demo animation, fade between full and dimmed
 * alpha, show or hide itself, and be deactivated. The isOpaque flag gates the fades, so repeated
 * calls with an unchanged state start no new animator.
 */
package com.sellanor.inappchat.button;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;

import com.github.clans.fab.FloatingActionButton;
import com.sellanor.inappchat.R;

public class FloatingLiveChatButton extends FloatingActionButton implements ILiveChatButtonView {
    /**
     * Starts true to match a fresh view's alpha of 1, so a first setOpaqueState(true) does
     * nothing.
     */
    private boolean isOpaque = true;

    public FloatingLiveChatButton(Context context) {
        super(context);
    }

    public FloatingLiveChatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingLiveChatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void animateDemo(Animation.AnimationListener listener) {
        Animation scale = AnimationUtils.loadAnimation(getContext(), R.anim.live_chat_anim);
        // These values replace the resource's timing: the animation waits 500 ms, then runs for
        // 500 ms on an overshoot curve.
        scale.setStartOffset(500);
        scale.setDuration(500);
        scale.setInterpolator(new OvershootInterpolator());
        // With fill enabled at both ends, the start state holds during the 500 ms delay and the
        // end state stays after the run, so the view does not snap back.
        scale.setFillAfter(true);
        scale.setFillBefore(true);
        scale.setFillEnabled(true);
        scale.setAnimationListener(listener);
        this.startAnimation(scale);
    }

    private void animateAlphaTo(float alpha) {
        // The fade starts from the current alpha rather than a fixed end, so a fade begun part
        // way, say at 0.6 while dimming to 0.3, carries on from 0.6.
        ValueAnimator fadeAnim = ValueAnimator.ofFloat(getAlpha(), alpha);
        fadeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator updatedAnimation) {
                float a = (float) updatedAnimation.getAnimatedValue();
                setAlpha(a);
            }
        });
        fadeAnim.setDuration(300);
        fadeAnim.start();
    }

    @Override
    public void deactivate() {
        // The view stays VISIBLE and keeps receiving touches at alpha 0, so the handlers are
        // dropped to keep the invisible button from reacting.
        setOnClickListener(null);
        setOnLongClickListener(null);
        this.clearAnimation();
        setAlpha(0f);
    }

    @Override
    public void setOpaqueState(boolean opaque) {
        if (isOpaque != opaque) {
            isOpaque = opaque;
            if (opaque) {
                animateAlphaTo(1f);
            } else {
                animateAlphaTo(.3f);
            }
        }
    }

    @Override
    public boolean isVisible() {
        // Only visibility counts, not alpha, so a deactivated button at alpha 0 still reports
        // true.
        return getVisibility() == VISIBLE;
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        // GONE rather than INVISIBLE, so the button also gives up its layout space.
        setVisibility(View.GONE);
    }
}
