/*
 * Creates the view holder for each form-field row, choosing it by view type, which here is also
 * the layout resource that gets inflated. Field holders all share the one listener given to the
 * adapter, while loading and splitter rows get none. Any other layout falls back to the base
 * adapter, which throws for types it cannot build.
 */
package ng.jiji.app.ui.base.adapter

import android.view.View
import android.view.ViewGroup

import ng.jiji.app.R
import ng.jiji.app.pages.base.adapter.fields.InputCategoryViewHolder
import ng.jiji.app.pages.base.adapter.fields.InputCheckboxViewHolder
import ng.jiji.app.pages.base.adapter.fields.InputDateRangeViewHolder
import ng.jiji.app.pages.base.adapter.fields.InputFloatViewHolder
import ng.jiji.app.pages.base.adapter.fields.InputMultiSelectViewHolder
import ng.jiji.app.pages.base.adapter.fields.InputNumberViewHolder
import ng.jiji.app.pages.base.adapter.fields.InputPriceViewHolder
import ng.jiji.app.pages.base.adapter.fields.InputRadioGroupViewHolder
import ng.jiji.app.pages.base.adapter.fields.InputRegionViewHolder
import ng.jiji.app.pages.base.adapter.fields.InputSelectStrViewHolder
import ng.jiji.app.pages.base.adapter.fields.InputSelectViewHolder
import ng.jiji.app.pages.base.adapter.fields.InputTextAreaViewHolder
import ng.jiji.app.pages.base.adapter.fields.InputTextStatusViewHolder
import ng.jiji.app.pages.base.adapter.fields.InputTextViewHolder

/**
 * Open so that screens can add more row kinds, and the listener is passed unchanged to each field
 * view holder created here.
 */
open class FieldsItemsListAdapter(
	private val listener: OnActionListener,
) : ItemsListAdapter() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
		// Inflation happens before the match, so an unmatched type is inflated once here and again
		// by the base call.
		val view: View = parent.inflateAsChild(viewType)

		return when (viewType) {
			R.layout.item_field_text -> InputTextViewHolder(view, listener)
			R.layout.item_field_text_area -> InputTextAreaViewHolder(view, listener)
			R.layout.item_field_text_status -> InputTextStatusViewHolder(view, listener)
			R.layout.item_field_number -> InputNumberViewHolder(view, listener)
			R.layout.item_field_float -> InputFloatViewHolder(view, listener)
			R.layout.item_field_checkbox -> InputCheckboxViewHolder(view, listener)
			R.layout.item_field_select -> InputSelectViewHolder(view, listener)
			R.layout.item_field_select_str -> InputSelectStrViewHolder(view, listener)
			R.layout.item_field_multi_select -> InputMultiSelectViewHolder(view, listener)
			R.layout.item_field_price -> InputPriceViewHolder(view, listener)
			R.layout.item_field_category -> InputCategoryViewHolder(view, listener)
			R.layout.item_field_region -> InputRegionViewHolder(view, listener)
			R.layout.item_field_radio_group -> InputRadioGroupViewHolder(view, listener)
			R.layout.item_field_date_range -> InputDateRangeViewHolder(view, listener)
			// Handled here as well, so the loading row never reaches the base adapter's own
			// loading case.
			R.layout.item_loading -> LoadingViewHolder(view)
			R.layout.item_splitter -> SplitterItemViewHolder(view)
			else -> super.onCreateViewHolder(parent, viewType)
		}
	}
}
