/*
 * Connects the Activity Result API to the filters picker. createIntent sends the request as a JSON
 * string extra, and parseResult reads that same extra back when the picker finishes with
 * RESULT_OK.
 */
package ng.jiji.app.pages.search_filters

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ng.jiji.app.ui.adverts.filters.SearchRequest
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter
import org.json.JSONObject

/**
 * Contract that opens the filters picker and returns the chosen search request.
 */
class FiltersActivityContract : ActivityResultContract<Pair<SearchRequest, Int>, SearchRequest?>() {

	override fun createIntent(context: Context, input: Pair<SearchRequest, Int>): Intent {
		val intent = Intent(context, FiltersPickerActivity::class.java)
		intent.putExtra(
			FiltersPickerActivity.Param.SEARCH_REQUEST,
			SearchRequestConverter().toJSON(input.first).toString()
		)
		// A category of 0 or less is not sent at all. For example, the input (request, 0) gives an
		// intent that carries only the search request.
		if (input.second > 0) {
			intent.putExtra(FiltersPickerActivity.Param.FIXED_TOP_CATEGORY, input.second)
		}
		return intent
	}

	/**
	 * Returns null on a cancel, a missing intent, a missing extra or a null string. Malformed JSON
	 * is not caught here, so JSONObject throws.
	 */
	override fun parseResult(resultCode: Int, intent: Intent?): SearchRequest? {
		if (resultCode == Activity.RESULT_OK) {
			intent?.let {
				if (it.hasExtra(FiltersPickerActivity.Param.SEARCH_REQUEST)) {
					val json = it.getStringExtra(FiltersPickerActivity.Param.SEARCH_REQUEST)
					if (json != null) {
						return SearchRequestConverter().fromJSON(JSONObject(json))
					}
				}
			}
		}
		return null
	}

	/**
	 * Null means there is no shortcut result, so the picker is always launched.
	 */
	override fun getSynchronousResult(
		context: Context,
		input: Pair<SearchRequest, Int>
	): SynchronousResult<SearchRequest?>? = null
}
