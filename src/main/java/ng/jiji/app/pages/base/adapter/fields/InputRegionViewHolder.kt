/*
 * Shows a region picker field and, when tapped, passes the whole bound item to the listener as
 * FieldAction.RegionClicked. The holder never changes the region itself; onBind only displays the
 * name of item.region with the label, the error and the enabled state.
 */
package ng.jiji.app.pages.base.adapter.fields

import android.view.View
import ng.jiji.app.databinding.ItemFieldRegionBinding
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.util.ext.asAsterisk
import ng.jiji.app.ui.util.ext.getString

/**
 * The viewholder to handle the region input
 */
class InputRegionViewHolder(view: View, private val listener: OnActionListener) : ItemViewHolder<FieldItem.RegionItem>(view) {

	private val binding = ItemFieldRegionBinding.bind(view)

    init {
        // Registered once and reads item at tap time, so it always reports the most recently bound
        // item and does nothing before the first bind.
        binding.vSelect.setOnClickListener {
            item?.let { item ->
                listener.onAction(FieldAction.RegionClicked(item))
            }
        }
    }

	override fun onBind(item: FieldItem.RegionItem) {
		binding.vSelect.label = getString(item.label) + item.required.asAsterisk()
		// With no region chosen the picker receives null as its value.
		binding.vSelect.value = item.region?.name
		binding.vSelect.showError(item.error?.format(ctx))
        binding.vSelect.isEnabled = item.enabled
	}
}
