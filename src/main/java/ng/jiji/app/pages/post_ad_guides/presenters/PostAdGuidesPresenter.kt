/*
 * Loads the guides for one category and hands them to the view, or shows an error message.
 * setInitialData takes the category id from the page request and starts the request. The callback
 * either passes the parsed list to the view or shows the server message, falling back to a fixed
 * text when no body was parsed.
 */
package ng.jiji.app.pages.post_ad_guides.presenters

import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.PageRequest
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.pages.post_ad_guides.model.data.PostAdGuidesResponse
import ng.jiji.app.pages.post_ad_guides.views.IPostAdGuidesView
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.base.NetworkResponse

class PostAdGuidesPresenter(
    view: IPostAdGuidesView,
    private val api: Api
) : BasePresenter<IPostAdGuidesView>(view) {

    private var categoryId: Int = 0


    fun setInitialData(pageRequest: PageRequest?) {
        // A null request or a null extra gives category 0.
        categoryId = (pageRequest?.extra ?: "0").toInt()
        reloadData()
    }


    private fun reloadData() {
        api.postAdCategoryManualsAndGuides(
            "$categoryId", PostAdGuidesResponse::class.java
        ) { response ->

            if (handleError(response.status, response.errorBody)) return@postAdCategoryManualsAndGuides

            // Success needs both a successful transport and a body whose status equals "ok".
            // Anything else that handleError did not take goes to the message branch.
            if (response.isSuccess && "ok" == response.result?.status) {
                val result = response.result!!.result
                view?.setItems(result)

            } else {
                val message = if (response.result != null) {
                    response.result!!.message
                } else {
                    "http error"
                }
                view?.showInstantMessage(
                    2000, R.string.part_code,
                    response.statusCode, message ?: ""
                )
            }
        }
    }
}
