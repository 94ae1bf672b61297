/*
 * Caches the answers of the attribute-values request in preferences, as JSON wrapped with the time
 * each answer was stored. attributeValues builds the key and returns a fresh cached answer without
 * making a request. Otherwise it fetches on the IO dispatcher and stores only a successful,
 * non-null answer. restore drops entries that fail to parse or have expired, so each key holds at
 * most one usable answer.
 */
package ng.jiji.app.ui.post_ad

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ng.jiji.app.api.Api
import ng.jiji.app.api.model.Field
import ng.jiji.app.config.AppPreferences
import timber.log.Timber

/**
 * The values of the post-ad form's select fields that the form does not carry itself: a field's own
 * values, or the values of a child field for the value chosen in its parent (a model for a make).
 * They are fetched with the plain Api and kept in the app preferences under
 * [AppPreferences.PREF_ATTR_VALUES_PREFIX] for a day, so reopening a picker costs no request.
 */
class AdvertFormRepository @Inject constructor(
    private val api: Api,
    private val preferences: AppPreferences,
    private val gson: Gson,
) {

    /**
     * The answer of attributes/get_values: the values, and the most chosen ones shown first.
     */
    class AttributeValuesResponse(
        @SerializedName("data") val values: List<Field.PossibleValue>?,
        @SerializedName("popular_values") val popularValues: List<Field.PossibleValue>?,
    )

    private class CachedValues(
        @SerializedName("time") val time: Long,
        @SerializedName("values") val response: AttributeValuesResponse,
    )

    /**
     * The values of attribute [attributeId]; with a positive [parentValueId] only those that go with
     * that value of the parent field. Null when they could not be loaded (no connection, server
     * error); an empty answer is a list without values.
     */
    suspend fun attributeValues(attributeId: Int, parentValueId: Int?): AttributeValuesResponse? {
        val key = cacheKey(attributeId, parentValueId)
        /**
         * A cache hit returns at once, before any switch to the IO dispatcher.
         */
        restore(key)?.let { return it }
        return withContext(Dispatchers.IO) {
            val response = api.advertFormAttributeValues(
                attributeId,
                parentValueId ?: 0,
                AttributeValuesResponse::class.java
            )
            // A failed request stores nothing and returns null, so the next call asks the server
            // again.
            response.result?.takeIf { response.isSuccess }?.also { store(key, it) }
        }
    }

    /**
     * Attribute 12 with parent 5 gives the prefix plus "12_5". A null, zero or negative parent
     * gives "12_0", so all of those share one entry.
     */
    private fun cacheKey(attributeId: Int, parentValueId: Int?): String =
        AppPreferences.PREF_ATTR_VALUES_PREFIX + attributeId + "_" + (parentValueId?.takeIf { it > 0 } ?: 0)

    private fun restore(key: String): AttributeValuesResponse? {
        val json = preferences.restoreString(key) ?: return null
        val cached = try {
            // Malformed JSON is logged and treated as a miss, and the entry is then removed below.
            gson.fromJson(json, CachedValues::class.java)
        } catch (e: JsonParseException) {
            Timber.e(e)
            null
        }
        // Values older than a day are fetched again, as the server adds new makes and models.
        return cached?.takeIf { System.currentTimeMillis() - it.time < CACHE_TIME }?.response
            ?: run {
                preferences.remove(key)
                null
            }
    }

    private fun store(key: String, response: AttributeValuesResponse) {
        preferences.storeString(key, gson.toJson(CachedValues(System.currentTimeMillis(), response)))
    }

    companion object {
        /**
         * The cache lifetime is one day, 86,400,000 ms. An entry stored exactly that long ago
         * already counts as expired.
         */
        private val CACHE_TIME = TimeUnit.DAYS.toMillis(1)
    }
}
