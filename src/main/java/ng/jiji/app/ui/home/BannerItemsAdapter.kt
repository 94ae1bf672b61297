/*
 * Shows home-screen banner cards in a list. onCreateViewHolder inflates one banner layout for
 * every row. Each ViewHolder then sets the image, title and card colors from the first banner flag
 * that is true. A tap sends the holder's current item to the listener as an OnBannerClick action
 * that carries the banner.
 */
package ng.jiji.app.ui.home

import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import ng.jiji.app.R
import ng.jiji.app.api.model.response.HomeBannersResponse
import ng.jiji.app.databinding.ItemHomeBannersBannerBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getColor
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.getCtx
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.isDarkModeActive
import ng.jiji.app.ui.util.ext.setOnClick

class BannerItemsAdapter(
    private val listener: OnActionListener,
) : ItemsListAdapter() {
    /**
     * viewType is ignored, so this adapter builds banner rows only.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        return ViewHolder(parent.inflateAsChild(R.layout.item_home_banners_banner))
    }

    inner class ViewHolder(view: View) : ItemViewHolder<HomeItem.BannerItem>(view) {
        private val binding = ItemHomeBannersBannerBinding.bind(view)

        init {
            // The click handler is set once per holder and reads item at tap time, so a recycled
            // holder reports whatever banner is bound now. If no item is bound, the tap sends
            // nothing.
            binding.cvBanner.setOnClick {
                item?.let {
                    listener.onAction(OnBannerClick(it.banner))
                }
            }
        }

        override fun onBind(item: HomeItem.BannerItem) {
            // Flags are checked in this order, so a banner with several flags set gets the look of
            // the first one. If no flag is set, no view is changed.
            if (item.banner.isJoinOurTeam) {
                binding.ivImage.setImageResource(R.drawable.home_join_our_team)
                binding.tvTitle.text = getString(R.string.home_join_our_team)
                binding.cvBanner.strokeColor = getColor(R.color.secondary30)
                binding.cvBanner.setCardBackgroundColor(getColor(R.color.secondary5))
            } else if (item.banner.isGame) {
                binding.ivImage.setImageResource(R.drawable.home_play_game)
                binding.tvTitle.text = getString(R.string.home_play_game)
                // Game and how-to-buy banners use fixed literal colors rather than color
                // resources. Each color is picked by the dark-mode state of the context at bind
                // time, so it is only updated on the next bind.
                binding.cvBanner.strokeColor = if (getCtx().isDarkModeActive())
                    Color.parseColor("#337BFF")
                else Color.parseColor("#A1C2FF")
                binding.cvBanner.setCardBackgroundColor(
                    if (getCtx().isDarkModeActive())
                        Color.parseColor("#010C21")
                    else Color.parseColor("#DCE8FF"))
            } else if (item.banner.isHowToBuy) {
                binding.ivImage.setImageResource(R.drawable.home_how_to_buy)
                binding.tvTitle.text = getString(R.string.home_how_to_buy)
                binding.cvBanner.strokeColor = if (getCtx().isDarkModeActive())
                    Color.parseColor("#337BFF")
                else Color.parseColor("#544BE7")
                binding.cvBanner.setCardBackgroundColor(
                    if (getCtx().isDarkModeActive())
                        Color.parseColor("#060428")
                    else Color.parseColor("#E1DFFB"))
            } else if (item.banner.isHowToSell) {
                binding.ivImage.setImageResource(R.drawable.home_how_to_sell)
                binding.tvTitle.text = getString(R.string.home_how_to_sell)
                binding.cvBanner.strokeColor = getColor(R.color.primary30)
                binding.cvBanner.setCardBackgroundColor(getColor(R.color.primary5))
            } else if (item.banner.isBizLoan) {
                binding.ivImage.setImageResource(R.drawable.home_biz_loan)
                // The title comes from a profile string resource, not a home one.
                binding.tvTitle.text = getString(R.string.profile_biz_loan)
                binding.cvBanner.strokeColor = getColor(R.color.tertiary30)
                binding.cvBanner.setCardBackgroundColor(getColor(R.color.tertiary5))
            }
        }
    }

    /**
     * Holds the banner model so the listener can tell which card was tapped.
     */
    class OnBannerClick(val banner: HomeBannersResponse.HomeBanner) : Action
}
