/*
 * Shrinks removed RecyclerView items to nothing and grows added items from nothing. Both scale
 * around a vertical pivot at the item's bottom edge. The durations, delays, interpolator and end
 * listeners come from the inherited animator.
 */
package ng.jiji.animations.recycleview.animators;

import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class ScaleInBottomAnimator extends BaseItemAnimator {

    public ScaleInBottomAnimator() {}

    public ScaleInBottomAnimator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    @Override
    protected void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {
        // A pivot at the full height makes the item collapse toward its bottom edge rather than
        // its vertical middle.
        holder.itemView.setPivotY(holder.itemView.getHeight());
    }

    @Override
    protected void animateRemoveImpl(RecyclerView.ViewHolder holder, int position) {
        ViewCompat.animate(holder.itemView)
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(getRemoveDuration())
                .setInterpolator(mInterpolator)
                .setListener(new DefaultRemoveVpaListener(holder))
                .setStartDelay(getRemoveDelay(holder, position))
                .start();
    }

    @Override
    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        // The same bottom pivot as for removal, so the item grows upward from its bottom edge.
        holder.itemView.setPivotY(holder.itemView.getHeight());
        // Start fully collapsed, because animateAddImpl animates both axes back to 1.
        ViewCompat.setScaleX(holder.itemView, 0f);
        ViewCompat.setScaleY(holder.itemView, 0f);
    }

    @Override
    protected void animateAddImpl(RecyclerView.ViewHolder holder, int position) {
        ViewCompat.animate(holder.itemView)
                .scaleX(1f).scaleY(1f)
                .setDuration(getAddDuration())
                .setInterpolator(mInterpolator)
                .setListener(new DefaultAddVpaListener(holder))
                .setStartDelay(getAddDelay(holder, position))
                .start();
    }
}
