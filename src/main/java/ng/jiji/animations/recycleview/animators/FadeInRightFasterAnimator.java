/*
 * Slides RecyclerView items sideways while fading them, with a smaller offset and a staggered
 * start for additions. Removal moves an item right by a tenth of its root view's width while
 * fading it out. Addition starts the item at that offset, transparent, then animates it to zero
 * offset and full opacity. Each added item's start delay grows with its adapter position.
 */
package ng.jiji.animations.recycleview.animators;

import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class FadeInRightFasterAnimator extends BaseItemAnimator {

    /**
     * For example, a 1080 px wide root gives a 108 px offset.
     */
    private final float animatedWidthPercent = 0.1f;

    public FadeInRightFasterAnimator() {}

    public FadeInRightFasterAnimator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    @Override
    protected void animateRemoveImpl(final RecyclerView.ViewHolder holder, int position) {
        ViewCompat.animate(holder.itemView)
                .translationX(holder.itemView.getRootView().getWidth() * animatedWidthPercent)
                .alpha(0f)
                .setDuration(getRemoveDuration())
                .setInterpolator(mInterpolator)
                .setListener(new DefaultRemoveVpaListener(holder))
                .setStartDelay(getRemoveDelay(holder, position))
                .start();
    }

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        // Gives the starting point for animateAddImpl, which targets translation 0 and alpha 1.
        holder.itemView.setTranslationX(holder.itemView.getRootView().getWidth() * animatedWidthPercent);
        holder.itemView.setAlpha(0f);
    }

    @Override
    protected long getAddDelay(RecyclerView.ViewHolder item, int position) {
        // The delay is an eighth of the add duration for each position, using integer division.
        // For example, a 120 ms duration at position 3 gives 3 * 120 / 8 = 45 ms. Math.abs keeps
        // the delay non-negative if the position is negative.
        return Math.abs(position * getAddDuration() / 8);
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
