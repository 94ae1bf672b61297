/*
 * Reads a subscription's two flags, its status and an optional boost package from one JSON object,
 * all in the constructor. After that, only boost can change.
 */
package ng.jiji.app.common.entities.premium

import ng.jiji.utils.json.JSON

import org.json.JSONObject

class PremiumSubscription(data: JSONObject) {
    var boost: PremiumSubscriptionPackageInfo? = null
    val isCanSet: Boolean
    val status: String?
    val isRenewable: Boolean

    init {
        // optBoolean yields false when the key is absent.
        this.isCanSet = data.optBoolean(Param.CAN_SET)
        this.status = JSON.optString(data, Param.STATUS)
        this.isRenewable = data.optBoolean(Param.IS_RENEWABLE)
        val boostData = data.optJSONObject(Param.BOOST)
        // boost stays null unless the boost key holds a JSON object.
        if (boostData != null) {
            boost = PremiumSubscriptionPackageInfo(boostData)
        }
    }

    private object Param {
        const val CAN_SET = "can_set"
        const val STATUS = "status"
        const val IS_RENEWABLE = "is_renewable"
        const val BOOST = "boost"
    }
}
