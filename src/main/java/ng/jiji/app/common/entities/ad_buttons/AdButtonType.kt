/*
 * Lists the ad button kinds, each with a string key, a default label and a numeric id.
 * valueOf(Int) maps an id back to its kind, apart from the enum's own valueOf(String).
 */
package ng.jiji.app.common.entities.ad_buttons

enum class AdButtonType(
        val type: String,
        val text: String,
        val attrValueId: Int) {

    SHOW_PHONE("show_phone", "Show phone", 0),
    DETAILS("details", "View Ad Details", 1),
    MAKE_OFFER("make_offer", "Make an offer", 2),
    CHAT("chat", "Chat", 3),
    VIEW_JOB_DETAILS("view_job_details", "View Job Details", 4),
    APPLY("apply", "Apply", 5),
    LOGIN_TO_APPLY("login_to_apply", "Login to Apply", 6),
    CALL_ME_BACK("call_me_back", "Call Me Back", 7),
    SHOW_SIMILAR("show_similar", "Show Similar", 8);

    companion object {

        @JvmStatic
        fun valueOf(id: Int): AdButtonType? {
            for (value in AdButtonType.values()) {
                if (value.attrValueId == id) {
                    return value
                }
            }
            return null
        }
    }
}
