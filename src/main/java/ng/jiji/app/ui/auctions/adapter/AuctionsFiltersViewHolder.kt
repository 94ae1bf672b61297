/*
 * Shows a horizontal strip of auction quick-filter chips inside one list row. The outer holder
 * creates a nested adapter once and, on each bind, submits the row's filter list to it. That
 * adapter builds a chip holder for the item_auctions_filter view type and leaves every other view
 * type to the base adapter. Each chip sends taps to the Listener passed down from the outer
 * holder, and styles itself as set or unset depending on whether its value resolves to text.
 */
package ng.jiji.app.ui.auctions.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAuctionsFilterBinding
import ng.jiji.app.databinding.ItemAuctionsFiltersBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.getColor
import ng.jiji.app.ui.base.adapter.getColorStateList
import ng.jiji.app.ui.base.adapter.getContext
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.setTextRes
import ng.jiji.app.views.extensions_view.setTextColorRes

class AuctionsFiltersViewHolder(
    view: View,
    listener: Listener
) : ItemViewHolder<AuctionsItem.QuickFilters>(view) {
    
    /**
     * Created once per outer holder and reused across binds; onBind only swaps its list through
     * submitList.
     */
    private val adapter = AuctionsFiltersItemsAdapter(listener)
    
    private val binding = ItemAuctionsFiltersBinding.bind(view)
    
    interface Listener {
        fun onQuickFilterClick(
            filter: AuctionsItem.QuickFilter
        )
    }
    
    init {
        binding.vList.apply {
            layoutManager = LinearLayoutManager(this@AuctionsFiltersViewHolder.getContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = this@AuctionsFiltersViewHolder.adapter
            // Runs only when the holder is created, not on rebinding.
            scrollToPosition(0)
        }
    }
    
    override fun onBind(item: AuctionsItem.QuickFilters) {
        adapter.submitList(item.filters)
    }
    
    class AuctionsFiltersItemsAdapter(
        val listener: Listener
    ) : ItemsListAdapter() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ItemViewHolder<*> {
            return when (viewType) {
                // The view type doubles as the layout resource id, so the same value is passed on
                // to inflate the chip view.
                R.layout.item_auctions_filter -> AuctionsFilterItemViewHolder(
                    parent.inflateAsChild(viewType),
                    listener
                )
                else -> super.onCreateViewHolder(parent, viewType)
            }
        }
        
        class AuctionsFilterItemViewHolder(
            view: View,
            private val listener: Listener
        ) : ItemViewHolder<AuctionsItem.QuickFilter>(view) {
            
            private val binding = ItemAuctionsFilterBinding.bind(view)
            
            init {
                // The click acts only once the holder has a bound item; a tap before the first
                // bind does nothing.
                binding.vFilter.setOnClick { item?.let(listener::onQuickFilterClick) }
            }
            
            override fun onBind(item: AuctionsItem.QuickFilter) {
                // A null result means the filter has no value: the chip shows its label with
                // neutral colours. Otherwise the resolved text replaces the label, and the text,
                // card, stroke and both icon tints switch to the primary palette.
                getString(item.value).let { value ->
                    if (value == null) {
                        binding.tvFilter.setTextRes(item.label)
                        binding.tvFilter.setTextColorRes(R.color.text_primary)
                        binding.vFilter.setCardBackgroundColor(getColor(R.color.background))
                        binding.vFilter.strokeColor = getColor(R.color.neutral10)
                        binding.ivIcon.imageTintList = getColorStateList(R.color.text_primary)
                        binding.ivSelect.imageTintList = getColorStateList(R.color.text_primary)
                    } else {
                        binding.tvFilter.text = value
                        binding.tvFilter.setTextColorRes(R.color.primary80)
                        binding.vFilter.setCardBackgroundColor(getColor(R.color.primary10))
                        binding.vFilter.strokeColor = getColor(R.color.primary10)
                        binding.ivIcon.imageTintList = getColorStateList(R.color.primary80)
                        binding.ivSelect.imageTintList = getColorStateList(R.color.primary80)
                    }
                }
                
                // Both branches set visibility because holders are recycled, and a chip without an
                // icon must not keep the previous one's.
                if (item.iconRes == null) {
                    binding.ivIcon.visibility = View.GONE
                } else {
                    binding.ivIcon.visibility = View.VISIBLE
                    binding.ivIcon.setImageResource(item.iconRes)
                }
                
                binding.ivSelect.setImageDrawable(binding.ivSelect.drawable)
            }
        }
    }
}
