/*
 * Gson fills the primary constructor through the serialized names, and every field has a default,
 * so a key missing from the JSON keeps that default. A missing type becomes "" and a missing price
 * becomes 0. Parcelize writes the package and its nested Remainings into a Parcel, so the same
 * object can move between screens. The secondary constructor builds a package in the app, and it
 * sets only the ids, the names, the price and the three urls. The id getter uses rawId first and
 * packageId second, and it is "" when both are null. getPaymentUrl takes the payment link from
 * paymentUrl and adds the cashback held in remainings.
 */
package ng.jiji.app.api.model

import android.net.Uri
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A paid package (top, boost, premium plan...) or a balance recharge, as offered on the post-ad
 * and package screens and paid through its [paymentUrl]. The JSON keys are those of the premium
 * service items, so a package can be read again as one. The same shape describes a recharge, where
 * only the ids, the names, the [price] and the payment urls are set.
 */
@Parcelize
data class Package(
    @SerializedName("id") private val rawId: String? = null,
    @SerializedName("package_id") val packageId: String? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("place_name") val placeName: String? = null,
    @SerializedName("name") val name: String? = null,
    /**
     * Main kind of the package: "top", "boost", "post_free", "use_top"...
     */
    @SerializedName("main_type") val mainType: String? = null,
    @SerializedName("type") val type: String = "",
    @SerializedName("category") val category: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("title_short") val titleShort: String? = null,
    @SerializedName("title_text") val titleText: String? = null,
    @SerializedName("full_title") val fullTitle: String? = null,
    @SerializedName("duration") val duration: Int? = null,
    @SerializedName("price") val price: Long = 0L,
    @SerializedName("price_text") val priceText: String? = null,
    @SerializedName("price_old_text") val priceOldText: String? = null,
    @SerializedName("price_for_item_text") val priceForItemText: String? = null,
    @SerializedName("amount_text") val amountText: String? = null,
    @SerializedName("personal_discount_percent_text") val personalDiscountPercentText: String? = null,
    @SerializedName("is_recommended") val isRecommended: Boolean = false,
    @SerializedName("recommendation_text") val recommendationText: String? = null,
    @SerializedName("package_sale_title") val packageSaleTitle: String? = null,
    @SerializedName("package_sale_text") val packageSaleText: String? = null,
    @SerializedName("boosters_advantage") val boostersAdvantage: String? = null,
    @SerializedName("footnotes") val footnotes: List<String>? = null,
    /**
     * Whether the package may be bought; a package the user already has is shown unpaid.
     */
    @SerializedName("can_buy") val canBuy: Boolean? = null,
    /**
     * Preselected when the list is shown.
     */
    @SerializedName("is_selected") val isSelected: Boolean = false,
    /**
     * The user's bonus balance that can pay a part of the price.
     */
    @SerializedName("remainings") val remainings: Remainings? = null,
    @SerializedName("payment_url") val paymentUrl: String? = null,
    @SerializedName("success_url") val successUrl: String? = null,
    @SerializedName("close_url") val closeUrl: String? = null,
    @SerializedName("price_old") val priceOld: Long = 0L,
    @SerializedName("personal_discount_percent") val personalDiscountPercent: Int = 0
) : Parcelable {

    /**
     * A package made in the app (e.g. a balance recharge) rather than read from the server.
     */
    constructor(
        id: String,
        slug: String?,
        placeName: String?,
        name: String?,
        price: Long,
        paymentUrl: String?,
        successUrl: String?,
        closeUrl: String?
    ) : this(
        rawId = id,
        slug = slug,
        placeName = placeName,
        name = name,
        price = price,
        paymentUrl = paymentUrl,
        successUrl = successUrl,
        closeUrl = closeUrl,
        type = ""
    )

    /**
     * The package's id, or its package id when the server gives only that.
     */
    val id: String
        get() = rawId ?: packageId.orEmpty()

    /**
     * The [paymentUrl], asking to pay a part with the cashback balance when [useBalance] is on and
     * there is a balance to use ("use_balance", as the invoices take it); empty when the package
     * has no payment url.
     */
    fun getPaymentUrl(useBalance: Boolean): String {
        // A null paymentUrl becomes "" here, so such a package returns "" whatever useBalance is.
        val url = paymentUrl.orEmpty()
        // A missing remainings or a null cashback counts as 0, and the next check treats that as
        // no balance to use.
        val cashback = remainings?.cashback ?: 0L
        // The plain url comes back when the balance isn't wanted, when the cashback is zero or
        // negative, or when there is no url. For example, useBalance true with a cashback of 0
        // still returns the url unchanged.
        if (!useBalance || cashback <= 0L || url.isEmpty()) return url
        // The Uri builder adds the parameter after any query already on the url. For example,
        // ".../pay?x=1" with a cashback of 500 becomes ".../pay?x=1&use_balance=500". The full
        // cashback value is passed as it is.
        return Uri.parse(url).buildUpon()
            .appendQueryParameter("use_balance", cashback.toString())
            .build()
            .toString()
    }

    /**
     * The cashback balance [cashback] (in the currency) with its display text.
     */
    @Parcelize
    data class Remainings(
        @SerializedName("cashback") val cashback: Long?,
        @SerializedName("cashback_text") val cashbackText: String?
    ) : Parcelable
}
