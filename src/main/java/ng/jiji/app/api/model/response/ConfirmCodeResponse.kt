/*
 * Holds the server's reply to a code confirmation, with the number of attempts left.
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class ConfirmCodeResponse(

        @SerializedName("rest_of_attempts")
        val restOfAttempts: Int
) : BaseResponse() {

}
