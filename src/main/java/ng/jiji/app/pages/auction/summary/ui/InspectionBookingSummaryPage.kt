/*
 * Shows the summary of one inspection booking and turns taps into presenter calls or launches of
 * outside apps. In onViewCreated the presenter gets the page request and then presents. It calls
 * back showBookingDetails, which fills the date, location and contact text and shows the edit and
 * cancel controls only when the booking can be edited. Downloads pass a permission check that uses
 * one listener for both the request and its result, and the presenter hands the file back through
 * openPDF. Routes try the Maps navigation app, then Waze, then a plain geo view.
 */
package ng.jiji.app.pages.auction.summary.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import dagger.android.support.AndroidSupportInjection
import ng.jiji.analytics.events.Event
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking
import ng.jiji.app.pages.auction.summary.domain.InspectionBookingSummaryPresenter
import ng.jiji.app.utils.SystemActivityLauncher
import ng.jiji.app.views.bars.BarAppearance
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.files.MimeType
import ng.jiji.utils.permissions.IPermissionListener
import ng.jiji.utils.permissions.PermissionManager
import ng.jiji.utils.texts.TextUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Also implements the link-click listener, so tapped phone links in the contact text come back to
 * onLinkClicked.
 */
class InspectionBookingSummaryPage :
    BasePage(R.layout.fragment_inspection_booking_summary),
    IInspectionBookingSummaryView,
    TextUtils.ILinkClickListener {


    /**
     * Both formatters use Locale.US, so month names stay English whatever the device language is.
     * They are shared by every instance of the page.
     */
    companion object {
        // "9 Apr"
        val titleDateFormat = SimpleDateFormat("d MMM", Locale.US)

        // "Apr 9, 2020 14:00"
        val readableDateFormat = SimpleDateFormat("MMM d, yyyy HH:mm", Locale.US)
    }


    /**
     * Injected in onAttach, so it is set before onViewCreated first uses it.
     */
    @Inject
    lateinit var presenter: InspectionBookingSummaryPresenter


    /**
     * These views are assigned in setupViews, so showBookingDetails must not run before
     * onViewCreated.
     */
    private lateinit var dateView: TextView
    private lateinit var locationView: TextView
    private lateinit var bookingContactInfoView: TextView
    private lateinit var cancelButton: View


    /**
     * The same instance goes to requestFileReadWritePermissions and to handlePermissionResult, so
     * a grant from either path starts the download. A denial only shows a message.
     */
    private val fileReadWritePermissionsListener =
        IPermissionListener { _, hasPermission ->
            if (hasPermission) {
                presenter.downloadBookingConfirmation()
            } else {
                showInstantMessage(
                    -1,
                    R.string.permission_required_write
                )
            }
        }


    //region Lifecycle

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs here so the presenter exists before any view callback needs it.
        AndroidSupportInjection.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
        // The page must be opened with a request, or the !! throws. Data is set before present()
        // so the presenter has the booking to show.
        presenter.setInitialData(request!!)
        presenter.present()
    }

    private fun setupViews(view: View) {
        view.findViewById<View>(R.id.documentsButton).setOnClickListener {
            presenter.openCheckList()
        }
        view.findViewById<View>(R.id.dateButton).setOnClickListener {
            addToGoogleCalendar()
        }
        view.findViewById<View>(R.id.locationButton).setOnClickListener {
            presenter.openLocationInMaps()
        }
        view.findViewById<View>(R.id.routeButton).setOnClickListener {
            presenter.showRouteInMaps()
        }
        view.findViewById<View>(R.id.copyBookingIdButton).setOnClickListener {
            presenter.copyBookingReference()
        }
        view.findViewById<View>(R.id.downloadButton).setOnClickListener {
            downloadBookingConfirmation()
        }
        cancelButton = view.findViewById(R.id.cancelButton)
        cancelButton.setOnClickListener {
            cancelBookingClicked()
        }
        // The cancel button starts hidden and is shown only when showBookingDetails sees canEdit
        // == true.
        cancelButton.visibility = View.GONE
        dateView = view.findViewById(R.id.dateValue)
        locationView = view.findViewById(R.id.locationValue)
        bookingContactInfoView = view.findViewById(R.id.callValue)
    }

    //endregion


    //region Files

    private fun downloadBookingConfirmation() {
        // When permission is already granted, the download starts at once and no prompt is shown.
        if (PermissionManager.hasFileReadWritePermissions(requireContext())) {
            presenter.downloadBookingConfirmation()
        } else {
            PermissionManager.requestFileReadWritePermissions(
                activity,
                fileReadWritePermissionsListener
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Passes the system result to PermissionManager with the shared listener, which then
        // decides between downloading and showing the message.
        PermissionManager.handlePermissionResult(
            requestCode,
            permissions,
            grantResults,
            fileReadWritePermissionsListener
        )
    }

    /**
     * Called by the presenter once the confirmation file exists. If no installed app can view
     * PDFs, a short message is shown instead.
     */
    override fun openPDF(pdfFile: File) {
        try {
            SystemActivityLauncher().viewFile(
                this,
                MimeType.PDF,
                pdfFile.absolutePath
            )
        } catch (e: ActivityNotFoundException) {
            showInstantMessage(1000, R.string.no_app_for_pdf)
        }
    }

    //endregion


    //region Booking Details

    override fun showBookingDetails(booking: InspectionBooking) {
        // A null dateTime leaves the date view empty. timestamp is passed to Date, which takes
        // epoch milliseconds.
        dateView.text = booking.dateTime
            ?.let { readableDateFormat.format(Date(it.timestamp)) }
        locationView.text = booking.center?.title
        // Each phone becomes its own tel: anchor, so ["0801", "0802"] gives two links joined by ",
        // ".
        val contactPhones = booking.center
            ?.phones
            ?.joinToString(", ") { "<a href=\"tel:$it\">$it</a>" }
        bookingContactInfoView.clearComposingText()
        // Passing this as listener sends link taps to onLinkClicked. The LinkMovementMethod set
        // below is what lets the spans receive those taps.
        bookingContactInfoView.text = TextUtils.htmlWithLinks(
            getString(R.string.inspection_booking_contact_tmpl, contactPhones, booking.id.toString()),
            this
        )
        // make phone number clickable
        bookingContactInfoView.movementMethod = LinkMovementMethod()

        // update top bar title
        val bookingDateTitle = booking.dateTime
            ?.let { "" + titleDateFormat.format(Date(it.timestamp)) }
            ?: ""
        // "center title, date"
        val bar = callbacks()?.topbar()
        // For a center titled "Lekki" and a date in April, the title reads like "Lekki, 9 Apr". A
        // missing center gives ", 9 Apr", and a missing date leaves nothing after the comma.
        bar?.setTitle("" + (booking.center?.title ?: "") + ", " + bookingDateTitle)
        // The edit icon and the cancel button follow the same rule: a null canEdit counts as false
        // and hides both.
        bar?.findViewById<View>(R.id.ivEdit)
            ?.visibility = if (booking.canEdit == true) View.VISIBLE else View.GONE
        cancelButton.visibility = if (booking.canEdit == true) View.VISIBLE else View.GONE
    }

    //endregion


    //region Google Calendar

    private fun addToGoogleCalendar() {
        // The booking is read from the presenter. Its id and dateTime are dereferenced with !!, so
        // both must be set before this button is tapped.
        val booking = presenter.booking
        JijiApp.app().eventsManager
            .log(Event.AddInspectionToGoogleCalendar(booking.id!!))
        // The event lasts one hour. A begin time of 1586440800000 gives an end time of
        // 1586444400000. The center title is used for both the event title and its location.
        val intent = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(
                CalendarContract.EXTRA_EVENT_BEGIN_TIME,
                booking.dateTime!!.timestamp
            )
            .putExtra(
                CalendarContract.EXTRA_EVENT_END_TIME,
                booking.dateTime!!.timestamp + TimeUnit.MINUTES.toMillis(60)
            )
            .putExtra(CalendarContract.Events.TITLE, booking.center?.title)
            .putExtra(
                CalendarContract.Events.DESCRIPTION,
                getString(R.string.car_inspection_by_jiji)
            )
            .putExtra(CalendarContract.Events.EVENT_LOCATION, booking.center?.title)
            .putExtra(
                CalendarContract.Events.AVAILABILITY,
                CalendarContract.Events.AVAILABILITY_BUSY
            )
        // optional
        booking.center?.phones
            ?.filter { it.isNotEmpty() }
            ?.takeIf { it.isNotEmpty() }
            ?.let { phones ->
                intent.putExtra(
                    Intent.EXTRA_PHONE_NUMBER,
                    phones.joinToString(",")
                )
            }
        // On a device without any calendar app the launch throws ActivityNotFoundException, which
        // is caught so the page stays open.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // no app can handle calendar insert intents; nothing to open
        }
    }

    //endregion


    //region Location

    override fun openLocationInGoogleMaps(latitude: Double, longitude: Double, title: String) {
        // geo:lat,lng?q=lat,lng(label)
        val mapsUri = Uri.parse(
            "geo:$latitude,$longitude?" +
                    "q=$latitude,$longitude(${Uri.encode(title)})"
        )
        val intent = Intent(Intent.ACTION_VIEW, mapsUri)

        // resolveActivity checks that some app can handle the geo URI before startActivity. A null
        // context also leads to the message branch.
        val activity = context?.packageManager
            ?.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        // only open if there is some app which can show it
        if (activity != null) {
            startActivity(intent)
        } else {
            showInstantMessage(-1, getString(R.string.no_app_for_location))
        }
    }

    //endregion


    //region Route

    override fun openRouteInGoogleMaps(latitude: Double, longitude: Double, title: String) {
        // The title is URI-encoded so spaces or parentheses in it cannot break the query part.
        val mapsUri = Uri.parse(
            "google.navigation:q=$latitude,$longitude(${Uri.encode(title)})"
        )
        val intent = Intent(Intent.ACTION_VIEW, mapsUri)
        // Limiting the intent to the Maps package makes resolution fail when Maps is absent, which
        // triggers the Waze fallback.
        intent.setPackage("com.google.android.apps.maps")

        val activity = context?.packageManager
            ?.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        // only open if there is some app which can show it, otherwise fall back to Waze
        if (activity != null) {
            startActivity(intent)
        } else {
            openRouteInWaze(latitude, longitude, title)
        }
    }

    private fun openRouteInWaze(latitude: Double, longitude: Double, title: String) {
        // The Waze URI carries no label. title is kept only for the last fallback.
        val wazeUri = Uri.parse("waze://ll=$latitude,$longitude&navigate=yes")
        val intent = Intent(Intent.ACTION_VIEW, wazeUri)

        val activity = context?.packageManager
            ?.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        // only open if there is some app which can show it, otherwise show the location
        if (activity != null) {
            startActivity(intent)
        } else {
            // This is the end of the chain. openLocationInGoogleMaps never calls the route
            // methods, so it cannot loop, and it shows a message if nothing handles geo either.
            openLocationInGoogleMaps(latitude, longitude, title)
        }
    }

    //endregion


    //region Inspection Cancellation

    private fun cancelBookingClicked() {
        // Logs the tap before the confirmation dialog, so the event is recorded even if the user
        // then closes the dialog.
        JijiApp.app().eventsManager
            .log(Event.InspectionCancelBookingClicked(presenter.booking.id!!))
        // Only cancelInspectionButton calls presenter.cancelBooking(). The close button does
        // nothing in this handler.
        SmallDialogs.Builder(requireContext(), R.layout.dialog_confirm_cancel_inspection)
            .withButtons(
                R.id.cancelInspectionButton, R.id.closeButton
            ) { button: View ->
                if (button.id == R.id.cancelInspectionButton) {
                    presenter.cancelBooking()
                }
            }
            .show()
    }

    /**
     * Presenter callback after a cancellation succeeds. It shows a message and then leaves the
     * page.
     */
    override fun showInspectionCancelled() {
        showInstantMessage(-1, R.string.inspection_cancelled)
        this.back()
    }

    //endregion


    //region Booking Edit

    override val bottomBarAppearance: BarAppearance get() {
        return BarAppearance.HIDDEN
    }

    override val topBarLayout: Int get() {
        return R.layout.menu_inspection_summary
    }

    /**
     * Only ivEdit is registered from the top bar layout, so it is the top bar id this page handles
     * in onClick.
     */
    override val topBarButtons: Set<Int>? get() {
        return mutableSetOf(R.id.ivEdit)
    }

    /**
     * Ids other than ivEdit go to BasePage's own handling.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.ivEdit) {
            presenter.editBooking()
        } else {
            super.onClick(v)
        }
    }

    override fun openEditBooking(request: PageRequest) {
        // Opens the edit request built by the presenter using NavigationParams.REPLACE.
        router?.openWithAnim(request, NavigationParams.REPLACE())
    }

    //endregion


    //region Miscellaneous

    override fun onLinkClicked(link: String) {
        // strip the prefix "tel:" and get the phone number
        var phoneNumber = link
        // "tel:0801" becomes "0801". A link without the prefix is passed to call() unchanged.
        if (link.startsWith("tel:")) {
            phoneNumber = link.substring("tel:".length)
        }
        // call
        SystemActivityLauncher().call(this, phoneNumber)
    }

    override val pageName: String get() {
        // A fixed name that does not depend on the booking shown.
        return "InspectionBookingSummary"
    }

    //endregion

}
