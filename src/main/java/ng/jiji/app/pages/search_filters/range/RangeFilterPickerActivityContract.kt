/*
 * Launches the range filter picker from a filter's params JSON, the current search request and an
 * auction flag, and turns its reply into a typed result. createIntent passes all three inputs to
 * the activity's own intent builder, while parseResult rebuilds the request from the returned JSON
 * and reads the name and bounds.
 */
package ng.jiji.app.pages.search_filters.range

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter

import org.json.JSONObject

class RangeFilterPickerActivityContract :
   ActivityResultContract<RangeFilterPickerActivityContract.Input, RangeFilterPickerActivityContract.Output?>() {

   data class Output(
      val filterName: String?,
      val min: Int?,
      val max: Int?,
      val request: SearchRequest?
   )

   data class Input(
      val filterParamsJson: String,
      val request: SearchRequest?,
      val isForAuction: Boolean = false
   )

   override fun createIntent(context: Context, input: Input): Intent {
      return RangeFilterPickerActivity.createIntent(
         context, input.filterParamsJson, input.request, input.isForAuction
      )
   }

   override fun parseResult(resultCode: Int, intent: Intent?): Output? {
      // A cancel, no intent or no request extra all give null, so a null Output means the picker
      // sent nothing back.
      if (resultCode != Activity.RESULT_OK || intent == null || !intent.hasExtra("RESULT_SEARCH_REQUEST")) {
         return null
      }

      val requestJson = intent.getStringExtra("RESULT_SEARCH_REQUEST")
         ?: return null
      val request = SearchRequestConverter().fromJSON(JSONObject(requestJson))
      val filterName = intent.getStringExtra("ATTR_NAME")
      // non-positive bounds mean the bound is not set
      val min = intent.getIntExtra("atr_min_value", 0)
         .takeIf { it > 0 }
      // A missing max extra defaults to 0, so, as with min, 0 or -5 become null while 300 stays
      // 300.
      val max = intent.getIntExtra("atr_max_value", 0)
         .takeIf { it > 0 }

      return Output(filterName, min, max, request)
   }

}
