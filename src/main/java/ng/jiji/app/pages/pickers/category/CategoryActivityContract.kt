/*
 * Adapts a quick-filter category choice to the tree picker activity, and reads the picked
 * `Category` back from its result.
 */
package ng.jiji.app.pages.pickers.category

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.SparseIntArray
import androidx.activity.result.contract.ActivityResultContract
import ng.jiji.app.ui.adverts.filters.QuickFilterItem
import ng.jiji.categories.entities.Category

class CategoryActivityContract : ActivityResultContract<QuickFilterItem.CategoryFilter, Category?>() {

    /**
     * The start category falls back from the selected value to the fixed top category and then to
     * 0. For example, no value and a fixed top of 5 opens at 5. Parent categories are always
     * selectable here, and the ads-count map is copied into a `SparseIntArray`.
     */
    override fun createIntent(context: Context, input: QuickFilterItem.CategoryFilter): Intent {
        return CategoryTreePickerActivityV2.createIntent(context,
            input.value?.id ?: input.fixedTopCategoryId ?: 0,
            true,
            input.fixedTopCategoryId ?: 0,
            advertId = 0L,
            adsCounts = input.adsCounts?.let { data ->
                SparseIntArray().also { array ->
                    data.forEach { array.put(it.key, it.value) }
                }
            },
            advertTitle = null)
    }

    /**
     * A cancelled result or a missing intent yields null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Category? {
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.getParcelableExtra("category")
        } else null
    }
}
