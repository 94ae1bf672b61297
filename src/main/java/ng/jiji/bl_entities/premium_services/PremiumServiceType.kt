/*
 * Maps the server's main_type text to a service kind by an exact, case-sensitive slug match. For
 * example, "vip+" gives VIP_PLUS, while "VIP+" gives null.
 */
package ng.jiji.bl_entities.premium_services

/**
 * Kinds of paid services. slug is the "main_type" the server gives.
 */
enum class PremiumServiceType(val slug: String) {
    TOP("top"),
    BOOST("boost"),
    VIP_PLUS("vip+"),
    FREE("free"),
    RECHARGE_BALANCE("recharge_balance");

    companion object {
        /** Null for an unknown or missing slug; "post_free" is a free service too. */
        @JvmStatic
        fun fromSlug(slug: String?): PremiumServiceType? =
            if (slug == "post_free") FREE else values().firstOrNull { it.slug == slug }
    }
}
