package ng.jiji.app.api.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import ng.jiji.app.api.model.Field

/**
 * A quick message offered in the chat and on the advert. [template] is the text sent (the
 * [label] when it is missing); when [fields] are given the user fills them first and their values
 * replace the template's placeholders of the same keys. [type] "make_an_offer" opens the offer
 * form instead.
 */
@Parcelize
data class ChatSuggest(
    @SerializedName("type")
    val type: String?,

    @SerializedName("label")
    val label: String?,

    @SerializedName("template")
    val template: String?,

    @SerializedName("fields")
    val fields: Map<String, Field>?
) : Parcelable
