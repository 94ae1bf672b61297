/*
 * Gson-mapped API response holding nullable "status" and "result" strings.
 */
package ng.jiji.bl_entities.response

import com.google.gson.annotations.SerializedName

data class ApiStatusResponse(
    @SerializedName("status")
    val status: String?,
    @SerializedName("result")
    val result: String?
)
