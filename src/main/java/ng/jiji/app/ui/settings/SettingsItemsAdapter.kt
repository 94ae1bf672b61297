/*
 * Turns SettingsItem rows into views for the settings screen. `onCreateViewHolder` receives an
 * item's layout resource as the view type, inflates it and picks the matching holder; unknown
 * types go to the base adapter. Each clickable holder attaches its click handler once, when it is
 * created, and reports a menu key string to the single `Listener`. Avatar and phone rows always
 * send a fixed key, while setting rows send the key of whatever item is bound at click time and
 * also use it to choose their icon and tint. Because holders are recycled, each bind resets every
 * view it may have changed before.
 */
package ng.jiji.app.ui.settings

import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import ng.jiji.app.R
import ng.jiji.app.databinding.ItemSettingsAvatarBinding
import ng.jiji.app.databinding.ItemSettingsBinding
import ng.jiji.app.databinding.ItemSettingsPhoneNumbersBinding
import ng.jiji.app.ui.base.adapter.ItemViewHolder
import ng.jiji.app.ui.base.adapter.ItemsListAdapter
import ng.jiji.app.ui.base.adapter.ctx
import ng.jiji.app.ui.base.adapter.inflateAsChild
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.ui.util.ext.isDarkModeActive
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.loadImage
import ng.jiji.imageloader.ImageLoadConfig

/**
 * `listener` is shared by all inner holders, which is why they are inner classes; the divider
 * holder needs nothing from the adapter.
 */
class SettingsItemsAdapter(val listener: Listener) : ItemsListAdapter() {

    interface Listener {
        fun onClick(menu: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, @LayoutRes viewType: Int): ItemViewHolder<*> {
        // The view is inflated before the match, so even the fallback branch gets a view inflated
        // from `viewType`; the base call then inflates its own.
        val view = parent.inflateAsChild(viewType)
        return when (viewType) {
            R.layout.item_settings -> ViewHolder(view)
            R.layout.item_settings_avatar -> AvatarViewHolder(view)
            R.layout.item_settings_phone_numbers -> PhoneNumbersViewHolder(view)
            R.layout.item_settings_divider -> SettingDividerItemHolder(view)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    inner class AvatarViewHolder(
        view: View
    ) : ItemViewHolder<SettingsItem.Avatar>(view) {

        private val bindings = ItemSettingsAvatarBinding.bind(itemView)

        init {
            // The key is fixed, so this row reports the same menu whatever avatar it shows.
            bindings.llBackground.setOnClick { listener.onClick("MENU_PERSONAL_DETAILS") }
        }

        override fun onBind(item: SettingsItem.Avatar) = with(bindings) {
            ivAvatar.loadImage(item.avatarUrl, ImageLoadConfig.avatar())
        }
    }

    inner class PhoneNumbersViewHolder(
        view: View
    ) : ItemViewHolder<SettingsItem.PhoneNumbers>(view) {

        private val bindings = ItemSettingsPhoneNumbersBinding.bind(itemView)

        init {
            bindings.llBackground.setOnClick { listener.onClick("MENU_PHONES") }
        }

        override fun onBind(item: SettingsItem.PhoneNumbers) = with(bindings) {
            // Three cases, in order: if `valueResId` is the numbers format string, `count` is
            // filled in, so a count of 3 yields that string with 3 inserted. Any other non-zero id
            // is loaded as plain text. An id of 0 falls back to the raw `value`.
            tvValue.text = when {
                item.valueResId == R.string.part_numbers -> ctx.getString(R.string.part_numbers, item.count)
                item.valueResId != 0 -> ctx.getString(item.valueResId)
                else -> item.value
            }
            // Assigned on every bind, because a recycled holder may still show the icon from an
            // earlier row.
            ivState.isVisible = item.showError
        }
    }

    inner class ViewHolder(
        view: View
    ) : ItemViewHolder<SettingsItem.Setting>(view) {

        private val bindings = ItemSettingsBinding.bind(itemView)

        init {
            // The bound item is read when the click happens, so a recycled holder reports its
            // current row. Nothing is sent if no item is bound.
            bindings.llBackground.setOnClick { item?.menu?.let { menu -> listener.onClick(menu) } }
        }

        override fun onBind(item: SettingsItem.Setting) = with(bindings) {
            // Menu keys not listed in `getIconResId` or `getIconColorId` resolve to 0.
            ivIcon.setImageResource(getIconResId(item.menu))
            ivIcon.backgroundTintList = ctx.getColorStateListCompat(getIconColorId(item.menu))
            tvTitle.text = ctx.getString(item.titleResId)
            // A non-null `value` wins over `valueResId`. If both are null, the text is set to
            // null.
            tvValue.text = item.value ?: item.valueResId?.let { ctx.getString(it) }

            when {
                item.showError -> {
                    ivState.isVisible = true
                    ivState.setImageResource(R.drawable.ic_warning)
                    ivState.backgroundTintList = ctx.getColorStateListCompat(R.color.error5)
                    ivState.imageTintList = ctx.getColorStateListCompat(R.color.error80)
                }

                item.showWarning -> {
                    ivState.isVisible = true
                    ivState.setImageResource(R.drawable.ic_moderation)
                    ivState.backgroundTintList = ctx.getColorStateListCompat(R.color.secondary5)
                    ivState.imageTintList = ctx.getColorStateListCompat(R.color.secondary50)
                }

                else -> {
                    // Hiding is required here because a recycled holder may still carry a badge
                    // from an earlier bind.
                    ivState.isGone = true
                }
            }
        }

        /**
         * Keys here match the strings passed to `Listener.onClick`, so a new menu key needs an
         * entry in this mapping and in `getIconColorId`.
         */
        @DrawableRes
        private fun getIconResId(menu: String): Int = when (menu) {
            "MENU_FEEDBACK" -> R.drawable.ic_feedback_positive
            "MENU_AUCTION_ACCESS" -> R.drawable.ic_key
            "MENU_NOTIFICATIONS" -> R.drawable.ic_notify
            "MENU_LOG_OUT" -> R.drawable.ic_logout
            "MENU_DELETE_ACCOUNT" -> R.drawable.ic_delete

            "MENU_WHATS_APP" -> R.drawable.ic_whatsapp
            "MENU_CHAT" -> R.drawable.ic_chat
            "MENU_EMAIL" -> R.drawable.ic_e_mail
            "MENU_CONNECTION" -> R.drawable.ic_wifi

            "MENU_PERSONAL_DETAILS" -> R.drawable.ic_account
            "MENU_BUSINESS_INFORMATION" -> R.drawable.ic_building
            "MENU_VERIFIED_ID" -> R.drawable.ic_verified_badge
            "MENU_PHONES" -> R.drawable.ic_phone

            "MENU_CHANGE_PASSWORD" -> R.drawable.ic_lock
            "MENU_CHANGE_LANGUAGE" -> R.drawable.ic_language

            "MENU_ABOUT_APP" -> R.drawable.ic_jiji_settings

            "MENU_RATE_US" -> R.drawable.ic_rate_us

            "SETTING_DARK_MODE" -> R.drawable.ic_dark_mode

            else -> 0
        }

        /**
         * Dark mode is checked on each bind, so a rebound row follows the current theme; for
         * example, MENU_LOG_OUT tints neutral5 in dark mode and neutral30 otherwise.
         */
        @ColorRes
        private fun getIconColorId(menu: String): Int = when (menu) {
            "MENU_BUSINESS_INFORMATION" -> R.color.secondary50
            "MENU_VERIFIED_ID" -> R.color.tertiary50

            "MENU_FEEDBACK" -> R.color.secondary50
            "MENU_LOG_OUT" -> if (ctx.isDarkModeActive()) R.color.neutral5 else R.color.neutral30
            "MENU_DELETE_ACCOUNT" -> if (ctx.isDarkModeActive()) R.color.neutral5 else R.color.neutral30
            "MENU_ABOUT_APP" -> if (ctx.isDarkModeActive()) R.color.neutral10 else R.color.neutral80
            "MENU_RATE_US" -> if (ctx.isDarkModeActive()) R.color.neutral10 else R.color.neutral80

            "MENU_CHANGE_PASSWORD" -> if (ctx.isDarkModeActive()) R.color.neutral5 else R.color.neutral30
            "MENU_CHANGE_LANGUAGE" -> R.color.primary50

            "SETTING_DARK_MODE" -> if (ctx.isDarkModeActive()) R.color.neutral10 else R.color.neutral80

            "MENU_AUCTION_ACCESS" -> R.color.primary50
            "MENU_NOTIFICATIONS" -> R.color.error50

            "MENU_WHATS_APP" -> R.color.primary50
            "MENU_CHAT" -> R.color.primary50
            "MENU_EMAIL" -> R.color.secondary50
            "MENU_CONNECTION" -> if (ctx.isDarkModeActive()) R.color.neutral10 else R.color.neutral80

            "MENU_PERSONAL_DETAILS" -> R.color.primary50
            "MENU_PHONES" -> R.color.primary50
            else -> 0
        }
    }

    class SettingDividerItemHolder(
        view: View
    ) : ItemViewHolder<SettingsItem.Divider>(view) {

        /**
         * The divider layout has nothing to fill, so binding does nothing.
         */
        override fun onBind(item: SettingsItem.Divider) = Unit
    }
}
