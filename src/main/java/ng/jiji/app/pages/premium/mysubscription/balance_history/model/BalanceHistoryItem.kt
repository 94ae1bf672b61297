/*
 * Gson model for one balance-history entry, mapping JSON keys such as payment_type and
 * amount_formatted onto Kotlin properties, of which only paymentType is declared nullable. The
 * amount is parsed as a BigDecimal, while amount_formatted keeps the display text as sent. The
 * companion holds ten named string constants with an IMG_ prefix.
 */
package ng.jiji.app.pages.premium.mysubscription.balance_history.model

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class BalanceHistoryItem(
    @SerializedName("image") val image: String,
    @SerializedName("title") val title: String,
    @SerializedName("payment_type") val paymentType: String?,
    @SerializedName("date") val date: String,
    @SerializedName("amount") val amount: BigDecimal,
    @SerializedName("amount_formatted") val displayAmount: String
) {

    companion object {
        const val IMG_WHATSAPP: String = "whatsapp"
        const val IMG_RECHARGE: String = "recharge"
        const val IMG_BUSINESS: String = "business"
        const val IMG_VIP_PLUS: String = "vip+"
        const val IMG_PREMIUM: String = "premium"
        const val IMG_REFERRAL: String = "referral_bonus"
        const val IMG_TOP: String = "top"
        const val IMG_VIP: String = "vip"
        const val IMG_MARKET_SALE: String = "marketplace_sale"
        const val IMG_AUCTION_SALE: String = "auction_sale"
    }
}
