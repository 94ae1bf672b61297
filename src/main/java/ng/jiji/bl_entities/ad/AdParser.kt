/*
 * Converts ad JSON from the server into the Ad model, writes an Ad back to JSON, and builds AdItem
 * and AdEditableItem models from an Ad. parse reads each key with its own fallback or default and
 * hands nested structures to private helpers: images, Gson-decoded feature groups, attributes in
 * object or positional-array form, contact buttons and owner actions. It also splits feature
 * groups by style into inspection comments, damage photos and the remaining features. toJSON
 * writes mostly the same keys parse reads and merges the inspection parts back into one "features"
 * array, which parse splits again. The only state is the currency symbol given at construction,
 * used when the server sends no formatted price.
 */
package ng.jiji.bl_entities.ad

import android.util.Pair

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import ng.jiji.analytics.events.TrackingParams
import ng.jiji.app.api.model.response.AdFeatureGroup
import ng.jiji.bl_entities.ad.attributes.AdAttribute
import ng.jiji.bl_entities.ad.attributes.AdGeoAttribute
import ng.jiji.bl_entities.ad.attributes.AdGroupAttribute
import ng.jiji.bl_entities.ad.badge.Badge
import ng.jiji.bl_entities.ad.contact_buttons.AdButton
import ng.jiji.bl_entities.ad_editable.AdEditableItem
import ng.jiji.bl_entities.ad_editable.AdOwnerAction
import ng.jiji.bl_entities.opinion.OpinionListConverter
import ng.jiji.utils.json.JSON
import ng.jiji.utils.texts.Strings

import org.json.JSONArray
import org.json.JSONObject

/**
 * Instances hold nothing but the currency symbol, so one parser can be reused for any number of
 * ads.
 */
@Suppress("unused")
class AdParser(private val currencySymbol: String) {

    /**
     * Builds an Ad in one pass; local values that other fields depend on (price text, full-data
     * flag, inspection parts) are worked out first and then passed into the constructor.
     */
    fun parse(data: JSONObject): Ad {

        // When "images" is missing or empty, the single "img_url" preview becomes a one-element
        // list, or the list is null if that is absent too.
        val images = parseImages(data.optJSONArray("images"), JSON.optString(data, "img_url"))

        val price = JSON.optString(data, "price")
        // A server-formatted price always wins; the local text is only built when
        // "formatted_price" gives null.
        var priceText = JSON.optString(data, "formatted_price")
        if (priceText == null) {
            // For example, with symbol "$" and price "250" this gives "$250"; a missing or blank
            // price gives "Negotiable".
            priceText = if (!price.isNullOrBlank()) currencySymbol + price else "Negotiable"
        }

        val description = JSON.optString(data, "description")
        // An ad counts as full data when it carries a description, since list responses can omit
        // it.
        var isFullData = description != null
        if (data.has("is_full")) {
            // An explicit "is_full" overrides the description test, and a value that is not a
            // boolean reads as true.
            isFullData = data.optBoolean("is_full", true)
        }

        val isTop = data.optBoolean("is_top", false)
        var isMostCtrAd = false
        // isNull is true for both a missing key and JSON null, so "is_most_ctr_ad" is only read
        // when "most_ctr_ad" is absent or null.
        if (!data.isNull("most_ctr_ad")) {
            isMostCtrAd = data.optBoolean("most_ctr_ad", false)
        } else if (!data.isNull("is_most_ctr_ad")) {
            isMostCtrAd = data.optBoolean("is_most_ctr_ad", false)
        }

        val lot = JSON.optString(data, "lot")

        val grade = JSON.optString(data, "grade")

        val features = data.optJSONArray("features")
        // Null when "features" is missing or empty, which leaves all three inspection parts null.
        val inspectionFeatures = parseFeatures(features)
        var optFeatures: List<AdFeatureGroup>? = null
        var inspectionComments: AdFeatureGroup? = null
        var inspectionDamages: AdFeatureGroup? = null
        if (inspectionFeatures != null) {
            val otherFeatures = ArrayList<AdFeatureGroup>()
            // Inside forEach, return@forEach only ends the current group, acting like continue.
            inspectionFeatures.forEach { group ->
                if (group.style == null) {
                    // Groups without a style are kept as ordinary inspection features.
                    otherFeatures.add(group)
                    return@forEach
                }
                when (group.style) {
                    "comments" -> {
                        // If several groups have the "comments" style, the last one wins.
                        inspectionComments = group
                        return@forEach
                    }
                    "photos" -> {
                        // number the damage photos and preselect the first one
                        val images1 = group.items?.flatMap { it.images ?: listOf() }?.toMutableList()
                        // Indices run across the flattened images of all items, so two items with
                        // 2 and 3 images get indices 0 to 4 and only the first image of the first
                        // item is selected; the list is new but the image objects are the group's
                        // own, so the changes reach it.
                        images1?.forEachIndexed { index, image ->
                            image.index = index
                            if (index == 0) {
                                image.isSelected = true
                            }
                        }
                        // As with comments, a later "photos" group replaces an earlier one.
                        inspectionDamages = group
                        return@forEach
                    }
                    else -> {
                        otherFeatures.add(group)
                        return@forEach
                    }
                }
            }
            // An empty remainder becomes null so that it does not count towards hasInspection
            // below.
            optFeatures = if (otherFeatures.isEmpty()) null else otherFeatures
        }

        // Any one of lot, grade, other features, damages or comments is enough to mark the ad as
        // having inspection data.
        val hasInspection = lot != null || grade != null
                || optFeatures != null
                || inspectionDamages != null || inspectionComments != null

        // Defaults differ by field: isOpen, canViewContacts, canRenew and appropriateStatusForTop
        // default to true, while topsCount defaults to 1 for a top ad and 0 otherwise.
        // isUserFollowed stays null when the key is missing or null, so it has three states, and
        // storeAddress prefers "seller_address" over "store_address".
        val advert = Ad(
            id = data.optInt("id"),
            guid = JSON.optString(data, "guid"),
            status = JSON.optString(data, "advert_status"),
            title = JSON.optString(data, "title", ""),
            titleLabels = parseTitleLabels(data.optJSONArray("title_labels")),
            descriptionHtml = description ?: JSON.optString(data, "details", ""),
            priceObj = parsePrice(data.optJSONObject("price_obj")),
            price = price,
            priceText = priceText,
            priceType = JSON.optString(data, "price_type"),
            regionId = data.optInt("region_id"),
            region = JSON.optString(data, "region"),
            categoryId = data.optInt("category_id"),
            images = images,
            video = parseVideo(data.optJSONObject("video")),
            attributes = parseAttributes(data.optJSONArray("attributes")),
            iconAttributes = parseIconAttributes(data.optJSONArray("icon_attributes")),
            publishDate = JSON.optString(data, "published"),
            pageViews = JSON.optString(data, "page_views"),
            longestTag = JSON.optString(data, "longest_tag"),
            draftReasonType = JSON.optString(data, "draft_reason_type"),
            hasPriceHistory = data.optBoolean("price_history", false),
            priceValuation = data.optJSONObject("price_valuation")?.let(::AdValuationInfo),
            abuseReported = data.optBoolean("abuse_reported", false),
            soldReported = data.optBoolean("sold_reported", false),
            moderationTimeLeft = data.optString("moderation_time_left"),
            reviewEstimation = data.optJSONObject("review_estimation")?.let(::AdEstimationInfo),
            isOpen = data.optBoolean("is_open", true),
            blocksMap = parseBlocks(data.optJSONObject("blocks")),
            isFullData = isFullData,
            isFavorite = data.optBoolean("is_fav", false),
            favCount = data.optInt("fav_count", 0),
            isUserFollowed = if (data.isNull("is_user_followed")) null else data.optBoolean("is_user_followed", false),
            userId = data.optInt("user_id"),
            userName = JSON.optString(data, "user_name"),
            userAvatarUrl = JSON.optString(data, "user_avatar_url"),
            userPhone = JSON.optString(data, "user_phone"),
            userRegistrationDate = JSON.optString(data, "user_registered"),
            sellerInfo = data.optJSONObject("seller_info"),
            ratingInfo = data.optJSONObject("rating_info"),
            feedbacks = OpinionListConverter().parseList(data.optJSONArray("feedbacks")),
            lastSeen = JSON.optString(data, "last_seen"),
            userEmail = JSON.optString(data, "user_email"),
            isShowEmail = data.optBoolean("show_email", false),
            userResponseTime = data.optJSONObject("user_response_time")?.let { JSON.optString(it, "message") },
            whatsappUrl = JSON.optString(data, "whatsapp_url"),
            isTop = isTop,
            isBoost = data.optBoolean("is_boost", false),
            topsCount = data.optInt("tops_count", if (isTop) 1 else 0),
            badge = data.optJSONObject("badge")?.let(::Badge),
            paidInfo = data.optJSONObject("paid_info")?.let(::AdvertPaidInfo),
            contactButtons = parseContactButtons(data.optJSONArray("contact_buttons")),
            canDownloadPdf = data.optBoolean("can_download_pdf"),
            canViewContacts = data.optBoolean("can_view_contacts", true),
            isSentCV = data.optBoolean("is_sent_cv", false),
            canMakeOffer = data.optBoolean("can_make_offer", false),
            shareLink = JSON.optString(data, "share_link"),
            makeOfferRange = if (data.has("make_offer_range")) {
                // A "make_offer_range" that is present but not an object gives a null range.
                val offerRange = data.optJSONObject("make_offer_range")
                if (offerRange != null) {
                    // A missing or non-numeric bound reads as -1, so {"min": 100} becomes the pair
                    // (100, -1).
                    val minValue = offerRange.optLong("min", -1L)
                    val maxValue = offerRange.optLong("max", -1L)
                    Pair(minValue, maxValue)
                } else null
            } else null,
            hasJijiDelivery = data.optBoolean("has_delivery", false),
            deliveryInfo = data.optJSONObject("delivery_info"),
            storeAddress = JSON.optString(data, "seller_address") ?: JSON.optString(data, "store_address"),
            isUserAd = data.optBoolean("is_user_ad", false),
            canRenew = data.optBoolean("can_renew", true),
            appropriateStatusForTop = data.optBoolean("appropriate_status_for_top", true),
            mostCtrAd = isMostCtrAd,
            actions = parseActions(data.optJSONArray("actions")),
            trackingParams = TrackingParams.parse(data.optJSONObject("tracking_params")),
            xListingID = JSON.optString(data, "X-Listing-ID"),
            hasInspectionData = hasInspection,
            inspectionFeatures = optFeatures,
            inspectionComments = inspectionComments,
            inspectionDamages = inspectionDamages,
            grade = grade,
            lot = lot
        )
        return advert
    }

    /**
     * A missing "video" object gives null; otherwise each of the four fields is read as it comes
     * and may be null.
     */
    private fun parseVideo(opt: JSONObject?): Ad.Video? {
        return opt?.let {
            Ad.Video(
                JSON.optString(it, "id"),
                JSON.optString(it, "link"),
                JSON.optString(it, "thumbnail"),
                JSON.optString(it, "link_type")
            )
        }
    }

    /**
     * Mirrors parseVideo: preview is written back under "thumbnail", and putOpt leaves out null
     * fields, so re-parsing yields the same nulls.
     */
    private fun toJson(video: Ad.Video?): JSONObject? {
        return video?.let {JSONObject()
                .putOpt("id", it.id)
                .putOpt("link", it.link)
                .putOpt("thumbnail", it.preview)
                .putOpt("link_type", it.linkType)
        }
    }

    /**
     * A missing array gives null but an empty array gives an empty list; entries that are not
     * objects or lack a title are skipped.
     */
    private fun parseTitleLabels(list: JSONArray?): List<String>? {
        if (list == null) {
            return null
        }
        val labels = ArrayList<String>()
        (0 until list.length()).forEach { i ->
            list.optJSONObject(i)?.let { JSON.optString(it, "title") }?.let { labels.add(it) }
        }
        return labels
    }

    private fun parseFeatures(data: JSONArray?): List<AdFeatureGroup>? {
        if (data == null || data.length() == 0) {
            return null
        }
        // Gson needs a parameterized Type because a plain List class would lose the element type;
        // the array is round-tripped through its string form.
        val featureGroupListType: Type = TypeToken.getParameterized(List::class.java, AdFeatureGroup::class.java).type
        return Gson().fromJson(data.toString(), featureGroupListType)
    }

    private fun parseBlocks(blocksObj: JSONObject?): Map<String, Boolean>? {
        if (blocksObj == null) {
            return null
        }
        val blocks = LinkedHashMap<String, Boolean>()
        // A value that is not a boolean reads as true; LinkedHashMap keeps the keys in the order
        // the JSON object returns them.
        blocksObj.keys().forEach { key -> blocks[key] = blocksObj.optBoolean(key, true) }
        return blocks
    }

    /**
     * Only string entries whose slug AdOwnerAction.parseSlug recognises are kept, so unknown
     * actions are dropped rather than failing the parse.
     */
    private fun parseActions(data: JSONArray?): List<AdOwnerAction>? {
        if (data == null) {
            return null
        }
        val actions = ArrayList<AdOwnerAction>()
        (0 until data.length()).forEach { i ->
            (data.opt(i) as? String)?.let { slug ->
                AdOwnerAction.parseSlug(slug)?.let { action ->
                    actions.add(action)
                }
            }
        }
        return actions
    }

    /**
     * Entries that are not objects, or that AdButtonParser.parse rejects with null, are dropped; a
     * missing array gives null, an empty one an empty list.
     */
    private fun parseContactButtons(contactButtonsArray: JSONArray?): List<AdButton>? {
        if (contactButtonsArray == null) {
            return null
        }
        val buttons = ArrayList<AdButton>()
        (0 until contactButtonsArray.length()).mapNotNull { j -> contactButtonsArray.optJSONObject(j) }.forEach { item -> AdButtonParser.parse(
            item
        )?.let { buttons.add(it) } }
        return buttons
    }

    /**
     * The preview fallback applies only to a missing or empty array: [{"url":"a"}, 5, {}] gives
     * just one image, and an array with no usable URL gives an empty list, not the preview.
     */
    private fun parseImages(data: JSONArray?, previewImageUrl: String?): List<AdImage>? {
        if (data == null || data.length() == 0) {
            return previewImageUrl?.let { listOf(AdImage(it)) }
        }
        val images = ArrayList<AdImage>()
        (0 until data.length())
            .map { i -> data.optJSONObject(i) }
            .map { it?.let { item -> JSON.optString(item, "url") } }
            .filterNotNull()
            .mapTo(images) { AdImage(it) }
        return images
    }

    /**
     * Each object becomes an AdIconAttribute, and only those ending up with both a name and a
     * value are kept.
     */
    private fun parseIconAttributes(array: JSONArray?): List<AdIconAttribute>? {
        if (array == null || array.length() == 0) {
            return null
        }
        val result = ArrayList<AdIconAttribute>()
        (0 until array.length())
            .mapNotNull { i -> array.optJSONObject(i) }
            .map { AdIconAttribute(it) }
            .filterTo(result) {
                it.name != null && it.value != null
            }
        return result
    }

    /**
     * Missing or empty input gives null; entries parseAttribute rejects are dropped, so the result
     * can still be an empty list.
     */
    private fun parseAttributes(array: JSONArray?): List<AdAttribute>? {
        if (array == null || array.length() == 0) {
            return null
        }
        val result = ArrayList<AdAttribute>()
        for (i in 0 until array.length()) {
            parseAttribute(array.opt(i))?.let(result::add)
        }
        return result
    }

    // Accepts either an attribute object or a positional array [name, value, type, unit]
    private fun parseAttribute(obj: Any?): AdAttribute? {
        // name, value and dataType must all be set by one of the branches below, otherwise the
        // attribute is dropped at the null check.
        var name: String?
        var value: Any?
        var dataType: String?
        var displayType: String? = null
        // For objects, "name" is preferred over "attr_name", and the value is taken from the first
        // non-null of "semantic_value", "value", "eval_value", then "attr_value".
        if (obj is JSONObject) {
            name = if (!obj.isNull("name")) JSON.optString(obj, "name") else JSON.optString(obj, "attr_name")
            displayType = JSON.optString(obj, "display_type")
            if (!obj.isNull("semantic_value")) {
                value = JSON.optString(obj, "semantic_value")
                // A semantic value is always shown as text, whatever data type the object
                // declares.
                dataType = "str"
            } else if (!obj.isNull("value")) {
                dataType = JSON.optString(obj, "data_type", "str")
                val rawValue = obj.opt("value")
                // The "other" type keeps the raw value for parseGroupAttribute; other arrays are
                // joined, so ["a","b"] becomes "a, b".
                value = if (dataType == "other") rawValue else if (rawValue is JSONArray) {
                    Strings.join(", ", JSON.parseStringList(rawValue))
                } else rawValue
            } else if (!obj.isNull("eval_value")) {
                value = JSON.optString(obj, "eval_value")
                dataType = JSON.optString(obj, "data_type", "str")
            } else {
                value = JSON.optString(obj, "attr_value")
                dataType = JSON.optString(obj, "data_type", "str")
            }
        } else if (obj is JSONArray) {
            // Positional form [name, value, type, unit]: with a null unit the raw value is kept,
            // otherwise value and unit are joined, so ["Mileage","120","int","km"] gives "120 km".
            if (obj.length() >= 4) {
                // getString throws JSONException when the index holds JSON null or is missing, and
                // that exception is not caught anywhere in parse.
                name = obj.getString(0)
                // optString gives an empty string for a missing type, which no case of the when
                // below accepts, so such entries are dropped.
                dataType = obj.optString(2)
                value = if (obj.isNull(3)) {
                    obj.opt(1)
                } else {
                    val str1 = obj.getString(1)
                    val str2 = obj.getString(3)
                    "$str1 $str2"
                }
            } else if (obj.length() == 3) {
                name = obj.getString(0)
                value = obj.opt(1)
                dataType = obj.optString(2)
            } else {
                // Arrays shorter than 2 elements carry no value and are rejected.
                if (obj.length() != 2) {
                    return null
                }
                name = obj.getString(0)
                value = obj.opt(1)
                dataType = "str"
            }
        } else {
            return null
        }
        // A missing name, value or type drops the whole attribute instead of building a partial
        // one.
        if (name == null || value == null || dataType == null) {
            return null
        }

        // The type decides the attribute class: scalar types become plain text attributes, "geo"
        // and "other" get their own parsers, and unknown types are dropped.
        when (dataType) {
            "str", "int", "real", "bool", "double", "boolean", "float", "integer" -> {
                val text = value.toString()
                // An empty text after toString drops the attribute.
                if (text.isNotEmpty()) {
                    val attr = AdAttribute(name, text, 0, dataType, displayType)
                    // A server-given "tags" display type is never overridden; otherwise the listed
                    // names force a layout, and text longer than 36 characters becomes a text
                    // block, so a 40-character value with no display type is shown as
                    // "text_block".
                    if (attr.displayType != "tags") {
                        if (name == "Skills" || name == "Responsibilities" || name == "Requirements and Skills") {
                            attr.displayType = "text_block"
                        } else if (name == "Facilities") {
                            attr.displayType = "tags"
                        } else if (text.length > 36) {
                            attr.displayType = "text_block"
                        }
                    }
                    return attr
                }
                return null
            }
            "geo" -> {
                // Geo attributes need an object value with an address; see parseGeoAttribute.
                return parseGeoAttribute(name, value, dataType, displayType)
            }
            "other" -> {
                // Grouped values need a JSONArray, which the "other" branch above keeps unjoined.
                return parseGroupAttribute(name, value, dataType, displayType)
            }
            else -> return null
        }
    }

    /**
     * Expects an array of groups, each an array of [key, value] pairs or {name, value} objects,
     * and builds both ordered maps per group and one display line.
     */
    private fun parseGroupAttribute(attrName: String,
                                    attrValue: Any,
                                    type: String,
                                    displayType: String?): AdAttribute? {
        // Any value that is not an array yields no attribute.
        if (attrValue !is JSONArray) {
            return null
        }
        // Stays null when there are no non-empty group arrays, but an AdGroupAttribute is still
        // returned with an empty group list.
        var value: String? = null
        val groups = ArrayList<LinkedHashMap<String, String>>()
        val line = StringBuilder()
        (0 until attrValue.length())
            .mapNotNull { i -> attrValue.optJSONArray(i) }
            .filter { it.length() != 0 }
            .forEach { array ->
                if (line.isNotEmpty()) line.append("<br>")
                val group = LinkedHashMap<String, String>()
                for (i in 0 until array.length()) {
                    when (val child = array.opt(i)) {
                        is JSONArray -> {
                            val key = child.optString(0)
                            val v = child.optString(1)
                            // A repeated key inside one group overwrites the earlier value in the
                            // map, though both values still appear in the line.
                            group[key] = v
                            if (i > 0) line.append(", ")
                            line.append(v)
                        }
                        is JSONObject -> {
                            val key = child.optString("name")
                            val v = child.optString("value")
                            group[key] = v
                            if (i > 0) line.append(", ")
                            line.append(v)
                        }
                    }
                }
                groups.add(group)
                // Reassigned after every group, so after the loop it holds the line for all
                // groups.
                value = line.toString()
            }
        return AdGroupAttribute(attrName, value, type, displayType, groups)
    }

    /**
     * Returns null unless the value is an object with an address; coordinates stay null when
     * absent or null, and a non-numeric one reads as 0.0.
     */
    private fun parseGeoAttribute(attrName: String,
                                  attrValue: Any,
                                  type: String,
                                  originalDisplayType: String?): AdAttribute? {
        if (attrValue is JSONObject) {
            val address = JSON.optString(attrValue, "address")
            if (address != null) {
                val latitude = if (!attrValue.isNull("latitude")) attrValue.optDouble("latitude", 0.0) else null
                val longitude = if (!attrValue.isNull("longitude")) attrValue.optDouble("longitude", 0.0) else null
                return AdGeoAttribute(
                    attrName,
                    address,
                    type,
                    1,
                    originalDisplayType,
                    latitude,
                    longitude)
            }
        }
        return null
    }

    /**
     * putOpt leaves out null values, so keys parse treats as optional are simply missing from the
     * output rather than written as null.
     */
    fun toJSON(ad: Ad): JSONObject {
        return JSONObject()
            .put("id", ad.id)
            .put("user_id", ad.userId)
            .put("is_user_ad", ad.isUserAd)
            .putOpt("images", imagesToJson(ad.images))
            .putOpt("video", toJson(ad.video))
            .putOpt("rating_info", ad.ratingInfo)
            .putOpt("seller_info", ad.sellerInfo)
            .putOpt("feedbacks", OpinionListConverter.toJSON(ad.feedbacks))
            .putOpt("longest_tag", ad.longestTag)
            .put("region_id", ad.regionId)
            .putOpt("region", ad.region)
            .put("category_id", ad.categoryId)
            .putOpt("published", ad.publishDate)
            .putOpt("delivery_info", ad.deliveryInfo)
            .putOpt("seller_address", ad.storeAddress)
            .putOpt("store_address", ad.storeAddress)
            .putOpt("last_seen", ad.lastSeen)
            .putOpt("page_views", ad.pageViews)
            .putOpt("user_name", ad.userName)
            .putOpt("user_avatar_url", ad.userAvatarUrl)
            .putOpt("user_phone", ad.userPhone)
            .putOpt("user_registered", ad.userRegistrationDate)
            .putOpt("price_obj", priceToJSON(ad.priceObj))
            .putOpt("price_type", ad.priceType)
            .putOpt("price", ad.price)
            .putOpt("formatted_price", ad.priceText)
            .putOpt("title", ad.title)
            .putOpt("attributes", attributesToJSON(ad.attributes))
            .putOpt("icon_attributes", iconAttributesToJSON(ad.iconAttributes))
            .putOpt("description", ad.descriptionHtml)
            .put("is_top", ad.isTop)
            .put("is_boost", ad.isBoost)
            .put("tops_count", ad.topsCount)
            .put("can_make_offer", ad.canMakeOffer)
            .put("can_download_pdf", ad.canDownloadPdf)
            .put("can_view_contacts", ad.canViewContacts)
            .putOpt("user_email", ad.userEmail)
            .put("show_email", ad.isShowEmail)
            .put("is_full", ad.isFullData)
            .put("whatsapp_url", ad.whatsappUrl)
            .putOpt("advert_status", ad.status)
            .putOpt("draft_reason_type", ad.draftReasonType)
            .put("can_renew", ad.canRenew)
            .put("appropriate_status_for_top", ad.appropriateStatusForTop)
            .putOpt("X-Listing-ID", ad.xListingID)
            .putOpt("share_link", ad.shareLink)
            .putOpt("guid", ad.guid)
            .put("is_sent_cv", ad.isSentCV)
            .put("is_open", ad.isAllowedToDisplay)
            .put("fav_count", ad.favCount)
            .put("is_fav", ad.isFavorite)
            .putOpt("is_user_followed", ad.isUserFollowed)
            .putOpt("badge", ad.badge?.asJson)
            .putOpt("paid_info", ad.paidInfo?.toJSON())
            .apply {
                // Only a non-null list is written; an empty list becomes an empty array, which
                // parse reads back as an empty list.
                ad.titleLabels?.let {
                    put("title_labels", saveTitleLabels(it))
                }
                put("has_delivery", ad.hasJijiDelivery)
                // An empty button list is left out, so it re-parses as null rather than as an
                // empty list.
                ad.contactButtons?.let {
                    if (it.isNotEmpty()) {
                        val buttons = JSONArray()
                        for (button in it) {
                            buttons.put(AdButtonParser.toJSON(button))
                        }
                        put("contact_buttons", buttons)
                    }
                }
                // Unlike buttons, actions are written even when the list is empty.
                ad.actions?.let {
                    val actions = JSONArray()
                    it.forEach { action -> actions.put(action.slug) }
                    put("actions", actions)
                }
                // An empty blocks map is left out and re-parses as null.
                ad.blocksMap?.let {
                    if (it.isNotEmpty()) {
                        val blocks = JSONObject()
                        for ((key, value) in it) {
                            blocks.put(key, value)
                        }
                        put("blocks", blocks)
                    }
                }
                ad.userResponseTime?.let {
                    // Wrapped back into an object under "message", the shape parse unwraps.
                    put("user_response_time", JSONObject().put("message", it))
                }
                putOpt("moderation_time_left", ad.moderationTimeLeft)
                putOpt("review_estimation", ad.reviewEstimation?.toJSON())
                putOpt("price_valuation", ad.priceValuation?.toJSON())
                put("price_history", ad.hasPriceHistory)
                put("sold_reported", ad.soldReported)
                put("abuse_reported", ad.abuseReported)
                putOpt("tracking_params", ad.trackingParams?.asJSON())
                // Written as min and max taken from the Pair's first and second, which parse reads
                // back with the same -1 defaults.
                ad.makeOfferRange?.let { range ->
                    val rangeJson = JSONObject()
                        .put("min", range.first)
                        .put("max", range.second)
                    put("make_offer_range", rangeJson)
                }
                ad.lot?.let {
                    put("lot", it)
                }
                ad.grade?.let {
                    put("grade", it)
                }
                // Other features come first, then comments, then damages, all in one "features"
                // array; parse splits them again by style.
                if (ad.inspectionFeatures != null || ad.inspectionComments != null || ad.inspectionDamages != null) {
                    val features = ArrayList<AdFeatureGroup>()
                    ad.inspectionFeatures?.let { features.addAll(it) }
                    ad.inspectionComments?.let { features.add(it) }
                    ad.inspectionDamages?.let { features.add(it) }
                    put("features", featuresToJson(features))
                }
            }
    }

    /**
     * Gson serializes the groups to a string that is re-read as a JSONArray; an empty list gives
     * null, so "features" is then left out.
     */
    private fun featuresToJson(features: List<AdFeatureGroup>?): JSONArray? {
        if (features != null && features.isNotEmpty()) {
            return JSONArray(Gson().toJson(features))
        }
        return null
    }

    /**
     * Writes each label as {"title": label}, the shape parseTitleLabels reads.
     */
    private fun saveTitleLabels(labels: List<String>?): JSONArray? {
        if (labels == null) {
            return null
        }
        val data = labels.map { title -> JSONObject().put("title", title) }
        return JSONArray(data)
    }

    /**
     * Every attribute is written as an object, even ones that were read from the positional array
     * form.
     */
    private fun attributesToJSON(attributes: List<AdAttribute>?): JSONArray? {
        if (attributes == null) {
            return null
        }
        val data = attributes.map { attr -> attrToJSON(attr) }
        return JSONArray(data)
    }

    /**
     * Display type is not written, so on re-parse the name and length rules in parseAttribute
     * choose it again.
     */
    private fun attrToJSON(attribute: AdAttribute): JSONObject? {
        return when {
            attribute is AdGeoAttribute -> geoAttrToJSON(attribute)
            attribute is AdGroupAttribute -> {
                groupAttrToJSON(attribute)
            }
            else -> JSONObject()
                .putOpt("data_type", attribute.dataType)
                .putOpt("name", attribute.name)
                .putOpt("value", attribute.value)
        }
    }

    /**
     * Groups are written as arrays of [key, value] pairs, which parseGroupAttribute accepts; the
     * display line is not stored and is rebuilt from them on parse.
     */
    private fun groupAttrToJSON(attribute: AdGroupAttribute): JSONObject? {
        val groupsArray = JSONArray()
        attribute.childValues?.let {
            for (group in it) {
                val groupArray = JSONArray()
                for ((key, value) in group) {
                    groupArray.put(JSONArray().put(key).put(value))
                }
                groupsArray.put(groupArray)
            }
        }
        return JSONObject()
            .putOpt("data_type", attribute.dataType)
            .putOpt("name", attribute.name)
            .putOpt("value", groupsArray)
    }

    /**
     * The address goes into "address" inside the value object, matching parseGeoAttribute, with
     * coordinates added only when the attribute has them.
     */
    private fun geoAttrToJSON(attribute: AdGeoAttribute): JSONObject? {
        val geoData = JSONObject()
        geoData.putOpt("address", attribute.value)
        if (attribute.hasCoordinates()) {
            geoData.put("latitude", attribute.latitude)
            geoData.put("longitude", attribute.longitude)
        }
        return JSONObject()
            .putOpt("data_type", attribute.dataType)
            .putOpt("name", attribute.name)
            .putOpt("value", geoData)
    }

    /**
     * An empty list is treated like null, matching parseIconAttributes, which never returns an
     * empty list for empty input.
     */
    private fun iconAttributesToJSON(iconAttributes: List<AdIconAttribute>?): JSONArray? {
        if (iconAttributes.isNullOrEmpty()) {
            return null
        }
        val data = iconAttributes.map { attr -> attr.toJSON() }
        return JSONArray(data)
    }

    /**
     * The order matters: copyParams sets isUserAd to false, and setUserAd(true) afterwards marks
     * the editable copy as the user's own ad.
     */
    fun toAdEditableItem(advert: Ad): AdEditableItem {
        val ad = AdEditableItem()
        copyParams(advert, ad)
        ad.setUserAd(true)
        ad.setCanRenew(advert.canRenew)
        return ad
    }

    /**
     * Fills the list-item fields from the Ad and resets list position, page and hash to 0, with
     * badge params and paid info cleared.
     */
    private fun copyParams(advert: Ad, ad: AdItem) {
        ad.id = advert.id
        ad.title = advert.title
        ad.hasJijiDelivery = advert.hasJijiDelivery
        ad.originalPrice = advert.price
        ad.priceText = advert.priceText
        // toList gives the item its own list, so adding or removing attributes there does not
        // change the Ad's list.
        ad.attributes = advert.attributes?.toList()
        ad.priceType = advert.priceType
        ad.priceObj = advert.priceObj
        ad.categoryId = advert.categoryId
        ad.parentCategoryId = 0
        ad.isUserAd = false
        ad.status = advert.status
        // The preview is the first image that has a URL, or null when there is none.
        ad.imgUrl = advert.images?.mapNotNull { it.url }?.firstOrNull()
        ad.images = advert.images
        ad.video = advert.video
        ad.regionId = advert.regionId
        ad.region = advert.region
        // Counts the image list when there is one, so 3 images give 3; a null list also leaves
        // imgUrl null, which gives 0.
        ad.photoCount = ad.images?.size ?: if (ad.imgUrl != null) 1 else 0
        ad.published = advert.publishDate
        ad.moderationTimeLeft = advert.moderationTimeLeft
        ad.userPhone = advert.userPhone
        ad.userId = advert.userId
        ad.description = advert.descriptionHtml
        ad.isTop = advert.isTop
        ad.isBoost = advert.isBoost
        ad.topsCount = advert.topsCount
        ad.isOffline = false
        ad.badge = advert.badge
        ad.badgeParams = null
        ad.paidInfo = null
        ad.titleLabels = advert.titleLabels
        ad.isNew = false
        ad.xListingID = advert.xListingID
        ad.listPageNum = 0
        ad.listHash = 0
        ad.listPosition = 0
        ad.contactButtons = advert.contactButtons
        ad.userAvatarUrl = advert.userAvatarUrl
        ad.guid = advert.guid
        ad.draftReasonType = advert.draftReasonType
    }

    /**
     * Unlike toAdEditableItem, the plain item keeps isUserAd false as set by copyParams.
     */
    fun toAdItem(advert: Ad): AdItem {
        val ad = AdItem()
        copyParams(advert, ad)
        return ad
    }

    /**
     * Writes each image as an object with a "url" key, the shape parseImages reads; a null list
     * gives null and an empty list an empty array.
     */
    fun imagesToJson(images: List<AdImage>?): JSONArray? {
        if (images == null) {
            return null
        }
        return JSONArray(images.map { image -> JSON.obj("url", image.url) })
    }

}
