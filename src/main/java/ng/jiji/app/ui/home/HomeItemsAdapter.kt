/*
 * Builds the home screen's mixed list, where the view type is a layout resource id. That layout is
 * inflated first and then matched to a view holder, and any unmatched id falls back to the base
 * adapter. A single Listener implements every callback interface the holders need, and it is cast
 * down to the narrower type each holder takes. The banner, recommendation and display-style
 * holders are inner classes so they can reach that listener, and they report user taps as Action
 * objects through onAction.
 */
package ng.jiji.app.ui.home

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemHomeBannersBinding
import ng.jiji.app.databinding.ItemHomeDisplayStyleBinding
import ng.jiji.app.databinding.ItemHomeRecommendationsBinding
import ng.jiji.app.pages.base.adapter.advert.AdvertSpecialViewHolder
import ng.jiji.app.pages.base.adapter.advert.AdvertViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.AdMobViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.AdMobWebViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.FacebookAdGridViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.FacebookAdViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdCellListener
import ng.jiji.app.pages.base.adapter.state_view.StateViewViewHolder
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getColorStateList
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.base.adapter.isTablet
import ng.jiji.app.ui.home.views.HomeCategoriesRawViewHolder
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.views.StateView
import ng.jiji.utils.ext.dpToPx

class HomeItemsAdapter(
    val listener: Listener
) : ItemsListAdapter() {

    /**
     * Every cast of listener below succeeds because Listener extends each target interface. Only
     * the advert grid layouts, the AdMob cell and the two Facebook ad cells are left without
     * fullSpan; every other holder here is marked fullSpan.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> = parent
        .inflateAsChild(viewType)
        .let { view ->
            when (viewType) {
                R.layout.item_home_top_divider -> TopDividerViewHolder(view).fullSpan()
                R.layout.item_home_banners -> BannersViewHolder(view).fullSpan()
                R.layout.item_home_recommendations -> RecommendationsViewHolder(view).fullSpan()
                R.layout.item_category_raw -> HomeCategoriesRawViewHolder(
                    view,
                    listener as HomeCategoriesRawViewHolder.Listener
                ).fullSpan()
                R.layout.item_home_display_style -> HomeDisplayStyleViewHolder(view).fullSpan()
                R.layout.item_advert_grid,
                R.layout.item_advert_grid_no_image -> AdvertViewHolder(
                    view,
                    listener as AdvertViewHolder.Listener
                )
                // This is the same holder as the grid branch; the list layouts differ from the
                // grid ones only in being marked fullSpan.
                R.layout.item_advert_list,
                R.layout.item_advert_list_no_image -> AdvertViewHolder(
                    view,
                    listener as AdvertViewHolder.Listener
                ).fullSpan()
                R.layout.item_advert_list_special -> AdvertSpecialViewHolder(
                    view,
                    listener as AdvertViewHolder.Listener
                ).fullSpan()
                R.layout.item_admob_ad -> AdMobViewHolder(
                    view,
                    listener as SponsoredAdCellListener
                )
                R.layout.item_facebook_ad -> FacebookAdViewHolder(
                    view,
                    listener as SponsoredAdCellListener
                )
                R.layout.item_facebook_ad_grid -> FacebookAdGridViewHolder(
                    view,
                    listener as SponsoredAdCellListener
                )
                R.layout.item_admob_ad_web -> AdMobWebViewHolder(view).fullSpan()
                R.layout.item_state_view -> StateViewViewHolder(
                    view,
                    listener as StateView.OnClickListener
                ).fullSpan()
                else -> super.onCreateViewHolder(parent, viewType)
            }
        }

    /**
     * The attach event is forwarded only to the categories row, which has its own
     * onViewAttachedToWindow hook; other holders get just the base handling.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is HomeCategoriesRawViewHolder) {
            holder.onViewAttachedToWindow()
        }
    }

    /**
     * Binds nothing, since the divider layout is static and inflation alone renders it.
     */
    class TopDividerViewHolder(view: View) : ItemViewHolder<HomeItem.TopDivider>(view) {

        override fun onBind(item: HomeItem.TopDivider) {
        }
    }

    inner class BannersViewHolder(view: View) : ItemViewHolder<HomeItem.BannersItem>(view) {
        val binding = ItemHomeBannersBinding.bind(view)

        /**
         * The inner horizontal list and its adapter are created once per holder, so a rebind only
         * swaps the submitted list. The cast works because Listener extends OnActionListener.
         */
        init {
            binding.rvBanners.run {
                layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
                adapter = BannerItemsAdapter(listener as OnActionListener)
            }
        }

        override fun onBind(item: HomeItem.BannersItem) {
            // A null banner list hides the strip, but the null is still submitted to the inner
            // adapter.
            binding.rvBanners.isVisible = item.bannerItems != null
            val adapter = binding.rvBanners.adapter as BannerItemsAdapter
            adapter.submitList(item.bannerItems)
        }
    }

    inner class RecommendationsViewHolder(view: View) : ItemViewHolder<HomeItem.Recommendations>(view) {
        val binding = ItemHomeRecommendationsBinding.bind(view)

        /**
         * This is set up once, like the banner strip. Unlike that strip, this holder never toggles
         * visibility, so a null recommendation list leaves the view shown.
         */
        init {
            binding.rvRecommendations.run {
                layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
                adapter = RecommendationItemsAdapter(listener as OnActionListener)
            }
        }

        override fun onBind(item: HomeItem.Recommendations) {
            val adapter = binding.rvRecommendations.adapter as RecommendationItemsAdapter
            adapter.submitList(item.recommendationItems)
        }
    }

    inner class HomeDisplayStyleViewHolder(view: View) : ItemViewHolder<HomeItem.DisplayStyleItem>(view) {
        val binding = ItemHomeDisplayStyleBinding.bind(view)

        init {
            // The taps send fixed style strings, "list" or "gallery", for the listener to handle.
            // The current style is not checked, so tapping the active one still fires an action.
            binding.ivStyleList.setOnClick {
                listener.onAction(OnDisplayStyleClick("list"))
            }
            binding.ivStyleGrid.setOnClick {
                listener.onAction(OnDisplayStyleClick("gallery"))
            }
            // Only the left padding changes, to 12 dp on tablets and 0 otherwise; top, right and
            // bottom keep their layout values.
            binding.vContainer.setPadding(
                (if (isTablet) 12 else 0).dpToPx(),
                binding.vContainer.paddingTop,
                binding.vContainer.paddingRight,
                binding.vContainer.paddingBottom
            )
        }

        override fun onBind(item: HomeItem.DisplayStyleItem) {
            // The active style icon gets primary50 and the other gets neutral50. When isListStyle
            // is false, the grid icon is the active one.
            if (item.isListStyle) {
                binding.ivStyleList.imageTintList = getColorStateList(R.color.primary50)
                binding.ivStyleGrid.imageTintList = getColorStateList(R.color.neutral50)
            } else {
                binding.ivStyleList.imageTintList = getColorStateList(R.color.neutral50)
                binding.ivStyleGrid.imageTintList = getColorStateList(R.color.primary50)
            }

            // re-set the current drawables after changing the tint
            binding.ivStyleList.setImageDrawable(binding.ivStyleList.drawable)
            binding.ivStyleGrid.setImageDrawable(binding.ivStyleGrid.drawable)
        }
    }


    /**
     * Action sent by the display-style row; in this file style is only ever "list" or "gallery".
     */
    class OnDisplayStyleClick(val style: String) : Action


    /**
     * One type combining every callback the holders use, so the adapter takes a single listener
     * and narrows it with casts.
     */
    interface Listener :
        HomeCategoriesRawViewHolder.Listener,
        AdvertViewHolder.Listener,
        SponsoredAdCellListener,
        StateView.OnClickListener,
        OnActionListener
}
