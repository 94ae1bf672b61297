package ng.jiji.app.api.model.request

/**
 * A request body made of free-form key/value pairs (form values, payment params, OTP code...).
 * MapRequestSerializer writes only [data], so the body is the plain JSON object of these pairs.
 */
class MapRequest(
    val data: Map<String, Any?>
)

/**
 * Wraps the pairs as a request body, e.g. mapOf("code" to "1234").toRequest() is sent as
 * {"code":"1234"}.
 */
fun Map<String, Any?>.toRequest(): MapRequest = MapRequest(this)
