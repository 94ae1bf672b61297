/*
 * Mutable list-ad model that three sources fill: the constructor, whose parameters all have
 * defaults, Gson through the SerializedName fields, and AdItemParser.fill. The init block copies
 * constructor parameters into fields, renaming several (numImages to photoCount, hitsToday to
 * topsCount, isReviewedBySecurity to isInspected) and choosing the category and region. Gson skips
 * @Transient fields, so on Gson-built ads they keep their defaults unless set later. The
 * IListingItem and IAdInfo overrides read these fields, and equals and hashCode include the list
 * position as well as the id, so the same ad at two positions counts as two items.
 */
package ng.jiji.bl_entities.ad

import com.google.gson.annotations.SerializedName

import ng.jiji.analytics.events.IAdInfo
import ng.jiji.analytics.events.TrackingParams
import ng.jiji.analytics.impressions.IListingItem
import ng.jiji.bl_entities.ad.attributes.AdItemAttribute
import ng.jiji.bl_entities.ad.badge.Badge
import ng.jiji.bl_entities.ad.badge.PremiumBadgeParams
import ng.jiji.bl_entities.ad.contact_buttons.AdButton

import org.json.JSONObject

/**
 * An ad in a list (search results, similar ads, seller's ads...), with where it was listed (the
 * listing id, page and position), for display and for the list and analytics events.
 *
 * The fields that the analytics interfaces also read through getters (id, title, category,
 * listing id and list position, top flag, event params) are plain fields. The fields carry the
 * server's names, so an ad of an API response can be turned into an AdItem by Gson.
 */
open class AdItem(
    title: String = "",
    isTitleNew: Boolean = false,
    isUserAd: Boolean = false,
    createdTime: Long = 0L,
    formattedDatePosted: String? = null,
    tags: List<String>? = null,
    shortDescription: String? = null,
    id: Long = 0L,
    formattedPrice: String? = null,
    price: String? = null,
    priceType: String? = null,
    imgUrl: String? = null,
    images: List<AdImage>? = null,
    region: String? = null,
    regions: List<String>? = null,
    userId: Long = 0L,
    userPhone: String? = null,
    numImages: Int = 0,
    videoUrl: Ad.Video? = null,
    attributes: List<AdItemAttribute>? = null,
    isTopAd: Boolean = false,
    hitsToday: Int = 0,
    isBoosted: Boolean = false,
    category: Int = 0,
    fixedCategory: Int = 0,
    city: Int = 0,
    areaId: Int? = null,
    oldPrice: Long = 0L,
    isTranslated: Boolean = false,
    status: String? = null,
    isNew: Boolean = false,
    premiumBadgeId: Badge? = null,
    isHidden: Boolean? = null,
    contactButtons: List<AdButton>? = null,
    avatar: String? = null,
    guid: String? = null,
    productGUID: String? = null,
    isAuction: Boolean? = null,
    isAuctionSoon: Boolean? = null,
    isReviewedBySecurity: Boolean = false,
    priceObject: AdPrice? = null,
    positionInList: Int = 0,
    page: Int = 0,
    listingGuid: String? = null,
    paidInfo: AdvertPaidInfo? = null,
    eventParams: String? = null,
    list_title_endings: List<String>? = null,
    labels: List<Ad.Label>? = null,
    boost: Boolean? = null,
    loan: AdLoan? = null,
    discount: AdDiscount? = null
) : IListingItem, IAdInfo {

    // @JvmField exposes these as plain Java fields with no generated getters, which would
    // otherwise clash with the getId, getTitle, isTop and similar overrides below.
    @SerializedName("id") @JvmField var id: Long = 0
    @SerializedName("title") @JvmField var title: String = ""
    @SerializedName("category_id") @JvmField var categoryId: Int = 0
    @SerializedName("X-Listing-ID") @JvmField var xListingID: String? = null
    @SerializedName("is_top") @JvmField var isTop: Boolean = false
    @SerializedName("is_user_ad") @JvmField var isUserAd: Boolean = false
    // Set from the constructor's positionInList or by setSourceListParams; part of both equals and
    // hashCode.
    @JvmField var listPosition: Int = 0
    @JvmField var listPageNum: Int = 0
    // Read from ads_hash and written back whenever it is nonzero, so a negative value survives
    // write.
    @JvmField var listHash: Int = 0
    /** The listing event parameters of the ad, as a JSON text. */
    @JvmField var eventParams: String? = null

    @SerializedName("guid") var guid: String? = null
    var isTitleNew: Boolean = false
    /** Time the ad was posted, in seconds. */
    var createdTime: Long = 0
    /** Date the ad was posted, as text to show. */
    @SerializedName("published") var published: String? = null
    // Gson skips it; the constructor's tags parameter fills it.
    @Transient var tags: List<String>? = null
    @SerializedName("description") var description: String? = null
    @SerializedName("formatted_price") var priceText: String? = null
    /** The raw price, as the server gives it. */
    @SerializedName("price") var originalPrice: String? = null
    @SerializedName("price_type") var priceType: String? = null
    @SerializedName("price_obj") var priceObj: AdPrice? = null
    // Amount before a price drop; the constructor and AdItemParser fill it, and write leaves it
    // out when it is 0.
    var oldPrice: Long = 0
    @SerializedName("img_url") var imgUrl: String? = null
    @Transient var images: List<AdImage>? = null
    // Number of photos; AdItemParser falls back to the size of the parsed images list when
    // count_images is missing.
    var photoCount: Int = 0
    @SerializedName("video") var video: Ad.Video? = null
    @SerializedName("region_id") var regionId: Int = 0
    @SerializedName("region") var region: String? = null
    @SerializedName("regions_display") var regionDisplayName: List<String>? = null
    // Never set by the constructor; only AdItemParser.fill or a direct assignment changes it.
    var parentCategoryId: Int = 0
    @SerializedName("user_id") var userId: Long = 0
    @SerializedName("user_phone") var userPhone: String? = null
    @SerializedName("user_avatar_url") var userAvatarUrl: String? = null
    @Transient var attributes: List<AdItemAttribute>? = null
    @SerializedName("is_boost") var isBoost: Boolean = false
    @SerializedName("tops_count") var topsCount: Int = 0
    @SerializedName("status") var status: String? = null
    var isNew: Boolean = false
    var isTranslated: Boolean = false
    var isHidden: Boolean? = null
    @SerializedName("badge") var badge: Badge? = null
    @Transient var badgeParams: PremiumBadgeParams? = null
    @Transient var contactButtons: List<AdButton>? = null
    var productGUID: String? = null
    // The nullable constructor flags isAuction and isAuctionSoon are stored here, with null read
    // as false.
    var isAuction: Boolean = false
    var isAuctionSoon: Boolean = false
    var isInspected: Boolean = false
    @SerializedName("paid_info") var paidInfo: AdvertPaidInfo? = null
    @Transient var titleLabels: List<String>? = null
    // Read-only and set only from the constructor, so Gson-built and parsed ads keep null here;
    // loan below works the same way.
    @Transient val labels: List<Ad.Label>? = labels
    var isBoostActive: Boolean? = null
    @Transient val loan: AdLoan? = loan
    // The init block replaces the default null with the discount parameter; hasDynamicAdsDiscount
    // reads it, and a null discount counts as 0 percent.
    @Transient var discount: AdDiscount? = null
    var hasJijiDelivery: Boolean = false
    var isOffline: Boolean = false
    var moderationTimeLeft: String? = null
    var draftReasonType: String? = null
    @Transient var trackingParams: TrackingParams? = null
    /** Id of the screen (list) the ad was opened from. */
    var sourceScreenId: Int = 0

    // Runs after the property initializers above, because Kotlin runs initializers and init blocks
    // in source order, so the constructor values replace the defaults.
    init {
        this.title = title
        this.isTitleNew = isTitleNew
        this.isUserAd = isUserAd
        this.createdTime = createdTime
        this.published = formattedDatePosted
        this.tags = tags
        this.description = shortDescription
        this.id = id
        this.priceText = formattedPrice
        this.originalPrice = price
        this.priceType = priceType
        this.imgUrl = imgUrl
        this.images = images
        this.region = region
        this.regionDisplayName = regions
        this.userId = userId
        this.userPhone = userPhone
        this.photoCount = numImages
        this.video = videoUrl
        this.attributes = attributes
        this.isTop = isTopAd
        this.topsCount = hitsToday
        this.isBoost = isBoosted
        // the category the ad is listed in; the parent is looked up later when needed
        this.categoryId = if (category > 0) category else fixedCategory
        // areaId is used only when it is above 0, otherwise city is; e.g. areaId null and city 12
        // give regionId 12, while areaId 40 and city 12 give 40. categoryId above follows the same
        // rule with category and fixedCategory.
        this.regionId = if (areaId != null && areaId > 0) areaId else city
        this.oldPrice = oldPrice
        this.isTranslated = isTranslated
        this.status = status
        this.isNew = isNew
        this.badge = premiumBadgeId
        this.isHidden = isHidden
        this.contactButtons = contactButtons
        this.userAvatarUrl = avatar
        this.guid = guid
        this.productGUID = productGUID
        this.isAuction = isAuction ?: false
        this.isAuctionSoon = isAuctionSoon ?: false
        this.isInspected = isReviewedBySecurity
        this.priceObj = priceObject
        this.listPosition = positionInList
        this.listPageNum = page
        this.xListingID = listingGuid
        this.paidInfo = paidInfo
        this.eventParams = eventParams
        this.titleLabels = list_title_endings
        this.isBoostActive = boost
        this.discount = discount
    }

    /** Date the ad was posted, as text to show ("" when unknown). */
    val placeDate: String
        get() = published.orEmpty()

    /** Number of bulk prices the seller offers. */
    val bulkPricesCount: Int
        get() = priceObj?.bulkPrices?.size ?: 0

    fun hasImgUrl(): Boolean = !imgUrl.isNullOrEmpty()

    fun getAdUserId(): Long = userId

    // Explicit setters for @JvmField fields, which get no Kotlin-generated setters.
    fun setCategoryId(categoryId: Int) {
        this.categoryId = categoryId
    }

    fun setXListingID(xListingID: String?) {
        this.xListingID = xListingID
    }

    fun setTop(isTop: Boolean) {
        this.isTop = isTop
    }

    /** Where the ad was listed: its position, counted from 1, and the screen it was shown on. */
    fun setSourceListParams(position: Int, screenId: Int) {
        this.listPosition = position
        this.sourceScreenId = screenId
    }

    /** A discount ad of the dynamic (discounts) lists: one with a running discount. */
    fun hasDynamicAdsDiscount(): Boolean = (discount?.percent ?: 0) > 0

    /** Parameters of the paid (CPC) campaign the ad was shown by, from its event params. */
    fun cpcCampaignParams(): String? {
        // Null or empty eventParams give null before any JSON parsing.
        val params = eventParams?.takeIf { it.isNotEmpty() } ?: return null
        // A parse failure, a missing key or a JSON-null value also gives null; otherwise the
        // value's text is returned, e.g. {"cpc_campaign_params":{"id":7}} gives {"id":7}.
        return try {
            JSONObject(params).opt(CPC_CAMPAIGN_PARAMS)?.takeIf { it != JSONObject.NULL }?.toString()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * An HTML text of the ad's attributes, one "name: value" per line, then the description in
     * italics. With hasTitle, attributes whose value is a word of the title are left out.
     */
    fun getDescriptionOrAttrs(hasTitle: Boolean): String {
        val builder = StringBuilder()
        // The title is lowercased and split on runs of whitespace, so "Toyota camry  red" gives
        // {toyota, camry, red}, and an attribute whose value is exactly "red" is then skipped;
        // without a title the set is empty and nothing is filtered.
        val titleWords = if (hasTitle) title.lowercase().split(Regex("\\s+")).toSet() else emptySet()
        // A null value is never in the set, so such attributes always pass; a null attribute list
        // adds nothing.
        attributes?.filter { it.value == null || it.value !in titleWords }?.forEach { attr ->
            if (attr.hasName() && attr.hasValue()) {
                builder.append(attr.name).append(": ").append(attr.value).append("<br>")
            } else {
                // An attribute with only a name or only a value still gets its own line, without
                // the colon; one with neither adds an empty line.
                if (attr.hasName()) builder.append(attr.name)
                if (attr.hasValue()) builder.append(attr.value)
                builder.append("<br>")
            }
        }
        description?.let {
            // Line breaks become <br>, and a pair of adjacent <br> is folded into one, so "a\n\nb"
            // becomes <i>a<br>b</i>.
            builder.append("<i>").append(it.replace("\n", "<br>").replace("<br><br>", "<br>")).append("</i>")
        }
        return builder.toString()
    }

    // IListItem, IImpressedItem

    override fun getId(): Long = id

    override fun isTop(): Boolean = isTop

    override fun getListID(): String? = xListingID

    override fun getListHash(): Int = listHash

    override fun getListPageNum(): Int = listPageNum

    override fun getListPosition(): Int = listPosition

    // IAdInfo

    override fun getAdID(): Long = id

    override fun getAdGUID(): String? = guid

    override fun getTitle(): String = title

    /** The digits of the raw price, 0 for none. */
    override fun getPriceAmount(): Long =
        originalPrice?.filter { it.isDigit() }?.take(18)?.toLongOrNull() ?: 0L

    override fun getCategoryId(): Int = categoryId

    override fun getXListingID(): String? = xListingID

    // Null when no tracking parameters were set.
    override fun getDisableFbEvents(): Boolean? = trackingParams?.disableFbEvents

    override fun getEventParams(): String? = eventParams

    // Compares the id, the shown fields, the list position and the listing id; badgeParams is
    // compared by reference, so two ads holding equal but separate badge params objects are not
    // equal.
    override fun equals(other: Any?): Boolean =
        other is AdItem && other.id == id && other.xListingID == xListingID && other.listPosition == listPosition &&
            other.title == title && other.priceText == priceText && other.imgUrl == imgUrl &&
            other.isTop == isTop && other.status == status && other.badgeParams === badgeParams

    // The usual Long hash of id, times 31, plus listPosition; both are compared in equals, so
    // equal ads hash alike. E.g. id 5 at position 2 gives 5*31+2 = 157.
    override fun hashCode(): Int = (id xor (id ushr 32)).toInt() * 31 + listPosition

    companion object {
        /**
         * Key that cpcCampaignParams reads from the eventParams JSON.
         */
        private const val CPC_CAMPAIGN_PARAMS = "cpc_campaign_params"
    }
}
