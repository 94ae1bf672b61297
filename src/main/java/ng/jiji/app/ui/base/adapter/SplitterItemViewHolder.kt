/*
 * Binds a SplitterItem by showing vEndOfBlock only when endOfBlock is true.
 */
package ng.jiji.app.ui.base.adapter

import android.view.View

import ng.jiji.app.databinding.ItemSplitterBinding

class SplitterItemViewHolder(view: View) : ItemViewHolder<SplitterItem>(view) {
    val binding = ItemSplitterBinding.bind(view)
    override fun onBind(item: SplitterItem) {
        // GONE, not INVISIBLE, so the hidden view takes no layout space.
        binding.vEndOfBlock.visibility =
            if (item.endOfBlock) View.VISIBLE else View.GONE
    }
}
