/*
 * Gives every resolution item the same row layout, inflates that layout into a
 * DuplicateAccountViewHolder, and on each bind fills the row and sends a row tap to the supplied
 * callback.
 */
package ng.jiji.app.pages.blocked_user.duplicate.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ng.jiji.app.pages.blocked_user.duplicate.domain.DuplicateAccountResolution
import ng.jiji.app.views.adapters.IItemViewBinder

class DuplicateAccountItemViewBinder(
        private val clickListener: (DuplicateAccountResolution) -> Unit
): IItemViewBinder<DuplicateAccountResolution, DuplicateAccountViewHolder> {

    override fun layoutForItem(item: DuplicateAccountResolution): Int {
        return DuplicateAccountViewHolder.LAYOUT
    }

    /**
     * Returns null for any other layout, which layoutForItem never produces.
     */
    override fun createItemView(layout: Int, parent: ViewGroup?, inflater: LayoutInflater): DuplicateAccountViewHolder? = if(layout == DuplicateAccountViewHolder.LAYOUT) {
        val view = inflater.inflate(layout, parent, false)
        DuplicateAccountViewHolder(view)
    } else {
        null
    }

    override fun bindItem(view: DuplicateAccountViewHolder, item: DuplicateAccountResolution, position: Int) {
        view.bind(item)
        // The listener is replaced on every bind, so a recycled row reports the item it currently
        // shows.
        view.itemView.setOnClickListener { clickListener(item) }
    }

}
