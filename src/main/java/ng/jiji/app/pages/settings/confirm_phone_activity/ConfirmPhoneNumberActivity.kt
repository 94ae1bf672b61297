/*
 * Runs the phone-confirmation screen as the passive view of an MVP pair. It reads the phone number
 * and flags from its launch intent and hands them, with any saved state, to the injected
 * presenter. After that it only renders what the presenter asks for: showState with a
 * PhoneConfirmState value, showTimer for countdown text, setLoadingState around requests and error
 * messages. Clicks on the binder's two buttons go back to presenter methods. The screen closes
 * with RESULT_OK and the continue flag through leavePage, or with RESULT_CANCELED from the back
 * arrow or title.
 */
package ng.jiji.app.pages.settings.confirm_phone_activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import dagger.android.AndroidInjection

import javax.inject.Inject

import ng.jiji.app.R
import ng.jiji.app.fields.fields.InputStringField
import ng.jiji.app.pages.profile.profile.dialogs.RequestManagersHelpDialog
import ng.jiji.app.trackers.IScreenViewsTracker
import ng.jiji.fluentsnackbar.InstantMessageManager
import ng.jiji.app.views.LoadingDialog
import ng.jiji.utils.interfaces.Status

import org.json.JSONObject

class ConfirmPhoneNumberActivity : AppCompatActivity(), IConfirmPhoneNumberView {

    /**
     * Keys of the launch extras; EXTRA_CONTINUE_ON_CONFIRM is also the key written into the OK
     * result by leavePage.
     */
    companion object {

        /** extras IN */
        const val EXTRA_PHONE = "phone"
        const val EXTRA_AFTER_POST_AD = "after_post_ad"
        const val EXTRA_CONTINUE_ON_CONFIRM = "continue_on_confirm"
    }


    /**
     * Set by AndroidInjection.inject in onCreate; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter : ConfirmPhoneNumberPresenter

    @Inject
    lateinit var screenViewsTracker: IScreenViewsTracker

    /**
     * Created in setupUI, which runs before presenter.present(), so presenter-driven calls such as
     * showState find it initialised.
     */
    private lateinit var ui : ConfirmPhoneViewBinder

    private lateinit var instantMessageManager : InstantMessageManager

    /**
     * Built on the first loading request and nulled on dismissal, so each later loading phase
     * creates a new dialog.
     */
    private var loadingDialog : LoadingDialog? = null

    private var titleView : TextView? = null
    /**
     * Taken from the launch intent (false when absent) and echoed unchanged into the result of
     * leavePage.
     */
    private var continueOnConfirm = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must follow super.onCreate and precede the tracker call and every presenter call below,
        // since both fields are lateinit.
        AndroidInjection.inject(this)

        setupUI()

        screenViewsTracker.trackScreenView("ConfirmPhone", null)

        continueOnConfirm = intent.getBooleanExtra(EXTRA_CONTINUE_ON_CONFIRM, false)

        // The phone is null when the extra is missing; savedInstanceState is null on first launch
        // and otherwise holds what saveTempState wrote.
        presenter.setInitialData(
                intent.getStringExtra(EXTRA_PHONE),
                intent.getBooleanExtra(EXTRA_AFTER_POST_AD, false),
                savedInstanceState
        )
        presenter.present()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including the first one right after onCreate.
        presenter.onViewResumed()
    }

    /**
     * Invoked by the presenter to bind its SMS code field to the input view the binder holds.
     */
    override fun attachFields(smsCode: InputStringField<*>) {
        smsCode.attachView(ui.smsCodeView)
    }

    private fun setupUI() {
        val root = layoutInflater.inflate(R.layout.activity_confirm_phone, null, false)
        setContentView(root)

        // One callback serves both buttons and dispatches by view id; clicks from any other id do
        // nothing.
        ui = ConfirmPhoneViewBinder(root) {
            when (it.id) {
                R.id.action_button -> presenter.actionButtonClicked()
                R.id.retry_button -> presenter.retryButtonClicked()
            }
        }

        instantMessageManager = InstantMessageManager(root)

        // Back arrow and title both cancel at first; only the back listener is swapped for
        // leavePage in CONFIRM_SUCCESS, so the title still cancels after success.
        root.findViewById<View>(R.id.back).setOnClickListener {
            cancelConfirmPhone()
        }
        titleView = root.findViewById(R.id.title)
        titleView?.setOnClickListener { cancelConfirmPhone() }
        titleView?.setText(R.string.settings_confirm_phone)
    }

    /** mvp-view methods */

    override fun showState(viewState: PhoneConfirmState, phone: String) {
        // Every render is bracketed by updateStart and updateFinish, and each branch calls only
        // the binder setters its state needs. For example, ENTER_SMS_CODE passes false plus a
        // string to retry, while ENTER_SMS_CODE_OR_RETRY uses the resource-id overload. States
        // without a branch get only the two bracket calls.
        ui.updateStart()
        when (viewState) {
            PhoneConfirmState.CONFIRM_BY_SMS_AFTER_POST_AD -> {
                ui.adPostedBlock()
                ui.button(R.string.confirm_by_sms)
                ui.details(R.string.phone_not_confirmed_details_tmpl, phone)
            }
            PhoneConfirmState.CONFIRM_BY_SMS_START -> {
                ui.button(R.string.confirm_by_sms)
                ui.details(R.string.phone_not_confirmed_details_tmpl, phone)
            }
            PhoneConfirmState.CONFIRM_BY_CALL_START -> {
                ui.button(R.string.confirm_by_call)
                ui.details(R.string.phone_not_confirmed_details_tmpl, phone)
            }
            //SMS CODE
            PhoneConfirmState.ENTER_SMS_CODE -> {
                ui.retry(false, getString(R.string.retry))
                ui.button(R.string.verify_code)
                ui.smsField()
                ui.details(R.string.sms_code_sent_tmpl, phone)
            }
            PhoneConfirmState.ENTER_SMS_CODE_OR_RETRY -> {
                ui.retry(R.string.retry)
                ui.button(R.string.verify_code)
                ui.smsField()
                ui.details(R.string.sms_code_sent_tmpl, phone)
            }
            PhoneConfirmState.INVALID_SMS_CODE_AGAIN -> {
                ui.retry(false, getString(R.string.retry))
                ui.button(R.string.verify_code)
                ui.smsField()
                ui.smsCodeError(getString(R.string.sms_code_invalid))
                ui.details(R.string.sms_code_sent_tmpl, phone)
            }
            PhoneConfirmState.INVALID_SMS_CODE_AGAIN_OR_RETRY -> {
                ui.retry(R.string.retry)
                ui.button(R.string.verify_code)
                ui.smsField()
                ui.smsCodeError(getString(R.string.sms_code_invalid))
                ui.details(R.string.sms_code_sent_tmpl, phone)
            }
            //FAILURE CASES
            PhoneConfirmState.SMS_CONFIRMATION_FAILED_REQUEST_SMS -> {
                ui.button(R.string.action_continue)
                ui.details(R.string.sms_confirm_failed_try_sms_again)
            }
            PhoneConfirmState.SMS_CONFIRMATION_FAILED_REQUEST_CALL -> {
                ui.button(R.string.action_continue)
                ui.details(R.string.sms_code_failed_try_phone_call)
            }
            //CALL BLOCK
            PhoneConfirmState.CALLING -> {
                ui.retry(false, getString(R.string.failed_to_call_retry))
                ui.details(R.string.we_are_calling_you_tmpl, phone)
            }
            PhoneConfirmState.CALL_FAILED_RETRY -> {
                ui.retry(R.string.failed_to_call_retry)
                ui.details(R.string.phone_confirm_failed)
            }
            PhoneConfirmState.CALL_LIMIT_REACHED -> {
                ui.details(R.string.confirmation_calls_limit_reached)
            }
            // From here the back arrow returns RESULT_OK with the continue flag instead of
            // RESULT_CANCELED.
            PhoneConfirmState.CONFIRM_SUCCESS -> {
                val back = findViewById<View>(R.id.back)
                back.setOnClickListener { leavePage() }
                ui.button(R.string.close)
                ui.details(R.string.confirmed_phone)
            }
            else -> {}
        }
        ui.updateFinish()
    }

    override fun leavePage() {
        val result = Intent().apply {
            putExtra(EXTRA_CONTINUE_ON_CONFIRM, continueOnConfirm)
        }

        setResult(Activity.RESULT_OK, result)
        finish()
    }

    override fun showSuccessMessage(message: String) {
        ui.details(message)
    }

    /**
     * Errors are shown through the binder's SMS code error display rather than as an instant
     * message.
     */
    override fun showError(error: CharSequence) {
        ui.showSmsCodeError(error)
    }

    /**
     * The dialog's listener passes the phone the user submitted, not this method's argument, on to
     * the presenter.
     */
    override fun requestManagersHelp(phone: String) {
        RequestManagersHelpDialog(this@ConfirmPhoneNumberActivity, object : RequestManagersHelpDialog.IListener {
            override fun onRequestSubmit(phone: String) {
                presenter.sendManagersHelpRequest(phone)
            }
        }).show()
    }

    /**
     * All three branches format the same template with the same time, so the state passed in does
     * not change the output.
     */
    override fun showTimer(state: PhoneConfirmState, time: String) {
        when (state) {
            PhoneConfirmState.CALLING -> {
                ui.showRetryTime(getString(R.string.retry_time_tmpl, time))
            }
            PhoneConfirmState.ENTER_SMS_CODE, PhoneConfirmState.INVALID_SMS_CODE_AGAIN -> {
                ui.showRetryTime(getString(R.string.retry_time_tmpl, time))
            }
            else -> {
                ui.showRetryTime(getString(R.string.retry_time_tmpl, time))
            }
        }
    }

    override fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            // A show request during finish is ignored, so no dialog is opened on an activity that
            // is closing.
            if (isFinishing) {
                return
            }
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(this, getString(R.string.loading))
            }
            else {
                // A reused dialog has its text set again before it is shown.
                loadingDialog!!.setText(getString(R.string.loading))
            }
            if (!loadingDialog!!.isShowing()) {
                loadingDialog!!.show()
            }
        }
        else {
            // The safe call makes hiding a no-op when no dialog exists.
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    override fun cancelConfirmPhone() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Returns true only when the status was consumed by showing a message; any other status
     * returns false so the caller handles it. For example, S_USER_SUSPECTED shows the same text as
     * S_USER_BLOCKED and returns true.
     */
    override fun handleError(status: Status, result: JSONObject?): Boolean {
        when (status) {
            Status.S_ERROR -> {
                val message = getString(R.string.connection_error)
                showInstantMessage(message)
                return true
            }
            Status.S_UNAUTHORIZED -> {
                val message = getString(R.string.session_no_user)
                showInstantMessage(message)
                return true
            }
            Status.S_USER_BLOCKED, Status.S_USER_SUSPECTED -> {
                val message = getString(R.string.agent_action_not_allowed)
                showInstantMessage(message)
                return true
            }
            else -> {}
        }
        return false
    }

    override fun showInstantMessage(message: String) {
        instantMessageManager.showInstantMessage(1000, message)
    }

    /** save state */

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter writes into the same bundle that onCreate later passes back to
        // setInitialData when the activity is recreated.
        presenter.saveTempState(outState)
    }
}
