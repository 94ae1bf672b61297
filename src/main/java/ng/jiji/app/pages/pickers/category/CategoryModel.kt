/*
 * Forwards category-related requests to the application's shared API, passing each response class
 * and the caller's callback; results arrive only through that callback.
 */
package ng.jiji.app.pages.pickers.category

import ng.jiji.app.JijiApp
import ng.jiji.app.api.response.SuggestCategoriesResponse
import ng.jiji.networking.base.INetworkRequestCallback

class CategoryModel {

    fun userAdvertParamsGet(callback: INetworkRequestCallback<UserAdvertParamsResponse>?) {
        JijiApp.app().api.userAdvertParams(UserAdvertParamsResponse::class.java, callback)
    }

    fun suggestCategories(
        adTitle: String,
        callback: INetworkRequestCallback<SuggestCategoriesResponse>?
    ) {
        JijiApp.app().api.suggestCategories(adTitle, SuggestCategoriesResponse::class.java, callback)
    }
}
