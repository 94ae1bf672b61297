/*
 * Holds the badge looks as a map from slug, set from the "result" key.
 */
package ng.jiji.bl_entities.ad.badge

import com.google.gson.annotations.SerializedName

/**
 * The looks of all premium badges, by badge slug, as the badges request returns them.
 */
class PremiumBadges {

    @SerializedName("result")
    private var badges: Map<String, PremiumBadgeParams>? = null

    /**
     * Null for a null key, for an unknown slug, or while the map is unset.
     */
    fun getParamsByKey(key: String?): PremiumBadgeParams? = key?.let { badges?.get(it) }
}
