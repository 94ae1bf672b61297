/*
 * Builds the rows of a seller's own-ads list in a RecyclerView. onCreateViewHolder maps each view
 * type, a layout resource id, to a holder, and each holder fills its views from one MyAdvertsItem
 * subtype. The holders do not act on clicks themselves: they turn them into Action objects
 * (advert, action button, discount info) or an onMoreClick call on the listener given to the
 * constructor. The advert row derives its status line, date line, price extras, stats labels,
 * discount block and up to three buttons from string codes in AdvertResponse.Advert. Because
 * holders are recycled, binding resets or overwrites the views it changes, and click handlers read
 * the holder's current item when clicked.
 */
package ng.jiji.app.ui.my_ads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.getPackageIcon
import ng.jiji.app.databinding.ItemAdvertMyAdsBinding
import ng.jiji.app.databinding.ItemMyAdsDiscountInfoBinding
import ng.jiji.app.databinding.ItemMyAdsEmptySearchBinding
import ng.jiji.app.databinding.ItemMyAdsFiltersBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.Truss
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.strikeThrough
import ng.jiji.app.utils.loadImage
import ng.jiji.utils.dates.DateUtils
import ng.jiji.utils.ext.capitalizeString
import ng.jiji.utils.ext.formatDate
import ng.jiji.utils.ext.formatPrice

/**
 * The listener is used by the inner holders and is also handed to the nested filters holder, which
 * passes it on to its own sub-adapter.
 */
class MyAdsItemsAdapter(val listener: OnClickListener) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // The view type is itself a layout resource id, so the view is inflated once here and
        // every branch below receives it.
        val v = parent.inflateAsChild(viewType)

        when (viewType) {
            R.layout.item_my_ads_reviewing_hint -> {
                return ReviewingHintViewHolder(v)
            }

            R.layout.item_my_ads_filters -> {
                return FiltersViewHolder(v, listener)
            }

            R.layout.item_advert_my_ads -> {
                return AdvertViewHolder(v)
            }

            R.layout.item_my_ads_empty -> {
                return EmptyViewHolder(v)
            }

            R.layout.item_my_ads_empty_search -> {
                return EmptySearchViewHolder(v)
            }

            R.layout.item_my_ads_discount_info -> {
                return DiscountsLeftViewHolder(v)
            }
        }

        // View types not listed above are left to the base adapter.
        return super.onCreateViewHolder(parent, viewType)
    }

    /**
     * Binding sets nothing; the row shows only what its layout contains.
     */
    inner class ReviewingHintViewHolder(itemView: View) : ItemViewHolder<MyAdvertsItem.ReviewingHint>(itemView) {

        override fun onBind(item: MyAdvertsItem.ReviewingHint) {
        }

    }

    /**
     * Inner, so the click handler can reach the adapter's listener. The whole background sends
     * OnDiscountsInfoClick, which carries no item data.
     */
    inner class DiscountsLeftViewHolder(itemView: View) : ItemViewHolder<MyAdvertsItem.DiscountInfo>(itemView) {

        private val binding: ItemMyAdsDiscountInfoBinding = ItemMyAdsDiscountInfoBinding.bind(itemView)

        init {
            binding.llBackground.setOnClick {
                listener.onAction(OnDiscountsInfoClick)
            }
        }

        override fun onBind(item: MyAdvertsItem.DiscountInfo) {
            if (item.discountMeta.enabled) {
                // Picks the plural by count. For example, left = 3 gives "3 discounts", while left
                // = 1 or 0 gives the singular, as in "1 discount".
                val title = if (item.discountMeta.left > 1) R.string.discounts else R.string.discount
                binding.tvTitle.text = "%d %s".format(item.discountMeta.left, ctx.getString(title).lowercase())
                binding.tvDescription.text = ctx.getString(R.string.discount_available_for_your_ads)
            } else {
                // When discounts are disabled, generic feature text replaces the count.
                binding.tvTitle.text = ctx.getString(R.string.discount_feature_discounts)
                binding.tvDescription.text = ctx.getString(R.string.discount_for_your_ads)
            }
        }

    }

    /**
     * Nested rather than inner, so it gets the listener through its constructor. Each holder
     * creates its own horizontal FiltersItemsAdapter once, and binding then only swaps that
     * adapter's list.
     */
    class FiltersViewHolder(itemView: View, listener: OnActionListener) : ItemViewHolder<MyAdvertsItem.Filters>(itemView) {

        private val binding: ItemMyAdsFiltersBinding = ItemMyAdsFiltersBinding.bind(itemView)

        init {
            binding.rvFilters.layoutManager = LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false)
            // The row's size does not depend on the filter chips it shows, so RecyclerView can
            // skip relayout when the list changes.
            binding.rvFilters.setHasFixedSize(true)
            binding.rvFilters.adapter = FiltersItemsAdapter(listener)
        }

        /**
         * The cast relies on the adapter installed in init.
         */
        override fun onBind(item: MyAdvertsItem.Filters) {
            (binding.rvFilters.adapter as FiltersItemsAdapter).submitList(item.items)
        }

    }

    inner class EmptySearchViewHolder(itemView: View) : ItemViewHolder<MyAdvertsItem.EmptySearch>(itemView) {

        private val binding: ItemMyAdsEmptySearchBinding = ItemMyAdsEmptySearchBinding.bind(itemView)

        override fun onBind(item: MyAdvertsItem.EmptySearch) {
            // The search query is inserted into the no-results message.
            binding.tvNoResults.text = ctx.getString(R.string.my_ads_search_no_results, item.searchQuery)
        }

    }

    /**
     * Binding sets nothing; the row shows only what its layout contains.
     */
    inner class EmptyViewHolder(itemView: View) : ItemViewHolder<MyAdvertsItem.Empty>(itemView) {

        override fun onBind(item: MyAdvertsItem.Empty) {
        }

    }

    /**
     * Renders one advert with its badge, price, discount, status, date line, stats labels, draft
     * or decline reasons, and action buttons. The handlers are wired once in init and read item at
     * click time, so they always use whatever was bound last.
     */
    inner class AdvertViewHolder(itemView: View) : ItemViewHolder<MyAdvertsItem.Advert>(itemView) {

        val binding = ItemAdvertMyAdsBinding.bind(itemView)

        init {
            binding.llAdvert.setOnClick {
                // If no item has been bound yet, the click is ignored.
                listener.onAction(OnAdvertClick(item?.advert ?: return@setOnClick))
            }
            binding.ivMore.setOnClick { _ ->
                val item = item ?: return@setOnClick
                listener.onMoreClick(binding.ivMore, item.advert, item.actionsMore)
            }
            binding.bActionOne.setOnClick { _ ->
                val item = item ?: return@setOnClick
                // Each button sends the action at its position in item.actions. A button is only
                // visible when that index exists, as checked in onBind.
                listener.onAction(OnAdvertActionClick(item.actions[0], item.advert))
            }
            binding.bActionTwo.setOnClick { _ ->
                val item = item ?: return@setOnClick
                listener.onAction(OnAdvertActionClick(item.actions[1], item.advert))
            }
            binding.bActionThree.setOnClick { _ ->
                val item = item ?: return@setOnClick
                listener.onAction(OnAdvertActionClick(item.actions[2], item.advert))
            }
        }

        override fun onBind(item: MyAdvertsItem.Advert) {
            // The decline-reason views are added on every bind, so a recycled holder must drop the
            // previous advert's reasons first.
            binding.fllDeclineReasons.removeAllViews()

            binding.ivPhoto.loadImage(item.advert.imgUrl)

            // The package icon is used only when paidInfo.icon is true. Otherwise packResId
            // becomes null and the icon is hidden below.
            var packResId = getPackageIcon(item.advert.paidInfo?.packageType)
            if (packResId != null && item.advert.paidInfo?.icon != true) {
                packResId = null
            }

            // When packResId is null, the old image stays set but ivAdvertPackage is hidden at the
            // visibility step below.
            if (packResId != null) {
                binding.ivAdvertPackage.setImageResource(packResId)
            }

            val badgeLabel = item.advert.badge?.label ?: ""
            // The badge card appears if there is either a label or a package icon.
            val showBadge = badgeLabel.isNotEmpty() || packResId != null
            if (showBadge) {
                // labels like "2X Top" are split into a counter and the package name
                val badgeTokens = badgeLabel.split(" ").takeIf { it.size == 2 && it[0].endsWith("X") }
                // For "2X Top", counter = "2X" and badgeText = "Top". For "Top" or "Top Ad Plus",
                // the split check fails, counter is null and the whole label is shown.
                val counter = badgeTokens?.get(0)
                val badgeText = badgeTokens?.get(1) ?: badgeLabel

                binding.tvAdvertPackageCount.isVisible = counter != null
                binding.tvAdvertPackageCount.text = counter

                binding.ivAdvertPackage.isVisible = packResId != null
                binding.tvAdvertPackage.text = badgeText
                binding.tvAdvertPackage.isVisible = badgeText.isNotEmpty()
            }
            // Set outside the if, so a recycled card is hidden when there is no badge.
            binding.cvAdvertPackage.isVisible = showBadge

            binding.ivWhatsapp.isVisible = item.advert.whatsapp == true

            // Photo and video counters are shown only for counts above zero.
            binding.tvPhotos.isVisible = item.advert.countImages > 0
            binding.tvPhotos.text = item.advert.countImages.toString()
            binding.tvVideo.isVisible = item.advert.countVideos > 0
            binding.tvVideo.text = item.advert.countVideos.toString()

            binding.tvTitle.text = item.advert.title

            val price = item.advert.priceObj?.value
            binding.tvPrice.text = price.formatPrice(getString(R.string.currency_symbol))

            // Discount dateStart is in seconds (it is multiplied by 1000 for Date below), so the
            // current time is converted to seconds here.
            val nowSec = System.currentTimeMillis() / 1000
            // A discount already started shows llDiscount, and one starting later shows
            // llDiscountSoon. With no discount, both are hidden.
            binding.llDiscount.isVisible = item.advert.discount?.let { nowSec > it.dateStart } ?: false
            binding.llDiscountSoon.isVisible = item.advert.discount?.let { nowSec < it.dateStart } ?: false

            // Both discount blocks are filled whenever a discount exists; the visibility lines
            // above decide which one shows.
            if (item.advert.discount != null) {
                binding.tvDiscount.text = "-%d%%".format(item.advert.discount!!.percent)
                val formattedTimeLeft = item.advert.discount!!.getTimeLeftFormatted()
                binding.tvDiscountTimeLeft.isVisible = formattedTimeLeft.isNotEmpty()
                binding.tvDiscountTimeLeft.text = formattedTimeLeft
                binding.tvOldPrice.text = item.advert.discount!!.oldPrice.value.formatPrice(getString(R.string.currency_symbol))
                binding.tvOldPrice.strikeThrough()
                binding.tvDiscountSoon.text = "-%d%%".format(item.advert.discount!!.percent)
                // The start time is converted from seconds to milliseconds and shown as day and
                // short month, such as "5 Mar".
                binding.tvDiscountSoonStartTime.text =
                    getString(R.string.starts_on, Date(item.advert.discount!!.dateStart * 1000).formatDate("d MMM"))
            }

            // Status line precedence: the two agent-sale statuses first, then any auction status,
            // then a draft waiting for inspection booking. Otherwise the line is hidden.
            val auctionStatus = item.advert.auctionInfo?.status

            if (item.advert.status == "sell_jiji_agent") {
                binding.tvStatus.isVisible = true
                binding.tvStatus.text = ctx.getString(R.string.auction_status_selling_with_agent)
            } else if (item.advert.status == "sell_jiji_agent_closed") {
                binding.tvStatus.isVisible = true
                binding.tvStatus.text = ctx.getString(R.string.auction_status_auction_ended)
            } else if (auctionStatus != null) {
                binding.tvStatus.isVisible = true
                // Known auction states map to strings; an unknown state is shown capitalized as
                // received.
                binding.tvStatus.text = when (auctionStatus) {
                    "active" -> ctx.getString(R.string.auction_status_auction_is_active)
                    "finished" -> ctx.getString(R.string.auction_status_auction_ended)
                    "waiting" -> ctx.getString(R.string.auction_status_auction_is_waiting)
                    else -> auctionStatus.capitalizeString()
                }
            } else if (item.advert.status == "draft" && item.advert.draftReason?.type == "inspection_booking") {
                binding.tvStatus.isVisible = true
                binding.tvStatus.text = ctx.getString(R.string.status_draft_inspection_booking)
            } else {
                // The text is still set, but the view is hidden.
                binding.tvStatus.text = item.advert.status?.capitalizeString()
                binding.tvStatus.isVisible = false
            }

            // Date line: auction timing for ads on auction, the edit date for active ads, nothing
            // for closed or agent-sale ads, a mistake count for declined ads, and otherwise the
            // creation date.
            if (item.advert.status == "on_auction" && item.advert.auctionInfo != null) {
                fillAuctionDate(item.advert.auctionInfo!!)
            } else if (item.advert.status == "active" && !item.advert.dateEdited.isNullOrEmpty()) {
                fillPlaceDate(item.advert.status ?: "", item.advert.dateEdited!!)
            } else if (item.advert.status == "closed"
                || item.advert.status == "closed_auction"
                || item.advert.status == "sell_jiji_agent"
                || item.advert.status == "sell_jiji_agent_closed"
            ) {
                binding.tvPlaceDate.text = null
            } else if (item.advert.status == "declined" && item.advert.declineCount != null) {
                // The singular string is used for exactly one decline and the plural for any other
                // count.
                val count = item.advert.declineCount ?: 0
                if (count == 1) {
                    binding.tvPlaceDate.text = ctx.getString(R.string.my_ads_correct_mistake, count)
                } else {
                    binding.tvPlaceDate.text = ctx.getString(R.string.my_ads_correct_mistakes, count)
                }
            } else {
                if (!item.advert.dateCreated.isNullOrEmpty()) {
                    fillPlaceDate(item.advert.status ?: "", item.advert.dateCreated!!)
                } else {
                    binding.tvPlaceDate.text = null
                }
            }

            // Resets the price extras, because only some branches below set them and the holder
            // may be recycled.
            binding.tvPriceInfo.visibility = View.INVISIBLE
            binding.tvPriceInfo.text = null
            binding.tvMaxBid.visibility = View.GONE

            // Collects bid info and stats labels; they are joined into tvLabels after all branches
            // run.
            val labels = ArrayList<String>()

            // For agent sales tvPriceInfo is made visible without new text, so it stays empty from
            // the reset above.
            if (item.advert.status == "sell_jiji_agent") {
                binding.tvPriceInfo.visibility = View.VISIBLE
            } else if (item.advert.status == "sell_jiji_agent_closed") {
                binding.tvPriceInfo.visibility = View.VISIBLE

                val bidInfo = ctx.getString(R.string.no_bids)
                labels.add(bidInfo)
            } else if (item.advert.status == "on_auction" || item.advert.status == "closed_auction") {
                binding.tvPriceInfo.visibility = View.VISIBLE

                // A missing or empty max bid adds a "no bids" label instead of showing tvMaxBid.
                val maxBid = item.advert.auctionInfo?.maxBid ?: ""
                if (maxBid.isEmpty()) {
                    val bidInfo = ctx.getString(R.string.no_bids)
                    labels.add(bidInfo)
                } else {
                    binding.tvMaxBid.visibility = View.VISIBLE

                    binding.tvMaxBid.text = maxBid
                    val caption = ctx.getString(if (item.advert.auctionInfo?.isAccepted == true) R.string.accepted_bid else R.string.highest_bid)
                    // The caption depends on isAccepted. For example, maxBid "5000" gives "5000 "
                    // followed by the accepted-bid or highest-bid caption.
                    binding.tvMaxBid.text = "$maxBid $caption"
                }
            } else {
                // Bulk prices take precedence over the price period. For example, bulkPricesCount
                // = 3 gives "+3" followed by the plural word.
                if (item.advert.bulkPricesCount > 0) {
                    binding.tvPriceInfo.visibility = View.VISIBLE
                    binding.tvPriceInfo.text =
                        "+%d %s".format(item.advert.bulkPricesCount, ctx.getString(if (item.advert.bulkPricesCount == 1) R.string.bulk else R.string.bulks))
                } else if (item.advert.priceObj?.period != null) {
                    binding.tvPriceInfo.visibility = View.VISIBLE
                    binding.tvPriceInfo.text = item.advert.priceObj?.period
                }
            }

            // Stats labels are added only for active ads, each only when its counter object is
            // present. Reviewing ads get a note on maximum review time instead.
            if (item.advert.status == "active") {

                item.advert.countImpressions?.let {
                    labels.add(
                        getStatText(
                            it.total,
                            it.today,
                            ctx.getString(R.string.stats_impressions).lowercase()
                        )
                    )
                }
                item.advert.countViews?.let {
                    labels.add(getStatText(it.total, it.today, ctx.getString(R.string.stats_visitors).lowercase()))
                }
                item.advert.chatCount?.let {
                    labels.add(getStatText(it.total, it.today, ctx.getString(R.string.stats_chats).lowercase()))
                }
                item.advert.countContacts?.let {
                    labels.add(getStatText(it.total, it.today, ctx.getString(R.string.stats_phone_views).lowercase()))
                }
                item.advert.appliedCvsCount?.let {
                    // Unlike the other stats titles, the applied-CVs title is not lowercased.
                    labels.add(getStatText(it.total, it.today, ctx.getString(R.string.stats_applied_cvs)))
                }
            } else if (item.advert.status == "reviewing") {
                labels.add(ctx.getString(R.string.ad_reviewing_max_time))
            }

            val truss = Truss()
            // Labels are joined by a space, a bullet and a space, so ["a", "b"] renders as a,
            // bullet, b.
            labels.forEachIndexed { i, label ->
                if (i > 0) truss.appendSpace().appendBullet().appendSpace()
                truss.append(label)
            }
            binding.tvLabels.isVisible = labels.isNotEmpty()
            binding.tvLabels.text = truss.build()

            // Draft reason text shows only for drafts whose reason text is non-empty.
            val isDraftWithReason = item.advert.status == "draft" &&
                item.advert.draftReason?.text.isNullOrEmpty().not()

            binding.tvDraftReason.isVisible = isDraftWithReason
            if (isDraftWithReason) {
                binding.tvDraftReason.text = item.advert.draftReason?.text
            }

            // The container is shown only for declined ads, but reasons are added whenever the
            // list is present.
            binding.fllDeclineReasons.isVisible = item.advert.status == "declined"
            item.advert.declineReasons?.forEach {
                binding.fllDeclineReasons.addView(getDeclineReasonTextView(it))
            }

            val actions = item.actions
            // With no actions, the whole button row is hidden and the individual buttons are left
            // untouched.
            binding.llButtons.isVisible = actions.isNotEmpty()

            if (actions.isNotEmpty()) {
                val actionOne = actions.getOrNull(0)
                val actionTwo = actions.getOrNull(1)
                val actionThree = actions.getOrNull(2)

                binding.bActionOne.isVisible = actionOne != null
                binding.bActionTwo.isVisible = actionTwo != null
                binding.bActionThree.isVisible = actionThree != null

                // The three buttons are styled differently. The first gets a background tint. The
                // second gets an icon, with icon, text and stroke all in the action color. The
                // third changes only its text color.
                actionOne?.let {
                    binding.bActionOne.text = getButtonTitle(it, item.advert)
                    binding.bActionOne.backgroundTintList = ctx.getColorStateListCompat(getButtonColor(it))
                }
                actionTwo?.let {
                    binding.bActionTwo.text = getButtonTitle(it, item.advert)
                    val color = getButtonColor(it)
                    val icon = getButtonIcon(it)
                    // getButtonIcon returns a drawable only for discount actions, and 0 for any
                    // other action.
                    binding.bActionTwo.setIconResource(icon)
                    binding.bActionTwo.iconTint = ctx.getColorStateListCompat(color)
                    binding.bActionTwo.setTextColor(ctx.getColorCompat(color))
                    binding.bActionTwo.strokeColor = ctx.getColorStateListCompat(color)
                }
                actionThree?.let {
                    binding.bActionThree.text = getButtonTitle(it, item.advert)
                    val color = getButtonColor(it)
                    binding.bActionThree.setTextColor(ctx.getColorCompat(color))
                }
            }
            // The overflow button appears only when there are extra actions to pass to
            // onMoreClick.
            binding.ivMore.isVisible = item.actionsMore.isNotEmpty()
        }

        /**
         * Maps an action code to a button label. Unknown codes are shown as the raw code string.
         */
        private fun getButtonTitle(action: String, advert: AdvertResponse.Advert): String =
            when (action) {
                "post_regular" -> ctx.getString(R.string.my_ads_post_regular)
                "renew" -> ctx.getString(R.string.renew)
                "top" -> {
                    // The label counts the next top. For example, a null or 0 topsCount gives 1
                    // and the plain "top ad" label, while topsCount = 2 gives 3 and the "get x
                    // top" label with 3.
                    val topsCount = (advert.topsCount ?: 0) + 1
                    if (topsCount > 1) {
                        ctx.getString(R.string.get_x_top, topsCount)
                    } else {
                        ctx.getString(R.string.top_ad)
                    }
                }
                "accept_bid" -> ctx.getString(R.string.accept_bid)
                "deny_bid" -> ctx.getString(R.string.deny_bid)
                "edit" -> ctx.getString(R.string.edit)
                "see_original" -> ctx.getString(R.string.ad_action_see_original)
                "move_booster" -> ctx.getString(R.string.move_booster)
                "delete" -> ctx.getString(R.string.delete)
                "discount_apply" -> ctx.getString(R.string.add_discount)
                "discount_edit" -> ctx.getString(R.string.edit_discount)
                "close" -> ctx.getString(R.string.close)
                "publish" -> ctx.getString(R.string.publish)
                "reactivate" -> ctx.getString(R.string.reactivate)
                "sell_with_agent" -> ctx.getString(R.string.ad_action_sell_with_agent)
                else -> action
            }

        /**
         * Destructive actions get the error color, edit and top get the secondary color, and
         * everything else gets the primary color.
         */
        @ColorRes
        private fun getButtonColor(action: String): Int = when (action) {
            "accept_bid" -> R.color.primary50
            "edit" -> R.color.secondary50
            "top" -> R.color.secondary50
            "delete" -> R.color.error50
            "close" -> R.color.error50
            "deny_bid" -> R.color.error50
            else -> R.color.primary50
        }

        /**
         * Only discount actions have an icon; 0 is returned for all other actions.
         */
        @DrawableRes
        private fun getButtonIcon(action: String): Int = when (action) {
            "discount_apply" -> R.drawable.ic_discount
            "discount_edit" -> R.drawable.ic_discount
            else -> 0
        }

        /**
         * For example, getStatText(120, 5, "visitors") gives "120 visitors (+5)", and a today
         * count of 0 gives "120 visitors".
         */
        private fun getStatText(count: Int, countToday: Int, title: String) =
            "$count $title${if (countToday > 0) " (+${countToday})" else ""}"

        /**
         * Inflated against the container so it gets the container's layout params, but not
         * attached; onBind adds it itself.
         */
        private fun getDeclineReasonTextView(text: String): TextView {
            val tv = LayoutInflater.from(ctx)
                .inflate(R.layout.view_my_ads_decline_reason, binding.fllDeclineReasons, false) as TextView
            tv.text = text
            return tv
        }

        /**
         * Known auction states pick the text directly. For any other state, dateStart and dateEnd
         * are compared with the app's server time: a future start shows "starts in", a future end
         * shows "finishes", and otherwise the end time alone is shown.
         */
        private fun fillAuctionDate(newAuctionInfo: AdvertResponse.Advert.AuctionInfo) {
            val nowTimestamp = JijiApp.app().timeProvider.currentServerTime

            if (newAuctionInfo.status == "waiting") {
                binding.tvPlaceDate.text = ctx.getString(
                    R.string.auction_starts_in,
                    DateUtils.niceTimeOrDateTime(newAuctionInfo.dateStart)
                )
            } else if (newAuctionInfo.status == "active") {
                binding.tvPlaceDate.text = ctx.getString(
                    R.string.auction_finishes_tmpl,
                    DateUtils.niceTimeOrDateTime(newAuctionInfo.dateEnd)
                )
            } else if (newAuctionInfo.status == "finished") {
                binding.tvPlaceDate.text = DateUtils.niceTimeOrDateTime(newAuctionInfo.dateEnd)
            } else if (newAuctionInfo.dateStart > nowTimestamp) {
                binding.tvPlaceDate.text = ctx.getString(
                    R.string.auction_starts_in,
                    DateUtils.niceTimeOrDateTime(newAuctionInfo.dateStart)
                )
            } else if (newAuctionInfo.dateEnd > nowTimestamp) {
                binding.tvPlaceDate.text = ctx.getString(
                    R.string.auction_finishes_tmpl,
                    DateUtils.niceTimeOrDateTime(newAuctionInfo.dateEnd)
                )
            } else {
                binding.tvPlaceDate.text = DateUtils.niceTimeOrDateTime(newAuctionInfo.dateEnd)
            }
        }

        /**
         * Prefixes the date with "renewed" for active ads and "created" otherwise, in one of three
         * forms. If DateUtils finds a period word and the string has no "ago", "ago" is appended.
         * A short month and day such as "Mar 12" gets the "on" form. Anything else gets the plain
         * prefix only.
         */
        private fun fillPlaceDate(status: String, strDate: String) {
            if (DateUtils.hasPeriodicWords(strDate.lowercase()) && !strDate.lowercase().contains("ago")) {
                if (status == "active") {
                    binding.tvPlaceDate.text = "${ctx.getString(R.string.renewed)} $strDate ${ctx.getString(R.string.ago)}"
                } else {
                    binding.tvPlaceDate.text = "${ctx.getString(R.string.created)} $strDate ${ctx.getString(R.string.ago)}"
                }
            } else if ("[a-zA-Z]{3}\\W*\\d{1,2}".toRegex().matches(strDate)) {
                if (status == "active") {
                    binding.tvPlaceDate.text = "${ctx.getString(R.string.renewed_on)} $strDate"
                } else {
                    binding.tvPlaceDate.text = "${ctx.getString(R.string.created_on)} $strDate"
                }
            } else {
                if (status == "active") {
                    binding.tvPlaceDate.text = "${ctx.getString(R.string.renewed)} $strDate"
                } else {
                    binding.tvPlaceDate.text = "${ctx.getString(R.string.created)} $strDate"
                }
            }
        }
    }

    /**
     * Adds the overflow menu callback to the base action listener. It receives the anchor view,
     * the advert and its extra action codes.
     */
    interface OnClickListener : OnActionListener {
        fun onMoreClick(anchor: View, advert: AdvertResponse.Advert, actions: List<String>)
    }

    /**
     * Sent when the advert body is tapped.
     */
    class OnAdvertClick(val advert: AdvertResponse.Advert) : Action
    /**
     * Carries the action code of the tapped button together with its advert.
     */
    class OnAdvertActionClick(val action: String, val advert: AdvertResponse.Advert) : Action
    /**
     * Sent when the discount info row is tapped.
     */
    object OnDiscountsInfoClick : Action
}
