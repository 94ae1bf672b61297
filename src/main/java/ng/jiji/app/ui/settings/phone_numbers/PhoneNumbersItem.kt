/*
 * Models the rows of the phone numbers list: one row per user phone, with flags choosing its
 * controls, plus a single add row. Each row's type is a layout id that the adapter's
 * onCreateViewHolder switches on.
 */
package ng.jiji.app.ui.settings.phone_numbers

import ng.jiji.app.R
import ng.jiji.app.api.model.response.SettingsPhonesResponse
import ng.jiji.app.ui.base.adapter.Item

sealed class PhoneNumbersItem : Item {
    data class Phone(
        val userPhone: SettingsPhonesResponse.UserPhone,
        val showPreferred: Boolean,
        val showMakePreferred: Boolean,
        val showMore: Boolean
    ) : PhoneNumbersItem() {

        override val type: Int = R.layout.item_phone_numbers_phone

        /**
         * Rows match by phone id alone, so a phone whose status or flags change counts as the same
         * row with new content.
         */
        override fun idSameAs(other: Item): Boolean {
            return other is Phone && userPhone.id == other.userPhone.id
        }

        override fun contentSameAs(other: Item): Boolean {
            return other is Phone
                    && userPhone == other.userPhone
                    && showPreferred == other.showPreferred
                    && showMakePreferred == other.showMakePreferred
                    && showMore == other.showMore
        }
    }

    class Add : PhoneNumbersItem() {

        override val type: Int = R.layout.item_phone_numbers_add

        override fun idSameAs(other: Item): Boolean {
            return other is Add
        }

        /**
         * Add holds no data, so two add rows never differ in content.
         */
        override fun contentSameAs(other: Item): Boolean {
            return true
        }
    }
}
