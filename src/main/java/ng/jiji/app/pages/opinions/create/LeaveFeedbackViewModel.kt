/*
 * Runs a form for leaving or editing feedback, with optional image attachments. setInitialData
 * seeds the ids and a JSON map of field values from a page request. onShow loads the field
 * definitions once, builds fields from them and fills them from that map. onPostFeedback writes
 * the fields into a fresh JSON body and sends a create or edit request, and saveState writes the
 * fields back so the request can rebuild the form. Image uploads run on the IO dispatcher and
 * report back through the upload callbacks, which keep the pending paths and the finished
 * attachments in step and send ShowAttachments events to the UI.
 */
package ng.jiji.app.pages.opinions.create

import android.net.Uri
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.annimon.stream.Stream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ng.jiji.app.R
import ng.jiji.app.api.Api
import ng.jiji.app.api.PageRequest
import ng.jiji.app.api.model.response.BaseResponse
import ng.jiji.app.common.page.form.presenter.IFileChosenListener
import ng.jiji.app.config.Flags
import ng.jiji.app.fields.DefaultFilterFieldsFactory
import ng.jiji.app.fields.delegates.IFormFieldPickerDelegate
import ng.jiji.app.fields.delegates.IMultiSelectPickerListener
import ng.jiji.app.fields.delegates.IMultiSelectValuesPickerListener
import ng.jiji.app.fields.delegates.ISelectPickerListener
import ng.jiji.app.fields.fields.BaseFormField
import ng.jiji.app.fields.fields.BaseFormFieldFactory
import ng.jiji.app.fields.fields.BaseRadioGroupField
import ng.jiji.app.fields.fields.IFormFieldFactory
import ng.jiji.app.fields.fields.MapSnapshotStream
import ng.jiji.app.managers.RateAppManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.launch
import ng.jiji.app.pages.opinions.base.OpinionsModel
import ng.jiji.app.pages.opinions.reply.AttachmentEvent
import ng.jiji.app.pages.opinions.reply.ReplyImageUploadHandler
import ng.jiji.app.pages.pickers.region.IRegionChosenListener
import ng.jiji.app.utils.mapObjects
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.bl_entities.opinion.OpinionImage
import ng.jiji.bl_entities.opinion.OpinionTypesResponse
import ng.jiji.categories.ICategoryChosenListener
import ng.jiji.categories.entities.Category
import ng.jiji.networking.base.OnFinish
import ng.jiji.networking.builder.IApiHttpService
import ng.jiji.networking.requests.BaseNetworkJSONRequest
import ng.jiji.regions.entities.Region
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.json.JSON
import ng.jiji.utils.json.stringOrNull
import org.json.JSONArray
import org.json.JSONObject
import javax.inject.Inject

/**
 * Implements the picker and upload listener interfaces so the field factory, select fields and
 * ReplyImageUploadHandler can call back into this instance.
 */
class LeaveFeedbackViewModel @Inject constructor(
    private val api: Api,
    private val apiService: IApiHttpService,
    private val rateAppManager: RateAppManager,
) : BaseViewModel(),
    IFormFieldPickerDelegate,
    IAttachmentUploadCallbacks,
    ICategoryChosenListener,
    IRegionChosenListener,
    IFileChosenListener,
    ISelectPickerListener,
    IMultiSelectValuesPickerListener {

    /**
     * onShow publishes a new UiState that wraps the same mutable fields list, not a copy of it.
     */
    data class UiState(
        val fields: List<BaseFormField<*>> = ArrayList()
    )

    /**
     * needRateApp is true only after a successful post that had the positive rating chosen, and
     * only when the rate-app manager allows a prompt.
     */
    class ShowSuccessDialogAndClose(
        val needRateApp: Boolean
    ) : Event

    class OpenFieldValuePicker(val field: BaseFormField<*>) : Event
    class ShowAttachments(val attachments: ImageAttachments) : Event

    companion object {
        const val FIELD_TEXT = "text"

        /**
         * Builds the id array sent to removeFeedbackImage. An empty list gives an empty array.
         */
        fun toJSONArray(imagesIds: List<Long>): JSONArray {
            val array = JSONArray()
            for (number in imagesIds) {
                array.put(number.toLong())
            }
            return array
        }
    }

    /**
     * The value -1 means unset. saveState writes only ids above zero, and the attachment removal
     * methods use opinionUserId > 0 to decide whether to remove images on the server.
     */
    private var opinionUserId = -1
    private var opinionAdvertId = -1
    /**
     * setInitialData always makes this non-null. onShow reads field values from it, and saveState
     * writes them back into it.
     */
    private var opinionFieldValues: JSONObject? = null
    private var editOpinionId = -1
    private var editOpinionText: String? = null

    private val _uiState = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    val attachments = ImageAttachments(arrayListOf())
    /**
     * Holds the file paths of uploads still running. They count toward the five-photo limit
     * together with the finished attachments.
     */
    private val uploadingInProgress = mutableListOf<String>()
    /**
     * Set as a side effect when the factory builds the user_rating field: it takes the name of
     * that attribute's first value, or "" if it has no values. For values [A, B], choosing A later
     * counts as a positive rating.
     */
    private var ratingPositiveValue = ""

    private val fields: MutableList<BaseFormField<*>> = ArrayList()
    private val model = OpinionsModel(apiService)

    /**
     * For "user_rating" the factory builds a radio group, and for "single_select" it builds a
     * select field that reports picks to this view model. Any other input type returns null from
     * this lambda.
     */
    private val fieldFactory: IFormFieldFactory = DefaultFilterFieldsFactory()
        .withPickerFields(this)
        .withSingletonFields { attribute ->
            when (attribute.inputType) {
                "user_rating" -> {
                    ratingPositiveValue = attribute.valueList.firstOrNull()?.name ?: ""
                    BaseFormFieldFactory.createRadioFieldWithStaticValues(
                        attribute, attribute.valueList
                    )
                }
                "single_select" -> {
                    BaseFormFieldFactory.createSelectFieldWithStaticValues(
                        attribute, attribute.valueList, this
                    )
                }
                else -> null
            }
        }

    /**
     * Call this before onShow, because onShow reads the values it stores. For example, params
     * {"opinion_id":12,"opinion_text":"Good"} gives editOpinionId 12 and opinionAdvertId -1, and
     * stores "Good" under "text".
     */
    fun setInitialData(request: PageRequest) {

        // Only the first data element is used. It must be a JSONObject, or the cast throws.
        if (!request.getData().isNullOrEmpty()) {
            opinionFieldValues = request.getData()[0] as JSONObject
        }
        if (opinionFieldValues == null) {
            opinionFieldValues = JSONObject()
        }
        val params = request.params
        if (params != null) {
            editOpinionId = params.optInt("opinion_id", -1)
            opinionAdvertId = params.optInt("advert_id", -1)
            editOpinionText = JSON.optString(params, "opinion_text")
            // Putting the text into the value map lets the text field show the existing opinion
            // once onShow reads the values.
            if (editOpinionText != null) {
                opinionFieldValues?.put(FIELD_TEXT, editOpinionText)
            }
        }
        opinionUserId = request.id

        // Images come back from the "images" array of id/url objects that saveState writes.
        // Clearing first stops repeated calls from adding duplicates.
        if (isAttachmentPhotoActivated()) {
            attachments.clear()
            opinionFieldValues?.optJSONArray("images")?.let {
                it.mapObjects { obj ->
                    OpinionImage(obj.getLong("id"), obj.getString("url"), "")
                }.forEach { image ->
                    attachments.add(image.id ?: 0L, image.url)
                }
            }

            event(ShowAttachments(attachments))
        }
    }

    /**
     * Loads only while fields is empty, so showing the page again neither refetches nor overwrites
     * the user's input. A null or empty result leaves the form empty, and a later onShow tries
     * again.
     */
    override fun onShow() {
        super.onShow()
        if (fields.isEmpty()) {
            model.loadOpinionFields { result ->
                (result?.result as OpinionTypesResponse?).let {
                    val opinions = it?.opinions
                    if (opinions != null && opinions.isNotEmpty()) {
                        fields.clear()
                        val feedbackFields = fieldFactory.createFieldsList(opinions)
                        fields.addAll(feedbackFields)

                        // Fills each new field from the restored or preset values.
                        MapSnapshotStream(JSON.wrap(opinionFieldValues))
                            .readList(fields)

                        _uiState.update { UiState(fields) }
                    }
                }
            }
        }
    }

    /**
     * Stores the user id, the current field values and attached images and, when positive, the
     * opinion and advert ids so setInitialData can rebuild this same state; values of -1 are left
     * out.
     */
    fun saveState(request: PageRequest) {
        request.id = opinionUserId
        // Copies the current field values into the map first, so edits made since the last load
        // survive. The images array is replaced as a whole.
        MapSnapshotStream(JSON.wrap(opinionFieldValues)).writeList(fields)
        opinionFieldValues?.put("images", JSONArray().also { images ->
            attachments.forEach { images.put(JSONObject().put("id", it.id).put("url", it.path)) }
        })
        request.setData(opinionFieldValues)
        if (editOpinionId > 0 || opinionAdvertId > 0) {
            val requestParams = JSONObject()
            try {
                if (editOpinionId > 0) {
                    requestParams.put("opinion_id", editOpinionId)
                }
                if (opinionAdvertId > 0) {
                    requestParams.put("advert_id", opinionAdvertId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            request.params = requestParams
        }
    }

    fun getFieldsStream(): Stream<BaseFormField<*>> = Stream.of(fields)

    /**
     * Does nothing until the fields have loaded. The body is built only from the fields, and
     * image_ids is added only when the photo flag is on and at least one attachment exists.
     */
    fun onPostFeedback() {
        if (fields.isEmpty()) return

        if (validateFields()) {
            val feedback = JSONObject()
            val feedbackWrapped = JSON.wrap(feedback)
            MapSnapshotStream(feedbackWrapped).writeList(fields)

            if (isAttachmentPhotoActivated()) {
                val imageIds = JSONArray()
                for (attachment in attachments.attachments) {
                    imageIds.put(attachment.id)
                }
                if (attachments.attachments.isNotEmpty()) {
                    feedback.put("image_ids", imageIds)
                }
            }

            // The handler always clears loading first. A response status of "ok" counts as
            // success. Otherwise, an S_ERROR status shows a connection error. Any other response
            // is read for a "result" object that maps field keys to messages, and each field picks
            // out its own message; entries that are not strings are skipped.
            val callback = OnFinish { response, status ->
                _viewState.update { it.copy(loading = Loading.NONE) }

                val hasPositiveRate = "ok" == response?.optString("status", "") == true
                if (hasPositiveRate) {

                    // A rating counts as positive when any radio-group field's chosen value name
                    // equals ratingPositiveValue.
                    val positiveRating = fields != null && fields.any { field ->
                        (field as? BaseRadioGroupField<*>)?.value?.name == ratingPositiveValue
                    }
                    val needRateApp = positiveRating && rateAppManager.isAppReadyForRating(2)
                    event(ShowSuccessDialogAndClose(needRateApp))

                } else if (status == Status.S_ERROR) {

                    _viewState.update { it.copy(error = Error.NO_CONNECTION) }
                    showMessage(R.string.connection_error)

                } else if (response != null) {

                    response.optJSONObject("result")?.let { errors ->
                        val fieldErrors = mutableMapOf<String, String>()
                        errors.keys().forEach { key ->
                            val s = errors.stringOrNull(key)
                            if (s != null) {
                                fieldErrors[key] = s
                            }
                        }
                        fields.forEach { field -> field.readValidationError(fieldErrors) }
                    }
                }
            }

            // Loading is set to blocking before the request starts. editOpinionId > 0 selects an
            // edit; otherwise the form creates a new opinion for opinionUserId. An unset advert id
            // is sent as -1.
            _viewState.update { it.copy(loading = Loading.BLOCKING) }
            if (editOpinionId > 0) {
                model.editOpinion(editOpinionId.toLong(), opinionAdvertId.toLong(), feedback, callback)
            } else {
                model.createOpinion(opinionUserId, opinionAdvertId.toLong(), feedback, callback)
            }
        }
    }

    /**
     * Stops at the first invalid field, so the fields after it are not checked in that pass.
     */
    private fun validateFields(): Boolean {
        for (field in fields) {
            if (!field.validateValue()) {
                return false
            }
        }
        return true
    }

    /**
     * The new file counts toward the limit. With 3 finished and 2 uploading, 3 + 2 + 1 = 6 > 5, so
     * the upload is refused; with 3 finished and 1 uploading, the sum is 5 and the upload goes
     * ahead.
     */
    fun uploadImage(filePath: String?) {
        if (filePath == null) {
            showMessage(R.string.bad_image_chosen, 2000)
        } else {
            if (uploadingInProgress.size + attachments.attachments.size + 1 > 5) {
                showMessage(R.string.max_photo_is_five_for_feedback, 2000)
            } else {
                val uploadRequest: BaseNetworkJSONRequest = api.uploadFeedbackImage(filePath)

                val callback: Handler = ReplyImageUploadHandler(filePath, this@LeaveFeedbackViewModel)
                val uploadTask = api.createTask(uploadRequest, callback)

                // The path is recorded before the coroutine starts, so a second call made right
                // away already counts it toward the limit.
                uploadingInProgress.add(filePath)
                launch(Dispatchers.IO) {
                    event(AttachmentEvent.NewAttachmentUploadStarted(filePath))
                    // The task runs on the IO coroutine. ReplyImageUploadHandler passes progress,
                    // finish and error back to the callbacks below.
                    uploadTask.run()
                    event(ShowAttachments(attachments))
                }
            }
        }
    }

    /**
     * The local list shrinks only when both the response and its BaseResponse report success. If
     * checkResponseSuccess fails, nothing else happens here.
     */
    private fun removeImagesFromServer(imagesIds: List<Long>) {
        showLoading(Loading.BLOCKING)
        api.removeFeedbackImage(toJSONArray(imagesIds)) { response ->
            showLoading(Loading.NONE)
            if (checkResponseSuccess(response)) {
                if (response.isSuccess && (response.result as BaseResponse).isSuccess) {
                    attachments.attachments.removeAll { imagesIds.contains(it.id) }
                    event(ShowAttachments(attachments))
                } else {
                    showMessage(R.string.error_please_try_again_later)
                }
            }
        }
    }

    override fun openFieldValuePicker(data: BaseFormField<*>) {
        event(OpenFieldValuePicker(data))
    }

    override fun onAttachmentUploadProgress(filePath: String, uploadedSize: Int, totalSize: Int) {
        event(AttachmentEvent.OnAttachmentUploadProgress(filePath, uploadedSize, totalSize))
        event(ShowAttachments(attachments))
    }

    /**
     * A finished upload frees its pending slot and is stored under the server image id, with the
     * local file path as its path.
     */
    override fun onAttachmentUploadFinished(filePath: String, imageId: Long) {
        uploadingInProgress.remove(filePath)
        attachments.add(imageId, filePath)
        event(AttachmentEvent.AttachmentUploadFinished(filePath, imageId))
        event(ShowAttachments(attachments))
    }

    /**
     * A failed upload only frees its pending slot; nothing is added to the attachments.
     */
    override fun onAttachmentUploadError(filePath: String, errorMessage: String) {
        uploadingInProgress.remove(filePath)
        event(AttachmentEvent.AttachmentUploadError(filePath, errorMessage))
        event(ShowAttachments(attachments))
    }

    override fun onCategoryChosen(category: Category?) {
    }

    override fun onRegionChosen(region: Region?) {
    }

    override fun onFileChosen(attributeName: String, uri: Uri) {
    }

    /**
     * A null attachment is ignored. When opinionUserId > 0, the local entry is removed only after
     * the server confirms the removal.
     */
    fun removeAttachment(attachment: ImageAttachment?) {
        attachment?.let {
            if (opinionUserId > 0) {
                removeImagesFromServer(mutableListOf(it.id)) // remove attachment from server
            } else {
                attachments.attachments.removeAll{ image -> image.id == it.id }
                event(ShowAttachments(attachments))
            }
        }
    }

    fun removeAllAttachments() {
        if (opinionUserId > 0) {
            removeImagesFromServer(attachments.attachments.map { it.id })
        } else {
            attachments.attachments.clear()
            event(ShowAttachments(attachments))
        }
    }

    fun getImageIds(): List<Long>? {
        return attachments.attachments?.map { it.id }
    }

    fun isAttachmentPhotoActivated(): Boolean {
        return Flags.isActive("app_11159")
    }

    /**
     * Passes the pick to the field with the matching attribute id and ignores unknown ids. The
     * cast throws if that field does not implement ISelectPickerListener.
     */
    override fun onSelectValuePicked(attrId: Int, chosenValue: IFieldValue?) {
        fields.firstOrNull { it.attribute.id == attrId }?.let { field ->
            (field as ISelectPickerListener).onSelectValuePicked(attrId, chosenValue)
        }
    }

    /**
     * Works like onSelectValuePicked, but passes the field's own attribute rather than the id.
     */
    override fun onMultiSelectValuesPicked(attrId: Int, chosenValueIds: MutableSet<Int>) {
        fields.firstOrNull { it.attribute.id == attrId }?.let { field ->
            (field as IMultiSelectPickerListener).onMultiSelectValuesPicked(field.attribute, chosenValueIds)
        }
    }
}
