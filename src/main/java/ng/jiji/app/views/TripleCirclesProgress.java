/*
 * Shows three child views pulsing as a loading indicator. Every constructor inflates a layout
 * holding them and looks them up. Outside the layout editor it also starts an endless animator,
 * which feeds a value from 0 to 1 into setProgress. setProgress scales and fades the outer pair in
 * the opposite direction to the middle one.
 */
package ng.jiji.app.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.widget.LinearLayout;

import ng.jiji.app.R;

public class TripleCirclesProgress extends LinearLayout {

    View circle1, circle2, circle3;

    public TripleCirclesProgress(Context context) {
        super(context);
        init(context);
    }

    public TripleCirclesProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TripleCirclesProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by every constructor: it inflates the layout with this view as parent and keeps the
     * three children for setProgress. It skips the animation in the layout editor, where
     * isInEditMode is true.
     */
    void init(Context context) {
        inflate(context, R.layout.triple_circles, this);
        circle1 = findViewById(R.id.circle1);
        circle2 = findViewById(R.id.circle2);
        circle3 = findViewById(R.id.circle3);

        if (!isInEditMode()) {
            startAnimation();
        }
    }

    void startAnimation() {
        ObjectAnimator animator = new ObjectAnimator();
        // REVERSE with INFINITE repeats runs the value 0→1 over 400 ms, then back 1→0, forever, so
        // the motion never jumps at the loop point.
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        // The animator drives setProgress through this property rather than by reflection.
        animator.setProperty(new Property<TripleCirclesProgress, Float>(Float.class, "progress") {
            @Override
            public Float get(TripleCirclesProgress view) {
                return 0f;
            }

            @Override
            public void set(TripleCirclesProgress view, Float value) {
                view.setProgress(value);
            }
        });
        animator.setFloatValues(0, 1);
        animator.setTarget(this);
        animator.setDuration(400);
        animator.start();
    }

    @SuppressWarnings("unused")
    // used by the animator's property
    void setProgress(float progress) {
        // As progress goes 0→1, factor1 runs 0.4→0.9 and factor2 runs 0.9→0.4, so the outer views
        // grow and brighten while the middle one shrinks and fades. At progress 0.5 all three sit
        // at 0.65.
        float factor1 = 0.4f + progress / 2f;
        float factor2 = 0.9f - progress / 2f;
        circle1.setScaleX(factor1);
        circle1.setScaleY(factor1);
        circle1.setAlpha(factor1);
        circle2.setScaleX(factor2);
        circle2.setScaleY(factor2);
        circle2.setAlpha(factor2);
        circle3.setScaleX(factor1);
        circle3.setScaleY(factor1);
        circle3.setAlpha(factor1);
    }
}
