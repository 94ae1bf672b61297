/*
 * Runs the post-ad and edit-ad form. It reads the page arguments and loads the advert (a draft for
 * a new one). It then loads the chosen category's fields into FieldsManager and redraws the list
 * through showItems whenever a value, error or photo changes. FieldsManager holds the fields,
 * values and errors, and it reports value changes back through onFieldValueChanged; actions from
 * the list come in through onAction. Photos are handed to the image upload service as events, and
 * the service's progress comes back over EventBus, matched to photos by task id. Posting builds
 * one request from the form values, phones, photos and package, and onPostAdResponse then shows
 * errors, asks for payment or leaves for the user's adverts.
 */
package ng.jiji.app.ui.post_ad

import android.content.Intent
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.analytics.events.Event as AnalyticsEvent
import ng.jiji.analytics.events.IEventsLogger
import ng.jiji.app.R
import ng.jiji.app.api.JijiApi
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.api.URL
import ng.jiji.app.api.model.Field
import ng.jiji.app.api.model.Package
import ng.jiji.app.api.model.request.toRequest
import ng.jiji.app.api.model.response.AdvertFormFieldsResponse
import ng.jiji.app.api.model.response.EditAdvertFormValuesResponse
import ng.jiji.app.api.model.response.PostAdResponse
import ng.jiji.app.api.model.response.PriceRecommendationResponse
import ng.jiji.app.api.model.response.ProfileBusinessDetailsDeliveriesResponse
import ng.jiji.app.config.ConfigProvider
import ng.jiji.app.config.Flags
import ng.jiji.app.config.UserPreferences
import ng.jiji.app.managers.ProfileManager
import ng.jiji.app.managers.RateAppManager
import ng.jiji.app.model.Text
import ng.jiji.app.navigation.NavigationParams
import ng.jiji.app.net.requests.image.IImageUploadInfo
import ng.jiji.app.net.requests.image.ImageUploadInfo
import ng.jiji.app.net.requests.image.UploadState
import ng.jiji.app.net.retrofit.NetworkResult
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.adapter.fields.FieldError
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.pages.base.adapter.fields.SelectValue
import ng.jiji.app.pages.base.adapter.fields.Validators
import ng.jiji.app.pages.base.adapter.fields.Value
import ng.jiji.app.pages.base.adapter.fields.toErrorMap
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.premium.packages.PickerOrigin
import ng.jiji.app.provider.ContextUtilsProvider
import ng.jiji.app.provider.GsonProvider
import ng.jiji.app.service.events.UploadProgressEvent
import ng.jiji.app.service.events.UploadsStateEvent
import ng.jiji.app.trackers.IScreenViewsTracker
import ng.jiji.app.ui.base.adapter.Action
import ng.jiji.app.ui.base.adapter.FieldAction
import ng.jiji.app.ui.base.adapter.Item
import ng.jiji.app.ui.my_ads.MyAdsFragment
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesViewModel
import ng.jiji.app.ui.post_ad_group.GroupFieldEditorContract
import ng.jiji.app.ui.settings.about.AboutViewModel
import ng.jiji.app.windows.crop.CropImageActivityContract
import ng.jiji.bl_entities.ad.image.AdImageInfo
import ng.jiji.bl_entities.premium_services.PremiumParser
import ng.jiji.bl_entities.premium_services.PremiumServiceItem
import ng.jiji.categories.entities.Category
import ng.jiji.categories.providers.ICategoriesProvider
import ng.jiji.regions.providers.IRegionsProvider
import ng.jiji.utils.ext.formatPrice
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import timber.log.Timber

/**
 * The post-ad form: a new advert (the server hands out a draft id first), an advert or CV
 * being edited, or a CV sent to a job. The form's fields come from the server per category; the
 * values live in [fieldsManager] ([formValues]); photos are uploaded by the image upload service
 * as soon as they are picked and their upload state comes back over the event bus. Posting checks
 * the fields here first, then the server's answer may carry errors per field, ask to pay for a
 * package, or take the user to their adverts.
 */
class PostAdViewModel @Inject constructor(
    val fieldsManager: FieldsManager,
    val api: JijiApi,
    val profileManager: ProfileManager,
    private val advertFormRepository: AdvertFormRepository,
    val categoryProvider: ICategoriesProvider,
    val eventLogger: IEventsLogger,
    val contextUtils: ContextUtilsProvider,
    val userPreferences: UserPreferences,
    val regionsProvider: IRegionsProvider,
    val configProvider: ConfigProvider,
    val gson: GsonProvider,
    private val globalScreenViewsTracker: IScreenViewsTracker,
    private val rateAppManager: RateAppManager,
) : BaseViewModel() {

    /**
     * Argument keys read in onCreateViewModel. The page request carries all of them as strings,
     * and each is parsed there.
     */
    companion object {
        const val ARG_ADVERT_ID = "advert_id"
        const val ARG_CATEGORY_ID = "category_id"
        const val ARG_LIMIT_TOP_CATEGORY = "limit_top_category"
        const val ARG_APPLY_JOB_ID = "apply_job_id"
        const val ARG_APPLY_JOB_CATEGORY_ID = "apply_job_category_id"
        const val ARG_APPLY_JOB_TITLE = "apply_job_title"

        /** Top category of CVs: its children are CV categories. */
        const val CV_CATEGORY_ID = 110

        /**
         * This name is both the input type of the photos field and the request parameter that
         * carries the photo ids.
         */
        private const val IMAGES_FIELD = "images"
        /**
         * Photos per row of the grid. The cell size divides the width by one more than this, to
         * leave room around the cells.
         */
        private const val IMAGES_COLUMNS = 4
        private const val IMAGE_MAX_DIMENSION = 1500
        /**
         * The screen name sent with the post request when the form's listing data names none.
         */
        private const val SCREEN_POST_AD = "post_ad"

        /**
         * Minimum number of days passed to RateAppManager before a successful post may ask for a
         * rating.
         */
        private const val RATE_APP_DAYS = 14
        /**
         * The smallest size passed to the crop tool for a camera photo.
         */
        private const val CROP_MIN_SIZE = 460
    }

    //region UI state
    data class UiState(
        val pageTitle: Text = Text(R.string.post_new_ad),
        val allowResetForm: Boolean = false,
        val items: List<Item> = emptyList(),
    ) {
        /** The toolbar's clear button resets a new advert's form once something is filled in. */
        val showClearButton: Boolean
            get() = allowResetForm
    }

    val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()
    //endregion

    //region Events
    class PhoneFieldData(phone: String, val userPhone: EditAdvertFormValuesResponse.PostAdvert.UserPhone?) {
        var value: String = phone

        /** The number differs from the one the advert shows, so it is checked and sent. */
        fun isChanged(): Boolean = value.isNotBlank() && value != (userPhone?.phone ?: "")
    }

    class ShowBulkPricesFragment(val field: Field?, val bulkPrices: List<BulkPricesViewModel.BulkPrice>?) : Event
    object OpenPostNewAdFragment : Event
    class OpenPostAdGuidesFragment(val categoryId: Int) : Event
    class OpenPostAdPremiumServicesFragment(
        val advertId: Long,
        val redirectPageRequest: PageRequest?,
        val jsonPackages: String,
        val jsonPackagesOrder: String,
        val paymentRequired: Boolean,
        val jsonMessages: String,
    ) : Event
    class OpenBuyPackageFragment(val pkg: Package?) : Event
    class OpenDeliveryOptionFragment(val deliveryId: Int) : Event
    class OpenSelectDeliveryOptionsFragment(
        val name: String,
        val optionsJson: String,
        val maxOptions: Int?,
        val maxOptionsExceededError: String?,
        val categoryName: String?,
    ) : Event
    object ShowPostCarOrInspectionDialog : Event
    class OpenGroupFieldEditor(val params: GroupFieldEditorContract.Input) : Event
    object ShowConfirmDiscardChangesDialog : Event
    object OpenImagePicker : Event
    /**
     * The page id is the advert's extra-image upload url, so the service's uploads are tied to one
     * advert.
     */
    class InitImageUploadService(val pageId: String) : Event
    class DeinitImageUploadService(val pageId: String) : Event
    class ShowImageUploadError(val image: IImageUploadInfo) : Event
    class UploadImagesViaService(val images: List<ImageUploadInfo>) : Event
    class RetryImageUploads(val images: List<ImageUploadInfo>) : Event
    class CancelImageUploadViaService(val taskId: String) : Event
    class OpenPayCashFragment(val item: PremiumServiceItem, val origin: PickerOrigin, val advertId: Long) : Event
    class ShowTopPurchasedDialog(val advertId: Long?, val topsCount: Int, val packageTitle: String?) : Event
    class ShowGetOneListingDialog(val advertId: Long, val pkg: Package, val price: String, val period: Int) : Event
    class ShowByPromoByBalanceDialog(val advertId: Long, val pkgName: Package, val price: String, val period: Int) : Event
    class ShowBoostPurchasedDialog(val packageTitle: String?) : Event
    class ShowConfirmDeleteImageDialog(val image: AdImageInfo) : Event
    class TakePhoto(val destinationFile: Uri) : Event
    class ShowImagesEditor(val images: List<AdImageInfo>, val position: Int, val categoryId: Int) : Event
    class OpenCropImageTool(val input: CropImageActivityContract.Input) : Event
    class ShowChildSelectedBeforeParentError(val parentFieldTitle: String) : Event
    class ShowNoFieldValuesToSelect(val fieldTitle: String) : Event
    class ShowNoChildFieldValuesToSelect(val fieldTitle: String, val parentFieldsTitles: List<String>) : Event
    class ShowSelectPaymentMethodDialog(val pkg: Package, val advertId: Long, val priceText: String?) : Event
    /**
     * Without an offset and without smooth, the list jumps to the position with no animation.
     */
    class ScrollToPosition(val position: Int, val offset: Int = 0, val smooth: Boolean = false) : Event
    class ShowSuccessPopupAndLeave(
        val request: PageRequest,
        val navigationParams: NavigationParams,
        val saveAndPostAdLater: Boolean,
    ) : Event
    object ShowWhatIsAuctionDialog : Event
    class ShowApplyDeliveriesToAdsDialog(val deliveryIds: List<Int>) : Event
    class ShowPriceRecommendationDialog(@DrawableRes val icon: Int, val title: Text, val message: Text) : Event
    //endregion

    //region page arguments
    var initialCategoryId: Int? = null
    /**
     * Page arguments, set once in onCreateViewModel from the request's strings.
     */
    var limitTopCategoryId: Int? = null
    var applyJobId: Long? = null
    var applyJobCategoryId: Int? = null
    var applyJobTitle: String? = null
    /**
     * True unless the page was opened with a positive advert id.
     */
    var newAdvert: Boolean = true
    var advertId: Long? = null
    //endregion

    //region the advert and its form
    var postAdvert: EditAdvertFormValuesResponse.PostAdvert? = null
    var categoryParams: EditAdvertFormValuesResponse.CategoryParams? = null
    var imagesValidationErrors: Map<Long, List<String>> = emptyMap()
    /**
     * Cleared once the user switches to the suggested category.
     */
    var correctCategoryId: Int? = null
    /**
     * Field names the moderator declined. Their keys go to fillFormFields on each category load,
     * so those fields stay editable.
     */
    var declineReasons: Map<String, List<String>> = emptyMap()
    var declinedDependantFields: Set<String> = emptySet()
    var category: Category? = null
    /**
     * Set only through setForm, and reset to null whenever the category or the form is cleared. A
     * null form means there is nothing to post yet.
     */
    var form: AdvertFormFieldsResponse? = null
        private set
    var images: List<AdImageInfo> = emptyList()
    /** Task ids of the photos still being uploaded. */
    var imageUploads: List<String> = emptyList()
    var phoneFieldData1 = PhoneFieldData("", null)
    var phoneFieldData2: PhoneFieldData? = null
    /**
     * The package chosen in the form. Posting sends its id, and its price decides whether payment
     * follows the post.
     */
    var premiumService: AdFormItem.PremiumService? = null
    /**
     * Dropped whenever a free package is chosen, so the balance is only used for paid ones.
     */
    var checkedUseBalance: AdvertFormFieldsResponse.Balance? = null
    /**
     * Replaced after each finished price input, and cleared when the category changes.
     */
    var priceRecommendation: PriceRecommendationResponse? = null
    /**
     * Keyed by category id. showItems receives the entry of the current category, or null when
     * there is none.
     */
    var postAdGuidesAvailability: Map<Int, Boolean> = emptyMap()
    /**
     * A linked set, so the names keep the order in which they were filled in. showItems gets a
     * copy, not the live set.
     */
    val autoFilledFieldNames: MutableSet<String> = LinkedHashSet()
    /**
     * Keyed by the extending field's name and the chosen value id. The lists are flattened into
     * the manager's fields after the form's own fields and delivery fields.
     */
    var dynamicExtendedFields: Map<Pair<String, Int?>, List<Field>> = emptyMap()
        private set
    /**
     * The expanded flag per sub-list type, updated on SubListStateChanged and kept across redraws.
     */
    val expandableSubListState: MutableMap<String, Boolean> = HashMap()
    /**
     * Sent as is_public_cv only when the category sits under the CV category.
     */
    var isPublicCV: Boolean = false
    var itemToScroll: Item? = null
    /**
     * Both scroll targets are consumed by onItemsListDisplayed once the list has been drawn.
     */
    var fieldNameToScroll: String? = null
    /**
     * A position and offset restored once. It takes priority over any other scroll target.
     */
    var initialScrollPosition: Pair<Int, Int>? = null
    /**
     * Whether the photo grid shows all its rows; it is passed to the images item.
     */
    private var imagesExpanded = false
    /**
     * The camera's destination, kept for a photo result that comes back without a Uri, and used
     * for one photo only.
     */
    private var cameraImageUri: Uri? = null
    /**
     * Set by nearly every user action. On an edited advert it makes back ask before discarding.
     */
    private var hasChanges = false
    /**
     * True only while the post request runs, so back does not ask about discarding in the
     * meantime.
     */
    private var posting = false
    /**
     * Makes the draft's title and description go back into the form only once per page.
     */
    private var categoryValuesRestored = false

    /**
     * The manager owns the values; this is a view of them, not a copy.
     */
    val formValues: FormValues
        get() = fieldsManager.formValues

    val groupedAutoFillItemsActive: Boolean
        get() = Flags.isActive(Flags.FLAG_POST_AD_GROUPED_AUTOFILL_ITEMS)

    /** The title is asked first and sent with the form request, so the server can fill in fields. */
    val showTitleFirst: Boolean
        get() = Flags.isActive(Flags.FLAG_TITLE_HELP_TO_FILL_POST_AD)
    //endregion

    init {
        // FieldsManager calls back into this view model for value changes and for events that it
        // cannot emit itself.
        fieldsManager.onFieldValueChanged = { name, force -> onFieldValueChanged(name, force) }
        fieldsManager.onEvent = { event(it) }
        // Registers for the upload events below. The matching unregister in onCleared keeps the
        // bus from holding a cleared view model.
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)
        // A missing, unparsable, zero or negative id gives null, and a null id makes the page a
        // new advert.
        advertId = arguments?.get(ARG_ADVERT_ID)?.toLongOrNull()?.takeIf { it > 0 }
        newAdvert = advertId == null
        initialCategoryId = arguments?.get(ARG_CATEGORY_ID)?.toIntOrNull()?.takeIf { it > 0 }
        limitTopCategoryId = arguments?.get(ARG_LIMIT_TOP_CATEGORY)?.toIntOrNull()?.takeIf { it > 0 }
        // Job ids are not filtered here; postAdvert sends only a positive one.
        applyJobId = arguments?.get(ARG_APPLY_JOB_ID)?.toLongOrNull()
        applyJobCategoryId = arguments?.get(ARG_APPLY_JOB_CATEGORY_ID)?.toIntOrNull()
        applyJobTitle = arguments?.get(ARG_APPLY_JOB_TITLE)

        // Everything from an earlier advert is cleared before loading, so none of it can be shown
        // or posted with this one.
        fieldsManager.fields = emptyList()
        fieldsManager.formValues.clear()
        fieldsManager.errors = emptyMap()
        postAdvert = null
        categoryValuesRestored = false
        category = null
        form = null
        images = emptyList()
        imageUploads = emptyList()
        hasChanges = false
        // The blocking loader is shown before loadAdvert starts on the IO dispatcher.
        showLoading(Loading.BLOCKING)
        launch(Dispatchers.IO) {
            loadAdvert(advertId)
        }
    }

    override fun onShow() {
        // The screen name tells a new advert from an edit, and only an edit carries its id.
        globalScreenViewsTracker.trackScreenView(if (newAdvert) "PostAd" else "EditAd", advertId?.let { mapOf("id" to it) } ?: emptyMap<String, Any>())
    }

    //region network helpers used by the form's loaders
    /** The default handling of a failed result, for the form's loaders outside the class. */
    fun <T : Any> handleNetworkResult(result: NetworkResult<T?>): NetworkResult<T> = handleErrors(result)

    /**
     * Only an edited advert sends its id. A missing title is sent as an empty string.
     */
    suspend fun loadFormFieldsResponse(categoryId: Int, title: String?): NetworkResult<AdvertFormFieldsResponse> {
        showLoading(Loading.NON_BLOCKING)
        return api.advertFormFields(categoryId, advertId.takeIf { !newAdvert }, title.orEmpty())
    }

    fun setForm(response: AdvertFormFieldsResponse) {
        form = response
        // The field list is rebuilt as the form fields, then the delivery fields, then the
        // extended fields loaded so far.
        fieldsManager.fields = response.formFields + response.deliveryFields.orEmpty() +
            dynamicExtendedFields.values.flatten()
        // A second phone appears when the form allows more than one number. An existing second
        // phone keeps its value across forms.
        if ((response.maxPhoneNumbers ?: 0) > 1 && phoneFieldData2 == null) {
            phoneFieldData2 = PhoneFieldData("", null)
        }
    }

    fun setDynamicExtendedFields(extended: Map<Pair<String, Int?>, List<Field>>) {
        dynamicExtendedFields = extended
        // Same order as setForm; without a form, only the extended fields remain.
        fieldsManager.fields = form?.formFields.orEmpty() + form?.deliveryFields.orEmpty() + extended.values.flatten()
    }
    //endregion

    //region form fields
    /**
     * Loads the form of the category and fills it with the advert's values (or the defaults of a
     * new advert), then shows it.
     */
    fun loadFields(categoryId: Int) {
        launch(Dispatchers.IO) {
            // The title typed so far goes with the form request, because showTitleFirst asks for
            // it first.
            val title = formValues.getString("title")
            fillFormFields(categoryId, title, declineReasons.keys, postAdvert)
            if (newAdvert) restoreCategoryValues()
            // Loading runs on IO, and drawing runs on the main dispatcher once the fields are
            // filled.
            launch(Dispatchers.Main) { showItems() }
        }
    }

    /**
     * The values a new advert keeps when its category changes are refilled from the preserved
     * draft only once, when the draft is restored.
     */
    private fun restoreCategoryValues() {
        if (categoryValuesRestored) return
        // The flag is set only when a draft exists, so a call made before the draft arrives tries
        // again later.
        postAdvert?.let { advert ->
            categoryValuesRestored = true
            // A title the user has already typed wins over the draft's title; the same holds for
            // the description.
            advert.title?.takeIf { formValues.getString("title") == null }?.let { formValues["title"] = Value.Str("title", it) }
            advert.description?.takeIf { formValues.getString("description") == null }?.let {
                formValues["description"] = Value.Str("description", it)
            }
        }
    }

    fun getValue(name: String): Value? = formValues[name]

    fun validateField(field: Field, values: FormValues): FieldError? = when (field.inputType) {
        // The photos field validates the number of photos held here, not a form value.
        IMAGES_FIELD -> imagesValidators(field).validate(images.size)
        else -> fieldsManager.validateField(field, values)
    }

    private fun imagesValidators(field: Field) = Validators<Int> {
        // Validations that the manager cannot turn into a count validator are skipped.
        field.validations?.forEach { data -> fieldsManager.createCountValidator(data)?.let { add(it) } }
    }

    /**
     * The form item of [field]: photos and the price with its type and period are post-ad items of
     * their own, the rest come from the fields manager. A field the moderator declined stays
     * editable even when it is read-only.
     */
    fun createFieldItem(field: Field, values: FormValues, errors: Map<String, FieldError>, declined: Boolean): Item? {
        // A read-only field stays editable when it was declined. A field whose readOnly is null
        // counts as editable.
        val editable = declined || field.readOnly != true
        return when (field.inputType) {
            IMAGES_FIELD -> {
                // A limit of "3.0" becomes 3. A value that is not a number leaves the limit out.
                val minImages = field.validations?.firstOrNull { it.type == Field.Validation.VALIDATION_MIN_COUNT }
                    ?.value?.toDoubleOrNull()?.toInt()
                val maxImages = field.validations?.firstOrNull { it.type == Field.Validation.VALIDATION_MAX_COUNT }
                    ?.value?.toDoubleOrNull()?.toInt()
                // The first photo flagged as main is highlighted; when none is flagged, the first
                // photo is.
                val mainIndex = images.indexOfFirst { it.isMain }.takeIf { it >= 0 } ?: 0
                // The add-photo cell always comes first, so photo i sits at position i + 1. With a
                // screenShotSize x of 1080, each cell is 1080 / 5 = 216. A server error for the
                // field takes precedence; otherwise the first photo with moderator errors supplies
                // them, one per line.
                AdFormItem.Images(
                    name = field.name,
                    label = Text(field.label ?: ""),
                    footnotes = field.footnotes,
                    items = listOf<Item>(AdFormItem.Images.NewImageItem) +
                        images.mapIndexed { index, image -> AdFormItem.Images.ImageItem(image, index == mainIndex) },
                    columnCount = IMAGES_COLUMNS,
                    cellSize = contextUtils.screenShotSize.x / (IMAGES_COLUMNS + 1),
                    expanded = imagesExpanded,
                    minImages = minImages,
                    maxImages = maxImages,
                    enabled = editable,
                    validators = imagesValidators(field),
                    error = errors[field.name] ?: imagesError(),
                )
            }
            // The price is stored as a number and shown as a whole Long.
            Field.FIELD_NAME_PRICE -> AdFormItem.Price(
                name = field.name,
                label = Text(field.label ?: ""),
                required = field.required(),
                placeholder = Text(field.placeholder ?: field.label ?: ""),
                currencySymbol = field.currency ?: configProvider.prefs.currencySymbol,
                currencyAbbr = configProvider.prefs.currencyAbbr,
                price = values.getNumber(field.name)?.toLong(),
                enabled = editable,
                validators = Validators(PostAdViewModelCreateFieldItemLambda(field, this)),
                error = errors[field.name],
            )
            "price_type" -> AdFormItem.PriceType(
                name = field.name,
                label = Text(field.label ?: ""),
                values = field.allValues,
                priceType = values.getInt(field.name),
                error = errors[field.name],
                enabled = editable,
            )
            "price_period" -> AdFormItem.PricePeriod(
                name = field.name,
                label = Text(field.label ?: ""),
                values = field.allValues,
                period = (values[field.name] as? Value.Sel)?.value,
                error = errors[field.name],
                enabled = editable,
            )
            else -> fieldsManager.createFieldItem(field, values, errors, declined, false)
        }
    }

    /** A photo the moderator declined, shown as the error of the photos field. */
    private fun imagesError(): FieldError? =
        images.firstNotNullOfOrNull { image -> image.errors?.takeIf { it.isNotEmpty() } }
            ?.let { FieldError.Message(it.joinToString("\n")) }

    /**
     * The fields shown under [field] depend on the value chosen in it: their values are cleared
     * (and theirs, down the chain) when it changes.
     */
    fun clearDependantFieldsValues(field: Field) {
        // Only a field with an id can be a parent, because children point to it by parentId.
        val id = field.id ?: return
        val all = fieldsManager.fields
        // The recursion clears the whole chain below this field, so changing a make also empties
        // its model and whatever depends on the model.
        all.filter { it.parentId == id }.forEach { child ->
            fieldsManager.setValue(child.name, null)
            // A cleared child no longer counts as filled in automatically.
            autoFilledFieldNames.remove(child.name)
            clearDependantFieldsValues(child)
        }
        // Extended fields belong to a value of the field, so another value drops them.
        if (field.inputType == "single_select_extend") {
            // The extended fields of every value of this field are emptied. The map itself keeps
            // them until it is replaced.
            dynamicExtendedFields.filterKeys { it.first == field.name }.values.flatten().forEach {
                fieldsManager.setValue(it.name, null)
            }
        }
    }

    /**
     * Values of [field] as the server lists them, popular ones first; for a child field those that
     * go with the parent's [parentValueId]. Null when they could not be loaded.
     */
    suspend fun getAttributeValues(field: Field, parentValueId: Int?): List<SelectValue>? {
        // A field without an id has nothing to ask the server for, so its own values are returned.
        val fieldId = field.id ?: return field.allValues
        // On failure, the field keeps the values it had.
        val response = advertFormRepository.attributeValues(fieldId, parentValueId) ?: return null
        // The field is changed in place, so every later item built from it offers the loaded
        // values.
        field.popularValues = response.popularValues
        field.possibleValues = response.values.orEmpty()
        return field.allValues
    }

    /**
     * Loads the values of [childField] for the parent's new value [parentValueId], keeping them on
     * the field so its item offers them.
     */
    suspend fun loadChildValues(childField: Field, parentValueId: Int): Pair<Field, List<SelectValue>>? =
        getAttributeValues(childField, parentValueId)?.let { childField to it }

    fun selectSingleValue(field: Field, values: List<SelectValue>) {
        // Opens the picker as if the field had been clicked with nothing chosen yet.
        launch { selectClicked(field.name, values, null) }
    }

    fun selectMultiValues(field: Field, values: List<SelectValue>) {
        launch {
            // The cast is unchecked at runtime, so keys whose value id is null pass through
            // unchanged.
            @Suppress("UNCHECKED_CAST")
            multiSelectClicked(
                field.name, values, emptyList(), form?.formFields.orEmpty(),
                dynamicExtendedFields as Map<Pair<String, Int>, List<Field>>
            )
        }
    }

    suspend fun loadExtendedFields(name: String, valueId: Int?): List<Field>? {
        // Without a category or an advert id there is nothing to load, and null comes back.
        val categoryId = category?.id ?: return null
        val advertId = advertId ?: return null
        return loadExtendedFields(dynamicExtendedFields, name, valueId, categoryId, advertId)
    }

    /**
     * These three callbacks all end in the same full redraw from the current state.
     */
    fun updateChildFieldsOnMain() = showItems()

    fun updateAfterSelectionOnMain() = showItems()

    fun markAutoFilledOnMain() = showItems()

    /**
     * Server values of an advert's attributes turned into form values of its fields.
     */
    fun parseAdvertValues(advert: Map<String, Any?>, fields: List<Field>): Map<String, Value> {
        // A linked map, so the values keep the order of the fields.
        val result = LinkedHashMap<String, Value>()
        fields.forEach { field ->
            val raw = advert[field.name] ?: return@forEach
            when (field.inputType) {
                "group" -> (raw as? List<*>)?.mapNotNull { group ->
                    @Suppress("UNCHECKED_CAST")
                    (group as? Map<String, Any?>)?.let { values ->
                        FormValues(parseAdvertValues(values, field.childFields.orEmpty()).toMutableMap())
                    }
                }?.let { result[field.name] = Value.MultiGroup(field.name, it) }
                "bulk_price" -> (raw as? List<*>)?.mapNotNull { entry ->
                    val map = entry as? Map<*, *> ?: return@mapNotNull null
                    // Entries missing either number are dropped, and non-map entries are skipped.
                    val quantity = (map[Field.FIELD_NAME_QUANTITY] as? Number)?.toInt() ?: return@mapNotNull null
                    val price = (map[Field.FIELD_NAME_PRICE] as? Number)?.toLong() ?: return@mapNotNull null
                    // An entry such as {quantity: 10, price: 5000} becomes 10 to 5000. toMap keeps
                    // the last price for a repeated quantity.
                    quantity to price
                }?.let { result[field.name] = Value.BulkPrices(field.name, it.toMap()) }
                else -> {
                    // The manager parses the raw value into the live form, and the result is read
                    // back from there. Parsing therefore also fills the current form.
                    fieldsManager.setRawValue(field, raw)
                    formValues[field.name]?.let { result[field.name] = it }
                }
            }
        }
        return result
    }
    //endregion

    //region showing the form
    fun showItems() {
        // Every part of the state is passed as it is now. Guides availability is looked up for the
        // current category.
        showItems(
            postAdvert,
            category,
            fieldsManager.errors,
            category?.id?.let { postAdGuidesAvailability[it] },
            form,
            formValues,
            priceRecommendation,
            premiumService,
            applyJobId,
            fieldNameToScroll,
            declinedDependantFields,
            autoFilledFieldNames.toSet(),
            dynamicExtendedFields,
        )
    }

    fun onItemsListDisplayed(items: List<Item>) {
        // A saved position is restored first and on its own; a pending item scroll waits for the
        // next display.
        initialScrollPosition?.let {
            initialScrollPosition = null
            event(ScrollToPosition(it.first, it.second, false))
            return
        }
        val item = itemToScroll ?: return
        itemToScroll = null
        fieldNameToScroll = null
        // The drawn list holds new item instances, so an item matches either by identity or by its
        // id.
        val position = items.indexOfFirst { it === item || it.idSameAs(item) }
        // An item that is not found is still consumed, so no scroll happens later.
        if (position >= 0) event(ScrollToPosition(position, smooth = true))
    }

    /**
     * No package, a free or top package, or a missing or zero price all mean that posting costs
     * nothing.
     */
    fun freePostAd(service: AdFormItem.PremiumService?): Boolean =
        service == null || service.free || service.useTop || (service.price ?: 0L) <= 0L

    /**
     * Packages are split by type. A group keeps selectedId only when one of its packages has that
     * id; otherwise it uses its default. With ids a and b of one type and c of another, selectedId
     * c selects c in its own group and the default in the other.
     */
    fun groupPackages(packages: List<AdFormItem.PremiumService>, selectedId: String?): List<AdFormItem.PremiumServiceGroup> =
        packages.groupBy { it.type }.map { (type, group) ->
            AdFormItem.PremiumServiceGroup(
                subType = type,
                packages = group,
                selectedPackageId = selectedId?.takeIf { id -> group.any { it.id == id } }
                    ?: group.firstOrNull { it.isSelectedByDefault }?.id
            )
        }

    fun formatPrice(price: Long): String = price.formatPrice()

    fun userPhoneValidatorFn(): (Validators<String>) -> Unit = UserPhoneValidation(this)

    fun userPhone2ValidatorFn(): (Validators<String>) -> Unit = UserPhone2Validation(this)
    //endregion

    //region actions
    fun onAction(action: Action) {
        // && binds tighter than ||. Any action except a sub-list toggle or the guides button marks
        // the form as changed, and nothing here resets the flag.
        hasChanges = hasChanges || action !is PostAdAction.SubListStateChanged && action !is PostAdAction.GuidesButtonClicked
        when (action) {
            is FieldAction.SelectClicked -> launch { selectClicked(action.name, action.values, action.value) }
            is FieldAction.MultiSelectClicked -> launch {
                @Suppress("UNCHECKED_CAST")
                multiSelectClicked(
                    action.name, action.values, action.valueIds, form?.formFields.orEmpty(),
                    dynamicExtendedFields as Map<Pair<String, Int>, List<Field>>
                )
            }
            is FieldAction.SingleValueSelected -> {
                // The manager stores the choice before the follow-up runs on the IO dispatcher.
                fieldsManager.onAction(action)
                launch(Dispatchers.IO) {
                    @Suppress("UNCHECKED_CAST")
                    onSingleValueSelected(
                        action.name, action.selectedValue, form?.formFields.orEmpty(),
                        dynamicExtendedFields as Map<Pair<String, Int>, List<Field>>
                    )
                }
            }
            is FieldAction.CheckboxChanged -> {
                fieldsManager.onAction(action)
                val field = fieldsManager.findField(action.name)
                // Checking an extending checkbox loads its extended fields for value id 1 and
                // redraws again once they arrive. Unchecking loads nothing.
                if (field?.inputType == "input_extend" && action.isChecked) {
                    launch { loadExtendedFields(action.name, 1); showItems() }
                }
                // The CV visibility is mirrored here because postAdvert sends it from this flag.
                if (action.name == "is_public_cv") isPublicCV = action.isChecked
                // The list is redrawn at once for the checkbox itself.
                showItems()
            }
            is FieldAction -> fieldsManager.onAction(action)
            is PostAdAction -> onPostAdAction(action)
        }
    }

    private fun onPostAdAction(action: PostAdAction) {
        when (action) {
            is PostAdAction.CameraPermissionGranted -> {
                // Without a destination Uri, no photo is taken.
                val uri = contextUtils.createCameraDestinationUri() ?: return
                cameraImageUri = uri
                event(TakePhoto(uri))
            }
            is PostAdAction.PricePeriodChanged -> {
                // A cleared period is stored as null.
                fieldsManager.setValue(action.item.name, action.value?.let { Value.Sel(action.item.name, it) })
                showItems()
            }
            is PostAdAction.PriceChanged -> {
                // A price of zero or less is stored as no price. The list redraws only when
                // setValue reports true, so typing does not redraw on every keystroke.
                val errorRemoved = fieldsManager.setValue(
                    action.item.name,
                    action.price.takeIf { it > 0 }?.let { Value.Num(action.item.name, it) }
                )
                // The recommendation is requested once input ends, not on every change.
                if (action.finishedInput) loadPriceRecommendation()
                if (errorRemoved) showItems()
            }
            is PostAdAction.PriceTypeChanged -> {
                fieldsManager.setValue(action.item.name, Value.Num(action.item.name, action.selectedPriceType))
                // A price that is not shown (contact for price) is not sent either.
                if (!AdFormItem.PriceType.priceVisible(action.selectedPriceType)) {
                    fieldsManager.setValue(Field.FIELD_NAME_PRICE, null)
                }
                showItems()
            }
            is PostAdAction.OnBulkPriceClick -> {
                // The stored quantity-to-price map becomes the list that the bulk price page
                // edits.
                val prices = (formValues[action.item.name] as? Value.BulkPrices)?.bulkPrices
                    ?.map { BulkPricesViewModel.BulkPrice(it.key, it.value) }
                // The field is passed even when it is missing from the form, as null.
                event(ShowBulkPricesFragment(fieldsManager.findField(action.item.name), prices))
            }
            is PostAdAction.AddNewImageClicked -> event(OpenImagePicker)
            is PostAdAction.ImageClicked -> {
                val image = action.image
                // A photo whose upload failed shows its error instead of opening the editor.
                if (image is IImageUploadInfo && (image.state == UploadState.UPLOAD_ERROR || image.state == UploadState.UPLOAD_FATAL_ERROR)) {
                    event(ShowImageUploadError(image))
                } else {
                    // An image not found in the list opens the editor at the first photo.
                    val position = images.indexOfFirst { it.equalsTo(image) }.coerceAtLeast(0)
                    // The editor gets the category id, or 0 when there is no category.
                    event(ShowImagesEditor(images, position, category?.id ?: 0))
                }
            }
            is PostAdAction.RetryImageUploadClicked -> {
                // Only upload entries can be retried. Their task ids are tracked again until the
                // service reports an end state.
                val retries = action.images.filterIsInstance<ImageUploadInfo>()
                imageUploads = imageUploads + retries.map { it.taskId }
                event(RetryImageUploads(retries))
            }
            is PostAdAction.RemoveImageClicked -> event(ShowConfirmDeleteImageDialog(action.image))
            is PostAdAction.RemoveImageConfirmed -> removeImage(action.image)
            is PostAdAction.ImagesOrderChanged -> {
                // Reordering needs the advert's id; without one, the change is ignored.
                val advertId = advertId ?: return
                launch { changeImagesOrder(action.images, advertId) }
            }
            is PostAdAction.ImagesExpandCollapseClicked -> imagesExpanded = action.expanded
            is PostAdAction.SelectDeliveryOptionsClicked -> {
                // The ids already chosen go to the options page as JSON.
                val selected = (formValues[action.item.name] as? Value.DeliveryOptions)?.value.orEmpty().map { it.id }
                event(
                    OpenSelectDeliveryOptionsFragment(
                        name = action.item.name,
                        optionsJson = gson.gson.toJson(selected),
                        maxOptions = action.item.maxOptions,
                        maxOptionsExceededError = action.item.maxOptionsExceededError,
                        categoryName = category?.name,
                    )
                )
            }
            is PostAdAction.DeliveryOptionClicked -> event(OpenDeliveryOptionFragment(action.delivery.id))
            is PostAdAction.AddGroupClicked -> {
                // A new group's errors sit at the index after the existing groups, so with two
                // groups the editor gets errors[2].
                val errors = (fieldsManager.errors[action.item.name] as? FieldError.GroupErrors)
                event(
                    OpenGroupFieldEditor(
                        GroupFieldEditorContract.Input(
                            fieldName = action.item.name,
                            fieldTitle = action.item.label,
                            fields = action.item.fields,
                            groupIndex = null,
                            values = FormValues(),
                            errors = errors?.errors?.getOrNull(action.item.values?.size ?: 0),
                        )
                    )
                )
            }
            is PostAdAction.EditGroupClicked -> {
                // An index past the stored groups opens nothing.
                val values = action.item.values?.getOrNull(action.index) ?: return
                openGroupFieldEditor(action, values)
            }
            is PostAdAction.OnTermsAndConditionsClick -> {
                // The item's own link wins over the configured one. With neither, nothing opens.
                val link = action.link ?: configProvider.prefs.termsAndConditionsWebLink ?: return
                event(AboutViewModel.ShowWebFragment(R.string.terms_and_conditions, link))
            }
            is PostAdAction.PremiumServiceSelected -> {
                premiumService = action.service
                // A free package cannot use the balance, so the balance choice is dropped.
                if (freePostAd(action.service)) checkedUseBalance = null
                showItems()
            }
            is PostAdAction.UseBalanceChecked -> {
                checkedUseBalance = action.balance.takeIf { action.isChecked }
                showItems()
            }
            is PostAdAction.ChangeToSuggestedCategoryClicked -> {
                // A category that the provider cannot give is logged, and the suggestion is
                // ignored.
                val suggested = try {
                    categoryProvider.getCategory(action.item.correctCategoryId)
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                } ?: return
                correctCategoryId = null
                // The change is handed to the manager as a category choice, the same way a user's
                // choice would arrive.
                fieldsManager.onAction(FieldAction.CategoryChanged(suggested))
            }
            is PostAdAction.GroupFieldRemoveClicked -> {
                // Removing the only group clears the value to null instead of leaving an empty
                // list of groups.
                val groups = (formValues[action.groupName] as? Value.MultiGroup)?.value.orEmpty()
                    .filterIndexed { index, _ -> index != action.index }
                fieldsManager.setValue(action.groupName, groups.takeIf { it.isNotEmpty() }?.let { Value.MultiGroup(action.groupName, it) })
                showItems()
            }
            is PostAdAction.GroupFieldAdded -> {
                // New groups are appended after the existing ones.
                val groups = (formValues[action.groupName] as? Value.MultiGroup)?.value.orEmpty() + action.itemValues
                fieldsManager.setValue(action.groupName, Value.MultiGroup(action.groupName, groups))
                showItems()
            }
            is PostAdAction.GroupFieldEdited -> {
                // Only the group at the edited index is replaced; an index out of range changes
                // nothing.
                val groups = (formValues[action.groupName] as? Value.MultiGroup)?.value.orEmpty()
                    .mapIndexed { index, values -> if (index == action.index) action.itemValues else values }
                fieldsManager.setValue(action.groupName, Value.MultiGroup(action.groupName, groups))
                showItems()
            }
            is PostAdAction.MultiImagesPicked -> {
                // Clip items without a Uri are skipped.
                val uris = (0 until action.clipData.itemCount).mapNotNull { action.clipData.getItemAt(it).uri?.toString() }
                onNewImagesToAddSelected(uris)
            }
            is PostAdAction.PhotoTaken -> {
                // The result's own Uri comes first. The remembered one is cleared, so it serves
                // one photo only.
                val uri = action.uri ?: cameraImageUri ?: return
                cameraImageUri = null
                // A photo of an ad is cropped to the ad photos' 5:4 frame first, in place.
                event(OpenCropImageTool(CropImageActivityContract.Input(uri, uri, CROP_MIN_SIZE, 5 to 4, 1500 to 1200)))
            }
            is PostAdAction.ImageCropped -> onNewImagesToAddSelected(listOf(action.uri.toString()))
            is PostAdAction.ImagesEdited -> {
                val kept = action.images
                // Photos removed in the editor are removed here too; new ones go up as uploads.
                images.filter { old -> kept.none { it.equalsTo(old) } }.forEach { removeImage(it) }
                // The kept list replaces the photos, in the editor's order.
                images = kept
                // The redraw is forced so that the grid and the photos error update at once.
                onFieldValueChanged(IMAGES_FIELD, true)
            }
            is PostAdAction.PostAdClicked -> onPostAdClicked(action.saveAndPostAdLater)
            is PostAdAction.GuidesButtonClicked -> category?.let { event(OpenPostAdGuidesFragment(it.id)) }
            is PostAdAction.SubListStateChanged -> {
                expandableSubListState[action.item.subListType] = action.expanded
                showItems()
            }
            is PostAdAction.PriceRecommendationClicked -> showPriceRecommendation(action.recommendationType)
        }
    }

    /**
     * A value of the form changed; [force] when the list must be redrawn (an error was cleared or a
     * choice was made).
     */
    fun onFieldValueChanged(name: String, force: Boolean) {
        // Every value change counts as a change, whatever the field.
        hasChanges = true
        when (name) {
            "category_id" -> onCategoryChanged(formValues.getInt("category_id"))
            "user_phone" -> phoneFieldData1.value = formValues.getString(name).orEmpty()
            "user_phone_2" -> phoneFieldData2?.value = formValues.getString(name).orEmpty()
            "is_public_cv" -> isPublicCV = (formValues[name] as? Value.Bool)?.value == true
        }
        // Without force, the list is left as it is, so typing does not rebuild it.
        if (force) showItems()
    }

    private fun onCategoryChanged(categoryId: Int?) {
        // A category the provider fails on is logged and treated as no category.
        val newCategory = categoryId?.let {
            try {
                categoryProvider.getCategory(it)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }
        // Choosing the same category again, or none while none is set, keeps the form as it is and
        // makes no request.
        if (newCategory?.id == category?.id) return
        category = newCategory
        // The values of the old category's fields do not apply to the new one; the common ones stay.
        val kept = setOf("title", "description", "region_id", "price", "category_id")
        // filter copies the keys before they are nulled, so the map is not changed while it is
        // being iterated.
        formValues.values.keys.filter { it !in kept }.forEach { formValues[it] = null }
        // Auto-fill marks, extended fields, the price recommendation, the package and the form all
        // belong to the old category, so they are reset.
        autoFilledFieldNames.clear()
        dynamicExtendedFields = emptyMap()
        priceRecommendation = null
        premiumService = null
        form = null
        if (newCategory != null) {
            loadFields(newCategory.id)
            // When auctions are enabled, a new advert whose top category id is 29 is offered the
            // dialog.
            if (newAdvert && Flags.isAuctionEnabled() && categoryProvider.getTopCategoryIdNullable(newCategory.id) == 29) {
                event(ShowPostCarOrInspectionDialog)
            }
        } else {
            // Without a category, the list is redrawn with no form.
            showItems()
        }
    }

    private fun removeImage(image: AdImageInfo) {
        // An upload that is still running is cancelled first.
        if (image is IImageUploadInfo && image.taskId in imageUploads) {
            imageUploads = imageUploads - image.taskId
            event(CancelImageUploadViaService(image.taskId))
        }
        // A photo with a positive id goes through deleteImage; one without is only dropped from
        // the list. Those positive ids are also what postAdvert sends.
        if (image.id > 0) {
            launch { deleteImage(this, image) }
        } else {
            // Matching uses equalsTo, so an equal copy of the photo is removed too.
            images = images.filterNot { it.equalsTo(image) }
            onFieldValueChanged(IMAGES_FIELD, true)
        }
    }

    fun onNewImagesToAddSelected(imagePaths: List<String>) {
        // Photos are uploaded to the advert, so nothing happens without its id.
        val advertId = advertId ?: return
        // Adding photos counts as a change even before any upload starts.
        hasChanges = true
        launch { uploadNewImages(imagePaths, advertId, images) }
    }

    fun onAddImagesFromLibrary(data: Intent) {
        val clipData = data.clipData
        // Several picked photos come as clip data, and a single one as the intent's data.
        val uris = if (clipData != null) {
            (0 until clipData.itemCount).mapNotNull { clipData.getItemAt(it).uri?.toString() }
        } else {
            listOfNotNull(data.data?.toString())
        }
        onNewImagesToAddSelected(uris)
    }

    fun onImagePickerOpened() {
        launch(Dispatchers.IO) { logPhotoLibraryInfo() }
    }

    /** Progress of one upload, from the image upload service. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadProgress(event: UploadProgressEvent) {
        val info = event.info ?: return
        // Uploads to another advert's url are ignored, because the bus carries all of them.
        if (advertId == null || info.uploadUrl != URL.AD_EXTRA_IMAGE(advertId!!)) return
        updateUpload(info)
        // Each progress event redraws the whole list.
        showItems()
    }

    /** The uploads the service still runs for this advert, after the page was recreated. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentlyRunningImageUploads(event: UploadsStateEvent) {
        val advertId = advertId ?: return
        val pageId = URL.AD_EXTRA_IMAGE(advertId)
        // Only this advert's uploads update the photos.
        event.uploadsState.filterNot(uploadBelongsToOtherPage(pageId)).forEach { updateUpload(it) }
        showItems()
    }

    private fun updateUpload(info: ImageUploadInfo) {
        // Progress for a photo that is no longer in the list is dropped.
        val index = images.indexOfFirst { (it as? IImageUploadInfo)?.taskId == info.taskId }
        if (index < 0) return
        // A new list is built, so the stored list instance changes with each update.
        images = images.toMutableList().also { it[index] = info }
        when (info.state) {
            // Success and both error states end tracking. A retry adds the task id back.
            UploadState.UPLOAD_SUCCESS, UploadState.UPLOAD_ERROR, UploadState.UPLOAD_FATAL_ERROR ->
                imageUploads = imageUploads - info.taskId
            else -> Unit
        }
    }

    fun onBulkPriceResult(bulkPrices: List<BulkPricesViewModel.BulkPrice>) {
        // The result goes to the first bulk price field of the form; without such a field it is
        // dropped.
        val field = form?.formFields?.firstOrNull { it.inputType == "bulk_price" } ?: return
        // Prices 10 → 5000 and 50 → 4500 become the map {10=5000, 50=4500}. An empty list clears
        // the value.
        fieldsManager.setValue(
            field.name,
            bulkPrices.takeIf { it.isNotEmpty() }?.let { prices -> Value.BulkPrices(field.name, prices.associate { it.quantity to it.price }) }
        )
        showItems()
    }

    fun onDeliveriesSelected(name: String, selectedDeliveries: List<ProfileBusinessDetailsDeliveriesResponse.DeliveryOption>) {
        fieldsManager.setValue(name, selectedDeliveries.takeIf { it.isNotEmpty() }?.let { Value.DeliveryOptions(name, it) })
        hasChanges = true
        showItems()
    }

    fun onDeliveryOptionDeleted(id: Int) {
        // The deleted option is removed from every delivery value in the form.
        formValues.values.values.filterIsInstance<Value.DeliveryOptions>().forEach { value ->
            fieldsManager.setValue(value.name, Value.DeliveryOptions(value.name, value.value.filterNot { it.id == id }))
        }
        // The option also leaves the form's option lists when they can be changed in place. An
        // option matches by its own id or by its value's id.
        form?.deliveryFields?.forEach { field ->
            (field.deliveryValues as? MutableList)?.removeAll { (it.id ?: it.value.id) == id }
        }
        showItems()
    }

    fun onApplyDeliveriesToAllAdsClick(deliveryIds: List<Int>?) {
        // Without ids there is nothing to apply.
        val ids = deliveryIds ?: return
        launch { applyDeliveriesToAllAds(ids) }
    }

    fun onDontApplyDeliveriesToAllAdsClick() = openSuccessPage()

    /** The car goes to an auction instead: its inspection is booked first. */
    fun onPostAuctionAdClicked() {
        // This page is replaced by the inspection booking, prefilled with the profile's phone.
        event(OpenPageWithAnim(RequestBuilder.makeInspectionBooking(profileManager.profile?.phone), NavigationParams.PUSH_REPLACE()))
    }

    fun onWhatIsAuctionClicked() = event(ShowWhatIsAuctionDialog)

    fun onClearClicked() {
        formValues.clear()
        // The draft's values go too, or the next field load (fillFormFields) refills them from
        // postAdvert; only the advert id, its region and the account's phones are kept.
        postAdvert = postAdvert?.let {
            EditAdvertFormValuesResponse.PostAdvert(
                id = it.id, categoryId = null, regionId = it.regionId, title = null,
                description = null, price = null, priceType = null, video = null,
                attributes = null, delivery = null, images = null, userPhones = it.userPhones
            )
        }
        fieldsManager.errors = emptyMap()
        // Uploads that are still running are cancelled before the photos are dropped.
        images.filterIsInstance<IImageUploadInfo>().filter { it.taskId in imageUploads }
            .forEach { event(CancelImageUploadViaService(it.taskId)) }
        images = emptyList()
        imageUploads = emptyList()
        category = null
        // With no form and no fields, posting asks for a category first.
        form = null
        fieldsManager.fields = emptyList()
        autoFilledFieldNames.clear()
        dynamicExtendedFields = emptyMap()
        premiumService = null
        checkedUseBalance = null
        priceRecommendation = null
        // Set to true so that the trimmed draft's title and description are not restored again.
        categoryValuesRestored = true
        // The saved draft is removed, so reopening the page also starts empty.
        userPreferences.begunAdvert = null
        hasChanges = false
        showItems()
    }

    /**
     * Keeps what was filled into a new advert, so the form is refilled when it is opened again
     * (loadAdvert restores it when the draft id matches).
     */
    fun onSaveState() {
        // Nothing is saved before the draft arrives, nor for an edited advert.
        val advert = postAdvert ?: return
        if (!newAdvert) return
        // Images and phones are kept from the draft as it was loaded; everything else is read from
        // the form now.
        val draft = EditAdvertFormValuesResponse.PostAdvert(
            id = advert.id,
            categoryId = category?.id,
            regionId = formValues.getInt("region_id"),
            title = formValues.getString("title"),
            description = formValues.getString("description"),
            price = formValues.getNumber("price")?.toLong(),
            priceType = formValues.getInt("price_type"),
            video = formValues.getString("video"),
            attributes = formValues.toMap(),
            delivery = (formValues.values.values.firstOrNull { it is Value.DeliveryOptions } as? Value.DeliveryOptions)?.value?.map { it.id },
            images = advert.images,
            userPhones = advert.userPhones,
        )
        // Stored as JSON in the user preferences, replacing any earlier draft.
        userPreferences.begunAdvert = gson.gson.toJson(draft)
    }

    fun onFinish(arguments: HashMap<String, String>?) {
        onSaveState()
        // The page opened again continues with the same advert instead of asking for a new draft.
        advertId?.takeIf { newAdvert }?.let { arguments?.put(ARG_RESTORED, false.toString()) }
    }

    /** Back: an edited advert with changes asks whether to save them first. */
    fun onBackClicked(): Boolean {
        // Only an edited advert with changes asks, and not while posting. Returning false keeps
        // the page open.
        if (!newAdvert && hasChanges && !posting) {
            event(ShowConfirmDiscardChangesDialog)
            return false
        }
        if (newAdvert) onSaveState()
        // Leaving releases this advert's upload service.
        advertId?.let { event(DeinitImageUploadService(URL.AD_EXTRA_IMAGE(it))) }
        return true
    }

    fun onConfirmedPostOnPageLeave() = onPostAdClicked(false)

    fun onConfirmedDiscardChanges() {
        hasChanges = false
        close()
    }

    fun onPurchasedPremiumService(pkg: Package?, paymentUrl: String?) {
        Timber.d("premium service %s paid at %s", pkg?.id, paymentUrl)
        // Top and boost packages get a dialog of their own. Any other package, or none, leads to
        // the user's adverts.
        when (pkg?.mainType) {
            "top" -> event(ShowTopPurchasedDialog(advertId, premiumItem(pkg).amount, pkg.fullTitle ?: pkg.title))
            "boost" -> event(ShowBoostPurchasedDialog(pkg.fullTitle ?: pkg.title))
            else -> openSuccessPage()
        }
    }

    fun onPremiumPurchasedDialogPostNewAdClick() = event(OpenPostNewAdFragment)

    fun onPremiumPurchasedDialogDismiss() = openSuccessPage()

    fun onPayOnlineClicked(pkg: Package, advertId: Long) {
        Timber.d("pay online for advert %d", advertId)
        event(OpenBuyPackageFragment(pkg))
    }

    fun onPayCashClicked(pkg: Package, advertId: Long) {
        event(OpenPayCashFragment(premiumItem(pkg), PickerOrigin.POSTAD, advertId))
    }

    /** The package as the premium service item the parser makes of it (the cash payment page takes those). */
    private fun premiumItem(pkg: Package): PremiumServiceItem =
        PremiumParser.parsePremiumServiceItem(JSONObject(gson.gson.toJson(pkg)))

    fun onGetOneListingClick(advertId: Long, pkg: Package) {
        event(ShowSelectPaymentMethodDialog(pkg, advertId, pkg.priceText))
    }

    fun onSaveAdPostLaterDialogClick() = onPostAdClicked(true)
    //endregion

    //region posting
    private fun onPostAdClicked(saveAndPostAdLater: Boolean) {
        // Copied to a local value so that the null check below holds for it.
        val form = form
        if (form == null) {
            // Without a category there is no form to post yet.
            fieldsManager.errors = mapOf("category_id" to FieldError.Required)
            // The list scrolls to the category field after the redraw.
            fieldNameToScroll = "category_id"
            showItems()
            return
        }
        // Missing listing data means the default screen and no listing id.
        val listingData = form.listingData ?: AdvertFormFieldsResponse.ListingData(SCREEN_POST_AD, null)
        showLoading(Loading.BLOCKING)
        // The current form values go to validateAndPost together with the form.
        launch { validateAndPost(form, saveAndPostAdLater, listingData, formValues) }
    }

    /**
     * Phones that changed must not repeat each other; the second one is dropped when it is the
     * same number as the first.
     */
    suspend fun checkPhones(): Boolean {
        // Without a second phone there is nothing to compare.
        val phone2 = phoneFieldData2 ?: return true
        // Only digits are compared, so "+234 801" and "234801" count as the same number.
        if (phone2.value.isNotBlank() && phone2.value.filter { it.isDigit() } == phoneFieldData1.value.filter { it.isDigit() }) {
            fieldsManager.errors = fieldsManager.errors + ("user_phone_2" to FieldError.MessageRes(R.string.wrong_phone_number))
            fieldNameToScroll = "user_phone_2"
            // The redraw goes to the main dispatcher, because this runs in a coroutine.
            launch(Dispatchers.Main) { showItems() }
            return false
        }
        return true
    }

    /**
     * Sends the form: the field values, the photos in their order, the contact phones, the chosen
     * package. Called by validateAndPost once the form passed the checks.
     */
    suspend fun postAdvert(saveAndPostAdLater: Boolean, listingData: AdvertFormFieldsResponse.ListingData) {
        val advertId = advertId ?: return
        // The request starts from a copy of all form values.
        val params = LinkedHashMap<String, Any?>(formValues.toMap())
        // The chosen category overrides any category value in the form.
        category?.let { params["category_id"] = it.id }
        // Only photos with a positive id are sent, in their current order.
        params[IMAGES_FIELD] = images.filter { it.id > 0 }.map { it.id }
        // The profile's full name goes as the user name. An empty first phone falls back to the
        // profile's phone, and an empty second phone is not sent.
        params["user_name"] = profileManager.profile?.fullName
        (phoneFieldData1.value.ifBlank { null } ?: profileManager.profile?.phone)?.let { params["user_phone"] = it }
        phoneFieldData2?.value?.ifBlank { null }?.let { params["user_phone_2"] = it }
        premiumService?.let { params["package"] = it.id }
        checkedUseBalance?.value?.let { params["use_balance"] = it }
        // A CV sent to a job carries its job id, but only a positive one.
        applyJobId?.takeIf { it > 0 }?.let { params["apply_job_id"] = it }
        // Only a CV category sends the visibility flag.
        if (category?.parentId == CV_CATEGORY_ID) params["is_public_cv"] = isPublicCV
        if (saveAndPostAdLater) params["save_and_post_later"] = true
        listingData.listingId?.let { params["listing_id"] = it }
        posting = true
        val result = api.postAdvert(advertId, listingData.screen ?: SCREEN_POST_AD, params.toRequest())
        // The flag is cleared again even when the request fails, before its result is handled.
        posting = false
        // A failed result ends here, after handleErrors.
        val response = handleErrors(result).result ?: return
        // The answer is handled on the main dispatcher.
        launch(Dispatchers.Main) { onPostAdResponse(response, saveAndPostAdLater) }
    }

    private fun onPostAdResponse(response: PostAdResponse, saveAndPostAdLater: Boolean) {
        // Without an advert id, the answer is dropped.
        val advertId = advertId ?: return
        if (!response.isSuccess) {
            val errors = response.errors
            if (errors.isNotEmpty()) {
                // Field errors go to the manager, and the list scrolls to the first failing field
                // in form order. If no form field has an error, it scrolls to the first error's
                // key.
                fieldsManager.errors = errors.toErrorMap()
                fieldNameToScroll = form?.formFields?.firstOrNull { it.name in errors }?.name ?: errors.keys.first()
                eventLogger.log(AnalyticsEvent.ValidationFieldsError(if (newAdvert) "PostAd" else "EditAd", false, errors.keys))
                showItems()
            }
            // A server message is shown as it is. Without a message, a generic one appears only
            // when there were no field errors either.
            response.message?.takeIf { it.isNotEmpty() }?.let { showMessage(it) }
                ?: if (errors.isEmpty()) showMessage(R.string.error_please_try_again_later) else Unit
            return
        }
        // A saved advert ends the draft and its upload service.
        hasChanges = false
        userPreferences.begunAdvert = null
        event(DeinitImageUploadService(URL.AD_EXTRA_IMAGE(advertId)))
        // Packages are keyed by the ids listed in packagesOrder.
        val packages = response.packages.orEmpty()
        val order = response.packagesOrder.orEmpty()
        val service = premiumService
        when {
            // The ad is kept, but this category needs a paid listing to go live.
            !saveAndPostAdLater && response.canPostFreeAd == false && order.isNotEmpty() -> {
                // The first package in the server's order is looked up by its key.
                val pkg = packages[order.first()]
                // One package gets a short dialog with its price text, or the formatted price.
                // Several open the package page with payment required.
                if (pkg != null && order.size == 1) {
                    event(ShowGetOneListingDialog(advertId, pkg, pkg.priceText ?: formatPrice(pkg.price), pkg.duration ?: 0))
                } else {
                    event(
                        OpenPostAdPremiumServicesFragment(
                            advertId = advertId,
                            redirectPageRequest = MyAdsFragment.makePageRequest(),
                            jsonPackages = gson.gson.toJson(packages),
                            jsonPackagesOrder = gson.gson.toJson(order),
                            paymentRequired = true,
                            jsonMessages = gson.gson.toJson(response.messages.orEmpty()),
                        )
                    )
                }
            }
            // A paid package was chosen in the form: pay for it now.
            !saveAndPostAdLater && !freePostAd(service) -> {
                // The package chosen in the form is looked up among the form's packages. Without
                // it, the ad counts as posted.
                val pkg = form?.packages?.firstOrNull { it.id == service?.id }
                if (pkg == null) {
                    openSuccessPage()
                } else if (checkedUseBalance != null) {
                    event(ShowByPromoByBalanceDialog(advertId, pkg, pkg.priceText ?: formatPrice(pkg.price), pkg.duration ?: 0))
                } else {
                    event(ShowSelectPaymentMethodDialog(pkg, advertId, pkg.priceText))
                }
            }
            else -> openSuccessPage(saveAndPostAdLater)
        }
    }

    /**
     * Leaves the form for the user's adverts: a posted ad is listed among the active ones, one saved
     * to post later among the drafts. A good moment to ask for a rating.
     */
    fun openSuccessPage(saveAndPostAdLater: Boolean = false) {
        // The adverts page opens on drafts or on active adverts.
        val request = MyAdsFragment.makePageRequest(if (saveAndPostAdLater) "draft" else "active")
        event(ShowSuccessPopupAndLeave(request, NavigationParams.PUSH_REPLACE(), saveAndPostAdLater))
        // Only a published ad may lead to the rating dialog.
        if (!saveAndPostAdLater && rateAppManager.isAppReadyForRating(RATE_APP_DAYS)) {
            event(ShowRateAppDialog)
        }
    }

    private fun loadPriceRecommendation() {
        // No request is made without the flag, an advert id or a price.
        if (!Flags.isActive(Flags.FLAG_PRICE_RECOMMENDATION)) return
        val advertId = advertId ?: return
        val price = formValues.getNumber(Field.FIELD_NAME_PRICE)?.toLong() ?: return
        launch {
            // The price and category id override any form values with the same names.
            val params = formValues.toMap() + mapOf(Field.FIELD_NAME_PRICE to price, "category_id" to category?.id)
            val result = api.advertPriceRecommendation(advertId, params.toRequest())
            result.onNoConnection(LoadPriceRecommendationNetworkResponse(this@PostAdViewModel))
            // A failed or unsuccessful answer clears the recommendation, so an old one is not
            // shown for a new price.
            priceRecommendation = (result as? NetworkResult.Success)?.result?.takeIf { it.isSuccess }
            showItems()
        }
    }

    private fun showPriceRecommendation(type: String) {
        val recommendation = priceRecommendation ?: return
        // Any type other than below or above shows the within-range dialog.
        val (icon, title) = when (type) {
            "below" -> R.drawable.ic_price_cut to Text(R.string.price_recommendation_below)
            "above" -> R.drawable.ic_warning to Text(R.string.price_recommendation_above)
            else -> R.drawable.ic_thumb_up to Text(R.string.price_recommendation_within)
        }
        event(ShowPriceRecommendationDialog(icon, title, Text(recommendation.priceRecommendation)))
    }
    //endregion

    //region CV for a job
    /**
     * The CV category that goes with a job category: the child of the CV category whose name shares
     * the most words with the job's ("Driver Jobs" -> "Driver CVs"); null when none shares a word.
     */
    fun guessCvCategoryForJobCategory(jobCategoryId: Int): Int? {
        // A job category the provider does not know gives null.
        val jobName = categoryProvider.getCategoryNullable(jobCategoryId)?.name ?: return null
        val jobWords = words(jobName)
        // Job "Driver Jobs" gives {driver}. CV category "Driver CVs" shares one word and wins
        // unless another shares more; on a tie, the first listed wins.
        return categoryProvider.getCategories(CV_CATEGORY_ID).orEmpty()
            .map { it to words(it.name).intersect(jobWords).size }
            .filter { it.second > 0 }
            .maxByOrNull { it.second }
            ?.first?.id
    }

    /**
     * Splits on runs of anything but letters and digits, then drops short words and the listed
     * common ones: "Sales & Marketing Jobs" gives {sales, marketing}.
     */
    private fun words(name: String?): Set<String> =
        name.orEmpty().lowercase().split(Regex("[^\\p{L}\\p{N}]+"))
            .filter { it.length > 2 && it !in setOf("jobs", "job", "cvs", "and") }
            .toSet()

    /** The CV is titled after the job it is sent to ("Driver CV"). */
    fun guessCVTitleForJob(jobTitle: String, cvCategoryId: Int?): String? {
        // A blank job title or no CV category gives no title.
        val title = jobTitle.trim().takeIf { it.isNotEmpty() } ?: return null
        cvCategoryId ?: return null
        return contextUtils.getString(R.string.cv_title_for_job_tmpl, title)
    }
    //endregion
}

/**
 * Validators of the fields a new advert shows before its category is known.
 */
/** [PostAdViewModel.handleNetworkResult] for the extension functions of the form (the base one is protected). */
internal fun <T : Any> PostAdViewModel.handleErrors(result: NetworkResult<T?>): NetworkResult<T> = handleNetworkResult(result)

/**
 * Applies the title's required check to the given validators.
 */
internal fun titleValidatorFn(validators: Validators<String>) = TitleRequiredValidation(validators)

/**
 * Adds the description's required check through DescriptionRequiredValidation.
 */
internal fun descriptionValidatorFn(validators: Validators<String>) = DescriptionRequiredValidation(validators)

internal fun requiredTitleFieldValidatorFn(validators: Validators<String>) = RequiredTitleFieldValidation(validators)
