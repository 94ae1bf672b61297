/*
 * Drives a form screen for booking a vehicle inspection. The user picks a location, an inspection
 * center, a vehicle condition and a date and time slot, and sees their name and phone. Each tap
 * and each picker result goes to the injected presenter, which calls back through the view methods
 * to redraw fields, open pickers or move on to the summary. The center, time and condition pickers
 * are activities started with request codes and routed back through onModalActivityResult, while
 * region picking returns a fragment result. The presenter is seeded with the page request in
 * onViewCreated, listens for form validity between onStart and onStop, and saves its state into
 * the request on each stop.
 */
package ng.jiji.app.pages.auction.booking.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.setFragmentResultListener
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.common.page.base.view.BasePage
import ng.jiji.app.mvp.presenter.BasePresenter
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.auction.booking.domain.IFormValidationListener
import ng.jiji.app.pages.auction.booking.domain.InspectionBooking
import ng.jiji.app.pages.auction.booking.domain.InspectionBookingPresenter
import ng.jiji.app.pages.auction.booking.domain.InspectionCenter
import ng.jiji.app.pages.auction.booking.domain.InspectionCenterDaySchedule
import ng.jiji.app.pages.auction.booking.domain.InspectionReservationDateTime
import ng.jiji.app.pages.auction.booking.domain.VehicleCondition
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneContract
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneRequest
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneResult
import ng.jiji.app.ui.region.RegionFragment
import ng.jiji.app.ui.region.RegionViewModel
import ng.jiji.regions.entities.Region

class InspectionBookingPage : BasePage(R.layout.fragment_inspection_booking),
    IInspectionBookingView {

    /**
     * Filled in onAttach, which runs before onViewCreated first reads it.
     */
    @Inject
    lateinit var presenter: InspectionBookingPresenter

    /**
     * These holders are assigned in bindViews during onViewCreated, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var locationField: SelectFieldViewHolder
    lateinit var inspectionCenterField: SelectFieldViewHolder
    lateinit var vehicleConditionField: SelectFieldViewHolder
    lateinit var dateTimeField: SelectFieldViewHolder
    lateinit var userNameField: SelectFieldViewHolder
    lateinit var userPhoneField: SelectFieldViewHolder
    lateinit var nextButton: View

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    /**
     * Hands out the presenter only while the fragment is added to an activity, and null otherwise.
     */
    override fun presenter(): BasePresenter<*>? = if (isAdded) presenter else null

    override val pageName: String get() = "AuctionPostAd"

    override val title: CharSequence get() = getString(R.string.auction_post_title)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        // Throws if the page was opened without a request, and the same request object is written
        // back in onStop.
        presenter.setInitialData(request!!)
        // The region picker answers with a fragment result under this key, carrying a Region
        // parcel under "FIELD_REGION".
        setFragmentResultListener("RegionFragment") { _, result ->
            val region = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.getParcelable("FIELD_REGION", Region::class.java)
            } else {
                @Suppress("DEPRECATION")
                result.getParcelable<Parcelable>("FIELD_REGION") as? Region
            }
            // A missing region is ignored and the previous choice stays.
            if (region != null) {
                presenter.chooseRegion(region)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The validation listener is attached on each start and detached on each stop, so the next
        // button only reacts while the page is started.
        presenter.subscribeOnFormValidationChanges(formValidationSubscription)
        presenter.present()
        // Set by the phone-confirmation callback when the host was finishing, this runs the
        // booking once on the next start and then clears the flag.
        if (bookInspectionOnResume) {
            bookInspectionOnResume = false
            presenter.bookInspection()
        }
    }

    override fun onStop() {
        super.onStop()
        presenter.saveState(request!!)
        presenter.unsubscribeOnFormValidationChanges(formValidationSubscription)
    }

    private fun bindViews(view: View) {
        nextButton = view.findViewById(R.id.nextButton)
        // The button always calls bookInspection, and only formValidationSubscription changes
        // whether it is enabled.
        nextButton.setOnClickListener { presenter.bookInspection() }

        locationField = SelectFieldViewHolder(
            view.findViewById(R.id.locationField), view.findViewById(R.id.locationLabel)
        )
        locationField.setOnClickListener { presenter.locationClicked() }

        inspectionCenterField = SelectFieldViewHolder(
            view.findViewById(R.id.inspectionCenterField), view.findViewById(R.id.inspectionCenterLabel)
        )
        inspectionCenterField.setOnClickListener { presenter.inspectionCenterClicked() }

        vehicleConditionField = SelectFieldViewHolder(
            view.findViewById(R.id.vehicleConditionField), view.findViewById(R.id.vehicleConditionLabel)
        )
        vehicleConditionField.setOnClickListener { presenter.conditionClicked() }

        dateTimeField = SelectFieldViewHolder(
            view.findViewById(R.id.dateTimeField), view.findViewById(R.id.dateTimeLabel)
        )
        dateTimeField.setOnClickListener { presenter.inspectionDateTimeClicked() }

        // The name field gets no click listener, and showProfile makes it read-only.
        userNameField = SelectFieldViewHolder(
            view.findViewById(R.id.userNameField), view.findViewById(R.id.userNameLabel)
        )

        // The third view is the error view that setError acts on.
        userPhoneField = SelectFieldViewHolder(
            view.findViewById(R.id.userPhoneField), view.findViewById(R.id.userPhoneLabel), view.findViewById(R.id.userPhoneError)
        )
    }

    override fun showLocationPicker(regionIds: MutableList<Int>, selectedRegionid: Int?) {
        // An absent selection is passed as region id 0, and the other positional arguments are
        // fixed.
        val regionInput = RegionViewModel.Input(
            selectedRegionid ?: 0,
            0,
            false,
            regionIds,
            true,
        )
        open(RegionFragment.makeRegionSelection(regionInput))
    }

    /**
     * With a null intent, every request code goes to super, so a picker closed without data never
     * reaches the presenter.
     */
    override fun onModalActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (intent == null) {
            super.onModalActivityResult(requestCode, resultCode, intent)
            return
        }
        when (requestCode) {
            // Result codes other than RESULT_OK are dropped for all three pickers.
            REQUEST_INSPECTION_CENTER -> if (resultCode == Activity.RESULT_OK) {
                presenter.chooseInspectionCenter(InspectionCenterSelectionActivity.parseResultIntent(intent))
            }

            REQUEST_INSPECTION_DATE_TIME -> if (resultCode == Activity.RESULT_OK) {
                // The parser hands the chosen slot to the lambda instead of returning it.
                InspectionCenterDateTimePickerActivity.parseResultIntent(intent) { dateTime ->
                    presenter.chooseTimeSlot(dateTime)
                }
            }

            REQUEST_INSPECTION_VEHICLE_CONDITION -> if (resultCode == Activity.RESULT_OK) {
                presenter.chooseVehicleConditionAndHistory(
                    VehicleConditionSelectionActivity.parseResultIntent(intent)
                )
            }

            else -> super.onModalActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun showInspectionCenterPicker(
        inspectionCenters: MutableList<InspectionCenter>,
        selectedCenter: InspectionCenter?
    ) {
        // The chosen center comes back under REQUEST_INSPECTION_CENTER in onModalActivityResult.
        startActivityForResult(
            InspectionCenterSelectionActivity.createRequestIntent(
                activityContext, inspectionCenters, selectedCenter
            ), REQUEST_INSPECTION_CENTER
        )
    }

    override fun showInspectionDateTimePicker(
        inspectionTimeSlots: List<InspectionCenterDaySchedule>,
        center: InspectionCenter,
        selectedDateTime: InspectionReservationDateTime?
    ) {
        startActivityForResult(
            InspectionCenterDateTimePickerActivity.getIntent(requireContext(), center, inspectionTimeSlots, selectedDateTime),
            REQUEST_INSPECTION_DATE_TIME
        )
    }

    override fun showVehicleConditionPicker(
        conditions: MutableList<VehicleCondition>,
        selectedCondition: VehicleCondition?
    ) {
        startActivityForResult(
            VehicleConditionSelectionActivity.createRequestIntent(
                activityContext, conditions, selectedCondition
            ), REQUEST_INSPECTION_VEHICLE_CONDITION
        )
    }

    override fun openInspectionSummary(request: PageRequest) {
        // When router is null, nothing opens.
        router?.openWithAnim(request, NavigationParams.PUSH_REPLACE())
    }

    /**
     * Each edit is copied to presenter.phone and checked against presenter.phoneRegex, and a blank
     * value or a non-match shows the invalid message.
     */
    private val phoneListener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val phone = s?.toString()
            presenter.phone = phone
            if (phone.isNullOrBlank() || !presenter.phoneRegex.matches(phone)) {
                // The message is set first, then the error state is switched on.
                userPhoneField.setError(R.string.inspection_phone_invalid)
                userPhoneField.setError(true)
            } else {
                userPhoneField.setError(false)
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    override fun showInspectionBooking(booking: InspectionBooking) {
        locationField.bind(booking.regionTitle)

        inspectionCenterField.bind(booking.center?.title)

        vehicleConditionField.bind(booking.condition?.title)

        val dateTime = booking.dateTime
        if (dateTime != null) {
            // For example, date "Mon 3" and time "10:00" show as "Mon 3, 10:00", while a null
            // dateTime clears the field through bind(null).
            val text = dateTime.date + ", " + dateTime.time
            dateTimeField.bind(text)
        } else {
            dateTimeField.bind(null)
        }
    }

    override fun openConfirmPhone(phone: String, bookInspectionWhenConfirmed: Boolean) {
        confirmPhone.launch(ConfirmPhoneRequest(phone, bookInspectionWhenConfirmed))
    }

    /**
     * Turns the phone field into editable phone input, with isEmpty choosing between the not-set
     * and invalid messages.
     */
    override fun showPhoneInvalid(isEmpty: Boolean) {
        userPhoneField.setError(if (isEmpty) R.string.inspection_phone_not_set else R.string.inspection_phone_invalid)
        userPhoneField.setReadOnly(false)
        // The empty listener replaces any confirm-phone click set earlier by showProfile.
        userPhoneField.setOnClickListener { }

        val textEdit = userPhoneField.fieldView as? EditText
        if (textEdit != null) {
            textEdit.inputType = InputType.TYPE_CLASS_PHONE
            // Removing before adding keeps repeated calls from attaching the watcher twice.
            textEdit.removeTextChangedListener(phoneListener)
            textEdit.addTextChangedListener(phoneListener)
            // Done or Search clears focus, hides the keyboard and returns true to consume the
            // action, and any other action returns false.
            textEdit.setOnEditorActionListener { view, i, _ ->
                if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_DONE) {
                    view.clearFocus()
                    val imm = textEdit.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                    imm?.hideSoftInputFromWindow(view.getWindowToken(), 0)

                    true
                }else false
            }
        }
    }

    override fun showProfile(
        phone: String?, isValidPhone: Boolean, isPhoneConfirmed: Boolean, userName: String?
    ) {
        userNameField.bind(userName)
        userPhoneField.bind(phone)
        userNameField.setReadOnly(true)

        // There are three cases: an invalid or blank phone becomes editable, a valid but
        // unconfirmed one blocks typing and opens confirmation on tap, and a confirmed one is
        // locked.
        if (!isValidPhone) {
            showPhoneInvalid(phone.isNullOrBlank())
        } else if (!isPhoneConfirmed) {
            val textEdit = userPhoneField.fieldView as? EditText
            // TYPE_NULL stops the keyboard from editing, so the tap only starts confirmation.
            textEdit?.inputType = InputType.TYPE_NULL
            userPhoneField.setError(R.string.phone_not_confirmed_details)
            userPhoneField.setReadOnly(false)
            // Passing false here means confirming from this tap does not go on to book.
            userPhoneField.setOnClickListener { openConfirmPhone(phone!!, bookInspectionWhenConfirmed = false) }
        } else {
            val textEdit = userPhoneField.fieldView as? EditText
            textEdit?.inputType = InputType.TYPE_NULL
            userPhoneField.setError(false)
            userPhoneField.setReadOnly(true)
            userPhoneField.setOnClickListener { }
        }
    }

    /**
     * Mirrors the presenter's form validity onto the next button.
     */
    private val formValidationSubscription = object : IFormValidationListener {
        override fun onFormValidationChanged(isValid: Boolean) {
            nextButton.isEnabled = isValid
        }
    }
    private var bookInspectionOnResume = false

    /**
     * Registered as a property initializer, because registerForActivityResult must be called
     * before the fragment is created.
     */
    private val confirmPhone: ActivityResultLauncher<ConfirmPhoneRequest> =
        registerForActivityResult(ConfirmPhoneContract()) { result: ConfirmPhoneResult ->
            if (result.isPhoneConfirmed) {
                presenter.loadProfile()
                if (result.continueOnConfirm) {
                    if (!isFinishing) {
                        presenter.bookInspection()
                    } else {
                        bookInspectionOnResume = true
                    }
                }
            }
        }

    companion object {
        /**
         * These codes tell the three pickers apart in onModalActivityResult, so they must stay
         * distinct from each other and from codes that super handles.
         */
        private const val REQUEST_INSPECTION_CENTER = 203
        private const val REQUEST_INSPECTION_DATE_TIME = 193
        private const val REQUEST_INSPECTION_VEHICLE_CONDITION = 204
    }
}
