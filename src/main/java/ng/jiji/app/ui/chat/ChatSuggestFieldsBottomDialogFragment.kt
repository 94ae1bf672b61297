/*
 * Bottom sheet that shows a chat suggestion's fields as a form and returns the filled values.
 * onCreate reads the ChatSuggest from the arguments and resets the injected FieldsManager to its
 * fields, with empty values and no errors. The list adapter and showFields both render from that
 * manager, so every change goes through it. Send validates every field and shows the errors it
 * finds; only when none remain does it set the fragment result and dismiss.
 */
package ng.jiji.app.ui.chat

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ng.jiji.app.R
import ng.jiji.app.api.model.response.ChatSuggest
import ng.jiji.app.pages.base.adapter.fields.FormValues
import ng.jiji.app.ui.base.adapter.FieldsItemsListAdapter
import ng.jiji.app.ui.base.adapter.submitList
import ng.jiji.app.ui.post_ad.FieldsManager
import ng.jiji.app.ui.util.ext.setOnClick

/**
 * The form of a quick message with fields (a price, a date, ...): the user fills them, and the
 * suggestion and its values go back to the chat (or the advert) under
 * [REQUEST_KEY], which turns them into the message.
 */
class ChatSuggestFieldsBottomDialogFragment : BottomSheetDialogFragment() {

    companion object {
        const val REQUEST_KEY = "ChatSuggestFieldsBottomDialogFragment"
        const val ARG_SUGGEST = "ARG_SUGGEST"
        const val RESULT_SUGGEST = "RESULT_SUGGEST"
        const val RESULT_VALUES = "RESULT_VALUES"

        /**
         * Passes the suggestion as a Parcelable argument; REQUEST_KEY also serves as the fragment
         * tag.
         */
        fun show(fm: FragmentManager, suggest: ChatSuggest) =
            ChatSuggestFieldsBottomDialogFragment()
                .apply { arguments = bundleOf(ARG_SUGGEST to suggest) }
                .show(fm, REQUEST_KEY)
    }

    @Inject lateinit var fieldsManager: FieldsManager

    private var suggest: ChatSuggest? = null
    private var rvFields: RecyclerView? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must be done here, before onCreate, which already uses fieldsManager.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From API 33 the typed getParcelable is used; older versions read an untyped Parcelable
        // and cast it, leaving suggest null when it is not a ChatSuggest.
        suggest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(ARG_SUGGEST, ChatSuggest::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<Parcelable>(ARG_SUGGEST) as? ChatSuggest
        }
        // The form's fields are the values of the suggestion's field map, in the map's order; no
        // suggestion, or one with no fields, gives an empty form.
        fieldsManager.fields = suggest?.fields?.values?.toList().orEmpty()
        fieldsManager.formValues = FormValues()
        fieldsManager.errors = emptyMap()
        // a changed value clears that field's error
        fieldsManager.onFieldValueChanged = { name, changed ->
            if (changed && fieldsManager.errors.containsKey(name)) {
                // Only a change that actually removes an error re-renders the list, so plain
                // typing does not resubmit it.
                fieldsManager.errors = fieldsManager.errors - name
                showFields()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_bottom_chat_suggest_fields, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvTitle).text = suggest?.label
        rvFields = view.findViewById<RecyclerView>(R.id.rvFields).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = FieldsItemsListAdapter(fieldsManager)
        }
        view.findViewById<View>(R.id.bSend).setOnClick { onSendClick() }
        showFields()
    }

    private fun showFields() {
        rvFields?.submitList(fieldsManager.fields.mapNotNull {
            // A field for which createFieldItem returns null gets no row.
            fieldsManager.createFieldItem(it, fieldsManager.formValues, fieldsManager.errors)
        })
    }

    /** Only a form whose every field is valid goes back; otherwise the errors are shown. */
    private fun onSendClick() {
        // Without a suggestion there is nothing to send, so the dialog just closes.
        val suggest = suggest ?: return dismiss()
        val values = fieldsManager.formValues
        // Every field is checked, not just up to the first failure, so all errors show at once;
        // for example, two fields with one invalid give a one-entry map keyed by that field's
        // name, and the dialog stays open.
        val errors = fieldsManager.fields.mapNotNull { field ->
            fieldsManager.validateField(field, values)?.let { field.name to it }
        }.toMap()
        if (errors.isNotEmpty()) {
            fieldsManager.errors = errors
            showFields()
            return
        }
        setFragmentResult(REQUEST_KEY, bundleOf(RESULT_SUGGEST to suggest, RESULT_VALUES to values))
        dismiss()
    }
}
