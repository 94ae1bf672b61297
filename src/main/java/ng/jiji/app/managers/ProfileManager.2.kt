package ng.jiji.app.managers

import ng.jiji.app.model.Profile
import ng.jiji.utils.json.JSON

import org.json.JSONObject

/**
 * Prefers the template when its placeholders can be filled from this profile's first name;
 * otherwise returns the fixed text, substituting the name there too when possible. A missing
 * profile or null first name falls through to the fixed text.
 */
fun Profile?.templateOrFixedString(fixedText: String?, templateText: String?): String? {
    if (templateText != null) {
        if (!templateText.contains("{")) {
            // A template without braces needs no profile, yet a null profile still gets the fixed
            // text.
            return if (this == null) fixedText else templateText
        }
        if (this != null) {
            try {
                // A null first name throws here and is caught below, so the fixed text is used
                // instead.
                val userName = this.firstName!!
                val text = templateText
                    .replace("{name}", userName)
                    .replace("{first_name}", userName)
                    .replace("{user_name}", userName)
                // fall back to the fixed text if some placeholders are still unresolved
                if (!text.contains("{")) return text
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    // Fixed text without braces, or with no profile to fill them, is returned unchanged.
    if (fixedText == null || !fixedText.contains("{") || this == null) return fixedText

    return try {
        val userName = this.firstName!!
        fixedText.replace("{name}", userName)
            .replace("{first_name}", userName)
            .replace("{user_name}", userName)
    } catch (e: Exception) {
        e.printStackTrace()
        fixedText
    }
}

fun JSONObject?.parseName(): String {
    // Shown as a placeholder name when there is no profile data yet.
    if (this == null) return "Loading profile..."
    val name = JSON.optString(this, "user_name", null)
    // With only one of first and last name present, the result keeps the separating space.
    return if (name.isNullOrEmpty()) "${JSON.optString(this, "first_name", "")} ${JSON.optString(this, "last_name", "")}" else name
}
