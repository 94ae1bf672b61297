/*
 * Renders FiltersItem rows and reports taps to onAction as FilterAction values. The select view's
 * tap is wired once per holder, while the arrow's clear listener is set or removed on each bind
 * since holders are reused.
 */
package ng.jiji.app.ui.filters

import android.view.View
import android.view.ViewGroup
import ng.jiji.app.databinding.ItemFiltersBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.ui.util.ext.setOnClick

class FiltersItemListAdapter(
    val onAction: (Action) -> Unit
) : ItemsListAdapter() {

    inner class ViewHolder(view: View) : ItemViewHolder<FiltersItem>(view) {

        val binding = ItemFiltersBinding.bind(view)

        init {
            binding.vSelect.setOnClick {
                // Reads the holder's current item at tap time, so one listener serves every item
                // bound later; nothing is sent if none is bound.
                item?.let { onAction(FilterAction.FilterClick(it)) }
            }
        }

        override fun onBind(item: FiltersItem) {
            binding.vSelect.label = getString(item.label)
            // Without a placeholder the label text doubles as one.
            binding.vSelect.placeHolder = item.placeholder ?: getString(item.label)
            binding.vSelect.value = item.value
            binding.vSelect.setIcon(item.icon ?: 0)

            binding.vSelect.showClear = item.showClear
            // The arrow works as a clear button only while a value is set
            if (item.showClear && !item.value.isNullOrEmpty()) {
                binding.vSelect.binding.ivArrow.setOnClick {
                    onAction(FilterAction.ClearFilterClick(item))
                }
            } else {
                // Listener and clickability are reset explicitly because a recycled holder may
                // still carry the clear listener from an earlier item.
                binding.vSelect.binding.ivArrow.let {
                    it.setOnClickListener(null)
                    it.isClickable = false
                    it.isFocusable = false
                    it.isFocusableInTouchMode = false
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent.inflateAsChild(viewType))

}
