/*
 * Drives a floating support menu: a main button that expands into chat-support and manager-call
 * buttons with text labels, plus an Intercom live-chat entry point. configFabButtons must run
 * first for a page's binding, because it resets the menu to closed, sets the margin and wires
 * every click listener. Each click flips the single isFabButtonsVisible flag held by this object
 * and calls initFabButtons. initFabButtons re-reads the support-chat config, the stored profile
 * parameters and a feature flag to decide which buttons and labels appear. The chat action goes
 * through openSupportLiveChat, and the manager action opens a dialog that passes the submitted
 * phone number to the caller's callback.
 */
package ng.jiji.app.ui.util

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.URL
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.config.AdPrefsNew
import ng.jiji.app.config.Flags
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.databinding.FabActionLayoutBinding
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.pages.profile.profile.ProfileManagersHelpInfo
import ng.jiji.app.pages.profile.profile.ProfileScopesData
import ng.jiji.app.pages.profile.profile.dialogs.RequestManagersHelpDialog
import ng.jiji.fluentsnackbar.InstantMessageManager
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.json.JSON

object SupportButtonsHelper {

    const val TYPE = "type"

    const val DEFAULT_INTERCOM_APP_ID = ""
    const val DEFAULT_INTERCOM_APP_KEY = ""

    /**
     * Menu open state lives on the singleton, so every page using this object shares it;
     * configFabButtons resets it to closed.
     */
    private var isFabButtonsVisible = false
    private const val INTERCOM_MIN_SDK = 21

    /**
     * Declared on BasePage so the click handlers can pass that page's instantMessageManager along.
     */
    fun BasePage.configFabButtons(
        binding: FabActionLayoutBinding,
        hasBottomBar: Boolean = false,
        sendManagersHelpRequest: (String) -> Unit,
    ) {
        isFabButtonsVisible = false

        binding.addFab.shrink()

        (binding.addFab.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The margin is 66 dp when there is a bottom bar to clear and 36 dp otherwise; the
            // params are assigned back so the view picks up the new margin.
            bottomMargin = (if (hasBottomBar) 66 else 36).dpToPx()
        }.also { binding.addFab.layoutParams = it }

        // Render the closed state at once so the icon and visibilities match the reset flag before
        // any click.
        initFabButtons(binding, isFabButtonsVisible)

        binding.addFab.setOnClickListener {
            isFabButtonsVisible = isFabButtonsVisible.not()
            initFabButtons(binding, isFabButtonsVisible)
        }

        binding.fabChat.setOnClickListener { onChatSupportClicked(binding) }
        binding.tvChatSupport.setOnClickListener { onChatSupportClicked(binding) }

        binding.fabManagerCall.setOnClickListener {
            onManagerCallClicked(binding, instantMessageManager, sendManagersHelpRequest)
        }
        binding.tvManagerCall.setOnClickListener {
            onManagerCallClicked(binding, instantMessageManager, sendManagersHelpRequest)
        }
    }

    // Enabled if any configured support chat is of the "intercom" type
    private fun isChatSupportEnabled(): Boolean {
        val supportChats = JijiApp.app().configProvider.prefs.supportChats
        // Folds over the indices with OR. An entry that is not a JSON object yields null from
        // optJSONObject and leaves the accumulator unchanged.
        return (0..supportChats.length()).fold(false) { acc, i ->
            supportChats.optJSONObject(i)?.let { json ->
                acc || JSON.optString(json, TYPE, "") == "intercom"
            } ?: acc
        }
    }

    private fun onManagerCallClicked(
        binding: FabActionLayoutBinding,
        manager: InstantMessageManager?,
        sendManagersHelpRequest: (String) -> Unit,
    ) {
        // The manager button is only shown while the menu is open, so this toggle closes the menu
        // before the dialog appears.
        isFabButtonsVisible = isFabButtonsVisible.not()
        initFabButtons(binding, isFabButtonsVisible)

        val dialog = RequestManagersHelpDialog(
            binding.root.context,
            object : RequestManagersHelpDialog.IListener {
                override fun onRequestSubmit(phone: String) {
                    sendManagersHelpRequest(phone)
                }
            }
        )
        dialog.show()
    }

    fun openSupportLiveChat(startMessage: String? = null) {
        // With a signed-in profile, the user is registered with Intercom by id, name, phone and a
        // support-page URL; without a profile, an unidentified user is registered instead.
        ProfileManager.getInstance().profile?.apply {
            val registration = Registration.create()
                .withUserId(userId.toString())
                .withUserAttributes(
                    UserAttributes.Builder()
                        .withName(fullName)
                        .withPhone(phone)
                        .withCustomAttribute("url", URL.USER_SUPPORT_URL(userId))
                        .build()
                )
            val email = email
            // Email is attached only when it is present and confirmed; a null emailConfirmed
            // counts as not confirmed.
            if (email != null && emailConfirmed == true) {
                registration.withEmail(email)
            }
            Intercom.client().registerIdentifiedUser(registration)
        } ?: Intercom.client().registerUnidentifiedUser()

        // Posting to the main looper runs the display on the UI thread whatever thread called
        // this, after registration. A null or empty startMessage opens the messenger; a message
        // such as "Hello" opens the composer prefilled with it.
        Handler(Looper.getMainLooper()).post {
            if (startMessage.isNullOrEmpty()) {
                Intercom.client().displayMessenger()
            } else {
                Intercom.client().displayMessageComposer(startMessage)
            }
        }
    }

    private fun onChatSupportClicked(binding: FabActionLayoutBinding) {
        isFabButtonsVisible = isFabButtonsVisible.not()
        initFabButtons(binding, isFabButtonsVisible)

        openSupportLiveChat()
    }

    private fun initFabButtons(
        binding: FabActionLayoutBinding,
        isFabButtonsVisible: Boolean
    ) {
        // Availability is recomputed on every toggle, so config or profile changes take effect at
        // the next click.
        val isChatEnabled = isChatSupportEnabled()
        val managerHelpInfo = getProfileManagerHelpInfo()
        // Manager call needs both the profile's permission to request help and the feature flag;
        // null help info counts as disabled.
        val isManagerCallEnabled = managerHelpInfo?.canRequestHelp() == true
                && Flags.isActive("app_22434_fab_manager_call_enabled")

        if (isFabButtonsVisible) {
            binding.addFab.setIconResource(R.drawable.ic_close)

            if (isChatEnabled) {
                binding.fabChat.show()
            }
            if (isManagerCallEnabled) {
                binding.fabManagerCall.show()
            }
        } else {
            binding.addFab.setIconResource(R.drawable.ic_support)

            binding.fabChat.hide()
            binding.fabManagerCall.hide()
        }

        // Labels follow the same rule as the buttons: shown only while the menu is open and the
        // action is enabled.
        binding.tvChatSupport.visibility = if (isFabButtonsVisible && isChatEnabled) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.tvManagerCall.visibility = if (isFabButtonsVisible && isManagerCallEnabled) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Returns null when no profile params are stored. Otherwise it parses them, attaches the
     * stored advert and feedback counts, and returns the manager help info.
     */
    private fun getProfileManagerHelpInfo(): ProfileManagersHelpInfo? {
        return AdPrefsNew.getProfileParams()?.let { params ->
            ProfileScopesData.Parser().parse(params).apply {
                setLastViewedAdsCounts(UserPreferences.instance.getProfileAdvertsCounts())
                setLastViewedFeedbackCounts(AdPrefsNew.getProfileFeedbackCounts())
            }.managersHelpInfo
        }
    }
}
