/*
 * Validation errors a form field can carry: a required marker, literal or string-resource
 * messages, per-entry error maps for repeated groups, or separate errors for a range's two ends.
 */
package ng.jiji.app.pages.base.adapter.fields

import androidx.annotation.StringRes

sealed class FieldError {
    object Required : FieldError()

    data class Message(
        val text: String,
    ) : FieldError()

    data class MessageRes(
        @StringRes val textRes: Int,
        val args: List<Any>? = null
    ) : FieldError()

    data class GroupErrors(
        val errors: List<Map<String, FieldError>>
    ) : FieldError()

    data class RangeErrors(
        val fromError: FieldError?,
        val toError: FieldError?
    ) : FieldError()
}
