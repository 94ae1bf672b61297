/*
 * Maps between AdItem and the server's list JSON for IItemStream: parseItem builds a fresh AdItem
 * and runs fill, and jsonify runs write. fill reads keys in an order where later fields depend on
 * earlier ones, and falls back across alternative keys. write uses the same keys and the same
 * nested shapes for images, video, attributes, buttons and title labels that fill reads.
 * currencySign and userId are fixed per parser and read only by fill.
 */
package ng.jiji.bl_entities.ad

import ng.jiji.analytics.events.TrackingParams
import ng.jiji.bl_entities.ad.attributes.AdItemAttribute
import ng.jiji.bl_entities.ad.badge.Badge
import ng.jiji.bl_entities.ad.badge.PremiumBadgeParams
import ng.jiji.bl_entities.ad.parsers.IItemStream

import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads and writes list ads ([AdItem]) in the server's list form. An ad is the user's own when the
 * server says so or when its seller is the user (userId). Without a formatted price, a raw price is
 * shown after the currency sign, and no price reads "Negotiable".
 */
class AdItemParser(private val currencySign: String?, private val userId: Int) : IItemStream<AdItem> {

    override fun parseItem(json: JSONObject?): AdItem? {
        // A null object gives null rather than an empty ad.
        json ?: return null
        return AdItem().also { fill(it, json) }
    }

    override fun jsonify(item: AdItem?): JSONObject? = item?.let(::write)

    /** Fills the ad from its list form. */
    fun fill(ad: AdItem, json: JSONObject) {
        // Throughout, missing numeric keys fall back to 0 and missing booleans to false, matching
        // the defaults that write leaves out.
        ad.id = json.optLong(ID, 0)
        ad.guid = json.str(GUID)
        // A missing or null title becomes empty, since AdItem.title is not nullable.
        ad.title = json.str(TITLE).orEmpty()
        ad.hasJijiDelivery = json.optBoolean(HAS_DELIVERY, false)
        ad.attributes = parseAttributes(json.optJSONArray(ATTRIBUTES))
        // Set before priceText, whose last fallback reads it.
        ad.originalPrice = json.str(PRICE)
        ad.priceType = json.str(PRICE_TYPE)
        ad.priceObj = parsePrice(json.optJSONObject(PRICE_OBJ))
        // Takes the first non-null of formatted_price, eval_price, the currency sign plus the raw
        // price, and Negotiable; e.g. only price "5000" with sign "$" gives "$5000", while a blank
        // price gives Negotiable. A null sign adds nothing before the price.
        ad.priceText = json.str(FORMATTED_PRICE) ?: json.str(EVALUATED_PRICE)
                ?: ad.originalPrice?.takeIf { it.isNotBlank() }?.let { currencySign.orEmpty() + it }
                ?: NEGOTIABLE
        // Keeps only the digits, at most 18 so the number fits a Long; e.g. "1,250,000" gives
        // 1250000, and text without digits gives 0.
        ad.oldPrice = json.str(OLD_PRICE)?.filter { it.isDigit() }?.take(18)?.toLongOrNull() ?: 0L
        ad.categoryId = json.optInt(CATEGORY_ID, 0)
        ad.parentCategoryId = json.optInt(PARENT_CATEGORY_ID, 0)
        ad.userId = json.optLong(USER_ID, 0)
        // True when the server flags the ad, or when the parser's userId is above 0 and equals the
        // seller id; with userId 0 only the flag counts.
        ad.isUserAd = json.optBoolean(IS_USER_AD, false) || (userId > 0 && ad.userId == userId.toLong())
        ad.status = json.str(STATUS)
        ad.images = parseImages(json.optJSONArray(IMAGES))
        // Without img_url, the first image's URL is used; with no images it stays null.
        ad.imgUrl = json.str(IMG_URL) ?: ad.images?.firstOrNull()?.url
        ad.photoCount = json.optInt(COUNT_IMAGES, ad.images?.size ?: 0)
        ad.video = json.optJSONObject(VIDEO)?.let {
            Ad.Video(it.str("id"), it.str("link"), it.str("thumbnail"), it.str("link_type"))
        }
        ad.regionId = json.optInt(REGION_ID, 0)
        ad.region = json.str(REGION)
        ad.createdTime = json.optLong(DATE_LONG, 0)
        ad.published = json.str(PUBLISHED)
        ad.userPhone = json.str(USER_PHONE)
        ad.userAvatarUrl = json.str(USER_AVATAR_URL)
        // Tries details, then description, then short_description; an empty string falls through
        // to the next key, but an empty short_description is kept as empty.
        ad.description = json.str(DETAILS)?.takeIf { it.isNotEmpty() }
                ?: json.str(DESCRIPTION)?.takeIf { it.isNotEmpty() }
                ?: json.str(SHORT_DESCRIPTION)
        ad.isTop = json.optBoolean(IS_TOP, false)
        ad.isBoost = json.optBoolean(IS_BOOST, false)
        // Without tops_count, a top ad counts as 1 and any other ad as 0.
        ad.topsCount = json.optInt(TOPS_COUNT, if (ad.isTop) 1 else 0)
        ad.isOffline = json.optBoolean(IS_OFFLINE, false)
        ad.badge = json.optJSONObject(BADGE)?.let(::Badge)
        ad.badgeParams = json.optJSONObject(BADGE_PARAMS)?.let(::PremiumBadgeParams)
        ad.paidInfo = json.optJSONObject(PAID_INFO)?.let(::AdvertPaidInfo)
        ad.isNew = json.optBoolean(IS_NEW, false)
        ad.xListingID = json.str(X_LISTING_ID)
        ad.listPageNum = json.optInt(LIST_PAGE_NUM, 0)
        ad.listHash = json.optInt(ADS_HASH, 0)
        // Keeps the text of the value whether the server sends a JSON object or a string; an
        // object becomes its JSON text, which cpcCampaignParams can parse back.
        ad.eventParams = json.opt(EVENT_PARAMS)?.takeIf { it != JSONObject.NULL }?.toString()
        ad.trackingParams = TrackingParams.parse(json.optJSONObject(TRACKING_PARAMS))
        // Entries that are not objects, or that AdButtonParser rejects, are dropped; a missing
        // array leaves null, and an empty one gives an empty list.
        ad.contactButtons = json.optJSONArray(CONTACT_BUTTONS)?.let { array ->
            (0 until array.length()).mapNotNull { i -> array.optJSONObject(i)?.let(AdButtonParser::parse) }
        }
        // Keeps only the title text of each label object.
        ad.titleLabels = json.optJSONArray(TITLE_LABELS)?.let { array ->
            (0 until array.length()).mapNotNull { i -> array.optJSONObject(i)?.str("title") }
        }
        ad.isAuction = json.optBoolean(IS_AUCTION, false)
        ad.isInspected = json.optBoolean(INSPECTED, false)
    }

    /** The list form of the ad; fields at their defaults are left out. */
    fun write(ad: AdItem): JSONObject {
        // Required fields are always put; optional strings and objects go through putOpt, which
        // leaves out null values.
        val json = JSONObject()
            .put(ID, ad.id)
            .putOpt(GUID, ad.guid)
            .put(TITLE, ad.title)
            .putOpt(PRICE, ad.originalPrice)
            .putOpt(FORMATTED_PRICE, ad.priceText)
            .putOpt(PRICE_TYPE, ad.priceType)
            .putOpt(PRICE_OBJ, priceToJSON(ad.priceObj))
            .putOpt(IMG_URL, ad.imgUrl)
            .putOpt(REGION, ad.region)
            .putOpt(PUBLISHED, ad.published)
            .putOpt(USER_PHONE, ad.userPhone)
            .putOpt(USER_AVATAR_URL, ad.userAvatarUrl)
            .putOpt(DETAILS, ad.description)
            .putOpt(STATUS, ad.status)
            .putOpt(X_LISTING_ID, ad.xListingID)
            .putOpt(EVENT_PARAMS, ad.eventParams)
            .putOpt(TRACKING_PARAMS, ad.trackingParams?.asJSON())
            .putOpt(BADGE, ad.badge?.asJson)
            .putOpt(BADGE_PARAMS, ad.badgeParams?.asJson)
            .putOpt(PAID_INFO, ad.paidInfo?.toJSON())
            .put(IS_TOP, ad.isTop)
            .put(IS_BOOST, ad.isBoost)
            .put(IS_USER_AD, ad.isUserAd)
            .put(HAS_DELIVERY, ad.hasJijiDelivery)
        // Numbers and flags are written only when they differ from their 0 or false default, which
        // fill restores when the key is missing.
        if (ad.oldPrice > 0) json.put(OLD_PRICE, ad.oldPrice)
        if (ad.categoryId > 0) json.put(CATEGORY_ID, ad.categoryId)
        if (ad.parentCategoryId > 0) json.put(PARENT_CATEGORY_ID, ad.parentCategoryId)
        if (ad.regionId > 0) json.put(REGION_ID, ad.regionId)
        if (ad.userId > 0) json.put(USER_ID, ad.userId)
        if (ad.photoCount > 0) json.put(COUNT_IMAGES, ad.photoCount)
        if (ad.createdTime > 0) json.put(DATE_LONG, ad.createdTime)
        if (ad.topsCount > 0) json.put(TOPS_COUNT, ad.topsCount)
        if (ad.isOffline) json.put(IS_OFFLINE, true)
        if (ad.isNew) json.put(IS_NEW, true)
        if (ad.isAuction) json.put(IS_AUCTION, true)
        if (ad.isInspected) json.put(INSPECTED, true)
        if (ad.listPageNum > 0) json.put(LIST_PAGE_NUM, ad.listPageNum)
        // Compared with 0 rather than tested for above 0, so a negative hash is written too.
        if (ad.listHash != 0) json.put(ADS_HASH, ad.listHash)
        // Each image is written as a {url} object, without its size; parseImages reads that form
        // back.
        ad.images?.let { images -> json.put(IMAGES, JSONArray(images.map { JSONObject().put("url", it.url) })) }
        ad.video?.let {
            json.put(VIDEO, JSONObject().putOpt("id", it.id).putOpt("link", it.link)
                .putOpt("thumbnail", it.preview).putOpt("link_type", it.linkType))
        }
        // Attributes are written with their already formatted value under eval_value, so a later
        // fill takes it as it is and does not add the name or unit a second time.
        ad.attributes?.takeIf { it.isNotEmpty() }?.let { attrs ->
            json.put(ATTRIBUTES, JSONArray(attrs.map { JSONObject().putOpt(ATTR_NAME, it.name).putOpt(ATTR_EVAL_VALUE, it.value) }))
        }
        // An empty button list is left out, whereas titleLabels below is written even when empty.
        ad.contactButtons?.takeIf { it.isNotEmpty() }?.let { buttons ->
            json.put(CONTACT_BUTTONS, JSONArray(buttons.map(AdButtonParser::toJSON)))
        }
        ad.titleLabels?.let { labels -> json.put(TITLE_LABELS, JSONArray(labels.map { JSONObject().put("title", it) })) }
        return json
    }

    private fun parseImages(array: JSONArray?): List<AdImage>? {
        // A missing array gives null; entries may be {url} objects or plain URL strings, and
        // anything else, or an empty URL, is dropped.
        array ?: return null
        return (0 until array.length()).mapNotNull { i ->
            when (val image = array.opt(i)) {
                is JSONObject -> image.str("url")
                is String -> image.ifEmpty { null }
                else -> null
            }?.let { AdImage(it) }
        }
    }

    /**
     * Attributes come as {attr_name, eval_value | value, data_type, unit}, as [name, value] or as
     * a plain value. A typed value gets its unit, or else its name, put with it (e.g. "5 kg").
     */
    private fun parseAttributes(array: JSONArray?): List<AdItemAttribute>? {
        // An empty array also gives null, not an empty list.
        if (array == null || array.length() == 0) return null
        return (0 until array.length()).mapNotNull { i ->
            when (val attr = array.opt(i)) {
                is JSONObject -> {
                    val name = attr.str(ATTR_NAME)
                    // eval_value is used as it is; otherwise the raw value is formatted by data
                    // type below, and a missing data_type counts as str.
                    val value = attr.str(ATTR_EVAL_VALUE) ?: valueText(attr.opt(ATTR_VALUE))?.let { raw ->
                        val unit = attr.str(ATTR_UNIT)
                        // A str value of up to 3 characters gets its name in front, e.g. name
                        // Doors and value 4 give "Doors: 4", while "Automatic" stays bare; other
                        // types add the unit, e.g. 120000 with km gives "120000 km", or else the
                        // name, e.g. Year with 2015 gives "Year: 2015".
                        when {
                            (attr.str(ATTR_DATA_TYPE) ?: "str") == "str" ->
                                if (raw.length <= 3 && !name.isNullOrEmpty()) "$name: $raw" else raw
                            !unit.isNullOrEmpty() -> "$raw $unit"
                            !name.isNullOrEmpty() -> "$name: $raw"
                            else -> raw
                        }
                    }
                    // The third argument is the entry's index in the server array, kept even when
                    // earlier entries are dropped.
                    AdItemAttribute(name, value, i)
                }
                is JSONArray -> AdItemAttribute(attr.str(0), attr.str(1), i)
                is String -> AdItemAttribute("", attr, i)
                else -> null
            }
        }
    }

    /**
     * Unwraps down to a plain value through an array's first element or an object's value key,
     * e.g. {"value":[5]} gives "5"; null, JSON null and an empty array give null.
     */
    private fun valueText(value: Any?): String? = when (value) {
        null, JSONObject.NULL -> null
        is JSONArray -> valueText(value.opt(0))
        is JSONObject -> valueText(value.opt(ATTR_VALUE))
        else -> value.toString()
    }

    /**
     * Missing keys and JSON null give null instead of the text optString would return.
     */
    private fun JSONObject.str(key: String): String? = if (isNull(key)) null else optString(key)

    private fun JSONArray.str(index: Int): String? = if (isNull(index)) null else optString(index)

    private companion object {
        // Shown as priceText when the ad has no usable price.
        const val NEGOTIABLE = "Negotiable"

        const val ID = "id"
        const val GUID = "guid"
        const val TITLE = "title"
        const val HAS_DELIVERY = "has_delivery"
        const val PRICE = "price"
        const val FORMATTED_PRICE = "formatted_price"
        const val EVALUATED_PRICE = "eval_price"
        const val OLD_PRICE = "old_price"
        const val PRICE_TYPE = "price_type"
        const val PRICE_OBJ = "price_obj"
        const val ATTRIBUTES = "attributes"
        const val IMG_URL = "img_url"
        const val IMAGES = "images"
        const val VIDEO = "video"
        const val REGION_ID = "region_id"
        const val REGION = "region"
        const val DESCRIPTION = "description"
        const val DETAILS = "details"
        const val SHORT_DESCRIPTION = "short_description"
        const val COUNT_IMAGES = "count_images"
        const val PUBLISHED = "published"
        const val DATE_LONG = "date_long"
        const val USER_ID = "user_id"
        const val USER_PHONE = "user_phone"
        const val USER_AVATAR_URL = "user_avatar_url"
        const val IS_OFFLINE = "is_offline"
        const val IS_BOOST = "is_boost"
        const val IS_TOP = "is_top"
        const val TOPS_COUNT = "tops_count"
        const val CATEGORY_ID = "category_id"
        const val PARENT_CATEGORY_ID = "parent_category_id"
        const val IS_USER_AD = "is_user_ad"
        const val BADGE = "badge"
        const val BADGE_PARAMS = "badge_params"
        const val PAID_INFO = "paid_info"
        const val STATUS = "status"
        const val IS_NEW = "new"
        const val IS_AUCTION = "is_auction"
        const val INSPECTED = "inspected"
        const val LIST_PAGE_NUM = "list_page_num"
        const val ADS_HASH = "ads_hash"
        const val X_LISTING_ID = "X-Listing-ID"
        const val EVENT_PARAMS = "event_params"
        const val TRACKING_PARAMS = "tracking_params"
        const val CONTACT_BUTTONS = "contact_buttons"
        const val TITLE_LABELS = "title_labels"
        const val ATTR_NAME = "attr_name"
        const val ATTR_VALUE = "value"
        const val ATTR_EVAL_VALUE = "eval_value"
        const val ATTR_DATA_TYPE = "data_type"
        const val ATTR_UNIT = "unit"
    }
}
