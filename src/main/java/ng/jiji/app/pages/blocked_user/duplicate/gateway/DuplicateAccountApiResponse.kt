/*
 * Gson model of the blocked-user response. Note that details is read from the JSON key "result"
 * and resolutions from "resolution".
 */
package ng.jiji.app.pages.blocked_user.duplicate.gateway

import com.google.gson.annotations.SerializedName

import ng.jiji.app.pages.blocked_user.duplicate.domain.DuplicateAccountResolution

data class DuplicateAccountApiResponse(
    @SerializedName("header_text")
    val title: String?,
    @SerializedName("result")
    val details: String?,
    @SerializedName("resolution")
    val resolutions: List<DuplicateAccountResolution>,
)
