/*
 * Binds one full auction card in a list from its `Auction`. The card shows the title and image, a
 * "•"-joined line of region and attributes, and a countdown timer. It also shows the bid count,
 * the highest bid, the user's bid status, and bid or notify-me buttons. Which parts appear depends
 * on the state's status: "active", "finished", "waiting", or no state at all. `timerAuctionInfo`
 * links `onBind` with `onViewAttachedToWindow`, which restarts the timer, and
 * `onDetachedFromWindow`, which stops it. User actions go out only through `Listener`.
 */
package ng.jiji.app.ui.auctions.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.setPadding
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemAuctionFullBinding
import ng.jiji.app.ui.auctions.Auction
import ng.jiji.app.ui.auctions.DoubleAttr
import ng.jiji.app.ui.auctions.IntAttr
import ng.jiji.app.ui.auctions.OnTimerFinished
import ng.jiji.app.ui.auctions.StringAttr
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getColor
import ng.jiji.app.ui.base.adapter.getCtx
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.ext.dpToPx

/**
 * The listener receives card and button clicks, timer completion, and the notify-me button view
 * for a hint.
 */
class AuctionItemViewHolder(view: View, private val listener: Listener) : ItemViewHolder<AuctionsItem.AuctionFull>(view) {

	private val binding = ItemAuctionFullBinding.bind(view)
	/**
	 * Holds the state the timer was last started for. `onBind` compares it by equality so that an
	 * unchanged state does not stop the running timer before `startTimer` is called again.
	 */
	private var timerAuctionInfo: Auction.State? = null

	/**
	 * These handlers are set once and read `item` when clicked, so they follow rebinding and do
	 * nothing if no item is bound.
	 */
	init {
		with(binding) {
			vAuction.setOnClick {
				// A card click travels through the generic `onAction` path as an `OnAuctionClick`
				// action.
				item?.let { item -> listener.onAction(AuctionFinishedItemViewHolder.OnAuctionClick(item.auction)) }
			}
			bBid.setOnClick {
				item?.let { item -> listener.onBidClick(item.auction) }
			}
		}
	}

	override fun onBind(item: AuctionsItem.AuctionFull) {
		val auction = item.auction
		val auctionInfo = auction.state
		binding.tvTitle.setText(auction.title)
		// A null state gets the soon-auction placeholder, cropped to fill. Any other state gets
		// the default placeholder, centered inside.
		val imageConfig = if (auctionInfo == null)
			ImageLoadConfig.defaultConfig().placeholder(R.drawable.im_soon_auction, ImageView.ScaleType.CENTER_CROP)
		else
			ImageLoadConfig.defaultConfig().placeholder(R.drawable.default_no, ImageView.ScaleType.CENTER_INSIDE)
		binding.ivAuctionImage.loadImage(auction.image, imageConfig)
		val attrs = mutableListOf<String>()
		for (attr in auction.attrs) {
			// An attribute value of any other type gives null and is left out.
			val value = when (val value = attr.value) {
				is DoubleAttr -> value.value.toString()
				is IntAttr -> value.value.toString()
				is StringAttr -> value.value
				else -> null
			}
			// The unit is appended only when both value and unit exist; for example, 150000 with
			// unit "km" gives "150000 km", and without a unit gives "150000".
			val attrText = if (value != null && attr.unit != null) "$value ${attr.unit}" else value
			if (attrText != null) {
				attrs.add(attrText)
			}
		}
		// the registration region is shown only when it differs from the current region
		val region = listOfNotNull(
			auction.region,
			if (auction.registrationRegion != null && auction.registrationRegion != auction.region) auction.registrationRegion else null
		)
		// For example, region "Lagos", registration region "Abuja" and attrs ["2015"] give "Lagos
		// • Abuja • 2015". Empty lists give an empty string.
		val info = (region + attrs).joinToString(" • ")
		binding.tvAttributes.setText(info)
		if (auctionInfo != null) {
			// The timer is stopped only for a changed state; `startTimer` runs for the current
			// state either way.
			if (timerAuctionInfo != auctionInfo) {
				binding.vTimer.stopTimer()
			}
			binding.vTimer.startTimer(auctionInfo.start, auctionInfo.end, auctionInfo.status, auction.guid, object : OnTimerFinished {
				override fun onTimerFinished(guid: String, status: String) {
					listener.onStatusTimerFinished(auction, status)
				}
			})
			binding.vTimer.visibility = View.VISIBLE
			binding.ivTimer.visibility = View.VISIBLE
		} else {
			binding.vTimer.stopTimer()
			binding.vTimer.visibility = View.GONE
			binding.ivTimer.visibility = View.GONE
		}
		// This is recorded after both branches so the next bind compares against this state, null
		// included.
		timerAuctionInfo = auctionInfo
		if (auctionInfo?.status == "active" || auctionInfo?.status == "finished") {
			binding.tvBidsCount.text = when {
				(auction.bid?.bidsCount ?: 0) != 0 -> {
					when (auction.bid?.bidsCount) {
						1 -> getString(R.string.bids_count_one_tmpl, auction.bid?.bidsCount.toString())
						else -> getString(R.string.bids_count_tmpl, auction.bid?.bidsCount.toString())
					}
				}
				auctionInfo.status == "active" -> getString(R.string.no_bids_yet)
				else -> getString(R.string.no_bids)
			}
			binding.vBidsCount.visibility = View.VISIBLE
			if (auction.bid?.maxBid != null) {
				binding.vHighestBid.visibility = View.VISIBLE
				// A missing amount fills the template with an empty string.
				binding.tvHighestBid.text = getString(R.string.highest_bid_amount, auction.bid?.maxBid?.amount.orEmpty())
				binding.ivHighestBid.visibility = View.VISIBLE
				// The user's own highest bid gets the primary tint; any other highest bid gets the
				// neutral one.
				if (auction.bid?.maxBid?.isMy == true) {
					binding.vHighestBid.setCardBackgroundColor(getColor(R.color.primary10))
				} else {
					binding.vHighestBid.setCardBackgroundColor(getColor(R.color.neutral5))
				}
			} else {
				binding.vHighestBid.visibility = View.GONE
			}
			binding.vWatching.visibility = View.GONE
			// This must run after the child views' visibility is set above, since the row shows
			// only if some child is visible.
			binding.lBids.visibility = if (binding.lBids.children.any { it.visibility == View.VISIBLE }) View.VISIBLE else View.GONE
		} else {
			binding.vBidsCount.visibility = View.GONE
			binding.vHighestBid.visibility = View.GONE
			binding.vWatching.visibility = View.GONE
			binding.lBids.visibility = View.GONE
		}
		// Ownership outranks bid status. Among non-owners, holding the highest bid outranks having
		// bid at all, and a user bid that is not the highest reads as outbid.
		if (auction.isOwner) {
			binding.vBidStatus.visibility = View.VISIBLE
			binding.vBidStatus.setCardBackgroundColor(getColor(R.color.error50))
			binding.tvBidStatus.text = getString(R.string.label_your_car)
		} else {
			if (auction.bid != null && auction.bid?.maxBid != null && auction.bid?.maxBid?.isMy == true) {
				binding.vBidStatus.visibility = View.VISIBLE
				binding.vBidStatus.setCardBackgroundColor(getColor(R.color.primary50))
				binding.tvBidStatus.text = getString(R.string.auction_your_bid_is_highest)
			} else if (auction.bid != null && auction.bid?.isUserBid == true) {
				binding.vBidStatus.visibility = View.VISIBLE
				binding.vBidStatus.setCardBackgroundColor(getColor(R.color.error50))
				binding.tvBidStatus.text = getString(R.string.auction_someone_outbid_you)
			} else {
				binding.vBidStatus.visibility = View.GONE
			}
		}
		// The bid button shows only for active auctions the user does not own, with "place new
		// bid" once the user has bid.
		if (auctionInfo?.status == "active" && !auction.isOwner) {
			if (auction.bid != null && auction.bid?.isUserBid == true) {
				binding.bBid.text = getString(R.string.place_new_bid)
			} else {
				binding.bBid.text = getString(R.string.place_a_bid)
			}
			binding.bBid.setTextColor(getColor(R.color.primary50))
			binding.bBid.visibility = View.VISIBLE
		} else {
			binding.bBid.visibility = View.GONE
		}
		// For waiting or missing state, the click handler is replaced on each bind so it matches
		// the current subscription and auction.
		if (auctionInfo?.status in listOf("active", "finished")) {
			binding.bNotifyMe.visibility = View.GONE
		} else {
			binding.bNotifyMe.visibility = View.VISIBLE
			if (auction.isSubscribed) {
				binding.bNotifyMe.text = getString(R.string.auction_subscribed)
				binding.bNotifyMe.icon = ContextCompat.getDrawable(getCtx(), R.drawable.ic_notify_filled)
				binding.bNotifyMe.setOnClick { listener.onUnsubscribeAuctionClick(auction) }
			} else {
				binding.bNotifyMe.text = getString(R.string.auction_notify_me_when_it_s_on)
				binding.bNotifyMe.icon = ContextCompat.getDrawable(getCtx(), R.drawable.ic_notify)
				binding.bNotifyMe.setOnClick { listener.onSubscribeAuctionClick(auction) }
			}
		}
		// An extended active auction gets a tinted, padded pill. Otherwise the padding is removed
		// so the text sits flush.
		if (item.extended && auctionInfo?.status == "active") {
			binding.vStatus.setCardBackgroundColor(getColor(R.color.secondary5))
			binding.tvStatus.setPadding(8.dpToPx(), 2.dpToPx(), 8.dpToPx(), 2.dpToPx())
		} else {
			binding.vStatus.setCardBackgroundColor(Color.TRANSPARENT)
			binding.tvStatus.setPadding(0)
		}
		// A null or unrecognized status falls back to the "soon" text.
		binding.tvStatus.text = when (auctionInfo?.status) {
			"active" -> if (item.extended) "\uD83D\uDD25 ${getString(R.string.auction_extra_time_status)}" else "\uD83D\uDD25 ${getString(R.string.auction_started_status)}"
			"finished" -> getString(R.string.auction_ended_status)
			"waiting" -> getString(R.string.auction_waiting_status)
			else -> getString(R.string.auction_soon)
		}
	}

	/**
	 * Restarts the timer from the bound item's state without the stop-on-change check and records
	 * that state for the next `onBind`.
	 */
	fun onViewAttachedToWindow() {
		item?.auction?.let { auction ->
			val state = auction.state
			timerAuctionInfo = state
			if (state != null) {
				binding.vTimer.startTimer(state.start, state.end, state.status, auction.guid, object : OnTimerFinished {
					override fun onTimerFinished(guid: String, status: String) {
						listener.onStatusTimerFinished(auction, status)
					}
				})
				binding.vTimer.visibility = View.VISIBLE
				binding.ivTimer.visibility = View.VISIBLE
			} else {
				binding.vTimer.stopTimer()
				binding.vTimer.visibility = View.GONE
				binding.ivTimer.visibility = View.GONE
			}
			// The flag is cleared on the item before the listener is called, so the hint fires
			// once per item instance.
			if (item?.showNotifyMeViewHint == true) {
				item?.showNotifyMeViewHint = false
				listener.onNotifyMeViewAttached(binding.bNotifyMe)
			}
		}
	}

	/**
	 * Stops the countdown while the card is off the window; attaching starts it again.
	 */
	fun onDetachedFromWindow() {
		binding.vTimer.stopTimer()
	}

	/**
	 * The card click uses the inherited `onAction`; the other callbacks carry the bound `Auction`.
	 */
	interface Listener : OnActionListener {
		fun onBidClick(auction: Auction)
		fun onUnsubscribeAuctionClick(auction: Auction)
		fun onSubscribeAuctionClick(auction: Auction)
		fun onStatusTimerFinished(auction: Auction, status: String)
		fun onNotifyMeViewAttached(view: View)
	}
}
