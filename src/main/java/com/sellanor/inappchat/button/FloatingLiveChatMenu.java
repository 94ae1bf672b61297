/*
 * A floating action menu that meets the same live chat contract as the single button, with the
 * same demo timing, fades, show and hide. It also turns chat buttons that were added as plain
 * child views into real menu buttons. onButtonsChanged scans the children and checks a weak set of
 * already promoted views to pick out only the new ones, so it can be called after every change.
 * Unlike the single button, deactivate here leaves click handlers in place.
 */
package com.sellanor.inappchat.button;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.sellanor.inappchat.R;

public class FloatingLiveChatMenu extends FloatingActionMenu implements ILiveChatButtonView {

    /**
     * Starts true to match a fresh view's alpha of 1, so only a real change of state starts a
     * fade.
     */
    private boolean isOpaque = true;
    /** Chat buttons already handed to the menu as its own buttons. */
    private final Set<View> menuButtons = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    public FloatingLiveChatMenu(Context context) {
        super(context);
    }

    public FloatingLiveChatMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingLiveChatMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Chat buttons put in with addView are not menu buttons yet (the menu neither lays them out
     * nor labels them): each new one is taken out and added again as a menu button.
     */
    public void onButtonsChanged() {
        // Buttons are collected first and moved afterwards, because removing children while
        // indexing up to getChildCount would shift later children down and skip them.
        List<FloatingActionButton> added = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Set.add returns false for a view that is already listed, so each button is promoted
            // once. The set has weak keys, so its entries go away once their views are no longer
            // reachable.
            if (child instanceof FloatingLiveChatButton && menuButtons.add(child)) {
                added.add((FloatingActionButton) child);
            }
        }
        for (FloatingActionButton button : added) {
            // Each promoted button stays in menuButtons, so it is still skipped on later scans
            // after it becomes a child again.
            removeView(button);
            addMenuButton(button);
        }
    }

    @Override
    public void animateDemo(Animation.AnimationListener listener) {
        Animation scale = AnimationUtils.loadAnimation(getContext(), R.anim.live_chat_anim);
        // Same timing as the single button: a 500 ms delay, then a 500 ms overshoot run, with the
        // start and end states held.
        scale.setStartOffset(500);
        scale.setDuration(500);
        scale.setInterpolator(new OvershootInterpolator());
        scale.setFillAfter(true);
        scale.setFillBefore(true);
        scale.setFillEnabled(true);
        scale.setAnimationListener(listener);
        // The animation is set on the menu view itself, so its children are drawn under the same
        // transformation.
        this.startAnimation(scale);
    }

    private void animateAlphaTo(float alpha) {
        // The fade starts from the current alpha, so a fade that interrupts another carries on
        // from where the view is.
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
        // Only the animation and the alpha are reset here. Click listeners stay and visibility
        // stays VISIBLE.
        this.clearAnimation();
        setAlpha(0f);
    }

    @Override
    public void setOpaqueState(boolean opaque) {
        // Only a change of state starts a fade: 1 is fully opaque and 0.3 is the dimmed level.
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
        // Visibility alone decides the result, so the menu still reports true at alpha 0 after
        // deactivate.
        return getVisibility() == VISIBLE;
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        // GONE frees the layout space, unlike INVISIBLE.
        setVisibility(View.GONE);
    }
}
