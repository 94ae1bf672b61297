/*
 * Builds a document-verification form whose fields depend on a chosen document type. createFields
 * rebuilds the field list only when needed, restores saved values from a Bundle, creates views
 * through a lazily built view factory and then applies validation errors. The values property
 * writes current field values into a new Bundle, and validate reports whether every field passes.
 * File fields get an attachment view, and "input_info" fields get an info button that opens an
 * example image dialog.
 */
package ng.jiji.app.pages.blocked_user.kyc_form

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import ng.jiji.app.R
import ng.jiji.app.fields.DefaultFieldViewFactory
import ng.jiji.app.fields.DefaultFormFieldFactory
import ng.jiji.app.fields.delegates.IFieldViewFactory
import ng.jiji.app.fields.fields.BaseFormField
import ng.jiji.app.fields.fields.IAttributedFormField
import ng.jiji.app.fields.fields.MapSnapshotStream
import ng.jiji.app.utils.loadImage
import ng.jiji.app.views.fields.IFieldView
import ng.jiji.app.views.fields.file.AttachFileViewV2
import ng.jiji.app.views.fields.inputs.TextInputWithInfoView
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.bl_entities.fields.AttributeFieldParams
import ng.jiji.imageloader.ImageLoadConfig
import ng.jiji.utils.json.JSON

class KycForm(private val activity: Activity) {

    var fields: List<BaseFormField<*>>? = null
    var selectedDocType: Int? = null

    fun createFields(
        docType: Int,
        formFieldParams: List<AttributeFieldParams?>?,
        formValues: Bundle?,
        validationErrors: Map<String, String>?
    ): List<View> {
        // Field objects are kept across calls for the same docType, so their state survives view
        // re-creation; switching from type 1 to type 2 discards them and builds new ones from
        // formFieldParams.
        if (fields == null || selectedDocType == null || docType != selectedDocType) {
            fields =
                DefaultFormFieldFactory().createFieldsList(formFieldParams)
            selectedDocType = docType
        }
        if (formValues != null) {
            // Saved values are read after any rebuild, so they fill the fields that are current.
            MapSnapshotStream(JSON.wrap(formValues)).readList(fields)
        }

        val broFields = fieldViewFactory.createAndBindFieldViews(fields)

        if (validationErrors != null)
            fields?.forEach { it.readValidationError(validationErrors) }

        return broFields
    }

    private val fieldViewFactory: IFieldViewFactory by lazy {
        object: DefaultFieldViewFactory(activity) {

            override fun createFieldView(field: IAttributedFormField): IFieldView {
                return when (field.getAttribute().inputType) {
                    "file" ->
                        AttachFileViewV2(context)
                    "input_info" -> {
                        // Text input with an info button that opens the document example dialog
                        val view = super.createFieldView(field) as TextInputWithInfoView
                        // A null url becomes an empty string for both the info indicator and the
                        // dialog.
                        view.showInfo((field.attribute as AttributeFieldParams).url.orEmpty())
                        view.setListener(object : TextInputWithInfoView.OnClickListener {
                            override fun onInfoClick() {
                                showDocumentExampleDialog(
                                    field.attribute.title,
                                    (field.attribute as AttributeFieldParams).url.orEmpty()
                                )
                            }
                        })
                        view
                    }
                    else ->
                        super.createFieldView(field)
                }
            }
        }
    }

    /**
     * Null until createFields has run; otherwise each access builds a new Bundle from the fields.
     */
    val values: Bundle? get() {
        return if (fields != null) {
            val bundle = Bundle()
            MapSnapshotStream(JSON.wrap(bundle)).writeList(fields)
            bundle
        } else null
    }

    private fun showDocumentExampleDialog(title: String, url: String) {
        // Asterisks are stripped from the title, so "Passport*" becomes "Passport", before it goes
        // into the heading string.
        SmallDialogs.Builder(activity, R.layout.dialog_bottom_document_example, true)
            .withButtons(intArrayOf(R.id.dialog_document_example_iv_close), true) { }
            .withLabel(R.id.dialog_document_example_tv_title,
                activity.getString(R.string.documents_where_to_find, title.replace("*", "")))
            .setupView(R.id.dialog_document_example_iv_image, ImageView::class.java) {
                it.loadImage(url, ImageLoadConfig()
                    .placeholder(0, ImageView.ScaleType.CENTER_CROP)
                    .scale(ImageView.ScaleType.FIT_CENTER))
            }
            .show()
    }

    /**
     * Every field is validated, with no stop at the first failure. The result is true only if none
     * fails, and false when createFields has never run; an empty field list gives true.
     */
    fun validate(): Boolean {
        return fields?.let {
            return it
                .filter { field -> !field.validateValue() }
                .isEmpty()
        } ?: false
    }
}
