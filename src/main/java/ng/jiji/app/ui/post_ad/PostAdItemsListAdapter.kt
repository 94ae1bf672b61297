/*
 * Extends the shared fields adapter with post-ad cells: each view type is a layout resource id,
 * matching ids create post-ad view holders wired to the action listener, and any other id falls
 * through to FieldsItemsListAdapter.
 */
package ng.jiji.app.ui.post_ad

import android.view.View
import android.view.ViewGroup

import ng.jiji.app.R
import ng.jiji.app.ui.base.adapter.FieldsItemsListAdapter
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.post_ad.cells.InputBulkPriceViewHolder
import ng.jiji.app.ui.post_ad.cells.InputImagesViewHolder
import ng.jiji.app.ui.post_ad.cells.InputMultiGroupViewHolder
import ng.jiji.app.ui.post_ad.cells.InputPriceTypesViewHolder
import ng.jiji.app.ui.post_ad.cells.PostAdAutofillHintViewHolder
import ng.jiji.app.ui.post_ad.cells.PostAdButtonViewHolder
import ng.jiji.app.ui.post_ad.cells.PostAdCorrectCategoryIdViewHolder
import ng.jiji.app.ui.post_ad.cells.PostAdDeliveryViewHolder
import ng.jiji.app.ui.post_ad.cells.PostAdGuidesButtonViewHolder
import ng.jiji.app.ui.post_ad.cells.PostAdPremiumServicesViewHolder
import ng.jiji.app.ui.post_ad.cells.PostAdSubExpandableListViewHolder
import ng.jiji.app.ui.post_ad.cells.PriceTypeViewHolder

class PostAdItemsListAdapter(
    private val listener: OnActionListener
) : FieldsItemsListAdapter(listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // A lambda, so a view is inflated only in the branch that is taken, always with viewType
        // as the layout; for unknown ids the base class inflates its own view.
        val inflate: () -> View = { parent.inflateAsChild(viewType) }
        return when (viewType) {
            R.layout.item_field_price_types -> InputPriceTypesViewHolder(inflate(), listener)
            R.layout.item_price_negotiatible -> PriceTypeViewHolder(inflate(), listener)
            R.layout.item_field_bulk_price -> InputBulkPriceViewHolder(inflate(), listener)
            R.layout.item_field_images -> InputImagesViewHolder(inflate(), listener)
            R.layout.item_field_multi_group -> InputMultiGroupViewHolder(inflate(), listener)
            R.layout.item_field_delivery -> PostAdDeliveryViewHolder(inflate(), listener)
            R.layout.item_post_ad_button -> PostAdButtonViewHolder(inflate(), listener)
            // The autofill hint holder is the only one here built without the listener.
            R.layout.item_post_ad_autofill_hint -> PostAdAutofillHintViewHolder(inflate())
            R.layout.item_post_ad_sub_expandable_list -> PostAdSubExpandableListViewHolder(
                inflate(),
                listener
            )
            R.layout.item_post_ad_guides_button -> PostAdGuidesButtonViewHolder(inflate(), listener)
            R.layout.item_post_ad_premium_services -> PostAdPremiumServicesViewHolder(
                inflate(),
                listener
            )
            R.layout.item_post_ad_correct_category_id -> PostAdCorrectCategoryIdViewHolder(
                inflate(),
                listener
            )
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
