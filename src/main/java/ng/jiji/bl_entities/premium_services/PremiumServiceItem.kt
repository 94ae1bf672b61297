package ng.jiji.bl_entities.premium_services

/**
 * A paid service package (tops, boost, balance recharge...): what it is, its price, and the web
 * payment pages for buying it. category is the ad category the package is for; amount is the
 * number of items in the package (e.g. tops).
 */
data class PremiumServiceItem(
    val id: String?,
    val packageId: String?,
    val type: PremiumServiceType?,
    val category: String?,
    val title: String?,
    val fullTitle: String?,
    val amount: Int,
    val durationDays: Int,
    val price: Long,
    val priceOld: Long,
    val paymentUrl: String?,
    val closeUrl: String?,
    val successUrl: String?,
    var isSelected: Boolean
)
