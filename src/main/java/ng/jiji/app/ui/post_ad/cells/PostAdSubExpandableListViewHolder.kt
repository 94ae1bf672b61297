/*
 * Renders a collapsible section of the ad form with a title, button text and a nested list drawn
 * by a PostAdItemsListAdapter that shares this holder's listener. The item's expanded flag shows
 * either the list with the collapse icon, or the expand icon alone. Tapping the state area flips
 * that flag on the item itself and reports SubListStateChanged with the new value.
 */
package ng.jiji.app.ui.post_ad.cells

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.databinding.ItemPostAdSubExpandableListBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.post_ad.AdFormItem
import ng.jiji.app.ui.post_ad.PostAdAction
import ng.jiji.app.ui.post_ad.PostAdItemsListAdapter
import ng.jiji.app.ui.util.ext.getString

class PostAdSubExpandableListViewHolder(
    view: View,
    private val listener: OnActionListener
) : ItemViewHolder<AdFormItem.SubExpandableListAdFormsItem>(view) {

    private val binding = ItemPostAdSubExpandableListBinding.bind(view)

    init {
        // The layout manager and nested adapter are made once per holder, and each bind only
        // submits the new items.
        binding.vList.layoutManager = LinearLayoutManager(binding.root.context)
        binding.vList.adapter = PostAdItemsListAdapter(listener)
    }

    override fun onBind(item: AdFormItem.SubExpandableListAdFormsItem) {
        (binding.vList.adapter as? PostAdItemsListAdapter)?.submitList(item.items)
        binding.tvTitle.text = getString(item.title)
        binding.tvBtnText.text = getString(item.btnText)
        binding.vList.isVisible = item.expanded
        binding.ivExpand.isVisible = !item.expanded
        binding.ivCollapse.isVisible = item.expanded
        // The listener is set again on each bind so it holds the current item. The click changes
        // no views, so they show the new state only after the item is bound again.
        binding.flChangeState.setOnClickListener {
            item.expanded = !item.expanded
            listener.onAction(PostAdAction.SubListStateChanged(item.expanded, item))
        }
    }
}
