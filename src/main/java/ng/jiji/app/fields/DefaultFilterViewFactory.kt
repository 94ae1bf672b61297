/*
 * Picks the view for a filter field from its input type string. Select, multiselect, slider and
 * rental type views come from FormFieldBuilder, while sort order and time period use popup select
 * views. Any other input type goes to the parent factory.
 */
package ng.jiji.app.fields

import android.content.Context
import ng.jiji.app.R
import ng.jiji.app.config.Flags
import ng.jiji.app.pages.search_filters.view.SortOrderPopupSelectView
import ng.jiji.app.pages.search_filters.view.TimePeriodPopupSelectView
import ng.jiji.app.views.fields.IFieldView
import ng.jiji.app.views.fields.factory.FormFieldBuilder
import ng.jiji.bl_entities.fields.IFieldParams

abstract class DefaultFilterViewFactory(context: Context) : DefaultFieldViewFactory(context) {

    override fun createFieldView(
            inputType: String,
            dataType: String,
            attribute: IFieldParams?
    ): IFieldView? {
        // Each branch returns a new view for every call, and an unmatched type returns whatever
        // the parent factory gives, which may be null.
        return when (inputType) {
            "select" -> FormFieldBuilder.select(context)
            "multiselect" -> FormFieldBuilder.multiSelect(context)
            "slider" -> FormFieldBuilder.slider(context)
            "sort_order" -> SortOrderPopupSelectView(context).apply {
                // With flag "app_13876" off, setIconRes is not called at all.
                if (Flags.isActive("app_13876")) {
                    setIconRes(R.drawable.ic_filter_sort_on)
                }
            }
            "rental_type" -> FormFieldBuilder.rentalType(context)
            "time_period" -> TimePeriodPopupSelectView(context)
            else -> super.createFieldView(inputType, dataType, attribute)
        }
    }
}
