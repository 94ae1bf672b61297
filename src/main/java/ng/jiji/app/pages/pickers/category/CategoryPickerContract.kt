/*
 * A general entry point to the category tree picker: the caller describes the start state in
 * `Input`, and the picked `Category` comes back, or null.
 */
package ng.jiji.app.pages.pickers.category

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.SparseIntArray
import androidx.activity.result.contract.ActivityResultContract
import ng.jiji.categories.entities.Category

class CategoryPickerContract : ActivityResultContract<CategoryPickerContract.Input, Category?>() {

    /**
     * Only `categoryId` and `fixedTopCategoryId` are required, and either may be null. Parent
     * categories are not selectable unless `parentAllowed` is set.
     */
    data class Input(
        val categoryId: Int?,
        val fixedTopCategoryId: Int?,
        val parentAllowed: Boolean = false,
        val adsCounts: SparseIntArray? = null,
        val advertId: Long? = null,
        val advertTitle: String? = null,
    )

    /**
     * Null ids become 0 before they reach the activity, so a bare `Input(null, null)` starts with
     * category 0, fixed top 0 and advert id 0.
     */
    override fun createIntent(context: Context, input: Input): Intent {
        return CategoryTreePickerActivityV2.createIntent(context,
            input.categoryId ?: 0,
            input.parentAllowed,
            input.fixedTopCategoryId ?: 0,
            advertId = input.advertId ?: 0,
            adsCounts = input.adsCounts,
            advertTitle = input.advertTitle)
    }

    /**
     * The chosen category is read from the "category" extra, but only for `RESULT_OK` with an
     * intent present.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Category? {
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.getParcelableExtra("category")
        } else null
    }
}
