package ng.jiji.app.common.entities.badge

import com.google.gson.Gson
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

    companion object {
        /** The badges the premium badge provider loads (today's type), read into this one (the same JSON). */
        @JvmStatic
        fun from(badges: ng.jiji.bl_entities.ad.badge.PremiumBadges?): PremiumBadges? =
            badges?.let { Gson().let { gson -> gson.fromJson(gson.toJson(it), PremiumBadges::class.java) } }
    }
}
