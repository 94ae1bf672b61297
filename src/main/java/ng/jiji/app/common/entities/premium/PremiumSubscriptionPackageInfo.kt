/*
 * Copies four text fields of a subscription package out of a JSON object once, at construction.
 * PremiumSubscription builds one from its boost object.
 */
package ng.jiji.app.common.entities.premium

import ng.jiji.utils.json.JSON

import org.json.JSONObject

class PremiumSubscriptionPackageInfo(data: JSONObject) {
    val duration: String?
    val activePeriod: String?
    val autoRenew: String?
    val title: String?

    init {
        this.duration = JSON.optString(data, Param.DURATION)
        this.activePeriod = JSON.optString(data, Param.ACTIVE_PERIOD)
        this.autoRenew = JSON.optString(data, Param.AUTO_RENEW)
        this.title = JSON.optString(data, Param.TITLE)
    }

    private object Param {
        const val DURATION = "duration"
        const val ACTIVE_PERIOD = "active_period"
        const val AUTO_RENEW = "auto_renew"
        const val TITLE = "title"
    }
}
