/*
 * A settings screen for adding, changing and confirming the user's email address. The page builds
 * its presenter with itself as the view. It binds views and click listeners in onViewCreated and
 * asks the presenter to present in onStart. The IChangeEmailView overrides below switch the layout
 * between the ChangeEmailState cases, connect the input field, enable or disable the action button
 * and show errors. Button clicks go back to the presenter. Read-only states display
 * presenter.email.
 */
package ng.jiji.app.pages.settings.change_email

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group

import ng.jiji.app.R
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.fields.fields.InputStringField
import ng.jiji.views.fields.inputs.EmailInputView

class UserSettingsChangeEmailPage : BasePage(R.layout.fragment_user_settings_email), IChangeEmailView {

    /**
     * Created with the fragment, before any view exists, so presenter calls into the view methods
     * below must not arrive before onViewCreated has run bindSubViews, or the lateinit fields
     * throw UninitializedPropertyAccessException.
     */
    private val presenter = UserSettingsChangeEmailPresenter(this)

    /**
     * Only bindSubViews assigns these view references, so they are usable from onViewCreated
     * onward.
     */
    private lateinit var emailView: EmailInputView
    private lateinit var confirmEmailBlock: CardView
    private lateinit var actionButton: Button
    private lateinit var changeBtn: ImageView
    private lateinit var confirmationSentGroup: Group
    private lateinit var resendConfirmation: TextView
    private lateinit var confirmedBadge: TextView
    private lateinit var docOnReviewBadge: TextView

    override val pageName: String get() {
        return "ChangeEmail"
    }

    override val topBarLayout: Int get() = R.layout.menu_def_back

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindSubViews(view)
    }

    /**
     * Presenting here rather than in onViewCreated means the screen is presented again each time
     * the page starts, for example on return from another screen, and always after the views are
     * bound.
     */
    override fun onStart() {
        super.onStart()
        presenter.present()
    }

    /**
     * Besides looking up the views, this is the only place clicks are wired. The main button, the
     * resend link and the edit icon each forward to a separate presenter method.
     */
    private fun bindSubViews(view: View) {
        emailView = view.findViewById(R.id.change_email_input)
        confirmEmailBlock = view.findViewById(R.id.confirm_email_block)
        actionButton = view.findViewById(R.id.main_action)
        changeBtn = view.findViewById(R.id.change_email_btn)
        confirmationSentGroup = view.findViewById(R.id.confirmation_sent_group)
        resendConfirmation = view.findViewById(R.id.resend_confirmation)
        confirmedBadge = view.findViewById(R.id.confirmed_badge)
        docOnReviewBadge = view.findViewById(R.id.doc_on_moderation_badge)

        actionButton.setOnClickListener {
            presenter.onActionButtonClick()
        }
        resendConfirmation.setOnClickListener {
            presenter.resendEmailSubmit()
        }
        changeBtn.setOnClickListener {
            presenter.onEditButtonClick()
        }
    }

    /**
     * Every branch sets all six visibilities explicitly, so any state can follow any other without
     * leftovers. For example, going from CONFIRMATION_SENT_EMAIL to ADD_EMAIL hides the sent group
     * again and brings back the action button. Enum values not listed change nothing.
     */
    override fun showState(state: ChangeEmailState) {
        when (state) {
            ChangeEmailState.ADD_EMAIL -> {
                confirmEmailBlock.visibility = View.GONE
                changeBtn.visibility = View.GONE
                confirmationSentGroup.visibility = View.GONE
                actionButton.visibility = View.VISIBLE
                confirmedBadge.visibility = View.GONE
                docOnReviewBadge.visibility = View.GONE

                // callbacks() or its topbar may be null, in which case the title is simply not
                // updated.
                callbacks()?.topbar()?.setTitle(getString(R.string.settings_add_email))
                actionButton.text = getString(R.string.save)
                emailView.showLabel(getString(R.string.settings_your_email))
                emailView.requestFocus()
            }
            ChangeEmailState.CHANGE_NOT_CONFIRMED_EMAIL -> {
                confirmEmailBlock.visibility = View.GONE
                changeBtn.visibility = View.GONE
                confirmationSentGroup.visibility = View.GONE
                actionButton.visibility = View.VISIBLE
                confirmedBadge.visibility = View.GONE
                docOnReviewBadge.visibility = View.GONE

                callbacks()?.topbar()?.setTitle(getString(R.string.settings_change_email))
                actionButton.text = getString(R.string.save)
                emailView.showLabel(getString(R.string.settings_new_email))
                // Clears the old address and makes the field editable so a new one can be typed.
                emailView.showValue("")
                emailView.setViewEnabled(true)
                emailView.requestFocus()
            }
            // The address is shown read-only, and the main button is relabelled to confirm it. The
            // edit icon is the way back to editing.
            ChangeEmailState.EMAIL_NOT_CONFIRMED -> {
                confirmEmailBlock.visibility = View.VISIBLE
                changeBtn.visibility = View.VISIBLE
                confirmationSentGroup.visibility = View.GONE
                actionButton.visibility = View.VISIBLE
                confirmedBadge.visibility = View.GONE
                docOnReviewBadge.visibility = View.GONE

                callbacks()?.topbar()?.setTitle(getString(R.string.settings_confirm_email))
                actionButton.text = getString(R.string.confirm)
                emailView.showLabel(getString(R.string.settings_your_email))
                emailView.showValue(presenter.email)
                emailView.setViewEnabled(false)
            }
            // The main button is hidden here, which leaves the resend link inside
            // confirmationSentGroup as the only action besides editing.
            ChangeEmailState.CONFIRMATION_SENT_EMAIL -> {
                confirmEmailBlock.visibility = View.GONE
                changeBtn.visibility = View.VISIBLE
                confirmationSentGroup.visibility = View.VISIBLE
                actionButton.visibility = View.GONE
                confirmedBadge.visibility = View.GONE
                docOnReviewBadge.visibility = View.GONE

                callbacks()?.topbar()?.setTitle(getString(R.string.settings_confirm_email))
                emailView.showLabel(getString(R.string.settings_your_email))
                emailView.showValue(presenter.email)
                emailView.setViewEnabled(false)
            }
            // Confirmed and on-review states differ only in which badge is visible. Both show the
            // stored address read-only with no main button.
            ChangeEmailState.EMAIL_CONFIRMED -> {
                confirmEmailBlock.visibility = View.GONE
                changeBtn.visibility = View.VISIBLE
                confirmationSentGroup.visibility = View.GONE
                actionButton.visibility = View.GONE
                confirmedBadge.visibility = View.VISIBLE
                docOnReviewBadge.visibility = View.GONE

                callbacks()?.topbar()?.setTitle(getString(R.string.change_email_address))
                emailView.showLabel(getString(R.string.settings_your_email))
                emailView.showValue(presenter.email)
                emailView.setViewEnabled(false)
            }
            ChangeEmailState.DOC_ON_REVIEW_EMAIL -> {
                confirmEmailBlock.visibility = View.GONE
                changeBtn.visibility = View.VISIBLE
                confirmationSentGroup.visibility = View.GONE
                actionButton.visibility = View.GONE
                confirmedBadge.visibility = View.GONE
                docOnReviewBadge.visibility = View.VISIBLE

                callbacks()?.topbar()?.setTitle(getString(R.string.change_email_address))
                emailView.showLabel(getString(R.string.settings_your_email))
                emailView.showValue(presenter.email)
                emailView.setViewEnabled(false)
            }
            else -> {}
        }
    }

    /**
     * Validating right after attaching makes the field's validity reflect the current input at
     * once, before the user edits anything.
     */
    override fun attachEmailView(field: InputStringField<EmailInputView>) {
        field.attachView(emailView)
        field.validateValue()
    }

    override fun setActionButtonEnabled(enabled: Boolean) {
        actionButton.isEnabled = enabled
    }

    /**
     * Errors are shown on the email input itself rather than in a separate message, and the string
     * is passed on as given, including null.
     */
    override fun showError(messageString: String?) {
        emailView.showError(messageString)
    }
}
