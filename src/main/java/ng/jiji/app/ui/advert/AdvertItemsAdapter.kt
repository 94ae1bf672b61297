/*
 * Binds the sections of an advert detail screen, plus advert and sponsored-ad cells, to
 * RecyclerView holders picked by layout resource id. onCreateViewHolder inflates the layout passed
 * as viewType and chooses an inner holder for it. Each holder wires its click handlers once in
 * init and fills its views in onBind from its typed item. Handlers set in init read the holder's
 * current item when they fire, so they follow rebinding. User input leaves through the shared
 * OnClickListener, mostly as Action objects passed to onAction, and several holders write expand,
 * toggle or position state back into their item so a later bind restores it.
 */
package ng.jiji.app.ui.advert

import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.material.chip.Chip
import ng.jiji.app.R
import ng.jiji.app.api.model.response.AdFeatureGroup
import ng.jiji.app.api.model.response.AdFeatureImage
import ng.jiji.app.api.model.response.AdvertResponse
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.api.model.response.getIconGradeDrawableResId
import ng.jiji.app.api.model.response.getPackageIcon
import ng.jiji.app.databinding.ItemAdvertDetailsAdTopBannerBinding
import ng.jiji.app.databinding.ItemAdvertDetailsButtonBinding
import ng.jiji.app.databinding.ItemAdvertDetailsChatBinding
import ng.jiji.app.databinding.ItemAdvertDetailsDeliveriesBinding
import ng.jiji.app.databinding.ItemAdvertDetailsDescriptionBinding
import ng.jiji.app.databinding.ItemAdvertDetailsGalleryBinding
import ng.jiji.app.databinding.ItemAdvertDetailsGroupAttributeBinding
import ng.jiji.app.databinding.ItemAdvertDetailsIconsAttributeBinding
import ng.jiji.app.databinding.ItemAdvertDetailsInfoBinding
import ng.jiji.app.databinding.ItemAdvertDetailsMarketPriceBinding
import ng.jiji.app.databinding.ItemAdvertDetailsMoreAdsBinding
import ng.jiji.app.databinding.ItemAdvertDetailsSellerBinding
import ng.jiji.app.databinding.ItemAdvertDetailsSoldAbuseBinding
import ng.jiji.app.databinding.ItemAdvertDetailsStoresBinding
import ng.jiji.app.databinding.ItemAdvertDetailsTagsAttributeBinding
import ng.jiji.app.databinding.ItemAdvertDetailsTextAttributeBinding
import ng.jiji.app.databinding.ItemAdvertDetailsValuesAttributeBinding
import ng.jiji.app.databinding.ItemAuctionCommentsBinding
import ng.jiji.app.databinding.ItemAuctionDamagesBinding
import ng.jiji.app.databinding.ItemAuctionFeaturesBinding
import ng.jiji.app.net.ApiPrefs
import ng.jiji.app.pages.base.adapter.advert.AdvertSpecialViewHolder
import ng.jiji.app.pages.base.adapter.advert.AdvertViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.AdMobViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.AdMobWebViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.FacebookAdGridViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.FacebookAdViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdCellListener
import ng.jiji.app.presentation.AppHint
import ng.jiji.app.ui.advert.AdvertItem.AdmobTopBanner
import ng.jiji.app.ui.advert.AdvertItem.Button
import ng.jiji.app.ui.advert.AdvertItem.Chat
import ng.jiji.app.ui.advert.AdvertItem.Deliveries
import ng.jiji.app.ui.advert.AdvertItem.Description
import ng.jiji.app.ui.advert.AdvertItem.Gallery
import ng.jiji.app.ui.advert.AdvertItem.GroupAttribute
import ng.jiji.app.ui.advert.AdvertItem.IconsAttribute
import ng.jiji.app.ui.advert.AdvertItem.Info
import ng.jiji.app.ui.advert.AdvertItem.InspectionComments
import ng.jiji.app.ui.advert.AdvertItem.MarketPrice
import ng.jiji.app.ui.advert.AdvertItem.MoreAds
import ng.jiji.app.ui.advert.AdvertItem.Seller
import ng.jiji.app.ui.advert.AdvertItem.SoldAbuse
import ng.jiji.app.ui.advert.AdvertItem.Stores
import ng.jiji.app.ui.advert.AdvertItem.TagsAttribute
import ng.jiji.app.ui.advert.AdvertItem.TextAttribute
import ng.jiji.app.ui.advert.AdvertItem.ValuesAttribute
import ng.jiji.app.ui.auction.AuctionItem.Damages
import ng.jiji.app.ui.auction.AuctionItem.FeatureGroup
import ng.jiji.app.ui.auction.AuctionPreviewItemsAdapter
import ng.jiji.app.ui.auction.FeatureCommentsAdapter
import ng.jiji.app.ui.auction.FeatureGroupsAdapter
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
import ng.jiji.app.ui.util.ext.doOnNextGlobalLayout
import ng.jiji.app.ui.util.ext.strikeThrough
import ng.jiji.app.ui.util.ext.setOutlinedEnable
import ng.jiji.app.ui.util.ext.showTopDivider
import ng.jiji.app.ui.util.ext.setHtmlWithLinks
import ng.jiji.app.utils.loadImage
import ng.jiji.app.utils.preloadDrawable
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.ext.capitalizeString
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.ext.fromHtml
import ng.jiji.utils.ext.formatDate
import ng.jiji.utils.ext.formatPrice
import java.util.Date
import java.util.Locale

/**
 * Takes one listener for every holder: inner holders reach it through the outer instance, and the
 * advert and ad cells are handed it directly in onCreateViewHolder.
 */
class AdvertItemsAdapter(
    val listener: OnClickListener
) : ItemsListAdapter() {

    /**
     * viewType is a layout resource id. The layout is inflated first, and the same id then selects
     * the holder class. Detail sections and list-style cells call fullSpan(). The two grid advert
     * layouts, the AdMob native cell and both Facebook cells do not. Any id not listed here is
     * passed on to the base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_advert_details_ad_top_banner -> AdTopBannerViewHolder(view).fullSpan()
            R.layout.item_advert_details_info -> InfoViewHolder(view).fullSpan()
            R.layout.item_advert_details_gallery -> GalleryViewHolder(view).fullSpan()
            R.layout.item_advert_details_market_price -> MarketPriceViewHolder(view).fullSpan()
            R.layout.item_advert_details_chat -> ChatViewHolder(view).fullSpan()
            R.layout.item_advert_details_icons_attribute -> IconsAttributeViewHolder(view).fullSpan()
            R.layout.item_advert_details_text_attribute -> TextAttributeViewHolder(view).fullSpan()
            R.layout.item_advert_details_values_attribute -> ValuesAttributeViewHolder(view).fullSpan()
            R.layout.item_advert_details_tags_attribute -> TagsAttributeViewHolder(view).fullSpan()
            R.layout.item_advert_details_group_attribute -> GroupAttributeViewHolder(view).fullSpan()
            R.layout.item_advert_details_description -> DescriptionViewHolder(view).fullSpan()
            R.layout.item_advert_details_seller -> SellerViewHolder(view).fullSpan()
            R.layout.item_advert_details_sold_abuse -> MarkUnavailableViewHolder(view).fullSpan()
            R.layout.item_advert_details_button -> ButtonViewHolder(view).fullSpan()
            R.layout.item_advert_details_deliveries -> DeliveriesViewHolder(view).fullSpan()
            R.layout.item_advert_details_stores -> StoresViewHolder(view).fullSpan()
            R.layout.item_advert_details_more_ads -> MoreAdsViewHolder(view).fullSpan()
            R.layout.item_auction_features -> InspectionFeaturesViewHolder(view).fullSpan()
            R.layout.item_auction_comments -> InspectionCommentsViewHolder(view).fullSpan()
            R.layout.item_auction_damages -> InspectionDamagesViewHolder(view).fullSpan()

            // Grid and grid-without-image share AdvertViewHolder. Only the list variants below add
            // fullSpan().
            R.layout.item_advert_grid -> AdvertViewHolder(view, listener)
            R.layout.item_advert_grid_no_image -> AdvertViewHolder(view, listener)
            R.layout.item_advert_list -> AdvertViewHolder(view, listener).fullSpan()
            R.layout.item_advert_list_no_image -> AdvertViewHolder(view, listener).fullSpan()
            R.layout.item_advert_list_special -> AdvertSpecialViewHolder(view, listener).fullSpan()

            R.layout.item_admob_ad -> AdMobViewHolder(view, listener)
            R.layout.item_facebook_ad -> FacebookAdViewHolder(view, listener)
            R.layout.item_facebook_ad_grid -> FacebookAdGridViewHolder(view, listener)
            R.layout.item_admob_ad_web -> AdMobWebViewHolder(view).fullSpan()

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Hosts a Google Ad Manager banner that is created and asked to load once per holder, in init,
     * and not again on each bind.
     */
    inner class AdTopBannerViewHolder(itemView: View)
        : ItemViewHolder<AdmobTopBanner>(itemView) {

        private val binding = ItemAdvertDetailsAdTopBannerBinding.bind(itemView)
        /**
         * Built in code from the item view's context and added to the binding root in init.
         */
        private val adView = AdManagerAdView(itemView.context)

        init {
            // The ad unit id comes from a string resource. Passing four sizes lets the ad server
            // fill the slot with any one of them.
            adView.adUnitId = ctx.getString(R.string.ad_unit_id)
            adView.setAdSizes(
                    AdSize.MEDIUM_RECTANGLE,
                    AdSize.BANNER,
                    AdSize.FULL_BANNER,
                    AdSize.LARGE_BANNER
            )
            val adRequest = AdManagerAdRequest.Builder().build()
            adView.loadAd(adRequest)

            // Load failures are forwarded to the listener so the owner can react. A successful
            // load needs no callback here.
            adView.adListener = object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    listener.onAdTopBannerFailedToLoad()
                }
            }

            // WRAP_CONTENT with CENTER gravity keeps the served ad at its own size in the middle
            // of the frame, whichever of the four sizes comes back.
            val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER
            binding.root.addView(adView, params)
        }

        /**
         * Binding only changes the backdrop: primary5 when the advert has no photos, transparent
         * otherwise.
         */
        override fun onBind(item: AdmobTopBanner) {
            val color = if (item.noPhotos) R.color.primary5 else android.R.color.transparent
            binding.flBackground.setBackgroundColor(ctx.getColorCompat(color))
        }
    }

    /**
     * Shows the owner-facing status lines: the change-phone prompt, the CV-sent note and the
     * review time estimates.
     */
    inner class InfoViewHolder(itemView: View)
        : ItemViewHolder<Info>(itemView) {

        private val binding = ItemAdvertDetailsInfoBinding.bind(itemView)

        init {
            binding.bChangePhone.setOnClick {
                listener.onAction(OnChangePhoneClick)
            }
        }

        override fun onBind(item: Info) {
            binding.llChangePhone.isVisible = item.showChangePhone

            binding.tvCvSent.isVisible = item.showCvSent

            // A null reviewEstimation hides the whole block. Inside it, each of the three lines
            // hides on its own when its string is null or empty, so a partial estimate shows only
            // the lines it has.
            binding.llReviewEstimation.isVisible = item.reviewEstimation != null
            binding.tvUsuallyEstimation.isGone = item.reviewEstimation?.usuallyEstimation.isNullOrEmpty()
            binding.tvUsuallyEstimation.text = item.reviewEstimation?.usuallyEstimation
            binding.tvModerationTimeLeft.isGone = item.reviewEstimation?.moderationTimeLeft.isNullOrEmpty()
            binding.tvModerationTimeLeft.text = item.reviewEstimation?.moderationTimeLeft
            binding.tvMaxEstimation.isGone = item.reviewEstimation?.maxEstimation.isNullOrEmpty()
            binding.tvMaxEstimation.text = item.reviewEstimation?.maxEstimation
        }
    }

    /**
     * Top section of the details: media pager, status, package badge, title, grade and lot, prices
     * and discount, contact buttons, loan estimate and the owner's action bar.
     */
    inner class GalleryViewHolder(itemView: View)
        : ItemViewHolder<Gallery>(itemView) {

        val binding = ItemAdvertDetailsGalleryBinding.bind(itemView)

        init {
            binding.llPrice.setOnClick {
                listener.onAction(OnShowAuctionPriceClick)
            }

            binding.cvPriceHistory.setOnClick {
                listener.onAction(OnPriceHistoryClick)
            }

            // The pager adapter stays with the holder for its whole life. onBind only resubmits
            // its list and position.
            binding.vpMedia.adapter = MediaItemsAdapter(listener)
            binding.vpMedia.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Pages are reported modulo the media count, so the large page index chosen in
                // onBind maps back to a real media index. With no media nothing is sent, which
                // also avoids a division by zero.
                override fun onPageSelected(position: Int) {
                    val size = item?.mediaItems?.size ?: 0
                    if (size == 0) return
                    listener.onAction(OnMediaPositionChanged(position % size))
                }
            })

            // Both contact buttons send the type of the button model currently bound to their
            // side. If that side has no button, the tap is ignored.
            binding.bContactLeft.setOnClick {
                item?.contactButtonLeft?.let {
                    listener.onAction(OnContactButtonClick(it.type))
                }
            }

            binding.bContactRight.setOnClick {
                item?.contactButtonRight?.let {
                    listener.onAction(OnContactButtonClick(it.type))
                }
            }

            // Returning true consumes the long press, so a normal click is not also delivered for
            // the same touch.
            binding.bContactLeft.setOnLongClickListener {
                item?.contactButtonLeft?.let {
                    listener.onAction(OnContactButtonLongClick(it.type))
                }
                true
            }

            binding.bContactRight.setOnLongClickListener {
                item?.contactButtonRight?.let {
                    listener.onAction(OnContactButtonLongClick(it.type))
                }
                true
            }

            // Each owner button sends a fixed action key. The renew button sends "renew" even when
            // onBind labels it publish or reactivate.
            binding.bDiscount.setOnClick {
                listener.onAction(OnMyAdvertActionClick("discount_edit"))
            }

            binding.bTop.setOnClick {
                listener.onAction(OnMyAdvertActionClick("top"))
            }

            binding.bEdit.setOnClick {
                listener.onAction(OnMyAdvertActionClick("edit"))
            }

            binding.bRenew.setOnClick {
                listener.onAction(OnMyAdvertActionClick("renew"))
            }

            binding.bClose.setOnClick {
                listener.onAction(OnMyAdvertActionClick("close"))
            }
        }

        override fun onBind(item: Gallery) {
            // The status text is always set but shown only for the user's own advert. A null
            // isUserAd counts as not own.
            binding.tvStatus.text = item.advert.advertStatus?.capitalizeString()
            binding.tvStatus.isVisible = item.advert.isUserAd == true

            // The gradient and pager show only when there is media. The placeholder takes their
            // place when the list is empty.
            binding.vPhotoGradient.isVisible = item.mediaItems.isNotEmpty()
            binding.vPhotoPlug.isVisible = item.mediaItems.isEmpty()
            binding.vpMedia.isVisible = item.mediaItems.isNotEmpty()
            // Swiping is enabled only when there are two or more media items.
            if (item.mediaItems.isNotEmpty()) {
                (binding.vpMedia.adapter as MediaItemsAdapter).setEnableSwipe(item.mediaItems.size > 1)
                (binding.vpMedia.adapter as MediaItemsAdapter).submitList(item.mediaItems)
                // The start page is a multiple of size plus the saved index. With 3 items and
                // mediaPosition 1 it is (5000 / 3) * 3 + 1 = 1666 * 3 + 1 = 4999. Since 4999 % 3 =
                // 1, the page callback reports index 1 back.
                val position = (5000 / item.mediaItems.size) * item.mediaItems.size + item.mediaPosition
                // Passing false jumps to the page without animation, so a rebind does not visibly
                // scroll across pages.
                binding.vpMedia.setCurrentItem(position, false)
            }

            // The count badge shows when there is a video or at least one image. The photo count
            // and the video mark each hide themselves when they have nothing to show.
            val photoCount = item.advert.images?.size ?: 0
            binding.llMediaCount.isVisible = item.advert.video != null || photoCount > 0
            binding.tvPhotos.isGone = photoCount <= 0
            binding.tvPhotos.text = photoCount.toString()
            binding.tvVideo.isGone = item.advert.video == null
            // The region line is the display regions joined by ", ", followed by ", " and the
            // published text when present. Regions [A, B] with published P give "A, B, P". With no
            // regions and no published text the line is empty.
            val regionsDisplay = item.advert.regionsDisplay.orEmpty()
            val published = item.advert.published
            binding.tvRegion.text = buildString {
                append(regionsDisplay.joinToString(separator = ", "))
                if (published != null) {
                    append(", ", published)
                }
            }

            // The package icon is used only when paidInfo has its icon flag set. Otherwise
            // packageIcon is null and the image view is left as it was.
            val packageIcon = item.advert.paidInfo
                ?.takeIf { it.icon }
                ?.let { it.packageType.getPackageIcon() }
            packageIcon?.let(binding.ivAdvertPackage::setImageResource)
            val badgeLabel = item.advert.badge?.label.orEmpty()
            val isAdvertPackageVisible = badgeLabel.isNotEmpty() || packageIcon != null
            // A badge label of exactly two space-separated words, whose first word ends in X, is
            // split into a count and a name: "3X Top" gives count "3X" and name "Top". Any other
            // label, such as one word or three words, is shown whole as the name and the count is
            // hidden.
            if (isAdvertPackageVisible) {
                val packageCount = badgeLabel
                    .split(" ")
                    .takeIf { it.size == 2 && it[0].endsWith("X") }
                    ?.get(0)
                val packageName = if (packageCount != null) {
                    badgeLabel.split(" ")[1]
                } else {
                    badgeLabel
                }
                binding.tvAdvertPackageCount.isGone = packageCount == null
                binding.tvAdvertPackageCount.text = packageCount
                binding.ivAdvertPackage.isGone = packageIcon == null
                binding.tvAdvertPackage.text = packageName
                binding.tvAdvertPackage.isGone = packageName.isEmpty()
            }
            // The card shows when there is a badge label or a package icon. When it is hidden, the
            // views inside it are not updated.
            binding.cvAdvertPackage.isVisible = isAdvertPackageVisible

            // The inspected mark follows whether the advert has any feature groups; null and empty
            // both hide it.
            binding.tvInspected.isGone = item.advert.features.isNullOrEmpty()

            // Only the first title label is used. It is lowercased with Locale.ROOT, so the result
            // does not depend on the device locale, before capitalizeString runs. A missing label
            // gives an empty string and hides the view.
            val titleLabel = item.advert.titleLabels
                ?.firstOrNull()?.title
                ?.lowercase(Locale.ROOT)
                ?.capitalizeString()
                .orEmpty()
            binding.tvTitleLabel.isVisible = titleLabel.isNotEmpty()
            binding.tvTitleLabel.text = titleLabel

            binding.tvTitle.text = item.advert.title

            val grade = item.advert.grade
            // The lot row hides only when both grade and lot are missing.
            binding.llLotInfo.isGone = grade == null && item.advert.lot == null
            binding.tvGrade.isVisible = grade != null
            binding.tvGrade.text = grade?.uppercase(Locale.ROOT)
            // Each letter icon from A to E is chosen by getIconGradeDrawableResId from that letter
            // and the advert's grade.
            if (grade != null) {
                binding.ivGradeA.setImageResource(getIconGradeDrawableResId("A", grade))
                binding.ivGradeB.setImageResource(getIconGradeDrawableResId("B", grade))
                binding.ivGradeC.setImageResource(getIconGradeDrawableResId("C", grade))
                binding.ivGradeD.setImageResource(getIconGradeDrawableResId("D", grade))
                binding.ivGradeE.setImageResource(getIconGradeDrawableResId("E", grade))
            }
            val lot = item.advert.lot
            binding.tvLot.isVisible = lot != null
            // The lot text is formatted even when lot is null, using an empty string. In that case
            // the view is already hidden.
            binding.tvLot.text = getString(R.string.lot_number, lot.orEmpty())

            showPrice(item.advert.priceObj)

            // The underlined link shows only for a non-empty auction price. The price row becomes
            // clickable only in that case, which is the only way the OnShowAuctionPriceClick
            // handler set in init can fire.
            binding.tvShowAuctionPrice.isVisible = !item.advert.auctionPrice.isNullOrEmpty()
            if (item.advert.auctionPrice != null) {
                binding.tvShowAuctionPrice.text = Truss()
                    .pushSpan(UnderlineSpan())
                    .append(getString(R.string.ad_show_auction_price))
                    .popSpan()
                    .build()
            }
            binding.llPrice.isClickable = !item.advert.auctionPrice.isNullOrEmpty()

            // Now is taken in seconds to compare with dateStart. A start in the past means active,
            // showing the percent and time left. A start in the future means upcoming, showing the
            // percent and start date. When they are exactly equal neither set shows, though the
            // old price still does.
            val timestamp = System.currentTimeMillis() / 1000
            val discount = item.advert.discount
            val discountActive = discount != null && timestamp > discount.dateStart
            val discountFuture = discount != null && timestamp < discount.dateStart
            binding.tvDiscount.isVisible = discountActive
            binding.tvDiscountTimeLeft.isVisible = discountActive
            binding.tvOldPrice.isVisible = discount != null
            binding.tvDiscountSoon.isVisible = discountFuture
            binding.tvDiscountSoonStartTime.isVisible = discountFuture
            if (discount != null) {
                // The format gives a value such as -15; %% in the pattern is the literal percent
                // sign that follows it.
                binding.tvDiscount.text = "-%d%%".format(discount.percent)
                val timeLeft = discount.getTimeLeftFormatted()
                // The visibility set above for the time-left label is replaced here by whether
                // getTimeLeftFormatted returned any text.
                binding.tvDiscountTimeLeft.isVisible = timeLeft.isNotEmpty()
                binding.tvDiscountTimeLeft.text = timeLeft
                binding.tvOldPrice.text = discount.oldPrice.view
                binding.tvOldPrice.strikeThrough()
                binding.tvDiscountSoon.text =  "-%d%%".format(discount.percent)
                // dateStart is in seconds, so it is multiplied by 1000 because Date takes
                // milliseconds.
                binding.tvDiscountSoonStartTime.text = getString(
                    R.string.starts_on,
                    Date(discount.dateStart * 1000).formatDate("d MMM")
                )
            }

            binding.cvPriceHistory.isVisible = item.advert.priceHistory == true

            // getIconRes returns 0 for a missing or unknown type, and then no icon is set here.
            val buttonLeftIcon = getIconRes(item.contactButtonLeft?.type)
            binding.bContactLeft.isVisible = item.contactButtonLeft != null
            binding.bContactLeft.text = item.contactButtonLeft?.text
            // Only the left button can be disabled. Both its outlined style and its enabled state
            // follow buttonLeftEnabled.
            binding.bContactLeft.setOutlinedEnable(item.buttonLeftEnabled)
            binding.bContactLeft.isEnabled = item.buttonLeftEnabled
            if (buttonLeftIcon != 0) {
                binding.bContactLeft.setIconResource(buttonLeftIcon)
            }

            val buttonRightIcon = getIconRes(item.contactButtonRight?.type)
            binding.bContactRight.isVisible = item.contactButtonRight != null
            binding.bContactRight.text = item.contactButtonRight?.text
            if (buttonRightIcon != 0) {
                binding.bContactRight.setIconResource(buttonRightIcon)
            }

            // When the phone is revealed, the right button's text is replaced by the number and
            // the tip card shows. The tip wording depends on whether the advert is a job.
            binding.cvShowPhoneTip.isVisible = item.showContactPhone
            if (item.showContactPhone) {
                binding.bContactRight.text = item.contactPhone
            }
            binding.tvShowPhoneTip.text = getString(
                if (item.isJob) {
                    R.string.tip_jobs_buyer_attention
                } else {
                    R.string.tip_do_not_pay
                }
            ).fromHtml()

            // Hint anchors are requested on every bind. A left button of type make_offer or apply
            // gets its hint, and so does a show_phone right button, but only outside jobs.
            if (item.contactButtonLeft?.type == "make_offer") {
                listener.onShowViewForHint(AppHint.ADVERT_MAKE_OFFER, binding.bContactLeft)
            } else if (item.contactButtonLeft?.type == "apply") {
                listener.onShowViewForHint(AppHint.ADVERT_APPLY, binding.bContactLeft)
            }

            if (item.contactButtonRight?.type == "show_phone" && !item.isJob) {
                listener.onShowViewForHint(AppHint.ADVERT_SHOW_PHONE, binding.bContactRight)
            }

            // loan price
            binding.llLoanPrice.isVisible = false
            // The loan row is hidden first and shown again only for a positive monthly payment,
            // formatted with the currency symbol. Its click listener is attached only in that
            // case.
            val loanPrice = item.advert.loan
            if (loanPrice != null && loanPrice.monthlyPayment > 0) {
                binding.llLoanPrice.isVisible = true
                binding.llLoanEstimatePrice.tvLoanMonthlyPayment.text = getString(
                    R.string.estimated_monthly_payment_text,
                    loanPrice.monthlyPayment.formatPrice(getString(R.string.currency_symbol)),
                )
                binding.llLoanPrice.setOnClick {
                    listener.onShowEstimatedLoanPriceViewHint(binding.llLoanPrice)
                }
            }

            // Action keys come from the advert, and a null list is treated as empty.
            val actions: List<String> = item.advert.actions.orEmpty()

            // The discount button shows for either discount_apply or discount_edit. Both cases
            // send "discount_edit" from the handler in init.
            binding.bDiscount.isGone = !(
                actions.contains("discount_apply") ||
                    actions.contains("discount_edit")
                )
            // The action bar needs both conditions: the advert is the user's own and it has at
            // least one action key.
            binding.llActions.isVisible = actions.isNotEmpty() && item.advert.isUserAd == true

            // The per-button states below are updated only for the user's own advert.
            if (item.advert.isUserAd == true) {
                binding.bTop.isGone = !actions.contains("top")
                // A positive topsCount shows x_top with topsCount + 1, so 2 gives 3. A count of 0
                // or null shows the plain top label.
                val topsCount = item.advert.topsCount ?: 0
                binding.bTop.text = if (topsCount > 0) {
                    ctx.getString(R.string.x_top, topsCount + 1)
                } else {
                    ctx.getString(R.string.top)
                }
                binding.bEdit.isGone = !actions.contains("edit")
                // The label priority is publish, then reactivate, then renew. The button hides
                // only when none of the three keys is present.
                binding.bRenew.text = when {
                    actions.contains("publish") -> ctx.getString(R.string.publish)
                    actions.contains("reactivate") -> ctx.getString(R.string.reactivate)
                    else -> ctx.getString(R.string.renew)
                }
                binding.bRenew.isGone =
                    !actions.contains("publish") &&
                        !actions.contains("reactivate") &&
                        !actions.contains("renew")
                binding.bClose.isGone = !actions.contains("close")
            }
        }

        /**
         * Maps a contact button type to its drawable. chat and make_offer share one icon, and 0
         * means no icon.
         */
        private fun getIconRes(type: String?): Int {
            return when (type) {
                "chat", "make_offer" -> R.drawable.ic_chat
                "show_phone" -> R.drawable.ic_phone_filled
                "whatsapp" -> R.drawable.ic_whatsapp
                "apply" -> R.drawable.ic_message
                else -> 0
            }
        }

        /**
         * Without bulkPrices, shows one price with its period and text joined by ", ", for example
         * "per month, negotiable". The description hides when both parts are empty. A null
         * priceObj leaves the price text null while the view stays visible.
         */
        private fun showPrice(priceObj: AdvertResponse.Advert.Price?) {
            val bulkPrices = priceObj?.bulkPrices
            if (bulkPrices == null) {
                binding.tvPrice.text = priceObj?.price
                binding.tvPrice.isVisible = true
                binding.llBulkPrices.isVisible = false
                val description = listOf(
                    priceObj?.period.orEmpty(),
                    priceObj?.text.orEmpty(),
                ).filter { it.isNotEmpty() }
                binding.tvPriceDescription.isVisible = description.isNotEmpty()
                binding.tvPriceDescription.text = description.joinToString(", ")

            } else {
                // Bulk rows come from the fixed indexes 0 to 3, and entries past the fourth are
                // not shown. An empty list leaves the first row's price and text null, while that
                // row stays visible.
                val price1Obj = bulkPrices.getOrNull(0)
                val price2Obj = bulkPrices.getOrNull(1)
                val price3Obj = bulkPrices.getOrNull(2)
                val price4Obj = bulkPrices.getOrNull(3)

                binding.llBulkPrices.isVisible = true
                binding.tvPrice.text = price1Obj?.price
                binding.tvPriceDescription.isVisible = true
                binding.tvPriceDescription.text = price1Obj?.text

                // Rows 2 to 4 hide when their entry is missing. Their texts are still set, to null
                // in that case.
                binding.llPrice2.isVisible = price2Obj != null
                binding.tvPrice2.text = price2Obj?.price
                binding.tvPriceDescription2.text = price2Obj?.text

                binding.llPrice3.isVisible = price3Obj != null
                binding.tvPrice3.text = price3Obj?.price
                binding.tvPriceDescription3.text = price3Obj?.text

                binding.llPrice4.isVisible = price4Obj != null
                binding.tvPrice4.text = price4Obj?.price
                binding.tvPriceDescription4.text = price4Obj?.text
            }

        }
    }

    inner class MarketPriceViewHolder(itemView: View)
        : ItemViewHolder<MarketPrice>(itemView) {

        private val binding = ItemAdvertDetailsMarketPriceBinding.bind(itemView)

        init {
            binding.cvMarketPrice.setOnClick {
                listener.onAction(OnMarketPriceClick)
            }
        }

        override fun onBind(item: MarketPrice) {
            // The text is the market_price label, a space, and then the price exactly as given.
            binding.tvMarketPrice.text = "%s %s".format(
                ctx.getString(R.string.market_price),
                item.price
            )
        }
    }

    inner class ChatViewHolder(itemView: View)
        : ItemViewHolder<Chat>(itemView) {

        private val binding = ItemAdvertDetailsChatBinding.bind(itemView)

        init {
            // Suggestions scroll horizontally. Their adapter receives the listener so that
            // suggestion taps can reach it.
            binding.rvSuggestions.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
            binding.rvSuggestions.adapter = ChatSuggestionItemsAdapter(listener)

            // The card and the button both send OnStartChatClick.
            binding.cvStartChat.setOnClick {
                listener.onAction(OnStartChatClick)
            }

            binding.bStartChat.setOnClick {
                listener.onAction(OnStartChatClick)
            }
        }

        override fun onBind(item: Chat) {
            binding.rvSuggestions.isVisible = item.suggestionItems.isNotEmpty()
            (binding.rvSuggestions.adapter as ChatSuggestionItemsAdapter)
                .submitList(item.suggestionItems)

            // The chat hint is requested on each bind, except for job adverts.
            if (!item.isJob) {
                listener.onShowViewForHint(AppHint.ADVERT_CHAT, binding.bStartChat)
            }
        }
    }

    inner class IconsAttributeViewHolder(itemView: View)
        : ItemViewHolder<IconsAttribute>(itemView) {

        private val binding = ItemAdvertDetailsIconsAttributeBinding.bind(itemView)

        init {
            binding.rvIconAttributes.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
            binding.rvIconAttributes.adapter = IconAttributeItemsAdapter()
        }

        override fun onBind(item: IconsAttribute) {
            // Each icon gets 78dp, unless all icons fit into the screen width minus 48dp; then
            // that width is split evenly among them. For example, with a 1000px list and 200px
            // icons, up to 5 fit: 4 icons get 250px each, while 7 icons keep 200px and scroll. An
            // empty list keeps the full width and skips the division.
            val screenWidth = ctx.resources.displayMetrics.widthPixels
            val listWidth = screenWidth - 48.dpToPx()
            val fullIconWidth = 78.dpToPx()
            val maxNumIcons = listWidth / fullIconWidth
            // adjust icon width so all visible
            val iconWidth = if (item.iconsItems.isNotEmpty() && item.iconsItems.size <= maxNumIcons) {
                listWidth / item.iconsItems.size
            } else {
                fullIconWidth
            }
            (binding.rvIconAttributes.adapter as IconAttributeItemsAdapter)
                .setIconWidth(iconWidth)

            // The width is set on the adapter before the list is submitted, so new rows use it.
            binding.rvIconAttributes.isVisible = item.iconsItems.isNotEmpty()
            (binding.rvIconAttributes.adapter as IconAttributeItemsAdapter)
                .submitList(item.iconsItems)
        }
    }

    inner class TextAttributeViewHolder(itemView: View)
        : ItemViewHolder<TextAttribute>(itemView) {

        val binding = ItemAdvertDetailsTextAttributeBinding.bind(itemView)

        /**
         * Show more lifts the line limit and hides itself. The next bind measures the text and
         * collapses it again.
         */
        init {
            binding.cvShowMore.setOnClick {
                binding.tvValue.maxLines = Int.MAX_VALUE
                binding.cvShowMore.isVisible = false
            }
        }

        override fun onBind(item: TextAttribute) {
            binding.tvTitle.text = item.title
            // Links in the HTML value are sent to the listener as OnTextLinkClick with the link
            // text.
            binding.tvValue.setHtmlWithLinks(item.value, false) {
                listener.onAction(OnTextLinkClick(it))
            }

            // collapse long text once laid out and offer "show more"
            binding.tvValue.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // Removes itself first so the check runs once per bind; each onBind adds a fresh
                // listener. Text over TEXT_ATTR_MAX_LINES_COUNT (5) lines is cut to 5 and the
                // show-more card appears. Shorter text gets no limit.
                override fun onGlobalLayout() {
                    binding.tvValue.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val tooLong = binding.tvValue.lineCount > TEXT_ATTR_MAX_LINES_COUNT
                    binding.tvValue.maxLines = if (tooLong) TEXT_ATTR_MAX_LINES_COUNT else Int.MAX_VALUE
                    binding.cvShowMore.isVisible = tooLong
                }
            })
        }
    }

    inner class ValuesAttributeViewHolder(itemView: View)
        : ItemViewHolder<ValuesAttribute>(itemView) {

        val binding = ItemAdvertDetailsValuesAttributeBinding.bind(itemView)

        init {
            // Values are laid out in two vertical staggered columns.
            binding.rvList.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            binding.rvList.adapter = ValueAttributeItemsAdapter()
            // Submits the bound item's full list and hides the button. The tap does nothing when
            // no item is bound.
            binding.cvShowMore.setOnClick {
                item?.let { item ->
                    (binding.rvList.adapter as ValueAttributeItemsAdapter)
                        .submitList(item.valueItems)
                    binding.cvShowMore.isVisible = false
                }
            }
        }

        /**
         * Only the first VALUES_SHOW_COUNT (8) values show at first, and the button appears when
         * there are more. With 11 values, 8 show until the button is tapped, then all 11.
         */
        override fun onBind(item: ValuesAttribute) {
            (binding.rvList.adapter as ValueAttributeItemsAdapter)
                .submitList(item.valueItems.take(VALUES_SHOW_COUNT))

            binding.cvShowMore.isVisible = item.valueItems.size > VALUES_SHOW_COUNT
        }
    }

    inner class TagsAttributeViewHolder(itemView: View)
        : ItemViewHolder<TagsAttribute>(itemView) {

        private val binding = ItemAdvertDetailsTagsAttributeBinding.bind(itemView)

        override fun onBind(item: TagsAttribute) {
            binding.tvTitle.text = item.title
            // Chips are rebuilt from scratch on every bind, so the old chips are removed first.
            binding.cgTags.removeAllViews()
            item.values.forEach { valueItem ->
                val chip = Chip(ctx).apply {
                    text = valueItem.title
                    chipBackgroundColor = ctx.getColorStateListCompat(R.color.neutral5)
                    isClickable = false
                    setTextColor(ctx.getColorCompat(R.color.neutral90))
                    chipCornerRadius = 4.0f.dpToPx().toFloat()
                    setEnsureMinTouchTargetSize(false)
                    // A chip with an image URL gets its icon, a 16dp icon size and tighter 4dp
                    // paddings only when preloadDrawable hands back the drawable. Chips without an
                    // image keep the default look.
                    valueItem.image?.let { imageUrl ->
                        context.preloadDrawable(imageUrl) { _, drawable ->
                            chipIcon = drawable
                            chipIconSize = 16.dpToPx().toFloat()
                            isChipIconVisible = true
                            textStartPadding = 4.dpToPx().toFloat()
                            chipStartPadding = 4.dpToPx().toFloat()
                            chipEndPadding = 4.dpToPx().toFloat()
                        }
                    }
                }
                binding.cgTags.addView(chip)
            }
        }
    }

    inner class GroupAttributeViewHolder(itemView: View)
        : ItemViewHolder<GroupAttribute>(itemView) {

        val binding = ItemAdvertDetailsGroupAttributeBinding.bind(itemView)

        init {
            binding.rvList.layoutManager = LinearLayoutManager(ctx)
            binding.rvList.adapter = GroupValueItemsAdapter()
            binding.rvList.showTopDivider(false)

            // Submits all entries of the bound item and hides the button. The tap does nothing
            // when no item is bound.
            binding.cvShowMore.setOnClick {
                item?.let { item ->
                    (binding.rvList.adapter as GroupValueItemsAdapter)
                        .submitList(item.items)
                    binding.cvShowMore.isVisible = false
                }
            }
        }

        /**
         * Only the first GROUP_SHOW_COUNT (2) entries show until the button is tapped. With 5
         * entries, 2 show and the button is visible.
         */
        override fun onBind(item: GroupAttribute) {
            binding.tvTitle.text = item.title
            (binding.rvList.adapter as GroupValueItemsAdapter)
                .submitList(item.items.take(GROUP_SHOW_COUNT))

            binding.cvShowMore.isVisible = item.items.size > GROUP_SHOW_COUNT
        }
    }

    inner class DescriptionViewHolder(itemView: View)
        : ItemViewHolder<Description>(itemView) {

        val binding = ItemAdvertDetailsDescriptionBinding.bind(itemView)

        init {
            // Show more lifts the line limit only until the next bind, which measures and
            // collapses again.
            binding.cvShowMore.setOnClick {
                binding.tvDescription.maxLines = Int.MAX_VALUE
                binding.cvShowMore.isVisible = false
            }
        }

        /**
         * Description links are sent to the listener as OnTextLinkClick, the same way as in the
         * text attribute.
         */
        override fun onBind(item: Description) {
            binding.tvDescription.setHtmlWithLinks(item.description, false) {
                listener.onAction(OnTextLinkClick(it))
            }
            // collapse long description once laid out and offer "show more"
            binding.tvDescription.doOnNextGlobalLayout {
                // The line count is measured after the next layout pass. More than
                // DESCRIPTION_MAX_LINES_COUNT (3) lines collapses the text to 3 and shows the
                // show-more card; otherwise there is no limit.
                val tooLong = binding.tvDescription.lineCount > DESCRIPTION_MAX_LINES_COUNT
                binding.tvDescription.maxLines = if (tooLong) {
                    DESCRIPTION_MAX_LINES_COUNT
                } else {
                    Int.MAX_VALUE
                }
                binding.cvShowMore.isVisible = tooLong
            }
        }
    }

    inner class StoresViewHolder(itemView: View)
        : ItemViewHolder<Stores>(itemView) {

        private val binding = ItemAdvertDetailsStoresBinding.bind(itemView)

        init {
            // Show and hide both flip showStores on the bound item, so the choice survives
            // rebinding. They then update the views and report the new state to the listener.
            binding.cvShow.setOnClick {
                item?.let { item ->
                    item.showStores = !item.showStores
                    showStores(item.showStores)
                    listener.onAction(OnShowStoresClick(item.showStores))
                }
            }
            binding.cvHide.setOnClick {
                item?.let { item ->
                    item.showStores = !item.showStores
                    showStores(item.showStores)
                    listener.onAction(OnShowStoresClick(item.showStores))
                }
            }

            binding.rvStores.layoutManager = LinearLayoutManager(ctx)
            binding.rvStores.adapter = StoreItemsAdapter()
            binding.rvStores.showTopDivider(false)
        }

        override fun onBind(item: Stores) {
            // Visibility is restored from the item's flag before the texts are set. A single store
            // reads plain show or hide. Any other count reads show_n_options with the count, so 3
            // stores give 3.
            showStores(item.showStores)
            binding.tvShow.text =
                if (item.storeItems.size == 1) {
                    ctx.getString(R.string.show)
                } else {
                    ctx.getString(R.string.show_n_options, item.storeItems.size)
                }

            binding.tvHide.text =
                if (item.storeItems.size == 1) {
                    ctx.getString(R.string.hide)
                } else {
                    ctx.getString(R.string.hide_options)
                }

            (binding.rvStores.adapter as StoreItemsAdapter).submitList(item.storeItems)
        }

        /**
         * Exactly one of the show and hide cards is visible. The list is visible together with the
         * hide card.
         */
        fun showStores(show: Boolean) {
            binding.cvShow.isGone = show
            binding.cvHide.isVisible = show
            binding.rvStores.isGone = !show
        }
    }

    inner class DeliveriesViewHolder(itemView: View)
        : ItemViewHolder<Deliveries>(itemView) {

        private val binding = ItemAdvertDetailsDeliveriesBinding.bind(itemView)

        init {
            // The same toggle as for stores, kept on the item, but no action is sent to the
            // listener.
            binding.cvShow.setOnClick {
                item?.let { item ->
                    item.showDeliveries = !item.showDeliveries
                    showDeliveries(item.showDeliveries)
                }
            }
            binding.cvHide.setOnClick {
                item?.let { item ->
                    item.showDeliveries = !item.showDeliveries
                    showDeliveries(item.showDeliveries)
                }
            }

            binding.rvDeliveries.layoutManager = LinearLayoutManager(ctx)
            binding.rvDeliveries.adapter = DeliveryItemsAdapter()
            binding.rvDeliveries.showTopDivider(false)
        }

        /**
         * Visibility is restored from the item's flag. The labels follow the same one-item versus
         * many-items rule as the stores section.
         */
        override fun onBind(item: Deliveries) {
            showDeliveries(item.showDeliveries)
            binding.tvShow.text =
                if (item.deliveryItems.size == 1) {
                    ctx.getString(R.string.show)
                } else {
                    ctx.getString(R.string.show_n_options, item.deliveryItems.size)
                }

            binding.tvHide.text =
                if (item.deliveryItems.size == 1) {
                    ctx.getString(R.string.hide)
                } else {
                    ctx.getString(R.string.hide_options)
                }

            (binding.rvDeliveries.adapter as DeliveryItemsAdapter).submitList(item.deliveryItems)
        }

        /**
         * Exactly one of the show and hide cards is visible. The list is visible together with the
         * hide card.
         */
        fun showDeliveries(show: Boolean) {
            binding.cvShow.isGone = show
            binding.cvHide.isVisible = show
            binding.rvDeliveries.isGone = !show
        }
    }

    inner class SellerViewHolder(itemView: View)
        : ItemViewHolder<Seller>(itemView) {

        private val binding = ItemAdvertDetailsSellerBinding.bind(itemView)

        init {
            binding.cvViewAds.setOnClick {
                listener.onAction(OnViewAdsClick)
            }
            binding.cvViewAllOpinions.setOnClick {
                listener.onAction(OnViewAllOpinionsClick)
            }
            binding.bLeaveFeedback.setOnClick {
                listener.onAction(OnLeaveFeedbackClick)
            }

            binding.rvOpinions.layoutManager = LinearLayoutManager(ctx)
            // The opinions adapter gets the listener so that actions from opinion rows can reach
            // it.
            binding.rvOpinions.adapter = SellerOpinionItemsAdapter(listener)
        }

        override fun onBind(item: Seller) {
            // The avatar URL goes through ApiPrefs.fixAvatar before it is loaded with the avatar
            // image config.
            binding.vAvatar.loadImage(
                ApiPrefs.fixAvatar(item.userInfo.userAvatarUrl),
                ImageLoadConfig.avatar()
            )
            binding.tvName.text = item.userInfo.userName
            // Reads as the view_ads label followed by the advert count in parentheses, for example
            // "label (12)".
            binding.tvViewAds.text = "%s (%d)".format(ctx.getString(R.string.view_ads), item.advertCount)
            // A lastSeen equal to ONLINE shows only the online label. Any other value is appended
            // after that label with a space.
            if (item.lastSeen == ONLINE) {
                binding.tvLastSeen.text = ctx.getString(R.string.online)
            } else {
                binding.tvLastSeen.text = "%s %s".format(ctx.getString(R.string.online), item.lastSeen)
            }

            // The registration line shows, and is formatted, only for a non-empty userRegistered.
            binding.tvUserRegistered.isVisible = !item.userRegistered.isNullOrEmpty()
            if (!item.userRegistered.isNullOrEmpty()) {
                binding.tvUserRegistered.text = ctx.getString(R.string.advert_user_registered_on_jiji, item.userRegistered)
            }

            binding.tvUserResponseTime.isVisible = item.userResponseTime != null
            binding.tvUserResponseTime.text = item.userResponseTime

            // The feedback title, the view-all card and the opinions list all follow opinionsTotal
            // > 0. The opinions are still submitted when the list is hidden.
            binding.tvFeedbackTitle.isVisible = item.opinionsTotal > 0
            binding.cvViewAllOpinions.isVisible = item.opinionsTotal > 0
            binding.tvViewFeedbacks.text = "%s (%d)".format(ctx.getString(R.string.view_all), item.opinionsTotal)

            binding.rvOpinions.isVisible = item.opinionsTotal > 0
            (binding.rvOpinions.adapter as SellerOpinionItemsAdapter).submitList(item.opinionsItems)

            binding.bLeaveFeedback.isVisible = item.showLeaveFeedback

            // A verified label without a value falls back to the verified_id string.
            if (item.verifiedLabel == null) {
                binding.tvVerifiedId.isGone = true
            } else {
                binding.tvVerifiedId.isGone = false
                binding.tvVerifiedId.text = item.verifiedLabel?.value ?: getString(R.string.verified_id)
            }
        }
    }

    inner class MarkUnavailableViewHolder(itemView: View)
        : ItemViewHolder<SoldAbuse>(itemView) {

        private val binding = ItemAdvertDetailsSoldAbuseBinding.bind(itemView)

        init {
            binding.bSold.setOnClick {
                listener.onAction(OnMarkUnavailableClick)
            }
            binding.bAbuse.setOnClick {
                listener.onAction(OnReportAbuseClick)
            }
        }

        /**
         * For each button, null hides it. true shows the done label and makes the button
         * non-outlined and not clickable. false shows the action label.
         */
        override fun onBind(item: SoldAbuse) {
            binding.bSold.isVisible = item.soldReported != null
            binding.bSold.text = ctx.getString(
                if (item.soldReported == true) R.string.marked else R.string.mark_unavailable
            )
            if (item.soldReported == true) {
                binding.bSold.setOutlinedEnable(false)
                binding.bSold.isClickable = false
            }
            binding.bAbuse.isVisible = item.abuseReported != null
            binding.bAbuse.text = ctx.getString(
                if (item.abuseReported == true) R.string.reported else R.string.report_abuse
            )
            if (item.abuseReported == true) {
                binding.bAbuse.setOutlinedEnable(false)
                binding.bAbuse.isClickable = false
            }
        }
    }

    inner class ButtonViewHolder(itemView: View)
        : ItemViewHolder<Button>(itemView) {

        private val binding = ItemAdvertDetailsButtonBinding.bind(itemView)

        /**
         * The button's text resource also selects its icon and action. The click listener is
         * replaced on every bind, and the three post-similar labels share one action. Any other
         * resource id only sets the text.
         */
        override fun onBind(item: Button) {
            binding.bButton.text = ctx.getString(item.titleResId)
            when (item.titleResId) {
                R.string.post_similar_ad,
                R.string.post_similar_cv,
                R.string.post_similar_job -> {
                    binding.bButton.icon = null
                    binding.bButton.setOnClick {
                        listener.onAction(OnPostAdLikeThisClick)
                    }
                }
                R.string.make_offer -> {
                    binding.bButton.icon = AppCompatResources.getDrawable(ctx, R.drawable.ic_chat)
                    binding.bButton.setOnClick {
                        listener.onAction(OnMakeAnOfferClick)
                    }
                }
                R.string.find_more_similar -> {
                    binding.bButton.icon = null
                    binding.bButton.setOnClick {
                        listener.onAction(OnMoreSimilarClick)
                    }
                }
                R.string.download_cv -> {
                    binding.bButton.icon = AppCompatResources.getDrawable(ctx, R.drawable.ic_file_download)
                    binding.bButton.setOnClick {
                        listener.onAction(OnDownloadCvClick)
                    }
                }
            }
        }
    }

    inner class MoreAdsViewHolder(itemView: View)
        : ItemViewHolder<MoreAds>(itemView) {

        private val binding = ItemAdvertDetailsMoreAdsBinding.bind(itemView)

        init {
            // The list icon sends "list" and the grid icon sends "gallery".
            binding.ivStyleList.setOnClick {
                listener.onAction(OnAdvertListStyleClick("list"))
            }

            binding.ivStyleGrid.setOnClick {
                listener.onAction(OnAdvertListStyleClick("gallery"))
            }
        }

        override fun onBind(item: MoreAds) {
            binding.tvTitle.setText(item.titleResId)
            // The active style icon is tinted primary50 and the other neutral50. Any style other
            // than "gallery" counts as list.
            if (item.advertListStyle == "gallery") {
                binding.ivStyleList.setColorFilter(ctx.getColorCompat(R.color.neutral50))
                binding.ivStyleGrid.setColorFilter(ctx.getColorCompat(R.color.primary50))
            } else {
                binding.ivStyleList.setColorFilter(ctx.getColorCompat(R.color.primary50))
                binding.ivStyleGrid.setColorFilter(ctx.getColorCompat(R.color.neutral50))
            }
        }
    }

    inner class InspectionFeaturesViewHolder(view: View)
        : ItemViewHolder<FeatureGroup>(view) {

        /**
         * Set once the current item's features have been submitted, so opening a collapsed section
         * submits them only once per bind.
         */
        private var itemsBound = false

        val binding = ItemAuctionFeaturesBinding.bind(view)

        init {
            // The title's selected state serves as the expanded flag, so a header tap inverts it.
            binding.vHeader.setOnClickListener {
                showContent(!binding.sectionTitle.isSelected)
            }

            binding.sectionContent.layoutManager =
                LinearLayoutManager(binding.sectionContent.context)
            // The feature adapter's three callbacks are turned into actions for the shared
            // listener.
            binding.sectionContent.adapter =
                FeatureGroupsAdapter(object : FeatureGroupsAdapter.Listener {

                    override fun onFeatureExpanded(title: String, itemIndex: Int, expanded: Boolean) {
                        listener.onAction(OnFeatureExpanded(title, itemIndex, expanded))
                    }

                    override fun featurePhotosIconClicked(group: AdFeatureGroup) {
                        listener.onAction(OnFeaturePhotosIconClicked(group))
                    }

                    override fun featurePhotoClicked(image: AdFeatureImage, photos: List<AdFeatureImage>) {
                        listener.onAction(OnFeaturePhotoClicked(image, photos))
                    }
                })
        }

        override fun onBind(item: FeatureGroup) {
            // Features are submitted right away only when the item arrives expanded. For a
            // collapsed item, submission waits until showContent opens the section.
            if (item.isExpanded) {
                itemsBound = true
                val listAdapter = binding.sectionContent.adapter as? FeatureGroupsAdapter?
                listAdapter?.submitList(item.features)
            } else {
                itemsBound = false
            }
            showContent(item.isExpanded)
        }

        /**
         * On the first open it submits the list. It then swaps the expand icon and writes the
         * state back to item.isExpanded, so a rebind keeps it. Finally it updates the title
         * selection and shows or hides the content.
         */
        private fun showContent(show: Boolean) {
            if (show && !itemsBound) {
                itemsBound = true
                val listAdapter = binding.sectionContent.adapter as? FeatureGroupsAdapter?
                listAdapter?.submitList(item?.features.orEmpty())
            }
            binding.ivExpand.setImageResource(if (show) R.drawable.ic_collapse_16 else R.drawable.ic_expand_16)
            item?.isExpanded = show
            binding.sectionTitle.isSelected = show
            binding.expandableContent.isVisible = show
        }
    }

    inner class InspectionDamagesViewHolder(itemView: View)
        : ItemViewHolder<Damages>(itemView) {

        val binding = ItemAuctionDamagesBinding.bind(itemView)

        init {
            // Toggles isExpanded on the item. The arrow turns to 270 degrees when expanded and 90
            // when collapsed, and the photos and previews follow the same flag.
            binding.llHeader.setOnClick {
                item?.let { item ->
                    item.isExpanded = !item.isExpanded
                    binding.ivExpand.rotation = if (item.isExpanded) 270.0f else 90.0f
                    binding.flPhotos.isVisible = item.isExpanded
                    binding.rvPreviews.isVisible = item.isExpanded
                }
            }

            // An anonymous listener forwards every action from the media adapter unchanged.
            binding.vpPhotos.adapter = MediaItemsAdapter(object : OnActionListener {
                override fun onAction(action: Action) {
                    listener.onAction(action)
                }
            })
            binding.vpPhotos.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Stores the page modulo the photo count on the item and shows it one-based. Page
                // 4999 with 3 photos gives photoPosition 1 and the text for 2 of 3. Empty media
                // leaves both untouched.
                override fun onPageSelected(position: Int) {
                    item?.let { item ->
                        if (item.mediaItems.isEmpty()) return@let
                        item.photoPosition = position % item.mediaItems.size
                        binding.tvPosition.text = binding.root.context.getString(
                            R.string.photo_position,
                            item.photoPosition + 1,
                            item.mediaItems.size
                        )
                    }
                }
            })

            // setHasFixedSize(true) tells RecyclerView that its size does not depend on the
            // adapter contents.
            binding.rvPreviews.setHasFixedSize(true)
            binding.rvPreviews.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
            binding.rvPreviews.adapter = AuctionPreviewItemsAdapter(object : AuctionPreviewItemsAdapter.OnClickListener {
                // A preview tap moves the pager, with animation, to the index the preview adapter
                // reports.
                override fun onClick(position: Int) {
                    binding.vpPhotos.setCurrentItem(position, true)
                }
            })
        }

        /**
         * The arrow angle and the visibility of photos and previews are restored from
         * item.isExpanded. The position label shows only when there is media.
         */
        override fun onBind(item: Damages) {
            binding.tvTitle.text = item.title
            binding.ivExpand.rotation = if (item.isExpanded) 270.0f else 90.0f
            binding.tvPosition.isVisible = item.mediaItems.isNotEmpty()
            binding.flPhotos.isVisible = item.isExpanded
            binding.rvPreviews.isVisible = item.isExpanded

            binding.vpPhotos.isVisible = item.mediaItems.isNotEmpty()
            if (item.mediaItems.isNotEmpty()) {
                (binding.vpPhotos.adapter as MediaItemsAdapter).setEnableSwipe(item.mediaItems.size > 1)
                (binding.vpPhotos.adapter as MediaItemsAdapter).submitList(item.mediaItems)
                // Same start-page formula as the gallery, using photoPosition, so the saved photo
                // comes back after a rebind.
                val position = (5000 / item.mediaItems.size) * item.mediaItems.size + item.photoPosition
                binding.vpPhotos.setCurrentItem(position, false)
            }
            (binding.rvPreviews.adapter as AuctionPreviewItemsAdapter).submitList(item.previewItems)
        }
    }

    inner class InspectionCommentsViewHolder(itemView: View)
        : ItemViewHolder<InspectionComments>(itemView) {

        private val binding = ItemAuctionCommentsBinding.bind(itemView)

        init {
            binding.sectionContent.layoutManager = LinearLayoutManager(ctx)
            binding.sectionContent.adapter = FeatureCommentsAdapter()

            // Tapping the title inverts its selected state, which is used as the expanded flag.
            binding.sectionTitle.setOnClick {
                showContent(!binding.sectionTitle.isSelected)
            }
        }

        /**
         * The comments are submitted on every bind, whether the section is expanded or not.
         */
        override fun onBind(item: InspectionComments) {
            binding.sectionTitle.text = item.title
            (binding.sectionContent.adapter as FeatureCommentsAdapter).submitList(item.items)
            showContent(item.expanded)
        }

        /**
         * Writes the state to item.expanded, then updates the title selection, the icon and the
         * list visibility.
         */
        fun showContent(show: Boolean) {
            item?.expanded = show
            binding.sectionTitle.isSelected = show
            binding.ivExpand.setImageResource(
                if (show) R.drawable.ic_collapse_16 else R.drawable.ic_expand_16
            )
            binding.sectionContent.isVisible = show
        }
    }

    /**
     * Action types sent through listener.onAction. Objects carry no data, and the classes carry
     * the value the handler needs.
     */
    object OnViewAdsClick : Action
    object OnMarketPriceClick : Action
    object OnViewAllOpinionsClick : Action
    object OnMoreSimilarClick : Action
    object OnPriceHistoryClick : Action
    object OnShowAuctionPriceClick : Action
    object OnLeaveFeedbackClick : Action
    object OnMarkUnavailableClick : Action
    object OnReportAbuseClick : Action
    object OnPostAdLikeThisClick : Action
    object OnMakeAnOfferClick : Action
    object OnStartChatClick : Action
    /**
     * mode is "list" or "gallery", as sent by MoreAdsViewHolder.
     */
    class OnAdvertListStyleClick(val mode: String) : Action
    /**
     * show holds the state after the toggle, not before it.
     */
    class OnShowStoresClick(val show: Boolean) : Action
    class OnOpinionLikeClick(val id: Long) : Action
    class OnOpinionReplyClick(val id: Long) : Action
    class OnOpinionRepliesClick(val id: Long) : Action
    class OnOpinionMoreClick(val id: Long) : Action
    class OnChatSuggestionClick(val suggest: ChatSuggest) : Action
    /**
     * action is one of the fixed keys sent by the gallery's owner buttons: discount_edit, top,
     * edit, renew or close.
     */
    class OnMyAdvertActionClick(val action: String) : Action
    /**
     * type is the contact button model's type string, such as chat or show_phone.
     */
    class OnContactButtonClick(val type: String) : Action
    class OnContactButtonLongClick(val type: String) : Action
    class OnTextLinkClick(val link: String) : Action
    object OnDownloadCvClick : Action
    object OnChangePhoneClick : Action

    class OnFeaturePhotosIconClicked(val group: AdFeatureGroup): Action
    class OnFeaturePhotoClicked(val image: AdFeatureImage?, val photos: List<AdFeatureImage>?): Action
    /**
     * itemIndex and expanded are passed through unchanged from the feature adapter's callback.
     */
    class OnFeatureExpanded(val title: String, val itemIndex: Int, val expanded: Boolean): Action

    // general
    class OnMediaPositionChanged(val position: Int) : Action

    /**
     * The single listener type for all holders. It carries actions through onAction, plus hint
     * anchors, the loan hint and banner failure. It also extends the ad-cell and advert-cell
     * listener types, so the same object can be handed to those holders.
     */
    interface OnClickListener : OnActionListener, SponsoredAdCellListener, AdvertViewHolder.Listener {
        /**
         * Receives a hint key together with the view to anchor it to. It is called during binding,
         * so it can run on every rebind.
         */
        fun onShowViewForHint(appHint: AppHint, view: View)
        /**
         * Gets the loan row as the anchor when that row is tapped.
         */
        fun onShowEstimatedLoanPriceViewHint(view: View)
        fun onAdTopBannerFailedToLoad()
    }

    companion object {
        /**
         * Compared with Seller.lastSeen to decide whether to show only the online label.
         */
        const val ONLINE = "online"
        /**
         * Holds the line and item limits that apply before show more is tapped: text attributes 5
         * lines, description 3 lines, values 8, group entries 2.
         */
        const val TEXT_ATTR_MAX_LINES_COUNT = 5
        const val DESCRIPTION_MAX_LINES_COUNT = 3
        const val VALUES_SHOW_COUNT = 8
        const val GROUP_SHOW_COUNT = 2
        const val AD_UNIT_ID_DEBUG = "/6499/example/banner"
    }
}
