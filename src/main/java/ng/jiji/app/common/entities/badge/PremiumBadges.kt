package ng.jiji.app.common.entities.badge

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PremiumBadges {

    @SerializedName("result")
    @Expose
    private var badges: HashMap<String, PremiumBadgeParams>? = null

    /**
     * A null key or a missing map yields null instead of throwing.
     */
    fun getParamsByKey(key: String?): PremiumBadgeParams? {
        if (key == null) return null
        return if (badges != null) badges!![key] else null
    }
}
