/*
 * Builds filter views that depend on flag "app_13876". With the flag active, slider and price
 * range fields become plain selects, and the created view gets a start icon chosen from the
 * attribute's icon. With the flag off, a slider stays a slider and a price range shows the
 * configured currency symbol. All other types are built by DefaultFilterViewFactory.
 */
package ng.jiji.app.fields

import android.content.Context
import ng.jiji.app.JijiApp
import ng.jiji.app.config.Flags
import ng.jiji.app.views.fields.IFieldView
import ng.jiji.app.views.fields.factory.FormFieldBuilder
import ng.jiji.app.views.fields.price.PriceRangeInputView
import ng.jiji.bl_entities.fields.IFieldParams

class FormFiltersViewFactory(context: Context) : DefaultFilterViewFactory(context) {

    override fun createFieldView(
            inputType: String,
            dataType: String,
            attribute: IFieldParams?
    ): IFieldView? {
        // The flag is read once so that the view choice and the icon step below agree within one
        // call.
        val active = Flags.isActive("app_13876")
        val fieldView: IFieldView? = when (inputType) {
            "slider" -> {
                if (active) {
                    FormFieldBuilder.select(context)
                } else {
                    FormFieldBuilder.slider(context)
                }
            }
            "price_range" -> {
                if (active) {
                    FormFieldBuilder.select(context)
                } else {
                    (FormFieldBuilder.priceRange(context) as PriceRangeInputView).apply {
                        setCurrency(JijiApp.app().configProvider.prefs.currencySymbol)
                    }
                }
            }
            else -> {
                super.createFieldView(inputType, dataType, attribute)
            }
        }

        if (active) {
            // No icon is set when getFilterIcon returns null or fieldView is null.
            FilterIconsProvider.getFilterIcon(attribute?.icon)?.let {
                fieldView?.setStartIcon(it.toInt())
            }
        }

        return fieldView
    }
}
