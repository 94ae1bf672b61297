/*
 * Declares the hooks an item animator calls on a holder that runs its own add and remove
 * animations: a pre step that sets the starting state, then the animation itself, which reports
 * through the given listener.
 */
package ng.jiji.animations.recycleview.holder;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A holder that animates its own adding and removal. The item animator hands it the listener
 * that must see the animation start and end, so the animator can report the holder finished.
 */
public interface AnimateViewHolder {

    void preAnimateAddImpl(RecyclerView.ViewHolder holder);

    void preAnimateRemoveImpl(RecyclerView.ViewHolder holder);

    /**
     * The listener must be attached to the animation that actually runs, or its start and end
     * never reach the animator.
     */
    void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);

    void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener);
}
