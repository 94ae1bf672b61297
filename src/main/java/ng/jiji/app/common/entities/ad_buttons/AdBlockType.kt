/*
 * Pairs each ad block kind with its string key.
 */
package ng.jiji.app.common.entities.ad_buttons

enum class AdBlockType(val type: String) {
    START_CHAT(type = "start_chat"),
    REQUEST_CALL_BACK(type = "request_call_back")
}
