/*
 * Builds the view holder for each row type of an advert list, where the view type is the layout
 * resource id itself. onCreateViewHolder inflates that layout into the parent once, then picks a
 * holder by id, handing most of them the single listener given to the adapter. Each layout decides
 * whether its holder is returned as built or passed through fullSpan first. The nested Listener
 * gathers the callback interfaces those holders need, so one object serves them all.
 */
package ng.jiji.app.ui.adverts

import android.view.ViewGroup

import ng.jiji.app.R
import ng.jiji.app.pages.base.adapter.advert.AdvertSpecialViewHolder
import ng.jiji.app.pages.base.adapter.advert.AdvertViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.AdMobViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.AdMobWebViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.FacebookAdGridViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.FacebookAdViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdCellListener
import ng.jiji.app.pages.base.adapter.state_view.StateViewViewHolder
import ng.jiji.app.ui.adverts.viewholder.DisplayStyleViewHolder
import ng.jiji.app.ui.adverts.viewholder.ExtendAdsInfoViewHolder
import ng.jiji.app.ui.adverts.viewholder.InListFilterViewHolder
import ng.jiji.app.ui.adverts.viewholder.LoopedBannersViewHolder
import ng.jiji.app.ui.adverts.viewholder.QuickFiltersHeaderHolder
import ng.jiji.app.ui.adverts.viewholder.ResultsInfoViewHolder
import ng.jiji.app.ui.adverts.viewholder.TopSelectionIconsViewHolder
import ng.jiji.app.ui.adverts.viewholder.TopSelectionTextsViewHolder
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.views.StateView

class AdvertsItemsListAdapter(private val listener: Listener) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> =
        parent.inflateAsChild(viewType).let {
            // Branches key on layout ids; any id not listed here goes to the base adapter's
            // onCreateViewHolder with the same parent and type.
            when (viewType) {
                R.layout.item_looped_banners ->
                    LoopedBannersViewHolder(it, listener).fullSpan()

                R.layout.item_top_selection_texts ->
                    TopSelectionTextsViewHolder(it, listener).fullSpan()

                R.layout.item_top_selection_icons ->
                    TopSelectionIconsViewHolder(it, listener).fullSpan()

                R.layout.item_quick_filters_panel ->
                    QuickFiltersHeaderHolder(it, listener).fullSpan()

                // This holder is built from the view alone, without the adapter's listener.
                R.layout.item_search_info ->
                    ResultsInfoViewHolder(it).fullSpan()

                R.layout.item_display_style ->
                    DisplayStyleViewHolder(it, listener).fullSpan()

                R.layout.item_internal_filters ->
                    InListFilterViewHolder(it, listener)

                R.layout.item_extended_ads_button ->
                    ExtendAdsInfoViewHolder(it, listener).fullSpan()

                // Grid and list adverts share AdvertViewHolder and the same listener; the list
                // layouts are passed through fullSpan and the grid layouts are not, so that call
                // is the only difference here besides the layout.
                R.layout.item_advert_grid,
                R.layout.item_advert_grid_no_image ->
                    AdvertViewHolder(it, listener)

                R.layout.item_advert_list_special ->
                    AdvertSpecialViewHolder(it, listener).fullSpan()

                R.layout.item_advert_list,
                R.layout.item_advert_list_no_image ->
                    AdvertViewHolder(it, listener).fullSpan()

                // The AdMob and Facebook native ad cells skip fullSpan, whereas the web AdMob cell
                // below uses it and is built without the listener.
                R.layout.item_admob_ad ->
                    AdMobViewHolder(it, listener)

                R.layout.item_facebook_ad ->
                    FacebookAdViewHolder(it, listener)

                R.layout.item_facebook_ad_grid ->
                    FacebookAdGridViewHolder(it, listener)

                R.layout.item_admob_ad_web ->
                    AdMobWebViewHolder(it).fullSpan()

                R.layout.item_state_view ->
                    StateViewViewHolder(it, listener).fullSpan()

                else ->
                    super.onCreateViewHolder(parent, viewType)
            }
        }

    /**
     * Extends the listeners of the holders built above plus SponsoredAdCellListener,
     * StateView.OnClickListener and OnActionListener, so the one instance passed to the
     * constructor fits every holder that takes a listener.
     */
    interface Listener :
        LoopedBannersViewHolder.Listener,
        DisplayStyleViewHolder.Listener,
        InListFilterViewHolder.Listener,
        StateView.OnClickListener,
        TopSelectionTextsViewHolder.Listener,
        TopSelectionIconsViewHolder.Listener,
        QuickFiltersHeaderHolder.Listener,
        ExtendAdsInfoViewHolder.Listener,
        SponsoredAdCellListener,
        AdvertViewHolder.Listener,
        OnActionListener
}
