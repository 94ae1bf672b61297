/*
 * Parses one of the user's ads by letting AdItemParser fill the shared ad fields, then marks the
 * ad as the user's and adds the renewal fields. jsonify adds the same two keys to the JSON that
 * AdItemParser writes.
 */
package ng.jiji.bl_entities.ad_editable

import android.content.Context

import ng.jiji.bl_entities.ad.AdItemParser
import ng.jiji.bl_entities.ad.parsers.IItemStream

import org.json.JSONObject

/**
 * Reads and writes the user's own ads: the list form of an ad, plus whether it can be renewed and
 * when it was renewed last. Every ad read here is the user's own.
 */
class AdEditableItemParser(context: Context, currencySign: String?) : IItemStream<AdEditableItem> {

    private val adParser = AdItemParser(currencySign, 0)

    override fun parseItem(json: JSONObject?): AdEditableItem? {
        json ?: return null
        return AdEditableItem().also { ad ->
            adParser.fill(ad, json)
            ad.setUserAd(true)
            // A missing can_renew reads as true, which matches the item's default; a missing
            // last_renew gives 0.
            ad.setCanRenew(json.optBoolean(CAN_RENEW, true))
            ad.lastRenewTime = json.optLong(LAST_RENEW, 0)
        }
    }

    override fun jsonify(item: AdEditableItem?): JSONObject? = item?.let { ad ->
        adParser.write(ad)
            .put(CAN_RENEW, ad.canRenew())
            .put(LAST_RENEW, ad.lastRenewTime)
    }

    private companion object {
        const val CAN_RENEW = "can_renew"
        const val LAST_RENEW = "last_renew"
    }
}
