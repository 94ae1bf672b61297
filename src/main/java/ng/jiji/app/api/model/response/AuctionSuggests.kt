/*
 * Gson model of bid suggestion rules, with a destination string and a type.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

data class AuctionSuggests(
    @SerializedName("dest") val dest: String,
    @SerializedName("rules") val rules: List<AuctionSuggestRule>,
    @SerializedName("type") val type: String
)
