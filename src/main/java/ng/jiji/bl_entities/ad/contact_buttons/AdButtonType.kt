/*
 * Lists each contact button with the type string the server sends and the text that AdButton falls
 * back on; parse maps a server string back to its entry.
 */
package ng.jiji.bl_entities.ad.contact_buttons

/**
 * The contact buttons an ad can show, with the server's type and the default text.
 */
enum class AdButtonType(val type: String, val text: String) {
    SHOW_PHONE("show_phone", "Show phone"),
    DETAILS("details", "View Ad Details"),
    MAKE_OFFER("make_offer", "Make an offer"),
    CHAT("chat", "Chat"),
    VIEW_JOB_DETAILS("view_job_details", "View Job Details"),
    APPLY("apply", "Apply"),
    LOGIN_TO_APPLY("login_to_apply", "Login to Apply"),
    CALL_ME_BACK("call_me_back", "Call Me Back"),
    SHOW_SIMILAR("show_similar", "Show Similar"),
    TOP_AD("top_ad", "TOP this Ad"),
    REQUEST_CALLBACK("request_callback", "Request call back"),
    WHATSAPP("whatsapp", "WhatsApp");

    /**
     * parse makes a linear, case-sensitive match on type. A null string matches nothing, since
     * every entry has a type.
     */
    companion object {
        /** Null for an unknown or missing type. */
        @JvmStatic
        fun parse(type: String?): AdButtonType? = values().firstOrNull { it.type == type }
    }
}
