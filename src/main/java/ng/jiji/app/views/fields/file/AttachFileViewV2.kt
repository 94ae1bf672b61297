/*
 * Shows a file-attachment field that switches between an attach prompt and a panel with the chosen
 * file's name and a clear button. The host wires picker and clear delegates, then pushes file
 * details, footnotes and errors in. The displayed file name is the state that later decides
 * whether the clear button may appear.
 */
package ng.jiji.app.views.fields.file

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ng.jiji.app.R
import ng.jiji.app.views.fields.IFieldViewPickerDelegate
import ng.jiji.views.fields.SimpleInputView
import ng.jiji.views.fields.ValueState
import ng.jiji.utils.files.FileUtils
import ng.jiji.utils.texts.TextUtils

/*
 * A simple input view to show and attach a file
 */
class AttachFileViewV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleInputView(context, attrs, defStyleAttr), IAttachedFileView {

    /**
     * clearValue shows this prompt and hides the attached panel, and showFileDetails does the
     * reverse.
     */
    private lateinit var attachDocLayout: ConstraintLayout
    private lateinit var docAttachedLayout: ConstraintLayout
    private lateinit var fileName: TextView
    private lateinit var footnote: TextView
    private lateinit var error: TextView
    private lateinit var clearDocButton: ImageView

    override fun layoutRes(): Int = R.layout.view_attach_doc

    override fun initSubviews(context: Context) {
        super.initSubviews(context)
        attachDocLayout = findViewById(R.id.add_doc_layout)
        docAttachedLayout = findViewById(R.id.doc_added_layout)
        fileName = findViewById(R.id.file_name)
        footnote = findViewById(R.id.footnote)
        error = findViewById(R.id.error_text)
        clearDocButton = findViewById(R.id.clear_doc_btn)
    }

    /**
     * Returns to the attach prompt and empties the name, so a later setShowClearButton hides the
     * button; error and footnote stay as they were.
     */
    override fun clearValue() {
        attachDocLayout.visibility = VISIBLE
        docAttachedLayout.visibility = GONE
        fileName.text = null
    }

    /**
     * A null info is ignored and leaves the current layout and name unchanged; otherwise any shown
     * error is hidden too.
     */
    override fun showFileDetails(fileInfo: FileUtils.FileUriInfo?) {
        fileInfo?.also {
            attachDocLayout.visibility = GONE
            error.visibility = GONE
            docAttachedLayout.visibility = VISIBLE
            fileName.text = fileInfo.displayName
        }
    }

    /**
     * Null or empty text hides the footnote; other text goes through TextUtils.html first.
     */
    override fun showFootnotes(footNotes: String?) {
        if (!footNotes.isNullOrEmpty()) {
            footnote.setVisibility(VISIBLE)
            footnote.setText(TextUtils.html(footNotes))
        } else {
            footnote.setVisibility(GONE)
        }
    }

    /**
     * The listener is captured now and a later call replaces it; taps while disabled or with a
     * null listener do nothing.
     */
    override fun setDelegate(listener: IFieldViewPickerDelegate?) {
        attachDocLayout.setOnClickListener {
            if (isEnabled && listener != null) {
                listener.openPicker()
            }
        }
    }

    override fun setClearValueDelegate(delegate: View.OnClickListener?) {
        clearDocButton.setOnClickListener(delegate)
    }

    override fun showError(text: CharSequence?) {
        super.showError(text)
    }

    /**
     * Depends on the current name, so call it after showFileDetails or clearValue: showClear true
     * with "report.pdf" shows the button, an empty name keeps it hidden.
     */
    override fun setShowClearButton(showClear: Boolean) {
        val isEmpty = fileName.text.isNullOrEmpty()
        clearDocButton.visibility = if (showClear && !isEmpty) VISIBLE else GONE
    }

    override fun showLabel(label: CharSequence?) {
        // do nothing
    }

    override fun showFieldState(state: ValueState) {
        // do nothing
    }

}
