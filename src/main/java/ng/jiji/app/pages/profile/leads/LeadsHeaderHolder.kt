/*
 * Binds the leads statistics header, which has up to four arc progress bars and four clickable
 * counter blocks, one per LeadType. The constructor finds the views and gives all four counter
 * blocks the same click listener. bind then hides everything and picks which bars and colours to
 * use from the number of lead types present. It fills one bar and one counter for each present
 * type, in LeadType order. The LeadStats shown in a block is stored as that block's tag.
 */
package ng.jiji.app.pages.profile.leads

import android.view.View
import android.widget.TextView

import androidx.core.view.isVisible

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.getCtx
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.adapters.cells.extras.TypedViewHolder
import ng.jiji.app.views.progress.ArcProgressBar
import ng.jiji.ui_theme.Colors
import ng.jiji.utils.texts.TextUtils

class LeadsHeaderHolder(
    itemView: View,
    listener: View.OnClickListener?
) : TypedViewHolder(itemView, R.layout.item_leads_header) {

    /**
     * listOfNotNull drops any view that is missing or is not an ArcProgressBar, so the fixed
     * indexes used in bind assume all four were found, in this order.
     */
    private val progress: List<ArcProgressBar> = listOfNotNull(
        itemView.findViewById<View>(R.id.progress1) as? ArcProgressBar,
        itemView.findViewById<View>(R.id.progress2) as? ArcProgressBar,
        itemView.findViewById<View>(R.id.progress3) as? ArcProgressBar,
        itemView.findViewById<View>(R.id.progress4) as? ArcProgressBar
    )
    private val statsBlock = itemView.findViewById<View>(R.id.stats_block)

    private val callbackStatsBlock = itemView.findViewById<View>(R.id.progress_callbacks)
    private val tvCallbacksCount = itemView.findViewById<TextView>(R.id.callbacks_count)

    private val chatsStatsBlock = itemView.findViewById<View>(R.id.progress_chat_requests)
    private val tvChatRequestsCount = itemView.findViewById<TextView>(R.id.chat_requests_count)

    private val phoneViewsStatsBlock = itemView.findViewById<View>(R.id.progress_phone_views)
    private val tvPhoneViewsCount = itemView.findViewById<TextView>(R.id.phone_views_count)

    private val savedAdsStatsBlock = itemView.findViewById<View>(R.id.progress_saved_ads)
    private val tvSavedAdsCount = itemView.findViewById<TextView>(R.id.saved_ads_count)

    init {
        callbackStatsBlock.setOnClickListener(listener)
        chatsStatsBlock.setOnClickListener(listener)
        phoneViewsStatsBlock.setOnClickListener(listener)
        savedAdsStatsBlock.setOnClickListener(listener)
    }

    fun bind(leadsStats: ProfileLeadsStats?, animated: Boolean = true) {
        // Every bar and block is hidden first because a recycled holder may still show the
        // previous stats; with null stats, only the stats block itself stays visible.
        statsBlock.isVisible = true

        progress.forEach { it.isVisible = false }
        callbackStatsBlock.isVisible = false
        chatsStatsBlock.isVisible = false
        phoneViewsStatsBlock.isVisible = false
        savedAdsStatsBlock.isVisible = false

        if (leadsStats != null) {
            val secondaryPrimaryColor = getCtx().getColorCompat(R.color.secondary50)
            val secondaryDimColor = getCtx().getColorCompat(R.color.secondary5)
            val primaryPrimaryColor = getCtx().getColorCompat(R.color.primary50)
            val primaryDimColor = getCtx().getColorCompat(R.color.primary5)
            val tertiaryPrimaryColor = getCtx().getColorCompat(R.color.tertiary50)
            val tertiaryDimColor = getCtx().getColorCompat(R.color.tertiary5)
            val errorPrimaryColor = getCtx().getColorCompat(R.color.error50)

            // The loop below reads each Triple as (primary, unused, dim); callbacks use the error
            // colour even for the dim part.
            val callbackColors = Triple(errorPrimaryColor, errorPrimaryColor, errorPrimaryColor)
            val chatColors = Triple(primaryPrimaryColor, primaryPrimaryColor, primaryDimColor)
            val phoneViewsColors =
                Triple(tertiaryPrimaryColor, tertiaryPrimaryColor, tertiaryDimColor)
            val savedAdsColors = Triple(secondaryPrimaryColor, secondaryPrimaryColor, secondaryDimColor)

            var colors: List<Triple<Int, Int, Int>>
            var bars: List<ArcProgressBar>
            // Bars are filled from the right. None or one type uses only the third bar, two types
            // use the last two, three use the last three, and four or more use all four. Colours
            // go by position, not by lead type, so with two types present the first one gets the
            // phone-view colours whatever its type.
            when (leadsStats.stats.size) {
                0, 1 -> {
                    colors = listOf(chatColors)
                    bars = listOf(progress[2])
                }

                2 -> {
                    colors = listOf(phoneViewsColors, savedAdsColors)
                    bars = listOf(progress[2], progress[3])
                }

                3 -> {
                    colors = listOf(chatColors, phoneViewsColors, savedAdsColors)
                    bars = listOf(progress[1], progress[2], progress[3])
                }

                else -> {
                    colors = listOf(callbackColors, chatColors, phoneViewsColors, savedAdsColors)
                    bars = progress
                }
            }

            // index counts only the lead types that have stats, so the nth present type, in
            // LeadType declaration order, takes the nth colour and bar.
            var index = 0
            LeadType.values().forEach { leadType ->
                leadsStats.stats[leadType]?.let { stats ->
                    val part = (stats.totalCount - stats.newCount).toFloat() / stats.totalCount
                    val (primary, _, dim) = colors[index]
                    val currentBar = bars[index]
                    currentBar.isVisible = true
                    currentBar.setColors(primary, primary, dim)
                    if (animated) {
                        currentBar.setProgressAnimated(part, 2000)
                    } else {
                        currentBar.progress = part
                    }

                    getStatsCountViews(leadType).also { (container, counter) ->
                        container.isVisible = true
                        container.tag = stats
                        counter.text = formatProgressText(
                            stats = stats,
                            color = Colors.toHexRGB(primary)
                        )
                    }
                    index++
                }
            }
        }
    }

    /**
     * Renders the non-new count in bold in the bar colour, followed by the total; for example, 6
     * of 10 shows as a coloured bold 6 and then /10.
     */
    private fun formatProgressText(
        stats: LeadStats,
        color: String
    ): CharSequence {
        return TextUtils.html(
            "<b><font color=#${color}>${stats.totalCount - stats.newCount}</font></b>/${stats.totalCount}"
        )
    }

    /**
     * The when has no else branch, so every LeadType constant needs a case here or the code will
     * not compile.
     */
    private fun getStatsCountViews(leadType: LeadType): Pair<View, TextView> {
        return when (leadType) {
            LeadType.CALLBACK_REQUEST -> Pair(callbackStatsBlock, tvCallbacksCount)
            LeadType.START_CHAT -> Pair(chatsStatsBlock, tvChatRequestsCount)
            LeadType.PHONE_VIEW -> Pair(phoneViewsStatsBlock, tvPhoneViewsCount)
            LeadType.SAVE_AD_TO_FAV -> Pair(savedAdsStatsBlock, tvSavedAdsCount)
        }
    }
}
