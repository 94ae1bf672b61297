/*
 * A bottom sheet that asks for the password of a login passed in by the caller and hands both
 * values back as a fragment result. `show` puts the login into the arguments, and `onCreate` reads
 * it back. `onViewCreated` wires the field and the button. A text watcher keeps a trimmed copy of
 * the field's text in `password` and enables the button only while that copy is non-empty. Either
 * the keyboard's Done action or the button checks that copy, publishes login and password under
 * `NEED_PASSWORD_DIALOG`, and dismisses the sheet.
 */
package ng.jiji.app.ui.dialog.auth

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogBottomNeedPasswordBinding
import ng.jiji.app.ui.util.ext.hideKeyboard
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.showKeyboard
import ng.jiji.utils.ext.textValue

class NeedPasswordDialog: BottomSheetDialogFragment() {

    /**
     * Filled from the arguments in `onCreate`; it is an empty string when no login was passed, and
     * the message is still shown with it.
     */
    private var login: String = ""
    /**
     * Written only by the text watcher below, so it starts as an empty string until the field's
     * text changes.
     */
    private var password: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        login = arguments?.getString(ARG_LOGIN) ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_bottom_need_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout is inflated plainly in `onCreateView`; the binding is created here from that
        // view and is kept only as a local captured by the listeners.
        val binding = DialogBottomNeedPasswordBinding.bind(view)

        // login
        binding.tvLogin.text = getString(R.string.password_need_message, login)

        // password
        binding.tilPassword.hint = getString(R.string.password) + "*"
        // Only `IME_ACTION_DONE` is handled; any other action returns false, so the field keeps
        // its default handling.
        binding.etPassword.setOnEditorActionListener { view, actionId, event ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The check uses the trimmed copy, so a field holding only spaces counts as empty
                // and shows the required-field error.
                if (password.isEmpty()) {
                    binding.tilPassword.error = getString(R.string.required_field)
                }
                else {
                    binding.etPassword.clearFocus()
                    binding.etPassword.hideKeyboard()

                    setFragmentResult(
                        NEED_PASSWORD_DIALOG,
                        bundleOf(
                            RESULT_LOGIN to login,
                            RESULT_PASSWORD to password
                        )
                    )
                    dismiss()
                }
                // True is returned even when the error is shown, so the default Done handling
                // never runs for this field.
                true
            } else false
        }
        binding.etPassword.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) { /* nop */ }

                override fun onTextChanged(
                    p0: CharSequence?,
                    p1: Int,
                    p2: Int,
                    p3: Int
                ) { /* nop */ }

                override fun afterTextChanged(s: Editable?) {
                    // Trimming means " abc " is sent as "abc". Any edit also clears an error set
                    // by Done or by the button.
                    password = s.textValue.trim()
                    binding.tilPassword.error = null
                    binding.bSignIn.setEnable(password.isNotEmpty())
                }
            }
        )

        binding.etPassword.showKeyboard()
        // On first creation `password` is still empty here, so the button starts disabled.
        binding.bSignIn.setEnable(password.isNotEmpty())

        binding.bSignIn.setOnClick {
            // This branch repeats the Done path step for step, so a change to the validation or
            // the result bundle must be made in both places.
            if (password.isEmpty()) {
                binding.tilPassword.error = getString(R.string.required_field)
            }
            else {
                binding.etPassword.clearFocus()
                binding.etPassword.hideKeyboard()

                setFragmentResult(
                    NEED_PASSWORD_DIALOG,
                    bundleOf(
                        RESULT_LOGIN to login,
                        RESULT_PASSWORD to password
                    )
                )
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // `SOFT_INPUT_ADJUST_RESIZE` makes the dialog window resize when the keyboard opens
        // instead of being covered by it.
        dialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
        return dialog
    }


    companion object {

        const val NEED_PASSWORD_DIALOG = "NEED_PASSWORD_DIALOG"
        const val ARG_LOGIN = "ARG_LOGIN"

        const val RESULT_LOGIN = "RESULT_LOGIN"
        const val RESULT_PASSWORD = "RESULT_PASSWORD"

        /**
         * The dialog's tag is the same string as its result key. A caller reads the result with a
         * fragment result listener on the same manager, keyed by `NEED_PASSWORD_DIALOG`.
         */
        fun show(fragmentManager: FragmentManager, login: String) {
            NeedPasswordDialog()
                .apply {
                    arguments = bundleOf(
                        ARG_LOGIN to login
                    )
                }
                .show(fragmentManager, NEED_PASSWORD_DIALOG)
        }
    }

}
