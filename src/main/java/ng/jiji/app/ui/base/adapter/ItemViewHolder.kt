/*
 * Base view holder that stores the last bound item before calling the subclass's onBind, and can
 * mark its view full-span in a staggered grid.
 */
package ng.jiji.app.ui.base.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class ItemViewHolder<T : Item>(itemView: View) : RecyclerView.ViewHolder(itemView) {

	var item: T? = null

	fun bind(item: T) {
		this.item = item
		onBind(item)
	}

	abstract fun onBind(item: T)

	fun fullSpan(): ItemViewHolder<T> {
		(itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.apply {
			isFullSpan = true
		}
		return this
	}
}
