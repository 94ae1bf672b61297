/*
 * Adapts the image editor screen to the activity result API, sending the images, the current index
 * and the category out, and reading the edited list back from a JSON string extra.
 */
package ng.jiji.app.windows.image

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import ng.jiji.app.net.requests.image.ImageUploadInfo
import ng.jiji.app.utils.mapObjects
import ng.jiji.bl_entities.ad.image.AdImageInfo

import org.json.JSONArray

class ImagesEditorActivityContract:
        ActivityResultContract<ImagesEditorInput, List<AdImageInfo>?>() {
    override fun createIntent(context: Context, input: ImagesEditorInput): Intent =
            ImageEditActivity.createIntent(
                    context,
                    input.images,
                    input.currentIndex,
                    input.categoryId
            )

    override fun parseResult(resultCode: Int, intent: Intent?): List<AdImageInfo>? {
        // A result other than OK, or a missing intent or "images" extra, gives null, so callers
        // can keep their current list.
        return if (resultCode == Activity.RESULT_OK && intent != null
                && intent.hasExtra("images")) {
            val jsonArray = JSONArray(intent.getStringExtra("images"))
            jsonArray.mapObjects {
                // An object whose id is missing or not positive becomes an ImageUploadInfo, and
                // one with a positive id becomes an AdImageInfo.
                if (it.optLong("id", 0L) <= 0) ImageUploadInfo(it) else AdImageInfo(it)
            }
        } else null
    }
}
