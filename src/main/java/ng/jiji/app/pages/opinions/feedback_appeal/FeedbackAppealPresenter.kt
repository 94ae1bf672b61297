/*
 * Drives a feedback appeal form made of one reason text area and up to five file-attachment slots,
 * then sends it to the server with the ids of the uploaded files. setInitialData restores counters
 * and values, present builds the fields, and loadFormFields rebuilds them whenever an attachment
 * is chosen or removed. Submitting first uploads each chosen file that is not already uploaded,
 * mapping its URI to the returned file id. Only when every upload of that round has succeeded is
 * the form posted with those ids as doc_ids. The uploading flag and three atomic counters are
 * shared between the upload callbacks and submitForm to decide when that post may happen.
 */
package ng.jiji.app.pages.opinions.feedback_appeal

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.annimon.stream.Stream

import java.util.concurrent.atomic.AtomicInteger

import javax.inject.Inject

import kotlin.math.min

import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.common.page.form.presenter.BaseFormPresenter
import ng.jiji.app.common.page.form.view.IBaseFormView
import ng.jiji.app.fields.CustomAttributesProvider
import ng.jiji.app.fields.DefaultFormFieldFactory
import ng.jiji.app.fields.fields.AttachedDocumentField
import ng.jiji.app.fields.fields.AttachedFileField
import ng.jiji.app.fields.fields.BaseFormField
import ng.jiji.app.fields.fields.MapSnapshotStream
import ng.jiji.app.mvp.view.IBaseView
import ng.jiji.app.pages.auction_docs.model.SubmitDocFormParams
import ng.jiji.app.pages.auction_docs.model.SubmitDocRequestSnapshot
import ng.jiji.app.pages.opinions.feedback_appeal.model.api.FeedbackAppealAttachFileResponse
import ng.jiji.app.pages.opinions.feedback_appeal.model.api.FeedbackAppealSubmitFormResponse
import ng.jiji.bl_entities.fields.FieldParams
import ng.jiji.bl_entities.fields.IFieldParams
import ng.jiji.bl_entities.fields.ValidatorNew
import ng.jiji.bl_entities.opinion.OpinionItem
import ng.jiji.bl_entities.opinion.OpinionListConverter
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.collections.Lists
import ng.jiji.utils.files.FileContentSource
import ng.jiji.utils.files.FileUtils
import ng.jiji.utils.files.IFileSource
import ng.jiji.utils.interfaces.Status
import ng.jiji.utils.json.IMap
import ng.jiji.utils.json.IReadableMap
import ng.jiji.utils.json.IWritableMap
import ng.jiji.utils.json.JSON

import org.json.JSONArray
import org.json.JSONObject

/**
 * Presenter that builds, restores, validates and submits the appeal form. It listens to value
 * changes and attachment removals of its own fields so it can revalidate and renumber the
 * attachment slots.
 */
class FeedbackAppealPresenter @Inject constructor(
    view: FeedbackAppealPresenter.IFeedbackAppealView,
    private var model: IFeedbackAppealModel,
) : BaseFormPresenter<FeedbackAppealPresenter.IFeedbackAppealView>(view),
    BaseFormField.IFieldChangedListener,
    AttachedFileField.IFieldRemovedListener {

    init {
        this.view = view
    }

    /**
     * Application context, read once from the view, used for every string resource in the field
     * definitions.
     */
    private val appContext: Context = view.applicationContext
    /**
     * Factory that turns FieldParams into form fields, with this presenter wired in as the picker
     * handler so file choices come back through onFileChosen.
     */
    private val fieldFactory = DefaultFormFieldFactory().withPickerFields(this)
    /**
     * Holds every generated field: the reason field at index 0 and attachment slot k at index k.
     * setFormParams never fills the fields list, so fields stays empty.
     */
    private val staticFields: MutableList<BaseFormField<*>> = mutableListOf()
    private val fields: MutableList<BaseFormField<*>> = mutableListOf()
    /**
     * Attachment definitions from the latest createFormParams call, cleared and refilled on each
     * rebuild.
     */
    private val attachmentFields = arrayListOf<IFieldParams>()
    /**
     * Maps a chosen file's URI string to the file id the server returned. It lets a later submit
     * skip files already uploaded and supplies the doc_ids list.
     */
    private val uploadedDocs = mutableMapOf<String, String>()
    private var formParams: SubmitDocFormParams? = null
    private var isFormValid = false
    private var isLoading: Boolean = false
    /**
     * Guard shared by uploads and submitForm: true while any upload or the final post is in
     * flight.
     */
    private var uploading = false
    /**
     * Number of uploads started in the current submit round; uploadSuccessTotal and
     * uploadFailureTotal count the ones that have finished.
     */
    private var uploadCurrent = AtomicInteger(0)
    private var uploadSuccessTotal = AtomicInteger(0)
    private var uploadFailureTotal = AtomicInteger(0)
    private var feedbackId: Long = 0
    private var opinionItemType: Int? = null
    private var opinionItem: OpinionItem? = null
    /**
     * Number of attachment slots that hold a file; the form always offers filesAdded + 1 slots,
     * capped at MAX_ATTACH_LIMIT.
     */
    private var filesAdded: Int = 0
    private var reasonFirstInteraction: Boolean = true
    private var currentAttachmentNumber = 1
    /**
     * Values from a saved Bundle, held until present has created the fields they belong to.
     */
    private var pendingValues: IReadableMap? = null

    /**
     * Set only in setInitialData, so that method must run before saveState reads it, or the
     * property access throws.
     */
    lateinit var docName: String

    /**
     * Restores presenter state from the page request. When request.params is null, each lookup
     * falls back to a map holding the current value, so the field keeps its default; for example,
     * feedbackId stays 0.
     */
    fun setInitialData(request: PageRequest, state: Bundle? = null) {
        docName = JSON.optString(
            request.params ?: JSON.mapToJSON(mapOf(Pair("doc_name", "Appeal"))),
            "doc_name",
            "Appeal"
        )
        feedbackId = JSON.optLong(
            request.params ?: JSON.mapToJSON(mapOf(FEEDBACK_ID_KEY to feedbackId)),
            FEEDBACK_ID_KEY
        )
        filesAdded = JSON.optInteger(
            request.params ?: JSON.mapToJSON(mapOf(FILES_ADDED_KEY to filesAdded)),
            FILES_ADDED_KEY
        )
        reasonFirstInteraction = request.params?.optBoolean(
            REASON_FIELD_FIRST_INTERACTION_KEY,
            reasonFirstInteraction
        ) ?: reasonFirstInteraction

        // One slot beyond the files already attached, e.g. 2 files gives attachment number 3.
        currentAttachmentNumber = filesAdded + 1
        opinionItemType = JSON.optInteger(request.params, OPINION_ITEM_TYPE_KEY)
        opinionItem = (request.params?.opt(OPINION_ITEM_KEY) as? JSONObject)?.let {
            OpinionListConverter().parseItem(it)
        }

        // A saved Bundle takes priority over request params. At this point staticFields is still
        // empty until loadFormFields runs, so the Bundle's values are read in present().
        if (state != null) {
            pendingValues = JSON.wrap(state)
        } else if (request.params != null) {
            loadValues(JSON.wrap(request.params ?: JSONObject()), staticFields)
        }
    }

    /**
     * Builds the fields first and only then applies any pending Bundle values, because values can
     * only be read into fields that already exist.
     */
    fun present() {
        // load form fields
        loadFormFields()
        view?.loadFromState(null)
        pendingValues?.let { loadValues(it, staticFields) }
        pendingValues = null
        view?.showFields(staticFields + fields)
    }

    /**
     * Rewrites request.params from scratch with the counters, the opinion item and the reason
     * field's first-interaction flag. Field values then go into the Bundle if there is one,
     * otherwise into that same params object.
     */
    fun saveState(request: PageRequest, state: Bundle? = null) {
        val params = JSONObject()

        // The first-interaction flag is read from the current reason FieldParams so that a rebuilt
        // reason field keeps the state it had; it falls back to true when no form has been built
        // yet.
        val reasonField = formParams?.main?.firstOrNull { it.name.equals(REASON_FIELD_NAME) }
        reasonFirstInteraction = (reasonField as? FieldParams)?.isFirstInteraction ?: true

        request.params = params
            .put("doc_name", docName)
            .put(FEEDBACK_ID_KEY, feedbackId)
            .put(FILES_ADDED_KEY, filesAdded)
            .put(CURRENT_ATTACHMENT_NUMBER_KEY, currentAttachmentNumber)
            .put(OPINION_ITEM_KEY, opinionItem?.toJSON())
            .put(OPINION_ITEM_TYPE_KEY, opinionItem?.type)
            .put(REASON_FIELD_FIRST_INTERACTION_KEY, reasonFirstInteraction)

        // Because request.params was just assigned, the else branch always runs when no Bundle is
        // given, so the field values land beside the metadata keys.
        if (state != null) {
            saveValues(JSON.wrap(state), staticFields + fields)
        } else if (request.params != null) {
            saveValues(JSON.wrap(request.params), staticFields + fields)
        }
        request.params = params
    }

    /**
     * Writes each field's value into the map through a MapSnapshotStream; loadValues is the
     * matching read.
     */
    fun saveValues(map: IWritableMap?, fields: Collection<BaseFormField<*>>) {
        val out = MapSnapshotStream(map as IMap?)
        out.writeList(fields)
    }

    fun loadValues(map: IReadableMap?, fields: Collection<BaseFormField<*>>) {
        val out = MapSnapshotStream(map as IMap?)
        out.readList(fields)
    }

    /**
     * Rebuilds the whole field list from createFormParams and reattaches this presenter as value
     * and removal listener to every new field. It then revalidates the form so the submit state
     * matches the fresh fields.
     */
    fun loadFormFields() {
        if (!isFinishing) {
            view?.showLoadingState(true)
        }
        val data = createFormParams()
        if (!isFinishing) {
            view?.showLoadingState(false)
        }
        try {
            // Any exception while creating fields is reported through handleError with S_ERROR and
            // an empty body instead of propagating.
            setFormParams(data)
        } catch (e: Exception) {
            handleError(Status.S_ERROR, JSONObject())
        }
        if (!isFinishing) {
            view?.showFields(staticFields + fields)
        }

        staticFields.forEach { it.setValueChangedListener(this) }
        fields.forEach { it.setValueChangedListener(this) }
        staticFields.forEach { if (it is AttachedFileField) it.setClearValueDelegate(this) }
        fields.forEach { if (it is AttachedFileField) it.setClearValueDelegate(this) }
        validateForm()
    }

    /**
     * Builds the field definitions: a required reason of 20 to 250 characters plus the attachment
     * slots.
     */
    private fun createFormParams(): SubmitDocFormParams {
        val initialData = arrayListOf(
            CustomAttributesProvider.textAreaField(
                REASON_FIELD_NAME,
                appContext.getString(R.string.specify_your_reason),
                null,
                ValidatorNew.Min(
                    appContext.getString(R.string.field_min_length_error, 20),
                    20
                ),
                ValidatorNew.Max(
                    appContext.getString(R.string.field_max_length_error, 250),
                    250
                ),
                ValidatorNew.Required(appContext.getString(R.string.field_required)),
            ).setFirstInteraction(reasonFirstInteraction)
        )

        attachmentFields.clear()

        // Creates min(MAX_ATTACH_LIMIT, filesAdded + 1) slots named attach_id_1, attach_id_2 and
        // so on. For example, filesAdded = 2 gives i = 0..2 and three slots, one of them empty for
        // the next file, while filesAdded = 7 stops at five slots.
        for (i in 0..min(MAX_ATTACH_LIMIT - 1, filesAdded)) {
            attachmentFields.add(
                CustomAttributesProvider.attachedFile(
                    ATTACH_FIELD_NAME_PREFIX + (i + 1),
                    appContext.getString(R.string.attach_an_evidence),
                    appContext.getString(R.string.attach_an_evidence),
                    false,
                    listOf(
                        ValidatorNew.FileTypes(
                            "FileExt",
                            appContext.getString(R.string.document_upload_error),
                            JSONArray("[\".pdf\", \".svg\", \".jpg\", \".jpeg\", \".png\", \".webp\", \".heic\", \".heif\"]").toString()
                        )
                    ),
                    Lists.newArrayList(
                        appContext.getString(R.string.feedback_appeal_attachment_description_1)
                    )
                )
            )
            currentAttachmentNumber = filesAdded + 1
        }

        initialData.addAll(attachmentFields as List<FieldParams>)

        return SubmitDocFormParams(initialData, mapOf())
    }

    /**
     * stores form params -  generate fields with values
     */
    private fun setFormParams(formParams: SubmitDocFormParams) {
        // Keeps the params and recreates the fields, dropping any definition for which the factory
        // returns null. All of them go into staticFields.
        this.formParams = formParams
        fields.clear()
        staticFields.clear()

        val loadedFields: MutableCollection<BaseFormField<*>> = mutableListOf()
        for (fieldParams in formParams.main) {
            val field = fieldFactory.createFormField(fieldParams)
            if (field != null) {
                loadedFields.add(field)
            }
        }
        staticFields.addAll(loadedFields)

        view?.loadFromState(null)
    }

    /**
     * Entry point of the submit button. Blocked while any field fails validation or an earlier
     * upload or submit is still running.
     */
    fun validateAndSubmitForm() {
        // validate fields & show inline error
        val invalidFields = (staticFields + fields).filterNot { it.validateValue() }
        if (invalidFields.isNotEmpty()) {
            return
        }

        if (uploading) {
            return
        }

        // check for non-uploaded docs
        uploadCurrent.set(0)
        uploadSuccessTotal.set(0)
        uploadFailureTotal.set(0)
        uploading = false

        for (it in staticFields + fields) {
            when(it) {
                is AttachedDocumentField -> {
                    // if one of DocField objects has state selected file but not uploaded we will try to upload
                    val uri = it.uri
                    val fileInfo = it.fileInfo
                    // A slot with no URI, or with an empty URI but file info, gets an inline
                    // attach error. Only files with info and no entry in uploadedDocs are
                    // uploaded.
                    if (uri == null || (uri == Uri.EMPTY && fileInfo != null)) {
                        it.showFieldError(this.view?.getString(R.string.attach_file_error))
                    } else {
                        if (!uploadedDocs.contains(uri.toString()) && fileInfo != null) {
                            uploadFile(fileInfo)
                        }
                    }
                }
                is AttachedFileField -> {
                    // if one of DocField objects has state selected file but not uploaded we will try to upload
                    val uri = it.uri
                    val fileInfo = it.fileInfo
                    if (uri == null || (uri == Uri.EMPTY && fileInfo != null)) {
                        it.showFieldError(this.view?.getString(R.string.attach_file_error))
                    } else {
                        if (!uploadedDocs.contains(uri.toString()) && fileInfo != null) {
                            uploadFile(fileInfo)
                        }
                    }
                }
            }
        }

        // there was no files to upload, so we upload form with doc_ids
        if (uploadCurrent.get() == uploadSuccessTotal.get()) {
            submitForm()
        }
    }

    /**
     * Starts one upload and shows the progress dialog; the callback records the file id and may
     * trigger the final submit.
     */
    private fun uploadFile(file: FileUtils.FileUriInfo) {
        uploading = true
        uploadCurrent.incrementAndGet()
        this.view?.callbacks()?.progressShow(R.string.uploading_document)
        model.uploadDocFile(
            FileContentSource(view?.applicationContext, file),
            INetworkRequestCallback<FeedbackAppealAttachFileResponse> { response ->
                if (uploadCurrent.get() == uploadSuccessTotal.get() + uploadFailureTotal.get() + 1) {
                    uploading = false
                    if (!isFinishing) {
                        this@FeedbackAppealPresenter.view?.callbacks()?.progressHide()
                    }
                }
                if (response.isSuccess) {
                    if (response.result?.fileId != null) {
                        val fileId = response.result?.fileId;
                        uploadedDocs[file.fileUri.toString()] = fileId!!

                        if (!isFinishing) {
                            validateForm()
                        }

                        val success = uploadSuccessTotal.incrementAndGet()
                        // Submits only when the form is valid and every upload of the round
                        // succeeded. After any failure, success can no longer reach uploadCurrent,
                        // so nothing is posted until the user submits again.
                        if (isFormValid && uploadCurrent.get() == success) {
                            submitForm()
                        }
                    } else {
                        // A success response without a file id counts as a failure and only shows
                        // a short message.
                        uploadFailureTotal.incrementAndGet()
                        if (!isFinishing) {
                            view?.showInstantMessage(2000, R.string.document_upload_error)
                        }
                    }
                } else {
                    uploadFailureTotal.incrementAndGet()
                    handleError(response.status, response.errorBody)
                }
            })
    }

    /**
     * Looks up the chosen slot's position among the attachment fields. Choosing the last, empty
     * slot (position >= filesAdded) grows filesAdded by one, e.g. filesAdded 2 and slot 2 give 3.
     * The form is then rebuilt with one more slot before the base class handles the chosen file.
     */
    override fun onFileChosen(attributeName: String?, uri: Uri?) {
        var index = -1;
        getFieldsStream()
            .filter { it is AttachedFileField }
            .map { it as AttachedFileField }
            .findIndexed { ind, field ->
                index = ind
                attributeName == field.name
            }
            .executeIfPresent {
                if (index >= filesAdded) {
                    val field = it.second
                    filesAdded += 1;
                }
            }

        // The view saves and then reloads field values around the rebuild, since loadFormFields
        // replaces every field object.
        view?.saveToState(null)
        loadFormFields()
        view?.loadFromState(null)
        view?.showFields(staticFields + fields)
        super.onFileChosen(attributeName, uri)
    }

    /**
     * The number after attach_id_ equals the field's index in staticFields, because the reason
     * field sits at index 0. A name without the prefix, or a null field, maps to
     * staticFields.size, which skips both the renaming loop and the removal.
     */
    override fun onFieldRemoved(field: BaseFormField<*>?) {
        val index = field?.name
            ?.substringAfterLast(ATTACH_FIELD_NAME_PREFIX, staticFields.size.toString())
            ?.toInt() ?: staticFields.size;

        (field as AttachedFileField).isViewHidden = true

        // shift attachment names down so they stay consecutive after removal
        for (i in staticFields.size - 2 downTo index)
            (staticFields[i + 1] as AttachedFileField).setName((staticFields[i] as AttachedFileField).name)

        if (index < staticFields.size) {
            staticFields.removeAt(index);
        }
        // One fewer filled slot, so the rebuilt form also has one slot fewer.
        filesAdded -= 1
        view?.saveToState(null)
        loadFormFields()
        view?.loadFromState(null)
        view?.showFields(staticFields + fields)
    }

    /**
     * Posts the reason text together with the server ids of the uploaded attachments. Because of
     * the uploading guard, only one post runs at a time.
     */
    private fun submitForm() {
        if (uploading) {
            return
        }
        uploading = true

        view?.callbacks()?.progressShow(R.string.uploading_document)

        val params = JSONObject()
        val out = SubmitDocRequestSnapshot(JSON.wrap(params))
        val allFields: MutableList<BaseFormField<*>> = mutableListOf()

        // Among staticFields only the reason field is written as a value; attachments are sent
        // only as ids in doc_ids.
        allFields += staticFields.filter { it.name.equals(REASON_FIELD_NAME) } + fields
        out.writeList(allFields)
        val uuids = mutableListOf<String>()
        val attachmentFields = staticFields.mapNotNull {
            when (it) {
                is AttachedDocumentField -> {
                    it.uri?.let { uri ->
                        it.name to it.uri
                    }
                }

                is AttachedFileField -> {
                    it.uri?.let { uri ->
                        it.name to it.uri
                    }
                }

                else -> null
            }
        }
        // Attachments whose URI has no entry in uploadedDocs are left out of doc_ids.
        attachmentFields.forEach { attachmentField ->
            attachmentField.second?.let { uri -> uploadedDocs[uri.toString()]?.let { id -> uuids.add(id) } }
        }
        params.put("doc_ids", JSONArray(uuids))

        model.submitForm(params, feedbackId,
            INetworkRequestCallback<FeedbackAppealSubmitFormResponse> { response ->
                uploading = false

                if (!isFinishing) {
                    this@FeedbackAppealPresenter.view?.callbacks()?.progressHide()
                }

                if (response.isSuccess) {
                    // The request can succeed while the body reports status "error". Field errors
                    // are then shown inline, or a generic retry message when the error map is
                    // empty.
                    if (response.result!!.status == "error") {
                        if (!isFinishing) {
                            val errors = response.result?.result
                            if (errors != null && errors.isNotEmpty()) {
                                showValidationErrors(errors)
                            } else {
                                this@FeedbackAppealPresenter.view?.showInstantMessage(
                                    2000,
                                    this@FeedbackAppealPresenter.view!!
                                        .getString(R.string.error_please_try_again_later)
                                )
                            }
                        }
                    } else {
                        if (!isFinishing) {
                            this@FeedbackAppealPresenter.view?.showDocumentSubmittedSuccessfully()
                        }
                    }
                } else {
                    handleError(response.status, response.errorBody)
                }
            }
        )
    }

    /**
     * Marks fields that accept an error from the server map. A doc_ids error is also shown on
     * every attachment slot that holds a file, and all those fields are passed to the view
     * together.
     */
    private fun showValidationErrors(errors: Map<String, String?>) {
        val invalidFields =
            (fields + staticFields).filter { it.readValidationError(errors) }
        val fileErrFields: MutableList<BaseFormField<*>?> = ArrayList()
        if (errors.containsKey("doc_ids")) {
            val generalError = errors["doc_ids"]
            for (field in fields + staticFields) {
                if (field.name.startsWith("attach_id_")) {
                    if (field.userReadableValue()?.isNotEmpty() == true) {
                        field.showFieldError(generalError)
                        fileErrFields.add(field)
                    }
                }
            }
        }
        val allErrFields = arrayListOf(*invalidFields.toTypedArray(), *fileErrFields.toTypedArray())
        if (allErrFields.isNotEmpty()) {
            view?.showInvalidFields(allErrFields as MutableList<BaseFormField<*>>)
        }
    }

    override fun getFieldsStream(): Stream<BaseFormField<*>> {
        return Stream.concat(Stream.of(staticFields), Stream.of(fields))
    }

    /**
     * Tells the view only when validity flips. When it is unchanged, it re-shows the errors of the
     * invalid fields instead. With no invalid fields, that map is empty and nothing is shown.
     */
    private fun validateForm() {
        val invalidFields =
            (staticFields + fields).filter { it.findFirstValidationError() != null }
        val isValid = invalidFields.isEmpty()

        if (isValid != isFormValid) {
            isFormValid = isValid
            if (!isFinishing) {
                view?.showFormValid(isFormValid)
            }
        } else if (!isFinishing) {
            // validate and show errors
            val errors: MutableMap<String, String> = mutableMapOf()
            invalidFields.map {
                it.name to it.findFirstValidationError().toString()
            }.forEach {
                errors[it.first] = it.second
            }
            showValidationErrors(errors)
        }
    }

    /**
     * Checks just the changed field. A failure while the form counts as valid marks it invalid at
     * once. A pass while the form is invalid needs a full validateForm, since other fields may
     * still fail.
     */
    override fun onFieldValueChanged(field: BaseFormField<*>?) {
        val v = field?.findFirstValidationError() == null
        if (v != isFormValid) {
            if (!v) {
                isFormValid = false
                view?.showFormValid(isFormValid)
            } else {
                validateForm()
            }
        }
    }

    /**
     * View contract the presenter drives: it owns field state saving and display, loading and
     * validity indicators, and the success screen.
     */
    interface IFeedbackAppealView : IBaseFormView, IBaseView {
        fun loadFromState(state: Bundle?)
        fun saveToState(outState: Bundle?)
        fun showHint(hint: String)
        fun showFields(fields: List<BaseFormField<*>>)
        fun showFormValid(valid: Boolean)
        fun showInvalidFields(invalidFields: List<BaseFormField<*>>)
        fun showLoadingState(loading: Boolean)
        fun showDocumentSubmittedSuccessfully()
    }

    /**
     * Network side: uploadDocFile returns a file id per file, and submitForm posts the form params
     * for one feedback id.
     */
    interface IFeedbackAppealModel {
        fun uploadDocFile(
            fileContentSource: IFileSource?,
            callback: INetworkRequestCallback<FeedbackAppealAttachFileResponse>?
        )

        fun submitForm(
            params: JSONObject?,
            feedbackId: Long,
            callback: INetworkRequestCallback<FeedbackAppealSubmitFormResponse>
        )
    }

    /**
     * Keys for the saved params, the reason field name, the attachment name prefix and the slot
     * cap used by createFormParams.
     */
    companion object {
        const val FEEDBACK_ID_KEY = "feedback_id"
        const val FILES_ADDED_KEY = "files_added"
        const val OPINION_ITEM_TYPE_KEY = "opinion_item_type"
        const val OPINION_ITEM_KEY = "opinion_item"
        const val REASON_FIELD_FIRST_INTERACTION_KEY = "reason_field_first_interaction"
        const val  CURRENT_ATTACHMENT_NUMBER_KEY = "current_attachment_number"
        const val ATTACH_FIELD_NAME_PREFIX = "attach_id_"
        const val REASON_FIELD_NAME = "comment"
        const val MAX_ATTACH_LIMIT = 5
    }
}
