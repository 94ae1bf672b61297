/*
 * Turns RegionViewModel.Input into the picker activity's intent and reads the chosen region back
 * from the result intent.
 */
package ng.jiji.app.pages.pickers.region

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.SparseIntArray
import androidx.activity.result.contract.ActivityResultContract
import ng.jiji.app.ui.region.RegionViewModel
import ng.jiji.regions.entities.Region

/**
 * Opens the region picker (the region screen in its own activity, for callers that are activities
 * themselves) and returns the chosen region; null when the picker was left without a choice.
 */
class RegionPickerContract : ActivityResultContract<RegionViewModel.Input, Region?>() {

    override fun createIntent(context: Context, input: RegionViewModel.Input): Intent {
        // The ads counts map is copied into a SparseIntArray under the same ids; a null map stays
        // null, so no counts are passed.
        val counts = input.adsCounts?.let { map ->
            SparseIntArray(map.size).also { array -> map.forEach { (id, count) -> array.put(id, count) } }
        }
        // Null region and category ids are sent as 0.
        return RegionTreePickerActivity.createIntent(
            context,
            regionId = input.regionId ?: 0,
            categoryId = input.categoryId ?: 0,
            parentAllowed = input.parentAllowed,
            regionIds = input.regionIds,
            regionIdsLimitChildren = input.regionIdsLimitChildren,
            adsCounts = counts,
            showMyLocation = input.showMyLocation,
        )
    }

    /** Only RESULT_OK with the region extra gives a region; any other outcome returns null. */
    override fun parseResult(resultCode: Int, intent: Intent?): Region? {
        if (resultCode != Activity.RESULT_OK || intent == null) return null
        var region: Region? = null
        // parseIntent hands the region to the lambda; if it never calls the lambda, the result
        // stays null.
        RegionTreePickerActivity.parseIntent(intent) { region = it }
        return region
    }
}
