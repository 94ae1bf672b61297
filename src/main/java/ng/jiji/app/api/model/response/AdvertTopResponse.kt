package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Answer to spending a top on an advert (profile/top/{id}). The top was applied only when
 * [values] lists rating [Values.items]; [advert] is the advert with its new tops count and badge,
 * [message] the text to show.
 */
class AdvertTopResponse(
    @SerializedName("values")
    val values: Values?,

    @SerializedName("advert")
    val advert: AdvertResponse.Advert?
) : BaseResponse() {

    class Values(
        @SerializedName("tops_left")
        val topsLeft: Int,

        @SerializedName("items")
        val items: List<Any>?
    )
}
