/*
 * Binds one AdvertItem into a list row that shows an ad's photo, paid-package badge, price,
 * discount, title, labels and a line of region and extras. The constructor looks up the views and
 * resolves the colors once, and onBind then sets their content from the item on each bind. onBind
 * sets the visibility of each optional block on every bind, so a recycled row does not keep
 * sections from a previous ad. The ad's isTop flag switches most backgrounds and text colors to a
 * stronger variant. Clicks on the row background are passed to Listener.onAdClick.
 */
package ng.jiji.app.pages.base.adapter.advert

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView.ScaleType
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import ng.jiji.app.R
import ng.jiji.app.api.model.response.getPackageIcon
import ng.jiji.app.databinding.ViewAdvertLabelNewBinding
import ng.jiji.app.databinding.ViewAdvertLabelRatingNewBinding
import ng.jiji.app.databinding.ViewAdvertLabelVerifiedIdBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.getColor
import ng.jiji.app.ui.base.adapter.getColorStateList
import ng.jiji.app.ui.base.adapter.getString
import ng.jiji.app.ui.util.Truss
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.strikeThrough
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.layouts.FlowLimitedLayout
import ng.jiji.bl_entities.ad.Ad
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.imageloader.RetriableImageView
import ng.jiji.utils.ext.capitalizeString
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.ext.formatPrice

/**
 * Open so that other holders can extend it. The photo, photo card and video card are nullable
 * because findViewById returns null when a layout used with this holder lacks those ids.
 */
open class AdvertViewHolder(
    view: View, private val listener: Listener
) : ItemViewHolder<AdvertItem>(view) {

    /**
     * The row's click target, and the surface that is tinted when the ad is top.
     */
    private val vBackground: LinearLayout = view.findViewById(R.id.llAdvertBackground)

    private val cvPhoto: MaterialCardView? = view.findViewById(R.id.cvAdvertPhoto)
    private val ivPhoto: RetriableImageView? = view.findViewById(R.id.ivAdvertPhoto)

    private val cvPackage: MaterialCardView = view.findViewById(R.id.cvAdvertPackage)
    private val ivPackage: AppCompatImageView = view.findViewById(R.id.ivAdvertPackage)
    private val tvPackage: TextView = view.findViewById(R.id.tvAdvertPackage)
    private val cvVideo: MaterialCardView? = view.findViewById(R.id.cvAdvertVideo)

    private val tvPrice: TextView = view.findViewById(R.id.tvAdvertPrice)
    private val tvPricePeriod: TextView = view.findViewById(R.id.tvAdvertPricePeriod)

    private val llDiscount: LinearLayout = view.findViewById(R.id.llAdvertDiscount)
    private val tvDiscount: AppCompatTextView = view.findViewById(R.id.tvAdvertDiscount)
    private val tvDiscountTimeLeft: AppCompatTextView = view.findViewById(R.id.tvAdvertTimeLeft)
    private val tvOldPrice: TextView = view.findViewById(R.id.tvAdvertOldPrice)

    private val tvTitleLabel: TextView = view.findViewById(R.id.tvAdvertTitleLabel)
    private val tvTitle: TextView = view.findViewById(R.id.tvAdvertTitle)
    private val flLabels: FlowLimitedLayout = view.findViewById(R.id.flAdvertLabels)
    private val tvAttributes: AppCompatTextView = view.findViewById(R.id.tvAdvertAttributes)
    private val llLoanMonthlyPayment: View = view.findViewById(R.id.llLoanPrice)
    private val tvLoanMonthlyPayment: TextView = view.findViewById(R.id.tvLoanMonthlyPayment)

    /**
     * Colors are resolved once per holder instead of on every bind.
     */
    private val colorBackgroundContent = getColor(R.color.background_content)
    private val colorGreen50 = getColor(R.color.primary50)
    private val colorGreen80 = getColor(R.color.primary80)
    private val colorGrey50 = getColor(R.color.neutral50)
    private val colorGrey80 = getColor(R.color.neutral80)
    private val colorSecondary5 = getColor(R.color.secondary5)

    init {
        vBackground.setOnClick {
            // The item is read when the click happens, so the callback gets whatever item is bound
            // at that moment. Before the first bind, item is null and nothing is reported.
            item?.let {
                listener.onAdClick(it)
            }
        }
    }

    override fun onBind(item: AdvertItem) {
        val ad = item.ad

        // The "gallery" style stretches the image to fill its bounds (FIT_XY). Every other style
        // crops to the center and keeps the aspect ratio.
        if (item.style == "gallery") {
            ivPhoto?.loadImage(
                ad.imgUrl, ImageLoadConfig.noPlaceholder().scale(ScaleType.FIT_XY)
            )
        } else {
            ivPhoto?.loadImage(
                ad.imgUrl, ImageLoadConfig.noPlaceholder().scale(ScaleType.CENTER_CROP)
            )
        }
        vBackground.setBackgroundColor(if (ad.isTop) colorSecondary5 else colorBackgroundContent)
        // A border color parsed from paidInfo takes priority. When it is missing or malformed,
        // getOutlineColor returns null and the resource color chosen by isTop is used instead.
        cvPhoto?.strokeWidth = getImageStrokeWidth(item)
        cvPhoto?.setStrokeColor(getOutlineColor(item) ?: getColor(getOutlineColorRes(item)))

        // The icon counts only when paidInfo.icon is true. A known package type with icon false
        // therefore gives null here.
        val packageIcon = getPackageIcon(item.ad.paidInfo?.packageType)
            ?.takeIf { item.ad.paidInfo?.icon == true }
        packageIcon?.let { ivPackage.setImageResource(it) }
        val packageTitle = ad.paidInfo?.packageTitle ?: ""
        // The badge card appears if there is either a title or an icon. For example, an empty
        // title with an icon shows a card holding only the icon.
        val visibleAd = packageTitle.isNotEmpty() || packageIcon != null
        // The children are updated only when the card will be shown. When it is hidden, their old
        // state is covered by the GONE parent.
        if (visibleAd) {
            ivPackage.visibility = if (packageIcon != null) VISIBLE else GONE
            tvPackage.text = packageTitle
            tvPackage.visibility = if (packageTitle.isNotEmpty()) VISIBLE else GONE
        }
        cvPackage.visibility = if (visibleAd) VISIBLE else GONE
        cvVideo?.visibility = if (ad.video == null) GONE else VISIBLE

        tvPrice.text = ad.priceText
        tvPrice.setTextColor(if (ad.isTop) colorGreen80 else colorGreen50)
        // A null period hides the period text, so that text never shows the previous ad's value.
        tvPricePeriod.text = ad.priceObj?.period
        tvPricePeriod.visibility = if (ad.priceObj?.period == null) GONE else VISIBLE
        tvPricePeriod.setTextColor(if (ad.isTop) colorGreen80 else colorGreen50)

        // Only the first title label is used. It is lowercased before capitalizeString, and a null
        // or missing label becomes empty, which hides the view.
        val titleLabel = ad.titleLabels?.firstOrNull()?.lowercase()?.capitalizeString() ?: ""
        tvTitleLabel.visibility = if (titleLabel.isNotEmpty()) VISIBLE else GONE
        if (titleLabel.isNotEmpty()) {
            tvTitleLabel.text = titleLabel
            tvTitleLabel.backgroundTintList = ctx.getColorStateListCompat(
                if (ad.isTop) R.color.secondary10 else R.color.neutral5
            )
        }

        tvTitle.text = ad.title
        tvTitle.setTextColor(getColor(if (item.seen) R.color.primary90 else R.color.text_primary))

        // The discount block is hidden when there is no discount. Its inner views are written only
        // when a discount exists.
        llDiscount.visibility = if (ad.discount == null) GONE else VISIBLE
        ad.discount?.let { discount ->
            val bgColor = ctx.getColorStateListCompat(
                if (ad.isTop) R.color.error80 else R.color.error50
            )
            // The doubled percent sign prints a literal "%", so a percent of 15 gives "-15%".
            tvDiscount.text = String.format("-%d%%", discount.percent)
            tvDiscount.backgroundTintList = bgColor
            val timeLeft = discount.timeLeftFormatted
            tvDiscountTimeLeft.visibility = if (timeLeft.isNullOrEmpty()) GONE else VISIBLE
            tvDiscountTimeLeft.text = timeLeft
            tvDiscountTimeLeft.backgroundTintList = ctx.getColorStateListCompat(
                if (ad.isTop) R.color.error10 else R.color.error5
            )

            tvOldPrice.text = discount.oldPrice.value.formatPrice(getString(R.string.currency_symbol))
            tvOldPrice.setTextColor(if (ad.isTop) colorGrey80 else colorGrey50)
            tvOldPrice.strikeThrough()
        }

        // The loan row is reset to hidden on each bind. Further down, it is shown again only for a
        // positive monthly payment.
        llLoanMonthlyPayment.visibility = GONE
        // Labels are cleared first because the holder is reused. Without this, labels from earlier
        // binds would pile up.
        flLabels.removeAllViews()
        ad.labels?.forEach { label ->
            val labelView = createLabelView(label, ad.isTop, flLabels)
            flLabels.addView(labelView)
        }

        // The region display names joined with ", " are preferred, then the raw region, then an
        // empty string. Each later segment is added as space, bullet, space and its text. For
        // example, "Lagos" with a loan and an inspection gives "Lagos • Loan • Inspected".
        val attrs = Truss().append(ad.regionDisplayName?.joinToString(", ") ?: ad.region ?: "")

        if (ad.loan != null) {
            attrs.appendSpace().appendBullet().appendSpace()
                .append(getString(R.string.loan))

            // A monthly payment of zero or less keeps the loan row hidden, although "Loan" is
            // still added to the attributes line.
            if (ad.loan.monthlyPayment > 0) {
                llLoanMonthlyPayment.visibility = VISIBLE
                tvLoanMonthlyPayment.text = itemView.context.getString(
                    R.string.estimated_monthly_payment_text,
                    ad.loan.monthlyPayment.formatPrice(getString(R.string.currency_symbol))
                )
            }
        }

        if (ad.isInspected) {
            attrs.appendSpace().appendBullet().appendSpace().append(getString(R.string.inspected))
        }

        if (ad.bulkPricesCount > 0) {
            attrs.appendSpace().appendBullet().appendSpace().append(getString(R.string.bulk_price))
        }

        // Attributes whose value is null or empty are skipped, so they add no empty separator.
        ad.attributes?.forEach { attr ->
            val value = attr.value ?: ""
            if (value.isNotEmpty()) {
                attrs.appendSpace().appendBullet().appendSpace().append(value)
            }
        }
        tvAttributes.text = attrs.build()
        tvAttributes.setTextColor(if (ad.isTop) colorGrey80 else colorGrey50)
    }

    /**
     * Inflates a fresh label view without attaching it, because the caller adds it. The label type
     * chooses the layout: "rating", "id_verify", or a generic chip whose icon depends on the type.
     */
    private fun createLabelView(label: Ad.Label, isTop: Boolean, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(parent.context)

        val bgColor = parent.context.getColorStateListCompat(
            if (isTop) R.color.secondary10 else R.color.neutral5
        )

        return when (label.type) {
            "rating" -> {
                ViewAdvertLabelRatingNewBinding.inflate(inflater, parent, false).apply {
                    tvRating.text = label.value
                    // The rating text stays hidden unless the value parses as a float. For
                    // example, "4.5" is shown, while "new" or null is hidden.
                    tvRating.isVisible = label.value?.toFloatOrNull() != null
                    cvBackground.backgroundTintList = bgColor
                }.root
            }

            "id_verify" -> {
                ViewAdvertLabelVerifiedIdBinding.inflate(inflater, parent, false).apply {
                    tvLabel.backgroundTintList = getColorStateList(
                        if (isTop) R.color.tertiary10 else R.color.tertiary5
                    )
                    // Falls back to the verified_id string when the label carries no value.
                    tvLabel.text = label.value ?: getString(R.string.verified_id)
                }.root
            }

            else -> {
                ViewAdvertLabelNewBinding.inflate(inflater, parent, false).apply {
                    tvLabel.text = label.value
                    val icon = when (label.type) {
                        "popular" -> R.drawable.ic_popular
                        "quick_reply" -> R.drawable.ic_quick_reply
                        "price_cut" -> R.drawable.ic_price_cut
                        else -> 0
                    }
                    // An icon id of 0 means the label has no start drawable.
                    tvLabel.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
                    tvLabel.backgroundTintList = bgColor
                }.root
            }
        }
    }

    private fun getOutlineColor(item: AdvertItem): Int? {
        // Returns null when paidInfo or border is missing or empty, or when parseColor throws
        // IllegalArgumentException on a malformed color string.
        item.ad.paidInfo?.let { paidInfo ->
            paidInfo.border?.takeIf { it.isNotEmpty() }?.let {
                return try {
                    Color.parseColor(it)
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
        }
        return null
    }

    private fun getOutlineColorRes(item: AdvertItem): Int {
        return if (item.ad.isTop) R.color.secondary30 else R.color.neutral10
    }

    // Premium packages get a thicker photo outline, other paid packages a thin one
    private fun getImageStrokeWidth(item: AdvertItem): Int {
        // Without a package the photo gets no outline, and package types not listed below get a
        // 1dp outline.
        return when (item.ad.paidInfo?.packageType) {
            null -> 0
            "enterprise", "vip", "vip+", "vip_gold", "diamond" -> 2.dpToPx()
            else -> 1.dpToPx()
        }
    }

    /**
     * Passes the whole bound AdvertItem, not just the Ad, to the click handler.
     */
    interface Listener : OnActionListener {
        fun onAdClick(ad: AdvertItem)
    }
}
