/*
 * Shows auction tabs in a TabLayout and sends the chosen AuctionTab to the listener. tabViews maps
 * each tab's value to its Tab, so the selection callback can find the AuctionTab in the item bound
 * at the time of the tap. onBind rebuilds the tabs when the set of keys changes and otherwise
 * updates the existing tabs in place.
 */
package ng.jiji.app.ui.auctions.adapter

import android.view.View
import androidx.core.view.isVisible
import com.google.android.material.tabs.TabLayout
import ng.jiji.app.api.model.response.AuctionTab
import ng.jiji.app.databinding.ItemAuctionsTabsBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder

internal class AuctionTabsItemHolder(view: View, listener: Listener) :
    ItemViewHolder<AuctionsItem.Tabs>(view) {

    val binding = ItemAuctionsTabsBinding.bind(view)
    /**
     * This map is replaced as a whole by createTabs and only read elsewhere.
     */
    private var tabViews = mapOf<String, TabLayout.Tab>()

    init {
        binding.vTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // This finds the key by the identity of the Tab object. A tab missing from the map
                // or from the current item is dropped.
                val auctionId = tabViews.entries.firstOrNull { it.value == tab }?.key ?: return
                val auction = item?.tabs?.firstOrNull { it.tab.value == auctionId } ?: return
                listener.onTabClick(auction.tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    override fun onBind(item: AuctionsItem.Tabs) {
        // For example, with the map {a, b} and item tabs [a, c], key c is missing, so the tabs are
        // rebuilt. If the item has duplicate values, the map ends up smaller, so the tabs are
        // rebuilt on every bind.
        if (tabViews.size != item.tabs.size || item.tabs.any { !tabViews.containsKey(it.tab.value) }) {
            createTabs(item)
        } else {
            updateTabs(item)
        }

        // With no tabs, or when show is false, the tabs and stroke are swapped for the extra
        // spacer.
        if (item.tabs.isEmpty() || !item.show) {
            binding.vTabs.isVisible = false
            binding.vStroke.isVisible = false
            binding.vExtraSpace.isVisible = true
        } else {
            binding.vTabs.isVisible = true
            binding.vStroke.isVisible = true
            binding.vExtraSpace.isVisible = false
        }
    }

    private fun updateTabs(item: AuctionsItem.Tabs) {
        item.tabs.forEach { tab ->
            val tabView = tabViews[tab.tab.value]!!
            tabView.text = "${tab.tab.name} • ${tab.tab.found}"

            tabView.view.isEnabled = tab.enabled
            // A disabled tab is shown at half opacity.
            tabView.view.alpha = if (tab.enabled) 1.0f else 0.5f

            // On TabLayout, select() on a tab that is not already selected fires onTabSelected,
            // which forwards that tab to the listener.
            if (tab.selected) {
                tabView.select()
            }
        }
    }

    private fun createTabs(item: AuctionsItem.Tabs) {
        // Old tabs are removed first so the rebuilt list holds no stale entries.
        binding.vTabs.removeAllTabs()

        tabViews = item.tabs.associate { tab ->
            val tabView = binding.vTabs.newTab()
            tabView.text = "${tab.tab.name} • ${tab.tab.found}"

            tabView.view.isEnabled = tab.enabled
            tabView.view.alpha = if (tab.enabled) 1.0f else 0.5f

            tab.tab.value to tabView.also {
                // to be explicitly selected or not
                binding.vTabs.addTab(it, tab.selected)
            }
        }
    }

    internal interface Listener {
        fun onTabClick(auctionTab: AuctionTab)
    }
}
