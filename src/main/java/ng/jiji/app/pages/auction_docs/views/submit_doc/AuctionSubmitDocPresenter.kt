/*
 * Presenter for a form that submits one auction verification document. setInitialData reads the
 * document name, the allowed doc types and saved values from the page request, so it must run
 * before present or saveState. present loads form definitions: fields from params.main become
 * static fields, and the chosen doc type picks which list in forms becomes the dynamic fields. On
 * submit, attached files are uploaded one per pass and their ids recorded, and the form is sent
 * once every attachment has an id. The uploading flag keeps upload and submit requests from
 * overlapping.
 */
package ng.jiji.app.pages.auction_docs.views.submit_doc

import android.net.Uri
import com.annimon.stream.Stream
import java.util.ArrayList
import java.util.LinkedHashMap
import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.common.page.form.presenter.BaseFormPresenter
import ng.jiji.app.fields.DefaultFormFieldFactory
import ng.jiji.app.fields.fields.AttachedDocumentField
import ng.jiji.app.fields.fields.AttachedFileField
import ng.jiji.app.fields.fields.BaseFormField
import ng.jiji.app.fields.fields.ZeroBasedStaticSelectField
import ng.jiji.app.pages.auction_docs.model.IAuctionVerifyDocsModel
import ng.jiji.app.pages.auction_docs.model.SubmitDocFormParams
import ng.jiji.app.pages.auction_docs.model.SubmitDocRequestSnapshot
import ng.jiji.app.views.fields.select.singleselect.ISelectPickerFieldView
import ng.jiji.bl_entities.fields.IFieldParams
import ng.jiji.bl_entities.fields.ValidatorNew
import ng.jiji.networking.base.INetworkRequestCallback
import ng.jiji.utils.files.FileContentSource
import ng.jiji.utils.files.FileUtils
import ng.jiji.utils.json.IMap
import ng.jiji.utils.json.JSON
import org.json.JSONObject

class AuctionSubmitDocPresenter @Inject constructor(view: IAuctionSubmitDocView, model: IAuctionVerifyDocsModel) : BaseFormPresenter<IAuctionSubmitDocView>(view), BaseFormField.IFieldChangedListener {


    /**
     * Picker-type fields built by this factory report back to this presenter as their picker
     * delegate.
     */
    private val fieldFactory = DefaultFormFieldFactory().withPickerFields(this)

    /**
     * Stays null until loadSubmitDocForms succeeds; onDocTypeChanged then treats every doc type as
     * having no fields.
     */
    private var formParams: SubmitDocFormParams? = null
    private val model: IAuctionVerifyDocsModel
    /**
     * staticFields come from params.main and are rebuilt only in setFormParams; fields are rebuilt
     * on every doc-type change.
     */
    private val staticFields: MutableList<BaseFormField<*>> = ArrayList()
    private val fields: MutableList<BaseFormField<*>> = ArrayList()

    private var docTypeField: ZeroBasedStaticSelectField<ISelectPickerFieldView?>? = null
    /**
     * These lateinit values are set only in setInitialData; present or saveState before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var validDocTypes: IntArray
    lateinit var docName: String
    private lateinit var initialValues: IMap
    /**
     * Cached so view.showFormValid is called only when the validity actually flips.
     */
    private var isFormValid = false
    /**
     * Shared by uploadFile and submitForm: a second call while a request is in flight returns
     * without doing anything.
     */
    private var uploading = false
    private var isDocTypeHidden = false

    /**
     * Static fields come first, so every pass over the form sees the main fields before the
     * doc-type-specific ones.
     */
    override fun getFieldsStream(): Stream<BaseFormField<*>?>? {
        return Stream.concat(
            Stream.of<BaseFormField<*>?>(staticFields),
            Stream.of<BaseFormField<*>?>(fields)
        )
    }

    // local file uri -> uploaded document id
    private val uploadedDocs: MutableMap<String, String> = LinkedHashMap()

    fun setInitialData(request: PageRequest) {
        docName = JSON.optString(request.params, "doc_name")
        validDocTypes =
            JSON.parseIntArray(request.params.optJSONArray("valid_doc_types"))
        // Values for both static and dynamic fields are read from this map through
        // SubmitDocRequestSnapshot, matched by field.
        initialValues = JSON.wrap(request.params)

    }

    fun present() {
        loadFormFields()
    }

    /**
     * Writes every current field value into fresh params and adds doc_name and valid_doc_types, so
     * setInitialData can restore the page from the replaced request.params.
     */
    fun saveState(request: PageRequest) {
        val params = JSONObject()
        val snapshot = SubmitDocRequestSnapshot(JSON.wrap(params))
        snapshot.writeList(staticFields + fields)
        request.params =
            params.put("doc_name", docName).put("valid_doc_types", JSON.fromIntArray(validDocTypes))
    }

    private fun loadFormFields() {
        view.showLoadingState(true)
        // Converting to a set collapses duplicate type ids before the request.
        model.loadSubmitDocForms(
            validDocTypes.toSet(), INetworkRequestCallback { response ->
                if (!isFinishing) {
                    view.showLoadingState(false)
                }
                if (response.isSuccess) {
                    setFormParams(response.result)
                } else {
                    handleError(response.status, response.errorBody)
                }
            })
    }

    /**
     * Required validator plus a change listener, so picking a type rebuilds the dynamic fields
     * through onDocTypeChanged with the selected valueId.
     */
    private fun createDocTypeField(params: IFieldParams): ZeroBasedStaticSelectField<ISelectPickerFieldView?> {
        val field = ZeroBasedStaticSelectField<ISelectPickerFieldView?>(
            params,
            listOf(ValidatorNew.Required(view.getString(R.string.select_doc_type_error)))
        )
        field.setPossibleValues(params.valueList)
        field.setPickerDelegate(this)
        field.setValueChangedListener(
            BaseFormField.IFieldChangedListener { docType: BaseFormField<*> ->
                onDocTypeChanged((docType as ZeroBasedStaticSelectField<*>).valueId)
            })

        return field
    }

    private fun onDocTypeChanged(value: Int) {
        // The selected valueId is the key into forms; an id with no entry yields an empty field
        // list.
        val fieldParams: List<IFieldParams> = formParams?.forms?.get(value) ?: listOf()
        val snapshot = SubmitDocRequestSnapshot(initialValues)
        // Current dynamic values are written through the snapshot over initialValues before
        // clearing, so new fields under a matching name can read them back: switching between two
        // types that both have a field of the same name keeps what was typed.
        if (fields.isNotEmpty()) {
            snapshot.writeList(fields)
            fields.clear()
        }
        fields.addAll(fieldFactory.createFieldsList(fieldParams))
        snapshot.readList(fields)
        if (!isFinishing) {
            // The hidden state is re-applied after each showFields call.
            view.showFields(staticFields + fields)
            if (isDocTypeHidden) {
                docTypeField?.setViewHidden(true)
            }
        }

        // Listeners are attached after readList, so restoring values does not reach
        // onFieldValueChanged; validateForm then computes validity once.
        for (field in fields) {
            field.setValueChangedListener(this@AuctionSubmitDocPresenter)
        }
        validateForm()
    }

    private fun setFormParams(params: SubmitDocFormParams) {
        formParams = params
        fields.clear()
        staticFields.clear()
        val mainParams = params.main

        // This local list shadows the fields property, which was just cleared, so the showFields
        // call below shows only static fields.
        val fields = mainParams
            .mapNotNull { fieldParams ->
                if (fieldParams.name == "doc_type") {
                    // The field named doc_type becomes the select field; mapNotNull drops any
                    // params the factory returns null for.
                    docTypeField = createDocTypeField(fieldParams)
                    docTypeField
                } else {
                    fieldFactory.createFormField(fieldParams)
                }
            }
        staticFields.addAll(fields)
        SubmitDocRequestSnapshot(initialValues).readList(staticFields)
        if (docTypeField != null) {
            // With exactly one possible type the selector is hidden but still preselected below.
            isDocTypeHidden = docTypeField?.possibleValues?.size == 1
        }

        if (!isFinishing) {
            view.showFields(staticFields + this.fields)
            if (isDocTypeHidden) {
                docTypeField?.setViewHidden(true)
            }
        }

        // preselect the first doc type when none is chosen yet
        if (docTypeField != null && docTypeField!!.value == null) {
            // Setting the value directly is followed by an explicit onDocTypeChanged call so the
            // dynamic fields are built.
            val possibleValues = docTypeField!!.possibleValues
            if (!possibleValues.isEmpty()) {
                val defaultValue = possibleValues[0]
                docTypeField!!.value = defaultValue
                onDocTypeChanged(defaultValue.id)
            }
        } else if (docTypeField != null) {
            // A doc type restored from the page request also needs its fields built.
            onDocTypeChanged(docTypeField!!.valueId)
        }
    }

    /**
     * Each call uploads at most one pending attachment and returns; the upload callback calls this
     * again. With two unuploaded attachments: pass 1 uploads the first, pass 2 the second, pass 3
     * reaches submitForm.
     */
    fun validateAndSubmitForm() {
        if (docTypeField?.value == null) {
            docTypeField?.showFieldError(view.getString(R.string.select_doc_type_error))
            return
        }

        // filter runs validateValue on every field rather than stopping at the first failure.
        val invalidFields = (staticFields + fields)
            .filter { field -> !field.validateValue() }

        if (invalidFields.isNotEmpty()) {
            return
        }

        for (field in fields) {
            if (field is AttachedDocumentField) {
                if (field.uri == null) {
                    field.showFieldError(view.getString(R.string.attach_file_error))
                    return
                }

                // Lookup is by the uri string, so a file already uploaded is not sent again, while
                // a replaced attachment has a new key and is uploaded.
                if (!uploadedDocs.containsKey(field.uri.toString())) {
                    uploadFile(field.fileInfo)
                    return
                }
            } else if (field is AttachedFileField) {
                if (field.uri == null) {
                    field.showFieldError(view.getString(R.string.attach_file_error))
                    return
                }

                if (!uploadedDocs.containsKey(field.uri.toString())) {
                    uploadFile(field.fileInfo)
                    return
                }
            }
        }

        submitForm()
    }

    /**
     * Shows progress, uploads one file and stores the returned id; success re-enters
     * validateAndSubmitForm.
     */
    private fun uploadFile(fileUri: FileUtils.FileUriInfo) {
        if (uploading) {
            return
        }
        uploading = true
        view.callbacks()?.progressShow(R.string.uploading_document)
        model.uploadDocFile(
            FileContentSource(
                view.applicationContext,
                fileUri
            ),
            INetworkRequestCallback { response ->
                uploading = false
                if (!isFinishing) {
                    view.callbacks()?.progressHide()
                }
                if (response.isSuccess) {
                    val imageId = response.result.image
                    if (imageId != null) {
                        // Keyed by the same uri string that validateAndSubmitForm looks up.
                        uploadedDocs[fileUri.fileUri.toString()] = imageId
                        // continue with the next pending file or the final submit
                        if (!isFinishing) {
                            validateAndSubmitForm()
                        }
                    } else {
                        if (!isFinishing) {
                            // No id in a successful response: the user gets a message and no
                            // further pass runs.
                            view.showInstantMessage(2000, R.string.document_upload_error)
                        }
                    }
                } else {
                    handleError(response.status, response.errorBody)
                }
            })
    }


    private fun submitForm() {
        if (uploading) {
            return
        }
        uploading = true
        view.callbacks()?.progressShow(R.string.uploading_document)
        val params = JSONObject()
        val snapshot = SubmitDocRequestSnapshot(JSON.wrap(params))
        snapshot.writeList(staticFields + fields)
        val uploadedFiles: MutableList<Pair<String?, Uri>> = ArrayList()
        for (field in fields) {
            if (field is AttachedDocumentField) {
                val uri = field.uri
                if (uri != null) {
                    uploadedFiles.add(Pair(field.name, uri))
                }
            } else if (field is AttachedFileField) {
                val uri = field.uri
                if (uri != null) {
                    uploadedFiles.add(Pair(field.name, uri))
                }
            }
        }
        // submitForm is reached only after validateAndSubmitForm found every attached uri in
        // uploadedDocs.
        for ((first, second) in uploadedFiles) {
            val imageId = uploadedDocs[second.toString()]
            params.put(first, imageId)
        }

        model.submitForm(params, INetworkRequestCallback { response ->
            uploading = false
            if (!isFinishing) {
                view.callbacks()?.progressHide()
            }
            if (response.isSuccess) {
                // A successful response can still report status "error"; its result maps field
                // names to messages, shown on the fields or as a general retry message when empty.
                if (response.result.status == "error") {
                    if (!isFinishing) {
                        if (response.result?.result?.isNotEmpty() == true) {
                            showValidationErrors(response.result.result!!)
                        } else {
                            view.showInstantMessage(
                                2000,
                                view.getString(R.string.error_please_try_again_later)
                            )
                        }
                    }
                } else {
                    if (!isFinishing) {
                        view.showDocumentSubmittedSuccessfully()
                    }
                }
            } else {
                handleError(response.status, response.errorBody)
            }
        })
    }

    /**
     * readValidationError returns true for fields the error map names; dynamic fields come first
     * in the list passed to the view.
     */
    private fun showValidationErrors(errors: Map<String, String>) {

        val fields = this.fields
            .filter { aField -> aField.readValidationError(errors) }
        val mainFields = staticFields
            .filter { aField -> aField.readValidationError(errors) }

        val invalidFields = fields + mainFields
        view.showInvalidFields(invalidFields)
    }


    /**
     * A null field counts as valid. Becoming valid triggers a full validateForm, since other
     * fields may still be invalid; becoming invalid flips the form to invalid without scanning.
     */
    override fun onFieldValueChanged(field: BaseFormField<*>?) {
        val valid = field?.isValid != false
        if (valid != isFormValid) {
            if (valid) {
                validateForm()
            } else {
                isFormValid = false
                view.showFormValid(false)
            }
        }
    }

    /**
     * Only the dynamic fields are checked; with no dynamic fields all() returns true and the form
     * counts as valid.
     */
    private fun validateForm() {
        val formValid = fields
            .all { field -> field.isValid }
        if (formValid != isFormValid) {
            isFormValid = formValid
            if (!isFinishing) {
                view.showFormValid(formValid)
            }
        }
    }

    init {
        this.model = model
    }
}
