/*
 * A dialog pinned to the bottom of the screen that offers a balance history PDF. Its text
 * describes either the selected date range or a generic period. The yes and change-period buttons
 * dismiss the dialog first and then notify the delegate. Not-now and taps outside only close it.
 */
package ng.jiji.app.pages.premium.mysubscription.balance_history.view.pdf_dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.core.util.Pair

import ng.jiji.app.R
import ng.jiji.utils.dates.DateUtils

/**
 * selectedDates holds the range as two Long timestamps, with first as the start and second as the
 * end. Null means no range was chosen.
 */
class BalanceHistoryPdfDialog(context: Context, themeRes: Int, private val selectedDates: Pair<Long, Long>?) :
    Dialog(context, themeRes) {

    private lateinit var description: TextView
    private lateinit var yesBtn: Button
    private lateinit var changePeriodBtn: Button
    private lateinit var notNowButton: TextView
    /**
     * Must be set through withListener before the yes or change-period buttons are tapped. Reading
     * it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: BalanceHistoryPdfDialogDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_balance_history_pdf)
        description = findViewById(R.id.withdraw_dialog_description)
        // When a range is set, each end is formatted by DateUtils.getDayMonthYear and filled into
        // the string's two placeholders in start, end order. Otherwise the generic description is
        // used.
        selectedDates?.let {
            description.text = String.format(context.getString(R.string.balance_history_dialog_pdf_dates_description), DateUtils.getDayMonthYear(it.first), DateUtils.getDayMonthYear(it.second))
        } ?: run {
            description.text = context.getString(R.string.balance_history_pdf_description)
        }
        yesBtn = findViewById(R.id.ok_btn)
        changePeriodBtn = findViewById(R.id.change_period_btn)
        notNowButton = findViewById(R.id.not_now_btn)
        notNowButton.setOnClickListener {
            dismiss()
        }
        yesBtn.setOnClickListener {
            dismiss()
            listener.onPdfDownloadYesClick()
        }
        changePeriodBtn.setOnClickListener {
            dismiss()
            listener.changePeriodButtonClicked()
        }
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        setupWindow()
    }

    /**
     * Returns this so it can be chained, for example BalanceHistoryPdfDialog(ctx, theme,
     * dates).withListener(d).show().
     */
    fun withListener(listener: BalanceHistoryPdfDialogDelegate): BalanceHistoryPdfDialog {
        this.listener = listener
        return this
    }

    private fun setupWindow() {
        val window = this.window
        if (window != null) {
            val params = WindowManager.LayoutParams()
            try {
                // Starts from the window's current attributes so that only the fields set below
                // change. If copying throws, the fresh LayoutParams defaults are kept instead.
                params.copyFrom(window.attributes)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            params.horizontalMargin = 0f
            params.verticalMargin = 0f
            // BOTTOM gravity with zero margins places the dialog against the bottom edge.
            // ADJUST_RESIZE makes the window resize when a soft keyboard opens.
            params.gravity = Gravity.BOTTOM
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            params.horizontalWeight = 1f
            window.attributes = params
        }
    }
}
