/*
 * Wraps one advert as the server sends it, with a nested data class for each section of the page
 * and a Discount type that does its own time arithmetic. Gson fills the constructor values. Flags
 * the page toggles sit in body properties, and their generated JVM setters are renamed so that
 * explicit setter methods with the plain names can exist beside them. Optional lists arrive in
 * private nullable fields and are exposed through getters that give empty lists. A discount's
 * remaining time is computed from the current clock on every read, so a shown countdown only
 * changes when it is read again.
 */
package ng.jiji.app.api.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.concurrent.TimeUnit

/**
 * One advert with everything its page shows. [result] is the advert; the same advert shape is used
 * by the user's own adverts list, so it also carries the owner's statistics and states.
 */
class AdvertResponse(
    @SerializedName("result")
    val result: Advert
) : BaseResponse() {

    /**
     * An advert. Flags the page changes locally (favourite, reports, follow, discount, actions) are
     * vars, so a rebuilt page shows them without a reload. Kept as JSON in the viewed history and
     * handed to the gallery that way.
     */
    data class Advert(
        @SerializedName("id") val id: Long,
        @SerializedName("guid") val guid: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("title_labels") val titleLabels: List<TitleLabel>?,
        @SerializedName("description") val description: String?,
        /**
         * State of the user's own advert: "active", "draft", "reviewing", "declined", "closed",
         * "on_auction"...
         */
        @SerializedName("status") var status: String?,
        @SerializedName("advert_status") val advertStatus: String?,
        @SerializedName("price_obj") val priceObj: Price?,
        @SerializedName("formatted_price") val formattedPrice: String?,
        /**
         * Price the car would get at an auction, shown on request; null when not offered.
         */
        @SerializedName("auction_price") val auctionPrice: String?,
        /**
         * The advert has a price history to show.
         */
        @SerializedName("price_history") val priceHistory: Boolean?,
        @SerializedName("price_valuation") val priceValuation: PriceValuation?,
        @SerializedName("bulk_prices_count") val bulkPricesCount: Int,
        @SerializedName("region_id") val regionId: Int?,
        @SerializedName("region") val region: String?,
        @SerializedName("regions_display") val regionsDisplay: List<String>?,
        @SerializedName("published") val published: String?,
        @SerializedName("date_created") val dateCreated: String?,
        @SerializedName("date_edited") val dateEdited: String?,
        @SerializedName("category_id") val categoryId: Int?,
        @SerializedName("category_slug") val categorySlug: String?,
        @SerializedName("longest_tag") val longestTag: String?,
        @SerializedName("img_url") val imgUrl: String?,
        @SerializedName("images") val images: List<Image>?,
        @SerializedName("video") val video: Video?,
        @SerializedName("count_images") val countImages: Int,
        @SerializedName("count_videos") val countVideos: Int,
        @SerializedName("attributes") private val _attributes: List<Attribute>?,
        @SerializedName("icon_attributes") val iconAttributes: List<IconAttribute>?,
        /**
         * Inspection report of an inspected car.
         */
        @SerializedName("features") val features: List<AdFeatureGroup>?,
        @SerializedName("grade") val grade: String?,
        @SerializedName("lot") val lot: String?,
        @SerializedName("is_user_ad") val isUserAd: Boolean?,
        @SerializedName("is_open") val isOpen: Boolean?,
        /**
         * The advert is gone and visitors are sent to similar adverts instead.
         */
        @SerializedName("redirect_to_similars") val redirectToSimilars: Boolean?,
        @SerializedName("user_id") val userId: Int?,
        @SerializedName("user_name") val userName: String?,
        @SerializedName("user_avatar_url") val userAvatarUrl: String?,
        @SerializedName("user_phones") private val _userPhones: List<String>?,
        @SerializedName("user_registered") val userRegistered: String?,
        @SerializedName("last_seen") val lastSeen: String?,
        @SerializedName("user_response_time") val userResponseTime: UserResponseTime?,
        @SerializedName("can_leave_opinion") val canLeaveOpinion: Boolean?,
        @SerializedName("labels") val labels: List<Label>?,
        @SerializedName("whatsapp_url") val whatsappUrl: String?,
        /**
         * The owner's advert has the WhatsApp contact on.
         */
        @SerializedName("whatsapp") val whatsapp: Boolean?,
        @SerializedName("share_link") val shareLink: String?,
        @SerializedName("X-Listing-ID") val xListingID: String?,
        @SerializedName("blocks") val blocks: Blocks?,
        @SerializedName("loan") val loan: Loan?,
        @SerializedName("can_download_pdf") val canDownloadPdf: Boolean?,
        @SerializedName("review_estimation") val reviewEstimation: ReviewEstimation?,
        @SerializedName("delivery") val delivery: List<Delivery>?,
        @SerializedName("stores") val stores: List<Store>?,
        @SerializedName("make_offer_range") val makeOfferRange: MakeOfferRange?,
        @SerializedName("draft_reason") val draftReason: DraftReason?,
        @SerializedName("decline_count") val declineCount: Int?,
        @SerializedName("decline_reasons") val declineReasons: List<String>?,
        @SerializedName("is_cf_ics") val isCfIcs: Boolean?,
        @SerializedName("tracking_params") val trackingParams: TrackingParams?,
        @SerializedName("tops_count") var topsCount: Int?,
        @SerializedName("paid_info") val paidInfo: PaidInfo?,
        @SerializedName("badge") var badge: Badge?,
        @SerializedName("auction_info") val auctionInfo: AuctionInfo?,
        @SerializedName("count_impressions") val countImpressions: Stats?,
        @SerializedName("count_views") val countViews: Stats?,
        @SerializedName("chat_count") val chatCount: Stats?,
        @SerializedName("count_contacts") val countContacts: Stats?,
        @SerializedName("applied_cvs_count") val appliedCvsCount: Stats?
    ) {

        // The generated setter is renamed to setFavValue because the explicit setFav(Boolean)
        // below would otherwise have the same JVM signature and fail to compile. Both setters
        // write this same field. When is_fav is absent the flag reads false.
        @SerializedName("is_fav")
        @set:JvmName("setFavValue")
        var isFav: Boolean = false

        // Renamed for the same reason as isFav: setFavCount(Int) below would clash with the
        // property's own setter on the JVM. When fav_count is absent the count reads 0.
        @SerializedName("fav_count")
        @set:JvmName("setFavCountValue")
        var favCount: Int = 0

        // Nullable, so a missing is_user_followed key stays distinct from an explicit false.
        @SerializedName("is_user_followed")
        var isUserFollowed: Boolean? = null

        /**
         * Set once the user sent a CV to this job advert.
         */
        @SerializedName("is_sent_cv")
        var sentCv: Boolean? = null

        // The setter is renamed to avoid a JVM clash with setSoldReported below. That method takes
        // a non-null Boolean, so through it the flag can become true or false but never null
        // again.
        @SerializedName("sold_reported")
        @set:JvmName("setSoldReportedValue")
        var soldReported: Boolean? = null

        // Same pattern as soldReported: the renamed setter makes room for the explicit
        // setAbuseReported, and null means the key was absent.
        @SerializedName("abuse_reported")
        @set:JvmName("setAbuseReportedValue")
        var abuseReported: Boolean? = null

        // Same pattern as soldReported: the renamed setter makes room for setSellerReported, and
        // null stays distinct from false.
        @SerializedName("seller_reported")
        @set:JvmName("setSellerReportedValue")
        var sellerReported: Boolean? = null

        // Null, not empty, when contact_buttons is absent, so readers must treat both null and an
        // empty list as having no buttons.
        @SerializedName("contact_buttons")
        var contactButtons: List<ContactButton>? = null

        /**
         * Actions the owner may take ("edit", "close", "top", "renew", "discount_apply"...).
         */
        @SerializedName("actions")
        var actions: List<String>? = null

        // Null when the advert carries no discount. The Discount type below derives its length in
        // days and the time left from its epoch-second bounds.
        @SerializedName("discount")
        var discount: Discount? = null

        /**
         * The advert this one was copied from (an ad posted again from a closed one).
         */
        @SerializedName("original_id")
        var originalId: Long? = null

        // Exposes the private nullable list as one that is never null: a missing attributes key
        // yields an empty list.
        val attributes: List<Attribute>
            get() = _attributes.orEmpty()

        // Same as attributes: a missing user_phones key gives an empty list, so a phone count can
        // be read as zero without a null check.
        val userPhones: List<String>
            get() = _userPhones.orEmpty()

        // A read-only view of sentCv that keeps null, so an unknown state can be told apart from
        // false.
        val isSentCv: Boolean?
            get() = sentCv

        // Supplies the plain setFav name on the JVM, which the property setter gave up through its
        // rename. The assignment goes through that renamed setter to the same field.
        fun setFav(isFav: Boolean) {
            this.isFav = isFav
        }

        // Supplies the plain setFavCount name, writing through the renamed property setter.
        fun setFavCount(favCount: Int) {
            this.favCount = favCount
        }

        // Accepts only a non-null value, so callers cannot reset the report flag to unknown.
        fun setSoldReported(reported: Boolean) {
            soldReported = reported
        }

        // Like setSoldReported, this accepts only a non-null value, so callers cannot reset the
        // flag to unknown.
        fun setAbuseReported(reported: Boolean) {
            abuseReported = reported
        }

        // Like setSoldReported, this accepts only a non-null value, so callers cannot reset the
        // flag to unknown.
        fun setSellerReported(reported: Boolean) {
            sellerReported = reported
        }

        /**
         * The price; [value] is the amount, [view] and [price] the texts shown. Tiered prices
         * come in [bulkPrices] (first tier first).
         */
        @Parcelize
        data class Price(
            @SerializedName("value") var value: Long,
            @SerializedName("view") val view: String?,
            @SerializedName("price") val price: String?,
            @SerializedName("period") val period: String?,
            @SerializedName("text") val text: String?,
            @SerializedName("bulk_prices") val bulkPrices: List<BulkPrice>?
        ) : Parcelable

        // One tier of a tiered price, holding the price text and the text of the condition that
        // goes with it.
        @Parcelize
        data class BulkPrice(
            @SerializedName("price") val price: String?,
            @SerializedName("text") val text: String?
        ) : Parcelable

        /**
         * The market price of adverts like this one: [value] is the range text, [priceRange] the
         * bounds, [label] the trend and [url] the listing of such adverts.
         */
        data class PriceValuation(
            @SerializedName("value") val value: String?,
            @SerializedName("label") val label: String?,
            @SerializedName("url") val url: String?,
            @SerializedName("price_range") private val _priceRange: List<Long>?,
            @SerializedName("max_market_price") val maxMarketPrice: Long?
        ) {
            /**
             * Never null, and empty when price_range is missing. Indexing it as [0] or [1] without
             * checking the size would throw for such adverts.
             */
            val priceRange: List<Long>
                get() = _priceRange.orEmpty()
        }

        // One label attached to the advert title; only its text is sent.
        data class TitleLabel(
            @SerializedName("title") val title: String?
        )

        // An uploaded image of the advert. The id is what a reorder request sends back, and the
        // url is what gets loaded. Gson does not check Kotlin nullability, so a missing url can
        // still arrive as null at runtime despite the non-null type.
        data class Image(
            @SerializedName("id") val id: Long,
            @SerializedName("url") val url: String
        )

        /**
         * A video of the advert; [linkType] is "youtube" or "facebook".
         */
        data class Video(
            @SerializedName("id") val id: String?,
            @SerializedName("link") val link: String?,
            @SerializedName("thumbnail") val preview: String?,
            @SerializedName("link_type") val linkType: String?
        )

        /**
         * An attribute block; [groupType] tells how it is shown: "value" (title and value),
         * "tags" (values, some with icons), "text" (a text) or "group" (rows of icon/value pairs,
         * like a job history).
         */
        data class Attribute(
            @SerializedName("group_type") val groupType: String?,
            @SerializedName("title") val title: String,
            @SerializedName("value") val value: String?,
            @SerializedName("values") val values: List<String>?,
            @SerializedName("value_icons") val valueIcons: Map<String, String>?,
            @SerializedName("group") val group: List<List<GroupValue>>?
        )

        // One icon/value cell in a row of a group attribute. A row is an inner list, and the rows
        // are read in order.
        data class GroupValue(
            @SerializedName("icon") val icon: String?,
            @SerializedName("value") val value: String?
        )

        // A value shown next to an icon image, one entry of the advert's icon attributes.
        data class IconAttribute(
            @SerializedName("image") val image: String?,
            @SerializedName("value") val value: String?
        )

        // The seller's usual reply time as a text, with a colour state for drawing it.
        data class UserResponseTime(
            @SerializedName("message") val message: String?,
            @SerializedName("color_state") val colorState: String?
        )

        /**
         * A mark on the seller or the advert, e.g. type "id_verify" for a verified identity.
         */
        data class Label(
            @SerializedName("type") val type: String?,
            @SerializedName("title") val title: String?,
            @SerializedName("value") val value: String?
        )

        /**
         * A contact button: [type] is "chat", "show_phone", "whatsapp", "make_offer", "apply",
         * "loan" or "request_callback".
         */
        data class ContactButton(
            @SerializedName("type") val type: String,
            @SerializedName("text") val text: String?
        )

        /**
         * Page blocks the seller allows; a missing flag means allowed.
         */
        data class Blocks(
            @SerializedName("start_chat") val startChat: Boolean?,
            @SerializedName("make_an_offer") val makeAnOffer: Boolean?,
            @SerializedName("opinions") val opinions: Boolean?
        )

        /**
         * Loan offer of the advert; [sent] once the user applied.
         */
        data class Loan(
            @SerializedName("sent") val sent: Boolean?,
            @SerializedName("monthly_payment") val monthlyPayment: Long
        )

        // Moderation time texts for an advert under review: the usual wait, the longest wait and
        // the time left.
        data class ReviewEstimation(
            @SerializedName("usually_estimation") val usuallyEstimation: String?,
            @SerializedName("max_estimation") val maxEstimation: String?,
            @SerializedName("moderation_time_left") val moderationTimeLeft: String?
        )

        // One delivery option shown on the advert, with region, fee and days sent as display texts
        // rather than numbers.
        data class Delivery(
            @SerializedName("id") val id: Int?,
            @SerializedName("region") val region: String?,
            @SerializedName("fee") val fee: String?,
            @SerializedName("days") val days: String?
        )

        /**
         * A shop of the seller: [days] are the open weekdays (0 is Monday), [time] the opening
         * and closing time ("09:30", "18:00"), [weekdays] their display text.
         */
        data class Store(
            @SerializedName("region") val region: String?,
            @SerializedName("address") val address: String?,
            @SerializedName("tips") val tips: String?,
            @SerializedName("days") val days: List<Int>?,
            @SerializedName("time") val time: List<String>?,
            @SerializedName("weekdays") val weekdays: String?
        )

        /**
         * Bounds an offer must stay in; zero or missing bounds are not set.
         */
        data class MakeOfferRange(
            @SerializedName("min") val min: Long?,
            @SerializedName("max") val max: Long?
        )

        /**
         * Why an advert is a draft; [type] "inspection_booking" waits for a car inspection.
         */
        data class DraftReason(
            @SerializedName("type") val type: String?,
            @SerializedName("text") val text: String?
        )

        // Per-advert tracking switches sent by the server. The single flag is nullable, so readers
        // must decide what a missing key means.
        data class TrackingParams(
            @SerializedName("disable_fb_events") val disableFbEvents: Boolean?
        )

        /**
         * The paid package the advert runs with; its icon is shown only when [icon] is set.
         */
        data class PaidInfo(
            @SerializedName("icon") val icon: Boolean,
            @SerializedName("package_type") val packageType: String?,
            @SerializedName("package_title") val packageTitle: String?,
            /**
             * The package shows more photos on the listing card.
             */
            @SerializedName("more_photos") val morePhotos: Boolean?
        )

        // The badge text of the advert. The badge property on Advert is a var, so the whole badge
        // can be replaced locally.
        data class Badge(
            @SerializedName("label") val label: String?
        )

        /**
         * The auction of the owner's car: its [status] ("waiting", "active", "finished"), the
         * times it starts and ends, and the highest bid text, which the owner may accept.
         */
        data class AuctionInfo(
            @SerializedName("id") val id: Int,
            @SerializedName("status") val status: String?,
            @SerializedName("date_start") val dateStart: Long,
            @SerializedName("date_end") val dateEnd: Long,
            @SerializedName("max_bid") val maxBid: String?,
            @SerializedName("accepted") var accepted: Boolean?
        ) {
            // A missing accepted flag counts as not accepted, so both null and false read false
            // here.
            val isAccepted: Boolean
                get() = accepted == true
        }

        /**
         * A count for the owner's statistics, all time and today.
         */
        data class Stats(
            @SerializedName("total") val total: Int,
            @SerializedName("today") val today: Int
        )
    }

    /**
     * A discount on an advert: [percent] off the [oldPrice] from [dateStart] to [dateEnd] (epoch
     * seconds).
     */
    data class Discount(
        @SerializedName("percent") val percent: Int,
        @SerializedName("old_price") val oldPrice: Advert.Price,
        @SerializedName("date_start") val dateStart: Long,
        @SerializedName("date_end") val dateEnd: Long
    ) {

        /**
         * Length in whole days.
         */
        val duration: Int
            get() = TimeUnit.SECONDS.toDays(dateEnd - dateStart).toInt()

        /**
         * Time until the discount ends, e.g. "2d 5h", "3h 20m" or "45m"; empty once it ended.
         */
        @get:JvmName("timeLeftFormattedText")
        val timeLeftFormatted: String
            get() = formatTimeLeft(dateEnd - System.currentTimeMillis() / 1000)

        /**
         * The property getter is renamed to timeLeftFormattedText because this function would
         * otherwise clash with it on the JVM. It is recomputed from the clock on every call.
         */
        fun getTimeLeftFormatted(): String = timeLeftFormatted

        /**
         * Keeps the formatter in a companion object, so it can be used without a Discount instance
         * and its output checked with fixed numbers.
         */
        companion object {

            /**
             * Formats a number of seconds as days and hours, hours and minutes, or minutes.
             */
            fun formatTimeLeft(seconds: Long): String {
                // Zero or negative seconds mean the discount has ended, so the result is the empty
                // string.
                if (seconds <= 0) return ""
                // For example, 190800 seconds give 2 whole days, 53 hours % 24 = 5 hours, and 3180
                // minutes % 60 = 0 minutes. The modulo turns the total hours and minutes into the
                // remainder within the larger unit.
                val days = TimeUnit.SECONDS.toDays(seconds)
                val hours = TimeUnit.SECONDS.toHours(seconds) % 24
                val minutes = TimeUnit.SECONDS.toMinutes(seconds) % 60
                // Only the two largest units are shown. With 190800 seconds the result is 2d 5h.
                // With 12000 seconds, days is 0 and hours 3, and 200 minutes % 60 = 20, so the
                // result is 3h 20m. With 59 seconds the result is 0m.
                return when {
                    days > 0 -> "${days}d ${hours}h"
                    hours > 0 -> "${hours}h ${minutes}m"
                    else -> "${minutes}m"
                }
            }
        }
    }
}
