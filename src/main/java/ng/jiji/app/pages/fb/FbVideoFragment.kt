/*
 * Shows a video player screen driven by FbVideoViewModel. onCreate hands the page request's
 * arguments to the view model, which later emits a StartVideo event; onEvent answers it by loading
 * those parameters into the player and playing once loading finishes. The close button either
 * finishes the host activity or goes back, depending on the activity-mode flag the view model read
 * from the same arguments. makeFbVideoRequest builds a request whose arguments carry the URL and
 * that flag as strings.
 */
package ng.jiji.app.pages.fb

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProvider

import ng.jiji.app.R
import ng.jiji.app.JijiApp
import ng.jiji.app.api.PageRequest
import ng.jiji.app.databinding.FragmentFbVideoBinding
import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.pages.base.BaseViewModelFragment
import ng.jiji.app.pages.base.FragmentViewBindingProperty
import ng.jiji.app.ui.util.ext.setOnClick

class FbVideoFragment : BaseViewModelFragment<FbVideoViewModel>(R.layout.fragment_fb_video) {

    // Scoped to the host activity, keyed by the request's view model tag when present
    override val viewModel: FbVideoViewModel by lazy {
        val activity = requireActivity()
        val factory: ViewModelProvider.Factory = JijiApp.app().viewModelFactory
        // With no request or tag, the key falls back to the class's canonical name, so two
        // untagged instances in one activity share a single view model.
        ViewModelProvider(activity, factory).get(request?.viewModelTag ?: FbVideoViewModel::class.java.canonicalName, FbVideoViewModel::class.java)
    }

    val binding by FragmentViewBindingProperty(FragmentFbVideoBinding::bind)

    override fun onEvent(event: BaseViewModel.Event) {
        super.onEvent(event)
        if (event is FbVideoViewModel.StartVideo) {
            // play() runs in the load callback, so playback starts only after the player has taken
            // the parameters.
            binding.player.load(event.params) { player ->
                player.play()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, videoUrl stays null and onShow emits no StartVideo, leaving the player
        // empty.
        viewModel.setArguments(request?.arguments)
    }

    /**
     * Perform view-related setup.
     */
    override fun onInitView(view: View) {
        super.onInitView(view)
        binding.ivClose.setOnClick {
            if (viewModel.activityMode) {
                activity?.finish()
            } else {
                back()
            }
        }
    }

    companion object {
        fun makeFbVideoRequest(videoUrl: String, activityMode: Boolean): PageRequest = PageRequest(R.layout.fragment_fb_video, true).apply {
            addArgument(FB_VIDEO_URL, videoUrl)
            addArgument(ACTIVITY_MODE, activityMode.toString())
        }
        const val FB_VIDEO_URL = "FB_VIDEO_URL"
        const val ACTIVITY_MODE = "ACTIVITY_MODE"
    }
}
