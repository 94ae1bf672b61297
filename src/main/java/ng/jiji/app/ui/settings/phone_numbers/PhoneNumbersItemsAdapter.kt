/*
 * Turns phone list items into views and reports taps on them to the listener given at
 * construction. onCreateViewHolder picks a holder by the item's layout id. Each phone holder wires
 * its buttons once in init, and a tap sends an action carrying the id of the phone the holder
 * currently holds, so rebinding a recycled view changes the target without adding listeners.
 * onBind then sets the text, the status icon and colour, and which controls show from the item's
 * flags.
 */
package ng.jiji.app.ui.settings.phone_numbers

import android.view.View
import android.view.ViewGroup

import ng.jiji.app.R
import ng.jiji.app.api.model.response.SettingsPhonesResponse
import ng.jiji.app.databinding.ItemPhoneNumbersAddBinding
import ng.jiji.app.databinding.ItemPhoneNumbersPhoneBinding
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.base.adapter.getCtx
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.setOnClick

class PhoneNumbersItemsAdapter(val listener: OnActionListener) : ItemsListAdapter() {

    /**
     * View types not listed here fall through to the base adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        return when (viewType) {
            R.layout.item_phone_numbers_phone -> PhoneViewHolder(
                itemView = parent.inflateAsChild(viewType)
            )

            R.layout.item_phone_numbers_add -> AddViewHolder(
                itemView = parent.inflateAsChild(viewType)
            )

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class PhoneViewHolder(itemView: View) :
        ItemViewHolder<PhoneNumbersItem.Phone>(itemView) {
        private val binding: ItemPhoneNumbersPhoneBinding =
            ItemPhoneNumbersPhoneBinding.bind(itemView)

        init {
            binding.cvEdit.setOnClick {
                // When no item is bound, item is null and the tap sends nothing.
                this.item?.let { item ->
                    listener.onAction(
                        OnEditClick(item.userPhone.id)
                    )
                }
            }
            binding.cvMore.setOnClick {
                this.item?.let { item ->
                    listener.onAction(
                        OnMoreClick(item.userPhone.id)
                    )
                }
            }
            binding.cvMakePreferred.setOnClick {
                this.item?.let { item ->
                    listener.onAction(
                        OnMakePreferredClick(item.userPhone.id)
                    )
                }
            }
            binding.bConfirm.setOnClick {
                this.item?.let { item ->
                    listener.onAction(
                        OnConfirmClick(item.userPhone.id)
                    )
                }
            }
        }

        override fun onBind(item: PhoneNumbersItem.Phone) {
            binding.tvPhone.text = item.userPhone.phone

            // The status string picks the icon, and it also picks one colour shared by the icon
            // tint and the message text.
            binding.ivStatus.setImageResource(getStatusIcon(item.userPhone.status))
            binding.ivStatus.imageTintList = getCtx().getColorStateListCompat(SettingsPhonesResponse.UserPhone.getPhoneStatusColor(item.userPhone.status))

            binding.tvMessage.text = item.userPhone.message
            binding.tvMessage.setTextColor(
                getCtx().getColorCompat(SettingsPhonesResponse.UserPhone.getPhoneStatusColor(item.userPhone.status))
            )
            // A null or empty message hides the line instead of leaving an empty row.
            binding.tvMessage.visibility =
                if ((item.userPhone.message?.isNotEmpty() == true)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // The confirm button shows only while the phone is unconfirmed.
            binding.bConfirm.visibility = if (!item.userPhone.confirmed) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Edit and more exclude each other: showMore true shows the more button and false
            // shows edit, so exactly one is visible.
            binding.cvEdit.visibility = if (!item.showMore) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.cvMore.visibility = if (item.showMore) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // llPreferred and the make-preferred button follow separate flags, so both, one or
            // neither may show.
            binding.llPreferred.visibility = if (item.showPreferred) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.cvMakePreferred.visibility = if (!item.showMakePreferred) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        /**
         * Matching is exact and case-sensitive, so "Active" falls through to the warning icon.
         */
        private fun getStatusIcon(status: String): Int {
            // Statuses not listed here and draft use the warning icon.
            return when (status) {
                "moderation" -> R.drawable.ic_reviewing
                "active" -> R.drawable.ic_inspected
                "draft" -> R.drawable.ic_warning
                "declined" -> R.drawable.ic_declined
                else -> R.drawable.ic_warning
            }
        }
    }

    inner class AddViewHolder(itemView: View) :
        ItemViewHolder<PhoneNumbersItem.Add>(itemView) {
        private val binding: ItemPhoneNumbersAddBinding =
            ItemPhoneNumbersAddBinding.bind(itemView)

        init {
            // The whole add row is the tap target, and it sends the shared OnAddClick object
            // because no phone id applies.
            binding.cvBackground.setOnClick {
                listener.onAction(OnAddClick)
            }
        }

        /**
         * Nothing to bind, since the add row's look comes entirely from its layout.
         */
        override fun onBind(item: PhoneNumbersItem.Add) = Unit
    }

    /**
     * These actions carry only the userPhone id, so a receiver that needs more of the phone has to
     * find it by that id.
     */
    class OnEditClick(val id: Int) : Action
    class OnMoreClick(val id: Int) : Action
    class OnMakePreferredClick(val id: Int) : Action
    class OnConfirmClick(val id: Int) : Action
    object OnAddClick : Action
}
