/*
 * Lets the user pick a language from a list in a bottom sheet and reports the choice as a fragment
 * result under `CHANGE_LANGUAGE_DIALOG`, with the id stored in `RESULT_SELECTED_LANGUAGE`.
 * `onCreate` reads the language list, the current selection and an optional title from the
 * arguments. `onViewCreated` then turns the list into `LanguageItem`s for `LanguagesAdapter`,
 * flagging the one that matches the current selection. Tapping a row posts that row's id, while
 * cancelling posts the unchanged selection, so the listener gets a result either way. The sheet
 * closes itself whenever the fragment pauses.
 */
package ng.jiji.app.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.R
import ng.jiji.app.api.model.response.LanguagesResponse

class ChangeLanguageDialog : BottomSheetDialogFragment() {

    companion object {
        const val CHANGE_LANGUAGE_DIALOG = "change_language_dialog"
        const val RESULT_SELECTED_LANGUAGE = "result_selected_language"
        const val ARG_TITLE = "arg_title"
        const val ARG_LANGUAGES = "arg_languages"
        const val ARG_SELECTED = "arg_selected"
    }

    private var languages: List<LanguagesResponse.Language> = emptyList()
    private var selected: String = ""
    private var title: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument, or one that is not a `List`, gives an empty list and so an empty
        // picker; the element type is not checked by this cast.
        languages = arguments?.get(ARG_LANGUAGES) as? List<LanguagesResponse.Language> ?: emptyList()
        selected = arguments?.getString(ARG_SELECTED) ?: ""
        title = arguments?.getString(ARG_TITLE) ?: ""
    }

    override fun onPause() {
        super.onPause()
        // Dismissing on pause keeps the sheet from staying open after the fragment stops being in
        // the foreground.
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.dialog_bottom_change_language,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An empty title keeps whatever text the layout defines.
        if (!title.isNullOrEmpty()) {
            view.findViewById<TextView>(R.id.change_language_tv_title).text = title
        }

        val recyclerView = view.findViewById<RecyclerView>(R.id.change_language_rv_languages)
        val adapter = LanguagesAdapter(object : LanguagesAdapter.OnClickListener {
            override fun onClick(languageId: String) {

                setFragmentResult(
                    CHANGE_LANGUAGE_DIALOG,
                    bundleOf(RESULT_SELECTED_LANGUAGE to languageId)
                )
                dismiss()
            }

        })

        adapter.submitList(languages.map {
            // Each language is wrapped with a flag that is true only when its id equals the
            // selection passed in.
            LanguageItem(it, it.id == selected)
        })

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        // Cancelling sends back the original selection, so the caller receives the same key and
        // can treat it as no change.
        setFragmentResult(
            CHANGE_LANGUAGE_DIALOG,
            bundleOf(RESULT_SELECTED_LANGUAGE to selected)
        )

        dismiss()
    }


}
