package ng.jiji.app.pages.auction.booking.gateway

/**
 * A reservation the server refused, with its message per field.
 */
class SendInspectionValidationErrors(
    val errors: Map<String, String>
) : Exception(errors.values.joinToString("\n"))
