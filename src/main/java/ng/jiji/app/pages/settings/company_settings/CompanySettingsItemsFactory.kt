/*
 * Builds the company settings form items, one method per field, each turning a stored value and an
 * optional FieldError into an item. Most fields carry a CompanySettingsField id and a label
 * resource, and some add a Validators block; where a length pair is set, it repeats the bounds
 * given to minText and maxText. Null inputs leave a field empty, except working hours and days,
 * which get default values.
 */
package ng.jiji.app.pages.settings.company_settings

import javax.inject.Inject

import ng.jiji.app.R
import ng.jiji.app.model.Text
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.pages.base.adapter.fields.Validators
import ng.jiji.app.pages.base.adapter.fields.maxText
import ng.jiji.app.pages.base.adapter.fields.minText
import ng.jiji.app.pages.base.adapter.fields.pattern
import ng.jiji.app.pages.base.adapter.fields.required
import ng.jiji.bl_entities.fields.HoursMinutes

class CompanySettingsItemsFactory @Inject constructor() {

    /**
     * The length pair 3 to 100 mirrors minText(3) and maxText(100), so the two must be changed
     * together.
     */
    fun makeName(
            name: String? = null,
            error: FieldError? = null
        ) = FieldItem.InputStringItem(
            name = CompanySettingsField.COMPANY_NAME.id,
            label = Text(R.string.business_name),
            false,
            text = name,
            length = 3 to 100,
            validator = Validators {
                minText(3)
                maxText(100)
            },
            error = error
        )

    fun makeWebsite(
            website: String? = null,
            verificationStatus: String? = null,
            error: FieldError? = null
        ) = ModeratedStringItem(
            name = CompanySettingsField.WEBSITE_LINK.id,
            label = Text(
                R.string.business_details_link_to_your_website
            ),
            text = website,
            status = verificationStatus,
            validator = Validators {
                pattern("https?://.+\\..+", FieldError.MessageRes(R.string.wrong_website))
            },
            error = error
        )

    /**
     * The slug bounds of 5 to 20 appear both in length and in minText and maxText, and unlike the
     * other text fields this item is given no CompanySettingsField name here.
     */
    fun makeSlug(
            url: String? = null,
            verificationStatus: String? = null,
            errorDescr: String? = null,
            error: FieldError? = null
        ) = SlugItem(
            slug = url,
            status = verificationStatus,
            site = errorDescr,
            length = 5 to 20,
            validator = Validators {
                minText(5)
                maxText(20)
                // The character class covers ASCII letters, digits, hyphen and underscore, so a
                // slug such as my-shop_1 passes it.
                pattern("[a-zA-Z0-9\\-_]+", FieldError.MessageRes(R.string.wrong_slug_error))
            },
            error = error
        )

    fun makeDescription(
            text: String? = null,
            error: FieldError? = null
        ) = FieldItem.InputTextAreaItem(
            name = CompanySettingsField.COMPANY_ABOUT.id,
            label = Text(R.string.business_details_about_company),
            false,
            text = text,
            length = 5 to 1000,
            validator = Validators {
                minText(5)
                maxText(1000)
            },
            error = error
        )

    /**
     * A missing start or end time falls back to a default HoursMinutes() rather than staying null.
     */
    fun makeWorkingHours(from: HoursMinutes?, till: HoursMinutes?) =
        WorkingHoursItem(
            from = from ?: HoursMinutes(),
            to = till ?: HoursMinutes(),
        )

    /**
     * toMutableList copies the given list, so the item can change its days without touching the
     * caller's list; null yields seven false entries, while a non-null list keeps its own length.
     */
    fun makeWorkingDays(workingDays: List<Boolean>?) =
        WorkingDaysItem(
            days = workingDays?.toMutableList()
                ?: MutableList(7) { _ -> false },
        )

    /**
     * Unlike makeWebsite, the address item is given no validator and no length bounds.
     */
    fun makeAddress(
            address: String? = null,
            status: String? = null,
            error: FieldError? = null
    ) = ModeratedStringItem(
            name = CompanySettingsField.COMPANY_ADDRESS.id,
            label = Text(R.string.company_address),
            text = address,
            status = status,
            error = error
        )

    fun makeShowAddress(
        show: Boolean,
        error: FieldError? = null
    ) = FieldItem.CheckBoxItem(
        name = CompanySettingsField.SHOW_ADDRESS.id,
        label = Text(R.string.show_company_address),
        checked = show,
        error = error,
        true
    )

    fun makeDeliveryFee(
            price: Long? = null,
            error: FieldError? = null
    ) = FieldItem.InputPriceItem(
            name = CompanySettingsField.DELIVERY_FEE.id,
            label = Text(R.string.delivery_fee),
            false,
            price = price,
            validator = Validators {
                // required() is the fee's only rule, and no minimum or maximum price is set here.
                required()
            },
            error = error,
            enabled = true
        )

    fun makeDeliveryEstimates(
            days: Long? = null,
            error: FieldError? = null
    ) = FieldItem.InputNumberItem(
            name = CompanySettingsField.DELIVERY_ESTIMATE.id,
            label = Text(R.string.delivery_estimates),
            false,
            number = days,
            error = error,
            validator = Validators {
                required()
            }
        )

    /**
     * Builds the choices from every DeliveryOption in declaration order and selects the one whose
     * id equals option; option 2 selects PAID, while null or an unknown id such as 4 leaves no
     * value selected.
     */
    fun makeDeliveryOption(
            option: Int?,
            error: FieldError? = null
    ): FieldItem.SelectItem {
        val values = DeliveryOption.values().map { SelectValue(it.id, Text(it.nameRes), false, false) }
        return FieldItem.SelectItem(
            name = CompanySettingsField.DELIVERY_OPTION.id,
            label = Text(R.string.offer_own_delivery),
            false,
            value = values.firstOrNull { it.id == option },
            values = values,
            error = error
        )
    }
}
