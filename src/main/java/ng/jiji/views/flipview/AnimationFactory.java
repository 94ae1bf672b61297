/*
 * Makes two rotation animations for a card-flip swap between two views. The out animation turns
 * fromView from 0 to 90 degrees, and the in animation starts one duration later and turns toView
 * from 90 degrees back to 0. FlipDirection sets the sign of each angle, and the whole flip takes
 * twice the duration.
 */
package ng.jiji.views.flipview;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;

/**
 * Builds the pair of animations that flips one view out and the next one in, as used with a
 * ViewAnimator: the first view turns away to 90 degrees, then the second turns in from the other
 * side.
 */
public final class AnimationFactory {

    private AnimationFactory() {
    }

    /**
     * LEFT_RIGHT takes the first view from 0 to 90 and brings the second in from -90 to 0;
     * RIGHT_LEFT mirrors both, 0 to -90 and 90 to 0, so the views meet edge-on at the halfway
     * point.
     */
    public enum FlipDirection {
        LEFT_RIGHT,
        RIGHT_LEFT;

        public float getStartDegreeForFirstView() {
            return 0;
        }

        public float getStartDegreeForSecondView() {
            return this == LEFT_RIGHT ? -90 : 90;
        }

        public float getEndDegreeForFirstView() {
            return this == LEFT_RIGHT ? 90 : -90;
        }

        public float getEndDegreeForSecondView() {
            return 0;
        }
    }

    /**
     * @param interpolator null for an accelerating flip
     * @return the out animation of fromView at [0] and the in animation of toView at [1]; the in
     * animation starts once the out one has ended
     */
    public static Animation[] flipAnimation(final View fromView, final View toView, FlipDirection dir,
                                            long duration, Interpolator interpolator) {
        Animation[] result = new Animation[2];

        // The pivot is the centre of fromView as measured now; an unmeasured view has width and
        // height 0, which puts the pivot at its top left.
        Animation outFlip = new FlipAnimation(dir.getStartDegreeForFirstView(), dir.getEndDegreeForFirstView(),
                fromView.getWidth() / 2.0f, fromView.getHeight() / 2.0f,
                FlipAnimation.SCALE_DEFAULT, FlipAnimation.ScaleUpDownEnum.SCALE_DOWN);
        outFlip.setDuration(duration);
        outFlip.setInterpolator(interpolator == null ? new AccelerateInterpolator() : interpolator);
        AnimationSet outAnimation = new AnimationSet(true);
        outAnimation.addAnimation(outFlip);
        result[0] = outAnimation;

        // a view not shown yet may not be measured: it then turns about the first view's centre
        View measured = toView.getWidth() > 0 ? toView : fromView;
        Animation inFlip = new FlipAnimation(dir.getStartDegreeForSecondView(), dir.getEndDegreeForSecondView(),
                measured.getWidth() / 2.0f, measured.getHeight() / 2.0f,
                FlipAnimation.SCALE_DEFAULT, FlipAnimation.ScaleUpDownEnum.SCALE_UP);
        inFlip.setDuration(duration);
        inFlip.setInterpolator(interpolator == null ? new AccelerateInterpolator() : interpolator);
        // Delays the in-flip by one out-flip, so it begins when fromView reaches its end angle.
        inFlip.setStartOffset(duration);
        AnimationSet inAnimation = new AnimationSet(true);
        inAnimation.addAnimation(inFlip);
        result[1] = inAnimation;

        return result;
    }
}
