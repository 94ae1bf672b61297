package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * A finding of an inspected feature; [displayKind] ("good", "neutral", "warning", "bad") picks
 * its colour.
 */
class AdFeatureValue(
    @SerializedName("value") val value: String,
    @SerializedName("display_kind") val displayKind: String?
)
