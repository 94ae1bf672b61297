/*
 * Slides RecyclerView items sideways while fading them. Removal moves an item right by a fixed
 * share of its root view's width and fades it to transparent. Addition first places the item at
 * that same offset, fully transparent, and then animates it back to zero offset and full opacity.
 * Durations, start delays, the interpolator and the end listeners all come from the inherited
 * animator.
 */
package ng.jiji.animations.recycleview.animators;

import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class FadeInRightAnimator extends BaseItemAnimator {

    /**
     * Share of the root view's width used as the horizontal offset. For example, a 1080 px wide
     * root gives 1080 * 0.15 = 162 px.
     */
    private final float animatedWidthPercent = 0.15f;

    public FadeInRightAnimator() {}

    /**
     * Stores the interpolator in the inherited field that both the remove and add animations pass
     * to the view animator.
     */
    public FadeInRightAnimator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    @Override
    protected void animateRemoveImpl(final RecyclerView.ViewHolder holder, int position) {
        ViewCompat.animate(holder.itemView)
                .translationX(holder.itemView.getRootView().getWidth() * animatedWidthPercent).alpha(0f)
                .setDuration(getRemoveDuration())
                .setInterpolator(mInterpolator)
                .setListener(new DefaultRemoveVpaListener(holder))
                .setStartDelay(getRemoveDelay(holder, position))
                .start();
    }

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        // Sets the starting state that animateAddImpl animates away from. Without it the item
        // would show at its final place before the fade-in.
        ViewCompat.setTranslationX(holder.itemView, holder.itemView.getRootView().getWidth() * animatedWidthPercent);
        ViewCompat.setAlpha(holder.itemView, 0f);
    }

    @Override
    protected void animateAddImpl(RecyclerView.ViewHolder holder, int position) {
        ViewCompat.animate(holder.itemView)
                .translationX(0f).alpha(1f)
                .setDuration(getAddDuration())
                .setInterpolator(mInterpolator)
                .setListener(new DefaultAddVpaListener(holder))
                .setStartDelay(getAddDelay(holder, position))
                .start();
    }
}
