/*
 * Lets the user pick a category from a tree and hands it back to the caller as an activity result.
 * Callers build the launch intent with createIntent, or use start, which launches it under
 * PICK_CATEGORY_REQUEST_CODE. The base class drives the tree through the presenter and item
 * factory supplied here. pickItemAndFinish packs the chosen Category into the result, and
 * parseIntent later unpacks it for a listener.
 */
package ng.jiji.app.pages.pickers.category

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.SparseIntArray
import ng.jiji.app.mvp.presenter.TreePickerPresenter
import ng.jiji.app.mvp.view.ITreePickerView
import ng.jiji.app.pages.pickers.tree.BaseTreePickerActivity
import ng.jiji.app.views.page.IPageContext
import ng.jiji.views.recyclerview.IItemViewHolderFactory
import ng.jiji.categories.ICategoryChosenListener
import ng.jiji.categories.entities.Category
import org.json.JSONArray

@Deprecated("migrate to BaseMVVMFragment")
class CategoryTreePickerActivityV2: BaseTreePickerActivity<Category, CategoryViewHolder>() {

    companion object {
        /**
         * Request code that start launches with, so the result comes back under this value.
         */
        const val PICK_CATEGORY_REQUEST_CODE = 2915
        fun start(context: IPageContext,
                  categoryId: Int,
                  parentAllowed: Boolean,
                  fixedParentCategoryId: Int,
                  advertId: Long,
                  adsCounts: SparseIntArray?) {

            context.startActivityForResult(
                createIntent(
                    context.activityContext,
                    categoryId,
                    parentAllowed,
                    fixedParentCategoryId,
                    advertId,
                    adsCounts,
                    null
                ),
                PICK_CATEGORY_REQUEST_CODE
            )
        }

        /**
         * Optional values are added only when they mean something. The post-ad flag and advert id
         * are added only for advertId > 0, and the fixed parent only for a positive id. Counts are
         * added only when adsCounts is non-null. advertTitle is always put, even when it is null.
         */
        fun createIntent(context: Context,
                         categoryId: Int,
                         parentAllowed: Boolean,
                         fixedParentCategoryId: Int,
                         advertId: Long,
                         adsCounts: SparseIntArray?,
                         advertTitle: String?): Intent {

            return Intent(context, CategoryTreePickerActivityV2::class.java).apply {
                putExtra(Param.ID, categoryId)
                putExtra(Param.PARENT_ALLOWED, parentAllowed)
                putExtra(Param.AD_TITLE, advertTitle)
                if(advertId > 0) {
                    putExtra(Param.FOR_POST_AD, true)
                    putExtra(Param.POST_ADVERT_ID, advertId)
                }
                if (fixedParentCategoryId > 0) {
                    putExtra(Param.FIXED_PARENT_ID, fixedParentCategoryId)
                }

                // With no counts the apply block ends here, and the extras already put stay on the
                // intent.
                adsCounts ?: return@apply

                try {
                    val json = JSONArray()
                    for (i in 0 until adsCounts.size()) {
                        // Each SparseIntArray entry becomes a two-element array [key, value]. For
                        // example, entries 5→12 and 9→3 give [[5,12],[9,3]], which is stored as a
                        // string.
                        val countInfo = JSONArray().put(adsCounts.keyAt(i)).put(adsCounts.valueAt(i))
                        json.put(countInfo)
                    }
                    putExtra(Param.COUNTS, json.toString())

                } catch (e: Exception) {
                    // A failure while building the JSON only leaves out the counts extra; the
                    // intent is still returned with the other extras.
                    e.printStackTrace()
                }
            }
        }

        /**
         * Calls the listener only when the result carries a Category under Param.CATEGORY. If the
         * extra is missing or reading it throws, the listener is not called.
         */
        @JvmStatic
        fun parseIntent(data: Intent, listener: ICategoryChosenListener) {
            try {
                data.getParcelableExtra<Category>(Param.CATEGORY)?.let {
                    listener.onCategoryChosen(it)
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Created on the first call to presenter() and reused afterwards, so every caller, onStop
     * included, sees the same instance.
     */
    private var categoryPresenter: CategoryPresenter? = null
    private var itemFactory: CategoryViewFactoryV2? = null

    override fun presenter(): TreePickerPresenter<Category, out ITreePickerView<Category>> {
        if (categoryPresenter == null) {
            categoryPresenter = CategoryPresenter(this)
        }
        return categoryPresenter!!
    }

    override fun itemViewFactory(): IItemViewHolderFactory<CategoryViewHolder, Category> {
        if (itemFactory == null) {
            itemFactory = CategoryViewFactoryV2()
        }

        return itemFactory!!
    }

    /**
     * A null item, or one whose id is zero or below, is returned as Category.ALL_CATEGORIES. The
     * result therefore always holds a category and is always RESULT_OK.
     */
    override fun pickItemAndFinish(item: Category?) {
        val data = Intent()
        val category = if (item == null || item.id <= 0) {
            Category.ALL_CATEGORIES
        } else item

        data.putExtra(Param.CATEGORY, category)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onStop() {
        super.onStop()
        // Goes through presenter(), so a presenter that was never requested is created here before
        // it is told the view is inactive.
        presenter().onViewInactive()
    }

    /**
     * Intent extra keys shared by createIntent, pickItemAndFinish and parseIntent; CATEGORY is the
     * key of the returned result.
     */
    object Param {
        const val AD_TITLE = "ad_title"
        const val CATEGORY = "category"
        const val CATEGORY_IDS = "category_ids"
        const val COUNTS = "counts"
        const val FIXED_PARENT_ID = "fixed_parent_id"
        const val ID = "id"
        const val PARENT_ALLOWED = "allow_choose_parent"
        const val FLAGS = "flags"
        const val FOR_POST_AD = "for_post_ad"
        const val POST_ADVERT_ID = "post_advert_id"
    }
}
