/*
 * Returns the guides availability for a category, caching per category whether the fetched guides
 * had any result; a cached flag is returned as is, otherwise the fetched response.
 */
package ng.jiji.app.ui.post_ad

import ng.jiji.app.pages.post_ad_guides.model.data.PostAdGuidesResponse

internal suspend fun PostAdViewModel.loadPostAdGuidesAvailability(categoryId: Int): Any? {
        val cached = postAdGuidesAvailability[categoryId]
        if (cached != null) {
            return cached
        }

        val muResponse = api.postAdCategoryManualsAndGuides(categoryId)
        val response = muResponse.result as PostAdGuidesResponse?
        if (response != null) {
            postAdGuidesAvailability = postAdGuidesAvailability.toMutableMap().also {
                it[categoryId] = !response.result.isNullOrEmpty()
            }
        }
        return response
    }
