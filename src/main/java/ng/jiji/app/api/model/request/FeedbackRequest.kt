package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * A message to support from the app's feedback form.
 */
class FeedbackRequest(
    @SerializedName("email") val email: String?,
    @SerializedName("message") val message: String,
    @SerializedName("rating") val rating: Int? = null
)
