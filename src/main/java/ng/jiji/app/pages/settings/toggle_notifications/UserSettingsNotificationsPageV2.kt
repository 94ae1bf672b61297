/*
 * onViewCreated restores each push switch from NotificationSettings and wires it to save on
 * change, then shows the cached email list at once and fetches a fresh one. A fetched list
 * replaces both the cache and the email switches; each email switch posts its own change as soon
 * as it is toggled, with a progress dialog around the request. A saved change refreshes only the
 * cache, leaving the views as toggled. Every network callback first checks isFinishing, so a
 * closed page's views are not touched.
 */
package ng.jiji.app.pages.settings.toggle_notifications

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.config.NotificationSettings
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.networking.parsers.IObjectParser
import org.json.JSONArray
import org.json.JSONObject

/**
 * Notification preferences: which push notifications the device shows (kept on the device, read by
 * NotificationCenter) and which emails the account gets (kept on the server, profile/settings/
 * notifications, with the last list cached for the next opening). A switch the server does not
 * confirm goes back to its saved state.
 */
class UserSettingsNotificationsPageV2 : BasePage(R.layout.fragment_manage_notifications_v2) {

    /**
     * The only store the page uses: push slugs and the cached email list both go through this one
     * instance.
     */
    private val settings = NotificationSettings()
    /**
     * null until onViewCreated binds it; showEmailSettings returns without doing anything while it
     * is null.
     */
    private var emailSettings: LinearLayout? = null

    override val title: CharSequence
        get() = getString(R.string.settings_manage_notifications)

    override val pageName: String
        get() = "NotificationSettings"

    override val topBarButtons: Set<Int>
        get() = setOf(R.id.title, R.id.back)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ?.let skips any switch id that the layout does not contain.
        PUSH_SWITCHES.forEach { (id, type) ->
            view.findViewById<SwitchCompat>(id)?.let { switch ->
                switch.isChecked = settings.getPushNotificationEnabled(type.slug)
                // Attached after the restore, so showing the stored value saves nothing.
                switch.setOnCheckedChangeListener { _, isChecked ->
                    settings.setPushNotificationSetting(type.slug, isChecked)
                }
            }
        }
        emailSettings = view.findViewById(R.id.email_settings)
        // The cached list is shown first so the section is not empty while the request runs; a
        // successful load then rebuilds it.
        settings.emailNotificationSettings?.let { showEmailSettings(it) }
        loadEmailSettings()
    }

    private fun loadEmailSettings() {
        JijiApp.app().api.getRemoteNotificationsSettings(PARSER, INetworkRequestCallback { response ->
            if (isFinishing) return@INetworkRequestCallback
            // On an error the request stops here and the cached list stays on screen.
            if (handleError(response.status, response.errorBody)) return@INetworkRequestCallback
            // A response without a "settings" array changes neither the cache nor the views.
            val list = response.result?.optJSONArray("settings") ?: return@INetworkRequestCallback
            settings.setEmailNotificationSettings(list)
            showEmailSettings(list)
        })
    }

    /** One switch per email setting {"name", "title", "value"}, in the server's order. */
    private fun showEmailSettings(list: JSONArray) {
        val container = emailSettings ?: return
        // Clearing first keeps the cache-then-server sequence from showing every switch twice.
        container.removeAllViews()
        for (i in 0 until list.length()) {
            val setting = list.optJSONObject(i) ?: continue
            val name = setting.optString("name")
            val switch = SwitchCompat(container.context)
            // The title falls back to the name, and a missing "value" shows the switch on.
            switch.text = setting.optString("title", name)
            switch.isChecked = setting.optBoolean("value", true)
            switch.tag = name
            // Attached after isChecked is set, so building the list sends no request.
            switch.setOnCheckedChangeListener { button, isChecked -> saveEmailSetting(button, name, isChecked) }
            container.addView(switch)
        }
    }

    private fun saveEmailSetting(button: CompoundButton, name: String, enabled: Boolean) {
        // Only the toggled setting is sent: turning off a setting named "x" posts
        // {"settings":{"x":false}}.
        val body = JSONObject().put("settings", JSONObject().put(name, enabled))
        callbacks?.progressShow(R.string.saving_settings_dlg)
        JijiApp.app().api.postRemoteNotificationsSettings(body, PARSER, INetworkRequestCallback { response ->
            if (isFinishing) return@INetworkRequestCallback
            // Reached only when the page is still open, so on a closed page the dialog is left to
            // the page's own teardown.
            callbacks?.progressHide()
            val result = response.result
            // Both must hold: a response with no error but a status other than "ok" counts as a
            // failure.
            val saved = !handleError(response.status, response.errorBody) && result?.optString("status") == "ok"
            if (saved) {
                // Only the cache is refreshed; the switches already show the user's choice.
                result?.optJSONArray("settings")?.let { settings.setEmailNotificationSettings(it) }
                showInstantMessage(1000, R.string.settings_saved)
            } else {
                // Back to the saved state, without sending it again.
                button.setOnCheckedChangeListener(null)
                // !enabled is the state the switch had before the tap.
                button.isChecked = !enabled
                // The same listener is put back so the next tap saves again.
                button.setOnCheckedChangeListener { b, isChecked -> saveEmailSetting(b, name, isChecked) }
                // With no parsed body, no message is shown; otherwise the server's message is
                // preferred and the generic text is used when it is empty.
                if (result != null) {
                    showInstantMessage(1000, result.optString("message").ifEmpty { getString(R.string.settings_save_error) })
                }
            }
        })
    }

    companion object {
        /**
         * Pairs each layout switch with the kind it controls; the list order is only the order in
         * which switches are restored.
         */
        private val PUSH_SWITCHES = listOf(
            R.id.notify_recommendations to NotificationType.RECOMMENDATIONS,
            R.id.notify_chat to NotificationType.MESSAGES,
            R.id.notify_myads to NotificationType.MY_ADS,
            R.id.notify_package to NotificationType.PREMIUM_SERVICES,
            R.id.notify_jobs to NotificationType.JOBS,
            R.id.notify_discounts to NotificationType.DISCOUNTS,
        )

        /**
         * Shared by loading and saving, and both read "settings" and "status" from the object it
         * returns.
         */
        private val PARSER = IObjectParser<JSONObject> { body, _ -> JSONObject(body) }
    }
}
