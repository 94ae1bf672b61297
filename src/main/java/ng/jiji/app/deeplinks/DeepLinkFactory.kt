/*
 * Builds internal deep-link URIs with scheme "jiji" and authority "content" that open ad listings.
 * One overload takes the listing parameters one by one, and the other takes a SearchRequest. Both
 * return the unbuilt Uri.Builder, so callers can append more before calling build().
 */
package ng.jiji.app.deeplinks

import android.net.Uri
import ng.jiji.app.JijiApp
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter

class DeepLinkFactory {
    private fun internalUriBuilder(): Uri.Builder {
        return Uri.Builder()
            .scheme("jiji")
            .authority("content")
    }

    fun makeAdsListing(
            categoryId: Int = 0,
            categorySlug: String? = null,
            categoryTag: String? = null,
            search: String? = null,
            regionId: Int = 0,
            queryParams: Uri? = null
    ): Uri.Builder {
        val uriBuilder = internalUriBuilder()

        if (categorySlug == null) {
            uriBuilder.appendPath("search")
        } else {
            uriBuilder.appendPath(categorySlug)
            if (categoryTag != null)
                uriBuilder.appendPath(categoryTag)
        }
        if (!search.isNullOrEmpty()) {
            uriBuilder.appendQueryParameter("query", search)
        }
        // Zero or negative ids count as absent, so no parameter is written for them.
        if (categoryId > 0) {
            uriBuilder.appendQueryParameter("category_id", categoryId.toString())
        }
        if (regionId > 0) {
            uriBuilder.appendQueryParameter("region_id", regionId.toString())
        }
        // Every name and each of its repeated values is copied after the earlier parameters, and
        // nothing is merged, so a key such as category_id can appear twice.
        if (queryParams != null) {
            queryParams.queryParameterNames?.forEach { param ->
                queryParams.getQueryParameters(param).forEach { value ->
                    uriBuilder.appendQueryParameter(param, value)
                }
            }
        }

        return uriBuilder
    }

    fun makeAdsListing(request: SearchRequest): Uri.Builder {
        val uriBuilder = internalUriBuilder()

        // The path is always "search" here, even when the request has a category.
        uriBuilder.appendPath("search")
        if (request.categoryId > 0) {
            uriBuilder.appendQueryParameter("category_id", request.categoryId.toString())
        }
        if (request.subscriptionId > 0) {
            uriBuilder.appendQueryParameter("id", request.subscriptionId.toString())
        }
        // The other filter parameters come from the converter as name/value pairs, shaped by the
        // listing parameters in the app's stored config, and are appended in the order returned.
        SearchRequestConverter().run {
            toGETParams(request, JijiApp.app().configProvider.prefs.listingParams)
                    .forEach {
                        uriBuilder.appendQueryParameter(it.first, it.second)
                    }
        }

        return uriBuilder
    }
}
