/*
 * Base holder for cells that never animate. It carries its layout id as the view type and finishes
 * the item animator's add and remove requests at once.
 */
package ng.jiji.app.adapters.cells.extras;

import androidx.annotation.LayoutRes;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import ng.jiji.animations.recycleview.holder.AnimateViewHolder;

public class StaticViewHolder extends TypedViewHolder implements AnimateViewHolder {

    public StaticViewHolder(View itemView, @LayoutRes int layoutRes) {
        super(itemView, layoutRes);
    }

    /** Shows or hides the cell. */
    public void setVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden cell takes no space in the list.
        itemView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void preAnimateAddImpl(RecyclerView.ViewHolder holder) { }

    public void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
        // Reports start and end straight away, so whatever waits on the listener treats the add as
        // done with no visible motion. With a null listener nothing happens.
        if (listener != null) {
            listener.onAnimationStart(holder.itemView);
            listener.onAnimationEnd(holder.itemView);
        }
    }

    public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) { }

    public void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
        // Same immediate start and end for a removal.
        if (listener != null) {
            listener.onAnimationStart(holder.itemView);
            listener.onAnimationEnd(holder.itemView);
        }
    }

}
