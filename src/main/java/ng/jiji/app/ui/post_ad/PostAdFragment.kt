/*
 * Hosts the post/edit ad screen: a RecyclerView of field cells whose actions go to a
 * PostAdViewModel, and a large dispatcher that turns the view model's one-off events into pickers,
 * dialogs, page navigation and ImageUploadService intents. Pickers report back through Activity
 * Result launchers and fragment-result listeners, and each result is forwarded to the view model
 * as an action or callback, so the fragment itself holds no form state. Launchers are registered
 * as property initializers, result listeners in onViewCreated, and uiState is observed in
 * onInitData to feed the list adapter. Top-level Context and Fragment extensions show the
 * month-year, single-select and multi-select dialogs used by the dispatcher.
 */
package ng.jiji.app.ui.post_ad

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

import javax.inject.Inject

import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.model.Field
import ng.jiji.app.api.model.Package
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveriesResponse
import ng.jiji.app.databinding.DialogBottomPriceRecommendationBinding
import ng.jiji.app.databinding.DialogGetOneListingBinding
import ng.jiji.app.databinding.DialogPayPromoUseBalanceBinding
import ng.jiji.app.databinding.FragmentPostAdBinding
import ng.jiji.app.model.Text
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.pages.ILeavePageHandler
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.pages.base.adapter.fields.FieldItem
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.pages.gallery.CustomPhotoGalleryContract
import ng.jiji.app.pages.pickers.category.CategoryPickerContract
import ng.jiji.app.pages.pickers.select.MultiSelectPickerContract
import ng.jiji.app.pages.pickers.select.SingleSelectPickerContract
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.service.upload.ImageUploadService
import ng.jiji.app.ui.auction.info.AuctionInfoFragment
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.OnActionListener
import ng.jiji.app.ui.dialog.AuctionOrPostAdDialog
import ng.jiji.app.ui.my_ads.MyAdsFragment
import ng.jiji.app.ui.payment.PaymentFragment
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesFragment
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesViewModel
import ng.jiji.app.ui.post_ad_delivery.ApplyDeliveriesToAdsDialogFragment
import ng.jiji.app.ui.post_ad_delivery.SelectDeliveryOptionsFragment
import ng.jiji.app.ui.post_ad_group.GroupFieldEditorContract
import ng.jiji.app.ui.rate_app.RateAppDialogFragment
import ng.jiji.app.ui.region.RegionFragment
import ng.jiji.app.ui.settings.about.AboutViewModel
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionFragment
import ng.jiji.app.ui.util.ext.getString
import ng.jiji.app.ui.util.ext.hideSoftKeyboard
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.setTextRes
import ng.jiji.app.ui.web.WebFragment
import ng.jiji.app.views.dialogs.DetailedConfirmDialog
import ng.jiji.views.dialogs.monthyear.MonthYearPickerButtonDialog
import ng.jiji.views.dialogs.multiselect.MultiSelectDialog
import ng.jiji.views.dialogs.singleselect.SingleSelectDialog
import ng.jiji.app.views.fields.checkablelist.factory.LightListItemViewFactory
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.app.windows.crop.CropImageActivityContract
import ng.jiji.app.windows.image.ImagesEditorActivityContract
import ng.jiji.app.windows.image.ImagesEditorInput
import ng.jiji.categories.entities.Category
import ng.jiji.regions.entities.Region
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.ext.exactPosition
import ng.jiji.utils.ext.smoothPosition
import ng.jiji.utils.files.MimeType

import timber.log.Timber

/**
 * Opens a month-year picker for one end of a date range item and reports the chosen pair together
 * with the item and which end was edited, so one callback serves both ends.
 */
fun Context.showDateRangePicker(
    item: FieldItem.DateRangeItem,
    fromDate: Boolean,
    listener: (FieldItem.DateRangeItem, Boolean, Pair<Int, Int>) -> Unit
) {
    // Either end may still be null when the user has not chosen it yet.
    val dateToPick: Pair<Int, Int>? = if (fromDate) {
        item.dateFrom
    } else {
        item.dateTo
    }

    // A null pair falls back to the calendar's current year and month, so the dialog always opens
    // with a preset.
    val currentYear = dateToPick?.first ?: GregorianCalendar.getInstance()
        .get(Calendar.YEAR)
    // Calendar.MONTH is zero-based (January is 0), so the fallback month uses that numbering and
    // is passed to the picker unchanged.
    val currentMonth = dateToPick?.second ?: GregorianCalendar.getInstance()
        .get(Calendar.MONTH)

    // The callback does not alter the picked values; it packs them as year to month and hands them
    // to the listener with the original item.
    MonthYearPickerButtonDialog(
        this,
        R.style.CompactDialogTheme,
        currentYear,
        currentMonth
    ) { year, month ->
        listener(item, fromDate, year to month)
    }.show()
}

/**
 * Shows a single-choice dialog over a copy of the field's possible values; when the field allows
 * an empty choice, a sentinel with id -1 is offered first and translated back to null before the
 * listener runs.
 */
fun Context.showSingleSelectDialog(
    field: SingleSelectPickerContract.Input,
    listener: (key: String, value: SelectValue?) -> Unit
) {
    // Copying into a mutable list lets the sentinel be inserted without touching
    // field.possibleValues.
    val values = field.possibleValues.toMutableList()
    // Only whether nullValue is present matters; its content is never read, and the sentinel
    // always uses the nothing-selected string.
    field.nullValue?.let {
        values.add(0, SelectValue(-1, Text(R.string.nothing_selected_value)))
    }
    // The title is the placeholder unless it is null or empty, otherwise the select_str template
    // filled with the label. The preselected item is the first value whose id equals
    // field.valueId, or none when nothing matches; a valueId of -1 preselects the sentinel.
    SingleSelectDialog<SelectValue>(this)
        .withListener {
            // The -1 sentinel becomes null so listeners see a cleared selection; a real value that
            // also had id -1 would be reported as null as well.
            listener(field.name, if (it.id == -1) null else it)
        }
        .withItemViewFactory(object : LightListItemViewFactory<SelectValue>(this) {

            override fun displayCounts(): Boolean = false

            // Titles are Text values resolved to strings; a null result becomes an empty title.
            override fun getTitle(attrValue: SelectValue): String = getString(attrValue.title).orEmpty()
        })
        .withTitle(
            field.placeholder?.ifEmpty { null }
                ?: getString(R.string.select_str, field.label)
        )
        .withValues(values, values.firstOrNull { it.id == field.valueId })
        .show()
}

/**
 * Multi-choice counterpart with no empty sentinel: it preselects every value whose id is in
 * field.valueIds, nothing when valueIds is null, and reports the selection as a list, which is
 * empty when nothing is chosen.
 */
fun Context.showMultiSelectDialog(
    field: MultiSelectPickerContract.Input,
    listener: (key: String, values: List<SelectValue>) -> Unit
) {
    val values = field.possibleValues.toMutableList()
    // The button template is formatted here with a literal bold "%d" as an argument, so the
    // resulting string still carries a %d slot for the count; the label is lowercased to sit
    // inside that sentence. The title falls back to the bare label, not to a template.
    MultiSelectDialog<SelectValue>(this)
        .withListener {
            listener(field.name, it.toList())
        }
        .withItemViewFactory(object : LightListItemViewFactory<SelectValue>(this) {
            override fun getTitle(attrValue: SelectValue): String = getString(attrValue.title).orEmpty()
            override fun displayCounts(): Boolean = false
        })
        .withDynamicButtonTitleTemplate(
            getString(R.string.choose_multiple_values_tmpl, "<b>%d</b>", field.label.lowercase())
        )
        .withTitle(
            field.placeholder?.ifEmpty { null } ?: field.label
        )
        .withValues(
            values,
            values.filter { field.valueIds?.contains(it.id) == true }.toSet()
        )
        .show()
}

/**
 * These wrappers forward to the Context versions; requireContext throws IllegalStateException when
 * the fragment is detached, so they may only be called while it is attached.
 */
fun Fragment.showDateRangePicker(
    item: FieldItem.DateRangeItem,
    fromDate: Boolean,
    listener: (FieldItem.DateRangeItem, Boolean, Pair<Int, Int>) -> Unit
) {
    requireContext().showDateRangePicker(item, fromDate, listener)
}

/**
 * Same forwarding for the single-select dialog, used by the OpenSingleSelectDialog event branch.
 */
fun Fragment.showSingleSelectDialog(
    field: SingleSelectPickerContract.Input,
    listener: (key: String, value: SelectValue?) -> Unit
) {
    requireContext().showSingleSelectDialog(field, listener)
}

/**
 * Same forwarding for the multi-select dialog, used by the ShowMultiSelectDialog event branch.
 */
fun Fragment.showMultiSelectDialog(
    field: MultiSelectPickerContract.Input,
    listener: (key: String, values: List<SelectValue>) -> Unit
) {
    requireContext().showMultiSelectDialog(field, listener)
}

/**
 * Implements ILeavePageHandler by handing every leave request to the view model's onBackClicked.
 */
class PostAdFragment : BaseViewModelFragment<PostAdViewModel>(R.layout.fragment_post_ad), ILeavePageHandler {

    companion object {
        /**
         * category_id is added only for a positive id, so null, 0 or negative ids open the form
         * without a preset category.
         */
        fun makePageRequest(categoryId: Int? = null): PageRequest {
            return PageRequest(R.layout.fragment_post_ad).apply {
                if (categoryId != null && categoryId > 0) {
                    addArgument(
                        "category_id",
                        categoryId.toString()
                    )
                }
            }
        }

        /**
         * Differs from a new-ad request only by the advert_id argument; both use the same layout
         * id.
         */
        fun makeEditPageRequest(advertId: Long): PageRequest {
            return PageRequest(R.layout.fragment_post_ad).apply {
                addArgument("advert_id", advertId.toString())
            }
        }

        /**
         * CV requests always carry limit_top_category; an existing CV goes under advert_id like an
         * edited ad, and job arguments are added only when present, the category only when
         * positive. E.g. makeCVPageRequest(jobId = 5, jobCategoryId = 0) adds limit_top_category
         * and apply_job_id=5 but no category.
         */
        fun makeCVPageRequest(
            cvId: Long? = null,
            jobId: Long? = null,
            jobCategoryId: Int? = null,
            jobTitle: String? = null,
        ): PageRequest {
            return PageRequest(R.layout.fragment_post_ad).apply {
                addArgument("limit_top_category", "110")
                if (cvId != null) {
                    addArgument("advert_id", cvId.toString())
                }
                if (jobId != null) {
                    addArgument("apply_job_id", jobId.toString())
                }

                if (jobCategoryId != null && jobCategoryId > 0) {
                    addArgument("apply_job_category_id", jobCategoryId.toString())
                }
                if (jobTitle != null) {
                    addArgument("apply_job_title", jobTitle)
                }
            }
        }
    }

    /**
     * Lazy, so the activity is touched only on first use. The initializer takes the model from the
     * activity's ViewModelProvider under the request's viewModelTag, or the class's canonical
     * name, so the instance is scoped to the activity and outlives recreation of this fragment.
     */
    override val viewModel: PostAdViewModel by lazy {
        PostAdViewModelInitializer(this)() as PostAdViewModel
    }
    private val binding: FragmentPostAdBinding by FragmentViewBindingProperty(FragmentPostAdBinding::bind)

    /**
     * Field-injected Gson holder read by the bulk price listener and several onEvent branches;
     * reading it before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var gson: GsonProvider

    /**
     * Launchers are property initializers because the Activity Result API requires registration
     * before the fragment is created; a cancelled category pick arrives as null and is ignored.
     */
    private val categoryPickerLauncher = registerForActivityResult(
        CategoryPickerContract()
    ) { category: Category? ->
        if (category != null) {
            viewModel.onAction(FieldAction.CategoryChanged(category))
        }
    }

    private val selectPickerLauncher = registerForActivityResult(
        SingleSelectPickerContract()
    ) { result ->
        if (result == null) return@registerForActivityResult

        // A missing value or one with id -1 becomes null, which clears the field; other values are
        // rebuilt as SelectValue with both flags false, the same shape the in-place dialogs
        // produce.
        viewModel.onAction(
            FieldAction.SingleValueSelected(
                field = result.first,
                value = result.second.takeIf { x -> x != null && x.id != -1 }
                    ?.let { x -> SelectValue(x.id, Text(x.name), false, false) }
            )
        )
    }

    private val multiSelectPickerLauncher = registerForActivityResult(
        MultiSelectPickerContract()
    ) { result ->
        if (result == null) return@registerForActivityResult

        // A null values list is forwarded as null, which stays distinct from an empty list.
        viewModel.onAction(
            FieldAction.MultiSelectValuesSelected(
                field = result.first,
                values = result.second?.map { value ->
                    SelectValue(value.id, Text(value.name), false, false)
                }
            )
        )
    }

    private val groupFieldEditorLauncher = registerForActivityResult(
        GroupFieldEditorContract()
    ) { result ->
        result ?: return@registerForActivityResult

        // Edit and add need result.values; the !! on them throws NullPointerException if it is
        // missing.
        val groupIndex = result.groupIndex
        // Three outcomes: deleted removes the item at groupIndex (nothing happens when that index
        // is null), a non-null index edits that item, and no index adds a new item.
        when {
            // remove group item
            result.deleted -> groupIndex?.let {
                viewModel.onAction(
                    PostAdAction.GroupFieldRemoveClicked(result.fieldName, it)
                )
            }
            // edit group item
            groupIndex != null -> viewModel.onAction(
                PostAdAction.GroupFieldEdited(
                    result.fieldName,
                    groupIndex,
                    result.values!!
                )
            )
            // add new group item
            else -> viewModel.onAction(
                PostAdAction.GroupFieldAdded(
                    result.fieldName,
                    result.values!!
                )
            )
        }
    }

    private val filePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { map ->
        if (map.all { it.value }) {
            showImagePicker()
        } else {
            showInstantMessage(-1, R.string.permission_required_file_read_write)
        }
    }

    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            viewModel.onAction(PostAdAction.CameraPermissionGranted)
        }
    }

    private val cameraLauncher = registerForActivityResult(
        CameraActivityContract()
    ) { uris ->
        uris ?: return@registerForActivityResult

        // ClipData with at least one item is treated as several picked images; otherwise,
        // including an empty ClipData, the single uri is reported as a taken photo.
        val clipData = uris.clipData?.takeIf { it.itemCount > 0 }
        if (clipData != null) {
            viewModel.onAction(PostAdAction.MultiImagesPicked(clipData))
        } else {
            viewModel.onAction(PostAdAction.PhotoTaken(uris.uri))
        }
    }

    private val cropImageLauncher = registerForActivityResult(
        CropImageActivityContract()
    ) { uri ->
        if (uri != null) {
            // Only a non-null cropped uri is forwarded; a cancelled crop leaves the images
            // untouched.
            viewModel.onAction(PostAdAction.ImageCropped(uri))
        }
    }

    private val imagesEditorLauncher = registerForActivityResult(
        ImagesEditorActivityContract()
    ) { uris ->
        if (uris != null) {
            // A null result from the editor, e.g. on cancel, changes nothing.
            viewModel.onAction(PostAdAction.ImagesEdited(uris))
        }
    }

    private val imagePickerLauncher = registerForActivityResult(
        CustomPhotoGalleryContract()
    ) { result ->
        when (result) {
            is CustomPhotoGalleryContract.Result.PickFromCamera -> {
                // Camera capture first goes through the camera permission request; only a grant
                // continues, via CameraPermissionGranted.
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }

            is CustomPhotoGalleryContract.Result.PickFromLibrary -> {
                // Falls back to the system picker, whose result is handled by
                // galleryImagesPickerLauncher.
                pickImageFromGallery()
            }

            is CustomPhotoGalleryContract.Result.SelectedImages -> {
                // Paths chosen inside the custom gallery go straight to the view model without the
                // system picker.
                viewModel.onNewImagesToAddSelected(result.imagePaths)
            }
            // A null result (cancelled gallery) does nothing.
            null -> {}
        }
    }

    private val galleryImagesPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK with non-null data is handed on; a cancelled picker or missing data
            // are dropped.
            result.data?.let { data ->
                viewModel.onAddImagesFromLibrary(data)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are bound to the view lifecycle or to this fragment, and registering again
        // replaces the listener held for the same key, so running this on every view creation does
        // not stack duplicates.
        initResults()
    }

    @Suppress("DEPRECATION")
    private fun initResults() {
        // childFragmentManager is the manager onEvent passes to
        // ApplyDeliveriesToAdsDialogFragment.show and AuctionOrPostAdDialog.show, so results set
        // there arrive here; listeners on another manager would not see them.
        with(childFragmentManager) {
            setFragmentResultListener(
                "SaveDeliveriesDialogFragment",
                viewLifecycleOwner
            ) { _, bundle ->
                if (bundle.getBoolean("RESULT_SAVE", false)) {
                    // A missing RESULT_SAVE reads as false, so any result without it counts as
                    // declining; the deliveries list may be null and is passed on as is.
                    viewModel.onApplyDeliveriesToAllAdsClick(
                        bundle.getIntegerArrayList("RESULT_DELIVERIES")
                    )
                } else {
                    viewModel.onDontApplyDeliveriesToAllAdsClick()
                }
            }

            setFragmentResultListener(
                "AUCTION_OR_POST_AD_DIALOG",
                viewLifecycleOwner
            ) { _, bundle ->
                val isAuction = bundle.getBoolean("RESULT_POST_AUCTION", false)
                val isWhatIsAuction = bundle.getBoolean("RESULT_WHAT_IS_AUCTION", false)
                // The auction flag wins if both are set; with neither, the result is ignored.
                when {
                    isAuction -> viewModel.onPostAuctionAdClicked()
                    isWhatIsAuction -> viewModel.onWhatIsAuctionClicked()
                }
            }
        }

        // These use the fragment-ktx extension, which registers on parentFragmentManager with this
        // fragment as lifecycle owner.
        setFragmentResultListener(
            "SelectDeliveryOptionsFragment"
        ) { _, bundle ->
            if (bundle.containsKey("RESULT_SELECTED_DELIVERIES")) {
                // Nothing is forwarded unless both RESULT_NAME and the parcelable list exist;
                // either missing value returns from the listener early. API 33+ uses the typed
                // getParcelableArrayList, older versions the deprecated untyped one.
                viewModel.onDeliveriesSelected(
                    name = bundle.getString("RESULT_NAME") ?: return@setFragmentResultListener,
                    selectedDeliveries = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelableArrayList(
                            "RESULT_SELECTED_DELIVERIES",
                            ProfileBusinessDetailsDeliveriesResponse.DeliveryOption::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelableArrayList<ProfileBusinessDetailsDeliveriesResponse.DeliveryOption>(
                            "RESULT_SELECTED_DELIVERIES"
                        )
                    } ?: return@setFragmentResultListener
                )
            }
        }

        setFragmentResultListener(
            "DeliveryOptionViewModel"
        ) { _, data ->
            val id = data.getInt("RESULT_DELETED_ID", -1)
            // getInt defaults to -1 and only ids above 0 are treated as a deletion, so a missing
            // or 0 id is ignored.
            if (id > 0) {
                viewModel.onDeliveryOptionDeleted(id)
            }
        }

        setFragmentResultListener("PaymentViewModel") { _, data ->
            if (data.getBoolean("RESULT_SUCCESS", false)) {
                // Success takes precedence over error. The package is read with a safe cast on old
                // APIs, so a missing or mistyped extra reaches the view model as null, and the
                // payment url may be null too. A result with neither flag is ignored.
                viewModel.onPurchasedPremiumService(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        data.getParcelable(
                            "RESULT_PACKAGE",
                            Package::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        data.getParcelable<Parcelable>("RESULT_PACKAGE") as? Package
                    },
                    data.getString("RESULT_PAYMENT_URL")
                )
            } else if (data.getBoolean("RESULT_ERROR", false)) {
                showInstantMessage(1000, R.string.payment_error)
            }
        }

        setFragmentResultListener("RegionFragment") { _, bundle ->
            val region = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("FIELD_REGION", Region::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("FIELD_REGION") as? Region
            } ?: return@setFragmentResultListener
            // Reached only when FIELD_REGION holds a Region; otherwise the listener returns before
            // touching the form.
            viewModel.onAction(FieldAction.RegionChanged(region))
        }

        // Bulk prices come back as a JSON string. A parse failure is logged and, like a missing
        // string (Gson returns null for null input), becomes an empty list, so onBulkPriceResult
        // always gets a list. The anonymous TypeToken subclass keeps the element type that erasure
        // would otherwise drop.
        setFragmentResultListener("BULK_PRICES_FRAGMENT") { _, bundle ->
            val jsonPrices = bundle.getString("RESULT_BULK_PRICES")
            val bulkPrices = try {
                gson.gson.fromJson<List<BulkPricesViewModel.BulkPrice>>(
                    jsonPrices, object : TypeToken<List<BulkPricesViewModel.BulkPrice>>() {}.type
                )
            } catch (ex: JsonParseException) {
                Timber.e(ex)
                null
            }

            viewModel.onBulkPriceResult(bulkPrices ?: emptyList())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super, once the framework has written the fragment's own state.
        viewModel.onSaveState()
    }

    override fun onInitView(view: View) {
        super.onInitView(view)

        // Back arrow uses the page's back(); the clear button only notifies the view model.
        binding.appBar.toolbarIvBack.setOnClick {
            back()
        }

        binding.appBar.toolbarBClear.setOnClick {
            viewModel.onClearClicked()
        }

        // Screens wider than 590dp get side padding of a tenth of the width, e.g. 1440px wide
        // gives 144px per side; narrower screens get 0. Top and bottom padding are kept.
        if (resources.displayMetrics.widthPixels > 590.dpToPx()) {
            // large screen
            val side = resources.displayMetrics.widthPixels / 10
            binding.vList.setPadding(
                side, binding.vList.paddingTop,
                side, binding.vList.paddingBottom
            )
        } else {
            // small screen
            binding.vList.setPadding(
                0, binding.vList.paddingTop,
                0, binding.vList.paddingBottom
            )
        }

        binding.vList.layoutManager = LinearLayoutManager(requireContext())
        // Every cell action passes through this listener: text, number, float and price edits hide
        // the keyboard only when marked finishedInput, any other action always hides it, and the
        // action is forwarded in every case.
        binding.vList.adapter = PostAdItemsListAdapter(
            object : OnActionListener {
                override fun onAction(action: Action) {
                    // once the user is done typing in a text field, we hide the keyboard
                    val hideKeyboard: Boolean = when (action) {
                        is FieldAction.TextInput -> action.finishedInput
                        is FieldAction.NumberInput -> action.finishedInput
                        is FieldAction.FloatInput -> action.finishedInput
                        is PostAdAction.PriceChanged -> action.finishedInput
                        else -> true
                    }
                    if (hideKeyboard) {
                        hideSoftKeyboard()
                        // when the keyboard is hidden, the focus sticks to the field
                        // and if its view gets destroyed while the keyboard is being hidden,
                        // it leads to a bug where the keyboard is never hidden again
                        // so we request focus to some other view
                        binding.vFocusThief.requestFocus()
                    }
                    viewModel.onAction(action)
                }
            }
        )
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        super.onInitData(savedInstanceState)

        // Each state sets title, clear-button visibility and the list; onItemsListDisplayed
        // receives the same list object that was submitted, once the adapter has applied it. If
        // the adapter is not a PostAdItemsListAdapter the list is not updated.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.appBar.toolbarTvTitle.setTextRes(state.pageTitle)
            binding.appBar.toolbarBClear.visibility =
                if (state.showClearButton) View.VISIBLE else View.GONE

            (binding.vList.adapter as? PostAdItemsListAdapter)?.submitList(state.items) {
                // items displayed, notify the View Model
                viewModel.onItemsListDisplayed(state.items)
            }
        }
    }

    override fun saveViewState() {
        super.saveViewState()
        // The scroll position is written first, then onFinish runs with the request arguments,
        // which are null when there is no request.
        viewModel.initialScrollPosition = binding.vList.exactPosition
        viewModel.onFinish(request?.arguments)
    }

    override val title: String
        get() = getString(R.string.post_new_ad)

    override val pageName: String
        get() = if (viewModel.newAdvert) "PostAd" else "EditAd"

    /**
     * Null when advertId is null, otherwise a map with the single id entry.
     */
    override val pageParameters: Map<String, Long>?
        get() = with(viewModel) {
            advertId?.let { adId ->
                mapOf(
                    "id" to adId
                )
            }
        }

    /**
     * Dispatches one-off view model events; each branch opens a picker, page or dialog, or sends
     * an intent to ImageUploadService. An event matching no branch does nothing.
     */
    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is FieldsManager.OpenCategoryPicker -> {
                categoryPickerLauncher.launch(event.params)
            }

            is FieldsManager.OpenRegionPicker -> {
                // Unlike the category and select pickers, regions open as a page through open(),
                // not through an Activity Result launcher.
                open(
                    RegionFragment.makeRegionSelection(
                        event.params
                    )
                )
            }
            is FieldsManager.OpenSingleSelectPicker -> {
                // Full-screen pickers go through launchers whose callbacks turn results into field
                // actions.
                selectPickerLauncher.launch(event.params)
            }

            is FieldsManager.OpenMultiSelectionPicker -> {
                multiSelectPickerLauncher.launch(event.params)
            }

            is FieldsManager.OpenSingleSelectDialog -> {
                // The in-place dialog produces the same SingleValueSelected action as the picker
                // activity, so the view model handles both sources alike.
                showSingleSelectDialog(event.params) { field, value ->
                    viewModel.onAction(
                        FieldAction.SingleValueSelected(
                            field = field,
                            value = value
                        )
                    )
                }
            }

            is FieldsManager.ShowMultiSelectDialog -> {
                // Same idea for multi-select: the dialog's list becomes a
                // MultiSelectValuesSelected action.
                showMultiSelectDialog(event.params) { field, values ->
                    viewModel.onAction(
                        FieldAction.MultiSelectValuesSelected(
                            field = field,
                            values = values
                        )
                    )
                }
            }

            is FieldsManager.OpenDateRangePicker -> {
                // Both ends of a range share one callback; fromDate tells the view model which end
                // changed.
                showDateRangePicker(
                    item = event.item,
                    fromDate = event.fromDate
                ) { item: FieldItem.DateRangeItem, fromDate: Boolean, yearMonth: Pair<Int, Int> ->
                    viewModel.onAction(
                        FieldAction.DateRangeChanged(item, fromDate, yearMonth)
                    )
                }
            }

            is PostAdViewModel.ShowBulkPricesFragment -> {
                // Field and prices travel as JSON strings, with an empty string for an absent
                // value; the BULK_PRICES_FRAGMENT listener in initResults parses a List<BulkPrice>
                // back.
                open(
                    BulkPricesFragment.makePageRequest(
                        fieldStr = event.field?.let { field -> gson.gson.toJson(field, Field::class.java) } ?: "",
                        bulkPricesStr = event.bulkPrices?.let { prices ->
                            gson.gson.toJson(prices, List::class.java)
                        } ?: ""
                    )
                )
            }

            is PostAdViewModel.OpenPostNewAdFragment -> {
                // Opens a fresh new-ad form without a category, using PUSH_REPLACE navigation.
                router?.openWithAnim(
                    PostAdFragment.makePageRequest(),
                    NavigationParams.PUSH_REPLACE()
                )
            }

            is PostAdViewModel.OpenPostAdGuidesFragment -> {
                open(
                    req = RequestBuilder.makePostAdGuides(
                        null,
                        event.categoryId
                    )
                )
            }

            is PostAdViewModel.OpenPostAdPremiumServicesFragment -> {
                // advertId is a Long narrowed by toInt, which keeps only its low 32 bits;
                // packages, their order, the payment flag and messages are added as string
                // arguments.
                open(
                    req = RequestBuilder.makePostAdPremiumServices(
                        event.advertId.toInt(),
                        event.redirectPageRequest
                    ).also { request ->
                        request.addArgument("ARG_JSON_PACKAGES", event.jsonPackages)
                        request.addArgument("ARG_JSON_PACKAGES_ORDER", event.jsonPackagesOrder)
                        request.addArgument("ARG_PAYMENT_REQUIRED", event.paymentRequired.toString())
                        request.addArgument("ARG_MESSAGES", event.jsonMessages)
                    }
                )
            }

            is PostAdViewModel.OpenBuyPackageFragment -> {
                val pkg = event.pkg
                // event.pkg must be non-null: the !! throws NullPointerException before the
                // request is built otherwise. The package is sent as JSON with its paymentUrl, and
                // the title template is filled with fullTitle.
                open(
                    req = PaymentFragment.makePageRequest(
                        packageJson = pkg?.let { gson.gson.toJson(it, Package::class.java) }!!,
                        paymentUrl = pkg.paymentUrl,
                        title = getString(R.string.web_payment_page_title_tmpl, pkg.fullTitle)
                    )
                )
            }

            is PostAdViewModel.OpenDeliveryOptionFragment -> {
                open(
                    req = DeliveryOptionFragment.makePageRequest(
                        deliveryId = event.deliveryId
                    )
                )
            }

            is PostAdViewModel.OpenSelectDeliveryOptionsFragment -> {
                open(
                    req = SelectDeliveryOptionsFragment.makePageRequest(
                        fieldName = event.name,
                        selectedIds = event.optionsJson,
                        maxOptions = event.maxOptions,
                        maxOptionsExceededError = event.maxOptionsExceededError,
                        categoryName = event.categoryName
                    )
                )
            }

            is PostAdViewModel.ShowPostCarOrInspectionDialog -> {
                // Shown on childFragmentManager, the manager on which initResults registers the
                // AUCTION_OR_POST_AD_DIALOG listener.
                AuctionOrPostAdDialog.show(childFragmentManager)
            }

            is PostAdViewModel.OpenGroupFieldEditor -> {
                // The editor's result is decoded into remove, edit or add by
                // groupFieldEditorLauncher.
                groupFieldEditorLauncher.launch(event.params)
            }

            is PostAdViewModel.ShowConfirmDiscardChangesDialog -> DetailedConfirmDialog.Builder(
                context = requireContext(),
                textAlignCenter = true
            )
                .text(getString(R.string.confirm_leave_edit_ad))
                .yesButton(getString(R.string.save)) { viewModel.onConfirmedPostOnPageLeave() }
                .noButton(getString(R.string.dont_save_action)) { viewModel.onConfirmedDiscardChanges() }
                .show()

            is PostAdViewModel.OpenImagePicker -> {
                // Android 13 (API 33) and later need READ_MEDIA_IMAGES; earlier versions ask for
                // both external storage permissions. The grant result decides in
                // filePermissionLauncher whether the picker opens.
                val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                } else {
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }
                filePermissionLauncher.launch(permissions)
            }

            is PostAdViewModel.InitImageUploadService -> {
                // Service intents are sent only while the fragment has an activity; otherwise the
                // event is dropped. NOTIFY_STATES carries the page id.
                activity?.let { activity ->
                    val intent = Intent(
                        context, ImageUploadService::class.java
                    ).apply {
                        putExtra("page_id", event.pageId)
                        action = "NOTIFY_STATES"
                    }
                    activity.startService(intent)
                }
            }

            is PostAdViewModel.DeinitImageUploadService -> {
                // CANCEL_UPLOADS is sent here with page_id, and in the single-task branch below
                // with task_ids instead.
                activity?.let { activity ->
                    val intent = Intent(
                        context,
                        ImageUploadService::class.java
                    ).apply {
                        action = "CANCEL_UPLOADS"
                        putExtra("page_id", event.pageId)
                    }
                    activity.startService(intent)
                }
            }

            is PostAdViewModel.ShowImageUploadError -> {
                SmallDialogs.showImageAlert(
                    context = requireContext(),
                    imageUrl = event.image.imageUrl,
                    errorMessage = event.image.errorMessage,
                    imageId = null
                )
            }

            is PostAdViewModel.UploadImagesViaService -> {
                // Each image is sent as its JSON string; page_id comes from the first image's
                // uploadUrl and is left out when the list is empty or that url is null.
                activity?.let { activity ->
                    val intent = Intent(
                        context,
                        ImageUploadService::class.java
                    ).apply {
                        action = "UPLOAD_IMAGES"
                        putExtra(
                            "images",
                            event.images.map { image -> image.asJSON().toString() }.toTypedArray()
                        )
                        event.images.firstOrNull()?.uploadUrl?.let { uploadUrl ->
                            putExtra("page_id", uploadUrl)
                        }
                    }

                    activity.startService(intent)
                }
            }

            is PostAdViewModel.RetryImageUploads -> {
                // Retry sends the images' JSON like UPLOAD_IMAGES but without a page_id extra.
                activity?.let { activity ->
                    val intent = Intent(
                        context,
                        ImageUploadService::class.java
                    ).apply {
                        action = "RETRY_UPLOAD"
                        putExtra(
                            "images",
                            event.images.map { image -> image.asJSON().toString() }.toTypedArray()
                        )
                    }
                    activity.startService(intent)
                }
            }

            is PostAdViewModel.CancelImageUploadViaService -> {
                activity?.let { activity ->
                    val intent = Intent(
                        context, ImageUploadService::class.java
                    ).apply {
                        action = "CANCEL_UPLOADS"
                        // Even a single task id is wrapped in an array for the task_ids extra.
                        putExtra("task_ids", arrayOf(event.taskId))
                    }
                    activity.startService(intent)
                }
            }

            is PostAdViewModel.OpenPayCashFragment -> {
                open(
                    RequestBuilder.makePayCash(
                        event.item,
                        event.origin,
                        event.advertId,
                        null,
                        null
                    )
                )
            }

            is PostAdViewModel.ShowTopPurchasedDialog -> {
                // Dialog texts and buttons depend on advertId and topsCount, see
                // showTopPurchasedDialog.
                showTopPurchasedDialog(
                    advertId = event.advertId,
                    topsCount = event.topsCount,
                    packageTitle = event.packageTitle
                )
            }

            is PostAdViewModel.ShowGetOneListingDialog -> {
                // price and period fill the dialog texts; advertId and pkg are passed back when
                // the user buys.
                showGetOneListingDialog(
                    advertId = event.advertId,
                    pkg = event.pkg,
                    price = event.price,
                    period = event.period
                )
            }

            is PostAdViewModel.ShowByPromoByBalanceDialog -> {
                showByPromoByBalanceDialog(
                    advertId = event.advertId,
                    pkg = event.pkgName,
                    price = event.price,
                    period = event.period
                )
            }

            is PostAdViewModel.ShowBoostPurchasedDialog -> {
                showBoostPurchasedDialog(packageTitle = event.packageTitle)
            }

            is PostAdViewModel.ShowConfirmDeleteImageDialog -> {
                // Removal happens only after confirmation; the image captured from the event is
                // sent back with RemoveImageConfirmed.
                SmallDialogs.confirm(
                    requireContext(),
                    getString(R.string.post_ad_remove_image),
                    getString(R.string.post_ad_remove_image_confirmation),
                    getString(R.string.remove)
                ) { _, _ ->
                    viewModel.onAction(PostAdAction.RemoveImageConfirmed(event.image))
                }
            }

            is PostAdViewModel.TakePhoto -> pickImageFromCamera(event.destinationFile)

            is PostAdViewModel.ShowImagesEditor -> {
                // The editor opens at event.position; its result returns as ImagesEdited through
                // imagesEditorLauncher.
                imagesEditorLauncher.launch(
                    ImagesEditorInput(
                        event.images, event.position, event.categoryId
                    )
                )
            }

            is PostAdViewModel.OpenCropImageTool -> {
                cropImageLauncher.launch(event.input)
            }

            is PostAdViewModel.ShowChildSelectedBeforeParentError -> {
                showInstantMessage(
                    1000,
                    R.string.please_select_first,
                    event.parentFieldTitle
                )
            }

            is PostAdViewModel.ShowNoFieldValuesToSelect -> {
                showInstantMessage(
                    1000,
                    R.string.no_attribute_values_tmpl,
                    event.fieldTitle
                )
            }

            is PostAdViewModel.ShowNoChildFieldValuesToSelect -> {
                // Parent titles are joined with ", " into the template's second argument, e.g.
                // [Make, Model] becomes "Make, Model".
                showInstantMessage(
                    1000,
                    R.string.no_child_attribute_values_for_parent_tmpl,
                    event.fieldTitle,
                    event.parentFieldsTitles.joinToString(", ")
                )
            }

            is PostAdViewModel.ShowSelectPaymentMethodDialog -> {
                showSelectPaymentMethodDialog(
                    pkg = event.pkg,
                    advertId = event.advertId,
                    priceText = event.priceText
                )
            }

            is PostAdViewModel.ScrollToPosition -> {
                with(binding.vList) {
                    // smooth animates to the position; otherwise the list jumps to the position
                    // with event.offset applied.
                    if (event.smooth) {
                        smoothPosition = event.position
                    } else {
                        exactPosition = event.position to event.offset
                    }
                }
            }

            is PostAdViewModel.ShowSuccessPopupAndLeave -> {
                // Without a router nothing happens. Navigation to event.request runs first, and
                // the prepared dialog is shown afterwards only when saveAndPostAdLater is false;
                // its post-another-ad button opens a fresh new-ad request.
                router?.run {
                    val dialog = SmallDialogs.Builder(
                        context = context,
                        layoutId = R.layout.dialog_bottom_ad_posted,
                        isBottomsheet = true
                    ).withButtons(R.id.bPostAnotherAd) {
                        open(makePageRequest())
                    }.withButtons(R.id.ivClose, R.id.bOk) {
                    }

                    openWithAnim(
                        event.request,
                        event.navigationParams
                    )

                    if (!event.saveAndPostAdLater) {
                        dialog.show()
                    }
                }
            }

            is PostAdViewModel.ShowWhatIsAuctionDialog -> {
                open(AuctionInfoFragment.makePageRequest(getString(R.string.got_it)))
            }

            is PostAdViewModel.ShowApplyDeliveriesToAdsDialog -> {
                // Shown on childFragmentManager, where initResults registers the
                // SaveDeliveriesDialogFragment listener.
                ApplyDeliveriesToAdsDialogFragment.show(
                    childFragmentManager,
                    event.deliveryIds
                )
            }

            is AboutViewModel.ShowWebFragment -> {
                // Handles an event type declared by AboutViewModel; the title resource is resolved
                // here before the page opens.
                open(
                    WebFragment.makePageRequest(
                        title = getString(event.titleResId),
                        url = event.url
                    )
                )
            }

            is PostAdViewModel.ShowPriceRecommendationDialog -> {
                showPriceRecommendationDialog(
                    icon = event.icon,
                    title = event.title,
                    message = event.message
                )
            }

            is BaseViewModel.ShowRateAppDialog -> {
                // The rate dialog goes to the parent manager, not the child one used by the other
                // dialogs.
                RateAppDialogFragment.show(parentFragmentManager)
            }
        }
    }

    /**
     * Bottom sheet with a recommendation icon, title and message; the close and got-it buttons
     * have empty handlers.
     */
    private fun showPriceRecommendationDialog(
        @DrawableRes icon: Int,
        title: Text,
        message: Text
    ) {
        SmallDialogs.Builder(
            context,
            R.layout.dialog_bottom_price_recommendation,
            isBottomsheet = true
        ).withBinding(DialogBottomPriceRecommendationBinding::bind) { binding, _ ->
            binding.run {
                ivIcon.setImageResource(icon)
                tvTitle.text = getString(title)
                tvMessage.text = getString(message)
            }
        }.withButtons(
            R.id.ivClose, R.id.bGotIt
        ) {}
            .show()
    }

    /**
     * Texts depend on whether tops were bought while posting (advertId present) or elsewhere, and
     * on topsCount. While posting, one top or fewer gets the single-top text and more pass
     * topsCount - 1 into the template, so 4 tops show "3". Elsewhere, more than one top uses the
     * package title template.
     */
    private fun showTopPurchasedDialog(advertId: Long?, topsCount: Int, packageTitle: String?) {
        // True for any count other than exactly 1, so 0 tops also get the activate-tops button.
        val hasMoreThanOneTop = topsCount != 1

        val title: String
        val message: String
        if (advertId != null) {
            // user has purchased tops during ad posting
            title = getString(R.string.congrats)
            message = when {
                topsCount <= 1 -> getString(R.string.single_top_activated_after_postad)
                else -> getString(
                    R.string.top_activated_from_tops_bundle_after_postad,
                    (topsCount - 1).toString()
                )
            }
        } else {
            // user has paid for tops outside of ad posting
            title = getString(R.string.you_re_all_set)
            message = when {
                topsCount <= 1 -> getString(R.string.single_top_activated_after_topad)
                else -> getString(R.string.tops_payment_processed_tmpl, packageTitle)
            }
        }
        // The no button is added only when hasMoreThanOneTop; otherwise run returns the builder
        // unchanged so the chain goes on. The dismiss listener is set on the dialog returned by
        // show().
        val psa = DetailedConfirmDialog.Builder(
            context = requireContext(),
            textAlignCenter = false
        )
            .title(title)
            .text(message)
            .yesButton(getString(R.string.post_new_ad).uppercase(Locale.ROOT)) {
                viewModel.onPremiumPurchasedDialogPostNewAdClick()
            }
            .run {
                if (hasMoreThanOneTop) {
                    noButton(getString(R.string.activate_tops)) { open(MyAdsFragment.makePageRequest()) }
                } else {
                    this
                }
            }
            .show()
        psa.setOnDismissListener { viewModel.onPremiumPurchasedDialogDismiss() }
    }

    /**
     * Single-button variant for boosts; dismissal reports the same onPremiumPurchasedDialogDismiss
     * as the tops dialog.
     */
    private fun showBoostPurchasedDialog(packageTitle: String?) {
        DetailedConfirmDialog.Builder(requireContext(), textAlignCenter = false)
            .title(getString(R.string.you_re_all_set))
            .text(getString(R.string.boost_payment_processed_tmpl, packageTitle))
            .yesButton(getString(R.string.post_new_ad).uppercase(Locale.ROOT)) {
                viewModel.onPremiumPurchasedDialogPostNewAdClick()
            }
            .show()
            .setOnDismissListener { viewModel.onPremiumPurchasedDialogDismiss() }
    }

    /**
     * Offers online or cash payment for pkg and advertId; both button labels carry the same
     * priceText, and the message names the package title and its duration.
     */
    private fun showSelectPaymentMethodDialog(
        pkg: Package,
        advertId: Long,
        priceText: String?
    ) {
        SmallDialogs.Builder(
            context = context,
            layoutId = R.layout.dialog_pay_with_cash,
            isBottomsheet = true
        ).withButtons(R.id.payOnlineButton) {
            viewModel.onPayOnlineClicked(pkg, advertId)
        }.withButtons(R.id.payWithCashButton) {
            viewModel.onPayCashClicked(pkg, advertId)
        }.withButtons(R.id.ivClose) {
        }.withLabel(
            R.id.payOnlineButton,
            getString(R.string.dialog_pay_with_cash_button_pay_online_format, priceText)
        ).withLabel(
            R.id.payWithCashButton,
            getString(R.string.dialog_pay_with_cash_button_pay_cash, priceText)
        ).withLabel(
            R.id.tvMessage,
            getString(
                R.string.for_package_with_x_duration,
                pkg.titleText,
                pkg.duration?.toString()
            )
        ).show()
    }

    /**
     * period fills the message and price the button label; the buttons either buy the listing for
     * advertId with pkg or save the ad to post later.
     */
    private fun showGetOneListingDialog(
        advertId: Long,
        pkg: Package,
        price: String,
        period: Int
    ) {
        SmallDialogs.Builder(
            context = context,
            layoutId = R.layout.dialog_get_one_listing,
            isBottomsheet = true
        ).withBinding(DialogGetOneListingBinding::bind) { binding, _ ->
            binding.run {
                tvMessage.text = getString(R.string.post_without_prodo_dialog_text, period)
                bGetOneListing.text =
                    getString(R.string.get_one_listing_for, price)
            }
        }.withButtons(R.id.ivClose) {
        }.withButtons(R.id.bGetOneListing) {
            viewModel.onGetOneListingClick(advertId, pkg)
        }.withButtons(R.id.bSaveAndPostLater) {
            viewModel.onSaveAdPostLaterDialogClick()
        }.show()
    }

    private fun showByPromoByBalanceDialog(
        advertId: Long,
        pkg: Package,
        price: String,
        period: Int
    ) {
        SmallDialogs.Builder(
            context = context,
            layoutId = R.layout.dialog_pay_promo_use_balance,
            isBottomsheet = true
        ).withBinding(DialogPayPromoUseBalanceBinding::bind) { binding, _ ->
            binding.run {
                tvMessage.text =
                    getString(R.string.pay_promo_using_balance_dialog_text, pkg.titleText, period)
                bDeductFromBalance.text =
                    getString(R.string.pay_promo_using_balance_dialog_bt_text, price)
            }
        }.withButtons(R.id.ivClose) {
        }.withButtons(R.id.bDeductFromBalance) {
            // Deducting from balance calls the same onPayOnlineClicked as the online option in
            // showSelectPaymentMethodDialog, so the view model cannot tell which dialog it came
            // from.
            viewModel.onPayOnlineClicked(pkg, advertId)
        }.show()
    }

    /**
     * The camera contract gets the destination uri from the TakePhoto event; its result arrives in
     * cameraLauncher.
     */
    private fun pickImageFromCamera(cameraImageUri: Uri) {
        cameraLauncher.launch(cameraImageUri)
    }

    /**
     * ACTION_PICK with an image MIME type and EXTRA_ALLOW_MULTIPLE, wrapped in a chooser so the
     * user picks the app; the result is handled by galleryImagesPickerLauncher.
     */
    private fun pickImageFromGallery() {
        val intent = Intent()
        intent.type = MimeType.IMAGE.slug
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)

        intent.action = Intent.ACTION_PICK

        galleryImagesPickerLauncher.launch(
            Intent.createChooser(
                intent,
                getString(R.string.photo_with_app)
            )
        )
    }

    private fun showImagePicker() {
        // The view model is told first, then the custom gallery opens with the fragment's tag, or
        // an empty string when it has none.
        viewModel.onImagePickerOpened()
        imagePickerLauncher.launch(tag ?: "")
    }

    override fun requestLeavePage(): Boolean {
        // The view model's answer is returned unchanged.
        return viewModel.onBackClicked()
    }
}
