package ng.jiji.app.api.model.request

import com.google.gson.annotations.SerializedName

/**
 * Sign-up form; the server answers with the errors per field name (first_name, last_name, email,
 * password, phone) when a value is refused.
 */
class RegisterRequest(
    @SerializedName("email")
    val email: String,

    @SerializedName("password")
    val password: String,

    @SerializedName("first_name")
    val firstName: String,

    @SerializedName("last_name")
    val lastName: String,

    @SerializedName("phone")
    val phone: String
)
