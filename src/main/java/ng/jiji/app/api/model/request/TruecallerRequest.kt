/*
 * Request body that holds a payload, its signature and the algorithm name, each under its own JSON
 * key.
 */
package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

class TruecallerRequest(
    @SerializedName("payload") val payload: String,
    @SerializedName("signature") val signature: String,
    @SerializedName("algorithm") val algorithm: String
)
