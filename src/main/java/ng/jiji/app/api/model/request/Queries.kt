package ng.jiji.app.api.model.request

/**
 * Query parameters with no pair at all.
 */
fun queryOf(): QueryParams = QueryParams()

/**
 * Query parameters holding the single pair key=value.
 */
fun queryOf(key: String, value: String): QueryParams = QueryParams().apply { put(key, value) }

/**
 * Collects the pairs in order; a key given several times keeps every value, so
 * listOf("a" to "1", "a" to "2") is sent as a=1&a=2.
 */
fun Iterable<Pair<String, String>>.toQueryParams(): QueryParams =
    QueryParams().also { params ->
        forEach { (key, value) -> params.put(key, value) }
    }
