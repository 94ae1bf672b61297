/*
 * Renders a settings screen where the user turns feedback on or off. onInitView builds the static
 * parts once: the speech-bubble background of the boost hint and the boost button's click handler.
 * onInitData subscribes to the view model's uiState, and each emitted state redraws the title,
 * switch, hint text and upsell visibility. Switch changes go back through onFeedbackChecked. The
 * view model may also emit a ShowGoToProSalesDialog event, which opens a bottom dialog offering
 * the pro sales page.
 */
package ng.jiji.app.pages.settings.feedback

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.TriangleEdgeTreatment

import ng.jiji.app.JijiApp
import ng.jiji.app.R
import ng.jiji.app.api.RequestBuilder
import ng.jiji.app.databinding.FragmentFeedbackSettingsBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.pro_sales.ProSalesFragment
import ng.jiji.app.ui.util.ext.getColorStateListCompat
import ng.jiji.app.windows.SmallDialogs
import ng.jiji.utils.ext.dpToPx
import ng.jiji.utils.ext.fromHtml

class FeedbackSettingsFragment :
    BaseViewModelFragment<FeedbackSettingsViewModel>(R.layout.fragment_feedback_settings) {
    /**
     * Built lazily from the app-wide factory, so ViewModelProvider hands back the instance kept in
     * this fragment's ViewModelStore instead of creating a new one.
     */
    override val viewModel: FeedbackSettingsViewModel by lazy {
        JijiApp.app().viewModelFactory.let {
            ViewModelProvider(this, it)[FeedbackSettingsViewModel::class.java]
        }
    }

    val binding : FragmentFeedbackSettingsBinding by FragmentViewBindingProperty(
        FragmentFeedbackSettingsBinding::bind
    )

    override fun onInitView(view: View) {
        // Rounded 24dp corners plus an outward 8dp triangle on the bottom edge give the hint a
        // bubble whose tip points below it.
        val model = ShapeAppearanceModel.builder()
            .setAllCorners(CornerFamily.ROUNDED, 24.dpToPx().toFloat())
            .setBottomEdge(TriangleEdgeTreatment(8.dpToPx().toFloat(), false))
            .build()

        val materialShapeDrawable = MaterialShapeDrawable(model).apply {
            fillColor =
                requireContext().getColorStateListCompat(R.color.neutral5)
        }

        binding.tvBuyBoostHint.background = materialShapeDrawable

        binding.bBuyBoost.setOnClickListener {
            // Leads users who cannot switch feedback to the web premium services page.
            val request = RequestBuilder.makeWebPremiumServices(null)
            this.open(request)
        }
    }

    override fun onInitData(savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            // Title
            setTitle(
                getString(
                    if (state.isFeedbackEnabled) R.string.feedback_disable
                    else R.string.feedback_enable
                )
            )

            // Feedback switch
            binding.sFeedback.isEnabled = state.canSwitchFeedback
            // The listener is removed before isChecked is set, so a programmatic update does not
            // fire onFeedbackChecked and echo the state back into the view model. It is reattached
            // right after.
            binding.sFeedback.setOnCheckedChangeListener(null)
            binding.sFeedback.isChecked = state.isFeedbackEnabled
            binding.sFeedback.setOnCheckedChangeListener { _, isChecked ->
                viewModel.onFeedbackChecked(isChecked)
            }
            // Users who cannot switch feedback see the bubble hint instead, alongside the
            // buy-boost button.
            binding.tvBuyBoostHint.isVisible = !state.canSwitchFeedback

            // Hint
            binding.tvFeedbackHint.setText(
                if (state.isFeedbackEnabled) R.string.feedback_enable_hint
                else R.string.feedback_disable_hint
            )

            // Shown under the same condition as the bubble hint, so the two always appear
            // together.
            binding.bBuyBoost.isVisible = !state.canSwitchFeedback
        }
    }

    override fun onEvent(event: BaseViewModel.Event) {
        // Other event types are ignored by this override.
        if (event is FeedbackSettingsViewModel.ShowGoToProSalesDialog) {
            showGoToProSalesDialog(event.html)
        }
    }

    private fun showGoToProSalesDialog(html: String) {
        // The dialog has three buttons, and only "yes" navigates; close and cancel start nothing
        // here.
        SmallDialogs.Builder(context, R.layout.dialog_bottom_feedback_disabled, true)
            .setupView(R.id.feedback_disabled_tv_html, TextView::class.java) {
                it.text = html.fromHtml()
            }
            .withButtons(
                intArrayOf(
                    R.id.feedback_disabled_iv_close,
                    R.id.feedback_disabled_b_yes,
                    R.id.feedback_disabled_b_cancel
                )
            ) { v ->
                if (v.id == R.id.feedback_disabled_b_yes)
                    this@FeedbackSettingsFragment.open(ProSalesFragment.makePageRequest())
            }
            .show()
    }

    /**
     * Fixed identifier for this page, independent of the UI state.
     */
    override val pageName: String get() {
        return "FeedbackSettings"
    }
}
