/*
 * Screen for entering a new email address. Text edits and save clicks go to an
 * EmailChangeViewModel shared with the activity, which sends back a UI state and one-off events.
 * The state sets the title, the field text and whether Save starts enabled. Events toggle Save,
 * show field errors, or publish the saved email as a fragment result for the screen that opened
 * this one.
 */
package ng.jiji.app.ui.settings.email.change

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentEmailChangeBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.ui.util.ext.showKeyboard

class EmailChangeFragment : BaseViewModelFragment<EmailChangeViewModel>(R.layout.fragment_email_change) {
  companion object {
    const val EMAIL_CHANGE_FRAGMENT: String = "EMAIL_CHANGE_FRAGMENT"
    const val RESULT_EMAIL: String = "RESULT_EMAIL"

    fun makePageRequest(): PageRequest = PageRequest(
      R.layout.fragment_email_change,
    )
  }

  override val pageName: String get() {
    return "ChangeEmail"
  }

  override val title: CharSequence get() = ""

  // Shared with the activity; keyed by the request's view model tag when present
  override val viewModel: EmailChangeViewModel by lazy {
    ViewModelProvider(
      requireActivity(),
      JijiApp.app().viewModelFactory,
    ).get(
      request?.viewModelTag ?: EmailChangeViewModel::class.java.canonicalName,
      EmailChangeViewModel::class.java,
    )
  }

  val binding: FragmentEmailChangeBinding by FragmentViewBindingProperty(
    FragmentEmailChangeBinding::bind,
  )

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // An empty bundle is set under the RESULT_EMAIL request key as soon as the fragment is
    // created.
    setFragmentResult(RESULT_EMAIL, bundleOf())
  }

  override fun onInitView(view: View) {
    binding.etEmail.doOnTextChanged { text, _, _, _ ->
      binding.tilEmail.error = null
      val email = text?.toString().orEmpty().trim()
      viewModel.onEmailChanged(email)
    }

    binding.bSave.setOnClick {
      val email = binding.etEmail.text?.toString().orEmpty().trim()
      viewModel.onSaveClick(email)
    }
  }

  override fun onInitData(savedInstanceState: Bundle?) {
    viewModel.uiState.observe(viewLifecycleOwner) { state ->
      if (state.titleResId > 0) setTitle(getString(state.titleResId))

      // setText fires doOnTextChanged as well, but onEmailChanged returns early because the text
      // equals the stored email.
      binding.etEmail.setText(state.email)
      // An empty email means the profile has none, so the field takes focus and opens the
      // keyboard.
      if (state.email.isEmpty()) {
        binding.etEmail.requestFocus()
        binding.etEmail.showKeyboard()
      }

      // This is only the starting state of Save; later ShowEnableSave events change it while the
      // user types.
      binding.bSave.setEnable(state.email.isNotEmpty())
    }
  }

  override fun onEvent(event: BaseViewModel.Event) {
    when (event) {
      is BusinessCompanyViewModel.ShowEnableSave -> {
        binding.bSave.setEnable(event.enable)
      }

      is EmailChangeViewModel.ShowEmailError -> {
        // A null error comes from an empty input and falls back to the required-field text.
        binding.tilEmail.error = event.error ?: getString(R.string.required_field)
      }

      is EmailChangeViewModel.Success -> {
        // The request key is EMAIL_CHANGE_FRAGMENT, and the saved email is stored in the bundle
        // under RESULT_EMAIL.
        setFragmentResult(EMAIL_CHANGE_FRAGMENT, bundleOf(RESULT_EMAIL to event.email))
      }

      else -> {
        // no-op
      }
    }
  }
}
