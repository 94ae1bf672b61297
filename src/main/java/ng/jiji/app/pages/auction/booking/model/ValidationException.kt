package ng.jiji.app.pages.auction.booking.model

/**
 * A value the server refused, with its messages (one per line in [message]).
 */
class ValidationException(
    val errors: List<String>?
) : Exception(errors?.joinToString("\n"))
