/*
 * Keeps the video URL and activity-mode flag read from the page arguments at creation. On every
 * onShow it emits a StartVideo event for the fragment to play, but only if a URL was given.
 */
package ng.jiji.app.pages.fb

import java.util.HashMap

import javax.inject.Inject

import ng.jiji.app.pages.base.BaseViewModel
import ng.jiji.app.views.fbplayer.FacebookPlayerParameters

class FbVideoViewModel @Inject constructor() : BaseViewModel() {

    var videoUrl: String? = null
        private set
    var activityMode: Boolean = false
        private set

    override fun onCreateViewModel(arguments: HashMap<String, String>?) {
        super.onCreateViewModel(arguments)

        arguments?.let { args ->
            videoUrl = args[FbVideoFragment.FB_VIDEO_URL]
            // toBoolean accepts only "true", in any letter case; a missing flag or any other text
            // gives false.
            activityMode = args[FbVideoFragment.ACTIVITY_MODE]?.toBoolean() ?: false
        }
    }

    override fun onShow() {
        super.onShow()

        videoUrl?.let { url ->
            event(StartVideo(FacebookPlayerParameters(url)))
        }
    }

    class StartVideo(val params: FacebookPlayerParameters) : Event
}
