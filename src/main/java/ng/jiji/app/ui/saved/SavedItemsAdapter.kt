/*
 * Displays a list of saved adverts, saved searches and an empty-state placeholder. The view type
 * is a layout resource id, and onCreateViewHolder uses it to choose the holder. Each holder binds
 * its own SavedItem subtype. All holders send clicks to the one shared listener as Action objects
 * that carry the clicked id. Click handlers are attached once, when the holder is created, and
 * read the holder's current item when tapped, so they stay correct after the holder is rebound to
 * another row.
 */
package ng.jiji.app.ui.saved

import android.graphics.Typeface
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAdvertSavedBinding
import ng.jiji.app.databinding.ItemSavedEmptyBinding
import ng.jiji.app.databinding.ItemSavedSearchBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.Truss
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.ext.formatPrice
import ng.jiji.utils.ext.onlyDigits
import ng.jiji.utils.numbers.NumberRankFormat

class SavedItemsAdapter(
    val listener: OnActionListener
) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // The view type is itself the layout id, so it is inflated directly. Layout ids not listed
        // here are passed to the base adapter.
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_advert_saved -> AdvertViewHolder(view)
            R.layout.item_saved_search -> SearchViewHolder(view)
            R.layout.item_saved_empty -> EmptyViewHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class AdvertViewHolder(itemView: View) : ItemViewHolder<SavedItem.Advert>(itemView) {

        private val binding = ItemAdvertSavedBinding.bind(itemView)

        /**
         * The handlers read the item at tap time, not at bind time. If the item or its id is null,
         * no action is sent.
         */
        init {
            binding.clBackground.setOnClick {
                item?.advert?.id?.let { id ->
                    listener.onAction(OnAdvertClick(id))
                }
            }
            binding.ivClose.setOnClick {
                item?.advert?.id?.let { id ->
                    listener.onAction(OnAdvertDeleteClick(id))
                }
            }
            binding.bSimilar.setOnClick {
                item?.advert?.id?.let { id ->
                    listener.onAction(OnAdvertSimilarClick(id))
                }
            }
        }

        override fun onBind(item: SavedItem.Advert) {
            binding.ivImage.loadImage(
                item.advert.imgUrl,
                ImageLoadConfig.noPlaceholder().scale(ImageView.ScaleType.CENTER_CROP)
            )

            // A preformatted priceObj.view is preferred. Otherwise the raw price is reduced to its
            // digits, parsed and formatted with the currency symbol, e.g. "12,500" becomes
            // "12500", then 12500, then formatted. If there are no digits or the number overflows
            // Long, toLongOrNull returns null and the price is hidden.
            val price = item.advert.priceObj?.view ?: item.advert.price
                ?.onlyDigits()
                ?.toLongOrNull()
                ?.formatPrice(ctx.getString(R.string.currency_symbol))
            binding.tvPrice.text = price
            // isInvisible hides the view but keeps its space, so the card layout does not shift
            // when a value is missing.
            binding.tvPrice.isInvisible = price == null

            binding.tvTitle.text = item.advert.title

            // Up to three attributes fill fixed slots by index. A missing index or an empty value
            // hides that slot but keeps its space.
            val mainAttribute = item.advert.attributes?.getOrNull(0)?.value
            binding.tvMainAttribute.text = mainAttribute
            binding.tvMainAttribute.isInvisible = mainAttribute.isNullOrEmpty()

            val secondaryAttribute = item.advert.attributes?.getOrNull(1)?.value
            binding.tvSecondaryAttribute.text = secondaryAttribute
            binding.tvSecondaryAttribute.isInvisible = secondaryAttribute.isNullOrEmpty()

            val thirdAttribute = item.advert.attributes?.getOrNull(2)?.value
            binding.tvThirdAttribute.text = thirdAttribute
            binding.tvThirdAttribute.isInvisible = thirdAttribute.isNullOrEmpty()

            // Null regions become an empty location line rather than failing.
            binding.tvLocation.text = item.advert.regionsDisplay.orEmpty().joinToString(", ")

            // An advert counts as closed unless its status is exactly "active" or it is an
            // auction. A closed advert shows the closed badge, dims the image to half opacity and
            // offers the similar-items button.
            val isClosed = !(item.advert.advertStatus == "active" || item.advert.isAuction())
            binding.cvClosed.isVisible = isClosed
            binding.ivImage.alpha = if (isClosed) 0.5f else 1f
            binding.bSimilar.isVisible = isClosed
        }
    }

    inner class SearchViewHolder(itemView: View) : ItemViewHolder<SavedItem.Search>(itemView) {

        private val binding = ItemSavedSearchBinding.bind(itemView)

        init {
            binding.ivClose.setOnClick {
                item?.search?.id?.let { id ->
                    listener.onAction(OnSearchDeleteClick(id))
                }
            }
            binding.bViewAds.setOnClick {
                item?.search?.id?.let { id ->
                    listener.onAction(OnSearchClick(id))
                }
            }
        }

        override fun onBind(item: SavedItem.Search) {
            val term = item.search.data.term
            // With no term, only the category title is shown. With a term and no category, the
            // term is shown in bold. With both, the bold term is followed by a space and the "in
            // category" string. popSpan ends the bold style so the category text stays normal.
            binding.tvTerm.text = when {
                term.isNullOrEmpty() -> item.categoryTitle
                item.categoryTitle.isEmpty() -> Truss()
                    .pushSpan(StyleSpan(Typeface.BOLD))
                    .append(term)
                    .build()
                else -> Truss()
                    .pushSpan(StyleSpan(Typeface.BOLD))
                    .append(term)
                    .popSpan()
                    .appendSpace()
                    .append(getString(R.string.part_in, item.categoryTitle))
                    .build()
            }

            val priceMin = item.search.data.priceMin
            val priceMax = item.search.data.priceMax
            // Both bounds give a range, a minimum alone gives "more than", and a maximum alone
            // gives "under". With no bounds there is no price entry. Any price text comes first,
            // ahead of the other filters.
            val price = when {
                priceMin != null && priceMax != null -> listOf(NumberRankFormat.formatRange(priceMin, priceMax))
                priceMin != null -> listOf(ctx.getString(R.string.more_than, NumberRankFormat.withValue(priceMin).format(priceMin)))
                priceMax != null -> listOf(ctx.getString(R.string.under, NumberRankFormat.withValue(priceMax).format(priceMax)))
                else -> emptyList()
            }
            val filters = price + item.filters
            binding.tvFilters.text = filters.joinToString(", ")
            // The filters line is removed entirely, not just blanked, when there is neither a
            // price nor any other filter.
            binding.tvFilters.isGone = filters.isEmpty()

            binding.tvLocation.text = item.region
            binding.llLocation.isGone = item.region.isEmpty()

            // Only an explicit true selects the auctions label. False or null falls through to the
            // general label.
            binding.bViewAds.text = when (item.search.data.isAuction) {
                true -> getString(R.string.view_auctions)
                else -> getString(R.string.view_ads)
            }
        }
    }

    inner class EmptyViewHolder(itemView: View) : ItemViewHolder<SavedItem.Empty>(itemView) {

        private val binding = ItemSavedEmptyBinding.bind(itemView)

        override fun onBind(item: SavedItem.Empty) {
            // Only the exact tab value "TAB_ADVERTS" picks the adverts image and text. Any other
            // value gets the saved-searches version.
            binding.ivImage.setImageResource(
                when (item.tab) {
                    "TAB_ADVERTS" -> R.drawable.im_empty_saved_ads
                    else -> R.drawable.im_empty_saved_searches
                }
            )
            binding.tvDescription.text = getString(
                when (item.tab) {
                    "TAB_ADVERTS" -> R.string.empty_saved_ads
                    else -> R.string.empty_saved_searches
                }
            )
        }
    }

    /**
     * Each action carries only an id. The listener tells them apart by their class.
     */
    class OnAdvertClick(val id: Long) : Action
    class OnSearchClick(val id: Long) : Action
    class OnAdvertDeleteClick(val id: Long) : Action
    class OnSearchDeleteClick(val id: Long) : Action
    class OnAdvertSimilarClick(val id: Long) : Action
}
