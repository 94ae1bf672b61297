/*
 * Gson fills [result] by reflection after construction, which is why it is a val with a null
 * default rather than a constructor parameter.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

/**
 * Outcome of registering the push token; [result] is the server's word on the token when it
 * refuses it.
 */
class SavePushTokenResponse : BaseResponse() {
    @SerializedName("result")
    val result: String? = null
}
