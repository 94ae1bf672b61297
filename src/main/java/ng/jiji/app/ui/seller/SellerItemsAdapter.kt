/*
 * Builds the seller page list by mapping each view type, which is a layout resource id, to a
 * matching view holder, and marks some holders with fullSpan(). The seller header and the filter
 * bar are inner holders: their clicks are turned into SellerAction values and sent to the one
 * shared listener, and their onBind methods only set views from the bound item. The header caches
 * the measured description line count on the item's info object, so the expand-or-not decision is
 * made only once per item. Any unknown view type goes to the base adapter.
 */
package ng.jiji.app.ui.seller

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import ng.jiji.app.R
import ng.jiji.app.pages.base.adapter.advert.AdvertSpecialViewHolder
import ng.jiji.app.pages.base.adapter.advert.AdvertViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.AdMobViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.AdMobWebViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.FacebookAdGridViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.FacebookAdViewHolder
import ng.jiji.app.pages.base.adapter.sponsored_ads.SponsoredAdCellListener
import ng.jiji.app.pages.base.adapter.state_view.StateViewViewHolder
import ng.jiji.app.databinding.ItemSellerFiltersBinding
import ng.jiji.app.databinding.ItemSellerInfoBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.getColorStateList
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.StateView
import ng.jiji.imageloader.ImageLoadConfig

/**
 * One listener instance is handed to every holder this adapter creates, so all clicks, whether on
 * adverts, ads, state views or the seller header, arrive at the same object.
 */
class SellerItemsAdapter(
    private val listener: Listener
) : ItemsListAdapter() {

    /**
     * Combines three callback contracts so a single object can be passed to every holder type
     * below; the onAction calls made by the inner holders must resolve through one of these
     * inherited interfaces.
     */
    interface Listener : StateView.OnClickListener, SponsoredAdCellListener,
        AdvertViewHolder.Listener

    /**
     * The layout id is inflated first and then used to pick the holder class, so each layout id
     * appears in exactly one branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val itemView = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_seller_info -> SellerInfoViewHolder(itemView).fullSpan()
            R.layout.item_seller_filters -> SellerFiltersViewHolder(itemView).fullSpan()

            // Grid advert layouts are left without fullSpan(), while the list layouts just below
            // call it.
            R.layout.item_advert_grid, R.layout.item_advert_grid_no_image ->
                AdvertViewHolder(itemView, listener)

            R.layout.item_advert_list, R.layout.item_advert_list_no_image ->
                AdvertViewHolder(itemView, listener).fullSpan()

            R.layout.item_advert_list_special -> AdvertSpecialViewHolder(itemView, listener)
                .fullSpan()

            // Of the four ad holders, only the web variant calls fullSpan(), and it is also the
            // only one built without the listener.
            R.layout.item_admob_ad -> AdMobViewHolder(itemView, listener)
            R.layout.item_facebook_ad -> FacebookAdViewHolder(itemView, listener)
            R.layout.item_facebook_ad_grid -> FacebookAdGridViewHolder(itemView, listener)
            R.layout.item_admob_ad_web -> AdMobWebViewHolder(itemView).fullSpan()

            R.layout.item_state_view -> StateViewViewHolder(itemView, listener)
                .fullSpan()

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Declared inner so the click handlers can reach the adapter's listener.
     */
    inner class SellerInfoViewHolder(val view: View) :
        ItemViewHolder<SellerItem.SellerInfo>(view) {

        private val binding = ItemSellerInfoBinding.bind(view)

        /**
         * Handlers are attached once, when the holder is created, because they only emit fixed
         * actions and read nothing from the bound item.
         */
        init {
            binding.bCall.setOnClick { listener.onAction(SellerAction.CallClick(false)) }
            // Returning true consumes the long press, so the ordinary call click does not also
            // fire.
            binding.bCall.setOnLongClickListener {
                listener.onAction(SellerAction.PhoneLongClick)
                true
            }

            binding.bWhatsapp.setOnClick { listener.onAction(SellerAction.WhatsAppClick) }
            binding.vWebSite.setOnClick { listener.onAction(SellerAction.WebSiteClick) }
            binding.bLeaveFeedback.setOnClick { listener.onAction(SellerAction.LeaveFeedbackClick) }
            binding.vDescription.setOnClick { listener.onAction(SellerAction.DescriptionClick) }
            binding.vFeedback.setOnClick { listener.onAction(SellerAction.ViewFeedbackClick) }
        }

        override fun onBind(item: SellerItem.SellerInfo) {
            val avatarUrl = item.info.avatarUrl
            if (avatarUrl != null) {
                binding.ivAvatar.loadImage(avatarUrl, ImageLoadConfig.avatar())
            }

            binding.bLeaveFeedback.visibility = if (item.info.canLeaveOpinion) View.VISIBLE
            else View.GONE

            // The call button shows the first phone number only when revealPhone is set and at
            // least one number exists; with phones ["0801"] and revealPhone false it shows the
            // generic call label, and with no phones it is hidden.
            binding.bCall.visibility = if (item.info.userPhones.isEmpty()) View.GONE
            else View.VISIBLE
            if (item.revealPhone && item.info.userPhones.isNotEmpty()) {
                binding.bCall.text = item.info.userPhones.first()
            } else {
                binding.bCall.text = getString(R.string.call)
            }

            // WhatsApp button — visible only when URL is available
            binding.bWhatsapp.visibility = if (item.info.whatsAppUrl.isNullOrEmpty()) View.GONE
            else View.VISIBLE

            // A blank lastSeen counts as missing. With both parts present the line reads as the
            // formatted last-seen text, then " • ", then the response-time message; with neither
            // part, the details view is hidden.
            val description = listOf(
                item.info.lastSeen?.ifBlank { null }?.let {
                    getString(R.string.last_seen, it)
                },
                item.info.userResponseTime?.message
            ).filterNotNull()
            if (description.isEmpty()) {
                binding.tvDetails.visibility = View.GONE
            } else {
                binding.tvDetails.visibility = View.VISIBLE
                binding.tvDetails.text = description.joinToString(" • ")
            }
            binding.tvName.text = item.info.userName

            val feedbackStats = item.info.feedbackStats

            if (feedbackStats == null) {
                binding.vFeedback.visibility = View.GONE
            } else {
                binding.vFeedback.visibility = View.VISIBLE

                // Missing counts are treated as zero. For example, good=3, bad=null and neutral=1
                // give a sum of 4, and the stats text lists only the good and neutral parts,
                // because zero or null counts are skipped.
                val good = feedbackStats.good ?: 0
                val bad = feedbackStats.bad ?: 0
                val neutral = feedbackStats.neutral ?: 0
                val sum = bad + good + neutral

                // With no feedback at all, the block stays visible but drops its arrow and "view"
                // text and stops being clickable.
                if (sum <= 0) {
                    binding.tvFeedback.text = getString(R.string.no_users_feedback)
                    binding.tvFeedbackStats.text = getString(R.string.from_other_users)

                    binding.tvViewFeedback.visibility = View.GONE
                    binding.ivArrow.visibility = View.GONE

                    binding.vFeedback.isClickable = false
                } else {
                    binding.tvFeedback.text = getString(R.string.users_left_feedback, sum)

                    val stats = listOfNotNull(
                        feedbackStats.good
                            ?.takeIf { it > 0 }
                            ?.let { getString(R.string.feedback_count_good, it) },
                        feedbackStats.neutral
                            ?.takeIf { it > 0 }
                            ?.let { getString(R.string.feedback_count_neutral, it) },
                        feedbackStats.bad
                            ?.takeIf { it > 0 }
                            ?.let { getString(R.string.feedback_count_bad, it) },
                    )
                    binding.tvFeedbackStats.text = stats.joinToString(", ")

                    binding.tvViewFeedback.visibility = View.VISIBLE
                    binding.ivArrow.visibility = View.VISIBLE

                    binding.vFeedback.isClickable = true
                }
            }

            if (item.info.description.isNullOrEmpty()) {
                binding.vDescription.visibility = View.GONE
            } else {
                binding.vDescription.visibility = View.VISIBLE

                binding.tvDescription.text = item.info.description

                // The line count lives on the item's info object, so later binds of the same item
                // skip measuring; null means it has not been measured yet.
                val descLines = item.info.descriptionLineCount

                if (descLines == null) {
                    // Initial state, we don't know if number of lines is more than 2
                    binding.vDescription.isClickable = false
                    // The text is allowed to lay out at full height first, so lineCount reports
                    // the real number of lines before it is clamped to 2.
                    binding.tvDescription.maxLines = 100
                    val tv = binding.tvDescription
                    // If the view already has a finished layout with nothing pending, lineCount is
                    // current now; otherwise the count is read in the next layout pass.
                    if (ViewCompat.isLaidOut(tv) && !tv.isLayoutRequested) {
                        // The value is checked again here so a count that was already stored is
                        // not overwritten.
                        if (item.info.descriptionLineCount == null) {
                            val value = binding.tvDescription.lineCount
                            item.info.descriptionLineCount = value
                            // Layout is done, we know text height
                            binding.tvDescription.post {
                                binding.tvDescription.maxLines = 2
                                binding.vDescription.isClickable = value > 2
                            }
                        }
                    } else {
                        // This is a one-shot listener that removes itself on the first layout
                        // callback, so it does not keep firing on later relayouts of a recycled
                        // view.
                        tv.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                v.removeOnLayoutChangeListener(this)
                                // Another bind may have stored the count before this callback ran,
                                // so the value is written only if it is still unset.
                                if (item.info.descriptionLineCount == null) {
                                    val value = binding.tvDescription.lineCount
                                    item.info.descriptionLineCount = value
                                    // Layout is done, we know text height
                                    binding.tvDescription.post {
                                        binding.tvDescription.maxLines = 2
                                        binding.vDescription.isClickable = value > 2
                                    }
                                }
                            }
                        })
                    }
                } else {
                    // We know number of lines, hide "View more" if we have 2 or less
                    binding.tvDescription.maxLines = 2
                    // The description is tappable only when the full text needs more than 2 lines,
                    // for example 3 lines makes it clickable and 2 lines does not.
                    binding.vDescription.isClickable = descLines > 2
                }
            }

            if (item.info.siteUrl.isNullOrEmpty()) {
                binding.vWebSite.visibility = View.GONE
            } else {
                binding.tvWebSite.text = item.info.siteUrl
                // The long-press handler is attached on each bind that has a site URL, because it
                // is set here rather than in init.
                binding.vWebSite.setOnLongClickListener {
                    listener.onAction(SellerAction.WebSiteLongClick)
                    true
                }
                binding.vWebSite.visibility = View.VISIBLE
            }

            // Only the first label whose type is "id_verify" counts; its own value text is shown,
            // or the generic verified string when that value is null.
            val verifiedLabel = item.info.labels?.find { it.type == "id_verify" }
            if (verifiedLabel == null) {
                binding.tvVerifiedId.visibility = View.GONE
            } else {
                binding.tvVerifiedId.visibility = View.VISIBLE
                binding.tvVerifiedId.text = verifiedLabel.value
                    ?: getString(R.string.verified_id)
            }
        }
    }

    /**
     * Renders the filter bar and reports category, sort and list-style taps as actions.
     */
    inner class SellerFiltersViewHolder(val view: View) :
        ItemViewHolder<SellerItem.SellerFilters>(view) {

        val binding = ItemSellerFiltersBinding.bind(view)

        init {
            binding.vCategoryFilter.setOnClick { listener.onAction(SellerAction.OnCategoryClick) }
            binding.vSortFilter.setOnClick { listener.onAction(SellerAction.SortFilterClick) }

            // The strings sent here match what onBind compares against: only "gallery" highlights
            // the grid icon, and any other displayStyle highlights the list icon.
            binding.ivStyleGrid.setOnClick { listener.onAction(SellerAction.ListStyleClick("gallery")) }
            binding.ivStyleList.setOnClick { listener.onAction(SellerAction.ListStyleClick("list")) }
        }

        override fun onBind(item: SellerItem.SellerFilters) {
            binding.vCategoryFilter.visibility = if (item.showCategoryFilter) View.VISIBLE
            else View.GONE
            // The spacer is shown exactly when the category filter is hidden, so the two views
            // swap in the same slot.
            binding.vSpace.visibility = if (!item.showCategoryFilter) View.VISIBLE
            else View.GONE

            binding.tvCategory.text = item.categoryTitle

            // With no sort selected, or a sort that has no title resource, the sort text is set to
            // null.
            binding.tvSortFilter.text = item.sort?.titleResId?.let { getString(it) }

            if (item.displayStyle == "gallery") {
                binding.ivStyleGrid.imageTintList = getColorStateList(R.color.primary50)
                binding.ivStyleList.imageTintList = getColorStateList(R.color.neutral50)
            } else {
                binding.ivStyleGrid.imageTintList = getColorStateList(R.color.neutral50)
                binding.ivStyleList.imageTintList = getColorStateList(R.color.primary50)
            }

            // Re-set the drawables so the new tint is applied
            binding.ivStyleGrid.setImageDrawable(binding.ivStyleGrid.drawable)
            binding.ivStyleList.setImageDrawable(binding.ivStyleList.drawable)
        }
    }
}
