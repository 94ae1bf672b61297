/*
 * Shows the search summary line above adverts: a found count, or a no-results message that can
 * name the category, with an optional region suffix, rendered as HTML.
 */
package ng.jiji.app.ui.adverts.viewholder

import android.view.View
import android.view.ViewGroup

import androidx.core.view.updateLayoutParams

import ng.jiji.app.R
import ng.jiji.app.databinding.ItemSearchInfoBinding
import ng.jiji.app.ui.adverts.AdvertsItem
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.isTablet
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.ext.fromHtml

class ResultsInfoViewHolder(view: View) : ItemViewHolder<AdvertsItem.ListingResultsInfo>(view) {
    val binding: ItemSearchInfoBinding = ItemSearchInfoBinding.bind(view)

    init {
        // Sets the title's side margins once at creation: 24dp on tablets and 10dp otherwise, with
        // the right margin copying the left.
        binding.title.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            val margin = if (isTablet) 24 else 10
            leftMargin = margin.dpToPx()
            rightMargin = leftMargin
        }
    }

    override fun onBind(item: AdvertsItem.ListingResultsInfo) {
        // With zero results and category "Cars", the text is no_ads_found followed by in_category
        // formatted with "Cars". A non-zero count uses found_ads.
        val txt = if (item.totalFound == 0) {
            item.category?.let {
                getString(R.string.no_ads_found) + getString(R.string.in_category, it)
            } ?: getString(R.string.no_ads_found)
        } else {
            getString(R.string.found_ads, item.totalFound)
        }
        // The region suffix follows either text and is empty when absent. The joined string is
        // then parsed as HTML.
        val region = item.region?.let { getString(R.string.in_region, it) } ?: ""
        binding.title.text = (txt + region).fromHtml()
    }
}
