/*
 * Handles a lost connection while loading the next page of results. It sets the view state's error
 * to NO_CONNECTION and keeps the other state fields.
 */
package ng.jiji.app.ui.adverts

import kotlinx.coroutines.flow.update
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel

private class SearchNextNoConnectionHandler(
    val model: AdvertsViewModel
) : (NetworkResult.NoConnection) -> Unit {

    override fun invoke(result: NetworkResult.NoConnection) {
        model._viewState
            .update {
                it.copy(error = BaseViewModel.Error.NO_CONNECTION)
            }
    }

}
