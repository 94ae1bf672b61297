/*
 * Creates and fills the rows of the company settings list. A row's view type is a layout resource
 * id. onCreateViewHolder inflates that layout and picks the matching holder, and every holder gets
 * the same listener, so all row actions reach one place. onBindViewHolder then picks the holder by
 * the item's class and casts to it. The layout an item reports and its class must agree, or the
 * cast fails.
 */
package ng.jiji.app.pages.settings.company_settings

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ng.jiji.app.R
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.adapter.fields.InputCheckboxViewHolder
import ng.jiji.app.pages.base.adapter.fields.InputNumberViewHolder
import ng.jiji.app.pages.base.adapter.fields.InputPriceViewHolder
import ng.jiji.app.pages.base.adapter.fields.InputSelectViewHolder
import ng.jiji.app.pages.base.adapter.fields.InputTextAreaViewHolder
import ng.jiji.app.pages.base.adapter.fields.InputTextStatusViewHolder
import ng.jiji.app.pages.base.adapter.fields.InputTextViewHolder
import ng.jiji.app.pages.settings.company_settings.cells.CompanySaveButtonViewHolder
import ng.jiji.app.pages.settings.company_settings.cells.CompanySlugViewHolder
import ng.jiji.app.pages.settings.company_settings.cells.CompanyWorkingDaysViewHolder
import ng.jiji.app.pages.settings.company_settings.cells.CompanyWorkingHoursViewHolder
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.inflateAsChild

class CompanySettingsAdapter(private val listener: OnActionListener) : ItemsListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        // viewType is used directly as the layout to inflate, which is why each branch below
        // compares against R.layout values.
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_field_text            -> InputTextViewHolder(view, listener)
            R.layout.item_field_text_area       -> InputTextAreaViewHolder(view, listener)
            R.layout.item_field_text_status     -> InputTextStatusViewHolder(view, listener)
            R.layout.item_field_number          -> InputNumberViewHolder(view, listener)
            R.layout.item_field_checkbox        -> InputCheckboxViewHolder(view, listener)
            R.layout.item_field_select          -> InputSelectViewHolder(view, listener)
            R.layout.item_field_price           -> InputPriceViewHolder(view, listener)
            R.layout.item_company_slug          -> CompanySlugViewHolder(view, listener)
            R.layout.item_company_working_days  -> CompanyWorkingDaysViewHolder(view, listener)
            R.layout.item_company_working_hours -> CompanyWorkingHoursViewHolder(view, listener)
            // No branch in onBindViewHolder casts to this holder, so it is never bound with item
            // data here.
            R.layout.item_save_company_settings -> CompanySaveButtonViewHolder(view, listener)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The when is a statement, so an item of any class not listed is skipped without error.
        // Each cast assumes the holder was made for the layout this item reports; otherwise it
        // throws ClassCastException.
        when (val item = getItem(position)) {
            is FieldItem.InputStringItem  -> (holder as InputTextViewHolder).bind(item)
            is FieldItem.InputTextAreaItem -> (holder as InputTextAreaViewHolder).bind(item)
            is ModeratedStringItem        -> (holder as InputTextStatusViewHolder).bind(item)
            is FieldItem.InputNumberItem  -> (holder as InputNumberViewHolder).bind(item)
            is FieldItem.CheckBoxItem     -> (holder as InputCheckboxViewHolder).bind(item)
            is FieldItem.SelectItem       -> (holder as InputSelectViewHolder).bind(item)
            is FieldItem.InputPriceItem   -> (holder as InputPriceViewHolder).bind(item)
            is SlugItem                   -> (holder as CompanySlugViewHolder).bind(item)
            is WorkingDaysItem            -> (holder as CompanyWorkingDaysViewHolder).bind(item)
            is WorkingHoursItem           -> (holder as CompanyWorkingHoursViewHolder).bind(item)
        }
    }
}
