/*
 * Returns the extended fields for a key and selected value id. It uses the given cache when
 * possible and otherwise loads them from the API under a non-blocking loader.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.api.model.Field
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel

internal suspend fun PostAdViewModel.loadExtendedFields(
    extended: Map<Pair<String, Int?>, List<Field>>,
    key: String,
    valueId: Int?,
    categoryId: Int,
    advertId: Long
): List<Field>? {
    val cached = extended.get(Pair(key, valueId))
    if (cached != null) {
        return cached
    }

    val loadedFields =
        valueId?.toString().let { state ->
            showLoading(BaseViewModel.Loading.NON_BLOCKING)

            // A null valueId is sent as an empty string.
            val response = api.loadExtendFields(categoryId, key, advertId, state ?: "")
            showLoading(BaseViewModel.Loading.NONE)

            when (response) {
                is NetworkResult.Success -> {
                    val formFields = response.result.getFormFields()
                    // On success the cache is copied, extended and passed to
                    // setDynamicExtendedFields. Any other response returns null and caches
                    // nothing.
                    val newExtended = extended.toMutableMap()
                    newExtended[Pair(key, valueId)] = formFields
                    setDynamicExtendedFields(newExtended)
                    formFields
                }

                else -> null
            }
        }

    return loadedFields
}
