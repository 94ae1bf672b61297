/*
 * Deletes one ad image through the API; on success the image is removed from the view model's
 * images, and with no connection a short message is shown.
 */
package ng.jiji.app.ui.post_ad

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ng.jiji.app.R
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.bl_entities.ad.image.AdImageInfo

suspend fun PostAdViewModel.deleteImage(scope: CoroutineScope, image: AdImageInfo) {
  when (val response = api.deleteAdvertImage(image.id)) {

    is NetworkResult.NoConnection -> {
      event(BaseViewModel.ShowMessageRes(R.string.no_connection_short))
    }

    is NetworkResult.Success -> {
      val data = response.result
      images = images.filter { it != image }

      // The field-change notice runs on the main dispatcher through the caller's scope; other
      // results change nothing.
      scope.launch(Dispatchers.Main) {
        onFieldValueChanged("images", force = true)
      }
    }

    else -> Unit
  }
}
