/*
 * Shows a paged list of balance history entries with a date-range filter, a tab that leads to the
 * balance page, and a PDF export. The page forwards every load, reload and export request to the
 * injected presenter. The presenter answers through the view methods, which switch between the
 * list, two empty states and the opened PDF. The presenter is injected in onAttach, and
 * bindSubviews must fill the lateinit views before the first load or any click can reach them.
 */
package ng.jiji.app.pages.premium.mysubscription.balance_history

import android.content.ActivityNotFoundException
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.tabs.TabLayout
import dagger.android.support.AndroidSupportInjection
import java.lang.ref.WeakReference
import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.common.page.list.BaseLazyItemListPage
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.premium.mysubscription.balance_history.model.BalanceHistoryItem
import ng.jiji.app.pages.premium.mysubscription.balance_history.view.BalanceHistoryAdapter
import ng.jiji.app.pages.premium.mysubscription.balance_history.view.IBalanceHistoryPageView
import ng.jiji.app.pages.premium.mysubscription.balance_history.view.pdf_dialog.BalanceHistoryPdfDialog
import ng.jiji.app.pages.premium.mysubscription.balance_history.view.pdf_dialog.BalanceHistoryPdfDialogDelegate
import ng.jiji.app.ui.balance.BalanceFragment
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.utils.SystemActivityLauncher
import ng.jiji.app.views.adapters.BaseHeaderFooterAdapter
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.adapters.cells.extras.RetryFooterHolder
import ng.jiji.utils.dates.DateUtils
import ng.jiji.utils.files.MimeType
import ng.jiji.utils.permissions.PermissionManager

/**
 * Acts as the presenter's view, through IBalanceHistoryPageView, and as the listener for the PDF
 * dialog's buttons, through BalanceHistoryPdfDialogDelegate.
 */
class BalanceHistoryPage : BaseLazyItemListPage(R.layout.fragment_balance_history),
    IBalanceHistoryPageView, BalanceHistoryPdfDialogDelegate {

    /**
     * Set in onAttach, so it is ready before onViewCreated and any click handler calls it.
     */
    @Inject
    lateinit var presenter: BalanceHistoryPresenter

    private lateinit var calendarButton: ImageView

    // Only today and past dates can be picked
    private val dateRangePicker = MaterialDatePicker.Builder.dateRangePicker()
        .setTheme(R.style.MaterialCalendarTheme)
        .setCalendarConstraints(
            CalendarConstraints.Builder().setValidator(DateValidatorPointBackward.now()).build()
        )
        .setSelection(
            Pair(
                MaterialDatePicker.todayInUtcMilliseconds(),
                MaterialDatePicker.todayInUtcMilliseconds()
            )
        )
        .build()

    private lateinit var downloadPdfButton: ImageView
    private lateinit var selectedDateRange: TextView
    private lateinit var closeDateRange: ImageView
    private lateinit var selectedDateRangeRootLayout: LinearLayout
    private lateinit var emptyStateTitle: TextView
    private lateinit var emptyStateDescription: TextView

    override val pageName: String get() = "BalanceHistory"

    override val title: CharSequence get() = getString(R.string.profile_my_balance)

    override val topBarLayout: Int get() = 0

    override val bottomBarAppearance: BarAppearance get() =
        BarAppearance.HIDDEN

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs before the view exists, so the first presenter call in onViewCreated
        // already has an instance.
        AndroidSupportInjection.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindSubviews(view)

        // On confirm, the calendar icon is swapped for the range label, and the picker's Pair of
        // UTC-millisecond start and end dates goes to the presenter, which reloads for that
        // period.
        dateRangePicker.addOnPositiveButtonClickListener {
            calendarButton.visibility = View.GONE
            selectedDateRangeRootLayout.visibility = View.VISIBLE
            selectedDateRange.text = DateUtils.getFormattedDateRange(it.first, it.second)
            presenter.setUserSelectedDatesAndReloadHistory(it)
        }
        // Runs after bindSubviews, so the presenter's result callbacks find every view already
        // set.
        presenter.getBalanceHistory()
    }

    override fun bindSubviews(view: View) {
        super.bindSubviews(view)
        view.findViewById<TabLayout>(R.id.tabLayout).apply {
            // The second tab is selected before the listener is added, so this first selection
            // neither reloads nor navigates.
            selectTab(getTabAt(1))
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The history tab reloads in place; any other position replaces this page
                    // through the router.
                    if (tab?.position == 1) {
                        presenter.getBalanceHistory()
                    } else {
                        // Any other tab switches to the balance page
                        callbacks?.router?.openWithAnim(BalanceFragment.makePageRequest(), NavigationParams.REPLACE())
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}

                override fun onTabReselected(tab: TabLayout.Tab?) {}

            })
        }
        calendarButton = view.findViewById(R.id.calendar_btn)
        // The page itself is the click listener for these views; onClick tells them apart by view
        // id.
        calendarButton.setOnClickListener(this)
        downloadPdfButton = view.findViewById(R.id.download_balance_history_pdf)
        downloadPdfButton.setOnClickListener(this)
        selectedDateRangeRootLayout = view.findViewById(R.id.calendar_selection_result)
        selectedDateRangeRootLayout.setOnClickListener(this)
        selectedDateRange = view.findViewById(R.id.selected_date_range)
        closeDateRange = view.findViewById(R.id.close_date_range)
        closeDateRange.setOnClickListener(this)
        emptyStateTitle = view.findViewById(R.id.balance_history_empty_title)
        emptyStateDescription = view.findViewById(R.id.balance_history_empty_description)

        view.run {
            findViewById<TextView>(R.id.toolbar_tv_title).text = title
            findViewById<View>(R.id.toolbar_iv_back).setOnClick {
                back()
            }
        }
        // Called last, so the list is set up only after every view field it may need is bound.
        initList()
    }

    override fun createAdapter(): BaseHeaderFooterAdapter<out RecyclerView.ViewHolder> {
        return BalanceHistoryAdapter()
    }

    override fun createRetryFooter(): RetryFooterHolder {
        return RetryFooterHolder(
            layoutInflater.inflate(RetryFooterHolder.LAYOUT_WHITE, list, false),
            this
        )
    }

    /**
     * The calendar button and the range label both open the same picker. The close icon clears the
     * filter by passing null and brings back the calendar icon.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.calendar_btn -> {
                openCalendarView()
            }
            R.id.download_balance_history_pdf -> {
                showDownloadPdfDialog()
            }
            R.id.calendar_selection_result -> {
                openCalendarView()
            }
            R.id.close_date_range -> {
                calendarButton.visibility = View.VISIBLE
                selectedDateRangeRootLayout.visibility = View.GONE
                presenter.setUserSelectedDatesAndReloadHistory(null)
            }

            else -> {
                super.onClick(v)
            }
        }
    }

    private fun openCalendarView() {
        // The picker is a single field, so it reopens with the last selection rather than
        // resetting to today.
        dateRangePicker.show(childFragmentManager, "date picker")
    }

    /**
     * Used when the account has no history at all: the calendar and PDF buttons are hidden, since
     * there is nothing to filter or export.
     */
    override fun showEmptyState() {
        enablePdfButton(false)
        list.visibility = View.GONE
        calendarButton.visibility = View.GONE
        downloadPdfButton.visibility = View.GONE
        emptyStateTitle.visibility = View.VISIBLE
        emptyStateDescription.visibility = View.VISIBLE
        emptyStateDescription.text = getString(R.string.balance_history_no_transactions)
    }

    /**
     * Used when only the chosen period is empty: the PDF button stays visible but deactivated, and
     * the calendar or range label is left as it was so the period can be changed.
     */
    override fun noTransactionsForThatPeriod() {
        enablePdfButton(false)
        list.visibility = View.GONE
        downloadPdfButton.visibility = View.VISIBLE
        downloadPdfButton.isActivated = false
        emptyStateTitle.visibility = View.GONE
        emptyStateDescription.visibility = View.VISIBLE
        emptyStateDescription.text = getString(R.string.balance_history_no_transactions_for_period)
    }

    /**
     * Restores the list and the active PDF button, then replaces the adapter's items with the list
     * it is given.
     */
    override fun showBalanceHistory(items: List<BalanceHistoryItem>) {
        enablePdfButton(true)
        list.visibility = View.VISIBLE
        downloadPdfButton.visibility = View.VISIBLE
        emptyStateTitle.visibility = View.GONE
        emptyStateDescription.visibility = View.GONE
        (adapter as BalanceHistoryAdapter).setItems(items)
    }

    /**
     * If no installed app can open a PDF, the launcher throws ActivityNotFoundException, and the
     * page shows a message with a duration argument of 1000 instead.
     */
    override fun openDownloadedPdf(path: String) {
        try {
            SystemActivityLauncher().viewFile(this, MimeType.PDF, path)
        } catch (e: ActivityNotFoundException) {
            showInstantMessage(
                1000,
                getString(R.string.no_app_for_pdf)
            )
        }
    }

    /**
     * Pull-to-refresh reloads the history through the same presenter call as the first load.
     */
    override fun onRefresh() {
        super.onRefresh()
        presenter.getBalanceHistory()
    }

    /**
     * Reaching the end of the list asks the presenter for the next page.
     */
    override fun onScrolledToEnd() {
        super.onScrolledToEnd()
        presenter.loadMoreHistory()
    }

    /**
     * Without file read/write permission, the download waits for the permission result. It runs
     * only if permission is granted and the weakly held presenter is still non-null at that time.
     */
    private fun checkPermissionAndDownloadInvoice() {
        if (!PermissionManager.hasFileReadWritePermissions(applicationContext)) {
            val weakReference = WeakReference(presenter)
            PermissionManager.requestFileReadWritePermissions(activity) { _, granted ->
                if (granted && weakReference.get() != null) {
                    presenter.downloadBalanceHistoryPdf()
                }
            }
        } else {
            presenter.downloadBalanceHistoryPdf()
        }
    }

    /**
     * Keeps the most recently shown dialog; each tap on the PDF button builds a new one.
     */
    private var pdfDialog: BalanceHistoryPdfDialog? = null
    private fun showDownloadPdfDialog() {
        // The dialog gets the presenter's current selected dates, so it reflects the filter that
        // is active when it opens.
        pdfDialog = BalanceHistoryPdfDialog(
            requireContext(),
            R.style.BottomDialogTheme,
            presenter.getSelectedDates()
        )
            .withListener(this)
        pdfDialog?.show()
    }

    /**
     * Switches both clickability and the icon together, so the button's look always matches
     * whether it reacts to taps.
     */
    private fun enablePdfButton(enable: Boolean) {
        if (enable) {
            downloadPdfButton.isClickable = true
            downloadPdfButton.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.im_download
                )
            )
        } else {
            downloadPdfButton.isClickable = false
            downloadPdfButton.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.im_download_inactive
                )
            )
        }
    }

    /**
     * Called from the dialog's confirm action, so the permission check happens only after the user
     * agrees to download.
     */
    override fun onPdfDownloadYesClick() {
        checkPermissionAndDownloadInvoice()
    }

    /**
     * Lets the dialog reopen the same date picker, whose confirm listener reloads the history for
     * the new range.
     */
    override fun changePeriodButtonClicked() {
        openCalendarView()
    }
}
