/*
 * Converts premium packages between the server's JSON and PremiumServiceItem, in both directions,
 * through one shared set of key names. On reading, a string is null when its key is missing or
 * JSON null, a number is 0 and the flag is false. On writing, null strings and a null type are
 * left out, while the numbers and the flag are always written.
 */
package ng.jiji.bl_entities.premium_services

import org.json.JSONException
import org.json.JSONObject

/**
 * Reads and writes [PremiumServiceItem] in the server's package form. The full title falls back to
 * the title.
 */
object PremiumParser {

    private const val ID = "id"
    private const val PACKAGE_ID = "package_id"
    private const val MAIN_TYPE = "main_type"
    private const val CATEGORY = "category"
    private const val TITLE = "title"
    private const val FULL_TITLE = "full_title"
    private const val AMOUNT = "amount"
    private const val DURATION = "duration"
    private const val PRICE = "price"
    private const val PRICE_OLD = "price_old"
    private const val PAYMENT_URL = "payment_url"
    private const val CLOSE_URL = "close_url"
    private const val SUCCESS_URL = "success_url"
    private const val IS_SELECTED = "is_selected"

    @JvmStatic
    fun parsePremiumServiceItem(json: JSONObject): PremiumServiceItem {
        // title is read into a local first so that it can stand in for a missing full_title.
        val title = json.optStringOrNull(TITLE)
        return PremiumServiceItem(
            id = json.optStringOrNull(ID),
            packageId = json.optStringOrNull(PACKAGE_ID),
            type = PremiumServiceType.fromSlug(json.optStringOrNull(MAIN_TYPE)),
            category = json.optStringOrNull(CATEGORY),
            title = title,
            fullTitle = json.optStringOrNull(FULL_TITLE) ?: title,
            amount = json.optInt(AMOUNT, 0),
            durationDays = json.optInt(DURATION, 0),
            price = json.optLong(PRICE, 0L),
            priceOld = json.optLong(PRICE_OLD, 0L),
            paymentUrl = json.optStringOrNull(PAYMENT_URL),
            closeUrl = json.optStringOrNull(CLOSE_URL),
            successUrl = json.optStringOrNull(SUCCESS_URL),
            isSelected = json.optBoolean(IS_SELECTED, false)
        )
    }

    /**
     * putOpt leaves out a null value, so a key that was absent on reading stays absent here. A
     * type read from "post_free" is written back as "free", the slug of FREE.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun toJSON(item: PremiumServiceItem): JSONObject = JSONObject()
        .putOpt(ID, item.id)
        .putOpt(PACKAGE_ID, item.packageId)
        .putOpt(MAIN_TYPE, item.type?.slug)
        .putOpt(CATEGORY, item.category)
        .putOpt(TITLE, item.title)
        .putOpt(FULL_TITLE, item.fullTitle)
        .put(AMOUNT, item.amount)
        .put(DURATION, item.durationDays)
        .put(PRICE, item.price)
        .put(PRICE_OLD, item.priceOld)
        .putOpt(PAYMENT_URL, item.paymentUrl)
        .putOpt(CLOSE_URL, item.closeUrl)
        .putOpt(SUCCESS_URL, item.successUrl)
        .put(IS_SELECTED, item.isSelected)

    /**
     * isNull is true both for an absent key and for JSON null, so both give null rather than the
     * text optString would return.
     */
    private fun JSONObject.optStringOrNull(key: String): String? = if (isNull(key)) null else optString(key)
}
