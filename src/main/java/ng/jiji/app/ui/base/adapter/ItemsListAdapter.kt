package ng.jiji.app.ui.base.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ng.jiji.app.R
import ng.jiji.app.views.loaders.CirclesLoadingView

/**
 * Items are diffed with ItemDiffCallback, and each item's type doubles as its view type.
 */
abstract class ItemsListAdapter : ListAdapter<Item, RecyclerView.ViewHolder>(ItemDiffCallback()) {

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		onBindViewHolder(holder as ItemViewHolder<*>, position)
	}

	override fun getItemViewType(position: Int): Int {
		return getItem(position).type
	}

	fun onBindViewHolder(holder: ItemViewHolder<*>, position: Int) {
		val item = getItem(position)
		holder.bindItem(item)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
		val view = parent.inflateAsChild(viewType)

		return when (viewType) {
			R.layout.item_loading -> LoadingViewHolder(view)
			else -> {
				// Distinguishes a type that appears in the current list but has no holder from a
				// type not present at all, giving a message naming the item.
				for (i in 0 until itemCount) {
					if (getItem(i).type == viewType) {
						throw RuntimeException("unknown view type: ${getItem(i)}")
					}
				}
				throwUnknownViewType(viewType)
			}
		}
	}

	override fun submitList(list: MutableList<Item>?) {
		// A copy is submitted so later changes to the caller's list do not alter the adapter's
		// contents or defeat diffing.
		super.submitList(list?.toMutableList())
	}

	override fun submitList(list: MutableList<Item>?, commitCallback: Runnable?) {
		super.submitList(list?.toMutableList(), commitCallback)
	}

	inner class LoadingViewHolder(itemView: View) : ItemViewHolder<LoadingItem>(itemView) {

		private val vLoading: CirclesLoadingView = itemView.findViewById(R.id.item_loading_v_loading)

		public override fun onBind(item: LoadingItem) {
			vLoading.visibility = View.VISIBLE
		}
	}
}
