/*
 * Settings screen where the user picks among on, off and follow-system night modes with three
 * radio buttons. Checking a button passes the matching AppCompatDelegate mode to the view model.
 * The view model's ui state decides which button shows as checked. Its ApplyDarkMode event is the
 * only place the app's default night mode is changed.
 */
package ng.jiji.app.ui.settings.dark_mode

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentDarkModeBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty

class DarkModeFragment : BaseViewModelFragment<DarkModeViewModel>(R.layout.fragment_dark_mode) {

    override val title: CharSequence get() = getText(R.string.dark_mode)

    val binding by FragmentViewBindingProperty(FragmentDarkModeBinding::bind)

    companion object {
        fun makePageRequest(): PageRequest {
            return PageRequest(R.layout.fragment_dark_mode)
        }
    }

    override val viewModel by lazy {
        // The provider is scoped to the activity, not the fragment, so the view model outlives
        // this fragment. The key is the request's viewModelTag when one is set, otherwise the
        // class's canonical name.
        ViewModelProvider(requireActivity(), JijiApp.app().viewModelFactory)[
            request?.viewModelTag ?: DarkModeViewModel::class.java.canonicalName,
            DarkModeViewModel::class.java
        ]
    }

    override fun onInitView(view: View) = with(binding) {
        // Each listener acts only on isChecked == true, so the button being unchecked as another
        // is picked sends nothing.
        rbOn.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                viewModel.onDarkModeChecked(AppCompatDelegate.MODE_NIGHT_YES)
        }
        rbOff.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                viewModel.onDarkModeChecked(AppCompatDelegate.MODE_NIGHT_NO)
        }
        rbAuto.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked)
                viewModel.onDarkModeChecked(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        // All three buttons are set on each state, so exactly one is checked when darkMode matches
        // one of the three modes, and none is checked for any other value.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            binding.rbOn.isChecked = uiState.darkMode == AppCompatDelegate.MODE_NIGHT_YES
            binding.rbOff.isChecked = uiState.darkMode == AppCompatDelegate.MODE_NIGHT_NO
            binding.rbAuto.isChecked = uiState.darkMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        when (event) {
            is DarkModeViewModel.ApplyDarkMode -> {
                // This sets the night mode for the whole app, not just this screen.
                AppCompatDelegate.setDefaultNightMode(event.darkMode)
            }
            else -> {}
        }
    }

    override val pageName = "DarkMode"

}
