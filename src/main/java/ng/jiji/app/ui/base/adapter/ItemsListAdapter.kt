/*
 * Base list adapter in which each Item's type is both its view type and the layout resource to
 * inflate. Binding goes through the holder's bindItem, and submitted lists are copied before
 * diffing. Only the loading row can be created here, so subclasses add their own holders by
 * overriding onCreateViewHolder.
 */
package ng.jiji.app.ui.base.adapter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import ng.jiji.app.R
import ng.jiji.app.views.CirclesLoadingView

abstract class ItemsListAdapter : ListAdapter<Item, RecyclerView.ViewHolder>(ItemDiffCallback()) {

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// Every holder this adapter family creates is an ItemViewHolder; any other kind of holder
		// would fail this cast.
		onBindViewHolder(holder as ItemViewHolder<*>, position)
	}

	override fun getItemViewType(position: Int): Int {
		return getItem(position).type
	}

	open fun onBindViewHolder(holder: ItemViewHolder<*>, position: Int) {
		val item = getItem(position)
		holder.bindItem(item)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
		val view = parent.inflateAsChild(viewType)

		return when (viewType) {
			R.layout.item_loading -> LoadingViewHolder(view)
			else -> {
				// If some current item uses the unknown type, the error names that item. Otherwise
				// the generic error from throwUnknownViewType is thrown.
				for (i in 0 until itemCount) {
					if (getItem(i).type == viewType) {
						throw RuntimeException("unknown view type: ${getItem(i)}")
					}
				}
				throwUnknownViewType(viewType)
			}
		}
	}

	override fun submitList(list: List<Item>?) {
		// Passing a fresh copy each time means that resubmitting the same list after mutating it
		// still counts as a new list and gets diffed.
		super.submitList(list?.toMutableList())
	}

	override fun submitList(list: List<Item>?, commitCallback: Runnable?) {
		super.submitList(list?.toMutableList(), commitCallback)
	}

	inner class LoadingViewHolder(itemView: View) : ItemViewHolder<LoadingItem>(itemView) {

		private val vLoading: CirclesLoadingView = itemView.findViewById(R.id.item_loading_v_loading)

		public override fun onBind(item: LoadingItem) {
			vLoading.visibility = View.VISIBLE
		}
	}
}

fun <ViewBindingClass : ViewBinding> ViewGroup.inflateAsChild(
    bindingInflate: (LayoutInflater, ViewGroup, Boolean) -> ViewBindingClass
): ViewBindingClass {
    return bindingInflate(
        LayoutInflater.from(context),
        this,
        false
    )
}

fun ViewGroup.inflateAsChild(resource: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(resource, this, attachToRoot)
}

fun throwUnknownViewType(viewType: Int): Nothing {
    throw IllegalArgumentException("Unknown viewType=$viewType")
}

val RecyclerView.ViewHolder.ctx: Context get() = itemView.context
val RecyclerView.ViewHolder.res: Resources get() = itemView.resources
/**
 * Reads the is_tablet boolean resource, so the result follows the resource qualifiers of the
 * current configuration.
 */
val RecyclerView.ViewHolder.isTablet: Boolean get() = itemView.context.resources.getBoolean(R.bool.is_tablet)

/**
 * Does nothing when the attached adapter is not an ItemsListAdapter.
 */
fun RecyclerView.submitList(list: List<Item>, commitCallback: Runnable? = null) {
    (adapter as? ItemsListAdapter)?.submitList(list.toMutableList(), commitCallback)
}
