/*
 * Shows a five-star rating dialog. Tapping a star colours the stars up to that rating and reveals
 * the action button. For ratings that RateAppManager.isGoodRate rejects, it also shows a feedback
 * input. The button then either reports a good rate and opens the store app, or sends the typed
 * text through the view model. The activity-scoped view model feeds back events and view state,
 * and the dialog clears it when it is destroyed.
 */
package ng.jiji.app.ui.rate_app

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreManager
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.coroutines.launch
import ng.jiji.app.R
import ng.jiji.app.databinding.DialogRateAppBinding
import ng.jiji.app.managers.RateAppManager
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.ViewModelFactory
import ng.jiji.app.ui.util.ext.getColorCompat
import ng.jiji.app.ui.util.ext.openPlayMarketApp
import ng.jiji.app.ui.util.ext.setEnable
import ng.jiji.app.ui.util.ext.setOnClick
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.ext.textValue

class RateAppDialogFragment : DialogFragment() {

    private lateinit var binding: DialogRateAppBinding

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Lazy so the first access comes after onAttach has injected viewModelFactory. Scoped to the
     * activity under viewModelKey, so the same instance survives dialog recreation until onDestroy
     * clears that key.
     */
    val viewModel: RateAppViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(viewModelKey(), RateAppViewModel::class.java)
    }

    /**
     * Zero means no star has been picked yet; the button stays hidden until onRateAppSelected sets
     * a value of 1 to 5.
     */
    private var selectedRate = 0

    /**
     * Kept in step with etInput by its text watcher; it is used both to decide whether the button
     * is enabled and as the feedback payload.
     */
    private var feedBackText = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The binding is inflated here rather than in onCreateView, because DialogFragment builds
        // the dialog first; onCreateView then returns this same root.
        binding = DialogRateAppBinding.inflate(LayoutInflater.from(requireContext()))
        val dialog = AlertDialog.Builder(requireActivity())
            .setView(binding.root)
            .create()

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    private fun viewModelKey(): String {
        // The provider and onDestroy must use the same key so that clearing removes the instance
        // the dialog used.
        return RateAppViewModel::class.java.canonicalName ?: "RateAppViewModel"
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Only cancels from back or an outside tap reach this; the dismiss() calls elsewhere in
        // this class do not, so they are not reported as skips.
        viewModel.onRateSkip()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        onInitView()
        onInitData()
        return binding.root
    }

    private fun onInitView() {
        binding.ivFirstStar.setOnClick { onRateAppSelected(1) }
        binding.ivSecondStar.setOnClick { onRateAppSelected(2) }
        binding.ivThirdStar.setOnClick { onRateAppSelected(3) }
        binding.ivFourStar.setOnClick { onRateAppSelected(4) }
        binding.ivFifthStar.setOnClick { onRateAppSelected(5) }
        binding.bRateApp.setOnClick {
            // A good rate closes the dialog at once. A low rate keeps it open until the view model
            // emits ShowFeedbackSendSuccess.
            if (RateAppManager.isGoodRate(selectedRate)) {
                dismiss()
                viewModel.onGoodRate()
                activity?.openPlayMarketApp()
            } else {
                viewModel.sendFeedback(feedBackText)
            }
        }
        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                feedBackText = s.textValue
                // Needs text within the counter maximum and not blank. For example, "   " trims to
                // empty, which disables the button.
                val isEnable = s.textValue.length <= binding.tilInput.counterMaxLength &&
                        feedBackText.trim().isNotEmpty()
                binding.bRateApp.setEnable(isEnable)
                binding.bRateApp.isEnabled = isEnable
            }
        })
    }

    private fun onInitData() {
        // Both stay hidden until a star is chosen, and onRateAppSelected decides which of them to
        // reveal.
        binding.tilInput.visibility = View.GONE
        binding.bRateApp.visibility = View.GONE
        // Collection pauses below STARTED, so events are not handled while the dialog is stopped.
        lifecycleScope.launch {
            viewModel.events
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { onEvent(it) }
        }

        viewModel.viewState.observe(viewLifecycleOwner) {
            when (it.loading) {
                BaseViewModel.Loading.NON_BLOCKING -> binding.stateView.showNonBlockingLoading()
                BaseViewModel.Loading.BLOCKING -> binding.stateView.showLoading()
                BaseViewModel.Loading.NONE -> binding.stateView.hide()
                else -> {}
            }
            when (it.error) {
                BaseViewModel.Error.NO_CONNECTION -> binding.stateView.showNoInternet()
                BaseViewModel.Error.BAD_REQUEST -> binding.stateView.showBadRequest()
                else -> {}
            }
        }
    }

    private fun onRateAppSelected(rating: Int) {
        selectedRate = rating
        val gold = requireContext().getColorCompat(R.color.secondary50)
        val gray = requireContext().getColorCompat(R.color.neutral50)
        binding.ivFirstStar.setColorFilter(if (rating >= 1) gold else gray)
        binding.ivSecondStar.setColorFilter(if (rating >= 2) gold else gray)
        binding.ivThirdStar.setColorFilter(if (rating >= 3) gold else gray)
        binding.ivFourStar.setColorFilter(if (rating >= 4) gold else gray)
        binding.ivFifthStar.setColorFilter(if (rating >= 5) gold else gray)
        // A good rating enables the button whatever the text. A low rating with empty or blank
        // feedback leaves it disabled until text is typed.
        val isEnable = RateAppManager.isGoodRate(rating) || feedBackText.trim().isNotEmpty()
        binding.bRateApp.setEnable(isEnable)
        binding.bRateApp.isEnabled = isEnable
        // Switching from a low to a good rating hides the input but keeps feedBackText.
        binding.tilInput.visibility = if (RateAppManager.isGoodRate(rating)) View.GONE else View.VISIBLE
        binding.bRateApp.visibility = View.VISIBLE
    }

    internal fun onEvent(event: BaseViewModel.Event) {
        if (event is RateAppViewModel.ShowFeedbackSendSuccess) {
            // The rating dialog closes before the separate success dialog appears.
            dismiss()
            SmallDialogs.Builder(context, R.layout.dialog_rate_app_feedback_success, false)
                .withButtons(intArrayOf(R.id.bOk)) {}
                .show()
        }
    }

    override fun onDestroy() {
        // Removes the activity-scoped view model so the next show starts with fresh state.
        ViewModelStoreManager(activity).clearViewModel(viewModelKey())
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including after returning from the store app.
        viewModel.onShow()
    }

    companion object {

        fun show(fragmentManager: FragmentManager) {

            val fragment = RateAppDialogFragment()
            fragment.show(fragmentManager, RateAppDialogFragment::class.java.canonicalName)
        }
    }
}
