/*
 * Binds the info row shown with the advert count, which has an HTML-formatted title plus either a
 * show-more button or a plain count. A button click calls Listener.onExtendClicked.
 */
package ng.jiji.app.ui.adverts.viewholder

import android.view.View
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemExtendedAdsButtonBinding
import ng.jiji.app.ui.adverts.AdvertsItem
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.utils.texts.TextUtils

class ExtendAdsInfoViewHolder(
    view: View, listener: Listener
): ItemViewHolder<AdvertsItem.ExtendInfo>(view) {

    val binding = ItemExtendedAdsButtonBinding.bind(view).apply {
        showMore.setOnClickListener { listener.onExtendClicked() }
    }

    override fun onBind(item: AdvertsItem.ExtendInfo) {
        binding.title.text = TextUtils.html(item.text)
        if (item.showExtendButton) {
            // A null totalFound leaves the number blank in the button label rather than hiding the
            // button.
            binding.showMore.text = getString(R.string.show_n_ads, item.totalFound?.toString() ?: "")
            binding.showMore.visibility = View.VISIBLE
            binding.countAds.visibility = View.GONE
        } else {
            binding.showMore.visibility = View.GONE
            binding.countAds.visibility = View.VISIBLE
            // A null totalFound makes this text null, which clears any count from a previous bind.
            binding.countAds.text = item.totalFound?.let { getString(R.string.found_ads, it) }?.let { TextUtils.html(it) }
        }
    }

    interface Listener {
        fun onExtendClicked()
    }
}
