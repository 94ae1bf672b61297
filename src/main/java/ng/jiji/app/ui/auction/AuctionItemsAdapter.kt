/*
 * Renders an auction's detail screen as a list of different row types, each bound from an
 * AuctionItem subtype. The view type is a layout resource id, and onCreateViewHolder maps it to
 * the matching holder. Holders pass user input to the single Listener, either as the Action
 * objects declared at the end of the class or through the feature, timer and bid callbacks.
 * Comments and features rows write their expanded flag back into the bound item. Bids, damages and
 * damages-info rows only send an action and show the new state when rebound. The status row's
 * countdown is restarted from the attach callback and reset on recycling.
 */
package ng.jiji.app.ui.auction

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdFeatureGroup
import ng.jiji.app.api.model.response.AdFeatureImage
import ng.jiji.app.api.model.response.AttrValue.BoolValue
import ng.jiji.app.api.model.response.AttrValue.IdList
import ng.jiji.app.api.model.response.AttrValue.IntValue
import ng.jiji.app.api.model.response.AttrValue.StringValue
import ng.jiji.app.api.model.response.getIconGradeDrawableResId
import ng.jiji.app.databinding.ItemAuctionAttrBinding
import ng.jiji.app.databinding.ItemAuctionAttrsBinding
import ng.jiji.app.databinding.ItemAuctionBidsBinding
import ng.jiji.app.databinding.ItemAuctionCommentsBinding
import ng.jiji.app.databinding.ItemAuctionDamagesBinding
import ng.jiji.app.databinding.ItemAuctionDamagesInfoBinding
import ng.jiji.app.databinding.ItemAuctionFeaturesBinding
import ng.jiji.app.databinding.ItemAuctionMainInfoBinding
import ng.jiji.app.databinding.ItemAuctionMarketPriceBinding
import ng.jiji.app.databinding.ItemAuctionPlaceBidBinding
import ng.jiji.app.databinding.ItemAuctionStatusBinding
import ng.jiji.app.databinding.ItemAuctionSubscribeSimilarBinding
import ng.jiji.app.ui.advert.MediaItemsAdapter
import ng.jiji.app.ui.auction.AuctionItem.AttributeItem
import ng.jiji.app.ui.auction.AuctionItem.Attributes
import ng.jiji.app.ui.auction.AuctionItem.Bids
import ng.jiji.app.ui.auction.AuctionItem.CommentsFeature
import ng.jiji.app.ui.auction.AuctionItem.Damages
import ng.jiji.app.ui.auction.AuctionItem.DamagesInfo
import ng.jiji.app.ui.auction.AuctionItem.FeatureGroup
import ng.jiji.app.ui.auction.AuctionItem.MainInfo
import ng.jiji.app.ui.auction.AuctionItem.MarketPrice
import ng.jiji.app.ui.auction.AuctionItem.PlaceBid
import ng.jiji.app.ui.auction.AuctionItem.Status
import ng.jiji.app.ui.auction.AuctionItem.SubscribeSimilar
import ng.jiji.app.ui.auctions.Auction
import ng.jiji.app.ui.auctions.OnAuctionBidListener
import ng.jiji.app.ui.auctions.OnTimerFinished
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getColor
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.utils.ext.dpToPx
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Inner holders reach this listener directly. The nested holders either get it passed in
 * (features) or have none (attributes, comments).
 */
class AuctionItemsAdapter(val listener: Listener) : ItemsListAdapter() {

    /**
     * The view is inflated before the switch so each branch can share it. Unknown types go to the
     * base class, which receives only the parent and type, so the view inflated here is not used
     * for them.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val inflated = parent.inflateAsChild(viewType)

        return when (viewType) {
            R.layout.item_auction_main_info ->
                MainInfoViewHolder(inflated)
            R.layout.item_auction_status ->
                StatusViewHolder(inflated)
            R.layout.item_auction_place_bid ->
                PlaceBidViewHolder(inflated)
            R.layout.item_auction_bids ->
                BidsViewHolder(inflated)
            R.layout.item_auction_market_price ->
                MarketPriceViewHolder(inflated)
            R.layout.item_auction_attrs ->
                AttributesViewHolder(inflated)
            R.layout.item_auction_features ->
                FeaturesViewHolder(inflated, listener)
            R.layout.item_auction_comments ->
                CommentsViewHolder(inflated)
            R.layout.item_auction_damages ->
                DamagesViewHolder(inflated)
            R.layout.item_auction_damages_info ->
                DamagesInfoViewHolder(inflated)
            R.layout.item_auction_subscribe_similar ->
                SubscribeSimilarViewHolder(inflated)
            else ->
                super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Clearing the status holder's remembered timer state means its next bind will stop the timer
     * before starting it again.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? StatusViewHolder)?.onDetachedFromWindow()
    }

    /**
     * Restarts the countdown from the status item currently bound to the holder, if any.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? StatusViewHolder)?.onAttachedToWindow()
    }

    /**
     * Joins the generic action callback with the feature, timer-finished and bid callbacks, so one
     * object can be handed to every child view and adapter that needs any of them.
     */
    interface Listener : OnActionListener, FeatureGroupsAdapter.Listener, OnTimerFinished,
        OnAuctionBidListener

    /**
     * Shows the media pager with its position counter, a horizontal preview strip, the title, the
     * lot number and grade icons.
     */
    inner class MainInfoViewHolder(view: View) : ItemViewHolder<MainInfo>(view) {

        val binding = ItemAuctionMainInfoBinding.bind(view)

        init {
            with(binding.vpMedia) {
                adapter = MediaItemsAdapter(listener)
                // The pager treats positions as virtual indexes of a looping list, and the modulo
                // maps them back to real items. With 3 items, position 4998 gives 4998 % 3 = 0, so
                // the counter reads "1/3".
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        val size = item?.mediaItems?.size ?: 0
                        if (size > 0) {
                            binding.tvPosition.text = "${position % size + 1}/$size"
                        }
                    }
                })
            }

            with(binding.rvPreviews) {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
                // A preview tap jumps to 5000 / size * size + position. Integer division rounds
                // down to a multiple of size, so the modulo equals the tapped index. With size 3
                // and position 2: 1666 * 3 + 2 = 5000, and 5000 % 3 = 2.
                adapter = AuctionPreviewItemsAdapter(AuctionPreviewItemsAdapter.OnClickListener { position ->
                    val size = item?.mediaItems?.size ?: 0
                    if (size > 0) {
                        binding.vpMedia.setCurrentItem(5000 / size * size + position, false)
                    }
                })
            }
        }

        override fun onBind(item: MainInfo) = with(binding) {
            val ad = item.ad

            // The label shows the value of the first label whose type is "re-auctioned". An empty
            // result hides it.
            val reAuctioned = ad.labels.firstOrNull { it.type == "re-auctioned" }?.value
                ?: ""
            tvLabel.text = reAuctioned
            tvLabel.isVisible = reAuctioned.isNotEmpty()

            tvPosition.isVisible = item.mediaItems.isNotEmpty()
            vpMedia.isVisible = item.mediaItems.isNotEmpty()
            // The pager is filled only when media exist. Swiping is enabled only with more than
            // one item.
            if (item.mediaItems.isNotEmpty()) {
                (vpMedia.adapter as MediaItemsAdapter).setEnableSwipe(item.mediaItems.size > 1)
                (vpMedia.adapter as MediaItemsAdapter).submitList(item.mediaItems)
                // Start far from the edges so the looping pager can be swiped both ways
                vpMedia.setCurrentItem(5000 / item.mediaItems.size * item.mediaItems.size + item.mediaPosition, false)
            }

            (rvPreviews.adapter as AuctionPreviewItemsAdapter).submitList(item.previewItems)

            tvTitle.text = ad.title
            tvLot.text = tvLot.resources.getString(R.string.lot_number, ad.lot)

            tvGrade.text = ad.grade
            // A missing grade dims the whole grade row to half opacity instead of hiding it.
            llGrade.alpha = if (ad.grade.isEmpty()) 0.5f else 1f
            // Each of the five letter icons gets the drawable that getIconGradeDrawableResId
            // returns for that letter and the ad's grade.
            ivGradeA.setImageResource(getIconGradeDrawableResId("A", ad.grade))
            ivGradeB.setImageResource(getIconGradeDrawableResId("B", ad.grade))
            ivGradeC.setImageResource(getIconGradeDrawableResId("C", ad.grade))
            ivGradeD.setImageResource(getIconGradeDrawableResId("D", ad.grade))
            ivGradeE.setImageResource(getIconGradeDrawableResId("E", ad.grade))
        }
    }

    /**
     * A collapsible two-column grid of attributes. The expanded state lives only in
     * sectionTitle.isSelected, not in the item. It starts expanded when the holder is created, and
     * onBind never resets it, so a reused holder keeps its last state.
     */
    class AttributesViewHolder(view: View) : ItemViewHolder<Attributes>(view) {

        private val binding = ItemAuctionAttrsBinding.bind(view)
        init {
            binding.sectionTitle.setOnClickListener {
                showContent(!binding.sectionTitle.isSelected)
            }
            with(binding.sectionContent) {
                layoutManager =  GridLayoutManager(view.context,2, GridLayoutManager.VERTICAL,false)
                adapter = AttrGridAdapter()
            }

            showContent(true)
        }

        /**
         * isSelected acts as the toggle flag that the title click reads back.
         */
        private fun showContent(show: Boolean) {
            binding.sectionTitle.isSelected = show
            binding.ivExpand.setImageResource(if (show) R.drawable.ic_collapse_16 else R.drawable.ic_expand_16)
            binding.sectionContent.isVisible = show
        }

        override fun onBind(item: Attributes) {
            ((binding.sectionContent.adapter) as? AttrGridAdapter)?.submitList(item.attrs)
        }

        class AttrGridAdapter : ItemsListAdapter() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
                return when(viewType) {
                    R.layout.item_auction_attr -> AttrItemViewHolder(parent.inflateAsChild(viewType))
                    else -> super.onCreateViewHolder(parent, viewType)
                }
            }

            class AttrItemViewHolder(view: View) : ItemViewHolder<AttributeItem>(view) {
                val binding = ItemAuctionAttrBinding.bind(view)
                override fun onBind(item: AttributeItem) = with(binding) {
                    name.text = item.attr.name
                    val value = item.attr.value
                    // Ints print in decimal, strings as they are, and id lists join their ids with
                    // ", " (for example [3, 7] becomes "3, 7"). Booleans become the localized yes
                    // or no. Any other subtype gives an empty text.
                    val valueText = when (value) {
                        is IntValue -> value.value.toString()
                        is StringValue -> value.value
                        is IdList -> value.valuesIds.joinToString(", ")
                        is BoolValue ->  getString(if (value.value) R.string.yes else R.string.no)
                        else -> ""
                    }

                    // A non-null unit is appended after a space, so IntValue 150 with unit "hp"
                    // shows "150 hp". Without a unit, the bare text is shown.
                    this.value.text = item.attr.unit?.let { "$valueText $it"} ?: valueText
                }
            }
        }
    }

    /**
     * Shows the auction status label, the countdown timer, the current highest bid and the
     * notify-me button for auctions that have not started.
     */
    inner class StatusViewHolder(view: View) : ItemViewHolder<Status>(view) {

        val binding = ItemAuctionStatusBinding.bind(view)

        init {
            with(binding.bNotifyMe) {
                // Reads the bound item when the click happens. A subscribed status sends
                // unsubscribe, otherwise subscribe. A click before any bind does nothing.
                setOnClick {
                    val status = item ?: return@setOnClick
                    listener.onAction(if (status.isSubscribed) OnUnsubscribeClick else OnSubscribeClick)
                }
            }
        }

        /**
         * The auction state the timer was last started for, compared by equality. It is null after
         * recycling.
         */
        private var timerAuctionInfo: Auction.State? = null

        override fun onBind(item: Status) {
            val auction = item.state

            val timeExtended = item.timeExtended
            // The highlighted card, with 8dp horizontal and 2dp vertical padding, appears only for
            // an active auction in extra time. The else branch resets both colour and padding so a
            // reused holder does not keep the highlight.
            if (timeExtended && auction.status == "active") {
                binding.vStatus.setCardBackgroundColor(getColor(R.color.secondary5))
                binding.tvStatus.setPadding(8.dpToPx(), 2.dpToPx(), 8.dpToPx(), 2.dpToPx())
            } else {
                binding.vStatus.setCardBackgroundColor(Color.TRANSPARENT)
                binding.tvStatus.setPadding(0, 0, 0, 0)
            }

            // "waiting", "active" and "finished" map to localized strings, and both active texts
            // get the same escaped prefix. Any other status is upper-cased with Locale.ROOT, so
            // the result does not depend on the device locale.
            binding.tvStatus.text = when (auction.status) {
                "waiting" -> getString(R.string.auction_waiting_status)
                "active" -> if (item.timeExtended) "\uD83D\uDD25 " + getString(R.string.auction_extra_time_status) else "\uD83D\uDD25 " + getString(R.string.auction_started_status)
                "finished" -> getString(R.string.auction_finished_status)
                else -> auction.status.uppercase(Locale.ROOT)
            }

            // The timer is stopped only when the state differs from the one it was last started
            // for. startTimer is then called on every bind either way.
            if (timerAuctionInfo != auction) {
                binding.vTimer.stopTimer()
                timerAuctionInfo = auction
            }
            binding.vTimer.startTimer(
                auction.start,
                auction.end,
                auction.status,
                item.ad.guid,
                listener
            )

            // The highest-bid block shows only while the auction is active and a maximum bid
            // exists.
            binding.llAuctionBid.isVisible =
                auction.status == "active" && item.bidders.maxBid != null

            // Its texts are updated only when a maximum bid exists. Otherwise the block has just
            // been hidden.
            if (item.bidders.maxBid != null) {
                val maxBid = item.bidders.maxBid
                binding.yourBidLabel.isVisible = item.bidders.isMyBidMax
                // "#,###" with US symbols groups thousands with commas, so 1234567 becomes
                // "1,234,567" after the currency symbol.
                binding.highestBid.text =
                    getString(R.string.currency_symbol) + decimalFormat.format(maxBid)
            }

            // The button shows only while waiting. Its label and icon, filled or outlined, follow
            // the subscription flag.
            binding.bNotifyMe.isVisible = auction.status == "waiting"
            if (auction.status == "waiting") {
                if (item.isSubscribed) {
                    binding.bNotifyMe.text = ctx.getString(R.string.auction_subscribed)
                    binding.bNotifyMe.icon =
                        AppCompatResources.getDrawable(ctx, R.drawable.ic_notify_filled)
                } else {
                    binding.bNotifyMe.text = ctx.getString(R.string.auction_subscribe_similar_button)

                    binding.bNotifyMe.icon =
                        AppCompatResources.getDrawable(ctx, R.drawable.ic_notify)

                }
            }


        }

        /**
         * Returns early if no Status is bound. Recording the state here means a following bind
         * with an equal state will not stop the timer that was just started.
         */
        fun onAttachedToWindow() {
            val ad = (item as? Status)?.ad ?: return
            val auction = (item as? Status)?.state ?: return
            timerAuctionInfo = auction
            binding.vTimer.startTimer(
                auction.start,
                auction.end,
                auction.status,
                ad.guid,
                listener
            )
            binding.vTimer.isVisible=true
        }

        /**
         * Only clears the record, so the next onBind stops and restarts the timer.
         */
        fun onDetachedFromWindow() {
            timerAuctionInfo = null
        }

        /**
         * US symbols keep the grouping separator a comma whatever the device locale.
         */
        private val decimalFormat: DecimalFormat = DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US))
    }

    /**
     * Sets up the bid entry view, the quick-bid label, the win-probability bar, any bid error and
     * the minimum bid percent.
     */
    inner class PlaceBidViewHolder(view: View) : ItemViewHolder<PlaceBid>(view) {

        val binding = ItemAuctionPlaceBidBinding.bind(view)

        override fun onBind(item: PlaceBid): Unit = with(binding) {
            // Passes the current maximum bid as a BigDecimal when there is one. The minimum bid
            // comes from the ad, or from its price when the ad's own value is null.
            auctionBidView.displayBidView(
                item.bidders.maxBid?.let { BigDecimal(it) },
                item.ad.minBid ?: item.ad.price.minBid,
                item.ad.guid,
                item.settings
            )
            // The quick-bid label follows whether displaySuggests reports that it showed
            // suggestions for the price.
            if (auctionBidView.displaySuggests(item.ad.price.value)) {
                quickBidLabel.isVisible = true
            } else {
                quickBidLabel.isVisible = false
            }
            // The listener and both ids are set again on every bind because the holder can be
            // rebound to another auction.
            auctionBidView.setListener(listener)
            auctionBidView.auctionGuid = item.ad.guid
            auctionBidView.auctionId = item.ad.id

            // The probability block is hidden without data. A colour is applied only when given,
            // so otherwise the bar keeps whatever colour it had.
            llProbability.isVisible = item.probabilityData != null
            item.probabilityData?.let { probability ->
                tvProbabilityText.text = probability.text
                probability.color?.let { color ->
                    scProbabilityProgress.setProgressBarColor(color)
                }
                scProbabilityProgress.setPercent(probability.percent)
                // "%d%%" turns 75 into "75%".
                tvProbabilityPercent.text = String.format("%d%%", probability.percent)
            }

            // The error is passed to the bid view only when the item carries one.
            item.bidError?.let { auctionBidView.setError(it) }

            // roundToInt rounds half up, so a bid percent of 12.5 is shown as 13.
            item.settings.bidPercent?.let {
                auctionBidView.showMinBidPercent(it.roundToInt())
            }
        }

    }

    /**
     * Shows the bidder and bid counts, a view/hide link and the list of bids.
     */
    inner class BidsViewHolder(view: View) : ItemViewHolder<Bids>(view) {

        val binding = ItemAuctionBidsBinding.bind(view)

        init {
            with(binding.llBids) {
                // Sends the opposite of the bound showBids flag. The holder does not toggle
                // visibility itself; it waits to be rebound with a new item.
                setOnClick {
                    item?.let { bids -> listener.onAction(OnShowBidsClick(!bids.showBids)) }
                }
            }

            with(binding.rvBids) {
                layoutManager = LinearLayoutManager(ctx)
                adapter = BidItemsAdapter()
            }
        }

        override fun onBind(item: Bids): Unit = with(binding) {
            // The header accepts clicks only when someone has bid.
            llBids.isClickable = item.bidsInfo.bidders != 0
            // Zero bidders on an active auction reads "no bids yet", and zero otherwise reads "no
            // bids". Exactly 1 uses the singular word, and any other count the plural, for example
            // "3" plus the plural label.
            tvBidders.text = when {
                item.bidsInfo.bidders == 0 && item.state.status == "active" ->  getString(R.string.no_bids_yet)
                item.bidsInfo.bidders == 0 -> getString(R.string.no_bids)
                item.bidsInfo.bidders == 1 -> String.format("%d %s", item.bidsInfo.bidders, getString(R.string.auction_bidder))
                else -> String.format("%d %s", item.bidsInfo.bidders, getString(R.string.auction_bidders))
            }

            // The singular label is used only for exactly one bid. With 5 bids the text is " • 5"
            // plus the plural label, and it is hidden at zero.
            val bidsLabel = getString(if (item.bidsInfo.bids == 1) R.string.auction_bid else R.string.auction_bids)
            tvBids.text = String.format(" • %d %s", item.bidsInfo.bids, bidsLabel)
            tvBids.isVisible = item.bidsInfo.bids > 0

            // The link's text reads hide while the list is open.
            tvShowBids.isVisible = item.bidsInfo.bids > 0
            tvShowBids.text = getString(if (item.showBids) R.string.hide else R.string.auction_view_bids)
            rvBids.isVisible = item.showBids
            (rvBids.adapter as? BidItemsAdapter)?.submitList(item.bidItems)
        }
    }

    /**
     * Shows the market price valuation and average speed of sale, each with an info icon for the
     * missing-data case.
     */
    inner class MarketPriceViewHolder(view: View) : ItemViewHolder<MarketPrice>(view) {

        val binding = ItemAuctionMarketPriceBinding.bind(view)

        init {
            with(binding.llMarketPrice) {
                setOnClick { listener.onAction(OnViewCarsClick) }
            }

            with(binding.ivMarketPriceInfo) {
                // Both info icons show their own content description as a long toast.
                setOnClick { Toast.makeText(ctx, it.contentDescription, Toast.LENGTH_LONG).show() }
            }

            with(binding.ivSpeedOfSaleInfo) {
                setOnClick { Toast.makeText(ctx, it.contentDescription, Toast.LENGTH_LONG).show() }
            }
        }

        override fun onBind(item: MarketPrice): Unit = with(binding) {
            // With a valuation, the row is clickable and shows the value and a view-cars link.
            // Without one, it shows a dash and the info icon.
            llMarketPrice.isClickable = item.priceValuation != null
            tvMarketPrice.text = item.priceValuation?.value ?: "—"
            tvViewCars.isVisible = item.priceValuation != null
            ivMarketPriceInfo.isVisible = item.priceValuation == null

            // Hidden when null. Positive days use the n-days string, while zero or negative shows
            // a dash. The info icon appears only at exactly zero.
            llSpeedOfSale.isVisible = item.avgSpeedOfSale != null
            item.avgSpeedOfSale?.let { days ->
                tvSpeedOfSale.text = when {
                    days > 0 -> getString(R.string.n_days, days)
                    else -> "—"
                }
                ivSpeedOfSaleInfo.isVisible = days == 0
            }
        }

    }

    /**
     * A collapsible comments list. It stores its expanded state in the item's isExpanded, so the
     * state survives rebinding and recycling.
     */
    class CommentsViewHolder(view: View) : ItemViewHolder<CommentsFeature>(view) {

        private val binding = ItemAuctionCommentsBinding.bind(view)

        init {
            with(binding.sectionContent) {
                layoutManager = LinearLayoutManager(view.context)
                adapter = FeatureCommentsAdapter()
            }

            with(binding) {
                sectionTitle.setOnClickListener {
                    showContent(!sectionTitle.isSelected)
                }
            }
        }

        /**
         * Submits the comments first, then applies the expansion stored in the item.
         */
        override fun onBind(item: CommentsFeature) {
            binding.sectionTitle.text = item.title
            (binding.sectionContent.adapter as? FeatureCommentsAdapter)?.submitList(item.comments)
            showContent(item.isExpanded)
        }

        /**
         * Writes the new state back into the bound item before updating the views.
         */
        private fun showContent(show: Boolean) {
            (item as? CommentsFeature)?.isExpanded = show
            binding.sectionTitle.isSelected = show
            binding.ivExpand.setImageResource(if (show) R.drawable.ic_collapse_16 else R.drawable.ic_expand_16)
            binding.sectionContent.isVisible = show
        }
    }

    /**
     * Shows a damages section with a looping photo pager and previews. Expanding goes through
     * OnDamagesExpandClick and takes effect when the item is rebound.
     */
    inner class DamagesViewHolder(view: View) : ItemViewHolder<Damages>(view) {

        val binding = ItemAuctionDamagesBinding.bind(view)

        init {
            with(binding.llHeader) {
                setOnClick { listener.onAction(OnDamagesExpandClick) }
            }

            with(binding.vpPhotos) {
                // Any action from the media adapter is reported as OnDamagePhotoClick, and the
                // original action object is dropped.
                adapter = MediaItemsAdapter(listener = object : OnActionListener {
                    override fun onAction(action: Action) {
                        listener.onAction(OnDamagePhotoClick)
                    }
                })

                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        val size = item?.mediaItems?.size ?: 0
                        if (size > 0) {
                            binding.tvPosition.text = "${position % size + 1}/$size"
                            // Reports the real index, position % size, so the item's photoPosition
                            // can be restored on the next bind.
                            listener.onAction(OnDamagePhotoPositionChanged(position % size))
                        }
                    }
                })
            }

            with(binding.rvPreviews) {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
                adapter = AuctionPreviewItemsAdapter(AuctionPreviewItemsAdapter.OnClickListener { position ->
                    val size = item?.mediaItems?.size ?: 0
                    if (size > 0) {
                        binding.vpPhotos.setCurrentItem(5000 / size * size + position, false)
                    }
                })
            }
        }

        override fun onBind(item: Damages) = with(binding) {
            tvTitle.text = item.title
            // The arrow is turned to 270 degrees when expanded and 90 when collapsed.
            ivExpand.rotation = if (item.isExpanded) 270f else 90f

            tvPosition.isVisible = item.mediaItems.isNotEmpty()
            // Collapsing hides the photos and previews. The position label depends only on whether
            // media exist.
            flPhotos.isVisible = item.isExpanded
            rvPreviews.isVisible = item.isExpanded

            vpPhotos.isVisible = item.mediaItems.isNotEmpty()
            if (item.mediaItems.isNotEmpty()) {
                (vpPhotos.adapter as MediaItemsAdapter).setEnableSwipe(item.mediaItems.size > 1)
                (vpPhotos.adapter as MediaItemsAdapter).submitList(item.mediaItems)
                // Start far from the edges so the looping pager can be swiped both ways
                vpPhotos.setCurrentItem(5000 / item.mediaItems.size * item.mediaItems.size + item.photoPosition, false)
            }

            (rvPreviews.adapter as AuctionPreviewItemsAdapter).submitList(item.previewItems)
        }
    }

    /**
     * The description's visibility is toggled through OnShowDamagesInfoExpandClick and applied on
     * rebind.
     */
    inner class DamagesInfoViewHolder(itemView: View) : ItemViewHolder<DamagesInfo>(itemView) {

        val binding = ItemAuctionDamagesInfoBinding.bind(itemView)

        init {
            with(binding.llTitle) {
                setOnClick { listener.onAction(OnShowDamagesInfoExpandClick) }
            }
        }

        override fun onBind(item: DamagesInfo) = with(binding) {
            tvDamagesInfoDescription.isVisible = item.showDamagesInfoDescription
            ivExpand.rotation = if (item.showDamagesInfoDescription) 270f else 90f
        }

    }

    /**
     * Not an inner class, so it receives the feature listener explicitly. It lists feature groups
     * as an accordion in which at most one group stays expanded.
     */
    class FeaturesViewHolder(view: View, private val listener: FeatureGroupsAdapter.Listener) : ItemViewHolder<FeatureGroup>(view) {

        private val binding = ItemAuctionFeaturesBinding.bind(view)
        /**
         * Whether the current item's features have been submitted to the inner adapter. This lets
         * a collapsed section put off submitting until it is first opened.
         */
        private var itemsBound = false

        init {
            with(binding) {
                vHeader.setOnClickListener {
                    showContent(!sectionTitle.isSelected)
                }
                with(sectionContent) {
                    layoutManager = LinearLayoutManager(sectionContent.context)
                    adapter = FeatureGroupsAdapter(object : FeatureGroupsAdapter.Listener {
                        override fun featurePhotosIconClicked(group: AdFeatureGroup) {
                            listener.featurePhotosIconClicked(group)
                        }

                        override fun featurePhotoClicked(image: AdFeatureImage, photos: List<AdFeatureImage>) {
                            listener.featurePhotoClicked(image, photos)
                        }

                        // The group matching the title takes the new state and is refreshed at
                        // itemIndex. Any other expanded group is collapsed and refreshed at its
                        // own index. For example, with B of A, B, C open, expanding C refreshes C
                        // and also B at index 1.
                        override fun onFeatureExpanded(title: String, itemIndex: Int, expanded: Boolean) {
                            listener.onFeatureExpanded(title, itemIndex, expanded)

                            (item as? FeatureGroup)?.features?.forEachIndexed { i, feature ->
                                if (title == feature.group.title) {
                                    feature.isExpanded = expanded

                                    (binding.sectionContent.adapter as? FeatureGroupsAdapter)?.notifyItemChanged(itemIndex)

                                } else if (feature.isExpanded) {
                                    feature.isExpanded = false

                                    (binding.sectionContent.adapter as? FeatureGroupsAdapter)?.notifyItemChanged(i)
                                }
                            }
                        }
                    })
                }
            }
        }

        /**
         * Features are submitted only for an expanded item. Otherwise the flag is cleared so the
         * first expand submits them.
         */
        override fun onBind(item: FeatureGroup) {
            if (item.isExpanded) {
                itemsBound = true
                (binding.sectionContent.adapter as? FeatureGroupsAdapter)?.submitList(item.features)
            } else {
                itemsBound = false
            }
            showContent(item.isExpanded)
        }

        /**
         * Submits lazily on the first expand after a bind, then writes the state back into the
         * item.
         */
        private fun showContent(show: Boolean) = with(binding) {
            if (show && !itemsBound) {
                itemsBound = true
                (sectionContent.adapter as? FeatureGroupsAdapter)?.submitList(item?.features ?: listOf())
            }

            ivExpand.setImageResource(if (show) R.drawable.ic_collapse_16 else R.drawable.ic_expand_16)
            item?.isExpanded = show
            sectionTitle.isSelected = show
            expandableContent.isVisible = show
        }
    }

    /**
     * The click is sent only when an item is bound. The label and icon reflect the subscribed
     * flag.
     */
    inner class SubscribeSimilarViewHolder(view: View) : ItemViewHolder<SubscribeSimilar>(view) {

        val binding = ItemAuctionSubscribeSimilarBinding.bind(view)

        init {
            with(binding.bSubscribeSimilar) {
                setOnClick {
                    if (item != null) {
                        listener.onAction(OnSubscribeSimilarClick)
                    }
                }
            }
        }

        override fun onBind(item: SubscribeSimilar) {
            if (item.subscribed) {
                binding.bSubscribeSimilar.text = getString(R.string.auction_subscribed_to_similar_label)
                binding.bSubscribeSimilar.icon =
                    AppCompatResources.getDrawable(ctx, R.drawable.ic_notify_filled)
            } else {
                binding.bSubscribeSimilar.text = getString(R.string.auction_subscribe_similar_cars)
                binding.bSubscribeSimilar.icon =
                    AppCompatResources.getDrawable(ctx, R.drawable.ic_notify)
            }
        }

    }

    /**
     * Carries the requested visibility of the bids list, not the current one.
     */
    class OnShowBidsClick(val showBids: Boolean) : Action

    object OnSubscribeClick : Action
    object OnUnsubscribeClick : Action

    object OnSubscribeSimilarClick : Action
    object OnViewCarsClick : Action

    object OnDamagesExpandClick : Action
    object OnDamagePhotoClick : Action
    /**
     * Carries the real photo index, from 0 to size - 1, not the pager's virtual position.
     */
    class OnDamagePhotoPositionChanged(val position: Int) : Action

    object OnShowDamagesInfoExpandClick : Action

}
