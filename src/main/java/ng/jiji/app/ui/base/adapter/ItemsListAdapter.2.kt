package ng.jiji.app.ui.base.adapter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import ng.jiji.app.R

/**
 * Passes the parent so the binding gets the parent's layout params, but false keeps attaching to
 * RecyclerView, which adds the view itself.
 */
fun <ViewBindingClass : ViewBinding> ViewGroup.inflateAsChild(
    bindingInflate: (LayoutInflater, ViewGroup, Boolean) -> ViewBindingClass
): ViewBindingClass {
    return bindingInflate(
        LayoutInflater.from(context),
        this,
        false
    )
}

/**
 * attachToRoot defaults to false because a RecyclerView must attach item views itself; passing
 * true there throws.
 */
fun ViewGroup.inflateAsChild(resource: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(resource, this, attachToRoot)
}

fun throwUnknownViewType(viewType: Int): Nothing {
    throw IllegalArgumentException("Unknown viewType=$viewType")
}

val RecyclerView.ViewHolder.ctx: Context get() = itemView.context
val RecyclerView.ViewHolder.res: Resources get() = itemView.resources
val RecyclerView.ViewHolder.isTablet: Boolean get() = itemView.context.resources.getBoolean(R.bool.is_tablet)

/**
 * Does nothing when the adapter is not an ItemsListAdapter or is unset; the list and callback are
 * silently dropped.
 */
fun RecyclerView.submitList(list: List<Item>, commitCallback: Runnable? = null) {
    (adapter as? ItemsListAdapter)?.submitList(list, commitCallback)
}
