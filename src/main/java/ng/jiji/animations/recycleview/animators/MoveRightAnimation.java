/*
 * Animates a view's right margin from its value at construction time to a target value. It writes
 * the view's own layout params on each animation frame and asks for a new layout.
 */
package ng.jiji.animations.recycleview.animators;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class MoveRightAnimation extends Animation {

    private View view;
    private ViewGroup.MarginLayoutParams lp;
    private final int initialMarginRight;
    private int targetMarginRight;

    public MoveRightAnimation(View view, int marginRight) {
        this.view = view;
        this.targetMarginRight = marginRight;
        // Throws ClassCastException if the view's layout params are not MarginLayoutParams. The
        // instance held is the view's live params, so later writes affect the view directly.
        lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Captured at construction, not when the animation starts, so a margin change made in
        // between is overwritten from this old value.
        initialMarginRight = lp.rightMargin;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear interpolation that truncates toward zero. For example, 0 to 100 at time 0.5 gives
        // 50, and 0 to 5 at time 0.3 gives 1.
        lp.rightMargin = initialMarginRight + (int)((targetMarginRight - initialMarginRight) * interpolatedTime);
        // Changing the params fields alone does not trigger a relayout.
        view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the animation framework that the view's bounds change on each frame.
        return true;
    }
}
